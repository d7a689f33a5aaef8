/*
 * Renders the saved credit cards screen from a CreditCardsState snapshot and reports every user
 * action through callbacks, holding no screen state of its own apart from each row's expand
 * toggle. CreditCardsScreen chooses between an error view, an empty view or the card list, then
 * layers the loading indicator, delete confirmation, delete success dialog, delete progress and
 * error toast on top. CreditCardItem draws one card row with a hidden delete link, and
 * ErrorEmptyView and LoadingView are shared building blocks.
 */
package app.creditcards

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.DefaultTopAppBar
import app.checkout.BlackText
import app.checkout.Divider
import app.checkout.FullScreenProgressIndicator
import app.checkout.MessageProgressIndicator
import app.checkout.YesNoDialog
import app.checkout.showInformationDialog
import app.checkout.model.CreditCard
import app.util.CardValidator

/**
 * Stateless screen: every flag it reads comes from creditCardsState, and the overlays below are
 * drawn after the LazyColumn inside the Scaffold content, so they appear above the list whenever
 * their flag is set.
 */
@Composable
fun CreditCardsScreen(creditCardsState: CreditCardsState,creditCardsStrings: CreditCardsStrings, onBackButtonClick: () -> Unit, onDeleteButtonClick: (creditCard: CreditCard) -> Unit, onDeleteDialogConfirmationClick: () -> Unit, onDeleteDialogCancellationClick: () -> Unit, onDeletedDialogHandled: () -> Unit, onErrorHandled: (error: CreditCardsError) -> Unit) {
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                DefaultTopAppBar(
                    title = creditCardsStrings.title,
                    returnButtonDescription = creditCardsStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick,
                )
                Divider(modifier = Modifier.fillMaxWidth())
            }
        },
    ) { padding ->

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
                .consumeWindowInsets(padding)
                .imePadding(),
            contentPadding = padding,
        ) {

            // While cards are loading the list has no items at all, so only LoadingView is visible
            // instead of a stale empty or error message.
            if (!creditCardsState.creditCardsLoading) {
                // A GetCreditCardsError takes precedence over the list contents, so a failed load
                // shows the error text even if creditCards is empty. Other error types, such as
                // MessageError, do not affect this branch.
                if (creditCardsState.errors.firstOrNull { it is CreditCardsError.GetCreditCardsError } != null) {
                    item {
                        ErrorEmptyView(creditCardsStrings.errorMessage)
                    }
                } else if (creditCardsState.creditCards.isEmpty()) {
                    item {
                        ErrorEmptyView(creditCardsStrings.emptyCreditCards)
                    }
                } else {
                    item {
                        BlackText(
                            text = creditCardsStrings.creditCardsHeader,
                            modifier = Modifier.padding(dimensionResource(R.dimen.normal_padding))
                        )
                    }
                    // The header and one CreditCardItem per card appear only when loading is done,
                    // no load error is present and at least one card exists.
                    items(creditCardsState.creditCards) { creditCard ->
                        CreditCardItem(creditCardsStrings, creditCard, onDeleteButtonClick)
                    }
                }
            }

        }

        // The nullable-style `== true` checks treat a false flag the same as an unset one, so the
        // overlay is shown only when the flag is explicitly true.
        if (creditCardsState.creditCardsLoading == true) {
            LoadingView()
        }

        if (creditCardsState.displayDeleteConfirmation == true) {
            // The secondary action confirms the deletion, while both the primary action and
            // dismissing the dialog cancel it.
            YesNoDialog(
                title = creditCardsStrings.deleteDialogTitle,
                yesText = creditCardsStrings.deleteDialogYes,
                noText = creditCardsStrings.deleteDialogNo,
                onSecondaryClick = onDeleteDialogConfirmationClick,
                onPrimaryClick = onDeleteDialogCancellationClick,
                onDismiss = onDeleteDialogCancellationClick
            )
        }

        if (creditCardsState.displayDeleteSuccess == true) {
            // The dismiss and OK actions both report the success dialog as handled, so the state
            // can clear displayDeleteSuccess either way.
            showInformationDialog(
                onDismiss = onDeletedDialogHandled,
                onOkButtonClicked = onDeletedDialogHandled,
                message = creditCardsStrings.deletedDialogTitle,
                buttonText = creditCardsStrings.deletedDialogOk
            )
        }

        if (creditCardsState.deleteCreditCardLoading == true) {
            MessageProgressIndicator(creditCardsStrings.deleteLoadingMessage)
        }

        // Shows the first pending delete error as a toast, then reports it as handled
        val deleteError = creditCardsState.errors.firstOrNull { it is CreditCardsError.MessageError } as? CreditCardsError.MessageError
        // The toast is raised during composition, so it would be shown again on every
        // recomposition while this error stays in the list. Calling onErrorHandled right after the
        // toast lets the state drop the error. A null message falls back to the generic error
        // text.
        if (deleteError != null) {
            val context = LocalContext.current
            Toast.makeText(context, deleteError.message ?: creditCardsStrings.errorMessage, Toast.LENGTH_SHORT).show()
            onErrorHandled(deleteError)
        }
    }
}

/**
 * One tappable card row. Tapping anywhere on it toggles a delete link below, and tapping that link
 * only forwards the card to onDeleteButtonClick. The confirmation step is driven by the screen
 * state, not by this row.
 */
@Composable
fun CreditCardItem(
    creditCardsStrings: CreditCardsStrings,
    creditCard: CreditCard,
    onDeleteButtonClick: (creditCard: CreditCard) -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.normal_padding),
                end = dimensionResource(R.dimen.normal_padding),
                bottom = dimensionResource(R.dimen.normal_padding)
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.spacing_one)),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = dimensionResource(R.dimen.spacing_one)
    ) {
        // Starts as true, which keeps the delete link hidden. rememberSaveable keeps the toggle
        // across configuration changes.
        var expanded by rememberSaveable { mutableStateOf(true) }
        // The arrow sits at 0 degrees while the link is hidden and turns to 90 degrees over 250 ms
        // when the link is shown.
        val animatedRotation by animateFloatAsState(targetValue = if (expanded) 0f else 90f, tween(250), label = "")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(dimensionResource(R.dimen.small_padding))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The brand takes a weight of 1f, so it absorbs the spare width and the PAN,
                // expiry and arrow keep their natural sizes at the end of the row.
                BlackText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = dimensionResource(R.dimen.small_padding)),
                    text = creditCard.brand,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 13.sp
                )
                BlackText(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.small_padding)),
                    text = CardValidator.maskPan(creditCard.pan),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 13.sp
                )
                // Only an explicit true marks the card as expired, so a null expired value falls
                // through to the formatted month and year. In the expired case the text is also
                // drawn in the error colour.
                val expireText = if (creditCard.expired == true) creditCardsStrings.creditCardExpired else CardValidator.formatExpiry(creditCardsStrings.creditCardExpiration, creditCard.expiryMonth, creditCard.expiryYear)
                BlackText(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.small_padding)),
                    text = expireText,
                    fontSize = 13.sp,
                    color = if (creditCard.expired == true) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
                )
                Image(
                    modifier = Modifier
                        .rotate(animatedRotation),
                    painter = painterResource(id = R.drawable.ic_nav_back),
                    contentDescription = null,
                    alignment = Alignment.CenterEnd,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
            }
            // The link is shown only when expanded is false, using a vertical expand and shrink
            // animation. It is aligned to the end of the column, under the arrow.
            AnimatedVisibility(
                modifier = Modifier.align(Alignment.End),
                visible = !expanded,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                BlackText(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.small_padding),
                            end = dimensionResource(R.dimen.xlarge_padding),
                            bottom = dimensionResource(R.dimen.small_padding)
                        )
                        .clickable {
                            onDeleteButtonClick(creditCard)
                        },
                    text = creditCardsStrings.deleteButton,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Shared by the load error and empty-list cases: a centred icon above the given message.
 */
@Composable
fun ErrorEmptyView(text: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_receipt),
            contentDescription = null
        )

        BlackText(
            text = text
        )
    }
}

/**
 * Thin wrapper so the screen's loading state can swap to a different indicator in one place.
 */
@Composable
fun LoadingView() {

    FullScreenProgressIndicator()
}
