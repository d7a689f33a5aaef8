package com.lanlevio.lbo.myaccount.settings

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.base.fragment.CommonErrorDialogFragment
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.settings.PurchaseViewModel
import app.settings.SettingsError
import app.settings.SettingsScreen
import app.settings.SettingsStrings
import app.checkout.model.StoreUi
import app.translation.Translator
import theme.ScreenContainer

/**
 * Écran Paramètres (settings).
 *
 *  - Switch newsletter
 *  - Switch notifications push : ouvre l'écran système des paramètres de notifications
 *    de l'app, puis relit leur état au retour.
 *  - Pays / Langue : charge la liste des magasins puis ouvre StoreSelectionActivity.
 */
class SettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PurchaseViewModel

    /**
     * Registered as a property so it exists before the activity reaches STARTED. The result code
     * is ignored: the switch state is read again on any return, including back or cancel.
     */
    private val notificationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // L'utilisateur revient des réglages système : on relit l'état du switch notifications.
        loadAccount()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }

        /** createIntent under the name the Java callers use. */
        fun newIntent(context: Context): Intent = createIntent(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent light status bar with dark icons. Called before setContent so the content
        // draws behind the system bars.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        // Must run before the next two lines, which read viewModelFactory and translationManager.
        LboApplication.getInstance().lboComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[PurchaseViewModel::class.java]
        // Built once per activity creation, outside composition, so translations are not looked up
        // on every recomposition.
        val labels = createSettingsLabels()
        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    SettingsScreen(
                        settingsState = state,
                        settingsStrings = labels,
                        onBackButtonClick = { finish() },
                        onNewsletterSubscriptionChange = { isChecked -> updateSubscription(isChecked) },
                        onNotificationsEnabledChange = { openNotificationSettings() },
                        onCountrySelectionClick = { subscribeNewsletter() },
                    )
                }
            }
        }
        observeNewsletter()
        observeStores()
        observeErrors()
        // Reads the initial push switch state. The notification launcher reads it again after each
        // return from system settings.
        loadAccount()
    }

    /**
     * Lit l'état système des notifications push et le transmet au ViewModel.
     */
    private fun loadAccount() {
        val pushEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        viewModel.setEnabled(pushEnabled)
    }

    private fun createSettingsLabels(): SettingsStrings {
        return SettingsStrings(
            title = translationManager.getTranslation("account.menu.settings"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            subscribeNewsletterTitle = translationManager.getTranslation("settings.newsletter_subscription"),
            enableNotificationsTitle = translationManager.getTranslation("settings.enable_push_notifications"),
            countrySelectionTitle = translationManager.getTranslation("international_settings.country_label"),
        )
    }

    private fun observeErrors() {
        lifecycleScope.launch {
            // Collection runs only while STARTED and restarts on each return to it. Dialogs and
            // startActivity therefore never run while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collect(ErrorEventHandler(this@SettingsActivity))
            }
        }
    }

    private fun observeNewsletter() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect(NewsletterChangeHandler(this@SettingsActivity))
            }
        }
    }

    private fun observeStores() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.subscriptions.collect(StoresHandler(this@SettingsActivity))
            }
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent().apply {
            // Settings.ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE only exist from API
            // 26. Older versions get the raw action string plus the package and uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            } else {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
            }
        }
        notificationSettingsLauncher.launch(intent)
    }

    private fun subscribeNewsletter() {
        viewModel.loadStore(true)
    }

    private fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    private fun openMaintenance() {
        startActivity(MaintenanceActivity.createIntent(this))
    }

    private fun updateSubscription(subscribe: Boolean) {
        viewModel.toggleSubscription(subscribe)
    }

    private class ErrorEventHandler(private val activity: SettingsActivity) : FlowCollector<List<SettingsError>> {
        override suspend fun emit(value: List<SettingsError>) = handleEvents(value)

        private fun onConnectionErrorOk() {
        }

        private fun onGenericErrorOk() {
        }

        /**
         * Only the first error is handled per emission. An empty list does nothing.
         */
        suspend fun handleEvents(list: List<SettingsError>) {
            if (list.isNotEmpty()) {
                val error = list[0]
                if (error is SettingsError.SingleStoreError) {
                    val singleStoreDialog = CommonErrorDialogFragment.newInstance(
                        activity.translationManager.getTranslation("global.operation_indisponible"),
                        activity.translationManager.getTranslation("global.ok_"),
                    )
                    singleStoreDialog.setOkButtonListener { onConnectionErrorOk() }
                    singleStoreDialog.show(activity.supportFragmentManager, null)
                    activity.viewModel.removeError(error)
                } else if (error is SettingsError.GetStoresError) {
                    val getStoresErrorDialog = CommonErrorDialogFragment.newInstance(
                        activity.translationManager.getTranslation("global.error"),
                        activity.translationManager.getTranslation("global.ok_"),
                    )
                    getStoresErrorDialog.setOkButtonListener { onGenericErrorOk() }
                    getStoresErrorDialog.show(activity.supportFragmentManager, null)
                    activity.viewModel.removeError(error)
                } else if (error is SettingsError.GenericError) {
                    val text = activity.translationManager.getTranslation("global.error")
                    activity.showToast(text)
                    // Removing the error lets the next emission bring up the following one.
                    activity.viewModel.removeError(error)
                } else if (error is SettingsError.SiteInMaintenanceError) {
                    activity.openMaintenance()
                    activity.viewModel.removeError(error)
                }
            }
        }
    }

    private class NewsletterChangeHandler(private val activity: SettingsActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = onSubscriptionChanged(value)

        suspend fun onSubscriptionChanged(showConfirmation: Boolean) {
            // The toast text follows the subscription state at the moment the flag arrives, not
            // the value that was requested.
            if (showConfirmation) {
                val text = activity.translationManager.getTranslation(
                    if (activity.viewModel.state.value.newsletterSubscribed) {
                        "settings.newsletter_subscription_confirmation"
                    } else {
                        "settings.newsletter_unsubscription_confirmation"
                    },
                )
                activity.showToast(text)
                // Resets the flag so the confirmation is not shown again when collection restarts.
                activity.viewModel.hideLoading()
            }
        }
    }

    private class StoresHandler(private val activity: SettingsActivity) : FlowCollector<List<StoreUi>?> {
        override suspend fun emit(value: List<StoreUi>?) = onStoresLoaded(value)

        suspend fun onStoresLoaded(list: List<StoreUi>?) {
            if (list != null) {
                activity.startActivity(
                    StoreSelectionActivity.createIntent(
                        activity,
                        ArrayList(list),
                    ),
                )
                // Cleared after launching so the same list does not reopen the selection screen
                // when collection restarts.
                activity.viewModel.clearSubscriptions()
            }
        }
    }
}
