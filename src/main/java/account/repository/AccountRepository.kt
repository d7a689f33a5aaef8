/*
 * Declares the suspending account operations the app calls: reading and updating the customer,
 * managing addresses, changing or resetting the password, sign-up and vouchers. Each result comes
 * wrapped in ApiResult, so callers branch on success or failure.
 */
package account.repository

import app.checkout.model.Address2
import app.checkout.model.AuthToken
import app.checkout.model.CreditVoucherHolder
import app.checkout.model.Customer2
import app.result.ApiResult

interface AccountRepository {
    suspend fun deleteAddress(addressId: Long): ApiResult<Unit>
    suspend fun getCustomer(): ApiResult<Customer2>
    suspend fun getAddresses(): ApiResult<List<Address2>>
    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): ApiResult<Unit>

    suspend fun updateAddress(address: Address2): ApiResult<Unit>
    suspend fun sendPasswordReset(email: String): ApiResult<Unit>
    suspend fun updateCustomer(customer: Customer2): ApiResult<Unit>
    /**
     * Creates the account and returns its tokens.
     */
    suspend fun createCustomer(customer: Customer2): ApiResult<AuthToken>
    /**
     * Unlike updateAddress, this returns an Address2, so the caller receives an address back from
     * the creation.
     */
    suspend fun createAddress(address: Address2): ApiResult<Address2>
    suspend fun getVouchers(): ApiResult<CreditVoucherHolder>
}
