/*
 * Shows a Compose screen for editing a customer's profile and returns the edited customer to the
 * caller as the activity result. onCreate injects dependencies, gets MyInformationViewModel,
 * builds the translated labels once, and sets the content with callbacks into the view model. It
 * then seeds the view model with the customer from the intent. Two coroutines collect view model
 * flows while the activity is started: a non-null customerState ends the activity with RESULT_OK,
 * and the first MessageError in errors is shown as a toast and then removed. Callers launch the
 * screen with createIntent and read the result with getUpdatedCustomer.
 */
package com.lanlevio.lbo.myaccount.profile.myinformation

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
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
import com.laboutiqueofficielle.app.R
import app.checkout.model.Customer2
import app.myinformation.FormState
import app.myinformation.MyInformationScreen
import theme.ScreenContainer as AppTheme
import app.translation.Translator
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class MyInformationActivity : AppCompatActivity() {

    /**
     * Both injected fields stay unset until the inject call in onCreate, which must run before
     * viewModelFactory is read. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var translationManager: Translator

    private lateinit var viewModel: MyInformationViewModel

    companion object {
        private const val EXTRA_CUSTOMER = "EXTRA_CUSTOMER"
        const val RESULT_UPDATED_CUSTOMER = "RESULT_UPDATED_CUSTOMER"

        /**
         * Reads the result extra that onCreate puts on RESULT_OK. API 33+ uses the typed overload
         * and older versions use the untyped one. Returns null when the extra is absent.
         */
        fun getUpdatedCustomer(intent: Intent): Customer2? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(RESULT_UPDATED_CUSTOMER, Customer2::class.java)
            } else {
                intent.getParcelableExtra(RESULT_UPDATED_CUSTOMER)
            }

        fun createIntent(context: Context, customer: Customer2): Intent =
            Intent(context, MyInformationActivity::class.java).apply {
                putExtra(EXTRA_CUSTOMER, customer)
            }
    }

    private fun showDatePicker() {
        // The picker opens on the stored birth date, else defaultBirthDate, else today.
        val current = viewModel.profileState.value.birthDate
            ?: viewModel.profileState.value.defaultBirthDate
            ?: Date()
        val calendar = Calendar.getInstance().apply { time = current }

        val dialog = DatePickerDialog(
            this,
            { _, year, month, day ->
                calendar.set(year, month, day)
                viewModel.setBirthDate(calendar.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        )
        // Setting maxDate to the current time stops the user from picking a future date.
        dialog.datePicker.maxDate = Date().time
        dialog.show()

        // AlertDialog creates its buttons in show(), so getButton would return null before the
        // show() call above.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(getColor(R.color.primary))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackgroundColor(getColor(R.color.baseBackground))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(getColor(R.color.primary))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackgroundColor(getColor(R.color.baseBackground))
    }

    /**
     * Runs once per onCreate, and the result is captured by setContent. Labels are not looked up
     * again on recomposition.
     */
    private fun buildTranslations(): FormState = FormState(
        mainTitle = translationManager.getTranslation("account.information.main_title"),
        backLabel = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
        genderMale = translationManager.getTranslation("account.information.mister"),
        genderFemale = translationManager.getTranslation("account.information.miss"),
        lastNameLabel = translationManager.getTranslation("account.information.lastname"),
        lastNameError = translationManager.getTranslation("register.errors.lastname_required"),
        firstNameLabel = translationManager.getTranslation("account.information.firstname"),
        firstNameError = translationManager.getTranslation("register.errors.firstname_required"),
        birthdateLabel = translationManager.getTranslation("account.information.birthdate"),
        birthdateError = translationManager.getTranslation("register.errors.birthdate_required"),
        editButtonLabel = translationManager.getTranslation("account.buttons.edit"),
        loadingLoader = translationManager.getTranslation("account.information.loading"),
    )

    private fun showToast(message: String) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        // Fills viewModelFactory and translationManager, so it has to come before the
        // ViewModelProvider call below.
        LboApplication.getInstance().getLboComponent().inject(this)

        // ViewModelProvider gives back the same instance when the activity is recreated, for
        // example on rotation, so its state survives.
        viewModel = ViewModelProvider(this, viewModelFactory)[MyInformationViewModel::class.java]

        val tr = buildTranslations()
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Collection pauses when the activity drops below STARTED.
                    val profileState by viewModel.profileState.collectAsStateWithLifecycle()

                    MyInformationScreen(
                        myInformationState = profileState,
                        myInformationStrings = tr,
                        onBackButtonClick = { finish() },
                        onBirthDateClick = { showDatePicker() },
                        onUpdateClick = { gender, lastName, firstName ->
                            viewModel.submit(gender, lastName, firstName) },
                        onErrorHandled = { fieldError -> viewModel.removeFieldError(fieldError) },
                    )
                }
            }
        }

        // Runs on every onCreate, including recreation. If the extra is missing, setCustomer is
        // not called.
        intent.let {
            val customer = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(EXTRA_CUSTOMER, Customer2::class.java)
            } else {
                it.getParcelableExtra(EXTRA_CUSTOMER)
            }
            if (customer != null) {
                viewModel.setCustomer(customer)
            }
        }

        // Returns the updated customer to the caller once the update succeeds
        lifecycleScope.launch {
            // repeatOnLifecycle starts collecting each time the activity reaches STARTED and
            // cancels it on stop, so no result is set while the activity is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.customerState.collect { customer ->
                    if (customer != null) {
                        val data = android.content.Intent().apply {
                            putExtra(RESULT_UPDATED_CUSTOMER, customer)
                        }
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collect { errors ->
                    if (errors.isNotEmpty()) {
                        // Only the head of the list is handled in each emission. If it is not a
                        // MessageError, nothing happens here, and later entries are not shown for
                        // that emission.
                        val first = errors.first()
                        if (first is ProfileError.MessageError) {
                            // A null message falls back to the generic global.error translation.
                            val text = first.message ?: translationManager.getTranslation("global.error")
                            showToast(text)
                            // Removing the error after the toast keeps it from being shown again
                            // on a later emission that would still contain it.
                            viewModel.removeError(first)
                        }
                    }
                }
            }
        }
    }

}
