package account

import accountmanager.AccountManagerImpl
import address.form.AddressFormViewModel
import androidx.test.core.app.ApplicationProvider
import api.CmsApi
import api.CountriesApi
import api.NewsletterApi
import api.SiteAvailabilityApi
import app.account.FormError
import app.account3.AccountViewModel
import app.account.RegistrationViewModel
import app.customer.CustomerNameHolder
import app.login.LoginError
import app.login.LoginViewModel
import app.newsletter.NewsletterRemoteDataSourceImpl
import app.newsletter.NewsletterRepositoryImpl
import app.place.data.PlaceRepository
import cms.CmsRemoteDataSourceImpl
import cms.CmsRepositoryImpl
import country.CountryRemoteSourceImpl
import country.CountryRepositoryImpl
import feature.FeatureFlagsImpl
import maintenance.MaintenanceRemoteDataSourceImpl
import maintenance.MaintenanceRepositoryImpl
import social.connect.SocialConnectUseCase
import account.repository.AccountRepositoryImpl
import account.repository.AccountRepositoryImpl2
import android.app.Application
import api.AccountApi
import api.AuthApi
import api.CardApi
import api.GiftCardApi
import app.auth.AuthenticationRemoteDataSourceImpl
import app.auth.LoginUseCaseImpl
import app.checkout.model.Address2
import app.checkout.model.Country2
import app.checkout.model.Customer2
import app.checkout.model.Gender
import app.creditcards.CreditCardsViewModel
import app.result.ApiResult
import app.util.IoDispatcherHolder
import app.vouchers.VouchersAndCreditsViewModel
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.myaccount.profile.myinformation.FieldError
import com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationViewModel
import com.lanlevio.lbo.myaccount.profile.seltetix.ChangePasswordViewModel
import com.lanlevio.lbo.myaccount.profile.seltetix.PasswordFieldError
import creditcard.CreditCardRemoteSourceImpl
import creditcard.CreditCardRepositoryImpl
import giftcard.GiftCardError
import giftcard.GiftCardRemoteSourceImpl
import giftcard.GiftCardRepositoryImpl
import giftcard.GiftCardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

    private val io = IoDispatcherHolder(Dispatchers.Unconfined)
    private val session = TestSession()
    private lateinit var account: AccountRepositoryImpl2

    @Before
    fun setUp() {
        account = AccountRepositoryImpl2(AccountRepositoryImpl(AccountApi(stub.apiUrl())), session, Dispatchers.Unconfined)
    }

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    private val noPlaces = object : PlaceRepository {
        override suspend fun searchPlaces(query: String, countryIsoCode: String) = ApiResult.Success(emptyList<app.checkout.model.PlaceSuggestion>())

        override suspend fun fetchPlace(placeId: String) = ApiResult.Success<app.checkout.model.PlaceDetail?>(null)
    }

    private fun login(email: String, password: String) = runBlocking {
        LoginUseCaseImpl(AuthenticationRemoteDataSourceImpl(AuthApi(stub.apiUrl())), session, Dispatchers.Unconfined)
            .login(email, password)
    }

    private val maintenance by lazy {
        MaintenanceRepositoryImpl(MaintenanceRemoteDataSourceImpl(SiteAvailabilityApi(stub.apiUrl())), Dispatchers.Unconfined)
    }

    private fun date(year: Int, month: Int, day: Int): Date = Calendar.getInstance().apply { set(year, month, day) }.time

    @Test
    fun `a refused login shows the credentials error, the right password signs in`() {
        val loginUseCase = LoginUseCaseImpl(AuthenticationRemoteDataSourceImpl(AuthApi(stub.apiUrl())), session, Dispatchers.Unconfined)
        val noFacebook = object : SocialConnectUseCase {
            override suspend fun connect(accessToken: String, userID: String) = throw UnsupportedOperationException()
        }
        val viewModel = LoginViewModel(loginUseCase, noFacebook, account, maintenance, keysAsTexts(), noTracking(), io)

        viewModel.login("marie@example.com", "secret123!")
        assertEquals(
            listOf(LoginError.EmailInvalidError, LoginError.PasswordInvalidError, LoginError.InvalidCredentialsError),
            viewModel.state.value.errors,
        )
        assertFalse(session.isLoggedIn)

        viewModel.login("marie@example.com", "Secret123!")
        assertTrue(viewModel.state.value.isLoginSuccessful)
        assertEquals("marie@example.com", (runBlocking { account.getCustomer() } as ApiResult.Success).data.email)
    }

    @Test
    fun `an e-mail already used comes back on its field, a new account saves its first address at once`() {
        val cms = CmsRepositoryImpl(CmsRemoteDataSourceImpl(CmsApi(stub.apiUrl())), Dispatchers.Unconfined)
        val viewModel = RegistrationViewModel(account, maintenance, cms, noTracking(), io)
        viewModel.setBirthDate(date(1995, Calendar.JUNE, 1))

        viewModel.createAccount(Gender.Woman, "Martin", "Marie", "marie@example.com", "Secret123!")
        val error = viewModel.state.value.errors.single()
        assertTrue(error is FormError.EmailError)
        assertEquals("This e-mail address is already used.", error.message)
        assertEquals(0, viewModel.state.value.creationLoadingState)

        viewModel.createAccount(Gender.Woman, "Petit", "Léa", "lea@example.com", "Newpass1")
        assertTrue(viewModel.state.value.isCreationSuccessful)
        val address = Address2(null, Gender.Woman, "Petit", "Léa", Country2("FR", "France"), "1 rue Haute", null, "75001", "Paris", "0611223344", true)
        assertEquals("1 rue Haute", (runBlocking { account.createAddress(address) } as ApiResult.Success).data.street)
    }

    @Test
    fun `an address is added, changed and deleted through the address form`() {
        login("marie@example.com", "Secret123!")
        fun form() = AddressFormViewModel(
            account, AccountManagerImpl(session), maintenance,
            CountryRepositoryImpl(CountryRemoteSourceImpl(CountriesApi(stub.apiUrl())), Dispatchers.Unconfined),
            CmsRepositoryImpl(CmsRemoteDataSourceImpl(CmsApi(stub.apiUrl())), Dispatchers.Unconfined),
            NewsletterRepositoryImpl(NewsletterRemoteDataSourceImpl(NewsletterApi(stub.apiUrl())), Dispatchers.Unconfined),
            NoStore(), noPlaces, session, FeatureFlagsImpl(ApplicationProvider.getApplicationContext()), CustomerNameHolder(), io,
        )

        val adding = form()
        adding.initForm(false, false, false, null, false)
        assertEquals("FR", adding.formState.value.selectedCountry!!.isoCode)
        adding.submitAddress(Gender.Woman, "Martin", "Marie", "8 rue Neuve", "", "75002", "Paris", "0600000000", false, false)
        val added = adding.savedAddress.value!!

        val editing = form()
        editing.initForm(false, false, false, added, true)
        assertTrue(editing.formState.value.displayDelete)
        editing.submitAddress(Gender.Woman, "Martin", "Marie", "8 rue Neuve", "", "69001", "Lyon", "0600000000", false, false)
        assertEquals("Lyon", (runBlocking { account.getAddresses() } as ApiResult.Success).data.single { it.id == added.id }.city)

        editing.deleteAddress()
        assertTrue(editing.deleting.value)
        assertEquals(listOf(1L, 2L), (runBlocking { account.getAddresses() } as ApiResult.Success).data.map { it.id })
    }

    @Test
    fun `the profile lists the default address first and makes another one the default`() {
        login("marie@example.com", "Secret123!")
        val accountManager = AccountManagerImpl(session)
        val viewModel = AccountViewModel(account, accountManager, maintenance, session, io)
        assertEquals("Martin", viewModel.state.value.customer!!.lastName)
        assertEquals(listOf(1L, 2L), viewModel.state.value.addresses.map { it.id })

        viewModel.setDefaultAddress(viewModel.state.value.addresses[1], true)
        assertEquals(listOf(2L, 1L), viewModel.state.value.addresses.map { it.id })
        assertEquals(2L, accountManager.address!!.id)
        assertTrue(viewModel.state.value.displayDefaultAddressChanged)
    }

    @Test
    fun `a password change is refused with the wrong current password, then done`() {
        login("marie@example.com", "Secret123!")
        val viewModel = ChangePasswordViewModel(account, io)

        viewModel.changePassword("Wrong123!", "Another456", "Another456")
        val error = viewModel.stateFlow.value.errors.single()
        assertTrue(error is PasswordFieldError.OldPasswordRequiredError)
        assertEquals("The current password is wrong.", error.message)
        assertEquals(0, viewModel.stateFlow.value.loadings)

        viewModel.changePassword("Secret123!", "Another456", "Another456")
        assertTrue(viewModel.loadingFlow.value)
        assertTrue(login("marie@example.com", "Another456") is ApiResult.Success)
    }

    @Test
    fun `my information is saved and given back, a 422 lands on its field`() {
        login("marie@example.com", "Secret123!")
        val viewModel = MyInformationViewModel(session, account, io)
        viewModel.setCustomer((runBlocking { account.getCustomer() } as ApiResult.Success).data)

        viewModel.setBirthDate(Date(System.currentTimeMillis() + 86_400_000L * 30))
        viewModel.submit(Gender.Woman, "Martin", "Marie")
        val error = viewModel.profileState.value.fieldErrors.single()
        assertTrue(error is FieldError.BirthdayError)
        assertEquals("The birth date cannot be in the future.", error.message)
        assertNull(viewModel.customerState.value)

        viewModel.setBirthDate(Calendar.getInstance().apply { set(1990, Calendar.APRIL, 12) }.time)
        viewModel.submit(Gender.Woman, "Dupont", "Marie")
        assertEquals("Dupont", viewModel.customerState.value!!.lastName)
        assertEquals("Dupont", (runBlocking { account.getCustomer() } as ApiResult.Success).data.lastName)
    }

    @Test
    fun `an activated gift card becomes a credit, a used one is refused with its reason`() {
        login("paul@example.com", "Passw0rd!")
        val viewModel = GiftCardViewModel(GiftCardRepositoryImpl(GiftCardRemoteSourceImpl(GiftCardApi(stub.apiUrl())), Dispatchers.Unconfined), io)

        viewModel.submitPin("USE-DUS-EDU-SED")
        assertEquals("This gift card has already been used.", (viewModel.state.value.errors.single() as GiftCardError.MessageError).message)

        viewModel.submitPin("ABC-DEF-GHI-JKL")
        assertTrue(viewModel.isLoading.value)
        val credits = VouchersAndCreditsViewModel(account, io).state.value
        assertEquals(listOf(50.0), credits.creditNotes.map { it.amount })
        assertTrue(credits.discountVouchers.isEmpty())
    }

    @Test
    fun `a saved card is listed and deleted`() {
        login("marie@example.com", "Secret123!")
        val viewModel = CreditCardsViewModel(CreditCardRepositoryImpl(CreditCardRemoteSourceImpl(CardApi(stub.apiUrl())), Dispatchers.Unconfined), io)
        val card = viewModel.uiState.value.creditCards.single()
        assertEquals("411111******1111", card.pan)

        viewModel.selectCreditCard(card)
        viewModel.deleteSelectedCard()
        assertTrue(viewModel.uiState.value.displayDeleteSuccess)
        assertTrue(viewModel.uiState.value.creditCards.isEmpty())
    }
}
