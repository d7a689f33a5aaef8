/*
 * Implements ContactRemoteDataSource over ContactApi, mapping API models to and from the app's
 * contact types and turning any thrown Exception into ApiResult.Failure.
 */
package contact

import api.ContactApi
import app.checkout.model.ContactReason
import app.checkout.model.ContactRequest
import app.checkout.model.toContactReason
import app.checkout.model.toMailContactRequest
import app.result.ApiResult

class ContactRemoteDataSourceImpl(
    private val contactApi: ContactApi
) : ContactRemoteDataSource {

    /**
     * Any exception from the API call becomes ApiResult.Failure.
     */
    override suspend fun getContactReasons(): ApiResult<List<ContactReason>> = try {
        ApiResult.Success(contactApi.getContactReasons().map { it.toContactReason() })
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    override suspend fun sendContactRequest(contactRequest: ContactRequest): ApiResult<Unit> = try {
        // Only completion matters here: whatever the send call returns is dropped, and success
        // carries Unit.
        contactApi.sendMailContact(contactRequest.toMailContactRequest())
        ApiResult.Success(Unit)
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}
