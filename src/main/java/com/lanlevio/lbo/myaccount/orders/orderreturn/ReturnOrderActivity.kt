/*
 * Runs the order return form for one order. It reads the order id from its launch intent, has an
 * injected ReturnOrderViewModel load that order, and draws ReturnOrderScreen in Compose from the
 * view model's state. Screen events either call view model setters directly or open bottom sheets
 * (the return reason picker or the conditions web page) whose callbacks write back into the view
 * model. All labels are translated once at creation. Once the return is created, it starts the
 * confirmation activity and finishes itself.
 */
package com.lanlevio.lbo.myaccount.orders.orderreturn

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.model.OrderReturn
import app.checkout.model.OrderReturnReason
import app.filter2.WebContentFragment
import app.translation.Translator
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.myaccount.orders.orderreturn.confirmation.ReturnConfirmationActivity
import javax.inject.Inject
import returnorder.ReturnOrderProductState
import returnorder.ReturnOrderScreen
import returnorder.ReturnOrderStrings
import returnorder.ReturnOrderViewModel
import theme.ScreenContainer

class ReturnOrderActivity: AppCompatActivity() {

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * The extra key is private, so this is the only way to supply the order id; an intent
         * built without it makes onCreate finish at once.
         */
        fun createIntent(context: Context, orderId: Long): Intent {
            return Intent(context, ReturnOrderActivity::class.java).apply {
                putExtra(EXTRA_ORDER_ID, orderId)
            }
        }
    }

    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate before setContent, so every screen callback and sheet listener sees an
     * initialised view model.
     */
    private lateinit var viewModel: ReturnOrderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both scrims of SystemBarStyle.auto are transparent, so the status bar stays see-through
        // in light and dark themes.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        // Must run before the next line and before createStrings, because viewModelFactory and
        // translationManager are lateinit fields that throw if read before injection.
        LboApplication.getInstance().getLboComponent().inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[ReturnOrderViewModel::class.java]

        // -1 is the default getLongExtra returns when the extra is absent, so a missing id ends
        // the activity before any content is set; an order id of -1 itself would be rejected the
        // same way.
        val orderId = intent.getLongExtra(EXTRA_ORDER_ID, -1L)
        if (orderId == -1L) { finish(); return }

        // Runs on every onCreate, including a recreation, where ViewModelProvider hands back the
        // retained view model instance.
        viewModel.loadOrder(orderId)

        val displayedOrderId = orderId.toString()

        // Built once here, so the translations are not read again during recomposition.
        val strings = createStrings(displayedOrderId)

        setContent {

            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxHeight(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Collected only while the activity is at least STARTED; the lambdas below
                    // read state.value when they fire, so a reason sheet gets the reasons list
                    // current at click time.
                    val state = viewModel.state.collectAsStateWithLifecycle()

                    ReturnOrderScreen(
                        returnOrderState = state.value,
                        returnOrderStrings = strings,
                        onBackButtonClick = { finish() },
                        onSelectProduct = { selected, productState ->
                            viewModel.setProductSelected(selected, productState)
                        },
                        onQuantityChange = { quantity, productState ->
                            viewModel.setProductQuantity(quantity, productState)
                        },
                        onSelectReasonClick = { productState ->
                            showReasonSheet(state.value.reasons, productState)
                        },
                        onCommentChange = { comment, productState ->
                            viewModel.setProductComment(comment, productState)
                        },
                        onConditionsCheck = { checked -> onAgreementChecked(checked) },
                        onErrorDisplayed = { viewModel.removeError(it) },
                        onSubmitButtonClick = { viewModel.confirmSubmission() },
                        onDismissValidationDialog = { viewModel.clearErrors() },
                        onValidationButtonClick = { viewModel.submitRefund(it) },
                        onCreationSuccessful = { showConfirmation(it) },
                        onTranslationRequired = { translationManager.translate(it) }
                    )
                }
            }
        }
    }

    /**
     * Checking does not set the agreement directly: it opens the conditions sheet, and the
     * agreement turns true only when that sheet calls onClose. Unchecking clears it at once.
     */
    private fun onAgreementChecked(checked: Boolean) {
        if (checked) showConditionsDialog()
        else viewModel.setAgreementChecked(false)
    }

    /**
     * The title template's "%1" is swapped for the order id, so order 1234 gets "1234" in place of
     * "%1". Every other field is a direct translation of its key.
     */
    private fun createStrings(orderId: String): ReturnOrderStrings {
        return ReturnOrderStrings(
            title = translationManager.translate("create_return.title_ANDROID")
                .replace("%1", orderId),
            productListTitle = translationManager.translate("contact_form.contact_reason_menu.return"),
            quantity = translationManager.translate("cart.quantity"),
            reason = translationManager.translate("create_return.reason"),
            comment = translationManager.translate("create_return.comment"),
            commentHint = translationManager.translate("create_return.problem_description"),
            commentErrorRequired = translationManager.translate("create_return.comment_mandatory"),
            commentErrorLength = translationManager.translate("create_return.invalid_description_length"),
            titleConditions = translationManager.translate("create_return.return_conditions"),
            titleFees = translationManager.translate("create_return.return_fees"),
            actionNext = translationManager.translate("create_return.continue"),
            refundMethod = translationManager.translate("return_order.refund_type.credit.information"),
            refundDescription = translationManager.translate("create_return.validate_return"),
            refundType = translationManager.translate("create_return.want_refund"),
            refundTypePayment = translationManager.translate("return_order.refund_type.refund.information.credit_card"),
            dialogLoading = translationManager.translate("order_details.order_products.return_loading"),
            dialogErrorEmpty = translationManager.translate("order_details.order_products.no_product_selected"),
            errorMissingFields = translationManager.translate("create_return.fill_all_fields"),
            errorAgreement = translationManager.translate("create_return.return_conditions_error"),
            errorDefault = translationManager.translate("global.error")
        )
    }

    private fun showConditionsDialog() {
        // Read at the moment the box is ticked, so it reflects whatever conditions page the view
        // model has loaded by then.
        val cmsPage = viewModel.state.value.conditionsCmsPage
        // Prefer the mobile content, fall back to the desktop one when it is missing or empty
        val content = cmsPage?.mobileContent?.takeIf { it.isNotEmpty() } ?: cmsPage?.desktopContent

        // With no page, or no content in either field, no sheet opens and the agreement is left
        // unchanged.
        if (content != null) {
            val bottomSheetDialog = WebContentFragment.newInstance(content)
            bottomSheetDialog.setListener(object : WebContentFragment.Listener {
                override fun onClose() {
                    viewModel.setAgreementChecked(true)
                }
            })
            bottomSheetDialog.show(
                supportFragmentManager, null
            )
        }
    }

    /**
     * The productState is captured in the listener, so the picked reason goes to the product whose
     * row opened the sheet.
     */
    private fun showReasonSheet(
        reasons: List<OrderReturnReason>,
        productState: ReturnOrderProductState
    ) {
        val bottomSheet = ReturnReasonSheet.newInstance(reasons)
        bottomSheet.setListener { viewModel.setProductReason(it, productState) }

        bottomSheet.show(supportFragmentManager, null)
    }

    private fun showConfirmation(orderReturn: OrderReturn) {
        // Every product in the current state is passed, not only the selected ones.
        val products = viewModel.state.value.products.map { it.product }
        startActivity(ReturnConfirmationActivity.createIntent(this, orderReturn, products))
        // Finishing removes the form from the back stack, so going back from the confirmation
        // screen does not reopen the submitted form.
        finish()
    }
}
