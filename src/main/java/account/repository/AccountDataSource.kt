package account.repository

import app.checkout.model.CreditVoucherHolder
import app.checkout.model.Customer2
import app.checkout.model.Address2
import app.result.ApiResult

/**
 * Same operations as AccountRepository, except that createCustomer stores the new tokens in the
 * session instead of returning them.
 */
interface AccountDataSource {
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
     * Takes the same Customer2 argument as updateCustomer.
     */
    suspend fun createCustomer(customer: Customer2): ApiResult<Unit>
    suspend fun createAddress(address: Address2): ApiResult<Address2>
    suspend fun getVouchers(): ApiResult<CreditVoucherHolder>
}
