/*
 * Hosts a Compose password-change screen. onCreate injects dependencies, gets a
 * ChangePasswordViewModel, builds the translated labels once and renders SelteTixScreen from the
 * view model's stateFlow. Screen callbacks route back into the view model. Two lifecycle-bound
 * collectors show a success toast and close the activity, or show a toast for a general error and
 * ask the view model to remove it. An optional Customer2 from the launch intent is handed to the
 * view model before these collectors start.
 */
package com.lanlevio.lbo.myaccount.profile.seltetix

import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlevio.lbo.LboApplication
import app.checkout.model.Customer2
import javax.inject.Inject
import kotlinx.coroutines.launch
import theme.ScreenContainer
import app.translation.Translator
import app.seltetix.state.SelteTixScreen
import app.seltetix.state.SelteTixStrings

class SelteTixActivity : AppCompatActivity() {

    companion object {
        /**
         * Key shared by createIntent and onCreate; the customer only arrives if both sides use it.
         */
        private const val EXTRA_CUSTOMER = "EXTRA_CUSTOMER"

        /**
         * onCreate reads the customer back with getParcelableExtra under the same key.
         */
        fun createIntent(context: Context, customer: Customer2): Intent {
            return Intent(context, SelteTixActivity::class.java).apply {
                putExtra(
                    EXTRA_CUSTOMER,
                    customer
                )
            }
        }
    }

    /**
     * Set by the injection call in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var translationManager: Translator

    /**
     * Assigned in onCreate before setContent and the observers, all of which dereference it.
     */
    private lateinit var viewModel: ChangePasswordViewModel

    /**
     * Called once in onCreate, so the labels stay fixed for the activity's lifetime and are not
     * resolved again on recomposition.
     */
    private fun buildStrings(): SelteTixStrings {
        return SelteTixStrings(
            title = translationManager.getTranslation("account.account.main_title"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            emailHint = translationManager.getTranslation("account.information.email"),
            oldPasswordHint = translationManager.getTranslation("account.password.old_password"),
            oldPasswordError = translationManager.getTranslation("account.password.error.old_password_error"),
            passwordInfo = translationManager.getTranslation("register.info.password_info"),
            newPasswordHint = translationManager.getTranslation("account.password.new_password"),
            newPasswordInvalidError = translationManager.getTranslation("account.password.error.not_respecting_pattern"),
            newPasswordNotMatchingError = translationManager.getTranslation("account.password.error.not_matching"),
            newPasswordConfirmationHint = translationManager.getTranslation("account.password.confirm_password"),
            updateButton = translationManager.getTranslation("account.buttons.edit"),
            loadingMessage = translationManager.getTranslation("account.password.loading"),
        )
    }

    private fun observeErrors() {
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.errors.collect { errors ->
                    if (errors.isNotEmpty()) {
                        // Only the first entry is handled per emission; entries of any other
                        // ChangePasswordEvent type are left in place by this collector.
                        val error = errors[0]
                        if (error is ChangePasswordEvent.GeneralError) {
                            // A null message falls back to the generic translated error text.
                            val text = error.message ?: translationManager.getTranslation("global.error")
                            showToast(text)
                            // Asks the view model to drop the event only after its toast has been
                            // shown.
                            viewModel.removeError(error)
                        }
                    }
                }
            }
        }
    }

    private fun observeSuccess() {
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // Emissions of false are ignored; the first true shows the success toast and
                // finishes the activity.
                viewModel.loadingFlow.collect { success ->
                    if (success) {
                        val text = translationManager.getTranslation("account.password.success")
                        showToast(text)
                        finish() // close activity
                    }
                }
            }
        }
    }

    /**
     * Shows nothing itself: the screen calls this through onErrorHandled, and it clears that field
     * error in the view model.
     */
    private fun showError(error: PasswordFieldError) {
        viewModel.removeFieldError(error)
    }

    private fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ) {
        viewModel.changePassword(
            oldPassword,
            newPassword,
            newPasswordConfirmation
        )
    }

    private fun showToast(text: String) {
        Toast.makeText(
            this,
            text,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent scrims in both light and dark modes let content draw behind the status bar.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT
            )
        )

        // Must run before buildStrings and the view model lookup, since both read injected fields.
        LboApplication.getInstance().lboComponent.inject(this)

        // ViewModelProvider returns the same instance when the activity is recreated after a
        // configuration change, so state carries over.
        viewModel = ViewModelProvider(this, viewModelFactory)[ChangePasswordViewModel::class.java]

        val strings = buildStrings()
        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
                    SelteTixScreen(
                        selteTixState = uiState,
                        selteTixStrings = strings,
                        onBackButtonClick = { finish() },
                        onUpdateClick = { oldPassword, newPassword, newPasswordConfirmation ->
                            changePassword(oldPassword, newPassword, newPasswordConfirmation)
                        },
                        onErrorHandled = { error -> showError(error) }
                    )
                }
            }
        }

        // API 33 added the typed overload; older versions need the deprecated one.
        val customer: Customer2? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_CUSTOMER, Customer2::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Customer2>(EXTRA_CUSTOMER)
        }

        // If the extra is missing, customer is null and the view model is not updated.
        customer?.let { viewModel.updateCustomer(it) }
        // Both collectors run only while the activity is at least STARTED and restart each time it
        // returns there.
        observeSuccess()
        observeErrors()
    }
}
