/*
 * Shows a Compose screen listing CMS pages; tapping one asks CmsViewModel to load it, and the
 * loaded page arrives on maintenanceStateFlow to be opened in WebViewActivity through an
 * activity-result launcher. Errors arrive on messagesFlow and are handled one at a time: generic
 * errors show a translated toast, maintenance errors start MaintenanceActivity, and each handled
 * item is then dismissed in the view model. A RESULT_OK from the WebView is passed on to this
 * activity's caller, and this screen closes. Injection must run before the view model is built,
 * because the factory is an injected field.
 */
package com.lanlevio.lbo.myaccount.practicalinformation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.webview.WebViewActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.checkout.model.CmsPageKey
import theme.ScreenContainer as AppTheme
import app.translation.Translator
import app.viewmodel.CmsViewModel
import app.viewmodel.PracticalInformationScreen
import app.viewmodel.ErrorState
import app.viewmodel.PracticalInformationStrings

/**
 * Practical information screen.
 *
 * Loads CMS pages on demand and opens their HTML content in a WebView, maps maintenance
 * errors to [MaintenanceActivity], and shows a generic error toast for other failures.
 */
class PracticalInformationActivity : AppCompatActivity() {

    companion object {

        /**
         * Creates the launch intent for [PracticalInformationActivity].
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PracticalInformationActivity::class.java)
        }

        /** createIntent under the name the Java callers use. */
        fun newIntent(context: Context): Intent = createIntent(context)
    }

    /**
     * Filled by the injection call in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel : CmsViewModel

    /**
     * Registering as a property initializer happens at construction, before the activity is
     * started, which is when registerForActivityResult requires it.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleResult(result) }

    /**
     * Injects dependencies, creates the view model, and starts Compose.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )

        LboApplication.getInstance()
            .getLboComponent()
            .inject(this)

        // A provider scoped to this activity returns the same CmsViewModel instance across
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[CmsViewModel::class.java]

        // Titles are translated once here, not on each recomposition.
        val strings = buildMenuTitles()

        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    PracticalInformationScreen(
                        practicalInformationState = viewModel.loadStateFlow.collectAsStateWithLifecycle().value,
                        practicalInformationStrings = strings,
                        onBackButtonClick = { finish() },
                        onCmsPageClick = { openCmsPage(it) }
                    )
                }
            }
        }
        // Both collectors run only while STARTED: they are cancelled on stop and relaunched on
        // start.
        collectMessages()
        collectErrors()
    }

    private fun buildMenuTitles() = PracticalInformationStrings(
        title = translationManager.getTranslation("account.menu.info"),
        returnButtonDescription = translationManager.getTranslation(
            "contact_form.contact_reason_menu.return"
        )
    )

    private fun collectMessages() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.maintenanceStateFlow.collect { page ->
                    if (page != null) {
                        // Mobile content wins; desktop content is used only when mobile content is
                        // null.
                        val content: String? = page.mobileContent
                            ?: page.desktopContent
                        openHtmlContent(page.name, content)
                        // Runs whether or not a WebView was launched, so a page with no content is
                        // still dismissed.
                        viewModel.dismissMaintenance()
                    }
                }
            }
        }
    }

    private fun collectErrors() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.messagesFlow.collect { messages ->
                    if (messages.isNotEmpty()) {
                        // Only the head of the list is handled per emission; later items wait for
                        // the flow to emit again.
                        val message = messages[0]
                        when (message) {
                            is ErrorState.GenericError -> {
                                showToast(translationManager.getTranslation("global.error"))
                                viewModel.dismissMessage(message)
                            }

                            is ErrorState.SiteInMaintenanceError -> {
                                openMaintenanceScreen()
                                viewModel.dismissMessage(message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The loaded page is not returned here; it reaches the screen through maintenanceStateFlow in
     * collectMessages.
     */
    private fun openCmsPage(cmsPageKey: CmsPageKey) {
        viewModel.loadPage(cmsPageKey)
    }

    private fun openHtmlContent(title: String, content: String?) {
        // With null content nothing is launched and the user stays on this screen.
        content?.let {
            val intent = WebViewActivity.newContentIntent(this, title, it)
            resultLauncher.launch(intent)
        }
    }

    private fun handleResult(result: ActivityResult) {
        // Any other code, such as RESULT_CANCELED after pressing back, keeps this screen open.
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun openMaintenanceScreen() {
        // Started without the launcher, so its result is ignored and this activity stays beneath
        // it.
        val intent = MaintenanceActivity.createIntent(this)
        startActivity(intent)
    }

    private fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
