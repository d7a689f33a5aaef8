/*
 * Hosts the Compose screen where the user picks an address during checkout, and returns the choice
 * to the caller. The view model holds the address list and the selection. The screen reads its
 * state and reports clicks back. Those clicks either update the view model or open
 * AddressFormActivity to add or edit an address, and the form's result is fed back into the view
 * model. On validation the selected address goes into the result intent, which callers read with
 * getAddressFromIntent. createIntent builds the launching intent with an optional preselected id.
 */
package com.lanlevio.lbo.checkout.addresschange

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import checkout.addresschange.CheckoutAddressChangeScreen
import checkout.addresschange.CheckoutAddressChangeViewModel
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.address.AddressFormActivity
import javax.inject.Inject
import app.checkout.model.Address2 as Address
import theme.ScreenContainer

class CheckoutAddressChangeActivity : AppCompatActivity() {

    /**
     * Filled by the injection call in onCreate, which must run before the view model is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created in onCreate, and read by the launcher callbacks and Compose lambdas, so those rely
     * on onCreate having run.
     */
    private lateinit var viewModel: CheckoutAddressChangeViewModel

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. A cancelled form or a missing address leaves the list unchanged.
     */
    private val addAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            AddressFormActivity.getResultAddress(result.data)?.let { address ->
                viewModel.addAddress(address)
            }
        }
    }

    private val editAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            AddressFormActivity.getResultAddress(result.data)?.let { address ->
                viewModel.updateAddress(address)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        LboApplication.getInstance().lboComponent.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(CheckoutAddressChangeViewModel::class.java)

        // Pre-select address if extra is provided
        val preselectedAddressId = intent.getLongExtra(EXTRA_ADDRESS_ID, -1L)
        // An absent id reads back as the -1 default, so nothing is preselected.
        if (preselectedAddressId != -1L) {
            viewModel.selectAddressIfNone(preselectedAddressId)
        }

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Collection pauses while the activity is below STARTED, and each new state
                    // recomposes the screen.
                    val state by viewModel.state.collectAsStateWithLifecycle()

                    CheckoutAddressChangeScreen(
                        state = state,
                        strings = viewModel.strings,
                        onBackButtonClick = { finish() },
                        onAddButtonClick = { startNewAddressForm() },
                        onUpdateAddressClick = { address -> startEditAddressForm(address) },
                        onAddressSelected = { address -> viewModel.selectAddress(address) },
                        onValidateClick = { confirmSelectedAddress() },
                    )
                }
            }
        }
    }

    private fun startNewAddressForm() {
        val intent = AddressFormActivity.createDefaultIntent(this, false)
        addAddressLauncher.launch(intent)
    }

    private fun startEditAddressForm(address: Address) {
        val intent = AddressFormActivity.createEditIntent(this, address)
        editAddressLauncher.launch(intent)
    }

    private fun confirmSelectedAddress() {
        // Reads the current state directly, not the value collected for Compose.
        val state = viewModel.state.value

        // Requiring a non-null id stops a null selectedAddressId from matching an address that has
        // no id.
        val selectedAddress = state.addresses.find { it.id != null && it.id == state.selectedAddressId }

        // With no match, finish still runs but no result is set, so the caller receives
        // RESULT_CANCELED.
        if (selectedAddress != null) {
            val resultIntent = Intent().apply {
                putExtra(EXTRA_RESULT_ADDRESS, selectedAddress)
            }
            setResult(Activity.RESULT_OK, resultIntent)
        }

        finish()
    }

    companion object {
        private const val EXTRA_ADDRESS_ID = "EXTRA_ADDRESS_ID"
        private const val EXTRA_RESULT_ADDRESS = "RESULT_ADDRESS"

        fun createIntent(context: Context, addressId: Long?): Intent {
            return Intent(context, CheckoutAddressChangeActivity::class.java).apply {
                putExtra(EXTRA_ADDRESS_ID, addressId)
            }
        }

        /**
         * Helper to extract the selected address from activity result.
         */
        fun getAddressFromIntent(intent: Intent?): Address? {
            // Android 13 added the typed getParcelableExtra. Older versions use the deprecated
            // untyped one, whose type is inferred from the Address return.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(EXTRA_RESULT_ADDRESS, Address::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(EXTRA_RESULT_ADDRESS)
            }
        }
    }
}
