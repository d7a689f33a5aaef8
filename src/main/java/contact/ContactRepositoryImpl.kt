package contact

import app.checkout.model.ContactReason
import app.checkout.model.ContactRequest
import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Each call is moved onto the injected dispatcher, and the remote source result is returned
 * unchanged.
 */
class ContactRepositoryImpl(
    private val contactRemoteDataSource: ContactRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : ContactRepository {

    override suspend fun getContactReasons(): ApiResult<List<ContactReason>> = withContext(dispatcher) {
        contactRemoteDataSource.getContactReasons()
    }

    override suspend fun sendContactRequest(contactRequest: ContactRequest): ApiResult<Unit> = withContext(dispatcher) {
        contactRemoteDataSource.sendContactRequest(contactRequest)
    }
}
