package api

import infrastructure.ApiClient
import infrastructure.ApiResponse
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import lbo.sdkapifront.model.Address
import lbo.sdkapifront.model.CreditVoucherList
import lbo.sdkapifront.model.Customer
import lbo.sdkapifront.model.CustomerResponse
import lbo.sdkapifront.model.Email
import lbo.sdkapifront.model.Password
import lbo.sdkapifront.model.UserToken
import okhttp3.OkHttpClient

/**
 * The customer account: registration, profile, password, addresses, credits and vouchers, and
 * deletion. Each call blocks and returns the model, or throws ClientException/ServerException.
 */
class AccountApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    /** Creates the account and signs it in: the answer holds its tokens. */
    fun createCustomer(customer: Customer): UserToken =
        request<Customer, UserToken>(RequestConfig(RequestMethod.POST, "/customers", body = customer)).bodyOrThrow()

    /** Sends the password-reset mail to this address. */
    fun sendPasswordReset(email: Email) {
        request<Email, Unit>(RequestConfig(RequestMethod.POST, "/customers/password-reset", body = email)).checked()
    }

    fun getCustomer(): CustomerResponse =
        request<Unit, CustomerResponse>(RequestConfig(RequestMethod.GET, "/secure/customer")).bodyOrThrow()

    /** getCustomer under the name the data source calls it. */
    fun customer(): CustomerResponse = getCustomer()

    /** Updates the identity (civility, names, birth date, e-mail); the raw response is returned. */
    fun updateCustomer(customer: Customer): ApiResponse<CustomerResponse?> =
        request<Customer, CustomerResponse>(RequestConfig(RequestMethod.PUT, "/secure/customer", body = customer))

    /** Deletes the signed-in customer's account. */
    fun deleteAccount() {
        request<Unit, Unit>(RequestConfig(RequestMethod.DELETE, "/secure/customer")).checked()
    }

    /** Changes the password; passwordToReplace must be the current one. */
    fun changePassword(password: Password) {
        request<Password, Unit>(RequestConfig(RequestMethod.PATCH, "/secure/customer/password", body = password)).checked()
    }

    fun getAddresses(): List<Address> =
        request<Unit, List<Address>>(RequestConfig(RequestMethod.GET, "/secure/customer/addresses")).bodyOrThrow()

    /** getAddresses under the name the data source calls it. */
    fun addresses(): List<Address> = getAddresses()

    fun createAddress(address: Address): Address =
        request<Address, Address>(RequestConfig(RequestMethod.POST, "/secure/customer/addresses", body = address)).bodyOrThrow()

    fun updateAddress(address: Address) {
        request<Address, Address>(RequestConfig(RequestMethod.PUT, "/secure/customer/addresses/${address.id}", body = address)).checked()
    }

    fun deleteAddress(addressId: Long) {
        request<Unit, Unit>(RequestConfig(RequestMethod.DELETE, "/secure/customer/addresses/$addressId")).checked()
    }

    /** The customer's valid credit notes and discount vouchers. */
    fun getVouchers(): CreditVoucherList =
        request<Unit, CreditVoucherList>(RequestConfig(RequestMethod.GET, "/secure/customer/credits-vouchers")).bodyOrThrow()
}
