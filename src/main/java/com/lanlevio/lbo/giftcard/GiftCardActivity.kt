/*
 * Hosts the gift card screen. It injects a translator and view-model factory, builds the labels
 * once and renders the Compose screen from the view model's state. Pin submissions and error
 * dismissals go back to the view model. A lifecycle-bound collector watches the validation flag
 * and, when it is true, shows a toast, opens vouchers and credits and closes this screen.
 */
package com.lanlevio.lbo.giftcard

import android.content.Context
import android.content.Intent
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
import com.lanlevio.lbo.myaccount.profile.vouchersandcredits.VouchersAndCreditsActivity
import giftcard.GiftCardScreen
import giftcard.GiftCardStrings
import giftcard.GiftCardViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.translation.Translator
import theme.ScreenContainer

class GiftCardActivity : AppCompatActivity() {

    @Inject lateinit var translationManager: Translator

    @Inject lateinit var viewmodelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: GiftCardViewModel

    companion object {
        /**
         * Builds an explicit intent with no extras for starting this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GiftCardActivity::class.java)
        }
    }

    /**
     * Resolves every label from translation keys in one pass; onCreate captures the result in
     * setContent, so labels don't change while this activity instance lives.
     */
    private fun loadTranslations(): GiftCardStrings = GiftCardStrings(
        title = translationManager.getTranslation("account.giftcard.main_title"),
        returnButtonDescription =
            translationManager.getTranslation("contact_form.contact_reason_menu.return"),
        helperMessage = translationManager.getTranslation("giftcard.title"),
        helperSubtext = translationManager.getTranslation("giftcard.subtitle"),
        secretPin = translationManager.getTranslation("giftcard.field.label"),
        pinPlaceholder = translationManager.getTranslation("giftcard.field.placeholder"),
        submitButton = translationManager.getTranslation("giftcard.button.title"),
        noticeMessage = translationManager.getTranslation("giftcard.button.subtext"),
        pinEmptyError = translationManager.getTranslation("global.check_input"),
        errorMessage = translationManager.getTranslation("global.error"),
    )

    // Once the gift card is validated, shows a toast and opens vouchers and credits.
    private fun observeValidation() {

        lifecycleScope.launch {
            // Collects only while started, so the toast and navigation never run in the
            // background; collection restarts on each return to started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isValidated
                    .collect { isValidated ->
                        if (isValidated) {
                            Toast.makeText(
                                this@GiftCardActivity,
                                translationManager.getTranslation("giftcard.validated"),
                                Toast.LENGTH_SHORT
                            ).show()

                            startActivity(VouchersAndCreditsActivity.createIntent(this@GiftCardActivity))
                            // Finishing removes this screen from the back stack, so back from
                            // vouchers and credits does not return here.
                            finish()
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars; the status bar stays transparent and its icon
        // style follows the light or dark theme.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT
            ),
        )
        // Must precede the view model lookup and loadTranslations, since both read lateinit fields
        // that stay unset until injection.
        LboApplication.getInstance().lboComponent.inject(this)
        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel = ViewModelProvider(this, viewmodelFactory)[GiftCardViewModel::class.java]

        val strings = loadTranslations()

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Recomposes on each new state and collects only while the lifecycle is at
                    // least started.
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    GiftCardScreen(
                        giftCardState = state,
                        giftCardStrings = strings,
                        onBackButtonClick = { finish() },
                        onSubmitClick = { pin -> viewModel.submitPin(pin) },
                        onErrorDisplayed = { error -> viewModel.removeError(error) },
                    )
                }
            }
        }

        // Validation navigation runs in its own coroutine, apart from composition.
        observeValidation()
    }
}
