/*
 * Renders the card inputs of the payment step as stateless composables: a form for a new card and
 * a selectable row for a card already saved. Neither holds state of its own. Every value and
 * validity comes from the caller and every edit goes back out through a callback, so a field only
 * changes once the caller passes the new value back in. The form turns each validity into a
 * field's valid flag and, while the validity reports an error, into that field's error text. The
 * saved-card row's selection is driven entirely by the caller's isSelected and onClick.
 */
package app.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.model.CreditCard
import app.util.CardExpirationDateValidity
import app.util.CardNumberValidity
import app.util.CardSecurityCodeValidity
import com.laboutiqueofficielle.app.R

/**
 * The new-card form: number, expiry date and security code, each showing its error once its
 * validity says so, and the "save the card" box when the card can be saved. The security code
 * never grows past securityCodeLength digits.
 */
@Composable
fun creditCardView(
    strings: CreditCardStrings,
    cardNumber: String,
    cardNumberValidity: CardNumberValidity,
    expirationDate: String,
    expirationDateValidity: CardExpirationDateValidity,
    securityCodeLength: Int,
    securityCode: String,
    securityCodeValidity: CardSecurityCodeValidity,
    isSaveChecked: Boolean,
    isSavable: Boolean,
    modifier: Modifier = Modifier,
    onCardNumberChange: (String) -> Unit,
    onExpirationChange: (String) -> Unit,
    onSecurityCodeChange: (String) -> Unit,
    onSaveCheckedChange: (Boolean) -> Unit,
) {
    // The caller's modifier is applied to this column only; each inner field starts from a fresh
    // Modifier, and the items are spaced by small_padding.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        // The valid flag and the error text both come from cardNumberValidity; while isError is
        // false, null is passed as the error message. The typed value goes to onCardNumberChange
        // as it is, so any filtering of digits is the caller's job.
        DefaultTextField(
            value = cardNumber,
            onValueChange = onCardNumberChange,
            modifier = Modifier.fillMaxWidth(),
            label = strings.cardNumberTitle,
            isValid = cardNumberValidity.isValid,
            errorMessage = if (cardNumberValidity.isError) strings.cardNumberError else null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true
        )
        // Expiry and security code share one row, each taking half its width through weight(1f).
        // The code field drops any edit longer than securityCodeLength instead of passing it on:
        // with a length of 3 and "123" already typed, a fourth digit leaves the field unchanged.
        Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))) {
            // Number and expiry ask the keyboard for a Next key, while the code field, the last of
            // the three, asks for Done.
            DefaultTextField(
                value = expirationDate,
                onValueChange = onExpirationChange,
                modifier = Modifier.weight(1f),
                label = strings.cardExpirationDateTitle,
                isValid = expirationDateValidity.isValid,
                errorMessage = if (expirationDateValidity.isError) strings.cardExpirationDateError else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                singleLine = true
            )
            // The strings hold no text for a wrong code, so the field only turns to its error
            // state.
            DefaultTextField(
                value = securityCode,
                onValueChange = { if (it.length <= securityCodeLength) onSecurityCodeChange(it) },
                modifier = Modifier.weight(1f),
                label = strings.cardSecurityCodeTitle,
                isValid = securityCodeValidity.isValid,
                errorMessage = if (securityCodeValidity.isError) "" else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                singleLine = true
            )
        }
        // With isSavable false the checkbox is not composed at all, so isSaveChecked then has no
        // effect on this view.
        if (isSavable) {
            LeftCheckbox(
                text = strings.saveCreditCardString,
                checked = isSaveChecked,
                onCheckedChange = onSaveCheckedChange
            )
        }
    }
}

/**
 * One saved card: brand, number and expiry beside a radio button. Tapping the row selects the
 * card; only the selected card asks for its security code.
 */
@Composable
fun savedCreditCardView(
    creditCard: CreditCard,
    securityCode: String,
    onSecurityCodeChange: (String) -> Unit,
    isSelected: Boolean,
    securityCodeLabel: String,
    expirationPrefix: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The border turns okGreen for the selected card and lightGrey otherwise. Because border comes
    // before selectable and padding, the whole padded card is one radio-button target that reports
    // onClick, and the border is drawn outside the padding.
    Column(
        modifier = modifier
            .border(
                BorderStroke(1.dp, colorResource(if (isSelected) R.color.okGreen else R.color.lightGrey))
            )
            .selectable(selected = isSelected, role = Role.RadioButton, onClick = onClick)
            .padding(dimensionResource(R.dimen.small_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        // The radio button sits on the left; the details column takes the remaining width through
        // weight(1f), and both are centred vertically.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null onClick leaves the tap to the row's selectable.
            RadioButton(
                selected = isSelected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.primary,
                    unselectedColor = MaterialTheme.colorScheme.primary
                )
            )
            Column(modifier = Modifier.weight(1f)) {
                // The brand is upper-cased for display; pan is shown exactly as the card holds it.
                BoldText(text = creditCard.brand.uppercase(), fontSize = 13.sp)
                BodyText(text = creditCard.pan, fontSize = 13.sp)
                // The month is printed with %02d and the year in full, so a month of 3 prints as
                // 03. The prefix becomes part of the format string itself. A null expired flag
                // counts as not expired and keeps the secondary colour.
                SupportingText(
                    text = "$expirationPrefix %02d/%d".format(creditCard.expiryMonth, creditCard.expiryYear),
                    color = if (creditCard.expired == true) MaterialTheme.colorScheme.error
                    else MaterialTheme.colorScheme.secondary
                )
            }
        }
        // Only the selected card shows a code field. Here the value goes to onSecurityCodeChange
        // with no length check, unlike the new-card form, so any checks on the code are left to
        // the caller.
        if (isSelected) {
            DefaultTextField(
                value = securityCode,
                onValueChange = onSecurityCodeChange,
                modifier = Modifier.fillMaxWidth(),
                label = securityCodeLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                singleLine = true
            )
        }
    }
}
