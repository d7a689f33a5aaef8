/*
 * Hosts the account registration form. onCreate injects dependencies, obtains the
 * RegistrationViewModel and records whether the flow started from the cart. It then renders
 * CreateAccountScreen with translated strings and callbacks that lead either into the view model
 * or back into this activity. The birth-date picker writes the chosen date into view-model state,
 * and terms content opens in a web view. After a successful creation a Flag(true) event goes out
 * on the default EventBus. Outside the cart flow the activity then finishes with RESULT_OK; in the
 * cart flow it opens the address form and relays that screen's result.
 */
package com.lanlevio.lbo.account

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.address.AddressFormActivity
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.webview.WebViewActivity
import com.laboutiqueofficielle.app.R
import app.events.LoadingEvent
import app.flag.Flag
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import app.checkout.model.CmsPageContent
import org.greenrobot.eventbus.EventBus
import app.account.CreateAccountStrings
import app.account.RegistrationViewModel
import app.account.CreateAccountScreen
import app.translation.Translator
import theme.ScreenContainer

class CreateAccountActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so any callback that runs before onCreate would throw an
     * uninitialized-property error.
     */
    private lateinit var viewModel: RegistrationViewModel

    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity is started; every result it receives goes to handleRegistrationResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleRegistrationResult(it)
        }

    /**
     * Set by the component injection in onCreate, which must happen before the view model is built
     * from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var translationManager: Translator

    /**
     * Mobile content is preferred and desktop content is the fallback. If both are null, nothing
     * opens, but the terms dialog is still dismissed.
     */
    private fun openContent(content: CmsPageContent) {
        openWebView(content.name, content.mobileContent ?: content.desktopContent)
        viewModel.dismissTermsDialog()
    }
    
    private fun showDatePicker() {
        // The picker opens on the stored birth date, or on today when none has been chosen yet.
        val initialDate = viewModel.state.value.userBirthDate ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = initialDate

        // The listener writes into this same calendar, so the time-of-day fields carry over from
        // initialDate into the selected date.
        val dialog = DatePickerDialog(
            this,
            { _, year, month, day ->
                onDateSelected(calendar, year, month, day)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Limits selection to dates no later than the moment the dialog is built, which blocks
        // future birth dates.
        dialog.datePicker.maxDate = Date().time
        dialog.show()

        // Buttons are only looked up after show(), because the dialog's buttons are created when
        // it is first shown.
        dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)
            .setTextColor(getColor(R.color.primary))
        dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)
            .setBackgroundColor(getColor(R.color.baseBackground))

        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE)
            .setTextColor(getColor(R.color.primary))

        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE)
            .setBackgroundColor(getColor(R.color.baseBackground))
    }

    private fun onDateSelected(calendar: Calendar, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, the same as Calendar.MONTH, so March arrives as 2 and
        // is stored unchanged. Only year, month and day are replaced.
        calendar.set(year, month, day)
        val selected = calendar.time
        viewModel.setBirthDate(selected)
    }

    /**
     * In the cart flow, account creation is a first step before the address form, so the title and
     * button use the step and "next" wording.
     */
    private fun buildFormTexts(isFromCart: Boolean): CreateAccountStrings {
        val title = if (isFromCart) {
            translationManager.getTranslation("register.title_step_1")
        } else {
            translationManager.getTranslation("register.title")
        }

        return CreateAccountStrings(
            title = title,
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            civilityMan = translationManager.getTranslation("register.fields.mister"),
            civilityWoman = translationManager.getTranslation("register.fields.miss"),
            lastNameHint = translationManager.getTranslation("register.fields.lastname"),
            lastNameError = translationManager.getTranslation("register.errors.lastname_required"),
            firstNameHint = translationManager.getTranslation("register.fields.firstname"),
            firstNameError = translationManager.getTranslation("register.errors.firstname_required"),
            birthDateHint = translationManager.getTranslation("register.fields.birthdate"),
            birthDateError = translationManager.getTranslation("register.errors.birthdate_required"),
            emailHint = translationManager.getTranslation("register.fields.email"),
            emailError = translationManager.getTranslation("register.errors.email_invalid"),
            passwordInfo = translationManager.getTranslation("register.info.password_info"),
            passwordHint = translationManager.getTranslation("register.fields.password"),
            passwordError = translationManager.getTranslation("register.errors.password_invalid"),
            subscribeNewsletter = translationManager.getTranslation("register.fields.newsletter"),
            createAccountButton = if (isFromCart) {
                translationManager.getTranslation("register.button.next")
            } else {
                translationManager.getTranslation("register.button.register")
            },
            creationLoadingMessage = translationManager.getTranslation("register.success.account"),
            conditions1 = translationManager.getTranslation("register.info.accept_conditions_part_1"),
            conditions2 = translationManager.getTranslation("register.info.accept_conditions_part_2"),
            conditions3 = translationManager.getTranslation("register.info.accept_conditions_part_3"),
            mandatoryFields = translationManager.getTranslation("register.info.required_fields"),
            genericError = translationManager.getTranslation("global.error"),
        )
    }

    private fun onAccountCreated(isFromCart: Boolean) {
        // Posted before the branch, so subscribers are told of the new account in both flows.
        EventBus.getDefault().post(Flag(true))
        if (isFromCart) {
            // The cart flow goes on to the address form, and this activity stays open until
            // handleRegistrationResult finishes it.
            activityResultLauncher.launch(AddressFormActivity.createFromAccountIntent(this))
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Handles the address form's result. RESULT_OK is passed on to the caller. RESULT_CANCELED
     * posts LoadingEvent(false, false) and finishes without setting a result. Any other code
     * leaves this activity open.
     */
    private fun handleRegistrationResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (result.resultCode == RESULT_CANCELED) {
            EventBus.getDefault().post(LoadingEvent(false, false))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )

        LboApplication.getInstance().lboComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(RegistrationViewModel::class.java)

        // A missing extra means false, which selects the standalone registration flow.
        val isFromCart = intent.getBooleanExtra(EXTRA_IS_FROM_CART, false)
        viewModel.setFromCart(isFromCart)



        // Strings are built once per onCreate rather than on each recomposition.
        val formTexts = buildFormTexts(isFromCart)

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    CreateAccountScreen(
                        createAccountState = viewModel.state.collectAsStateWithLifecycle().value,
                        createAccountStrings = formTexts,
                        onBackButtonClick = { finish() },
                        onBirthDateClick = { showDatePicker() },
                        onNewsletterCheck = { optIn -> viewModel.setOptIn(optIn) },
                        onCreateAccountClick = { civility, lastName, firstName, email, password ->
                            viewModel.createAccount(civility, lastName, firstName, email, password)
                        },
                        onCreationSuccessful = { onAccountCreated(isFromCart) },
                        onSiteInMaintenance = { openMaintenance() },
                        onConditionsClick = { viewModel.showTerms() },
                        onDisplayConditions = { content -> openContent(content) },
                        onErrorHandled = { error -> viewModel.removeError(error) }
                    )
                }
            }
        }
    }

    /**
     * Content that is null is ignored, so no empty web view is started.
     */
    private fun openWebView(title: String, content: String?) {
        if (content != null) {
            startActivity(WebViewActivity.newContentIntent(this, title, content))
        }
    }

    private fun openMaintenance() {
        startActivity(MaintenanceActivity.createIntent(this))
    }

    companion object {

        private const val EXTRA_IS_FROM_CART = "EXTRA_IS_FROM_CART"

        /**
         * Builds the intent that carries the cart flag read in onCreate.
         */
        fun createIntent(context: Context, isFromCart: Boolean): Intent {
            val intent = Intent(context, CreateAccountActivity::class.java)
            intent.putExtra(EXTRA_IS_FROM_CART, isFromCart)
            return intent
        }
    }
}
