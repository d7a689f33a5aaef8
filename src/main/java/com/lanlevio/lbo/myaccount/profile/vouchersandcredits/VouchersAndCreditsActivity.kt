/*
 * Hosts the Compose vouchers-and-credits screen. onCreate turns on edge-to-edge drawing with
 * transparent system bars and injects the translator and view-model factory from the application
 * component. It then gets the view model and builds the translated strings before setting the
 * content. The screen redraws from the view model's state, collected with lifecycle awareness.
 * Back finishes the activity, and once an error has been shown the view model is told to dismiss
 * it.
 */
package com.lanlevio.lbo.myaccount.profile.vouchersandcredits

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.translation.Translator
import theme.ScreenContainer
import app.vouchers.VouchersAndCreditsStrings
import app.vouchers.VouchersAndCreditsViewModel
import app.vouchers.VouchersAndCreditsScreen
import com.lanlevio.lbo.LboApplication
import javax.inject.Inject

class VouchersAndCreditsActivity : ComponentActivity() {

    companion object {
        /**
         * The intent carries no extras; the screen loads everything through its view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VouchersAndCreditsActivity::class.java)
        }

        /** createIntent under the name the Java callers use. */
        fun newIntent(context: Context): Intent = createIntent(context)
    }

    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel : VouchersAndCreditsViewModel

    /**
     * Reads translationManager, so it can run only after injection. It is called once in onCreate,
     * so the text is not refreshed while the activity is alive.
     */
    private fun buildStrings() = VouchersAndCreditsStrings(
        title = translationManager.getTranslation("account.vouchers_and_credits.main_title"),
        returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
        creditNotesTitle = translationManager.getTranslation("account.coupons.credits"),
        creditNotesEmpty = translationManager.getTranslation("account.coupons.no_available_credits"),
        creditValidityDate = translationManager.getTranslation("account.coupons.valid_until"),
        discountVouchersTitle = translationManager.getTranslation("account.coupons.vouchers"),
        discountVouchersEmpty = translationManager.getTranslation("account.coupons.no_available_vouchers"),
        errorMessage = translationManager.getTranslation("global.error")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))

        // Must come before the ViewModelProvider call below, because reading the lateinit factory
        // before injection throws UninitializedPropertyAccessException.
        LboApplication.getInstance()
            .lboComponent
            .inject(this)

        // Scoped to this activity, so the same view model and its state survive configuration
        // changes.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(VouchersAndCreditsViewModel::class.java)

        val strings = buildStrings()

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // collectAsStateWithLifecycle stops collecting when the activity drops below
                    // STARTED and resumes when it comes back.
                    VouchersAndCreditsScreen(
                        vouchersAndCreditsState = viewModel.state.collectAsStateWithLifecycle().value,
                        vouchersAndCreditsStrings = strings,
                        onBackButtonClick = { finish() },
                        onErrorDisplayed = { viewModel.dismissError() }
                    )
                }
            }
        }
    }
}
