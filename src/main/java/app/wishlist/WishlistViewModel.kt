/*
 * Keeps the wishlist screen's state in one MutableStateFlow and changes it only through copy-based
 * updates. The constructor calls refreshAuthState. For a logged-in user, that call fetches the
 * wishes. A non-empty list then loads the full product details, and those become wishItems. An
 * empty list or a failed fetch loads the top-selling products as recommendations instead. The
 * removal actions show a loading message, then refresh the list, and a failure with a maintenance
 * status code leads to a site-availability check. Most of the small public methods reset one flag
 * after the UI has acted on it.
 */
package app.wishlist

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.checkout.model.WishItem
import app.di2.SessionManager2 as SessionManager
import app.result.ApiResult
import app.search2.AppStoreConfig
import app.translation.Translator
import app.util.IoDispatcherHolder
import app.util.RegionChecker
import app.wish.WishRepository
import app.wish.state.WishProductItemState
import app.wish.state.WishProductItemView
import banner.BasketStore
import checkout2.BasketService
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.product.model.ProductLbo
import flags.Toggles
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import search4.SearchViewModel
import maintenance.MaintenanceRepository
import product.data.ProductRepository
import org.greenrobot.eventbus.EventBus

class WishlistViewModel : ViewModel {

    /**
     * Every change goes through update with copy, so coroutines running on the IO dispatcher each
     * apply their change as one atomic read-modify-write and don't overwrite each other's fields.
     */
    private val uiState = MutableStateFlow<WishListState>(WishListState())
    /**
     * Typed as StateFlow so collectors only read it, while all writes stay inside this class.
     */
    val uiStateFlow = uiState as StateFlow<WishListState>

    private val wishRepository: WishRepository
    private val productRepository: ProductRepository
    private val maintenanceRepository: MaintenanceRepository
    private val authenticationManager: SessionManager
    private val cartManager: BasketStore
    /**
     * Read once from the checkout service in the constructor and then kept as a plain Float value,
     * so later changes on that service are not picked up here.
     */
    private val freeShippingThreshold: Float
    private val translationManager: Translator
    private val trackingManager: AnalyticsTracker
    private val accountManager: AccountManager
    private val appConfiguration: AppStoreConfig
    private val coroutineDispatchers: IoDispatcherHolder

    /**
     * Lazy, so the translations are looked up on first access. That access can come from an IO
     * coroutine or from the main thread. The default lazy mode is synchronized, so the block runs
     * only once.
     */
    val wishlistTexts: app.wishlist.WishListStrings by lazy {
        app.wishlist.WishListStrings(
            title = this.translationManager.getTranslation("wishlist.title"),
            modifyButton = this.translationManager.getTranslation("wishlist.edit.modify_button"),
            endModifyButton = this.translationManager.getTranslation("wishlist.edit.ended_button"),
            noInternetHelper = this.translationManager.getTranslation("no_internet.title"),
            freeDelivery = this.translationManager.getTranslation("products_list.free_shipping"),
            addToCart = this.translationManager.getTranslation("wishlist.accessibility_actions.add_to_cart"),
            maxQuantityReached = this.translationManager.getTranslation("product.info.quantity_max"),
            removeFromCart = this.translationManager.getTranslation("wishlist.accessibility_actions.remove_from_cart"),
            deleteAll = this.translationManager.getTranslation("wishlist.edit.delete_all_button"),
            deleteLoadingMessage = this.translationManager.getTranslation("wishlist.loading.delete"),
            emptyWishList = this.translationManager.getTranslation("wishlist.connected_empty_wishlist.label"),
            recommendations = this.translationManager.getTranslation("wishlist.connected_empty_wishlist.title"),
            loginRequired = this.translationManager.getTranslation("wishlist.connection_required.label"),
            loginButton = this.translationManager.getTranslation("wishlist.connection_required.button"),
            addToCartConfirmation = this.translationManager.getTranslation("banner.add_to_cart_confirmation"),
            noInternetBanner = this.translationManager.getTranslation("global.no_internet"),
            errorMessage = this.translationManager.getTranslation("global.error"),
        )
    }

    /**
     * Texts for the size-not-available confirmation dialog, looked up on first access just like
     * wishlistTexts.
     */
    val alertSizeTexts: app.wishlist.SizeNotAvailableSuccessDialogStrings by lazy {
        app.wishlist.SizeNotAvailableSuccessDialogStrings(
            title = this.translationManager.getTranslation("alert_size.confirmation.title"),
            message = this.translationManager.getTranslation("alert_size.confirmation.desc"),
            button = this.translationManager.getTranslation("alert_size.confirmation.back")
        )
    }

    /**
     * checkoutManager is not stored: only its freeShipping value is kept, as
     * freeShippingThreshold.
     */
    constructor(
        wishRepository: WishRepository, productRepository: ProductRepository, maintenanceRepository: MaintenanceRepository,
        authenticationManager: SessionManager, cartManager: BasketStore, checkoutManager: BasketService,
        translationManager: Translator, trackingManager: AnalyticsTracker, accountManager: AccountManager,
        appConfiguration: AppStoreConfig, coroutineDispatchers: IoDispatcherHolder
    ) : super() {
        this.wishRepository = wishRepository
        this.productRepository = productRepository
        this.maintenanceRepository = maintenanceRepository
        this.authenticationManager = authenticationManager
        this.cartManager = cartManager
        this.freeShippingThreshold = checkoutManager.freeShipping
        this.translationManager = translationManager
        this.trackingManager = trackingManager
        this.accountManager = accountManager
        this.appConfiguration = appConfiguration
        this.coroutineDispatchers = coroutineDispatchers

        // Must come after every field is assigned, because refreshAuthState reads
        // authenticationManager and launches loads that use the repositories and the dispatcher.
        refreshAuthState()
    }

    // ==================== Public Actions ====================

    /**
     * Adds the product to the cart directly when its first size allows it,
     * otherwise asks the UI for a size selection.
     */
    fun onAddToCartClicked(product: ProductLbo) {
        // With a null or empty size list, the click does nothing and the state is left unchanged.
        if (product.sizes.isNullOrEmpty())
            return

        // Only the first size is checked. When the RegionChecker extension returns true for it,
        // the product goes straight to the cart and the size selector is skipped.
        if (with(RegionChecker) { product.sizes[0].size.isTurkeyRegion() }) {
            this.addProductToCart(product)
            return
        }

        // The UI is expected to show a size selector for this product. onSizeSelectionClose sets
        // the field back to null.
        this.uiState.update { it.copy(displaySizeSelectionForProduct = product) }
    }

    /** Handles "remove from wishlist" for a single item. */
    fun removeFromWishlist(wishId: Long) {
        this.viewModelScope.launch(this.coroutineDispatchers.ioDispatcher) {
            // The loading message is set before the network call. A failure clears it below. On
            // success, refreshAuthState clears it, because each of its branches sets
            // loadingMessage to null.
            this@WishlistViewModel.uiState.update { it.copy(loadingMessage = this@WishlistViewModel.wishlistTexts.deleteLoadingMessage) }

            when (val result = this@WishlistViewModel.wishRepository.removeWish(wishId)) {
                is ApiResult.Success -> {
                    this@WishlistViewModel.refreshAuthState()
                }
                is ApiResult.Failure -> {
                    this@WishlistViewModel.uiState.update { it.copy(loadingMessage = null) }

                    // A maintenance status code ends here: no error toast and no reload, only the
                    // availability check, which may show the maintenance dialog.
                    if (ApiUtils.isMaintenanceStatusCodeError(result.errors)) {
                        this@WishlistViewModel.checkMaintenance()
                        return@launch
                    }

                    this@WishlistViewModel.uiState.update { it.copy(displayToastError = this@WishlistViewModel.wishlistTexts.errorMessage) }
                    // After any other failure, the list is reloaded so that it matches the server
                    // again.
                    this@WishlistViewModel.refreshAuthState()
                }
            }
        }
    }

    /** Clears all wishlist items. */
    fun removeAllFromWishlist() {
        this.viewModelScope.launch(this.coroutineDispatchers.ioDispatcher) {
            this@WishlistViewModel.uiState.update {
                it.copy(loadingMessage = this@WishlistViewModel.wishlistTexts.deleteLoadingMessage)
            }

            when (val result = this@WishlistViewModel.wishRepository.clearWishes()) {
                is ApiResult.Success -> this@WishlistViewModel.refreshAuthState()
                is ApiResult.Failure -> {
                    this@WishlistViewModel.uiState.update { it.copy(loadingMessage = null) }

                    // Unlike single removal, a failure that is not a maintenance error shows no
                    // toast and does not reload; the loading message is simply cleared.
                    if (ApiUtils.isMaintenanceStatusCodeError(result.errors)) this@WishlistViewModel.checkMaintenance()
                }
            }
        }
    }

    /** Shows the loading state used after login. */
    fun showLoading() = this.uiState.update { it.copy(isLoadingAfterLogin = true) }

    /**
     * Clears only the maintenance dialog flag.
     */
    fun clearDialogs() = this.uiState.update { it.copy(displaySiteInMaintenance = false) }

    /**
     * Clears the out-of-stock pair that addProductToCart sets.
     */
    fun clearSnackbar() = this.uiState.update { it.copy(displaySizeNotAvailableForProduct = null) }

    fun onCurrentItemSizeNotExist() = this.uiState.update { it.copy(displaySizeNotAvailableSuccess = false) }

    /**
     * Pairs with onCurrentItemSizeNotExist, which sets the same flag back to false.
     */
    fun openSizeNotAvailableSuccessDialog() = this.uiState.update { it.copy(displaySizeNotAvailableSuccess = true) }

    fun onSizeSelectionClose() = this.uiState.update { it.copy(displaySizeSelectionForProduct = null) }

    fun clearErrors() = this.uiState.update { it.copy(displayToastError = null) }

    fun setNetworkAvailable(isAvailable: Boolean) = this.uiState.update { it.copy(displayNoNetwork = !isAvailable) }

    /**
     * Sets displayAddedToCart to true, waits 2000 ms, then sets it back to false. Each call
     * launches its own coroutine.
     */
    fun flashLoadingIndicator() {
        this.viewModelScope.launch(this.coroutineDispatchers.ioDispatcher) {
            this@WishlistViewModel.uiState.update { it.copy(displayAddedToCart = true) }
            delay(2000)
            this@WishlistViewModel.uiState.update { it.copy(displayAddedToCart = false) }
        }
    }

    fun getProductName(productLbo: ProductLbo): String = this.translationManager.getProductName(productLbo)

    // ==================== Helpers ====================

    fun refreshAuthState() {
        // Read at once on the calling thread, before any coroutine starts.
        val isLoggedIn = this.authenticationManager.isLoggedIn
        this.uiState.update { it.copy(isUserAuthenticated = isLoggedIn) }

        // When logged out, both lists and all loading state are cleared at once, and no network
        // call is made.
        if (!isLoggedIn) {
            this.uiState.update {
                it.copy(
                    isLoadingAfterLogin = false,
                    wishItems = emptyList(),
                    recommendedProducts = emptyList(),
                    loadingMessage = null
                )
            }
            return
        }

        viewModelScope.launch(this.coroutineDispatchers.ioDispatcher) {
            // Three outcomes are possible: a non-empty list loads the product details, while an
            // empty list or a failure loads the top sales.
            when (val result = this@WishlistViewModel.wishRepository.getWishes()) {
                is ApiResult.Success -> {
                    val wishList = result.data
                    if (wishList.isEmpty()) {
                        this@WishlistViewModel.uiState.update { it.copy(isLoadingAfterLogin = false, wishItems = emptyList(), loadingMessage = null) }
                        // remove the loading when there is no wish and we will load the topSales
                        this@WishlistViewModel.loadTopSales()
                    } else {
                        // Recommendations are cleared right away. wishItems keeps its old value
                        // until loadWishlistProducts replaces it.
                        this@WishlistViewModel.uiState.update { it.copy(isLoadingAfterLogin = false, recommendedProducts = emptyList(), loadingMessage = null) }
                        this@WishlistViewModel.loadWishlistProducts(wishList)
                    }
                }
                is ApiResult.Failure -> {
                    this@WishlistViewModel.uiState.update { it.copy(isLoadingAfterLogin = false, wishItems = emptyList(), loadingMessage = null) }
                    // the topSales are loaded as well when loading the wishes fails
                    this@WishlistViewModel.loadTopSales()
                }
            }
        }
    }

    private fun loadWishlistProducts(wishList: List<WishItem>) {
        viewModelScope.launch(this.coroutineDispatchers.ioDispatcher) {
            // The IDs follow the order of the wish list, one per wish, and are fetched in a single
            // request.
            val productIds = wishList.map { it.product }
            when (val result = this@WishlistViewModel.productRepository.getProductsByIds(productIds)) {
                is ApiResult.Success -> {
                    val products = this@WishlistViewModel.buildWishItems(result.data, wishList)
                    this@WishlistViewModel.uiState.update { it.copy(wishItems = products, recommendedProducts = emptyList()) }
                }
                is ApiResult.Failure -> this@WishlistViewModel.uiState.update { it.copy(wishItems = emptyList(), recommendedProducts = emptyList()) }
            }
        }
    }

    private fun loadTopSales() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            when (val result = productRepository.getProductsByCategory(SearchViewModel.SearchSort.TOPSALES)) {
                is ApiResult.Success -> {
                    // Caps the recommendations at ten. For example, 25 results give the first 10,
                    // and 4 results give all 4.
                    val topProducts = result.data.take(10)
                    // A null wish list is passed because these products come from no wish.
                    val products =  this@WishlistViewModel.buildWishItems(topProducts, null)
                    this@WishlistViewModel.uiState.update { it.copy(wishItems = emptyList(), recommendedProducts = products) }
                }
                is ApiResult.Failure -> this@WishlistViewModel.uiState.update { it.copy(wishItems = emptyList(), recommendedProducts = emptyList()) }
            }
        }
    }

    private fun checkMaintenance() {
        viewModelScope.launch(this.coroutineDispatchers.ioDispatcher) {
            when (val result = this@WishlistViewModel.maintenanceRepository.isSiteAvailable()) {
                is ApiResult.Success -> {
                    // Success(false) shows the maintenance dialog and Success(true) hides it. A
                    // failure leaves the state unchanged.
                    this@WishlistViewModel.uiState.update { it.copy(displaySiteInMaintenance = result.data.not()) }
                }
                is ApiResult.Failure -> {
                }
            }
        }
    }

    /**
     * Expects at least one size. onAddToCartClicked, its only caller, returns early when sizes is
     * null or empty.
     */
    private fun addProductToCart(product: ProductLbo) {
        val productSize = product.sizes[0]

        if (productSize.quantity > 0) {
            // Finds the cart line with the same product ID and a size name that matches
            // case-insensitively; this is null when the product is not in the cart.
            val existingQuantity = this.cartManager.getCart().items
                .firstOrNull { it.id == product.productID.toLong() && it.name.equals(productSize.size, ignoreCase = true) }?.quantity

            // Only an exact match blocks the add. For example, with a stock of 3, a cart quantity
            // of 2 goes ahead, while a quantity of 3 shows the max-quantity toast and nothing is
            // tracked or added.
            if (existingQuantity == productSize.quantity) {
                this.uiState.update { it.copy(displayToastError = this@WishlistViewModel.wishlistTexts.maxQuantityReached) }
                return
            }

            // Tracked before the cart changes, using the price from prices.fr and a quantity of 1.
            this.trackingManager.trackPurchase(
                product.prices.fr.price,
                product.productID.toString(),
                this@WishlistViewModel.translationManager.getProductName(product),
                1
            )

            // Passes the size's stock quantity along with the product ID, size name and size ID.
            this.cartManager.addOrIncrementItem(product.productID.toLong(), productSize.size, productSize.productSizeId, productSize.quantity)
            // After a successful add, posts a Toggles event built from true, false, false on the
            // default EventBus.
            EventBus.getDefault().post(
                Toggles(
                    true,
                    false,
                    false
                )
            )
        } else {
            // handle the out of stock product size
            this.uiState.update { it.copy(displaySizeNotAvailableForProduct = Pair(product, productSize)) }
        }
    }

    private fun buildWishItems(products: List<ProductLbo>, wishList: List<WishItem>?): List<WishProductItemState> {
        // Uses the saved address's two-letter country code, and falls back to the app language
        // when there is no address or no code.
        val countryIsoCode = this.accountManager.getAddress()?.countryIsoCode2 ?: this.appConfiguration.appLanguage

        // The mapping to display items is left to WishProductItemView. It gets the free-shipping
        // threshold and a lambda that resolves each product's translated name.
        return WishProductItemView.toDisplayItems(
            countryIsoCode = countryIsoCode,
            freeShippingThreshold = this.freeShippingThreshold,
            products = products,
            wishList = wishList
        ) { product: ProductLbo -> this.translationManager.getProductName(product) }
    }
}
