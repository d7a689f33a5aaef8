/*
 * Renders an order's detail screen: a top bar, a lazy list built by OrderDetailListBuilder, and
 * overlays drawn above the list for a payment-info dialog, a confirmation dialog for cancelling a
 * return, and loading messages. Data arrives as one OrderDetailState. One-shot events in it (a
 * ready PDF, a successful cancellation, an error) are handled in a LaunchedEffect and reported
 * back through callbacks. Which dialog is open lives in saveable state created in the scaffold
 * content. That state is handed to the list builder, which can set it, and is read here to show
 * the matching dialog. PricesView draws the price summary of an order, and InfoPaymentDialog lists
 * up to six optional payment steps.
 */
package app.orderdetail

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.checkout.BlackText
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.ColorButton
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.MessageProgressIndicator
import app.checkout.YesNoDialog
import app.checkout.model.Order
import app.util.LocalizedFormatter
import com.laboutiqueofficielle.app.R
import java.io.File

/**
 * Stateless screen: every user action is forwarded to a callback, and the caller decides what new
 * OrderDetailState to pass in. The only local state is which dialog is open and which return
 * voucher is pending cancellation.
 */
@Composable
fun OrderDetailScreen(orderDetailState: OrderDetailState,
                      orderDetailStrings: OrderDetailStrings,
                      onBackButtonClick: () -> Unit,
                      getInfoPaymentDialogStrings: (Order) -> InfoPaymentDialogStrings,
                      onTrackOrderClick: () -> Unit,
                      onOrderReturnRequestClick: () -> Unit,
                      onDownloadReceiptClick: () -> Unit,
                      onPdfFileReady: (File) -> Unit,
                      onReturnVoucherInstructionsClick: (Long) -> Unit,
                      onCancelReturnOrderClick: (Long) -> Unit,
                      onCancelReturnOrderSuccessDisplayed: () -> Unit,
                      onErrorDisplayed: () -> Unit) {
    val context = LocalContext.current
    // The LaunchedEffect below restarts only when the state changes, not when these lambdas do.
    // rememberUpdatedState lets it call whichever callback was passed in the latest composition
    // instead of the one captured when it started.
    val currentOnPdfFileReady by rememberUpdatedState(onPdfFileReady)
    val currentOnCancelReturnOrderSuccessDisplayed by rememberUpdatedState(onCancelReturnOrderSuccessDisplayed)
    val currentOnErrorDisplayed by rememberUpdatedState(onErrorDisplayed)

    // Keyed on the whole state object, so the block runs again whenever a state that is not equal
    // to the previous one arrives. A flag that is still set in that new state fires its action
    // again. The ...Displayed callbacks are the point where the caller learns the event was shown.
    // The three checks are independent, so one run can hand over a PDF and show both toasts.
    LaunchedEffect(orderDetailState) {
        if (orderDetailState.pdfFile != null)
            currentOnPdfFileReady(orderDetailState.pdfFile)

        if (orderDetailState.cancelReturnOrderSuccess) {
            Toast.makeText(context, orderDetailStrings.cancelSuccess, Toast.LENGTH_SHORT).show()
            currentOnCancelReturnOrderSuccessDisplayed()
        }
        if (orderDetailState.error) {
            Toast.makeText(context, orderDetailStrings.errorMessage, Toast.LENGTH_SHORT).show()
            currentOnErrorDisplayed()

        }
    }

    // The dialog flags are created with rememberSaveable inside the content lambda, so an open
    // dialog and the pending voucher id survive configuration changes such as rotation.
    Scaffold(
            topBar = {
                Column(modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                    DefaultTopAppBar(title = orderDetailStrings.title,
                            returnButtonDescription = orderDetailStrings.returnButtonDescription,
                            onBackButtonClick = { onBackButtonClick() })

                    Divider(Modifier.fillMaxWidth())
                }
            },
            content = { padding ->
                val isPaymentInfoDialogDisplayed = rememberSaveable { mutableStateOf(false) }
                val isCancelDialogDisplayed = rememberSaveable { mutableStateOf(false) }
                val returnVoucherIdDialog = rememberSaveable { mutableStateOf(null as Long?) }

                LazyColumn(modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .consumeWindowInsets(padding)
                        .imePadding(), contentPadding = padding) {
                    // OrderDetailListBuilder yields a function that is applied to this
                    // LazyListScope to add the list items. The MutableState holders are passed as
                    // objects, not values, so list items can write to them: opening the payment
                    // dialog, or storing a voucher id and opening the cancel dialog. Those writes
                    // recompose this scope and show the dialogs below.
                    OrderDetailListBuilder(orderDetailState,
                            orderDetailStrings,
                            isPaymentInfoDialogDisplayed,
                            onTrackOrderClick,
                            onOrderReturnRequestClick,
                            onDownloadReceiptClick,
                            onReturnVoucherInstructionsClick,
                            returnVoucherIdDialog,
                            isCancelDialogDisplayed).invoke(this)
                }

                if (isPaymentInfoDialogDisplayed.value) {
                    // The order is read with !!, so this branch requires a non-null order whenever
                    // the payment-info flag is true; otherwise it throws. The dialog's strings are
                    // rebuilt from the order on each recomposition.
                    InfoPaymentDialog(strings = getInfoPaymentDialogStrings(orderDetailState.order!!),
                            modifier = Modifier.padding(dimensionResource(R.dimen.large_padding)),
                            onDismiss = { isPaymentInfoDialogDisplayed.value = false })
                }

                if (isCancelDialogDisplayed.value) {
                    // Only onSecondaryClick sends the cancellation. With a stored id of 42 it
                    // calls onCancelReturnOrderClick(42); with a null id it sends nothing. Every
                    // exit path, including dismissing, clears both the id and the flag, so a
                    // reopened dialog never reuses a stale voucher id.
                    YesNoDialog(message = orderDetailStrings.cancelDialogContent,
                            yesText = orderDetailStrings.cancelDialogYes,
                            noText = orderDetailStrings.cancelDialogNo,
                            onDismiss = {
                                returnVoucherIdDialog.value = null
                                isCancelDialogDisplayed.value = false
                            },
                            onSecondaryClick = {
                                returnVoucherIdDialog.value?.let { onCancelReturnOrderClick(it) }
                                returnVoucherIdDialog.value = null
                                isCancelDialogDisplayed.value = false
                            },
                            onPrimaryClick = {
                                returnVoucherIdDialog.value = null
                                isCancelDialogDisplayed.value = false
                            })
                }
                if (orderDetailState.downloadReceiptLoading) {
                    // The three loading flags are checked separately, so if several are true at
                    // once their indicators are all composed, in this order, on top of the list.
                    MessageProgressIndicator(message = orderDetailStrings.downloadBillLoading)
                }
                if (orderDetailState.downloadReturnCouponLoading) {
                    MessageProgressIndicator(message = orderDetailStrings.returnVouchersInstructionsLoading)
                }
                if (orderDetailState.cancelReturnOrderLoading) {
                    MessageProgressIndicator(message = orderDetailStrings.cancelLoading)
                }
            })
}

/**
 * Price summary card. Each row appears only when its field on the order is non-null, so an order
 * with missing data shows a shorter card rather than empty rows. The rows appear in a fixed order:
 * products, credits, delivery, then total.
 */
@Composable
internal fun PricesView(orderDetailStrings: OrderDetailStrings,
               order: Order) {
    Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.small_padding))
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.normal_padding)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)), verticalAlignment = Alignment.CenterVertically) {

            // The header row pairs the uppercased total title with the payment method. The title's
            // weight of 1f pushes the method text to the end of the row.
            BlackText(text = orderDetailStrings.totalPriceTitle.uppercase(),
                    modifier = Modifier.weight(1f),
                    fontSize = 13.sp)

            // The "%1" placeholder is replaced by plain string substitution; for example, a
            // template "Paid with %1" and a payment name "Card" give "Paid with Card". If the
            // template has no "%1", the text is shown unchanged.
            order.paymentName?.let { paymentMethod ->
                BodyText(text = orderDetailStrings.paymentMethod.replace("%1", paymentMethod), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface)
            }
        }

        Spacer(Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.normal_padding)))

        // The Double amount is formatted for the current locale by LocalizedFormatter. The
        // trailing spacer sits inside the let, so no gap is left when the field is null.
        order.productsPriceWithPromotion?.let {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)), verticalAlignment = Alignment.CenterVertically) {

                // Total products price
                BlackText(text = orderDetailStrings.totalProductsTitle,
                        modifier = Modifier.weight(1f),
                        fontSize = 13.sp)

                // Total products price
                val price = LocalizedFormatter.formatPrice(it.toDouble())
                BlackText(text = price, fontSize = 14.sp)
            }

            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.xsmall_padding)))
        }

        // A credits-and-vouchers amount of null or exactly 0.0 hides the row. Any other value,
        // positive or negative, is formatted and shown in the okGreen color.
        order.totalCreditsAndVouchers?.let {
            if (it != 0.0) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)), verticalAlignment = Alignment.CenterVertically) {

                    // Total credits and vouchers price
                    BlackText(text = orderDetailStrings.creditVoucherTitle,
                            modifier = Modifier.weight(1f),
                            fontSize = 13.sp)

                    // Credit voucher price
                    val price = LocalizedFormatter.formatPrice(it.toDouble())
                    BlackText(text = price, fontSize = 14.sp, color = colorResource(R.color.okGreen))
                }

                Spacer(Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.xsmall_padding)))
            }
        }

        // The delivery block depends only on carrierName: shippingPrice is shown whenever a
        // carrier name exists. The estimated date is shown only inside this block, so an order
        // without a carrier shows no date even if it has one.
        order.carrierName?.let {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)), verticalAlignment = Alignment.CenterVertically) {

                BlackText(text = orderDetailStrings.deliveryType.replace("%1", it),
                        modifier = Modifier.weight(1f),
                        fontSize = 13.sp)

                // Delivery price
                val price = LocalizedFormatter.formatPrice(order.shippingPrice)
                BlackText(text = price, fontSize = 14.sp)
            }

            // The date is formatted by LocalizedFormatter.formatBasicDate, then inserted at "%1"
            // in the same way as the carrier name in the row above.
            order.estimatedDeliveryDate?.let { deliveryDate ->
                val date = LocalizedFormatter.formatBasicDate(deliveryDate)
                BodyText(text = orderDetailStrings.estimatedDeliveryDate.replace("%1", date), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface)
            }
            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.xsmall_padding)))
        }

        // The grand total uses 16.sp for both label and amount, larger than the 13–14.sp of the
        // rows above, and no spacer follows it because it is the last row.
        order.totalPrice?.let {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)), verticalAlignment = Alignment.CenterVertically) {

                // Total price
                BlackText(text = orderDetailStrings.totalTitle.uppercase(),
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp)

                // Total price
                val price = LocalizedFormatter.formatPrice(it.toDouble())
                BlackText(text = price, fontSize = 16.sp)
            }
        }
    }
}

/**
 * Modal dialog of payment instructions. Dismissing it by the back gesture, an outside tap or the
 * return button all call the same onDismiss. Callers decide what it does; here it clears the
 * screen's payment-info flag.
 */
@Composable
fun InfoPaymentDialog(strings: InfoPaymentDialogStrings,
                      modifier: Modifier,
                      onDismiss: () -> Unit) {
    // The column scrolls vertically, so long step texts stay reachable on small screens. The
    // caller's modifier is applied first, so its padding lies outside the surface background.
    Dialog(onDismissRequest = onDismiss, content = {
        Column(modifier = modifier
                .background(MaterialTheme.colorScheme.surface)
                .verticalScroll(rememberScrollState())
                .padding(dimensionResource(R.dimen.normal_padding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
            BoldText(text = strings.title.uppercase(), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.large_padding)))

            val firstStepTitle = strings.step1Title
            // Each step's title and description are optional: null or empty values are skipped.
            // The spacer after each step is always drawn, so missing steps still leave a gap.
            if (!firstStepTitle.isNullOrEmpty()) BoldText(text = firstStepTitle, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)
            val firstStepDescription = strings.step1Description
            if (!firstStepDescription.isNullOrEmpty()) BodyText(text = firstStepDescription, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)

            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.normal_padding)))

            val secondStepTitle = strings.step2Title
            if (!secondStepTitle.isNullOrEmpty()) BoldText(text = secondStepTitle, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)
            val secondStepDescription = strings.step2Description
            if (!secondStepDescription.isNullOrEmpty()) BodyText(text = secondStepDescription, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)

            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.normal_padding)))

            val thirdStepTitle = strings.step3Title
            if (!thirdStepTitle.isNullOrEmpty()) BoldText(text = thirdStepTitle, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)
            val thirdStepDescription = strings.step3Description
            if (!thirdStepDescription.isNullOrEmpty()) BodyText(text = thirdStepDescription, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)

            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.normal_padding)))

            val fourthStepTitle = strings.step4Title
            if (!fourthStepTitle.isNullOrEmpty()) BoldText(text = fourthStepTitle, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)
            val fourthStepDescription = strings.step4Description
            if (!fourthStepDescription.isNullOrEmpty()) BodyText(text = fourthStepDescription, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)

            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.normal_padding)))

            val fifthStepTitle = strings.step5Title
            // Titles of steps five and six use BodyText rather than BoldText, so they render like
            // descriptions instead of like the bold titles of steps one to four.
            if (!fifthStepTitle.isNullOrEmpty()) BodyText(text = fifthStepTitle, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)
            val fifthStepDescription = strings.step5Description
            if (!fifthStepDescription.isNullOrEmpty()) BodyText(text = fifthStepDescription, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)

            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.normal_padding)))

            val sixthStepTitle = strings.step6Title
            if (!sixthStepTitle.isNullOrEmpty()) BodyText(text = sixthStepTitle, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)
            val sixthStepDescription = strings.step6Description
            if (!sixthStepDescription.isNullOrEmpty()) BodyText(text = sixthStepDescription, modifier = Modifier.fillMaxWidth(), fontSize = 13.sp)

            Spacer(Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.normal_padding)))


            // The button reuses onDismiss, so it closes the dialog exactly as an outside tap
            // would. It is centered on its own despite the column's start alignment.
            ColorButton(text = strings.returnButton,
                    onClick = onDismiss,
                    backgroundColor = colorResource(R.color.buttonBlackBackground),
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier.align(Alignment.CenterHorizontally))
        }
    })
}
