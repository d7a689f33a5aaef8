/*
 * Builds real view models on top of repositories that point at a stub server. Every dispatcher is
 * Unconfined, so launched work runs on the test thread and state can be read right after each
 * call. Each case compares the list of error classes, in order, to check which fields a form
 * refuses before sending.
 */
package account

import account.repository.AccountRepositoryImpl
import account.repository.AccountRepositoryImpl2
import accountmanager.AccountManagerImpl
import address.form.AddressError
import address.form.AddressFormViewModel
import address.form.FormError
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.AccountApi
import api.CmsApi
import api.CountriesApi
import api.NewsletterApi
import api.SiteAvailabilityApi
import app.account.RegistrationViewModel
import app.checkout.model.Gender
import app.checkout.model.PlaceDetail
import app.checkout.model.PlaceSuggestion
import app.customer.CustomerNameHolder
import app.newsletter.NewsletterRemoteDataSourceImpl
import app.newsletter.NewsletterRepositoryImpl
import app.place.data.PlaceRepository
import app.result.ApiResult
import app.util.IoDispatcherHolder
import app.util.PasswordValidator
import cms.CmsRemoteDataSourceImpl
import cms.CmsRepositoryImpl
import com.lanlevio.lbo.myaccount.profile.seltetix.ChangePasswordViewModel
import com.lanlevio.lbo.myaccount.profile.seltetix.PasswordFieldError
import country.CountryRemoteSourceImpl
import country.CountryRepositoryImpl
import feature.FeatureFlagsImpl
import kotlinx.coroutines.Dispatchers
import maintenance.MaintenanceRemoteDataSourceImpl
import maintenance.MaintenanceRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import app.account.FormError as AccountFormError

/**
 * The field rules of the account forms: what each form refuses before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountFormRulesTest {
    /**
     * The rule's server supplies apiUrl. The repositories below are lazy so that apiUrl is read
     * inside a test, after the rule has started the server, rather than when the test class is
     * constructed.
     */
    @get:Rule
    val stub = StubServerRule()

    /**
     * Unconfined starts launched coroutines on the calling thread at once, so their state updates
     * are visible to the assertions that follow.
     */
    private val io = IoDispatcherHolder(Dispatchers.Unconfined)
    /**
     * A single TestSession is shared by the account repository, AccountManagerImpl and the address
     * form.
     */
    private val session = TestSession()
    private val account by lazy { AccountRepositoryImpl2(AccountRepositoryImpl(AccountApi(stub.apiUrl())), session, Dispatchers.Unconfined) }
    private val maintenance by lazy { MaintenanceRepositoryImpl(MaintenanceRemoteDataSourceImpl(SiteAvailabilityApi(stub.apiUrl())), Dispatchers.Unconfined) }
    private val cms by lazy { CmsRepositoryImpl(CmsRemoteDataSourceImpl(CmsApi(stub.apiUrl())), Dispatchers.Unconfined) }

    @Test
    fun `create account refuses every missing or malformed field at once`() {
        val viewModel = RegistrationViewModel(account, maintenance, cms, noTracking(), io)

        // Gender.Unknown, two empty names, an email with no dot after the @ and a password with no
        // digit draw six errors. BirthdayError appears even though no birthday argument is passed.
        viewModel.createAccount(Gender.Unknown, "", "", "marie@example", "longpassword")
        // assertEquals compares whole lists, so both the error classes and their order must match.
        assertEquals(
            listOf(
                AccountFormError.CivilityError::class, AccountFormError.LastNameError::class, AccountFormError.FirstNameError::class,
                AccountFormError.BirthdayError::class, AccountFormError.EmailError::class, AccountFormError.PasswordError::class,
            ),
            viewModel.state.value.errors.map { it::class },
        )
        // Refused input never marks the creation as successful.
        assertFalse(viewModel.state.value.isCreationSuccessful)
    }

    @Test
    fun `a new password needs eight characters with a digit and its confirmation`() {
        // "abcdefg1" has eight characters and a digit. "abcdefgh" lacks a digit, and "abc1" is too
        // short.
        assertTrue(PasswordValidator.isValid("abcdefg1"))
        assertFalse(PasswordValidator.isValid("abcdefgh"))
        assertFalse(PasswordValidator.isValid("abc1"))

        val viewModel = ChangePasswordViewModel(account, io)
        // An empty old password and a new password without a digit give two errors. The
        // confirmation matches, so no mismatch error is added.
        viewModel.changePassword("", "abcdefgh", "abcdefgh")
        assertEquals(
            listOf(PasswordFieldError.OldPasswordRequiredError::class, PasswordFieldError.InvalidPasswordError::class),
            viewModel.stateFlow.value.errors.map { it::class },
        )

        val mismatch = ChangePasswordViewModel(account, io)
        // Both passwords meet the rule but the confirmation differs in its last character, so
        // mismatch is the only error.
        mismatch.changePassword("Secret123!", "Another456", "Another457")
        assertEquals(listOf(PasswordFieldError.PasswordMismatchError::class), mismatch.stateFlow.value.errors.map { it::class })
        // Loading stays false, showing that the refusal happens before any request starts.
        assertFalse(mismatch.loadingFlow.value)
    }

    @Test
    fun `the address form requires the fields it shows, and the names of a known customer when it hides them`() {
        // A place repository that finds no suggestions and no details, so the form never has to
        // call a place service.
        val noPlaces = object : PlaceRepository {
            override suspend fun searchPlaces(query: String, countryIsoCode: String) = ApiResult.Success(emptyList<PlaceSuggestion>())

            override suspend fun fetchPlace(placeId: String) = ApiResult.Success<PlaceDetail?>(null)
        }
        // A fresh view model is built for each case so that errors and saved state do not carry
        // over between them.
        fun form() = AddressFormViewModel(
            account, AccountManagerImpl(session), maintenance,
            CountryRepositoryImpl(CountryRemoteSourceImpl(CountriesApi(stub.apiUrl())), Dispatchers.Unconfined), cms,
            NewsletterRepositoryImpl(NewsletterRemoteDataSourceImpl(NewsletterApi(stub.apiUrl())), Dispatchers.Unconfined),
            NoStore(), noPlaces, session, FeatureFlagsImpl(ApplicationProvider.getApplicationContext()), CustomerNameHolder(), io,
        )

        val withNames = form()
        // With the first flag false, the blank names are refused field by field, along with
        // street, zip code, city and phone. One of the seven blank strings draws no error.
        withNames.initForm(false, false, false, null, false)
        withNames.submitAddress(Gender.Man, "", "", "", "", "", "", "", false, false)
        assertEquals(
            listOf(
                FormError.LastNameError::class, FormError.FirstNameError::class, FormError.StreetError::class,
                FormError.ZipCodeError::class, FormError.CityError::class, FormError.PhoneNumberError::class,
            ),
            withNames.formState.value.errors.map { it::class },
        )

        val fromAccount = form()
        fromAccount.initForm(true, false, false, null, false)
        // With the first flag true and blank names, the per-field list stays empty. The refusal
        // arrives as a single MessageError in errors instead, and no address is saved.
        fromAccount.submitAddress(Gender.Man, "", "", "1 rue Haute", "", "75001", "Paris", "0611223344", true, false)
        assertTrue(fromAccount.errors.value.single() is AddressError.MessageError)
        assertTrue(fromAccount.formState.value.errors.isEmpty())
        assertNull(fromAccount.savedAddress.value)
    }
}
