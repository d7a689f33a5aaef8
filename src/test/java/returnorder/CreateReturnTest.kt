/*
 * Exercises ReturnOrderViewModel on order 5001, wired to real repositories that call the stub
 * server. It signs in through AuthApi first, so the return data source has a session token. The
 * first test walks confirmSubmission through its validation errors step by step; the second
 * submits a refund and checks both the state and the return stored on the server. Errors pile up
 * in state.errors until removeError takes them off, so each step clears what the previous one
 * left.
 */
package returnorder

import account.TestSession
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import api.CmsApi
import api.ReturnOrderApi
import app.analytics.AnalyticsEventTracker
import app.di2.PreferenceStore
import app.returnorder.ReturnOrderRemoteDataSourceImpl
import app.returnorder.ReturnOrderRepositoryImpl
import app.store.StoreLocalStorage
import app.util.IoDispatcherHolder
import cms.CmsRemoteDataSourceImpl
import cms.CmsRepositoryImpl
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.Dispatchers
import lbo.sdkapifront.model.UserCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * Creating a return: what must be filled in before the refund choice is offered, then the return
 * sent to the replacement server and reported to the analytics tracker (AppsFlyer, Firebase; no
 * network needed). Coroutines run unconfined.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateReturnTest {
    @get:Rule
    val stub = StubServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val session = TestSession()
    private lateinit var viewModel: ReturnOrderViewModel

    @Before
    fun open() {
        // Sign-in happens before the view model is built; the token is held by the TestSession
        // handed to the return data source.
        session.token = AuthApi(stub.apiUrl()).login(UserCredentials("marie@example.com", "Secret123!")).token
        val preferences = PreferenceStore(context)
        viewModel = ReturnOrderViewModel(
            ReturnOrderRepositoryImpl(ReturnOrderRemoteDataSourceImpl(ReturnOrderApi(stub.apiUrl()), session), Dispatchers.Unconfined),
            CmsRepositoryImpl(CmsRemoteDataSourceImpl(CmsApi(stub.apiUrl())), Dispatchers.Unconfined),
            AnalyticsEventTracker(context, StoreLocalStorage(context, preferences), preferences),
            IoDispatcherHolder(Dispatchers.Unconfined),
        )
        // With unconfined dispatchers, loading completes inside this call, which is why the tests
        // can read the loaded state at once (initialLoadings is 0).
        viewModel.loadOrder(5001)
    }

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    /**
     * Re-read from the current state on every call, so assertions see values after the latest
     * change; single fails unless exactly one product is named Logo hoodie.
     */
    private fun hoodie() = viewModel.state.value.products.single { it.product.name == "Logo hoodie" }

    @Test
    fun aReturnIsOfferedOnlyWithAProductACommentOfTenCharactersAndTheConditions() {
        // Nothing is selected yet, so the only error is NoProductSelectedError.
        viewModel.confirmSubmission()
        assertEquals(listOf(ReturnError.NoProductSelectedError), viewModel.state.value.errors)
        viewModel.removeError(ReturnError.NoProductSelectedError)

        viewModel.setProductSelected(true, hoodie())
        viewModel.confirmSubmission()
        assertEquals(CommentError.CommentEmptyError, hoodie().commentError)
        // "Too large" has 9 characters, one short of ten, so the comment error moves from empty to
        // too short.
        viewModel.setProductComment("Too large", hoodie())
        viewModel.confirmSubmission()
        assertEquals(CommentError.CommentTooShortError, hoodie().commentError)
        // One MissingFieldsError comes from each of the two failed submissions, since none was
        // removed in between, so both must be removed.
        assertEquals(listOf(ReturnError.MissingFieldsError, ReturnError.MissingFieldsError), viewModel.state.value.errors)
        viewModel.removeError(ReturnError.MissingFieldsError)
        viewModel.removeError(ReturnError.MissingFieldsError)

        // "Too large!" has exactly ten characters, the shortest comment accepted.
        viewModel.setProductComment("Too large!", hoodie())
        viewModel.confirmSubmission()
        assertNull(hoodie().commentError)
        // With the comment valid, only the unchecked conditions remain and give two errors; the
        // validation dialog is not shown yet.
        assertEquals(listOf(ReturnError.MissingConditionsError, ReturnError.ConditionsNotCheckedError), viewModel.state.value.errors)
        assertFalse(viewModel.state.value.displayValidationDialog)

        viewModel.setAgreementChecked(true)
        viewModel.confirmSubmission()
        // Once the agreement is checked, the same call opens the validation dialog, after which
        // the refund is chosen.
        assertTrue(viewModel.state.value.displayValidationDialog)
    }

    @Test
    fun theReturnIsCreatedWithTheChosenRefund() {
        val state = viewModel.state.value
        assertEquals(0, state.initialLoadings)
        // Refund types, the conditions page and the reasons all came from the stub server during
        // loadOrder.
        assertEquals(listOf("credit", "refund"), state.refundTypes.map { it.id })
        assertTrue(state.conditionsCmsPage!!.mobileContent!!.contains("30 days"))
        // A product starts with the first reason already chosen, so none needs picking before
        // submission.
        assertEquals(state.reasons.first(), hoodie().selectedReason)

        viewModel.setProductSelected(true, hoodie())
        viewModel.setProductComment("Much too big for me", hoodie())
        viewModel.setAgreementChecked(true)
        viewModel.confirmSubmission()
        // The refund type is passed by the enum constant's name, which must match the id "refund"
        // the server offered.
        viewModel.submitRefund(RefundTypeCode.refund.toString())

        val created = viewModel.state.value.creationResult!!
        assertEquals("refund", created.refundTypeId)
        assertEquals("waitClient", created.status)
        assertEquals(listOf(hoodie().product.id), created.products.map { it.productId })
        assertFalse(viewModel.state.value.creationLoading)
        // Reads order 5001's returns back through a separate ReturnOrderApi to check that the
        // server stored the new return with the same status.
        assertEquals("waitClient", ReturnOrderApi(stub.apiUrl()).getReturnOrders(5001).single { it.id == created.id }.status)
    }
}
