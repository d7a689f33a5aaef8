/*
 * Implements AccountRepository on top of AccountApi. Each method converts app models to API models
 * where needed, makes one suspending API call, maps the response back to app models and wraps it
 * in ApiResult. Any Exception from the call or from a mapper is caught and returned as
 * ApiResult.Failure, so no Exception escapes to the caller. updateCustomer is the only method that
 * inspects a response type and turns non-success responses into failures. The other methods treat
 * a call that returns without throwing as success. The class keeps no state besides the injected
 * accountApi.
 */
package account.repository

import api.AccountApi
import app.checkout.model.Address2
import app.checkout.model.AuthToken
import app.checkout.model.CreditVoucherHolder
import app.checkout.model.Customer2
import app.checkout.model.toApiCustomer
import app.checkout.model.toAuthToken
import app.checkout.model.toCreditNote
import app.checkout.model.toCustomer
import app.checkout.model.toDiscountVoucher
import app.checkout.model.toLocalAddress
import app.checkout.model.toSdkAddress
import app.result.ApiResult
import lbo.sdkapifront.model.Email
import lbo.sdkapifront.model.Password
import infrastructure.ClientError
import infrastructure.ClientException
import infrastructure.ResponseType
import infrastructure.ServerError
import infrastructure.ServerException

class AccountRepositoryImpl(
    private val accountApi: AccountApi
) : AccountRepository {
    override suspend fun deleteAddress(addressId: Long): ApiResult<Unit> {
        return try {
            // The response is ignored, so reaching the next line without an exception is what
            // counts as success.
            accountApi.deleteAddress(addressId)
            ApiResult.Success(Unit)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun getCustomer(): ApiResult<Customer2> {
        return try {
            // The toCustomer mapping runs inside the try, so a mapping error is also reported as
            // Failure.
            val customer = accountApi.getCustomer().toCustomer()
            ApiResult.Success(customer)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun getAddresses(): ApiResult<List<Address2>> {
        return try {
            // An empty list from the API yields Success with an empty list, not a Failure.
            val addresses = accountApi.getAddresses().map { it.toLocalAddress() }
            ApiResult.Success(addresses)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): ApiResult<Unit> {
        return try {
            // Both passwords go in one Password body, old first and new second.
            accountApi.changePassword(Password(oldPassword, newPassword))
            ApiResult.Success(Unit)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun updateAddress(address: Address2): ApiResult<Unit> {
        return try {
            accountApi.updateAddress(address.toSdkAddress())
            ApiResult.Success(Unit)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun sendPasswordReset(email: String): ApiResult<Unit> {
        return try {
            accountApi.sendPasswordReset(Email(email))
            ApiResult.Success(Unit)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun updateCustomer(customer: Customer2): ApiResult<Unit> {
        return try {
            val response =
                accountApi.updateCustomer(
                    customer.toApiCustomer()
                )
            // The when covers every ResponseType and yields a value in each branch. Only Success
            // maps to Success, and every other branch builds a Failure instead of throwing.
            when (response.responseType) {
                ResponseType.Success -> ApiResult.Success(Unit)
                ResponseType.Informational -> {
                    ApiResult.Failure(UnsupportedOperationException("Client does not support Informational responses."))
                }

                ResponseType.Redirection -> {
                    ApiResult.Failure(UnsupportedOperationException("Client does not support Informational responses."))
                }

                ResponseType.ClientError -> {
                    // This cast expects a ClientError response type to come from a ClientError
                    // instance. If it does not, the ClassCastException is caught below and
                    // returned as Failure.
                    val errorResponse = (response as ClientError<*>)
                    ApiResult.Failure(
                        ClientException(
                            "Client error : ${errorResponse.statusCode} ${errorResponse.message ?: ""}",
                            errorResponse.statusCode,
                            response
                        )
                    )
                }

                ResponseType.ServerError -> {
                    val errorResponse = (response as ServerError<*>)
                    ApiResult.Failure(
                        ServerException(
                            "Server error : ${errorResponse.statusCode} ${errorResponse.message ?: ""}",
                            errorResponse.statusCode,
                            response
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // This catches exceptions from toApiCustomer, from the call itself and from the casts
            // above.
            ApiResult.Failure(e)
        }
    }

    override suspend fun createCustomer(customer: Customer2): ApiResult<AuthToken> {
        return try {
            val response =
                accountApi.createCustomer(customer.toApiCustomer())
            // Tokens come only from mapping the creation response. A mapping error becomes
            // Failure, just like a failed call.
            val authToken = response.toAuthToken()
            ApiResult.Success(authToken)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun createAddress(address: Address2): ApiResult<Address2> {
        return try {
            val response =
                accountApi.createAddress(address.toSdkAddress())
            // The caller gets the address mapped from the server's response, not the Address2 it
            // passed in.
            ApiResult.Success(response.toLocalAddress())
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun getVouchers(): ApiResult<CreditVoucherHolder> {
        return try {
            val sdkVouchers = accountApi.getVouchers()
            // A null credits or vouchers list becomes an empty list, so a holder is always built
            // on success. For example, null credits and two vouchers give CreditVoucherHolder with
            // an empty credit list and two discount vouchers.
            val creditNotes = sdkVouchers.credits?.map { it.toCreditNote() } ?: emptyList()
            val discountVouchers = sdkVouchers.vouchers?.map { it.toDiscountVoucher() } ?: emptyList()
            ApiResult.Success(CreditVoucherHolder(creditNotes, discountVouchers))
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
