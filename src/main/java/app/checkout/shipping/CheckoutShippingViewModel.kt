/*
 * Drives the checkout delivery step: it loads the user's addresses, validates the basket for the
 * chosen address, fetches shipping options and stores the user's choices for the rest of checkout.
 * Loading starts at construction and runs in a fixed chain: loadAddresses picks an address,
 * validateCheckout rebuilds the basket, and its success callback calls loadShippings, which splits
 * the options into relay and home lists. The screen reads only the state flow, while the selected
 * basket, addresses, carrier and relay point are written into the shared checkout order holder. A
 * 503 answer while loading addresses leads to a maintenance check instead of closing the screen.
 */
package app.checkout.shipping

import account.repository.AccountDataSource
import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.checkout.model.Address2
import app.checkout.model.RelayPoint
import app.checkout.model.ShippingInfo
import app.checkout.model.toRelayPointResponse
import app.checkout.model.toSdkAddress
import app.checkout.model.toShippingResponse
import app.result.ApiResult
import app.translation.Translator
import app.util.IoDispatcherHolder
import banner.BasketStore
import checkout2.BasketService
import checkout2.CheckoutState
import com.lanlevio.lbo.base.Callback
import com.lanlevio.lbo.base.ErrorResponseList
import flags.Toggles
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lbo.sdkapifront.model.Basket
import lbo.sdkapifront.model.CheckoutCarrierV2
import lbo.sdkapifront.model.Money
import maintenance.MaintenanceRepository
import shipping.ShippingService
import org.greenrobot.eventbus.EventBus

class CheckoutShippingViewModel(
    private val accountRepository: AccountDataSource,
    private val shippingRepository: ShippingService,
    private val maintenanceRepository: MaintenanceRepository,
    private val checkoutManager: BasketService,
    private val cartManager: BasketStore,
    private val accountManager: AccountManager,
    private val translationManager: Translator,
    private val trackingManager: AnalyticsTracker,
    private val checkoutOrderHolder: CheckoutState,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {
    /**
     * Every change goes through update on this flow, so each change starts from the latest state;
     * the public state is only a read-only view of it.
     */
    private val _state = MutableStateFlow(CheckoutDeliveryState())
    val state: StateFlow<CheckoutDeliveryState> = _state

    /**
     * The texts are translated once, on first access, and reused after that.
     */
    val translations by lazy {
        DeliveryStrings(
            screenTitle = translationManager.translate("checkout.step_2.title"),
            backButtonDescription = translationManager.translate("contact_form.contact_reason_menu.return"),
            selectedStepLabel = translationManager.translate("checkout.step_1.title"),
            freeDeliveryMessage = translationManager.translate("checkout.step_2.title"),
            shippingMessage = translationManager.translate("checkout.step_3.title"),
            delayMessage = translationManager.translate("checkout.step_4.title"),
            deliveryModesTitle = translationManager.translate("checkout.step_2.delivery_address"),
            homeDelivery = translationManager.translate("checkout.step_2.home"),
            relayDelivery = translationManager.translate("checkout.step_2.relay"),
            freeDelivery = translationManager.translate("checkout.step_2.fees.free"),
            updateAddressButton = translationManager.translate("checkout.step_2.address.buttons.change"),
            deliveryNotice = translationManager.translate("checkout.step_2.express_delivery_not_available"),
        )
    }

    /**
     * Loading starts as soon as the view model is created, so the screen needs no separate start
     * call.
     */
    init {
        loadAddresses()
    }

    /**
     * The price and item list are read before the reload and compared with the reloaded basket, so
     * this must run before anything else replaces the basket in the checkout manager.
     */
    private fun verifyBasket() {
        val previousAmount = checkoutManager.price2
        val previousBasket = checkoutManager.basket

        checkoutManager.loadBasket(object : Callback<Basket> {
            override fun ok(basket: Basket) {
                if (checkoutManager.price2 != previousAmount) {
                    addError(translationManager.translate("checkout.step_2.error.price_updated"))
                }
                checkoutOrderHolder.basket = basket
                // Each earlier item that is gone or has a lower quantity adds its own error, so
                // the same message can appear several times in the list.
                previousBasket.basketItems.forEach { item ->
                    val basketItem =
                        basket.basketItems.firstOrNull { item.productId == it.productId }
                    when {
                        basketItem == null -> addError(translationManager.translate("checkout.step_2.error.quantity_updated"))
                        basketItem.quantity < item.quantity -> addError(
                            translationManager.translate("checkout.step_2.error.quantity_updated")
                        )
                    }
                }
            }

            // A failed reload is ignored, so no error is shown and the state does not change.
            override fun nok(e: ErrorResponseList?) {}
        })
    }

    /**
     * If the site is available, shouldClose is set and the maintenance flag stays cleared; if it
     * is not, the maintenance flag is set and the screen stays open. A failed check closes the
     * screen.
     */
    private fun checkMaintenance() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            when (val result = maintenanceRepository.isSiteAvailable()) {
                is ApiResult.Success -> _state.update {
                    it.copy(
                        progressMessage = null,
                        isSiteInMaintenance = !result.data,
                        shouldClose = result.data,
                    )
                }
                is ApiResult.Failure -> _state.update { it.copy(progressMessage = null, shouldClose = true) }
            }
        }
    }

    /**
     * The chosen address is stored as the billing address before the basket is created, and on
     * success it is replaced by the account's address whenever one exists.
     */
    private fun validateCheckout(address: Address2) {
        _state.update { it.copy(progressMessage = translationManager.translate("cart.loading_validate")) }
        checkoutOrderHolder.billingAddress = address.toSdkAddress()

        checkoutManager.createBasket(cartManager.cart, cartManager.promotion, object : Callback<Basket> {
            override fun ok(basket: Basket) {
                // An empty code and 0f are sent when the basket has no promotion or no price with
                // the default carrier.
                trackingManager.trackBasketUpdate(
                    basket.basketItems,
                    basket.basketPromotion?.code ?: "",
                    basket.priceWithDefaultCarrier ?: 0f, ""
                )

                checkoutOrderHolder.basket = basket
                checkoutOrderHolder.billingAddress = accountManager.address ?: address.toSdkAddress()
                EventBus.getDefault().post(Toggles(false, false, false))
                _state.update { it.copy(progressMessage = null) }
                // Shipping options are requested only after the basket was created, because
                // loadShippings needs the basket price, product ids and weight that the holder
                // exposes.
                loadShippings(address)
            }

            override fun nok(errorResponseList: ErrorResponseList) {
                addError(translationManager.translate("cart.error_cannot_validate_basket"))
                _state.update { it.copy(progressMessage = null, shouldClose = true)
                }
            }
        })
    }

    /**
     * A new list is built, because the state must receive a new value and not have its old list
     * changed in place.
     */
    private fun addError(message: String) {
        _state.update {
            val errors = it.toastMessages.toMutableList()
            errors.add(message)
            it.copy(toastMessages = errors)
        }
    }

    private fun loadShippings(deliveryAddress: Address2?) {
        // A null address is accepted: the state then has no address, the billing address is
        // cleared and the country defaults to "fr".
        _state.update { it.copy(address = deliveryAddress) }
        checkoutOrderHolder.billingAddress = deliveryAddress?.toSdkAddress()
        // If product ids, price or weight are missing, no request is sent: the basket is reloaded
        // without a callback, a generic error is added and the screen is asked to close.
        if (checkoutOrderHolder.productIds == null
        || checkoutOrderHolder.basketPrice== null
        || checkoutOrderHolder.weight2 == null) {
            checkoutManager.loadBasket(null)
            addError(translationManager.translate("global.error"))
            _state.update {
                it.copy(shouldClose = true)
            }
            return
        }
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            _state.update { it.copy(isLoadingShippings =  true) }

            val countryIsoCode = deliveryAddress?.country?.isoCode ?: "fr"
            // The price is sent in hundredths and cut off by toLong, so 12.5 becomes 1250 and
            // 12.999 becomes 1299.
            val amount = (checkoutOrderHolder.basketPrice * 100).toLong()
            val response = shippingRepository.fetchShippingOptions(
                checkoutOrderHolder.productIds,
                amount,
                checkoutOrderHolder.weight2.toLong(),
                countryIsoCode,
                checkoutOrderHolder.promotionCode,
            )
            when (response) {
                is ApiResult.Success -> {
                    // Entries are sorted by comparing their type with the enum names, so an entry
                    // of any other type ends up in neither list.
                    val relayPoints = response.data.filter { it.type == CarrierType.point_relais.toString() }
                    val homeDeliveries = response.data.filter { it.type == CarrierType.domicile.toString() }

                    _state.update {
                        it.copy(
                            isLoadingShippings = false,
                            relayPointShippings = relayPoints,
                            homeShippings = homeDeliveries,
                            shouldShowDeliveryNotice = !response.data.hasLongDelivery(),
                        )
                    }
                }
                is ApiResult.Failure -> {

                    // The request parameters are joined into one text so that both error logs show
                    // what was sent.
                    val message = "productIDs : " + checkoutOrderHolder.productIds +
                            " price : " + amount +
                            " weight: " + checkoutOrderHolder.weight2 +
                            " countryIsocode: " + countryIsoCode +
                            " promotionCode: " + checkoutOrderHolder.promotionCode

                    val e = Exception("Get Shippings Service Error")
                    trackingManager.logException(e, response.errors.toString(), message)
                    trackingManager.logApiError( ErrorResponseList.getException(response.errors), message, "Shippings")

                    // Only the loading flag is cleared on failure; the lists that were loaded
                    // before stay in the state.
                    _state.update { it.copy(isLoadingShippings = false) }
                }
            }

        }
    }

    // True when at least one shipping arrives within two days of its shipping date
    private fun Iterable<ShippingInfo>.hasLongDelivery() = any {
        // Only whole days count, so shipping on the 1st and delivery on the 3rd gives 2 and
        // passes, while a delivery date before the shipping date gives a negative value and passes
        // too.
        val days = ChronoUnit.DAYS.between(it.shippingDate, it.deliveryDate)
        days <= 2
    }

    /**
     * Only the first equal message is removed, so each copy of a repeated error needs its own
     * call.
     */
    fun removeError(message: String) {
        _state.update {
            val errors = it.toastMessages.toMutableList()
            errors.remove(message)
            it.copy(toastMessages = errors)
        }
    }

    /**
     * Only the holder changes here; the screen state is left as it is.
     */
    fun selectRelayPoint(relayPoint: RelayPoint) {
        checkoutOrderHolder.relayPoint = relayPoint.toRelayPointResponse()
    }

    fun selectShipping(shipping: ShippingInfo) {
        // A price is stored only when both the amount and the currency exist; otherwise the
        // carrier gets no price.
        val money = if (shipping.price != null && shipping.currency != null) {
            Money(shipping.price.toInt(), shipping.currency)
        } else null

        val checkoutCarrier = CheckoutCarrierV2(
            shipping.shippingDate,
            shipping.deliveryDate,
            shipping.id.toInt(),
            money
        )
        checkoutOrderHolder.carrier = checkoutCarrier
        checkoutOrderHolder.shippingResponse = shipping.toShippingResponse()

        // Only home delivery copies the current billing address into the delivery address; relay
        // options rely on the relay point chosen through selectRelayPoint.
        if (shipping.type == CarrierType.domicile.toString()) {
            val adress = checkoutOrderHolder.billingAddress
            checkoutOrderHolder.setDeliveryAddress(adress)
        }
    }

    /**
     * This clears only the maintenance flag; the list of toast messages stays unchanged.
     */
    fun clearErrors() {
        _state.update {
            it.copy(isSiteInMaintenance = false)
        }
    }

    /**
     * The shipping request and the basket reload start one after the other without waiting for
     * each other, so their results can reach the state in any order.
     */
    fun selectAddress(address: Address2?) {
        loadShippings(address)
        verifyBasket()
    }

    fun loadAddresses() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            _state.update { it.copy(progressMessage = translationManager.translate("cart.loading_validate")) }
            when (val response = accountRepository.getAddresses()) {
                is ApiResult.Success -> {
                    // The default address wins, and the first address is used when none is marked
                    // default; an empty list gives null and opens the address form instead.
                    val addresses = response.data.firstOrNull { it.isDefault == true } ?: response.data.getOrNull(0)
                    if (addresses != null) {
                        validateCheckout(addresses)
                    } else {
                        _state.update { it.copy(progressMessage = null, shouldDisplayAddressForm = true) }
                    }
                }
                is ApiResult.Failure -> {
                    addError(translationManager.translate("cart.error_cannot_validate_basket"))
                    // A 503 answer triggers a maintenance check
                    if (response.errors.errorResponses.any { it.code == 503 }) {
                        checkMaintenance()
                    } else {
                        _state.update { it.copy(progressMessage = null, shouldClose = true) }
                    }
                }
            }
        }
    }

    /**
     * The shared order is reset, so all choices stored by this screen are lost.
     */
    fun clearCheckoutOrder() {
        checkoutOrderHolder.reset()
    }

    fun setStep(type: DeliveryType) {
        _state.update {
            it.copy(selectedDeliveryType = type)
        }
    }

    /**
     * This only hides the address form; the progress message is not changed here.
     */
    fun resetLoading() {
        _state.update {
            it.copy(shouldDisplayAddressForm = false)
        }
    }

}
