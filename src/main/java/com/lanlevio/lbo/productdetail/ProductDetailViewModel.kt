/*
 * Drives the product page from one ProductDetailState flow. loadProductPage fills that state first
 * from the caller's values, then from the product request and its videos, while the recommended
 * products load beside them. User actions on sizes, cart, wish stars, videos and sharing either
 * update the same state or call the basket, wish and analytics services, and requests run on the
 * injected IO dispatcher. Failed requests end in onFailure, which checks for maintenance or shows
 * an error toast. The view resets each one-shot flag through its own clear or show call, and
 * loadProductPage must run before the size guide or the product's wish can be requested.
 */
package com.lanlevio.lbo.productdetail

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.checkout.model.Product
import app.checkout.model.StoreUi
import app.delivery.DeliveryOption
import app.di2.SessionManager2
import app.productdetail.CrossSellingProductState
import app.productdetail.ProductDetailState
import app.productdetail.ProductDetailStrings
import app.productdetail.SizeNotAvailableSuccessDialogStrings
import app.productdetail.TemporaryProductState
import app.productlist.Category
import app.result.ApiResult
import app.search2.AppStoreConfig
import app.translation.Translator
import app.util.IoDispatcherHolder
import app.video.VideoRepository
import app.wish.WishRepository
import banner.BasketStore
import checkout2.BasketService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize
import feature.FeatureFlags
import flags.Toggles
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository
import org.greenrobot.eventbus.EventBus
import product.data.ProductRepository
import sizeguide.SizeGuideRepository
import store.StoreRepository
import zalrizo.ZalrizoTracker

/**
 * The product page: the product (shown at once from what the list knew, then in full), its
 * pictures, wish, sizes, size guide, delivery dates, videos and the products viewed with it.
 * Every one-shot display flag of the state is cleared by the matching clear call once shown.
 */
class ProductDetailViewModel(
    private val productRepository: ProductRepository,
    private val videoRepository: VideoRepository,
    private val wishRepository: WishRepository,
    private val storeRepository: StoreRepository,
    private val sizeGuideRepository: SizeGuideRepository,
    private val maintenanceRepository: MaintenanceRepository,
    private val sessionManager: SessionManager2,
    private val basketStore: BasketStore,
    private val basketService: BasketService,
    private val zalrizoTracker: ZalrizoTracker,
    private val translator: Translator,
    private val featureFlags: FeatureFlags,
    private val analyticsTracker: AnalyticsTracker,
    private val accountManager: AccountManager,
    private val appStoreConfig: AppStoreConfig,
    private val remoteConfig: FirebaseRemoteConfig,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    /**
     * The single page state; each change goes through update, whose lambda is retried on
     * contention, so coroutines on IO threads do not overwrite each other's fields.
     */
    private val state = MutableStateFlow(ProductDetailState())
    /**
     * Read-only view of the state for the screen to collect.
     */
    val stateFlow: StateFlow<ProductDetailState> = state

    /**
     * Stays -1 until loadProductPage runs; loadSizeGuide and toggleWish return early while it is
     * -1, and trackProductView would send -1.
     */
    private var productId: Long = -1
    // Set when the wish star asked for a login: the wish is added once the login succeeds.
    private var wishAfterLogin = false

    /**
     * Built on first use, so every key is translated once per view model and getProductTexts
     * returns that same object afterwards.
     */
    private val productStrings by lazy {
        ProductDetailStrings(
            returnButtonDescription = translator.translate("contact_form.contact_reason_menu.return"),
            shareButtonDescription = translator.translate("product.buttons.share"),
            shareMessage = translator.translate("product.share.message"),
            shareBaseUrl = translator.translate("product.share.base_url"),
            wishButtonDescription = translator.translate("product.buttons.favorites"),
            discountFormat = translator.translate("product.info.reduction_ANDROID"),
            freeDelivery = translator.translate("products_list.free_shipping"),
            lastItem = translator.translate("cart.last_product"),
            lastItems = translator.translate("cart.last_products"),
            addToCartButton = translator.translate("product.buttons.add_to_cart"),
            stockOutButton = translator.translate("product.buttons.stockout"),
            unavailableButton = translator.translate("product.buttons.unavailable"),
            sizeGuide = translator.translate("product.info.size_guide"),
            recommendedSizeFormat = translator.translate("product.info.recommended_size"),
            exclusivityLabel = translator.translate("product.info.exclusivity"),
            ecoResponsibleLabel = translator.translate("filters.filter_by.eco"),
            videosTitle = translator.translate("product.videos.title"),
            deliverySubtitle = translator.translate("product.delivery.subtitle"),
            deliveryExpress = translator.translate("product.delivery.express"),
            deliveryFreeFast = translator.translate("product.delivery.free_fast"),
            deliveryFast = translator.translate("product.delivery.fast"),
            deliveryStandardFast = translator.translate("product.delivery.standard_fast"),
            deliveryFree = translator.translate("product.delivery.free"),
            deliveryDefault = translator.translate("product.delivery.title"),
            deliveryStandard = translator.translate("product.delivery.standard"),
            deliveryEstimatedDateFormat = translator.translate("product.delivery.estimated_date"),
            descriptionTitle = translator.translate("product.info.description"),
            certifiedProduct = translator.translate("product.info.certified"),
            crossSelling = translator.translate("product.cross_selling.title"),
            topSale = translator.translate("products_list.top"),
            new = translator.translate("products_list.new"),
            loadMoreButton = translator.translate("products_list.footer.load_more"),
        )
    }

    /**
     * Same lazy rule for the texts of the dialog that confirms a size availability alert.
     */
    private val alertStrings by lazy {
        SizeNotAvailableSuccessDialogStrings(
            title = translator.translate("alert_size.confirmation.title"),
            message = translator.translate("alert_size.confirmation.desc"),
            button = translator.translate("alert_size.confirmation.back"),
        )
    }

    fun getProductTexts(): ProductDetailStrings = productStrings

    fun getAlertTexts(): SizeNotAvailableSuccessDialogStrings = alertStrings

    fun getProductName3(product: ProductLbo): String = translator.getProductName(product)

    fun getStoreInfo(): StoreUi? = storeRepository.getStore()

    // ==================== Loading ====================

    /**
     * Shows what the caller already knows of the product at once, then loads the product, its
     * videos and the products viewed together with it.
     */
    fun loadProductPage(
        productId: Long,
        productTitle: String?,
        name: String?,
        price: Float?,
        originalPrice: Float?,
        discount: Int?,
        pictureUrl: String?,
    ) {
        // Stored before any request, so the size guide, the wish star and tracking can use the id
        // while the product is still loading.
        this.productId = productId
        // The first state uses only what is already at hand: the list picture (an empty list when
        // pictureUrl is null), the locally known wish and the alert feature flag, so the page
        // draws before any request ends.
        state.update {
            it.copy(
                temporaryProductState = TemporaryProductState(productTitle, name, price, originalPrice, discount),
                picturesUrl = listOfNotNull(pictureUrl),
                productWishItem = wishRepository.findWish(productId),
                isAvailabilityAlertEnabled = featureFlags.isEnabled(FeatureFlags.AvailabilityFeature.AVAILABILITY_ALERT),
            )
        }
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // Videos load only after this succeeds, in the same coroutine; a failure skips them
            // and goes to onFailure.
            when (val result = productRepository.getProductDetails(productId, null)) {
                is ApiResult.Success -> {
                    val product = result.data
                    // Default pictures come first, because a descending sort on a Boolean puts
                    // true first and the sort keeps the order of the rest; a product with no
                    // pictures keeps the list picture, since it inside ifEmpty is the previous
                    // state. Sharing is on only when a relative URL exists.
                    state.update {
                        it.copy(
                            product = product,
                            picturesUrl = product.pictures.orEmpty().sortedByDescending { picture -> picture.isDefault }
                                .map { picture -> picture.url }
                                .ifEmpty { it.picturesUrl },
                            isSharingEnabled = product.relativeUrl != null,
                            isFreeDelivery = isFreeDelivery(product.price),
                            deliveryMode = deliveryOf(product),
                        )
                    }
                    loadVideos(productId)
                }
                is ApiResult.Failure -> onFailure(result)
            }
        }
        // Started outside the coroutine, so recommendations load in parallel with the product and
        // still load when the product request fails.
        loadCrossSelling(productId)
    }

    private fun isFreeDelivery(price: Float?): Boolean {
        val threshold = basketService.freeShipping
        // A threshold of -1 turns free delivery off, and a missing price is never free; with a
        // threshold of 50, prices of 50 and 59.9 are free and 49.9 is not.
        return price != null && threshold != -1f && price >= threshold
    }

    private fun deliveryOf(product: Product): DeliveryOption? {
        // Without a standard date there is no delivery option at all, even when an express date is
        // known.
        val standard = product.standardDeliveryDate ?: return null
        val express = product.expressDeliveryDate
        return if (express != null) DeliveryOption.DeliveryWithExpress(standard, express)
        else DeliveryOption.StandardDeliveryOnly(standard)
    }

    private suspend fun loadVideos(productId: Long) {
        // The id is passed as a string; an empty success list turns videos off just as a failure
        // does, and a failure also clears earlier URIs.
        when (val result = videoRepository.getStoryUrlsResult(productId.toString())) {
            is ApiResult.Success -> state.update {
                it.copy(areVideosEnabled = result.data.isNotEmpty(), videoUris = result.data)
            }
            is ApiResult.Failure -> state.update { it.copy(areVideosEnabled = false, videoUris = emptyList()) }
        }
    }

    private fun loadCrossSelling(productId: Long) {
        // The loading flag stays set until the tracker's callback has built the list.
        state.update { it.copy(isCrossSellingLoading = true) }
        // Asks for at most CROSS_SELLING_MAX_PRODUCTS ids for this product, with the id narrowed
        // to Int for the tracker.
        zalrizoTracker.fetchRecommendations(productId.toInt(), CROSS_SELLING_MAX_PRODUCTS) { ids ->
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                // Null ids and the page's own product are dropped, so the product never recommends
                // itself; ids [12, null, 7] on product 7 leave [12].
                val productIds = ids.orEmpty().filterNotNull().filter { it != productId }
                // With no ids left no request is made, and a failed request gives an empty list
                // without an error toast.
                val products = if (productIds.isEmpty()) emptyList() else
                    when (val result = productRepository.getProductsByIds(productIds)) {
                        is ApiResult.Success -> result.data.map { toCrossSellingProduct(it) }
                        is ApiResult.Failure -> emptyList()
                    }
                // The remote count of products shown first falls back to 4 when it is 0 or
                // negative: 6 stays 6, 0 becomes 4.
                state.update {
                    it.copy(
                        isCrossSellingLoading = false,
                        crossSellingProducts = products,
                        initialCrossSellingProductsCount = remoteConfig.getLong(CROSS_SELLING_COUNT_KEY)
                            .takeIf { count -> count > 0 } ?: CROSS_SELLING_DEFAULT_COUNT,
                    )
                }
            }
        }
    }

    private fun toCrossSellingProduct(product: ProductLbo): CrossSellingProductState {
        // Prices follow the signed-in address's country code, else the app language, then the fr
        // prices; with none of these the price is 0.
        val country = accountManager.address?.countryIsoCode2 ?: appStoreConfig.appLanguage
        val prices = product.prices?.getPrice(country) ?: product.prices?.fr
        val price = prices?.price ?: 0f
        // Name of the first market label whose type equals the Category's name, or null.
        fun marketLabel(category: Category) =
            product.marketLabels?.firstOrNull { it.type == category.name }?.name
        // Empty strings stand in for a missing picture, title or subtitle, and the title tries the
        // display title before the first brand. A discount of 0 is hidden, and the original price
        // is kept only when it differs, so 29.9 against 29.9 gives none.
        return CrossSellingProductState(
            product = product,
            pictureUrl = product.pictureUrl ?: "",
            title = product.displayInformation?.title ?: product.brands?.firstOrNull()?.name ?: "",
            subtitle = translator.getProductName(product) ?: "",
            wishId = wishRepository.findWish(product.productID.toLong())?.id,
            discount = product.promotion?.percent?.takeIf { it != 0 },
            isTopSale = product.label == "top_sale",
            isNew = product.label == "new",
            exclusivityLabel = marketLabel(Category.EXCLUSIVITY),
            ecoResponsibleLabel = marketLabel(Category.ECO_FRIENDLY),
            isFreeDelivery = isFreeDelivery(price),
            price = price,
            originalPrice = prices?.originalPrice?.takeIf { it != price },
        )
    }

    private fun onFailure(result: ApiResult.Failure) {
        // Maintenance status codes start an availability check instead of a toast; every other
        // failure shows the translated global error, which clearAlert removes.
        if (ApiUtils.isMaintenanceStatusCodeError(result.errors)) {
            checkMaintenance()
        } else {
            state.update { it.copy(displayToastError = translator.translate("global.error")) }
        }
    }

    private fun checkMaintenance() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // A failed check shows nothing; a successful one sets the maintenance flag to the
            // opposite of the site's availability, and clearPromotion removes it.
            val result = maintenanceRepository.isSiteAvailable()
            if (result is ApiResult.Success) {
                state.update { it.copy(displaySiteInMaintenance = !result.data) }
            }
        }
    }

    // ==================== Pictures, sizes, cart ====================

    fun selectPosition(position: Int) = state.update { it.copy(selectedPicturePosition = position) }

    /** The size the size advisor recommends (null when it has none). */
    fun selectSize(size: String?) = state.update { it.copy(recommendedSize = size) }

    /**
     * A product with a single size in stock goes to the cart at once; other products open the
     * size selection. A single size out of stock opens the "notify me" screen when alerts exist.
     */
    fun addFirstSizeToCart() {
        // Does nothing until the full product has loaded.
        val product = state.value.product ?: return
        val sizes = product.sizes.orEmpty()
        // Null for zero sizes or several, so only a product with exactly one size can skip the
        // size selection.
        val onlySize = sizes.singleOrNull()
        when {
            // A single size with stock goes straight to the basket, for example M with quantity 3.
            onlySize != null && onlySize.quantity > 0 -> {
                basketStore.addOrIncrementItem(product.id, onlySize.value, onlySize.id, onlySize.quantity)
                // Tracks one unit at the product's price, and only when a price is known.
                product.price?.let { analyticsTracker.trackPurchase(it, product.id.toString(), product.name, 1) }
                EventBus.getDefault().post(Toggles(true, false, false))
            }
            // A single size without stock, with alerts enabled, becomes a ProductSize for the
            // notify-me screen, which clearFavorite hides; two sizes, no sizes, or alerts off fall
            // to the size selection, which clearDialog hides.
            onlySize != null && state.value.isAvailabilityAlertEnabled -> state.update {
                it.copy(displaySizeNotAvailable = ProductSize().apply {
                    size = onlySize.value
                    productSizeId = onlySize.id
                    quantity = onlySize.quantity
                })
            }
            else -> state.update { it.copy(displaySizeSelection = true) }
        }
    }

    fun loadSizeGuide() {
        // Needs loadProductPage first; the guide shows through displayCmsSizeGuide, which
        // clearSizeSelection hides, and failures go to onFailure.
        if (productId == -1L) return
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            when (val result = sizeGuideRepository.getSizeGuide(productId)) {
                is ApiResult.Success -> state.update {
                    it.copy(cmsSizeGuideContent = result.data, displayCmsSizeGuide = true)
                }
                is ApiResult.Failure -> onFailure(result)
            }
        }
    }

    // ==================== Wishes ====================

    /**
     * The wish star: adds or removes the product's wish, or asks for a login first. With buy set,
     * a login just succeeded for the cross-selling product that asked for it.
     */
    fun onLoginStateChanged(buy: Boolean = false) {
        // The pending cross-selling item is cleared before it is used, so it runs at most once,
        // and its wish changes only if the login succeeded.
        if (buy) {
            val pending = state.value.loginForCrossSellingWish
            state.update { it.copy(loginForCrossSellingWish = null) }
            if (pending != null && sessionManager.isLoggedIn) {
                onProductFavoriteClicked(pending)
            }
            return
        }
        // While signed out, the add is remembered for refreshFavorite and a login is requested
        // through isLoginForWishRequired, which clearError resets.
        if (!sessionManager.isLoggedIn) {
            wishAfterLogin = true
            state.update { it.copy(isLoginForWishRequired = true) }
            return
        }
        toggleWish()
    }

    /** After the login the wish star asked for: adds the wish if the login succeeded. */
    fun refreshFavorite() {
        // Once logged in, the pending flag is cleared and the wish is added only if none is held;
        // if the login failed the flag stays set, and every other path rereads the wish from the
        // repository.
        if (wishAfterLogin && sessionManager.isLoggedIn) {
            wishAfterLogin = false
            if (state.value.productWishItem == null) {
                toggleWish()
                return
            }
        }
        state.update { it.copy(productWishItem = wishRepository.findWish(productId)) }
    }

    private fun toggleWish() {
        if (productId == -1L) return
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            // The wish is read when the coroutine runs: with an id it is removed, otherwise
            // fetchWish adds it and its result becomes the held wish.
            val wish = state.value.productWishItem
            if (wish?.id != null) {
                when (val result = wishRepository.removeWish(wish.id!!)) {
                    is ApiResult.Success -> state.update { it.copy(productWishItem = null) }
                    is ApiResult.Failure -> onFailure(result)
                }
            } else {
                when (val result = wishRepository.fetchWish(productId)) {
                    is ApiResult.Success -> {
                        // Only a successful add is tracked; removals are not.
                        analyticsTracker.trackWishlistAdd(productId.toString())
                        state.update { it.copy(productWishItem = result.data) }
                    }
                    is ApiResult.Failure -> onFailure(result)
                }
            }
        }
    }

    /** The wish star of a cross-selling product; asks for a login first when signed out. */
    fun onProductFavoriteClicked(item: CrossSellingProductState) {
        // The item waits in loginForCrossSellingWish until onLoginStateChanged(buy = true) picks
        // it up.
        if (!sessionManager.isLoggedIn) {
            state.update { it.copy(loginForCrossSellingWish = item) }
            return
        }
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            val id = item.product.productID.toLong()
            // The new id is null after a removal and the created wish's id after an add; any
            // failure returns through onFailure before the list changes.
            val wishId = if (item.wishId != null) {
                when (val result = wishRepository.removeWish(item.wishId)) {
                    is ApiResult.Success -> null
                    is ApiResult.Failure -> return@launch onFailure(result)
                }
            } else {
                when (val result = wishRepository.fetchWish(id)) {
                    is ApiResult.Success -> result.data.id
                    is ApiResult.Failure -> return@launch onFailure(result)
                }
            }
            // Every cross-selling entry with the same product id gets the new wish id, so repeated
            // entries stay in step.
            state.update {
                it.copy(crossSellingProducts = it.crossSellingProducts.map { product ->
                    if (product.product.productID.toLong() == id) product.copy(wishId = wishId) else product
                })
            }
        }
    }

    // ==================== Videos, sharing, tracking ====================

    fun toggleNotification() = state.update { it.copy(isSoundEnabled = !it.isSoundEnabled) }

    /**
     * Sends productId as a string, which is -1 before loadProductPage.
     */
    fun trackProductView() = analyticsTracker.trackProductView(productId.toString())

    /**
     * Null until a product with a relative URL has loaded; otherwise the translated message, a
     * space, then the base URL joined directly to the relative one.
     */
    fun getShareText(): String? = state.value.product?.relativeUrl?.let { url ->
        "${productStrings.shareMessage} ${productStrings.shareBaseUrl}$url"
    }

    fun shareProduct(appName: String?) = analyticsTracker.trackShare(appName)

    /**
     * Day-of-week name, day number and month name in the translator's locale, with a new formatter
     * on each call.
     */
    fun formatDate(date: Date): String = SimpleDateFormat("EEEE d MMMM", translator.locale).format(date)

    // ==================== One-shot flags ====================

    /** The "notify me" alert was created: the confirmation dialog shows. */
    fun showLoginPrompt() = state.update { it.copy(displaySizeNotAvailableSuccess = true) }

    /**
     * Hides the size selection that addFirstSizeToCart opens.
     */
    fun clearDialog() = state.update { it.copy(displaySizeSelection = false) }

    /**
     * Hides the size guide that loadSizeGuide shows.
     */
    fun clearSizeSelection() = state.update { it.copy(displayCmsSizeGuide = false) }

    /**
     * Resets the login request for the product's wish.
     */
    fun clearError() = state.update { it.copy(isLoginForWishRequired = false) }

    /**
     * Hides the maintenance message set by checkMaintenance.
     */
    fun clearPromotion() = state.update { it.copy(displaySiteInMaintenance = false) }

    /**
     * Hides the notify-me screen for a single size without stock.
     */
    fun clearFavorite() = state.update { it.copy(displaySizeNotAvailable = null) }

    /**
     * Hides the alert confirmation dialog that showLoginPrompt opens.
     */
    fun clearLoading() = state.update { it.copy(displaySizeNotAvailableSuccess = false) }

    /**
     * Hides the error toast set by onFailure.
     */
    fun clearAlert() = state.update { it.copy(displayToastError = null) }

    private companion object {
        /**
         * Upper bound on the recommendation ids requested from the tracker.
         */
        const val CROSS_SELLING_MAX_PRODUCTS = 20
        /**
         * Remote config key for how many recommendations show first.
         */
        const val CROSS_SELLING_COUNT_KEY = "cross_selling_products_count"
        /**
         * Used when the remote count is 0 or less.
         */
        const val CROSS_SELLING_DEFAULT_COUNT = 4L
    }
}
