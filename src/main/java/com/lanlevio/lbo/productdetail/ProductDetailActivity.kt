/*
 * Shows one product's detail page in Compose and routes the screen's user actions to a view model,
 * login screens, dialogs and other activities. The activity is opened by product id, optionally
 * with title, name, prices, discount and picture, so loadProductPage can receive them together
 * with the id. onCreate reads these extras, and the screen then renders whatever stateFlow holds.
 * A web widget reports through the WidgetListener callbacks, and widgetVisible, set and cleared
 * there, decides whether the size-guide action opens the variant sheet or asks the view model for
 * the size guide. Login results, EventBus events and the share chooser all feed back into the view
 * model.
 */
package com.lanlevio.lbo.productdetail

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cart.SizePickerSheet
import app.checkout.model.Product as Product2
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.detailproduct.AppChooserReceiver
import com.lanlevio.lbo.login.LoginActivity
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize
import com.lanlevio.lbo.sizenotavailable.SizeNotAvailableActivity
import com.lanlevio.lbo.webview.WebViewActivity
import flags.Toggle
import flags.Toggles
import app.delivery.ProductImageDialog
import javax.inject.Inject
import listeners.ResultListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import app.productdetail.ProductDetailScreen as showProductDetailScreen
import androidx.media3.exoplayer.source.MediaSource
import text.Label
import theme.ScreenContainer
import app.product.widget.ProductWebWidgetDialog
import app.product.widget.WebWidgetHelper
import widget.WebWidget
import widget.WidgetListener

@SuppressLint("ParcelCreator")
class ProductDetailActivity : AppCompatActivity(), WidgetListener, ResultListener {

    companion object {
        /**
         * Minimal entry point: only the id is passed, so loadProductPage gets null for every other
         * detail.
         */
        fun createIntent(context: Context, productId: Long): Intent =
            Intent(context, ProductDetailActivity::class.java).apply {
                putExtra("EXTRA_PRODUCT_ID", productId)
            }

        /**
         * Each nullable detail is put only when non-null, so onCreate's hasExtra checks can tell
         * an absent price or discount from a real 0. For example, price = 0f is stored and read
         * back as 0f, while price = null leaves no extra and arrives as null.
         */
        fun createIntentWithDetails(
            context: Context,
            productId: Long,
            title: String?,
            name: String?,
            price: Float?,
            originalPrice: Float?,
            discount: Int?,
            pictureUrl: String?,
        ): Intent =
            Intent(context, ProductDetailActivity::class.java).apply {
                putExtra("EXTRA_PRODUCT_ID", productId)
                title?.let { putExtra("EXTRA_PRODUCT_TITLE", it) }
                name?.let { putExtra("EXTRA_PRODUCT_NAME", it) }
                price?.let { putExtra("EXTRA_PRODUCT_PRICE", it) }
                originalPrice?.let { putExtra("EXTRA_PRODUCT_ORIGINAL_PRICE", it) }
                discount?.let { putExtra("EXTRA_PRODUCT_DISCOUNT", it) }
                pictureUrl?.let { putExtra("EXTRA_PRODUCT_PICTURE_URL", it) }
            }
    }

    /**
     * Both injected fields are filled by the inject call in onCreate; because they are lateinit,
     * reading them before that throws.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var mediaSourceFactory: MediaSource.Factory

    /**
     * Assigned in onCreate before EventBus registration and setContent, both of which lead to
     * calls on it.
     */
    private lateinit var viewModel: ProductDetailViewModel

    // Set while the web widget reports options for the product, cleared when it reports none.
    private var widgetVisible = false

    /**
     * Result launchers are created as property initializers, during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED. The buy login
     * result tells the view model the login state changed with buy = true; the other launcher
     * refreshes the favorite state instead. Neither checks the result code, so a cancelled login
     * still triggers the update.
     */
    private val buyLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onBuyLoginResult(it)
    }
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onFavoriteLoginResult(it)
    }

    /**
     * Maps each checkout size to a ProductSize whose rank is the size id converted to Int; a null
     * size list is passed on as null. Brand falls back to artist, then to an empty string. The
     * picture is the first default picture's url, or empty if there is none, and a missing price
     * becomes 0f.
     */
    private fun showSizePicker(product: Product2) {
        SizePickerSheet.newInstance(
            product.id,
            product.sizes?.map { ps ->
                ProductSize().apply {
                    quantity = ps.quantity
                    rank = ps.id.toInt()
                    size = ps.value
                    productSizeId = ps.id
                }
            },
            product.brand ?: product.artist ?: "",
            product.description,
            product.pictures?.firstOrNull { it.isDefault }?.url ?: "",
            product.price ?: 0f,
            true
        ).show(supportFragmentManager, SizePickerSheet.TAG)
        viewModel.clearDialog()
    }

    /**
     * Builds a ProductLbo carrying only the sizes, mapped as in showSizePicker but with an empty
     * list instead of null; every other field keeps its default. Both the variant sheet and the
     * widget's product sheet are built from it.
     */
    private fun buildProductLbo(product: Product2): ProductLbo = ProductLbo().apply {
        sizes = product.sizes?.map { ps ->
            ProductSize().apply {
                quantity = ps.quantity
                rank = ps.id.toInt()
                size = ps.value
                productSizeId = ps.id
            }
        } ?: emptyList()
    }

    private fun onFavoriteLoginResult(result: ActivityResult) {
        viewModel.refreshFavorite()
    }

    private fun onBuyLoginResult(result: ActivityResult) {
        viewModel.onLoginStateChanged(buy = true)
    }

    /**
     * Opens another instance of this activity for a cross-selling product, passing the details
     * already known so they reach loadProductPage together with the id. The product id is
     * converted to Long, and prices are taken from the fr entry, so a product without it is opened
     * with a null price and original price.
     */
    private fun startProductDetail(product: ProductLbo) {
        startActivity(
            createIntentWithDetails(
                this,
                product.productID.toLong(),
                product.displayInformation?.title,
                viewModel.getProductName3(product),
                product.prices?.fr?.price,
                product.prices?.fr?.originalPrice,
                product.promotion?.percent,
                product.pictureUrl
            )
        )
    }

    private fun showWebPage(title: String, content: String) {
        startActivity(WebViewActivity.newContentIntent(this, title, content))
        viewModel.clearSizeSelection()
    }

    /**
     * Does nothing until the state holds a product with a price; the takeIf guarantees the later
     * price!! cannot throw. A variant chosen in the sheet comes back through onVariantSelected and
     * becomes the selected size.
     */
    private fun showVariantSheet() {
        viewModel.stateFlow.value.product
            ?.takeIf { it.price != null }
            ?.let { product ->
                ProductWebWidgetDialog.newInstance(
                    product.id,
                    buildProductLbo(product),
                    product.description,
                    product.price!!
                ).apply { setSelectionListener { onVariantSelected(it) } }
                    .show(supportFragmentManager, null)
            }
    }

    private fun onVariantSelected(variant: String) {
        viewModel.selectSize(variant)
    }

    /**
     * Stores the tapped position before opening the image dialog, which is given this activity as
     * its listener, so onPositionSelected can keep the position up to date afterwards.
     */
    private fun showPictureDialog(position: Int) {
        viewModel.selectPosition(position)
        ProductImageDialog.newInstance(viewModel.stateFlow.value.picturesUrl, position, this)
            .show(supportFragmentManager, null)
    }

    private fun launchLoginForBuy() {
        buyLoginLauncher.launch(LoginActivity.createIntent(this, false))
    }

    private fun launchLoginForFavorite() {
        loginLauncher.launch(LoginActivity.createIntent(this, false))
        viewModel.clearError()
    }

    private fun openMaintenance() {
        viewModel.clearPromotion()
        startActivity(MaintenanceActivity.createIntent(this))
    }

    /**
     * Opens the system chooser for plain text. The PendingIntent uses request code 0 with
     * FLAG_UPDATE_CURRENT, so repeated shares reuse one broadcast rather than creating new ones,
     * and FLAG_MUTABLE lets the system add the chosen component to the broadcast intent.
     */
    private fun shareText(text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // The receiver is told which app the user picked in the chooser.
        val pending = PendingIntent.getBroadcast(
            this, 0,
            Intent(this, AppChooserReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        startActivity(Intent.createChooser(intent, null, pending.intentSender))
    }

    /**
     * widgetVisible chooses the path: once the widget has reported options, with no recommendation
     * since, the variant sheet is shown; otherwise the view model is asked to load the size guide.
     */
    private fun handleBuyClick() {
        if (widgetVisible) {
            showVariantSheet()
        } else {
            viewModel.loadSizeGuide()
        }
    }

    /**
     * Uses the same brand, artist and default-picture fallbacks as showSizePicker, with an empty
     * string when none is present.
     */
    private fun openSizeNotAvailable(product: Product2, size: ProductSize) {
        startActivity(
            SizeNotAvailableActivity.createIntent(
                this,
                product.id,
                size.productSizeId,
                size.size,
                product.brand ?: product.artist ?: "",
                product.name,
                product.pictures?.firstOrNull { it.isDefault }?.url ?: "",
                true
            )
        )
        viewModel.clearFavorite()
    }

    override fun onPositionSelected(position: Int) {
        viewModel.selectPosition(position)
    }

    override fun onSizeSelected(
        widget: WebWidget?,
        productId: String?,
        size: String?,
        options: JSONObject?
    ) {
    }

    override fun onClose(widget: WebWidget?) {}

    /**
     * The flag is set before the null checks, so handleBuyClick switches to the variant sheet even
     * if no product has loaded yet. The product key is set only when both the product and the
     * widget are present.
     */
    override fun onOptionsChanged(widget: WebWidget?, productId: String?, options: JSONObject?) {
        widgetVisible = true
        val storeInfo = viewModel.getStoreInfo()
        val product = viewModel.stateFlow.value.product
        if (product != null && widget != null) {
            widget.setProductKey(WebWidgetHelper.buildProductKey(product.id, storeInfo))
        }
    }

    override fun onError(widget: WebWidget?, error: String?) {}

    override fun onCartAdded(
        widget: WebWidget?,
        productId: String?,
        variant: String?,
        options: JSONObject?
    ) {}

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * A recommendation clears widgetVisible, so the size-guide action goes back to loading the
     * size guide.
     */
    override fun onRecommend(widget: WebWidget?, action: String?, product: JSONObject?) {
        widgetVisible = false
    }

    /**
     * Loads the widget with a key built from the product id and store info, and with a product
     * sheet built from the sizes alone. If no product has loaded yet, the widget is not loaded.
     */
    override fun onOpen(widget: WebWidget?) {
        val storeInfo = viewModel.getStoreInfo()
        viewModel.stateFlow.value.product?.let { product ->
            val productKey = WebWidgetHelper.buildProductKey(product.id, storeInfo)
            val productSheet = WebWidgetHelper.buildProductSheet(buildProductLbo(product), storeInfo)
            widget?.load(productKey, productSheet)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both colours are 0, a fully transparent ARGB value, so the status bar is drawn over the
        // content using the light style.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(0, 0))

        // Injection must come before the ViewModelProvider call, which reads the injected factory.
        LboApplication.getInstance().lboComponent.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ProductDetailViewModel::class.java)
        // Registered only after viewModel is assigned, since every subscriber below calls it;
        // onDestroy unregisters to match this call.
        EventBus.getDefault().register(this)

        // -1 marks a missing id: without an id no load is started and the screen renders whatever
        // state the view model starts with.
        val productId = intent.getLongExtra("EXTRA_PRODUCT_ID", -1L)
        if (productId != -1L) {
            // Each optional number is read only when its extra is present, because getFloatExtra
            // and getIntExtra return the default 0 for absent keys, which would look like a real
            // price or discount.
            viewModel.loadProductPage(
                productId = productId,
                productTitle = intent.getStringExtra("EXTRA_PRODUCT_TITLE"),
                name = intent.getStringExtra("EXTRA_PRODUCT_NAME"),
                price = if (intent.hasExtra("EXTRA_PRODUCT_PRICE")) {
                    intent.getFloatExtra("EXTRA_PRODUCT_PRICE", 0f)
                } else {
                    null
                },
                originalPrice = if (intent.hasExtra("EXTRA_PRODUCT_ORIGINAL_PRICE")) {
                    intent.getFloatExtra("EXTRA_PRODUCT_ORIGINAL_PRICE", 0f)
                } else {
                    null
                },
                discount = if (intent.hasExtra("EXTRA_PRODUCT_DISCOUNT")) {
                    intent.getIntExtra("EXTRA_PRODUCT_DISCOUNT", 0)
                } else {
                    null
                },
                pictureUrl = intent.getStringExtra("EXTRA_PRODUCT_PICTURE_URL")
            )
        }

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // collectAsStateWithLifecycle collects only while the activity is at least
                    // STARTED, so changes made while it is in the background are picked up when it
                    // returns.
                    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
                    // Callbacks either call the view model directly or go through the helpers
                    // above, several of which also clear related view model state after opening a
                    // dialog or activity. The activity itself is passed as fitAnalyticsHandler.
                    showProductDetailScreen(
                        productDetailState = state,
                        productDetailStrings = viewModel.getProductTexts(),
                        onBackButtonClick = { finish() },
                        onPictureClick = { showPictureDialog(it) },
                        onShareButtonClick = { viewModel.getShareText()?.let { shareText(it) } },
                        onWishButtonClick = { viewModel.onLoginStateChanged() },
                        onLoginForWishRequired = { launchLoginForFavorite() },
                        onAddToCartClick = { viewModel.addFirstSizeToCart() },
                        onDisplaySizeSelection = { showSizePicker(it) },
                        onDisplaySizeNotAvailable = { product, size -> openSizeNotAvailable(product, size) },
                        getSizeNotAvailableSuccessDialogStrings = { viewModel.getAlertTexts() },
                        onSizeNotAvailableSuccessDisplayed = { viewModel.clearLoading() },
                        onSizeGuideClick = { handleBuyClick() },
                        onDisplayCmsSizeGuide = { title, content -> showWebPage(title, content) },
                        mediaSourceFactory = mediaSourceFactory,
                        onVideoClick = { viewModel.toggleNotification() },
                        onVideoPlayed = { viewModel.trackProductView() },
                        getReadableDate = { viewModel.formatDate(it) },
                        onCrossSellingProductClick = { startProductDetail(it) },
                        onCrossSellingWishClick = { viewModel.onProductFavoriteClicked(it) },
                        onLoginForCrossSellingWish = { launchLoginForBuy() },
                        onToastErrorDisplayed = { viewModel.clearAlert() },
                        onSiteInMaintenance = { openMaintenance() },
                        fitAnalyticsHandler = this@ProductDetailActivity,
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any enabled Toggles event closes this screen; disabled ones are ignored.
     */
    @Subscribe
    fun onEvent(event: Toggles) {
        if (event.enabled) {
            finish()
        }
    }

    /**
     * An enabled Toggle asks the view model to show the login prompt; disabled ones are ignored.
     */
    @Subscribe
    fun onEvent(event: Toggle) {
        if (event.enabled) {
            viewModel.showLoginPrompt()
        }
    }

    /**
     * The label's text is passed unchanged to shareProduct, whatever its value.
     */
    @Subscribe
    fun onEvent(event: Label) {
        viewModel.shareProduct(event.text)
    }

    /**
     * The size in the widget's result becomes the selected size, and a null size is passed through
     * as null.
     */
    override fun onResult(widget: WebWidget?, productId: String?, size: String?, options: JSONObject?) {
        viewModel.selectSize(size)
    }

    override fun onItemsLoaded(productPicturesUrl: List<String>?, position: Int) {
    }

    override fun onReady(widget: WebWidget?, productId: String?) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
