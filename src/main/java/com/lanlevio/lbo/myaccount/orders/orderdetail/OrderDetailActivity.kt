/*
 * Shows the details of one order in a Compose screen driven by a ReturnOrderViewModel, with every
 * visible text fetched from the injected Translator. onCreate injects the dependencies, gets the
 * view model, reads the order id from the launching intent, asks the view model to load that
 * order, and then renders OrderDetailScreen from the view model's state flow. Each action the
 * screen reports goes either to a view model call (bill and return coupon downloads, return
 * cancellation, clearing loading or error flags) or to another activity (the return flow, the
 * tracking WebView, an external PDF viewer). Injection has to run before the view model is built,
 * because the factory is an injected field.
 */
package com.lanlevio.lbo.myaccount.orders.orderdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.di.PaymentMethod
import app.checkout.model.Order
import app.customer.CustomerNameSource
import app.orderdetail.InfoPaymentDialogStrings
import app.orderdetail.OrderDetailScreen
import app.orderdetail.OrderDetailStrings
import app.orderdetail.ReturnOrderViewModel
import app.translation.Translator
import app.util.LocalizedFormatter
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.myaccount.orders.orderreturn.ReturnOrderActivity
import com.lanlevio.lbo.webview.WebViewActivity
import logging.Logger
import theme.ScreenContainer
import java.io.File
import javax.inject.Inject

/**
 * OrderDetailActivity is responsible for displaying the details of a single order.
 */
class OrderDetailActivity : AppCompatActivity() {

    /**
     * createIntent puts the id as a Long extra, and onCreate reads it with getLongExtra and a -1
     * default, so an intent built without this helper and missing the extra ends the activity at
     * once.
     */
    companion object {
        /**
         * Intent extra name for passing the order ID.
         */
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * Creates an [Intent] for launching [OrderDetailActivity] with the given [orderId].
         *
         * @param context the caller context
         * @param orderId the ID of the order to display
         * @return an [Intent] ready to be launched
         */
        fun createIntent(context: Context, orderId: Long) = Intent(context, OrderDetailActivity::class.java).apply {
            // The Long overload of putExtra matters here: getLongExtra returns its default when
            // the stored value has another type, for example an Int.
            putExtra(EXTRA_ORDER_ID, orderId)
        }
    }

    /**
     * Read in onCreate right after injection. Touching it before inject(this) throws
     * UninitializedPropertyAccessException.
     */
    @Inject // The factory used to create ViewModels
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Every string shown by this screen comes from here. Labels are built once per creation, while
     * the payment dialog texts are built again each time the screen asks for them.
     */
    @Inject
    lateinit var translationManager: Translator

    /**
     * Read only by buildTransferRules, to put the customer's email into a transfer rule text.
     */
    @Inject
    lateinit var customerManager: CustomerNameSource

    /**
     * Assigned in onCreate through a ViewModelProvider scoped to this activity, so a recreated
     * activity gets back the same instance and its state.
     */
    private lateinit var viewModel: ReturnOrderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SystemBarStyle.auto with 0 for both the light and the dark scrim makes the status bar
        // background fully transparent, while its icon colour follows the system dark mode.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(0, 0))
        // Must come before the ViewModelProvider call below, which reads the injected factory.
        LboApplication.getInstance().lboComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ReturnOrderViewModel::class.java)
        // -1 is the sentinel for a missing extra. An order whose real id was -1 would be treated
        // as missing too.
        val orderId: Long = intent.getLongExtra(EXTRA_ORDER_ID, -1L)

        // If the order ID is not valid, finish the activity
        if (orderId == -1L) { finish(); return }

        // Runs on every onCreate, including recreation after a configuration change, and only once
        // the id has been checked.
        viewModel.loadOrderIfAbsent(orderId)

        // Built outside setContent, so the translations are read once per activity creation and
        // not again on each recomposition.
        val labels = buildLabels()
        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Collects the state flow only while the lifecycle is at least STARTED, and
                    // each new state value recomposes the screen.
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    // The lambdas capture orderId from the intent, so every view model call made
                    // from this screen is tied to the order this activity was opened for.
                    OrderDetailScreen(
                        orderDetailState = state,
                        orderDetailStrings = labels,
                        onBackButtonClick = { finish() },
                        getInfoPaymentDialogStrings = { order -> buildPaymentRules(order) },
                        onTrackOrderClick = { openOrderTracking() },
                        onOrderReturnRequestClick = { openReturnOrder(orderId) },
                        onDownloadReceiptClick = { requestReturnCoupon(orderId) },
                        onPdfFileReady = { file -> openPdf(file) },
                        onReturnVoucherInstructionsClick = { orderReturnId ->
                            downloadReturnCoupon(
                                orderReturnId,
                                orderId
                            )
                        },
                        onCancelReturnOrderClick = { orderReturnId ->
                            submitReturnCancel(
                                orderReturnId,
                                orderId
                            )
                        },
                        onCancelReturnOrderSuccessDisplayed = { cancelReturn() },
                        onErrorDisplayed = { confirmCancelReturn() }
                    )
                }
            }
        }
    }

    /**
     * Wired to onCancelReturnOrderSuccessDisplayed. Once the success message has been shown,
     * clearing the loading flag stops it from being shown again on the next state emission.
     */
    private fun cancelReturn() {
        viewModel.clearLoading()
    }

    /**
     * Wired to onErrorDisplayed. The error flag is cleared after the screen has shown it, so the
     * same error is not displayed twice.
     */
    private fun confirmCancelReturn() {
        viewModel.clearError()
    }

    /**
     * Wired to onCancelReturnOrderClick. It passes both the return id chosen on screen and this
     * activity's order id.
     */
    private fun submitReturnCancel(orderReturnId: Long, orderId: Long) {
        viewModel.submitReturn(orderReturnId, orderId)
    }

    /**
     * Wired to onDownloadReceiptClick and calls downloadBill. The screen hands a ready PDF to
     * onPdfFileReady, which goes to openPdf.
     */
    private fun requestReturnCoupon(orderId: Long) {
        viewModel.downloadBill(orderId)
    }

    /**
     * Wired to onReturnVoucherInstructionsClick, using the return id the screen reports along with
     * the current order id.
     */
    private fun downloadReturnCoupon(orderReturnId: Long, orderId: Long) {
        viewModel.downloadReturnCoupon(orderReturnId, orderId)
    }

    /**
     * Cheque dialog with five title and description pairs. title_6 is left to the constructor's
     * default.
     */
    private fun buildChequeRules(): InfoPaymentDialogStrings =
        InfoPaymentDialogStrings(
            title = translationManager.getTranslation("order_details.info.title_cheque"),
            title_1 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_1.title"),
            description_1 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_1.desc"),
            title_2 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_2.title"),
            description_2 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_2.desc"),
            title_3 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_3.title"),
            description_3 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_3.desc"),
            title_4 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_4.title"),
            description_4 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_4.desc"),
            title_5 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_5.title"),
            description_5 = translationManager.getTranslation("checkout.step_4.rules.cheque.rule_5.desc"),
            action = translationManager.getTranslation("order_details.info.return")
        )

    /**
     * Cash dialog with only four rule pairs, so title_5, description_5 and title_6 stay at the
     * constructor's defaults.
     */
    private fun buildCashRules(): InfoPaymentDialogStrings {
        return InfoPaymentDialogStrings(
            title = translationManager.getTranslation("order_details.info.title_mandat_cache"),
            title_1 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_1.title"),
            description_1 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_1.desc"),
            title_2 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_2.title"),
            description_2 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_2.desc"),
            title_3 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_3.title"),
            description_3 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_3.desc"),
            title_4 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_4.title"),
            description_4 = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_4.desc"),
            action = translationManager.getTranslation("order_details.info.return")
        )
    }

    /**
     * Chooses the dialog texts from the order's payment code. CHEQUE and TRANSFER get their own
     * builders, and any other result of fromCode, including whatever it gives for a null order,
     * falls back to the cash rules.
     */
    private fun buildPaymentRules(order: Order?): InfoPaymentDialogStrings {
        return when (PaymentMethod.fromCode(order?.paymentId)) {
            PaymentMethod.CHEQUE -> buildChequeRules()
            PaymentMethod.TRANSFER -> buildTransferRules(order)
            else -> buildCashRules()
        }
    }

    /**
     * Maps each translation key to one field of OrderDetailStrings. The yes and no keys under
     * global serve as the confirm and reject buttons of the return cancel dialog, and global.error
     * titles error messages.
     */
    private fun buildLabels(): OrderDetailStrings =
        OrderDetailStrings(
            orderDetailTitle = translationManager.getTranslation("order_details.title"),
            returnLabel = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            expeditionDateLabel = translationManager.getTranslation("orders.expedition_date_ANDROID"),
            orderTrackingLabel = translationManager.getTranslation("orders.order_tracking"),
            modeChoiceTitle = translationManager.getTranslation("checkout.step_2.title"),
            homeDelivery = translationManager.getTranslation("checkout.step_2.home"),
            relayDelivery = translationManager.getTranslation("checkout.step_2.relay"),
            productsDetail = translationManager.getTranslation("order_details.order_products.order_detail"),
            productsReturnRequest = translationManager.getTranslation("order_details.order_products.return_request"),
            productsQuantityLabel = translationManager.getTranslation("cart.quantity"),
            productsPromoTitle = translationManager.getTranslation("cart.code_promo_cart_title"),
            productsPromoLabel = translationManager.getTranslation("cart.code_promo_code"),
            totalTitle = translationManager.getTranslation("order_details.order_total.title"),
            totalPaymentMethod = translationManager.getTranslation("order_details.order_total.payment_method"),
            totalProductsLabel = translationManager.getTranslation("order_details.order_total.products_total"),
            totalVouchersLabel = translationManager.getTranslation("order_details.order_total.vouchers"),
            totalDeliveryLabel = translationManager.getTranslation("order_details.order_total.delivery_type_ANDROID"),
            totalEstimatedLabel = translationManager.getTranslation("order_details.order_total.estimated_date_ANDROID"),
            totalTotalLabel = translationManager.getTranslation("cart.total"),
            downloadBillLabel = translationManager.getTranslation("order_details.download_bill"),
            downloadBillLoadingLabel = translationManager.getTranslation("order_details.download_bill_loading"),
            returnOrderLabel = translationManager.getTranslation("order_details.returns.return"),
            returnOrderStatusInProgress = translationManager.getTranslation("order_details.returns.status.wait_client"),
            returnOrderStatusDone = translationManager.getTranslation("order_details.returns.status.done"),
            returnOrderStatusRejected = translationManager.getTranslation("order_details.returns.status.refused"),
            returnOrderStatusCanceled = translationManager.getTranslation("order_details.returns.status.canceled"),
            returnOrderStatusExpired = translationManager.getTranslation("order_details.returns.status.expired"),
            returnOrderSubTotalLabel = translationManager.getTranslation("order_details.returns.sub_total"),
            returnOrderShippingLabel = translationManager.getTranslation("order_details.returns.shipping_fees_refund"),
            returnOrderParticipationLabel = translationManager.getTranslation("order_details.returns.return_fees_participation"),
            returnOrderTotalToCredit = translationManager.getTranslation("order_details.returns.total_to_credit"),
            returnOrderCouponTitle = translationManager.getTranslation("order_details.returns.return_coupon_and_instructions"),
            returnOrderDownloadCoupon = translationManager.getTranslation("order_details.returns.return_coupon_download"),
            returnOrderCancelButtonLabel = translationManager.getTranslation("order_details.returns.cancel_return"),
            returnOrderCancelConfirmationLabel = translationManager.getTranslation("order_details.returns.cancel_return_confirmation"),
            returnOrderCancelConfirmLabel = translationManager.getTranslation("global.yes_"),
            returnOrderCancelRejectLabel = translationManager.getTranslation("global.no_"),
            returnOrderCancelLoadingLabel = translationManager.getTranslation("order_details.returns.cancel_return_loading"),
            returnOrderCancelCompleteLabel = translationManager.getTranslation("order_details.returns.return_canceled"),
            errorTitleLabel = translationManager.getTranslation("global.error")
        )

    /**
     * Builds the transfer dialog. Only the third rule's description is personalised, and rules 4
     * to 6 fill the fourth to sixth slots, the sixth having a title only.
     */
    private fun buildTransferRules(order: Order?): InfoPaymentDialogStrings {
        val title = translationManager.getTranslation("order_details.info.title_transfer")
        val titleRule1 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_1.title")
        val description1 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_1.desc")
        val titleRule2 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_2.title")
        val description2 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_2.desc")
        val titleRule3 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_3.title")
        // Each placeholder is swapped by plain text replacement of every occurrence, not by
        // String.format. %1 becomes the formatted total price, %2 the invoice date, %3 the order
        // id and %4 the customer's email; with order id 1234, "%3" turns into "1234". A null order
        // id or customer leaves %3 or %4 as an empty string.
        val description = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_3.desc_ANDROID")
            .replace("%1", LocalizedFormatter.formatPrice(order?.totalPrice))
            .replace("%2", LocalizedFormatter.formatDateFromIso8601(order?.invoiceDateAsString, false))
            .replace("%3", order?.orderId?.toString() ?: "")
            .replace("%4", customerManager.getCustomer()?.email ?: "")
        // Rules 4 to 6 are passed as title_4, title_5 and title_6. Rule 6 has no description, so
        // description_6 keeps its default.
        val actionRule1 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_4.title")
        val descriptionRule1 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_4.desc")
        val actionRule2 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_5.title")
        val descriptionRule2 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_5.desc")
        val actionRule3 = translationManager.getTranslation("checkout.step_4.rules.transfer.rule_6.title")
        return InfoPaymentDialogStrings(
            title = title,
            title_1 = titleRule1,
            description_1 = description1,
            title_2 = titleRule2,
            description_2 = description2,
            title_3 = titleRule3,
            description_3 = description,
            title_4 = actionRule1,
            description_4 = descriptionRule1,
            title_5 = actionRule2,
            description_5 = descriptionRule2,
            title_6 = actionRule3,
            action = translationManager.getTranslation("order_details.info.return")
        )
    }

    /**
     * Opens a PDF file in an external viewer.
     *
     * @param file The PDF file to open.
     */
    private fun openPdf(file: File) {
        // Every failure, from building the URI to launching the viewer, ends in the catch, which
        // also resets the return state, so the state is reset on both paths.
        try {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    this,
                    "com.example.storefront.provider",
                    file
                )
            } else {
                // Below API 24 a plain file URI can be shared, provided the viewer can read the
                // file's location.
                Uri.fromFile(file)
            }

            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The explicit PDF MIME type limits the chooser to apps that declare PDF viewing.
                setDataAndType(uri, "application/pdf")
                // Without this grant, the receiving app cannot read the content URI served by the
                // FileProvider.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Keeps the viewer out of the back stack, so leaving it returns to this screen and
                // not back to the PDF.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
            startActivity(intent)
            // The return state is reset once the viewer launched. If no app handles PDFs,
            // startActivity throws ActivityNotFoundException and the state is reset in the catch.
            viewModel.resetReturnState()
        } catch (e: Exception) {
            // Failures are logged, the user is shown a short message and the return state is reset.
            Logger.d(e, "Failed to open PDF File")
            // The toast reuses the generic error text. The exception itself only goes to the debug
            // log.
            Toast.makeText(this, translationManager.getTranslation("global.error"), Toast.LENGTH_SHORT).show()
            viewModel.resetReturnState()
        }
    }

    /**
     * Launches the order return screen for the provided order id.
     *
     * @param orderId The order identifier used to open the return flow.
     */
    private fun openReturnOrder(orderId: Long) {
        // Starts the return flow as a separate activity, leaving this one on the back stack
        // beneath it.
        startActivity(ReturnOrderActivity.createIntent(this, orderId))
    }

    /**
     * Opens the tracking page of the current order in a WebView.
     */
    private fun openOrderTracking() {
        // Reads the state's current value at click time rather than collecting it. If no order has
        // been loaded yet, the click does nothing.
        val order = viewModel.state.value.order
        if (order != null) {
            // %d is replaced literally with the id, not through String.format. For order 42, a
            // title containing "%d" shows "42" in that place.
            val trackingTitle = translationManager.getTranslation("orders.order_tracking_title")
                .replace("%d", order.orderId.toString())

            // trackingUrl is passed as it stands, with no check for null or empty here.
            startActivity(
                WebViewActivity.newUrlIntent(
                    this,
                    trackingTitle,
                    order.trackingUrl
                )
            )
        }
    }
}
