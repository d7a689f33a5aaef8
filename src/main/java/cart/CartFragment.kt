/*
 * Hosts the cart's Compose screen inside a fragment. It turns the screen's callbacks into activity
 * launches and a size-picker sheet, and forwards EventBus events into CartViewModel. The view
 * model and an activity-result launcher are set up in onCreate, so a finished login can lead
 * straight into checkout. The fragment listens on the event bus only while its view exists. A
 * companion object holds one shared instance that get hands out and onDestroy clears.
 */
package cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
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
import app.events.LoadingEvent
import theme.ScreenContainer
import app.util.NetworkUtils
import viewutil.applyStrictDprStrategy
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.checkout.delivery.CheckoutDeliveryActivity
import com.lanlevio.lbo.login.LoginActivity
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize
import com.lanlevio.lbo.productdetail.ProductDetailActivity
import com.lanlevio.lbo.sizenotavailable.SizeNotAvailableActivity
import flags.Toggle
import flags.Toggles
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CartFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CartViewModel
    private var launcher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line, because reading the lateinit viewModelFactory
        // before it is set throws UninitializedPropertyAccessException.
        LboApplication.getInstance().getLboComponent().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CartViewModel::class.java)
        // registerForActivityResult must be called before the fragment reaches STARTED, and
        // onCreate meets that. The field stays nullable, so openLogin does nothing if it was never
        // set.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onLoginResult
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This is paired with the unregister in onDestroyView, so each view creation registers
        // exactly once.
        EventBus.getDefault().register(this)
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            applyStrictDprStrategy(false)
            setContent {
                ScreenContainer {
                    Surface(
                        Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background
                    ) {
                        // Each UI callback is routed to a private fragment method below. The alert
                        // strings are read from the view model each time they are requested.
                        CartScreen(viewModel = viewModel,
                            strings = viewModel.cartLabels,
                            onProductClick = { openProductDetail(it) },
                            onDisplayLogin = { openLogin() },
                            onDisplayCheckoutProcess = { openCheckout() },
                            onDisplaySizeSelection = { showSizesSheet(it) },
                            onDisplaySizeNotAvailable = { product, size ->
                                openSizeNotAvailable(
                                    product, size
                                )
                            },
                            getSizeNotAvailableSuccessDialogStrings = { viewModel.alertSizeLabels })
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps an older fragment that is being destroyed from clearing a newer
        // instance that get has already handed out.
        if (instance === this) instance = null
    }

    /**
     * EventBus picks a subscriber by parameter type, so each onEvent overload receives only its
     * own event class.
     */
    @Subscribe
    fun onEvent(event: Toggles) {
        viewModel.onCartUpdated(event)
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Only the connected case is reported here. Losing the network is left to the
        // ConnectivityEvent handler.
        if (NetworkUtils.isConnected(context)) {
            viewModel.setNetworkAvailable(true)
        }
    }

    @Subscribe
    fun onEvent(event: ConnectivityEvent) {
        viewModel.onNetworkChanged(event)
    }

    @Subscribe
    fun onEvent(event: LoadingEvent) {
        viewModel.setLoading(event.isLoading)
    }

    @Subscribe
    fun onEvent(event: Toggle) {
        // Only a disabled toggle triggers the view model call. An enabled one is ignored.
        if (!event.enabled) {
            viewModel.showDalbeTra()
        }
    }

    private fun onLoginResult(result: ActivityResult) {
        // The result code is not checked. Checkout opens only if the view model reports a
        // logged-in user once login returns, so a cancelled login leaves the user on the cart.
        if (viewModel.isLoggedIn()) {
            openCheckout()
        }
    }

    private fun openCheckout() {
        val context = requireContext()
        val intent = CheckoutDeliveryActivity.newIntent(context)
        startActivity(intent)
    }

    private fun openLogin() {
        // The local copy of the mutable field lets Kotlin smart-cast it to non-null.
        val launcher = launcher
        if (launcher != null) {
            val context = requireContext()
            val intent = LoginActivity.createIntent(context, true)
            launcher.launch(intent)
        }
    }

    private fun openSizeNotAvailable(product: ProductLbo, productSize: ProductSize) {
        val context = requireContext()
        val productId = product.productID.toLong()
        val sizeId = productSize.getProductSizeId()
        val size = productSize.getSize()
        // The brand name falls back to the first artist, then to an empty string. For example, no
        // brands and a first artist named "Ana" gives "Ana".
        val brandName =
            product.brands.getOrNull(0)?.name ?: product.artists.getOrNull(0)?.name.orEmpty()
        val productName = viewModel.getProductName2(product)
        val productImage = product.pictureUrl
        val intent = SizeNotAvailableActivity.createIntent(
            context, productId, sizeId, size, brandName, productName, productImage, false
        )
        startActivity(intent)
        viewModel.clearSelectedProduct()
    }

    private fun showSizesSheet(product: ProductLbo) {
        val productId = product.productID
        val sizes = product.sizes
        val brandName =
            product.brands?.getOrNull(0)?.name ?: product.artists?.getOrNull(0)?.name.orEmpty()
        val productName = viewModel.getProductName2(product)
        val pictureUrl = product.pictureUrl
        val price = product.prices.fr.price
        // The sheet is always opened with the preowned flag set to false.
        val isPreowned = false
        val dialog = SizePickerSheet.newInstance(
            productId.toLong(), sizes, brandName, productName, pictureUrl, price, isPreowned
        )
        // Showing the sheet through childFragmentManager ties it to this fragment's lifecycle. The
        // TAG identifies it within that manager.
        dialog.show(childFragmentManager, SizePickerSheet.TAG)
        // The alert dialog state is cleared once the sheet is on screen.
        viewModel.clearAlertDialog()
    }

    private fun openProductDetail(product: ProductLbo) {
        val context = requireContext()
        val productId = product.productID.toLong()
        val title = product.displayInformation?.title
        val productName = viewModel.getProductName2(product)
        // Price, original price and percent can each be null through the safe calls, and they are
        // passed on as null.
        val price = product.prices?.fr?.price
        val originalPrice = product.prices?.fr?.originalPrice
        val percent = product.promotion?.percent
        val productImage = product.pictureUrl
        val intent = ProductDetailActivity.createIntentWithDetails(
            context,
            productId,
            title,
            productName,
            price,
            originalPrice,
            percent,
            productImage
        )
        startActivity(intent)
    }

    companion object {
        fun get(): CartFragment = instance ?: synchronized(this) {
            instance ?: CartFragment().also { instance = it }
        }

        @Volatile
        private var instance: CartFragment? = null
    }
}
