package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import lbo.sdkapifront.model.ActiveCheckoutRequestV2
import lbo.sdkapifront.model.Basket
import lbo.sdkapifront.model.CarrierFreeShipping
import lbo.sdkapifront.model.CheckoutConfirm
import lbo.sdkapifront.model.CheckoutOrderV2
import lbo.sdkapifront.model.CreditVoucherList
import lbo.sdkapifront.model.PaymentGroupResponse
import lbo.sdkapifront.model.StartCheckoutSessionRequest
import lbo.sdkapifront.model.StartCheckoutSessionResponse
import okhttp3.OkHttpClient

/**
 * Basket pricing and the checkout: payment methods, credits and vouchers, the payment session,
 * orders and their transactions. Each call blocks and returns the model, or throws
 * ClientException/ServerException.
 */
class CheckoutApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    /** The basket priced by the server: line prices and stock, promotion, weight and default carrier. */
    fun basket(basket: Basket): Basket =
        request<Basket, Basket>(RequestConfig(RequestMethod.POST, "/basket", body = basket)).bodyOrThrow()

    /** The basket amount from which delivery is free. */
    fun carrierFreeShipping(): CarrierFreeShipping =
        request<Unit, CarrierFreeShipping>(RequestConfig(RequestMethod.GET, "/carriers/free-shipping")).bodyOrThrow()

    /** The state of a payment transaction and its order. */
    fun getTransaction(transactionId: Long): CheckoutConfirm =
        request<Unit, CheckoutConfirm>(RequestConfig(RequestMethod.GET, "/secure/checkout/transactions/$transactionId")).bodyOrThrow()

    /** The credits and vouchers the customer can use on an order of this amount. */
    fun getCreditsAndVouchers(amount: Float): CreditVoucherList =
        request<Unit, CreditVoucherList>(RequestConfig(RequestMethod.GET, "/secure/checkout/credits-vouchers",
            query = mapOf("amount" to listOf(amount.toString())))).bodyOrThrow()

    /** Places the order and pays it with the card token of the payment session opened by startCheckoutSession. */
    fun payWithToken(token: String, request: ActiveCheckoutRequestV2): CheckoutConfirm =
        this.request<ActiveCheckoutRequestV2, CheckoutConfirm>(RequestConfig(RequestMethod.POST, "/secure/checkout/sessions/$token/pay", body = request)).bodyOrThrow()

    /** Opens a payment session: the payment provider's token and the customer's saved cards. */
    fun startCheckoutSession(request: StartCheckoutSessionRequest): StartCheckoutSessionResponse =
        this.request<StartCheckoutSessionRequest, StartCheckoutSessionResponse>(RequestConfig(RequestMethod.POST, "/secure/checkout/sessions", body = request)).bodyOrThrow()

    /** Places an order paid by a method other than a card (PayPal, cheque, transfer, credits). */
    fun submitOrder(checkoutOrderV2: CheckoutOrderV2): CheckoutConfirm =
        request<CheckoutOrderV2, CheckoutConfirm>(RequestConfig(RequestMethod.POST, "/secure/checkout/orders", body = checkoutOrderV2)).bodyOrThrow()

    /** The payment methods, by group, offered for a country and an amount in cents. */
    fun getPaymentGroups(countryCode: String, amount: Int): List<PaymentGroupResponse> =
        request<Unit, List<PaymentGroupResponse>>(RequestConfig(RequestMethod.GET, "/secure/checkout/payment-groups",
            query = mapOf("countryCode" to listOf(countryCode), "amount" to listOf(amount.toString())))).bodyOrThrow()
}
