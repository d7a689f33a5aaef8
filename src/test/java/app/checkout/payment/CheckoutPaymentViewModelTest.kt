/*
 * Builds CheckoutPaymentViewModel with real repositories over the stub server's APIs. Before that,
 * deliveryChosen logs in and fills the shared CheckoutState with a basket, home shipping, and the
 * default address as both delivery and billing address. Repositories run on Dispatchers.Unconfined
 * and idle drains Robolectric's main looper, so state is read only after posted updates have run.
 * The tests cover a voucher lowering the total before a cheque order, and a saved card that needs
 * its code, opens the bank page and completes only once the stub marks the transaction paid. They
 * also cover a new card whose fields are checked one by one.
 */
package app.checkout.payment

import account.TestSession
import account.repository.AccountRepositoryImpl
import account.repository.AccountRepositoryImpl2
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.AccountApi
import api.AuthApi
import api.CardApi
import api.CheckoutApi
import api.ShippingApi
import app.auth.AuthenticationRemoteDataSourceImpl
import app.auth.LoginUseCaseImpl
import app.di2.PreferenceStore
import app.search2.AppStoreConfig
import app.store.StoreLocalStorage
import app.translation.Translator
import checkout.CheckoutRemoteSourceImpl
import checkout.CheckoutRepositoryImpl
import checkout2.CheckoutState
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.product.model.ProductLbo
import creditcard.CreditCardRemoteSourceImpl
import creditcard.CreditCardRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lbo.sdkapifront.model.Basket
import lbo.sdkapifront.model.BasketItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import java.util.Locale

/**
 * The payment step against the replacement server, from the order the delivery step leaves in
 * CheckoutState (one product, home delivery to the default address) to the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutPaymentViewModelTest {
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val session = TestSession()
    private val checkoutState = CheckoutState()

    /**
     * Returns each key unchanged, so the messages checked below are translation keys.
     */
    private val keys = object : Translator {
        override fun reload() = Unit
        override fun translate(key: String) = key
        override fun getProductName(product: ProductLbo) = ""
        override fun getLocale(): Locale = Locale.FRANCE
    }

    @Before
    fun deliveryChosen() = runBlocking {
        // This sign-in is what signOut later undoes through
        // ApiUtils.clearAuthenticationCredentials.
        LoginUseCaseImpl(AuthenticationRemoteDataSourceImpl(AuthApi(stub.apiUrl())), session, Dispatchers.Unconfined)
            .login("marie@example.com", "Secret123!")
        val basket = CheckoutApi(stub.apiUrl()).basket(Basket(listOf(BasketItem(103, 1, 1031)), "FR", 2))
        val address = AccountApi(stub.apiUrl()).getAddresses().first { it.default == true }
        // Only carrier 1 is kept, and its id also becomes the order's carrier below.
        val home = ShippingApi(stub.apiUrl()).fetchShippings(listOf(103), 2990, 1, "FR", null).first { it.id == 1L }
        checkoutState.setBasket(basket)
        checkoutState.setShippingResponse(home)
        checkoutState.carrier.carrierId = home.id.toInt()
        checkoutState.setDeliveryAddress(address)
        checkoutState.setBillingAddress(address)
    }

    @After
    fun signOut() = ApiUtils.clearAuthenticationCredentials()

    /**
     * A fresh view model for each test; it reads the checkoutState filled in setup, and the idle
     * call after it lets its first load finish.
     */
    private fun viewModel() = CheckoutPaymentViewModel(
        CheckoutRepositoryImpl(CheckoutRemoteSourceImpl(CheckoutApi(stub.apiUrl())), session, Dispatchers.Unconfined),
        checkoutState,
        AccountRepositoryImpl2(AccountRepositoryImpl(AccountApi(stub.apiUrl())), session, Dispatchers.Unconfined),
        CreditCardRepositoryImpl(CreditCardRemoteSourceImpl(CardApi(stub.apiUrl())), Dispatchers.Unconfined),
        AppStoreConfig(context, StoreLocalStorage(context, PreferenceStore(context))),
        keys,
    )

    /**
     * Runs the tasks queued on the paused main looper, so state updates posted there take effect
     * before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `a voucher lowers what is left to pay and a cheque then places the order at that price`() {
        val vm = viewModel()
        idle()
        assertEquals(34.8, vm.state.value.totalPrice!!, 0.001)
        assertTrue(vm.state.value.savedCreditCards.single().isSelected)

        vm.selectDiscountVoucher(vm.state.value.discountVouchers.single(), true)
        idle()
        // The single voucher takes 5 off the total: 34.8 becomes 29.8.
        assertEquals(29.8, vm.state.value.totalPrice!!, 0.001)

        // Payment method 2 comes from the non-card group, so submitting leads straight to a
        // confirmation with no bank page.
        vm.selectPaymentOption(vm.state.value.otherPaymentGroup!!.paymentTypes.first { it.paymentMethod.id == 2L })
        vm.submitPayment(context)
        idle()
        val confirmation = vm.state.value.shouldOpenConfirmation!!
        assertTrue(confirmation.isComplete)
        assertEquals(29.8, confirmation.order!!.totalPrice!!, 0.001)
    }

    @Test
    fun `a saved card goes to the bank's page and the order is paid only once the bank says so`() {
        val vm = viewModel()
        idle()
        val card = vm.state.value.savedCreditCards.single()
        vm.submitPayment(context)
        // Submitting a saved card without its code stops before any call and leaves only this
        // error key.
        assertEquals("a saved card needs its security code", "checkout.step_3.payment.form.cvv", vm.state.value.toastErrorMessage)

        vm.updateSavedCardCode(card, "123")
        vm.submitPayment(context)
        idle()
        assertNotNull(vm.state.value.shouldDisplayPaymentWebView)

        // This success report comes before the stub marks the transaction paid, so the
        // confirmation opens with the order not yet complete.
        vm.handleTransactionResult(R.id.transaction_succeed, null)
        idle()
        assertFalse(vm.state.value.shouldOpenConfirmation!!.isComplete)

        val transactionId = vm.state.value.shouldOpenConfirmation!!.transactionId!!
        stub.admin("transactions/$transactionId/paid")
        vm.handleTransactionResult(R.id.transaction_succeed, null)
        idle()
        assertTrue(vm.state.value.shouldOpenConfirmation!!.isComplete)

        vm.handleTransactionResult(R.id.transaction_failed, null)
        assertEquals("checkout.step_3.payment.error.payment_refused", vm.state.value.popupErrorMessage)
    }

    @Test
    fun `a new card is refused field by field until its number, expiry and code are right`() {
        val vm = viewModel()
        idle()
        vm.selectPaymentType(PaymentType.ADD_CREDIT_CARD)
        // This number makes the form expect a four-digit security code.
        vm.setCardNumberInput(context, "378282246310005")
        assertEquals("an American Express code has four digits", 4, vm.state.value.cardSecurityCodeLength)

        // Each field is wrong in one way: the number differs from the valid one below only in its
        // last digit, the expiry is 01/20, and the code has two digits.
        vm.setCardNumberInput(context, "4111111111111112")
        vm.setCardExpirationInput("0120")
        vm.setCardCodeInput(context, "12")
        vm.submitPayment(context)
        idle()
        with(vm.state.value) {
            assertTrue(cardNumberValidity.isError)
            assertTrue(cardExpirationDateValidity.isError)
            assertTrue(cardSecurityCodeValidity.isError)
            assertNull(shouldDisplayPaymentWebView)
        }

        vm.setCardNumberInput(context, "4111111111111111")
        vm.setCardExpirationInput("1299")
        vm.setCardCodeInput(context, "123")
        vm.submitPayment(context)
        idle()
        assertNotNull(vm.state.value.shouldDisplayPaymentWebView)
        // A new card also goes through the bank page first, so no confirmation exists yet.
        assertNull(vm.state.value.shouldOpenConfirmation)
    }
}
