/*
 * Drives the cart screen through one CartState held in a MutableStateFlow and replaced by
 * copy-based updates, mostly from IO-dispatcher coroutines. At construction and on every
 * onCartUpdated call, observeCart reads the stored cart. Items get their product details fetched,
 * merged into display rows and their promo code rechecked. An empty cart shows wishlist products
 * for logged-in users, or up to ten top sellers when logged out or when the wishlist is empty or
 * fails. Quantity changes, removals and direct adds edit the stored cart and post a Toggles event
 * on the default EventBus; onCartUpdated takes that event type and refreshes shipping, discount
 * and messages.
 */
package cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.AccountManager
import app.analytics.AnalyticsTracker
import app.basket.BasketItem2
import app.checkout.model.WishItem
import app.di2.SessionManager2
import connectivity.ConnectivityEvent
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
import com.lanlevio.lbo.product.model.ProductLbo
import flags.Toggles
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import product.data.ProductRepository
import search4.SearchViewModel
import java.text.NumberFormat
import java.util.Locale

/**
 * ViewModel gérant l'écran panier.
 *
 * Orchestre les interactions entre l'écran et les managers de checkout,
 * de wishlist, d'authentification et de suivi analytique.
 */
class CartViewModel(
    private val productRepository: ProductRepository,
    private val wishRepository: WishRepository,
    private val authenticationManager: SessionManager2,
    private val cartManager: BasketStore,
    private val checkoutManager: BasketService,
    private val accountManager: AccountManager,
    private val translationManager: Translator,
    private val trackingManager: AnalyticsTracker,
    private val appConfiguration: AppStoreConfig,
    private val coroutineDispatchers: IoDispatcherHolder
) : ViewModel() {

    /**
     * Private mutable source of screen state; callers see it read-only through state, and every
     * change goes through update so concurrent coroutines do not lose each other's edits.
     */
    private val uiState = MutableStateFlow(CartState())
    val state: StateFlow<CartState> = uiState

    /**
     * Read once at construction, so a later change to the checkout manager's threshold does not
     * reach the product rows built by buildProductUiModels.
     */
    private val freeShippingThreshold: Float = checkoutManager.freeShipping
    /**
     * Lets onNetworkChanged skip a basket reload on the first connectivity event it receives.
     */
    private var networkEventSeen = false

    /**
     * Starts loading as soon as the ViewModel exists; the flow holds the default CartState until
     * the first fetch completes.
     */
    init {
        observeCart()
    }

    /**
     * Resolved on first access and cached for the ViewModel's lifetime; updateShippingInfo,
     * addSizeToCart and refreshPromoState read their helper and error texts from it.
     */
    val cartLabels: CartStrings by lazy {
        CartStrings(
            title = translationManager.getTranslation("cart.title"),
            modifyButton = translationManager.getTranslation("cart.modify"),
            endModifyButton = translationManager.getTranslation("cart.modify_end"),
            noInternetHelper = translationManager.getTranslation("no_internet.title"),
            lastProduct = translationManager.getTranslation("cart.last_product"),
            lastProducts = translationManager.getTranslation("cart.last_products"),
            quantity = translationManager.getTranslation("cart.quantity"),
            removeFromCart = translationManager.getTranslation("wishlist.accessibility_actions.remove_from_cart"),
            discountTitle = translationManager.getTranslation("cart.code_promo_cart_title"),
            discountCode = translationManager.getTranslation("cart.code_promo_code"),
            discountEntryTitle = translationManager.getTranslation("cart.promo_code_title"),
            discountEntryPlaceholder = translationManager.getTranslation("cart.enter_promo_code"),
            discountEntryValidateButton = translationManager.getTranslation("cart.validate"),
            invalidDiscountCode = translationManager.getTranslation("cart.code_promo_invalid"),
            discountPrice = translationManager.getTranslation("cart.discount"),
            deliveryPrice = translationManager.getTranslation("cart.shipping"),
            freeDelivery = translationManager.getTranslation("cart.free_shipping"),
            remainingPriceForFreeDelivery = translationManager.getTranslation("cart.price_remaining_for_free_shipping_ANDROID"),
            totalPrice = translationManager.getTranslation("cart.total"),
            validateCartButton = translationManager.getTranslation("cart.validate_cart"),
            validateLoadingMessage = translationManager.getTranslation("cart.loading_validate"),
            validateError = translationManager.getTranslation("cart.error_cannot_validate_basket"),
            emptyCart = translationManager.getTranslation("cart.empty_cart"),
            recommendations = translationManager.getTranslation("cart.top_sales_title"),
            addToCart = translationManager.getTranslation("wishlist.accessibility_actions.add_to_cart"),
            addToCartConfirmation = translationManager.getTranslation("banner.add_to_cart_confirmation"),
            maxQuantityReached = translationManager.getTranslation("product.info.quantity_max"),
            noInternetBanner = translationManager.getTranslation("global.no_internet"),
            quantitySelectorTitle = translationManager.getTranslation("update_quantity.title")
        )
    }

    /**
     * Texts for the dialog opened when addSizeToCart sets displaySizeNotAvailableForProduct; also
     * resolved once, on first access.
     */
    val alertSizeLabels: SizeNotAvailableDialogStrings by lazy {
        SizeNotAvailableDialogStrings(
            title = translationManager.getTranslation("alert_size.confirmation.title"),
            message = translationManager.getTranslation("alert_size.confirmation.desc"),
            button = translationManager.getTranslation("alert_size.confirmation.back")
        )
    }

    /**
     * Charge les produits les plus vendus pour proposer des recommandations lorsque le panier est vide.
     */
    private fun loadTopSales() {
        // Success replaces recommendations with at most the first ten products and empties
        // cartItems; failure empties both lists; any other result leaves the state untouched.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            when (val result =
                productRepository.getProductsByCategory(SearchViewModel.SearchSort.TOPSALES)) {
                is ApiResult.Success<List<ProductLbo>> -> uiState.update { 
                    it.copy(
                        cartItems = emptyList(),
                        recommendedProducts = buildProductUiModels(result.data.take(10))
                    )
                }
                is ApiResult.Failure -> uiState.update { 
                    it.copy(
                        cartItems = emptyList(),
                        recommendedProducts = emptyList()
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Convertit les produits Lbo en modèle d'affichage riche.
     */
    private fun buildProductUiModels(products: List<ProductLbo>): List<WishProductItemState> {
        // Uses the account address's two-letter country code when an address exists, and falls
        // back to the app language otherwise.
        val countryCode = accountManager.address?.countryIsoCode2 ?: appConfiguration.appLanguage
        return WishProductItemView.toDisplayItems(
            countryIsoCode = countryCode,
            freeShippingThreshold = freeShippingThreshold,
            products = products,
            wishList = null,
            nameProvider = { translationManager.getProductName(it) }
        )
    }

    /**
     * Charge les produits de la wishlist pour les suggérer dans le panier vide.
     */
    private fun loadWishlistProducts(wishes: List<WishItem>) {
        // Only the product ids of the wishes are sent; as with top sales, at most ten fetched
        // products become recommendations.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            val ids = wishes.map { it.product }
            when (val result = productRepository.getProductsByIds(ids)) {
                is ApiResult.Success<List<ProductLbo>> -> uiState.update { 
                    it.copy(
                        cartItems = emptyList(),
                        recommendedProducts = buildProductUiModels(result.data.take(10))
                    )
                }
                is ApiResult.Failure -> uiState.update { 
                    it.copy(
                        cartItems = emptyList(),
                        recommendedProducts = emptyList()
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Affiche un message temporaire, par exemple après ajout au panier.
     */
    private fun showTemporaryMessage() {
        // Raises the added-to-cart flag for 2000 ms, then lowers it. A second call inside that
        // window does not extend it, because the first coroutine still clears the flag at its own
        // deadline.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            uiState.update { it.copy(displayAddedToCart = true) }
            delay(2000)
            uiState.update { it.copy(displayAddedToCart = false) }
        }
    }

    /**
     * Calcule le montant total de réduction applicable au panier.
     */
    private fun updateDiscount() {
        // Adds up the markdown of every basket line whose original price is above its current
        // price; lines with a missing price or no markdown add zero. Example: lines at 50→40 and
        // 30→30 give 10.
        val discount = checkoutManager.basket?.basketItems?.fold(0.0) { acc, item ->
            if (item.originPrice != null && item.price != null && item.originPrice!! > item.price!!) {
                acc + (item.originPrice!!.toDouble() - item.price!!)
            } else acc
        }?.toFloat() ?: 0f
        // The coupon discount from the basket promotion is added on top, with zero when there is
        // no promotion; in the example a coupon of 5 makes 15.
        val couponDiscount = checkoutManager.getBasketPromotion()?.discount ?: 0f
        val totalDiscount = discount + couponDiscount
        uiState.update { 
            // A positive total is formatted as a French-locale euro amount (15 becomes "15,00 €");
            // a total of zero or less stores null.
            val formattedDiscount = if (totalDiscount > 0) NumberFormat.getCurrencyInstance(Locale.FRANCE).format(totalDiscount) else null
            it.copy(totalDiscount = formattedDiscount)
        }
    }

    /**
     * Met à jour les informations de livraison (gratuit ou non).
     */
    private fun updateShippingInfo() {
        // Amounts here use the French locale, while the remaining-amount label below formats its
        // number with the device's default locale.
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.FRANCE)
        val carrier = checkoutManager.defaultCarrierPrice
        val isFreeDelivery = carrier?.freeShipping == true
        val freeShippingAmount = carrier?.freeShippingAmount
        // With a free-shipping amount of 100 and a basket price of 60, remaining is 40 and
        // progress is 0.6. Both stay null when the carrier has no free-shipping amount, and
        // progress also stays null when that amount is zero or less.
        val remaining = freeShippingAmount?.minus(checkoutManager.price)
        val progress = freeShippingAmount?.let {
            if (it > 0) checkoutManager.price / it else null
        }

        // The delivery price is blank once free shipping applies. The remaining-amount label
        // replaces "%1" in the translated text with two decimals and is set only while something
        // remains. Progress is kept only below 1, so a price of 120 against 100 leaves both values
        // null.
        uiState.update { 
            it.copy(
                isFreeDelivery = isFreeDelivery,
                deliveryPrice = if (isFreeDelivery) "" else currencyFormat.format(checkoutManager.carrierPrice),
                freeDeliveryRemainingPrice = remaining?.takeIf { r -> r > 0 }?.let { format ->
                    cartLabels.remainingPriceForFreeDelivery.replace("%1", "%.2f".format(Locale.getDefault(), format))
                },
                freeDeliveryProgress = progress?.takeIf { p -> p < 1.0f },
                totalPrice = currencyFormat.format(checkoutManager.priceWithDefaultCarrier)
            ) 
        }
    }

    /**
     * Associe les informations produit (Lbo) aux articles du panier.
     */
    private fun mergeCartItems(
        products: List<ProductLbo>,
        cart: List<BasketItem2>
    ): List<CartProductItemState> {
        // The country code selects which per-country price entry each row shows, as in
        // buildProductUiModels.
        val countryCode = accountManager.address?.countryIsoCode2 ?: appConfiguration.appLanguage
        // Last-available tracking is reset before the rows are rebuilt, then refilled through
        // checkLastAvailable for each matched item below.
        cartManager.clearLastAvailable()
        // Cart lines with no matching fetched product, or with a quantity of zero or less, are
        // dropped from the display. Each kept line gets its product assigned onto the BasketItem2
        // instance passed in.
        return cart.mapNotNull { cartItem ->
            products.find { it.productID.toLong() == cartItem.id }?.takeIf { cartItem.quantity > 0 }?.also { product ->
                cartItem.product = product
                cartManager.checkLastAvailable(cartItem, checkoutManager)
            }?.let {
                // The cart line's name, which addSizeToCart matches against the size label, is
                // appended in parentheses to the product name when it is non-empty, e.g. "Shirt
                // (M)".
                val productName = cartItem.name?.takeIf { p -> p.isNotEmpty() }?.let { format ->
                    translationManager.getProductName(it) + " ($format)"
                } ?: translationManager.getProductName(it)
                val price = it.prices.getPrice(countryCode)
                val pictureUrl = it.pictureUrl
                // Must run after the product is attached above, because findQuantityAvailable
                // reads the product's sizes through the cart line.
                val quantityAvailable = findQuantityAvailable(cartItem)
                // The heading falls back from the display title to the first brand, then the first
                // artist, then an empty string.
                val designerName = it.displayInformation?.title
                    ?: it.brands?.getOrNull(0)?.name
                    ?: it.artists?.getOrNull(0)?.name
                    ?: ""

                // Prices are line totals. A unit price of 20 with an original price of 25 and
                // quantity 3 gives 60 and 75; originalPrice is null when both unit prices are
                // equal.
                CartProductItemState(
                    cartProduct = cartItem,
                    pictureUrl = pictureUrl,
                    remainingQuantity = quantityAvailable,
                    title = designerName,
                    name = productName,
                    quantity = cartItem.quantity,
                    price = price.price * cartItem.quantity,
                    originalPrice = price.originalPrice.takeIf { p -> p != price.price }?.let { format -> format * cartItem.quantity }
                )
            }
        }
    }

    /**
     * Charge les informations de chaque article du panier depuis le dépôt.
     */
    private fun loadCartProductDetails(cartProducts: List<BasketItem2>) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            val ids = cartProducts.map { it.id }
            when (val result = productRepository.getProductsByIds(ids)) {
                is ApiResult.Success<List<ProductLbo>> -> {
                    uiState.update { 
                        it.copy(
                            cartItems = mergeCartItems(result.data, cartProducts),
                            recommendedProducts = emptyList()
                        ) 
                    }
                    // A code set with applyPromoCode is judged here, the next time the cart
                    // products load successfully.
                    refreshPromoState()
                }

                is ApiResult.Failure -> uiState.update { 
                    it.copy(
                        cartItems = emptyList(),
                        recommendedProducts = emptyList()
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Lit le contenu du panier et charge les produits correspondants, ou la wishlist si le panier est vide.
     */
    private fun observeCart() {
        // Reads productCart and then only starts further coroutines; results arrive
        // asynchronously, so code running right after this call still sees the previous state.
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            val cartItems = cartManager.cart.productCart
            if (cartItems.isNotEmpty()) {
                loadCartProductDetails(cartItems)
            } else {
                loadWishlist()
            }
        }
    }

    /**
     * Charge la wishlist puis les produits associés pour proposer des recommandations
     * lorsque le panier est vide.
     */
    private fun loadWishlist() {
        // Logged-out users go straight to top sellers without a wishlist request.
        if (authenticationManager.isLoggedIn) {
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                when (val result = wishRepository.getWishes()) {
                    is ApiResult.Success<List<WishItem>> -> {
                        // Both branches clear cartItems first, so old cart rows disappear before
                        // the recommendations arrive.
                        if (result.data.isNotEmpty()) {
                            uiState.update { it.copy(cartItems = emptyList()) }
                            loadWishlistProducts(result.data)
                        } else {
                            uiState.update { it.copy(cartItems = emptyList()) }
                            loadTopSales()
                        }
                    }

                    is ApiResult.Failure -> {
                        uiState.update { it.copy(cartItems = emptyList()) }
                        loadTopSales()
                    }
                    else -> null
                }
            }
        } else {
            loadTopSales()
        }
    }

    /**
     * Détermine la quantité maximale disponible d’un article du panier.
     */
    private fun findQuantityAvailable(cartProduct: BasketItem2): Int? {
        // Returns null when there is no basket or no basket line matches. Sized products whose
        // basket line has a size id match cartProduct.time against that id; otherwise product ids
        // are compared.
        return checkoutManager.basket?.basketItems
            ?.find { basketProduct ->
                if (cartProduct.product?.sizes?.isNotEmpty() == true && basketProduct.productSizeId != null) {
                    cartProduct.time == basketProduct.productSizeId!!.toLong()
                } else {
                    cartProduct.product.productID == basketProduct.productId
                }
            }?.quantityAvailable
    }

    /**
     * Ajoute une taille au panier ou incrémente la quantité existante.
     */
    private fun addSizeToCart(product: ProductLbo) {
        // Only the first size is considered; onAddToCart calls this only for products whose size
        // list is non-empty.
        val selectedSize = product.sizes[0]
        if (selectedSize.quantity > 0) {
            val current = cartManager.cart.productCart.firstOrNull { item ->
                item.id == product.productID.toLong() && item.name.equals(selectedSize.size, ignoreCase = true)
            }
            // When the existing line already holds exactly the size's stock quantity, the add is
            // refused with the max-quantity toast, and nothing is tracked or posted.
            if (current != null && current.quantity == selectedSize.quantity) {
                uiState.update { it.copy(displayToastError = cartLabels.maxQuantityReached) }
                return
            }

            // Tracks one unit at the product's French price before the cart changes.
            trackingManager.trackCheckoutPayment(
                product.prices.fr.price,
                product.productID.toString(),
                translationManager.getProductName(product),
                1
            )
            cartManager.addOrIncrementItem(
                product.productID.toLong(),
                selectedSize.size,
                selectedSize.productSizeId,
                selectedSize.quantity
            )
            EventBus.getDefault().post(Toggles(true, false, false))
        } else {
            // A size with no stock instead opens the not-available dialog with the product and
            // that size; clearSelectedProduct closes it.
            uiState.update { it.copy(displaySizeNotAvailableForProduct = Pair(product, selectedSize)) }
        }
    }

    /**
     * A promotion counts only when its code is non-empty. A valid one is shown. An invalid one is
     * removed from both the cart store and the checkout manager and triggers the invalid-code
     * toast. With no promotion, the shown code is cleared.
     */
    private fun refreshPromoState() {
        val promo = checkoutManager.getBasketPromotion()?.takeIf { it.code?.isNotEmpty() == true }
        if (promo?.valid == true) {
            uiState.update { it.copy(discountCode = promo) }
        } else if (promo != null) {
            cartManager.clearPromoCode()
            checkoutManager.clearPromotion()
            uiState.update { it.copy(discountCode = null, displayToastError = cartLabels.invalidDiscountCode) }
        } else {
            uiState.update { it.copy(discountCode = null) }
        }
    }

    /**
     * observeCart always reloads the rows, and updateDiscount always runs. With all three flags
     * false and items in the cart, shipping is recomputed. Enabled without sorted shows the
     * added-to-cart message, and any flag set reloads the basket.
     */
    fun onCartUpdated(event: Toggles) {
        observeCart()
        if (!event.enabled && !event.sorted && !event.expanded && cartManager.itemCount > 0) {
            updateShippingInfo()
        }
        if (event.enabled && !event.sorted) {
            showTemporaryMessage()
        }
        if (event.enabled || event.sorted || event.expanded) {
            checkoutManager.loadBasket(null)
        }
        updateDiscount()
    }

    /**
     * The first event only records connectivity; only later events reporting a connection reload
     * the basket. For example, connected, then disconnected, then connected reloads once.
     */
    fun onNetworkChanged(event: ConnectivityEvent) {
        setNetworkAvailable(event.isConnected)
        if (networkEventSeen && event.isConnected) {
            checkoutManager.loadBasket(null)
        }
        networkEventSeen = true
    }

    fun isLoggedIn(): Boolean = authenticationManager.isLoggedIn

    /**
     * Lowers displayCheckoutProcess, which validateCart raises for logged-in users.
     */
    fun clearError() = uiState.update { it.copy(displayCheckoutProcess = false) }

    fun setNetworkAvailable(hasNetwork: Boolean) = uiState.update { it.copy(displayNoNetwork = !hasNetwork) }

    fun setLoading(isLoading: Boolean) = uiState.update { it.copy(isLoading = isLoading) }

    /**
     * Lowers displayLogin, which validateCart raises for logged-out users.
     */
    fun resetDialogs() = uiState.update { it.copy(displayLogin = false) }

    /**
     * The stored line is found by id and name, which holds the size label, so two sizes of one
     * product are separate lines. A line that is not found is ignored, with no tracking and no
     * event.
     */
    fun updateCartQuantity(cartProduct: BasketItem2, quantity: Int) {
        val cartItems = cartManager.cart.productCart
        val itemIndex = cartItems.indexOfFirst { c ->
            c.id == cartProduct.id && c.name == cartProduct.name
        }

        if (itemIndex != -1) {
            cartManager.updateQuantity(itemIndex, quantity)
            // Tracking sends the new quantity rather than the change, and passes a null product or
            // price through as is.
            trackingManager.trackCheckoutPayment(
                cartProduct.product?.prices?.fr?.price,
                cartProduct.id.toString(),
                translationManager.getProductName(cartProduct.product),
                quantity
            )
            EventBus.getDefault().post(Toggles(true, true, false))
        }
    }

    fun clearSelectedProduct() {
        uiState.update { it.copy(displaySizeNotAvailableForProduct = null) }
    }

    fun clearSizeNotAvailableSuccess() {
        uiState.update { it.copy(displaySizeNotAvailableSuccess = false) }
    }

    /**
     * Raises displaySizeNotAvailableSuccess; clearSizeNotAvailableSuccess lowers it.
     */
    fun showDalbeTra() {
        uiState.update { it.copy(displaySizeNotAvailableSuccess = true) }
    }

    fun clearAlertDialog() {
        uiState.update { it.copy(displaySizeSelectionForProduct = null) }
    }

    /**
     * Clears only the toast message and leaves every other flag as it is.
     */
    fun resetState() {
        uiState.update { it.copy(displayToastError = null) }
    }

    /**
     * Logged-in users get the checkout flag and others get the login flag; the cart contents are
     * not checked here.
     */
    fun validateCart() {
        if (authenticationManager.isLoggedIn) {
            uiState.update { it.copy(displayCheckoutProcess = true) }
        } else {
            uiState.update { it.copy(displayLogin = true) }
        }
    }

    /**
     * The code is stored and the basket reloaded; whether the code is valid is decided later by
     * refreshPromoState.
     */
    fun applyPromoCode(code: String) {
        cartManager.setPromoCode(code)
        checkoutManager.loadBasket(null)
    }

    /**
     * Products without sizes are ignored. When the first size label passes RegionChecker's
     * isTurkeyRegion check, the product is added directly; otherwise
     * displaySizeSelectionForProduct asks for a size, and clearAlertDialog clears it.
     */
    fun onAddToCart(product: ProductLbo) {
        if (product.sizes?.isNotEmpty() == true) {
            val size = product.sizes[0]
            if (with(RegionChecker) { size.size.isTurkeyRegion() }) {
                addSizeToCart(product)
            } else {
                uiState.update { it.copy(displaySizeSelectionForProduct = product) }
            }
        }
    }

    /**
     * The shown code is cleared first, so the state drops it before the basket reload finishes.
     */
    fun removePromoCode() {
        uiState.update { it.copy(discountCode = null) }
        cartManager.clearPromoCode()
        checkoutManager.loadBasket(null)
    }

    /**
     * The size check reads the displayed rows from before this removal, since they change only
     * after observeCart reloads. Removing the last shown row therefore also clears the whole cart
     * and its promo code.
     */
    fun removeFromCart(cartProduct: BasketItem2) {
        cartManager.removeItem(cartProduct)
        if (state.value.cartItems.size == 1) {
            cartManager.clearCart()
            cartManager.clearPromoCode()
        }
        EventBus.getDefault().post(Toggles(false, false, true))
    }

    fun getProductName2(productLbo: ProductLbo): String = translationManager.getProductName(productLbo)
}
