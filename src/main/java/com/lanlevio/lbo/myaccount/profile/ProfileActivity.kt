/*
 * Hosts the Compose profile screen for a signed-in account and turns each of its callbacks into
 * navigation or a call on AccountViewModel. onCreate injects the translator and view-model
 * factory, obtains the view model, builds the screen's strings once, sets the content and then
 * starts two lifecycle-bound collectors for the maintenance and return-to-main flows. The
 * my-information and address screens open through result launchers whose callbacks update the view
 * model on RESULT_OK; the other screens are started plainly. The view model's state flow is read
 * both by the composable and directly by handlers that need the current customer or address list.
 */
package com.lanlevio.lbo.myaccount.profile

import app.account3.AccountViewModel
import app.account3.ProfileScreen
import app.account3.ProfileStrings
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.accountdeletion.ui.AccountDeletionActivity
import com.lanlevio.lbo.address.AddressFormActivity
import com.lanlevio.lbo.creditcards.CreditCardsActivity
import com.lanlevio.lbo.giftcard.GiftCardActivity
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationActivity
import com.lanlevio.lbo.myaccount.profile.seltetix.SelteTixActivity
import com.lanlevio.lbo.myaccount.profile.vouchersandcredits.VouchersAndCreditsActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.checkout.model.Address2
import app.translation.Translator
import theme.ScreenContainer

/**
 * Host activity for the Profile screen.
 */
class ProfileActivity : AppCompatActivity() {

    /**
     * Both factory functions return the same explicit intent, carrying no extras.
     */
    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, ProfileActivity::class.java)

        /** createIntent under the name the Java callers use. */
        fun newIntent(context: Context): Intent = createIntent(context)
    }

    /**
     * Filled by the component's inject call in onCreate; buildTranslations and the view-model
     * lookup read these, so neither may run before that call.
     */
    @Inject lateinit var translationManager: Translator
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate; every handler and result callback below reads it.
     */
    private lateinit var viewModel: AccountViewModel

    private var tapCount = 0

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity reaches STARTED as the Activity Result API requires.
     */
    private val myInformationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onMyInformationResult(result)
    }

    /**
     * Shared by adding and editing an address, so every address-form outcome ends in
     * onAddressFormResult.
     */
    private val addressLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAddressFormResult(result)
    }

    /**
     * Opens the main screen whenever the view model asks for it.
     */
    private fun observeReturnToMain() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, and
        // repeatOnLifecycle cancels the collector on stop and starts a fresh one on each start, so
        // emissions are not acted on while the activity is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.returnToMain.collect { visible ->
                    if (visible) {
                        startActivity(MainActivity.newTaskIntent(this@ProfileActivity))
                    }
                }
            }
        }
    }

    /**
     * Opens the maintenance screen whenever the view model reports it.
     */
    private fun observeMaintenance() {
        lifecycleScope.launch {
            // Same lifecycle rule as observeReturnToMain: each true emission while STARTED opens
            // the maintenance screen, then calls onMaintenanceShown.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.siteInMaintenance.collect { visible ->
                    if (visible) {
                        startActivity(MaintenanceActivity.createIntent(this@ProfileActivity))
                        viewModel.onMaintenanceShown()
                    }
                }
            }
        }
    }

    // Hidden gesture: the tap after five counted taps resets the counter and triggers the view model.
    private fun onHeaderTapped() {
        // Example: taps one to five raise tapCount from 0 to 5, and the sixth tap resets it and
        // calls showTechnicalInformation. The count is a plain field that is not saved, so
        // recreating the activity starts it again from 0.
        if (tapCount >= 5) {
            tapCount = 0
            viewModel.showTechnicalInformation()
        } else {
            tapCount++
        }
    }

    // ---- Navigation ----

    private fun openAccountDeletion() {
        startActivity(AccountDeletionActivity.createIntent(this))
    }

    private fun openAddressForm() {
        // Goes through addressLauncher rather than startActivity, so a successful add reloads the
        // address list.
        addressLauncher.launch(
            AddressFormActivity.createDefaultIntent(this, false)
        )
    }

    private fun onAddressFormResult(result: ActivityResult) {
        // Any other result code, such as a cancel, leaves the loaded addresses as they are.
        if (result.resultCode == RESULT_OK) {
            viewModel.loadAddresses()
        }
    }

    private fun openCreditCards() {
        startActivity(CreditCardsActivity.createIntent(this))
    }

    private fun openGiftCard() {
        startActivity(GiftCardActivity.createIntent(this))
    }

    private fun openMyInformation() {
        // Reads the current snapshot of the state flow; with no customer loaded yet the tap does
        // nothing, because the information screen is built from that customer.
        viewModel.state.value.customer?.let { customer ->
            myInformationLauncher.launch(
                MyInformationActivity.createIntent(this, customer)
            )
        }
    }

    private fun onMyInformationResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // The customer is replaced only when the result is OK, carries an intent and that
            // intent yields a customer; any missing piece leaves the view model's customer
            // unchanged.
            result.data?.let { data ->
                val updated = MyInformationActivity.getUpdatedCustomer(data)
                if (updated != null) {
                    viewModel.selectCustomer(updated)
                }
            }
        }
    }

    private fun openSelteTix() {
        // Same null rule as openMyInformation, but started without a result launcher, so nothing
        // from that screen is read back here.
        viewModel.state.value.customer?.let { customer ->
            startActivity(
                SelteTixActivity.createIntent(this, customer)
            )
        }
    }

    // ---- Profile callbacks ----

    private fun editAddress(address: Address2) {
        // With two or more addresses the edit form also offers to delete the address; the only
        // address can't be deleted.
        val intent = if (viewModel.state.value.addresses.size > 1) {
            AddressFormActivity.createDeleteIntent(this, address)
        } else {
            AddressFormActivity.createEditIntent(this, address)
        }
        // Both intents use addressLauncher, so an OK result from either form reloads the
        // addresses.
        addressLauncher.launch(intent)
    }

    private fun copyToClipboard(content: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the system clipboard's primary clip with the given text as a plain-text clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("", content))
    }

    private fun openVouchersAndCredits() {
        startActivity(VouchersAndCreditsActivity.createIntent(this))
    }

    /**
     * Wired to the screen's displayed callbacks in onCreate, so the view model clears the one-off
     * message state after the screen has shown it.
     */
    private fun dismissDefaultAddressChanged() = viewModel.clearDefaultAddressChanged()

    private fun dismissError() = viewModel.clearError()

    /**
     * Forwards the address and the switch's new value unchanged; the view model decides what
     * follows.
     */
    private fun setDefaultAddress(address: Address2, defaultValue: Boolean) =
        viewModel.setDefaultAddress(address, defaultValue)

    private fun hideTechnicalInformation() = viewModel.hideTechnicalInformation()

    private fun logout() = viewModel.logout()

    // ---- Translations ----

    private fun buildTranslations(): ProfileStrings =
        ProfileStrings(
            title = translationManager.getTranslation("account.menu.profile"),
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            myInformationTitle = translationManager.getTranslation("account.information.main_title"),
            civilityMan = translationManager.getTranslation("account.information.mister"),
            civilityWoman = translationManager.getTranslation("account.information.miss"),
            bornMan = translationManager.getTranslation("account.information.born"),
            bornWoman = translationManager.getTranslation("account.information.born_miss"),
            selteTixTitle = translationManager.getTranslation("account.account.main_title"),
            myAddressesTitle = translationManager.getTranslation("account.profile_address.main_title"),
            defaultAddress = translationManager.getTranslation("account.profile_address.switch_text"),
            defaultAddressChanged = translationManager.getTranslation("account.profile_address.default_success"),
            creditCardsTitle = translationManager.getTranslation("account.menu.credit_cards"),
            vouchersAndCreditsTitle = translationManager.getTranslation("account.vouchers_and_credits.main_title"),
            giftCardTitle = translationManager.getTranslation("account.giftcard.main_title"),
            accountDeletionTitle = translationManager.getTranslation("account.menu.data"),
            update = translationManager.getTranslation("account.buttons.edit"),
            addButton = translationManager.getTranslation("account.buttons.add"),
            logoutButton = translationManager.getTranslation("account.menu.logout"),
            errorMessage = translationManager.getTranslation("global.error")
        )

    // ---- Compose layout ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the content is laid out edge to edge behind the system bars.
        enableEdgeToEdge(SystemBarStyle.light(0, 0))
        // Must precede the next lines: it fills translationManager and viewModelFactory, which are
        // lateinit and would throw if read first.
        LboApplication.getInstance().getLboComponent().inject(this)
        // Scoped to this activity, so the same AccountViewModel instance is returned after a
        // configuration change and keeps its state.
        viewModel = ViewModelProvider(this, viewModelFactory)[AccountViewModel::class.java]

        // Built once per onCreate and captured by the composable, so recomposition does not query
        // the translator again.
        val strings = buildTranslations()

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Collected with lifecycle awareness, so collection pauses below STARTED and
                    // each new state recomposes ProfileScreen.
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    // Every user action maps to one of this activity's handlers; the name tap
                    // drives the hidden technical-information gesture, and copying the technical
                    // information also hides it.
                    ProfileScreen(
                        profileState = state,
                        profileStrings = strings,
                        onBackButtonClick = { finish() },
                        onUpdateMyInformationClick = { openMyInformation() },
                        onNameClick = { onHeaderTapped() },
                        onUpdateSelteTixClick = { openSelteTix() },
                        onAddAddressClick = { openAddressForm() },
                        onUpdateAddressClick = { editAddress(it) },
                        onDefaultAddressChange = { address, defaultValue ->
                            setDefaultAddress(address, defaultValue)
                        },
                        onDefaultAddressChangedDisplayed = { dismissDefaultAddressChanged() },
                        onCreditCardsClick = { openCreditCards() },
                        onVouchersAndCreditsClick = { openVouchersAndCredits() },
                        onGiftCardClick = { openGiftCard() },
                        onAccountDeletionClick = { openAccountDeletion() },
                        onLogoutClick = { logout() },
                        onErrorDisplayed = { dismissError() },
                        onTechInfoCopyClick = {
                            copyToClipboard(it)
                            hideTechnicalInformation()
                        },
                        onTechInfoCloseClick = { hideTechnicalInformation() }
                    )
                }
            }
        }

        // Started after setContent and after viewModel is assigned, which both observers read;
        // each launches its own coroutine and returns at once.
        observeMaintenance()
        observeReturnToMain()
    }
}
