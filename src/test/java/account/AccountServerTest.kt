/*
 * Checks the account jobs one layer below the screens: the real view models, repositories and data
 * sources, pointed at the server that StubServerRule starts for each test. The login use case and
 * the repositories share one TestSession, so a test calls login first and then builds the view
 * models that need a signed-in customer. All work runs on Dispatchers.Unconfined, so each
 * assertion reads state right after the call that set it. After each test the app-wide credentials
 * are cleared.
 */
package account

import accountmanager.AccountManagerImpl
import api.CmsApi
import api.SiteAvailabilityApi
import app.account.FormError
import app.account3.AccountViewModel
import app.account.RegistrationViewModel
import cms.CmsRemoteDataSourceImpl
import cms.CmsRepositoryImpl
import maintenance.MaintenanceRemoteDataSourceImpl
import maintenance.MaintenanceRepositoryImpl
import account.repository.AccountRepositoryImpl
import account.repository.AccountRepositoryImpl2
import android.app.Application
import api.AccountApi
import api.AuthApi
import app.auth.AuthenticationRemoteDataSourceImpl
import app.auth.LoginUseCaseImpl
import app.checkout.model.Address2
import app.checkout.model.Country2
import app.checkout.model.Gender
import app.result.ApiResult
import app.util.IoDispatcherHolder
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.myaccount.profile.myinformation.FieldError
import com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import java.util.Calendar
import java.util.Date

/**
 * The account jobs against the replacement server, through the view models and data sources the
 * screens use. Every coroutine runs unconfined, so a call's result is in the state when it returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountServerTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * The view models receive this holder, so their IO work also runs unconfined.
     */
    private val io = IoDispatcherHolder(Dispatchers.Unconfined)
    /**
     * The same instance goes to the login use case and to every repository, so they see the same
     * tokens.
     */
    private val session = TestSession()
    private lateinit var account: AccountRepositoryImpl2

    @Before
    fun setUp() {
        // Rebuilt before each test, because the server's URL comes from the rule.
        account = AccountRepositoryImpl2(AccountRepositoryImpl(AccountApi(stub.apiUrl())), session, Dispatchers.Unconfined)
    }

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    private fun login(email: String, password: String) = runBlocking {
        LoginUseCaseImpl(AuthenticationRemoteDataSourceImpl(AuthApi(stub.apiUrl())), session, Dispatchers.Unconfined)
            .login(email, password)
    }

    private val maintenance by lazy {
        MaintenanceRepositoryImpl(MaintenanceRemoteDataSourceImpl(SiteAvailabilityApi(stub.apiUrl())), Dispatchers.Unconfined)
    }

    /**
     * Only the year, month and day are set, so the time of day stays the current one; months count
     * from zero.
     */
    private fun date(year: Int, month: Int, day: Int): Date = Calendar.getInstance().apply { set(year, month, day) }.time

    @Test
    fun `an e-mail already used comes back on its field, a new account saves its first address at once`() {
        val cms = CmsRepositoryImpl(CmsRemoteDataSourceImpl(CmsApi(stub.apiUrl())), Dispatchers.Unconfined)
        val viewModel = RegistrationViewModel(account, maintenance, cms, noTracking(), io)
        viewModel.setBirthDate(date(1995, Calendar.JUNE, 1))

        viewModel.createAccount(Gender.Woman, "Martin", "Marie", "marie@example.com", "Secret123!")
        // Marie's e-mail is already on the server, so exactly one error comes back, on the e-mail
        // field, carrying the server's message.
        val error = viewModel.state.value.errors.single()
        assertTrue(error is FormError.EmailError)
        assertEquals("This e-mail address is already used.", error.message)
        // The loading state falls back to 0 after the refusal.
        assertEquals(0, viewModel.state.value.creationLoadingState)

        viewModel.createAccount(Gender.Woman, "Petit", "Léa", "lea@example.com", "Newpass1")
        assertTrue(viewModel.state.value.isCreationSuccessful)
        val address = Address2(null, Gender.Woman, "Petit", "Léa", Country2("FR", "France"), "1 rue Haute", null, "75001", "Paris", "0611223344", true)
        // The new account can save an address without a separate login.
        assertEquals("1 rue Haute", (runBlocking { account.createAddress(address) } as ApiResult.Success).data.street)
    }

    @Test
    fun `the profile lists the default address first and makes another one the default`() {
        login("marie@example.com", "Secret123!")
        val accountManager = AccountManagerImpl(session)
        val viewModel = AccountViewModel(account, accountManager, maintenance, session, io)
        // State is read straight after construction, so the customer and addresses are loaded when
        // the view model is created.
        assertEquals("Martin", viewModel.state.value.customer!!.lastName)
        assertEquals(listOf(1L, 2L), viewModel.state.value.addresses.map { it.id })

        viewModel.setDefaultAddress(viewModel.state.value.addresses[1], true)
        // The new default moves to the front of the list and becomes the account manager's
        // address.
        assertEquals(listOf(2L, 1L), viewModel.state.value.addresses.map { it.id })
        assertEquals(2L, accountManager.address!!.id)
        assertTrue(viewModel.state.value.displayDefaultAddressChanged)
    }

    @Test
    fun `my information is saved and given back, a 422 lands on its field`() {
        login("marie@example.com", "Secret123!")
        val viewModel = MyInformationViewModel(session, account, io)
        viewModel.setCustomer((runBlocking { account.getCustomer() } as ApiResult.Success).data)

        // 86,400,000 ms is one day, so the date is 30 days ahead; the refusal lands on the
        // birthday field.
        viewModel.setBirthDate(Date(System.currentTimeMillis() + 86_400_000L * 30))
        viewModel.submit(Gender.Woman, "Martin", "Marie")
        val error = viewModel.profileState.value.fieldErrors.single()
        assertTrue(error is FieldError.BirthdayError)
        assertEquals("The birth date cannot be in the future.", error.message)
        // A refused save leaves the customer state unset.
        assertNull(viewModel.customerState.value)

        viewModel.setBirthDate(Calendar.getInstance().apply { set(1990, Calendar.APRIL, 12) }.time)
        viewModel.submit(Gender.Woman, "Dupont", "Marie")
        assertEquals("Dupont", viewModel.customerState.value!!.lastName)
        // The server gives back the saved last name as well.
        assertEquals("Dupont", (runBlocking { account.getCustomer() } as ApiResult.Success).data.lastName)
    }
}
