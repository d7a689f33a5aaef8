package contact

import app.checkout.model.ContactReason
import app.checkout.model.ContactRequest
import app.result.ApiResult

/**
 * The customer service's contact reasons and message sending, each returning an ApiResult.
 */
interface ContactRepository {

    suspend fun getContactReasons(): ApiResult<List<ContactReason>>

    suspend fun sendContactRequest(contactRequest: ContactRequest): ApiResult<Unit>
}
