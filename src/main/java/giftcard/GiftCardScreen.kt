/*
 * Wraps the gift card form in a Scaffold whose top bar stacks the default app bar over a
 * full-width divider. State, strings and callbacks pass straight through to GiftCardForm, and the
 * Scaffold's content padding is handed on so the form can apply and consume it.
 */
package giftcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.checkout.DefaultTopAppBar
import app.checkout.Divider as CheckoutDivider

@Composable
fun GiftCardScreen(
    giftCardState: GiftCardState,
    giftCardStrings: GiftCardStrings,
    onBackButtonClick: () -> Unit,
    onSubmitClick: (pin: String) -> Unit,
    onErrorDisplayed: (GiftCardError) -> Unit
) {


    // The padding given to the content lambda reserves room for the top bar, and GiftCardForm
    // applies it inside its scroll.
    Scaffold(
        topBar = {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The back button only forwards to onBackButtonClick.
                    DefaultTopAppBar(
                        title = giftCardStrings.title,
                        returnButtonDescription = giftCardStrings.returnButtonDescription,
                        onBackButtonClick = onBackButtonClick
                    )
                    CheckoutDivider(Modifier.fillMaxWidth())
                }

        },
        content = {
            GiftCardForm(
                padding = it,
                giftCardState = giftCardState,
                giftCardStrings = giftCardStrings,
                onSubmitClick = onSubmitClick,
                onErrorDisplayed = onErrorDisplayed
            )
        }
    )
}
