/*
 * Runs the checkout payment step. It injects a view model and draws a Compose payment screen from
 * that model's state. Each screen callback goes either to a view-model method or to navigation.
 * PayPal and web-view payments run as separate activities for a result, and each result is turned
 * back into a Transaction for the view model. The back button and the system back press both
 * reload the checkout before the activity finishes.
 */
package com.lanlevio.lbo.checkout.payment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import checkout.CheckoutCguDialog
import app.checkout.payment.CheckoutPaymentScreen
import app.checkout.payment.CheckoutPaymentViewModel
import app.checkout.payment.PaypalResult
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.checkout.confirmation.CheckoutConfirmationActivity
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.webview.WebViewActivity
import app.checkout.model.CheckoutConfirmation
import javax.inject.Inject
import theme.ScreenContainer
import payment.Transaction

class CheckoutPaymentActivity : AppCompatActivity() {

    /**
     * Set by the component injection in onCreate, so it is only usable after that call; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: CheckoutPaymentViewModel

    /**
     * Both launchers are registered as property initializers, during construction, because the
     * Activity Result API throws if registration happens once the activity is STARTED.
     */
    private val paypalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPaypalResult(result)
    }
    private val webViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onWebViewResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing TRANSPARENT as both the light and dark scrim keeps the status bar see-through in
        // either theme while content draws behind the system bars.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        // Must run before the next line, since the view model is built with the injected factory.
        LboApplication.getInstance().getLboComponent().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutPaymentViewModel::class.java)

        // Tied to this activity's lifecycle, so a system back press runs closeCheckout instead of
        // the default finish.
        onBackPressedDispatcher.addCallback(this) { closeCheckout() }

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Collected only while the activity is at least STARTED; each new state value
                    // recomposes the screen.
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    val uiTexts = viewModel.uiTexts
                    // Each Displayed callback clears its error in the view model, the toast one
                    // through clearPaymentError and the popup one through clearErrorState.
                    CheckoutPaymentScreen(
                        state = state,
                        strings = uiTexts,
                        onBackButtonClick = { closeCheckout() },
                        onCreditNoteCheckedChange = { balance, checked ->
                            viewModel.selectCreditNote(balance, checked)
                        },
                        onDiscountVoucherCheckedChange = { voucher, checked ->
                            viewModel.selectDiscountVoucher(voucher, checked)
                        },
                        onPaymentTypeSelected = { type -> viewModel.selectPaymentType(type) },
                        onSavedCreditCardSelected = { card -> viewModel.selectSavedCard(card) },
                        onSavedCreditCardSecurityCodeChange = { card, code ->
                            viewModel.updateSavedCardCode(card, code)
                        },
                        cardNumber = viewModel.cardNumber,
                        onCardNumberChange = { number ->
                            viewModel.setCardNumberInput(this@CheckoutPaymentActivity, number)
                        },
                        cardExpirationDate = viewModel.cardExpiration,
                        onCardExpirationDateChange = viewModel::setCardExpirationInput,
                        cardSecurityCode = viewModel.cardSecurityCode,
                        onCardSecurityCodeChange = { code ->
                            viewModel.setCardCodeInput(this@CheckoutPaymentActivity, code)
                        },
                        onSaveCreditCardCheckedStateChange = viewModel::setSaveCard,
                        onOtherPaymentTypeClick = { option -> viewModel.selectPaymentOption(option) },
                        onPaypalDescriptionClick = { showSummaryDialog() },
                        onValidateClick = {
                            viewModel.submitPayment(this@CheckoutPaymentActivity)
                        },
                        onShouldDisplayPaypalView = { paypal -> openPaypal(paypal) },
                        onShouldDisplayPaymentWebView = { url -> openWebView(url) },
                        onToastErrorMessageDisplayed = { viewModel.clearPaymentError() },
                        onPopupErrorMessageDisplayed = { viewModel.clearErrorState() },
                        onShouldReturnToMainView = { openMainActivity() },
                        onShouldOpenConfirmation = { confirmation -> openConfirmation(confirmation) }
                    )
                }
            }
        }
    }

    private fun showSummaryDialog() {
        // Shown with a null tag, so the fragment manager has no tag to look the dialog up by
        // later.
        CheckoutCguDialog.newInstance(viewModel.paypalCguUrl)
            .show(supportFragmentManager, null)
    }

    private fun openMainActivity() {
        // This activity is not finished here; the clear-top intent from MainActivity decides what
        // happens to the back stack.
        startActivity(MainActivity.newClearTopIntent(this))
    }

    private fun closeCheckout() {
        // The view model reloads the checkout before finish, so this runs on both back paths.
        viewModel.reloadCheckout()
        finish()
    }

    private fun openConfirmation(confirmation: CheckoutConfirmation) {
        startActivity(CheckoutConfirmationActivity.createIntent(this, confirmation))
    }

    private fun openWebView(url: String) {
        val intent = WebViewActivity.newUrlIntent(this, viewModel.uiTexts.title, url)
        webViewLauncher.launch(intent)
        // Cleared right after the launch, not when the result arrives; the outcome comes back
        // separately through onWebViewResult.
        viewModel.clearTransactionState()
    }

    private fun openPaypal(result: PaypalResult) {
        val intent = PaypalActivity.createIntent(this, result.transactionId, result.forwardUrl)
        paypalLauncher.launch(intent)
        // The PayPal path clears only the loading state, while the web-view path clears the
        // transaction state.
        viewModel.clearLoadingState()
    }

    private fun onPaypalResult(result: ActivityResult) {
        // A missing data intent or a missing Transaction extra gives null, so the view model gets
        // only the result code; for example, a cancel with no data passes (RESULT_CANCELED, null).
        val bundle = result.data?.getBundleExtra("Transaction")
        val error = bundle?.let { Transaction.fromBundle(it) }
        viewModel.handleTransactionResult(result.resultCode, error)
    }

    private fun onWebViewResult(result: ActivityResult) {
        // Unpacks the result the same way as onPaypalResult, so both payment flows reach
        // handleTransactionResult with the same arguments.
        val bundle = result.data?.getBundleExtra("Transaction")
        val error = bundle?.let { Transaction.fromBundle(it) }
        viewModel.handleTransactionResult(result.resultCode, error)
    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras, so the screen gets all its data from the
         * view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CheckoutPaymentActivity::class.java)
        }
    }
}
