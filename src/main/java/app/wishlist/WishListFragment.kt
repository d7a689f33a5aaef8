/*
 * Hosts the wish list as a Compose screen inside a Fragment and turns the screen's callbacks into
 * activity launches or a size picker sheet. A WishlistViewModel, built in onCreate from an
 * injected factory, holds the screen state, and the fragment forwards clicks and EventBus events
 * to it. Login runs through an activity-result launcher, and when it returns the view model
 * refreshes auth state and shows loading. EventBus registration lasts as long as the view, from
 * onCreateView to onDestroyView. The companion keeps one instance reference, set in onCreate and
 * cleared in onDestroy.
 */
package app.wishlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import connectivity.ConnectivityEvent

import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.login.LoginActivity
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize
import com.lanlevio.lbo.productdetail.ProductDetailActivity
import com.lanlevio.lbo.sizenotavailable.SizeNotAvailableActivity

import cart.SizePickerSheet

import flags.Toggle as FeatureFlag
import flags.Toggles as FeatureFlagFetchedEvent

import flags2.FlagHolder as FeatureFlagHolder

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import theme.ScreenContainer

import viewutil.applyStrictDprStrategy

class WishListFragment : Fragment() {
    companion object {

        @Volatile
        private var instance: WishListFragment? = null
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: WishListFragment().also { instance = it }
        }
    }
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel : WishlistViewModel
    private var loginLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // Injection has to come before the next line, because reading the lateinit
        // viewModelFactory before it is set throws UninitializedPropertyAccessException.
        LboApplication.getInstance().lboComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[WishlistViewModel::class.java]
        // The launcher must be registered before the fragment starts, which is why this happens in
        // onCreate. The callback ignores the result code, so auth state is refreshed even when the
        // user backs out of login.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshAuthState()
            viewModel.showLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        EventBus.getDefault().register(this)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner, which here is
            // the fragment's view lifecycle, not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            applyStrictDprStrategy(false)
            setContent {
                ScreenContainer {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        WishListScreen(
                            viewModel = viewModel,
                            strings = viewModel.wishlistTexts,
                            onLoginClick = { openLogin() },
                            onProductClick = { openProductDetail(it) },
                            onDisplaySizeSelection = { showSizeSheet(it) },
                            onDisplaySizeNotAvailable = { product, productSize -> openSizeNotAvailable(product,productSize)},
                            getSizeNotAvailableSuccessDialogStrings = { viewModel.alertSizeTexts },
                            onSiteInMaintenance = { openMaintenance() })
                    }

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView. Without it, EventBus would keep this
        // fragment as a subscriber, and the next onCreateView would throw because it is already
        // registered.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops an older fragment from clearing a newer instance that its own
        // onCreate stored.
        if (instance === this) instance = null
    }

    private fun openMaintenance() {
        viewModel.clearDialogs()
        val intent = MaintenanceActivity.createIntent(requireActivity())
        startActivity(intent)
    }

    private fun openSizeNotAvailable(product : ProductLbo, productSize : ProductSize){
        // The display name is the first brand's name, or else the first artist's name, or else an
        // empty string. For example, a product with no brands and one artist gets that artist's
        // name.
        val intent = SizeNotAvailableActivity.createIntent(
            requireContext(),
            product.productID.toLong(),
            productSize.productSizeId,
            productSize.size,
            product.brands.getOrNull(0)?.name
                ?: product.artists.getOrNull(0)?.name ?: "",
            viewModel.getProductName(product),
            product.pictureUrl,
            false
        )
        startActivity(intent)
        viewModel.clearSnackbar()
    }

    private fun showSizeSheet(product: ProductLbo){
        val picker = SizePickerSheet.newInstance(
            product.productID.toLong(),
            product.sizes,
            product.brands?.getOrNull(0)?.name
                ?: product.artists?.getOrNull(0)?.name ?: "",
            viewModel.getProductName(product),
            product.pictureUrl,
            product.prices.fr.price,
            false
        )
        // The view model is notified right after the sheet is shown, not when it is dismissed.
        picker.show(childFragmentManager, SizePickerSheet.TAG)
        viewModel.onSizeSelectionClose()
    }

    private fun openProductDetail(product: ProductLbo) {
        // The price, original price and promotion fields are read with safe calls, so any of them
        // can reach the intent as null.
        val intent = ProductDetailActivity.createIntentWithDetails(
            requireContext(),
            product.productID.toLong(),
            product.displayInformation?.title,
            viewModel.getProductName(product),
            product.prices?.fr?.price,
            product.prices?.fr?.originalPrice,
            product.promotion?.percent,
            product.pictureUrl
        )
        startActivity(intent)
    }

    private fun openLogin() {
        loginLauncher?.launch(
            LoginActivity.createIntent(requireContext(), false)
        )
    }

    @Subscribe
    fun onEvent(connectivityEvent: ConnectivityEvent) {
        // Passes the connection state straight through on each connectivity event.
        viewModel.setNetworkAvailable(connectivityEvent.isConnected)
    }

    @Subscribe
    fun onEvent(featureFlagHolder: FeatureFlagHolder) {
        viewModel.refreshAuthState()
    }

    @Subscribe
    fun onEvent(featureFlag: FeatureFlag) {
        // The success dialog opens only when the flag is disabled; an enabled flag does nothing.
        if (!featureFlag.enabled){
            viewModel.openSizeNotAvailableSuccessDialog()
        }
    }

    @Subscribe
    fun onEvent(featureFlagFetchedEvent: FeatureFlagFetchedEvent) {
        // The loading indicator flashes only when the event is enabled and not sorted.
        if (featureFlagFetchedEvent.enabled && !featureFlagFetchedEvent.sorted) {
          viewModel.flashLoadingIndicator()
        }
    }
}
