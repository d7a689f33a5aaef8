/*
 * Runs the contact-us screen. It injects a translator and a view model factory, looks up every
 * on-screen label once from translation keys, and draws a Compose screen from the view model's
 * uiState. Taps on the screen come back as callbacks that open pick-lists for an order or contact
 * reason, open the dialer, or pass the form to the view model. Two collectors tied to the
 * lifecycle turn the view model's submitted flag and error list into toasts, and a successful send
 * closes the activity. Injection has to run before the view model is built, because the factory is
 * an injected field.
 */
package com.lanlevio.lbo.myaccount.contactus

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.base.fragment.CommonInformationDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.checkout.model.ContactReason
import app.checkout.model.Order
import theme.ScreenContainer
import app.translation.Translator
import app.contactus.di.ContactUsStrings

class ContactUsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate from the activity-scoped provider, so reading it before that point
     * throws.
     */
    private lateinit var viewModel: ContactUsViewModel

    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        // Fills translationManager and viewModelFactory. Both are read just below, so this call
        // must come before the provider and the string lookup or the lateinit access throws.
        LboApplication.getInstance().getLboComponent().inject(this)

        // A provider scoped to this activity returns the same view model after a configuration
        // change, so form state outlives the recreated activity.
        viewModel = ViewModelProvider(this, viewModelFactory)[ContactUsViewModel::class.java]

        // Labels are looked up once per onCreate and captured by the composition, so
        // recompositions reuse these values instead of querying the translator again.
        val strings = createContactStrings()

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxHeight(),
                    color = MaterialTheme.colorScheme.surface,
                ) {
                    // Collects only while the activity is at least STARTED. Each new value
                    // recomposes the screen, and the order and reason callbacks below capture the
                    // lists from the state of that recomposition.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()

                    ContactUsScreen(
                        contactUsState = state,
                        contactUsStrings = strings,
                        onBackButtonClick = { this@ContactUsActivity.finish() },
                        onSelectOrderClick = { showOrderDialog(state.orders) },
                        onSelectContactReasonClick = { showContactReasonDialog(state.contactReasons) },
                        onSendMessageClick = { lastName, firstName, email, message, isAboutOrder, orderId ->
                            sendContactForm(lastName, firstName, email, message, isAboutOrder, orderId)
                        },
                        onCallClick = { dialPhoneNumber() },
                        onErrorHandled = { failure -> showFormError(failure) }
                    )
                }
            }
        }

        // Both observers start after the content is set. Each runs only while STARTED and begins
        // collecting again every time the activity returns to STARTED.
        observeEmailSent()
        observeResults()
    }

    private fun createContactStrings(): ContactUsStrings =
        ContactUsStrings(
            title = translationManager.getTranslation("account.menu.contact_us"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            faqTitle = translationManager.getTranslation("faq.title"),
            trackMyOrderQuestion = translationManager.getTranslation("faq.order_tracking_question"),
            trackMyOrderAnswer = translationManager.getTranslation("faq.order_tracking_answer"),
            makeReturnQuestion = translationManager.getTranslation("faq.return_order_question"),
            makeReturnAnswer = translationManager.getTranslation("faq.return_order_answer"),
            editMyOrderQuestion = translationManager.getTranslation("faq.modify_order_question"),
            editMyOrderAnswer = translationManager.getTranslation("faq.modify_order_answer"),
            emailTitle = translationManager.getTranslation("contact_form.title"),
            lastNameHint = translationManager.getTranslation("register.fields.lastname"),
            lastNameError = translationManager.getTranslation("register.errors.lastname_required"),
            firstNameHint = translationManager.getTranslation("register.fields.firstname"),
            firstNameError = translationManager.getTranslation("register.errors.firstname_required"),
            emailHint = translationManager.getTranslation("register.fields.email"),
            emailError = translationManager.getTranslation("register.errors.email_required"),
            orderQuestion = translationManager.getTranslation("contact_form.order_question_title"),
            orderPositive = translationManager.getTranslation("global.yes_"),
            orderNegative = translationManager.getTranslation("global.no_"),
            orderNumberHint = translationManager.getTranslation("contact_form.order_number_placeholder"),
            orderNumberEmptyError = translationManager.getTranslation("contact_form.error.order_number_required"),
            orderNumberTooLongError = translationManager.getTranslation("contact_form.error.order_number_limit_error"),
            orderSelectorHint = translationManager.getTranslation("contact_form.order_selector_placeholder"),
            contactReasonHint = translationManager.getTranslation("contact_form.contact_reason_placeholder"),
            contactReasonError = translationManager.getTranslation("contact_form.error.reason_required"),
            messageHint = translationManager.getTranslation("contact_form.your_message"),
            messageError = translationManager.getTranslation("contact_form.error.message_required"),
            sendButton = translationManager.getTranslation("login.password_popup.send"),
            phoneTitle = translationManager.getTranslation("call.title"),
            phoneOpeningHour = translationManager.getTranslation("call.customer_service_info"),
            phoneMainDescription = translationManager.getTranslation("call.order_tracking_info"),
            callButton = translationManager.getTranslation("call.call_button"),
            phoneNumberCost = translationManager.getTranslation("call.phone_number")
        )

    private fun observeEmailSent() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a true value acts: it shows the sent toast and finishes the activity. A
                // false value is ignored.
                viewModel.submitted.collect { sent ->
                    if (sent) {
                        showToast(translationManager.getTranslation("contact_form.email_sent"))
                        finish()
                    }
                }
            }
        }
    }

    private fun observeResults() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collect { errors ->
                    if (errors.isNotEmpty()) {
                        // Only the head of each emitted list is handled. Dismissing it lets the
                        // view model remove it, and if the shortened list is emitted, the next
                        // error is shown in turn.
                        val firstError = errors[0]
                        // Only the two listed error kinds produce a toast here. Any other
                        // ContactError at the head is left in the list by this collector.
                        when (firstError) {
                            is ContactError.GetContactReasonsError -> {
                                showToast(translationManager.getTranslation("global.error"))
                                viewModel.dismissError(firstError)
                            }
                            is ContactError.MessageError -> {
                                // A MessageError with no message text falls back to the generic
                                // error string.
                                showToast(firstError.message ?: translationManager.getTranslation("global.error"))
                                viewModel.dismissError(firstError)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun dialPhoneNumber() {
        // The number to dial comes from the translation table, not from a constant.
        val phoneNumber = translationManager.getTranslation("call.phone_number_digits")

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        // resolveActivity returns null when no installed app handles tel: URIs. Starting the
        // intent in that case would throw, so the fallback below shows the number in a dialog
        // instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            // No dialer available: show the number instead
            val dialogFragment = CommonInformationDialogFragment.newInstance(
                phoneNumber,
                translationManager.getTranslation("global.ok_")
            )
            dialogFragment.show(supportFragmentManager, null)
        }
    }

    private fun sendContactForm(
        customerLastName: String,
        customerFirstName: String,
        customerEmail: String,
        message: String,
        aboutOrder: Boolean,
        orderNumber: String
    ) {
        // Passes the fields through unchanged. Any checking of the fields happens in the view
        // model or the screen, not here.
        viewModel.submitForm(
            customerLastName,
            customerFirstName,
            customerEmail,
            message,
            aboutOrder,
            orderNumber
        )
    }

    private fun showOrderDialog(orders: List<Order>) {
        // Built from the orders in the current uiState at the time of the tap. An empty list is
        // passed through as is.
        val orderSelectionFragment = OrderSelectionSheet.newInstance(orders)

        // The sheet reports the picked order through this method reference, which stores it in the
        // view model.
        orderSelectionFragment.setListener(this::selectOrder)

        orderSelectionFragment.show(supportFragmentManager, null)
    }

    private fun showContactReasonDialog(contactReasons: List<ContactReason>) {
        // Same pattern as the order sheet: a new sheet is built from the reasons held in the
        // current state.
        val reasonSelectionFragment = ReasonSelectionSheet.newInstance(contactReasons)

        reasonSelectionFragment.setListener(this::selectContactReason)

        reasonSelectionFragment.show(supportFragmentManager, null)
    }

    private fun selectContactReason(contactReason: ContactReason) {
        // Hands the view model a fresh ContactReason that carries only the id and content of the
        // picked one, not the instance the sheet returned.
        viewModel.setContactReason(
            ContactReason(
                contactReason.id,
                contactReason.content
            )
        )
    }

    private fun selectOrder(order: Order) {
        viewModel.setOrder(order)
    }

    private fun showToast(message: String) {
        // Uses the activity as context and a short duration. This is shared by the sent message
        // and both error paths.
        Toast.makeText(
            this@ContactUsActivity,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showFormError(failure: ContactUsFailure) {
        // The screen hands back a failure it has already displayed, and the view model is asked to
        // drop it from its form state.
        viewModel.dismissFormError(failure)
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras, so callers need no arguments
         * beyond a context.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, ContactUsActivity::class.java)

        /** createIntent under the name the Java callers use. */
        fun newIntent(context: Context): Intent = createIntent(context)
    }
}
