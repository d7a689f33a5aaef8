/*
 * Shows the bold, primary-coloured label of the saved cards expand button, with the text chosen
 * from the flag.
 */
package app.checkout.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import app.checkout.BoldText

// Label of the button that expands or collapses the saved cards list
@Composable
internal fun RowScope.TextButtonContent(
    strings: CheckoutPaymentStrings,
    flag: MutableState<Boolean>
) {
    // Reading flag.value here subscribes this composable to the flag, so flipping it, as
    // ToggleFlagLambda does, switches the label: true shows hide, false shows all.
    BoldText(
        text = if (flag.value) strings.hideCreditCardsLabel else strings.showAllCreditCardsLabel,
        color = MaterialTheme.colorScheme.primary,
        fontSize = 13.sp
    )
}
