/*
 * Runs the checkout delivery step. It builds the shipping view model from an injected factory,
 * draws DeliveryScreenContent from the model's state, and sends each screen callback either to a
 * model call or to another screen. Address creation, address change and relay point picking start
 * other screens through result launchers, and their callbacks pass the returned data back into the
 * model. Picking a carrier goes straight to payment, except relay point carriers, which first need
 * a relay point. Back presses, the close callbacks and an abandoned address form all clear the
 * checkout order before finishing.
 */
package com.lanlevio.lbo.checkout.delivery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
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
import com.lanlevio.lbo.checkout.addresschange.CheckoutAddressChangeActivity
import com.lanlevio.lbo.checkout.payment.CheckoutPaymentActivity
import com.lanlevio.lbo.checkout.relaypointselection.RelayPointSelectionActivity
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import app.checkout.model.Address2 as Address
import app.checkout.model.ShippingInfo
import app.checkout.shipping.CarrierType
import app.checkout.shipping.CheckoutShippingViewModel
import app.checkout.shipping.DeliveryScreenContent
import javax.inject.Inject
import theme.ScreenContainer

class CheckoutDeliveryActivity : AppCompatActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CheckoutShippingViewModel

    /**
     * Launchers are registered as field initializers because registration must happen before the
     * activity reaches STARTED, and registering later throws.
     */
    private val addressChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onAddressChangeResult)
    private val relayPointLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onRelayPointResult)
    private val addressFormLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onAddressFormResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        // Injection must come before the next line, since reading the lateinit factory earlier
        // throws UninitializedPropertyAccessException.
        LboApplication.getInstance().lboComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckoutShippingViewModel::class.java]

        // Back presses go through exitCheckout, so the order is cleared instead of the activity
        // only finishing.
        onBackPressedDispatcher.addCallback(this) {
            exitCheckout()
        }

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {

                        DeliveryScreenContent(
                            state = viewModel.state.collectAsStateWithLifecycle().value,
                            strings = viewModel.translations,
                            onBackButtonClick = { exitCheckout() },
                            onDisplayAddressForm = { openAddressForm() },
                            onDeliveryTypeSelected = { viewModel.setStep(it) },
                            onShippingSelected = { onShippingSelected(it) },
                            onUpdateAddressClick = { openAddressChange(it) },
                            onToastDisplayed = { viewModel.removeError(it) },
                            onSiteInMaintenance =  { openMaintenance() },
                            onShouldClose = { exitCheckout() },
                        )

                }
            }
        }
    }

    private fun exitCheckout() {
        viewModel.clearCheckoutOrder()
        finish()
    }

    private fun openAddressForm() {
        addressFormLauncher.launch(AddressFormActivity.createFromCartIntent(this))
        // launch returns without waiting for the form, so the loading state is reset as soon as
        // the form opens.
        viewModel.resetLoading()
    }

    private fun openAddressChange(address: Address) {
        addressChangeLauncher.launch(CheckoutAddressChangeActivity.createIntent(this, address.id))
    }

    /**
     * Unlike exitCheckout, this path clears only errors and leaves the checkout order in place
     * before finishing.
     */
    private fun openMaintenance() {
        startActivity(MaintenanceActivity.createIntent(this))
        viewModel.clearErrors()
        finish()
    }

    private fun onShippingSelected(shipping: ShippingInfo) {
        // The choice is stored before branching, so it is already in the model on both paths.
        viewModel.selectShipping(shipping)
        // The comparison is between strings, so shipping.type must equal
        // CarrierType.point_relais.toString() exactly to open the relay picker.
        if (shipping.type == CarrierType.point_relais.toString()) {
            // The picker gets the address from the current state snapshot, read at the moment of
            // the click.
            relayPointLauncher.launch(RelayPointSelectionActivity.createIntent(this, viewModel.state.value.address))
        } else {
            startActivity(CheckoutPaymentActivity.createIntent(this))
        }
    }

    // Leaving the address form without a saved address ends the checkout
    private fun onAddressFormResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            viewModel.loadAddresses()
        } else {
            exitCheckout()
        }
    }

    /**
     * A canceled address change leaves the earlier address selection as it was.
     */
    private fun onAddressChangeResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val address = CheckoutAddressChangeActivity.getAddressFromIntent(result.data)
            viewModel.selectAddress(address)
        }
    }

    /**
     * Payment opens only after a non-null relay point has been stored. On cancel or a missing
     * point, the user stays here with the relay shipping still selected.
     */
    private fun onRelayPointResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val relayPoint = RelayPointSelectionActivity.getRelayPointResult(result.data)
            if (relayPoint != null) {
                viewModel.selectRelayPoint(relayPoint)
                startActivity(CheckoutPaymentActivity.createIntent(this))
            }
        }
    }

    companion object {

        /**
         * The intent carries no extras, so this screen gets all its data through the injected view
         * model.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CheckoutDeliveryActivity::class.java)
        }
    }
}
