/*
 * Draws the checkout payment step in Jetpack Compose from a CheckoutPaymentState snapshot and a
 * bundle of strings, and hands every user action back through callbacks instead of changing the
 * state itself. CheckoutPaymentScreen watches the state's one-shot fields (navigation requests,
 * toast and popup errors, confirmation) in an effect. It then lays out a scrolling body (stepper,
 * delivery summary, CreditsAndVouchersView, PaymentView) above a fixed footer with the prices and
 * the validate button. CreditsAndVouchersView builds one CreditOrVoucherItem per credit note and
 * voucher. PaymentView shows radio rows for card, new card and other payment types, expands the
 * form of the selected one, and shares the screen's ScrollState so it can scroll the other types
 * into view.
 */
package app.checkout.payment

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.AnnotatedText
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.CardCheckoutPricesView as CheckoutPrices
import app.checkout.CheckoutPaymentStepper as CheckoutStepper
import app.checkout.DefaultTopAppBar
import app.checkout.DeliveryAddressSummary
import app.checkout.MessageProgressIndicator as FullScreenLoader
import app.checkout.paymentMethodItemView as PaymentMethodItemView
import app.checkout.ColorButton
import app.checkout.SupportingText as SecondaryText
import app.checkout.TransactionErrorDialog as SimpleAlertDialog
import app.checkout.Divider as TopAppBarDivider
import app.checkout.creditCardView
import app.checkout.model.CheckoutConfirmation
import app.checkout.savedCreditCardView
import app.util.LocalizedFormatter
import coil.compose.AsyncImage
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Root of the payment screen. The typed card number, expiry date and security code arrive as
 * separate parameters rather than inside state, and are passed unchanged to PaymentView, which
 * reports edits through the matching change callbacks.
 */
@Composable
fun CheckoutPaymentScreen(
    state: CheckoutPaymentState,
    strings: CheckoutPaymentStrings,
    onBackButtonClick: () -> Unit,
    onCreditNoteCheckedChange: (CheckoutCreditNote, Boolean) -> Unit,
    onDiscountVoucherCheckedChange: (CheckoutDiscountVoucher, Boolean) -> Unit,
    onPaymentTypeSelected: (PaymentType) -> Unit,
    onSavedCreditCardSelected: (SavedCreditCard) -> Unit,
    onSavedCreditCardSecurityCodeChange: (SavedCreditCard, String) -> Unit,
    cardNumber: String,
    onCardNumberChange: (String) -> Unit,
    cardExpirationDate: String,
    onCardExpirationDateChange: (String) -> Unit,
    cardSecurityCode: String,
    onCardSecurityCodeChange: (String) -> Unit,
    onSaveCreditCardCheckedStateChange: (Boolean) -> Unit,
    onOtherPaymentTypeClick: (OtherPaymentType) -> Unit,
    onPaypalDescriptionClick: () -> Unit,
    onValidateClick: () -> Unit,
    onShouldDisplayPaypalView: (PaypalResult) -> Unit,
    onShouldDisplayPaymentWebView: (String) -> Unit,
    onToastErrorMessageDisplayed: () -> Unit,
    onPopupErrorMessageDisplayed: () -> Unit,
    onShouldReturnToMainView: () -> Unit,
    onShouldOpenConfirmation: (CheckoutConfirmation) -> Unit
) {
    // Needed only to build the Toast inside the effect below, since Toast.makeText requires an
    // Android Context.
    val context = LocalContext.current
    // Each callback is wrapped in rememberUpdatedState so the effect always calls the latest
    // lambda the caller passed, without restarting every time a new lambda instance arrives during
    // recomposition.
    val currentOnShouldDisplayPaypalView by rememberUpdatedState(onShouldDisplayPaypalView)
    val currentOnShouldDisplayPaymentWebView by rememberUpdatedState(onShouldDisplayPaymentWebView)
    val currentOnToastErrorMessageDisplayed by rememberUpdatedState(onToastErrorMessageDisplayed)
    val currentOnPopupErrorMessageDisplayed by rememberUpdatedState(onPopupErrorMessageDisplayed)
    val currentOnShouldReturnToMainView by rememberUpdatedState(onShouldReturnToMainView)
    val currentOnShouldOpenConfirmation by rememberUpdatedState(onShouldOpenConfirmation)
    // Keyed on the whole state, so the effect restarts whenever a state value that is not equal to
    // the previous one is passed in. Each restart re-checks every one-shot field in turn, and more
    // than one of them can fire in the same pass.
    LaunchedEffect(key1 = state) {
        state.shouldDisplayPaypalView?.let { currentOnShouldDisplayPaypalView(it) }
        state.shouldDisplayPaymentWebView?.let { currentOnShouldDisplayPaymentWebView(it) }
        // Of the requests handled here, only the toast branch reports back afterwards, and only
        // once show() has been called.
        state.toastErrorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            currentOnToastErrorMessageDisplayed()
        }
        // A plain flag rather than a nullable payload, so it fires on every effect run while it
        // stays true.
        if (state.shouldReturnToMainView) {
            currentOnShouldReturnToMainView()
        }
        state.shouldOpenConfirmation?.let { currentOnShouldOpenConfirmation(it) }
    }

    // The top bar stacks the app bar and a full-width divider in a Column, so both stay fixed
    // above the scrolling content.
    Scaffold(topBar = {
        Column(Modifier.fillMaxWidth()) {
            DefaultTopAppBar(strings.title,
                returnButtonDescription = strings.returnButtonDescription,
                onBackButtonClick = onBackButtonClick
            )
            TopAppBarDivider(Modifier.fillMaxWidth())
        }
    }) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .consumeWindowInsets(padding)
                .navigationBarsPadding()
                .statusBarsPadding()
                .padding(padding)
                .focusable()
        ) {
            // While loading, only the progress bar is drawn, and the body, footer and their
            // remembered scroll state leave the composition.
            if (state.isLoading) {
                LinearProgressIndicator(Modifier.fillMaxWidth())
            } else {
                // Created here, not inside PaymentView, because PaymentView must scroll this outer
                // column, the one that holds the whole body, to reveal the other payment types.
                val scrollState = rememberScrollState()
                // weight(1f) gives the scrolling body whatever height the footer leaves over, so
                // the prices and validate button stay on screen however long the payment options
                // grow.
                Column(
                    Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)
                        .padding(
                            horizontal = dimensionResource(R.dimen.small_padding),
                            vertical = dimensionResource(R.dimen.normal_padding)
                        )
                ) {
                    CheckoutStepper(
                        strings.cartStepLabel,
                        strings.deliveryStepLabel,
                        strings.paymentStepLabel,
                        strings.confirmationStepLabel,
                        Modifier.fillMaxWidth()
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
                    // The summary and its trailing spacer appear only once a delivery address is
                    // known. A null address skips both, leaving no empty gap.
                    state.deliveryAddress?.let {
                        DeliveryAddressSummary(
                            strings.deliveryTitle,
                            state.deliveryMode,
                            strings.deliveryAddressTitle,
                            strings.modifyLabel,
                            it,
                            Modifier.fillMaxWidth()
                        )
                        Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
                    }
                    // The section stays open while credits are still loading, even if both lists
                    // are empty, and collapses only once loading has finished with no credit notes
                    // and no vouchers.
                    AnimatedVisibility(
                        visible = state.isCreditsAndVouchersLoading || state.creditNotes.isNotEmpty() || state.discountVouchers.isNotEmpty(),
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        CreditsAndVouchersView(
                            strings.creditsAndVouchersTitle,
                            state.isCreditsAndVouchersLoading,
                            strings.creditsVouchersDatePrefix,
                            state.creditNotes,
                            state.discountVouchers,
                            onCreditNoteCheckedChange = onCreditNoteCheckedChange,
                            onDiscountVoucherCheckedChange = onDiscountVoucherCheckedChange
                        )
                    }
                    // Receives the same scrollState as the column above, plus every card and
                    // payment callback, so all interaction with payment options goes out through
                    // this screen's parameters.
                    PaymentView(state, strings, scrollState,
                        cardNumber, cardExpirationDate, cardSecurityCode,
                        onPaymentTypeSelected,
                        onCardNumberChange,
                        onCardExpirationDateChange,
                        onCardSecurityCodeChange,
                        onSaveCreditCardCheckedStateChange,
                        onSavedCreditCardSelected,
                        onSavedCreditCardSecurityCodeChange,
                        onOtherPaymentTypeClick,
                        onPaypalDescriptionClick,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // Sits outside the scrolling column and below it, so the footer never scrolls
                // away.
                Box {
                    Spacer(Modifier.imePadding())
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(R.dimen.small_padding)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
                    ) {
                        // Shows the delivery mode, price and date, the credits and vouchers total,
                        // and the grand total taken straight from state. No sums are computed on
                        // this screen.
                        CheckoutPrices(
                            state.deliveryMode,
                            state.deliveryPrice,
                            state.deliveryDate,
                            state.totalCreditsAndVouchers,
                            state.totalPrice,
                            strings.pricesStrings,
                            Modifier.fillMaxWidth()
                        )
                        // The title is upper-cased at draw time. The test tag lets UI tests find
                        // the button, and onValidateClick runs however the form is filled, since
                        // the button itself checks no validity.
                        ColorButton(
                            strings.validateButtonTitle.uppercase(),
                            onValidateClick,
                            Modifier
                                .testTag("validate_payment_button")
                                .fillMaxWidth(),
                            backgroundColor = colorResource(R.color.alert),
                            textColor = MaterialTheme.colorScheme.onError
                        )
                    }
                }
            }
        }
        // The dialog stays up for as long as popupErrorMessage is non-null. Dismissing it only
        // calls the callback, so it closes only once the caller passes a state without the
        // message.
        state.popupErrorMessage?.let {
            SimpleAlertDialog(
                strings.errorPopupTitle,
                it,
                strings.returnButtonDescription,
                onDismiss = currentOnPopupErrorMessageDisplayed
            )
        }
        // Drawn last in the Scaffold content, so the full-screen loader sits above the body and
        // any error dialog drawn before it.
        state.loadingMessage?.let {
            FullScreenLoader(it)
        }
    }

}

/**
 * One selectable line for a credit note or a voucher: checkbox, name, validity line and amount.
 * The caller owns the selected flag and gets each toggle through onCheckedChange.
 */
@Composable
fun CreditOrVoucherItem(
    selected: Boolean,
    name: String,
    validityDate: String,
    amount: String,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole row is toggleable with a checkbox role, so a tap anywhere flips the value and
    // accessibility services read the row as a single checkbox.
    Row(
        modifier
            .toggleable(value = selected, role = Role.Checkbox, onValueChange = onCheckedChange)
            .padding(dimensionResource(R.dimen.normal_padding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange is null so the checkbox is purely visual and does not take clicks apart
        // from the row's toggleable handler.
        Checkbox(
            checked = selected,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.secondary,
                uncheckedColor = MaterialTheme.colorScheme.outline,
                checkmarkColor = MaterialTheme.colorScheme.onSecondary
            )
        )
        // weight(1f) lets the name and date column take all the width the checkbox and amount
        // leave, pushing the amount to the trailing edge.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.xsmall_padding))
        ) {
            BodyText(name, fontSize = 13.sp)
            SecondaryText(validityDate, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
        BodyText(amount, color = colorResource(R.color.okGreen), fontSize = 14.sp)
    }
}

/**
 * Card listing the available credit notes and discount vouchers, credit notes first, with a
 * loading bar that can show at the same time as the lists. Selection state comes from each item's
 * isSelected.
 */
@Composable
fun CreditsAndVouchersView(
    title: String,
    isLoading: Boolean,
    creditsVouchersDatePrefix: String,
    credits: List<CheckoutCreditNote>,
    vouchers: List<CheckoutDiscountVoucher>,
    modifier: Modifier = Modifier,
    onCreditNoteCheckedChange: (CheckoutCreditNote, Boolean) -> Unit,
    onDiscountVoucherCheckedChange: (CheckoutDiscountVoucher, Boolean) -> Unit
) {
    Column(modifier.background(MaterialTheme.colorScheme.surface)) {
        BoldText(
            title.uppercase(),
            Modifier.padding(dimensionResource(R.dimen.normal_padding)),
            fontSize = 13.sp
        )
        // Expands and collapses on its own, independently of the list below, so a reload can show
        // the bar above items that are already listed.
        AnimatedVisibility(
            visible = isLoading,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        // The list part opens as soon as either collection has an entry.
        AnimatedVisibility(
            visible = credits.isNotEmpty() || vouchers.isNotEmpty(),
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Column(Modifier.fillMaxWidth()) {
                // A null reason is shown as an empty name. The amount uses two decimals in the
                // default locale, so 12.5 becomes "12.50 €" under an English locale and "12,50 €"
                // under a French one. The date line is the prefix, one space, then the formatted
                // expiry date.
                credits.forEach { credit ->
                    CreditOrVoucherItem(
                        credit.isSelected, credit.creditNote.reason ?: "",
                        creditsVouchersDatePrefix + " " + LocalizedFormatter.formatLongDate(credit.creditNote.expirationDate, true),
                        String.format(Locale.getDefault(), "%.02f €", credit.creditNote.amount),
                    ) { checked -> onCreditNoteCheckedChange(credit, checked) }
                }
                // Built the same way as credit notes, but the label comes from the voucher's name
                // and toggles go to onDiscountVoucherCheckedChange.
                vouchers.forEach { voucher ->
                    CreditOrVoucherItem(
                        voucher.isSelected, voucher.discountVoucher.name ?: "",
                        creditsVouchersDatePrefix + " " + LocalizedFormatter.formatLongDate(voucher.discountVoucher.expirationDate, true),
                        String.format(Locale.getDefault(), "%.02f €", voucher.discountVoucher.amount),
                    ) { checked -> onDiscountVoucherCheckedChange(voucher, checked) }
                }
            }
        }
    }
}

/**
 * Payment section: radio rows for CREDIT_CARD, ADD_CREDIT_CARD and OTHER, each expanding its form
 * when state.selectedPaymentType matches. A translucent overlay blocks the section when the total
 * is zero. The opt-in is needed to read the AnimatedVisibility transition used to trigger the
 * scroll.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun PaymentView(
    state: CheckoutPaymentState,
    strings: CheckoutPaymentStrings,
    scrollState: ScrollState,
    cardNumber: String,
    cardExpirationDate: String,
    cardSecurityCode: String,
    onPaymentTypeSelected: (PaymentType) -> Unit,
    onCardNumberChange: (String) -> Unit,
    onCardExpirationDateChange: (String) -> Unit,
    onCardSecurityCodeChange: (String) -> Unit,
    onSaveCreditCardCheckedStateChange: (Boolean) -> Unit,
    onSavedCreditCardSelected: (SavedCreditCard) -> Unit,
    onSavedCreditCardSecurityCodeChange: (SavedCreditCard, String) -> Unit,
    onOtherPaymentTypeClick: (OtherPaymentType) -> Unit,
    onPaypalDescriptionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Scope used to launch the scroll animation from the layout callback, which is not a
    // composable and cannot suspend.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the selected payment type, so every change of selection starts over with a null
    // job, and the scroll-into-view below may run once per time OTHER becomes selected.
    var scrollJob: Job? by remember(state.selectedPaymentType) { mutableStateOf<Job?>(null) }
    Box(modifier) {
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
        ) {
            BoldText(
                strings.paymentTitle.uppercase(),
                Modifier.padding(dimensionResource(R.dimen.normal_padding)),
                fontSize = 13.sp
            )
            // The whole row is the selectable target with a radio-button role. indication = null
            // turns off the ripple, and a click only reports CREDIT_CARD, leaving the actual
            // selection to whoever updates state.
            Row(
                Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = state.selectedPaymentType == PaymentType.CREDIT_CARD,
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.RadioButton,
                        onClick = { onPaymentTypeSelected(PaymentType.CREDIT_CARD) }
                    )
                    .padding(dimensionResource(R.dimen.normal_padding)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null so the radio button only shows the row's selected state and does
                // not take clicks of its own.
                RadioButton(
                    selected = state.selectedPaymentType == PaymentType.CREDIT_CARD,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colorScheme.primary,
                        unselectedColor = MaterialTheme.colorScheme.primary
                    )
                )
                BodyText(strings.creditCardTitle, fontSize = 13.sp)
                Spacer(Modifier.weight(1f))
                // FillWidth scales the picture to the available width while keeping its aspect
                // ratio.
                Image(
                    painterResource(2131231124),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )
            }
            AnimatedVisibility(
                visible = state.selectedPaymentType == PaymentType.CREDIT_CARD,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // With no saved cards, this option is the blank card form. Once saved cards exist,
                // the blank form moves under the ADD_CREDIT_CARD option further down.
                if (state.savedCreditCards.isEmpty()) {
                    creditCardView(
                        strings.creditCardStrings,
                        cardNumber,
                        state.cardNumberValidity,

                        cardExpirationDate,
                        state.cardExpirationDateValidity,

                        state.cardSecurityCodeLength,
                        cardSecurityCode,
                        state.cardSecurityCodeValidity,

                        state.isSaveCreditCardChecked,
                        state.isCreditCardSavable,

                        Modifier.padding(horizontal = dimensionResource(R.dimen.normal_padding)),

                        onCardNumberChange,
                        onCardExpirationDateChange,
                        onCardSecurityCodeChange,

                        onSaveCreditCardCheckedStateChange
                    )
                } else {
                    // Remembered inside the animated content, so the expanded list is forgotten
                    // and shows collapsed again once the card section has fully hidden and left
                    // the composition.
                    var showAllCreditCards by remember { mutableStateOf(false) }
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen.normal_padding)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Expanded: one view per saved card, each wired to its own card for
                        // security code edits and selection.
                        if (showAllCreditCards) {
                            state.savedCreditCards.forEach { savedCreditCard ->
                                savedCreditCardView(
                                    savedCreditCard.creditCard,
                                    savedCreditCard.securityCode,
                                    { onSavedCreditCardSecurityCodeChange(savedCreditCard, it) },
                                    savedCreditCard.isSelected,
                                    strings.savedCardSecurityCodeLabel,
                                    strings.savedCardExpirationPrefix,
                                    Modifier.fillMaxWidth()
                                ) { onSavedCreditCardSelected(savedCreditCard) }
                            }
                        } else {
                            // Collapsed: only the first saved card is shown. Index 0 always exists
                            // here, because this branch runs only when savedCreditCards is not
                            // empty.
                            savedCreditCardView(
                                state.savedCreditCards[0].creditCard,
                                state.savedCreditCards[0].securityCode,
                                { onSavedCreditCardSecurityCodeChange(state.savedCreditCards[0], it) },
                                state.savedCreditCards[0].isSelected,
                                strings.savedCardSecurityCodeLabel,
                                strings.savedCardExpirationPrefix,
                                Modifier.fillMaxWidth()
                            ) { onSavedCreditCardSelected(state.savedCreditCards[0]) }
                        }
                        // The show all / hide toggle appears only with two or more saved cards.
                        // With exactly one card there is nothing more to reveal.
                        if (state.savedCreditCards.size > 1) {
                            TextButton(
                                onClick = { showAllCreditCards = !showAllCreditCards },
                                shape = RectangleShape,
                                colors = ButtonDefaults.textButtonColors()
                            ) {
                                BodyText(
                                    if (showAllCreditCards) strings.hideCreditCardsLabel
                                    else strings.showAllCreditCardsLabel
                                )
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            // The add-a-card option, together with its spacing, exists only when saved cards
            // exist. Otherwise the CREDIT_CARD option already is the new card form.
            if (state.savedCreditCards.isNotEmpty()) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = state.selectedPaymentType == PaymentType.ADD_CREDIT_CARD,
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.RadioButton,
                            onClick = { onPaymentTypeSelected(PaymentType.ADD_CREDIT_CARD) }
                        )
                        .padding(dimensionResource(R.dimen.normal_padding)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = state.selectedPaymentType == PaymentType.ADD_CREDIT_CARD,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colorScheme.primary,
                            unselectedColor = MaterialTheme.colorScheme.primary
                        )
                    )
                    BodyText(strings.addCreditCardTitle, fontSize = 13.sp)
                }
                AnimatedVisibility(
                    visible = state.selectedPaymentType == PaymentType.ADD_CREDIT_CARD,
                    enter = expandVertically(),
                    exit = shrinkVertically()
                ) {
                    // Same fields and callbacks as the form under CREDIT_CARD, so text typed in
                    // one appears in the other if the user switches between the options.
                    creditCardView(
                        strings.creditCardStrings,
                        cardNumber,
                        state.cardNumberValidity,

                        cardExpirationDate,
                        state.cardExpirationDateValidity,

                        state.cardSecurityCodeLength,
                        cardSecurityCode,
                        state.cardSecurityCodeValidity,

                        state.isSaveCreditCardChecked,
                        state.isCreditCardSavable,

                        Modifier.padding(horizontal = dimensionResource(R.dimen.normal_padding)),

                        onCardNumberChange,
                        onCardExpirationDateChange,
                        onCardSecurityCodeChange,

                        onSaveCreditCardCheckedStateChange
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
            }
            // The OTHER option appears only when a group exists and lists at least one payment
            // type. A null group or an empty list hides both the row and its expansion.
            if (state.otherPaymentGroup != null && state.otherPaymentGroup.paymentTypes.isNotEmpty()) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = state.selectedPaymentType == PaymentType.OTHER,
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.RadioButton,
                            onClick = { onPaymentTypeSelected(PaymentType.OTHER) }
                        )
                        .padding(dimensionResource(R.dimen.normal_padding)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = state.selectedPaymentType == PaymentType.OTHER,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colorScheme.primary,
                            unselectedColor = MaterialTheme.colorScheme.primary
                        )
                    )
                    BodyText(state.otherPaymentGroup.title, fontSize = 13.sp)
                    Spacer(Modifier.weight(1f))
                    // Coil loads the group image from its URL asynchronously into a fixed-size,
                    // center-cropped box.
                    AsyncImage(
                        model = state.otherPaymentGroup.imageUrl,
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.other_payment_group_image_size)),
                        contentScale = ContentScale.Crop
                    )
                }
                AnimatedVisibility(
                    visible = state.selectedPaymentType == PaymentType.OTHER,
                    enter = expandVertically(),
                    exit = shrinkVertically()
                ) {
                    // The layout callback runs on every layout pass of this column, which is why
                    // the check inside it is guarded.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen.normal_padding))
                            .padding(bottom = dimensionResource(R.dimen.normal_padding))
                            .onGloballyPositioned {
                                // Once the other payment types are fully shown, scroll them into view
                                if (state.selectedPaymentType == PaymentType.OTHER &&
                                    transition.currentState == EnterExitState.Visible &&
                                    scrollJob == null
                                ) {
                                    // Storing the job makes scrollJob non-null, so later layout
                                    // passes do not launch the scroll again until the selection
                                    // changes and the remembered job resets. The target is the
                                    // outer column's maxValue, meaning its very bottom.
                                    scrollJob = coroutineScope.launch {
                                        scrollState.animateScrollTo(scrollState.maxValue)
                                    }
                                }
                            },
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
                    ) {
                        // Each method is drawn from its picture, name and isSelected flag. A tap
                        // reports that OtherPaymentType, and the selection changes only when new
                        // state arrives.
                        state.otherPaymentGroup.paymentTypes.forEach { otherPaymentType ->
                            PaymentMethodItemView(
                                otherPaymentType.paymentMethod.picture,
                                otherPaymentType.paymentMethod.name,
                                otherPaymentType.isSelected,
                                Modifier.fillMaxWidth()
                            ) { onOtherPaymentTypeClick(otherPaymentType) }
                        }
                        // Only the first selected method's description is shown. If none is
                        // selected, no description is drawn.
                        state.otherPaymentGroup.paymentTypes.firstOrNull { it.isSelected }?.let { selectedPaymentType ->
                            val (descriptionModifier, textDecoration) = if (selectedPaymentType.paymentMethod.isPayPal) {
                                Modifier.clickable { onPaypalDescriptionClick() } to TextDecoration.Underline
                            } else {
                                Modifier to null
                            }
                            // The description is parsed as HTML into an AnnotatedString, so markup
                            // in it is rendered as styled text rather than shown literally.
                            AnnotatedText(
                                AnnotatedString.fromHtml(selectedPaymentType.paymentMethod.description),
                                descriptionModifier,
                                fontSize = 12.sp,
                                textDecoration = textDecoration
                            )
                        }
                    }
                }
            }
        }
        // Nothing left to pay: cover the payment options and swallow their clicks
        if (state.totalPrice == 0.0) {
            // matchParentSize covers exactly the area the Column already gave this Box without
            // changing that size. Because the overlay is drawn after the Column, it sits on top,
            // and the empty clickable with no indication takes the taps. The comparison is exact,
            // so any total above zero, such as 0.01, leaves the options usable.
            Box(
                Modifier
                    .matchParentSize()
                    .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.8f))
                    .clickable(interactionSource = null, indication = null) {}
            )
        }
    }
}
