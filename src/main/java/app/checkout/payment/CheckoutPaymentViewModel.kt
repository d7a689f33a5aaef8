/*
 * Runs the payment step of checkout. On creation it reads the order kept in CheckoutState, prices
 * it, fetches credits and vouchers and then the payment groups, and opens a provider session when
 * a card group is offered. The screen reads one CheckoutPaymentState from state, plus the three
 * new-card fields from Compose state, and calls the select and set methods; these update the
 * shared CheckoutState and the flow. submitPayment branches on the selected type into new-card
 * tokenisation, a saved-card token update, or a direct order. Direct orders and token payments
 * both end in onCheckoutResult, which raises a flag the screen must act on and then reset with the
 * clear methods.
 */
package app.checkout.payment

import account.repository.AccountDataSource
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CreditCardStrings
import app.checkout.PricesViewStrings
import app.checkout.model.CheckoutConfirmation
import app.checkout.model.CheckoutSessionStart
import app.checkout.model.DeliveryAddress
import app.checkout.model.PaymentRequest
import app.checkout.model.toCredit
import app.checkout.model.toVoucher
import app.checkout.shipping.CarrierType
import creditcard.CreditCardRepository
import app.result.ApiResult
import app.search2.AppStoreConfig
import app.session.CheckoutPaymentSession
import app.translation.Translator
import app.util.CardValidator
import app.util.getCvcLength
import checkout.CheckoutRepository
import checkout2.CheckoutState
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.model.PaymentGroupUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lbo.sdkapifront.model.CheckoutOrderV2
import logging.Logger
import payment.Transaction

/** The payment service provider named by the checkout session. */
enum class PaymentProvider { HIPAY }

/**
 * The payment step: credits and vouchers, saved cards or a new card tokenised by the payment
 * provider, the other payment methods (PayPal, transfer, cheque...), then the order and its
 * transaction, read back after a hosted payment page.
 */
class CheckoutPaymentViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutOrderHolder: CheckoutState,
    private val accountDataSource: AccountDataSource,
    private val creditCardRepository: CreditCardRepository,
    private val appConfiguration: AppStoreConfig,
    val translationManager: Translator,
) : ViewModel() {
    /**
     * Every change goes through stateFlow.update, so updates made from several coroutines each
     * apply to the latest state; state is the read-only view of the same flow.
     */
    val stateFlow = MutableStateFlow(CheckoutPaymentState())
    val state: StateFlow<CheckoutPaymentState> = stateFlow

    /**
     * The typed card fields are kept as Compose state outside the flow, and only their validities
     * are stored in it. They change only through the set…Input methods, which reject text that
     * fails the matching CardValidator regex.
     */
    var cardNumber by mutableStateOf("")
        private set
    var cardExpiration by mutableStateOf("")
        private set
    var cardSecurityCode by mutableStateOf("")
        private set

    /** The token of the payment session opened with the provider, used to pay with a card token. */
    var paymentToken: String? = null
        private set
    /**
     * Set by a successful startCheckoutSession and cleared after a token payment. While it is set,
     * loadPaymentMethods does not open another session.
     */
    private var checkoutSession: CheckoutSessionStart? = null
    /**
     * Written by each successful onCheckoutResult and read when the hosted page returns; if it is
     * still null then, the payment counts as refused.
     */
    private var pendingTransactionId: Long? = null

    /**
     * Translated again on every read, unlike uiTexts, which is built once.
     */
    val paypalCguUrl: String
        get() = translationManager.translate("checkout.step_3.paypal.cgu_url")

    /**
     * Built on first use and then kept. loadCheckout already reads its delivery labels during
     * init, so in practice it is built while the view model is created.
     */
    val uiTexts: CheckoutPaymentStrings by lazy {
        CheckoutPaymentStrings(
            title = translationManager.translate("checkout.step_3.title"),
            returnButtonDescription = translationManager.translate("global.back"),
            cartStepLabel = translationManager.translate("checkout.step_1.title"),
            deliveryStepLabel = translationManager.translate("checkout.step_2.title"),
            paymentStepLabel = translationManager.translate("checkout.step_3.title"),
            confirmationStepLabel = translationManager.translate("checkout.step_4.title"),
            deliveryTitle = translationManager.translate("checkout.footer.delivery"),
            homeDelivery = translationManager.translate("checkout.step_2.home"),
            relayDelivery = translationManager.translate("checkout.step_2.relay"),
            deliveryAddressTitle = translationManager.translate("checkout.step_2.delivery_address"),
            modifyLabel = translationManager.translate("checkout.step_2.address.buttons.change"),
            creditsAndVouchersTitle = translationManager.translate("checkout.step_3.credits_vouchers.title"),
            creditsVouchersDatePrefix = translationManager.translate("checkout.step_3.credits_vouchers.valid_until"),
            paymentTitle = translationManager.translate("checkout.step_3.payment.title"),
            creditCardTitle = translationManager.translate("checkout.step_3.payment.credit_card"),
            addCreditCardTitle = translationManager.translate("checkout.step_3.payment.add_credit_card"),
            savedCardExpirationPrefix = translationManager.translate("checkout.step_3.payment.expiration_date"),
            savedCardSecurityCodeLabel = translationManager.translate("checkout.step_3.payment.form.cvv"),
            showAllCreditCardsLabel = translationManager.translate("checkout.step_3.payment.buttons.more_cards"),
            hideCreditCardsLabel = translationManager.translate("checkout.step_3.payment.buttons.less_cards"),
            creditCardStrings = CreditCardStrings(
                translationManager.translate("checkout.step_3.payment.form.card_number"),
                translationManager.translate("checkout.step_3.payment.form.card_number_error"),
                translationManager.translate("checkout.step_3.payment.form.expiration_date"),
                translationManager.translate("checkout.step_3.payment.form.expiration_date_error"),
                translationManager.translate("checkout.step_3.payment.form.cvv"),
                translationManager.translate("checkout.step_3.payment.form.save_card"),
            ),
            pricesStrings = PricesViewStrings(
                deliveryDefault = translationManager.translate("checkout.footer.delivery"),
                deliveryType = translationManager.translate("order_details.order_total.delivery_type_ANDROID"),
                freeDelivery = translationManager.translate("checkout.step_2.fees.free"),
                estimatedDeliveryDate = translationManager.translate("checkout.footer.estimate_delivery_date"),
                creditVoucherTitle = translationManager.translate("order_details.order_total.vouchers"),
                totalTitle = translationManager.translate("checkout.footer.dues"),
            ),
            errorPopupTitle = translationManager.translate("global.error"),
            validateButtonTitle = translationManager.translate("checkout.step_3.buttons.validate"),
        )
    }

    /**
     * init must stay below stateFlow and uiTexts: property initialisers run in declaration order,
     * and loadCheckout uses both of them.
     */
    init {
        loadCheckout()
    }

    fun getCheckoutOrderHolder(): CheckoutState = checkoutOrderHolder

    fun getAppConfiguration(): AppStoreConfig = appConfiguration

    fun getCreditCardRepository(): CreditCardRepository = creditCardRepository

    /**
     * The provider name from the session is compared with each enum name ignoring case. With no
     * session, or a name that matches no entry, the result is null.
     */
    fun getPaymentProvider(): PaymentProvider? =
        PaymentProvider.entries.firstOrNull { it.name.equals(checkoutSession?.provider, ignoreCase = true) }

    /** Reads the delivery chosen at the previous step, then loads credits, vouchers, payment methods and saved cards. */
    private fun loadCheckout() {
        val order = checkoutOrderHolder.order
        val relayPoint = order.relayPoint
        // The order's shipping address is preferred, and the billing address stands in when the
        // order has none.
        val address = order.shippingAddress ?: checkoutOrderHolder.billingAddress
        // The carrier type is the entry whose toString equals the shipping response's type; a
        // missing response or no match leaves it null.
        val carrierType = CarrierType.entries.firstOrNull { it.toString() == checkoutOrderHolder.shippingResponse?.type }
        // A relay point wins over any address: its name takes the place of the person's name, and
        // it has no details line or country name, only a country code. With neither, the summary
        // gets no address.
        val deliveryAddress = when {
            relayPoint != null -> DeliveryAddress(relayPoint.name, relayPoint.address.address1, null,
                relayPoint.address.zipCode, relayPoint.address.city, null, relayPoint.address.countryCode)
            address != null -> DeliveryAddress("${address.firstName} ${address.lastName}", address.street, address.streetDetails,
                address.zipCode, address.city, address.countryName, address.countryIsoCode2)
            else -> null
        }
        // The delivery mode depends only on whether a relay point is set.
        // isCreditsAndVouchersLoading is raised here, before the fetch starts, and cleared on both
        // outcomes.
        stateFlow.update {
            it.copy(
                carrierType = carrierType,
                carrierName = checkoutOrderHolder.shippingResponse?.name,
                deliveryMode = if (relayPoint != null) uiTexts.relayDelivery else uiTexts.homeDelivery,
                deliveryAddress = deliveryAddress,
                isCreditsAndVouchersLoading = true,
            )
        }
        updatePrices()
        viewModelScope.launch {
            // The fetch is keyed on the amount still to pay, and only entries reporting isValid
            // are kept. A failure only clears the loading flag: the lists stay as they were and no
            // error is shown.
            when (val result = checkoutRepository.fetchCreditsAndVouchers(checkoutOrderHolder.remainingAmount.toFloat())) {
                is ApiResult.Success -> stateFlow.update { state ->
                    state.copy(
                        isCreditsAndVouchersLoading = false,
                        creditNotes = result.data.creditNotes.filter { it.isValid }.map { CheckoutCreditNote(it) },
                        discountVouchers = result.data.discountVouchers.filter { it.isValid }.map { CheckoutDiscountVoucher(it) },
                    )
                }
                is ApiResult.Failure -> stateFlow.update { it.copy(isCreditsAndVouchersLoading = false) }
            }
            // Payment methods are loaded in the same coroutine after credits and vouchers,
            // whatever the outcome of that fetch.
            loadPaymentMethods()
        }
    }

    /** Payment methods depend on the amount left to pay, so they are fetched again when it changes. */
    private suspend fun loadPaymentMethods() {
        val amount = checkoutOrderHolder.remainingAmount
        // The order's two-letter country code is used when it is known; otherwise the app region,
        // upper-cased.
        val countryCode = checkoutOrderHolder.countryCode2 ?: appConfiguration.appRegion.uppercase()
        // The amount is sent in cents and rounded: 12.34 × 100 may land just under 1234 in
        // floating point, and rounding still gives 1234.
        when (val result = checkoutRepository.fetchPaymentGroups(countryCode, Math.round(amount * 100).toInt())) {
            is ApiResult.Success -> {
                // Payments within each group are ordered by sortPaymentsByRank, then the groups
                // themselves by their rank.
                val groups = result.data.map { PaymentGroupUI.sortPaymentsByRank(it) }.sortedBy { it.rank }
                // Card groups are served through the provider session. The payments of every other
                // group are merged into one OtherPayments, which takes its title and picture from
                // the first such group; with no such group it becomes null.
                val other = groups.filterNot { it.isCBGroup() }
                // The id selected before this reload is carried over, so a refetch after a
                // discount change keeps the customer's choice as long as that method is still
                // offered.
                stateFlow.update { state ->
                    val selected = state.otherPaymentGroup?.paymentTypes?.firstOrNull { it.isSelected }?.paymentMethod?.id
                    state.copy(otherPaymentGroup = other.firstOrNull()?.let { group ->
                        OtherPayments(group.title, group.mobilePictureUrl ?: group.pictureUrl,
                            other.flatMap { it.payments }.map { OtherPaymentType(it, it.id == selected) })
                    })
                }
                // A session is opened only once: while one exists, a reload just goes through
                // selectDefaultPaymentType.
                if (groups.any { it.isCBGroup() } && checkoutSession == null) {
                    startCheckoutSession(amount)
                } else {
                    selectDefaultPaymentType()
                }
            }
            is ApiResult.Failure -> showError(result)
        }
    }

    /** Opens the payment session with the provider; it also lists the customer's saved cards. */
    private suspend fun startCheckoutSession(amount: Double) {
        // Here the billing address is preferred and shipping is the fallback, the reverse of the
        // delivery summary.
        val address = checkoutOrderHolder.billingAddress ?: checkoutOrderHolder.order.shippingAddress
        val customer = accountDataSource.getCustomer()
        // Without an address or a fetched customer, no session is opened and only a default type
        // is chosen.
        if (address == null || customer !is ApiResult.Success) {
            selectDefaultPaymentType()
            return
        }
        val billing = DeliveryAddress("${address.firstName} ${address.lastName}", address.street, address.streetDetails,
            address.zipCode, address.city, address.countryName, address.countryIsoCode2)
        when (val result = checkoutRepository.startCheckoutSession(customer.data, billing, amount.toFloat())) {
            is ApiResult.Success -> {
                // The session and its token are kept for getPaymentProvider and for the token
                // payment.
                checkoutSession = result.data
                paymentToken = result.data.token
                // Cards whose isExpired is true are dropped, while a null flag keeps the card; the
                // first remaining card starts selected. isCreditCardSavable is only ever set to
                // true, and only here.
                stateFlow.update { state ->
                    state.copy(
                        isCreditCardSavable = true,
                        savedCreditCards = result.data.creditCards.filter { it.isExpired != true }
                            .mapIndexed { index, card -> SavedCreditCard(card, isSelected = index == 0) },
                    )
                }
                selectDefaultPaymentType()
            }
            is ApiResult.Failure -> {
                // After a failed session, with no token and no saved cards, the default falls to
                // OTHER.
                Logger.error(null, "startCheckoutSession failed")
                selectDefaultPaymentType()
            }
        }
    }

    /**
     * A type already chosen is never overridden. Otherwise saved cards give CREDIT_CARD, an open
     * session without saved cards gives ADD_CREDIT_CARD, and anything else gives OTHER.
     */
    private fun selectDefaultPaymentType() {
        stateFlow.update { state ->
            if (state.selectedPaymentType != null) state
            else state.copy(selectedPaymentType = when {
                state.savedCreditCards.isNotEmpty() -> PaymentType.CREDIT_CARD
                paymentToken != null -> PaymentType.ADD_CREDIT_CARD
                else -> PaymentType.OTHER
            })
        }
    }

    private fun updatePrices() {
        val order = checkoutOrderHolder.order
        // Credits and vouchers with no amount count as 0 in the sums.
        val credits = order.credits.orEmpty().sumOf { it.amount ?: 0.0 }
        val vouchers = order.vouchers.orEmpty().sumOf { it.amount ?: 0.0 }
        // The shipping price arrives in cents and is divided by 100, so 490 shows as 4.9. The
        // total shown is CheckoutState's remainingAmount, not a sum computed here.
        val shipping = checkoutOrderHolder.shippingResponse?.price?.amount?.let { it / 100.0 }
        stateFlow.update {
            it.copy(
                deliveryPrice = shipping,
                deliveryDate = checkoutOrderHolder.shippingResponse?.shippingDeliveryDate?.deliveryDate?.toLocalDate()?.toString(),
                totalCreditsAndVouchers = credits + vouchers,
                totalPrice = checkoutOrderHolder.remainingAmount,
            )
        }
    }

    fun selectCreditNote(creditNote: CheckoutCreditNote, isSelected: Boolean) {
        // The held order is changed first, so that updatePrices, run from onDiscountsChanged,
        // reads the new remaining amount.
        if (isSelected) checkoutOrderHolder.addCredit(creditNote.creditNote.toCredit())
        else checkoutOrderHolder.removeCredit(creditNote.creditNote.toCredit())
        // Entries are matched by equality of the wrapped note, and each matching entry gets the
        // new flag.
        stateFlow.update { state ->
            state.copy(creditNotes = state.creditNotes.map { if (it.creditNote == creditNote.creditNote) it.copy(isSelected = isSelected) else it })
        }
        onDiscountsChanged()
    }

    fun selectDiscountVoucher(discountVoucher: CheckoutDiscountVoucher, isSelected: Boolean) {
        if (isSelected) checkoutOrderHolder.addVoucher(discountVoucher.discountVoucher.toVoucher())
        else checkoutOrderHolder.removeVoucher(discountVoucher.discountVoucher.toVoucher())
        stateFlow.update { state ->
            state.copy(discountVouchers = state.discountVouchers.map {
                if (it.discountVoucher == discountVoucher.discountVoucher) it.copy(isSelected = isSelected) else it
            })
        }
        onDiscountsChanged()
    }

    /**
     * Prices update at once; payment methods are fetched again later, since the amount they are
     * keyed on has just changed.
     */
    private fun onDiscountsChanged() {
        updatePrices()
        viewModelScope.launch { loadPaymentMethods() }
    }

    fun selectPaymentType(paymentType: PaymentType) {
        stateFlow.update { it.copy(selectedPaymentType = paymentType) }
    }

    /**
     * Choosing a card also switches the type to CREDIT_CARD. Cards are matched by token, so only
     * cards carrying that token end up selected.
     */
    fun selectSavedCard(savedCard: SavedCreditCard) {
        stateFlow.update { state ->
            state.copy(
                selectedPaymentType = PaymentType.CREDIT_CARD,
                savedCreditCards = state.savedCreditCards.map { it.copy(isSelected = it.creditCardToken == savedCard.creditCardToken) },
            )
        }
    }

    fun updateSavedCardCode(savedCard: SavedCreditCard, code: String) {
        // A code failing cvcRegex is ignored, and the code stored before stays in place.
        if (!CardValidator.cvcRegex.matches(code)) return
        stateFlow.update { state ->
            state.copy(savedCreditCards = state.savedCreditCards.map {
                if (it.creditCardToken == savedCard.creditCardToken) it.copy(securityCode = code) else it
            })
        }
    }

    /** Only digits are taken; the number's brand decides the security code's length. */
    fun setCardNumberInput(context: Context, number: String) {
        if (!CardValidator.cardNumberRegex.matches(number)) return
        cardNumber = number
        val validity = CardValidator.validateCardNumber(context, number)
        // A new number also sets the code length the form allows and revalidates the code already
        // typed against the product code of the new number.
        stateFlow.update {
            it.copy(
                cardNumberValidity = validity,
                cardSecurityCodeLength = number.getCvcLength(),
                cardSecurityCodeValidity = CardValidator.validateCvc(context, cardSecurityCode, validity.paymentProductCode),
            )
        }
    }

    /** The expiry is typed as MMYY. */
    fun setCardExpirationInput(expiration: String) {
        if (!CardValidator.expiryRegex.matches(expiration)) return
        cardExpiration = expiration
        stateFlow.update { it.copy(cardExpirationDateValidity = CardValidator.validateExpiry(expiration)) }
    }

    fun setCardCodeInput(context: Context, code: String) {
        if (!CardValidator.cvcRegex.matches(code)) return
        cardSecurityCode = code
        // The code is checked against the product code of the last accepted card number, read from
        // the current state.
        val validity = CardValidator.validateCvc(context, code, state.value.cardNumberValidity.paymentProductCode)
        stateFlow.update { it.copy(cardSecurityCodeValidity = validity) }
    }

    fun setSaveCard(isChecked: Boolean) {
        stateFlow.update { it.copy(isSaveCreditCardChecked = isChecked) }
    }

    fun selectPaymentOption(option: OtherPaymentType) {
        stateFlow.update { state ->
            val group = state.otherPaymentGroup ?: return@update state
            state.copy(
                selectedPaymentType = PaymentType.OTHER,
                otherPaymentGroup = group.copy(paymentTypes = group.paymentTypes.map { it.copy(isSelected = it.paymentMethod.id == option.paymentMethod.id) }),
            )
        }
    }

    /**
     * Validates the chosen way of paying and starts it: a new card or a saved card goes through the
     * provider's tokenisation, another method places the order directly. Nothing is left to pay
     * once credits and vouchers cover the total, and the order is then placed as it is.
     */
    fun submitPayment(context: Context) {
        val state = state.value
        // priceToPay is refreshed from the remaining amount before any branch runs, so every route
        // submits the current figure.
        checkoutOrderHolder.order.priceToPay = checkoutOrderHolder.remainingAmount.toFloat()
        // At zero or below, the order is submitted with no payment method set, and the selected
        // type is never checked.
        if (checkoutOrderHolder.remainingAmount <= 0.0) {
            submitOrder()
            return
        }
        when (state.selectedPaymentType) {
            PaymentType.ADD_CREDIT_CARD -> payWithNewCard(context, state)
            PaymentType.CREDIT_CARD -> payWithSavedCard(context, state)
            PaymentType.OTHER -> {
                // Only the first selected option is used.
                val selected = state.otherPaymentGroup?.paymentTypes?.firstOrNull { it.isSelected }
                if (selected == null) {
                    stateFlow.update { it.copy(toastErrorMessage = translationManager.translate("checkout.step_3.payment.error.no_payment_method")) }
                    return
                }
                // The chosen method is stored on the held order before submitting; the PayPal flag
                // lets onCheckoutResult open PayPal's view.
                checkoutOrderHolder.setPayment(selected.paymentMethod)
                submitOrder(selected.paymentMethod.isPayPal)
            }
            null -> stateFlow.update { it.copy(toastErrorMessage = translationManager.translate("checkout.step_3.payment.error.no_payment_method")) }
        }
    }

    private fun payWithNewCard(context: Context, state: CheckoutPaymentState) {
        // each check marks its own error, so all three fields show what is wrong at once; the
        // checks mark copies, so the state on screen differs from them and takes them
        val number = state.cardNumberValidity.copy()
        val expiry = state.cardExpirationDateValidity.copy()
        val code = state.cardSecurityCodeValidity.copy()
        val isNumberValid = number.isComplete()
        // The number's completeness is marked by hand here, while the expiry and code validities
        // mark their own errors.
        if (!isNumberValid) number.isError = true
        val isExpiryValid = expiry.validateAndMarkError()
        val isCodeValid = code.validateAndMarkError()
        // Any invalid field stops the payment; all three marked copies are written back together.
        if (!isNumberValid || !isExpiryValid || !isCodeValid) {
            stateFlow.update {
                it.copy(cardNumberValidity = number, cardExpirationDateValidity = expiry, cardSecurityCodeValidity = code)
            }
            return
        }
        stateFlow.update { it.copy(isLoading = true) }
        val session = CheckoutPaymentSession(context)
        // The MMYY expiry is split into the first two characters as month and the last two as
        // year, so "0731" gives "07" and "31". The token result goes to CreditCardTokenCallback,
        // which is given this view model.
        session.generateToken(cardNumber, cardExpiration.take(2), cardExpiration.takeLast(2), cardSecurityCode,
            state.isSaveCreditCardChecked,
            CreditCardTokenCallback(session, context, cardNumber, this, state.isSaveCreditCardChecked))
    }

    private fun payWithSavedCard(context: Context, state: CheckoutPaymentState) {
        // Does nothing when no saved card is selected.
        val savedCard = state.savedCreditCards.firstOrNull { it.isSelected } ?: return
        // An empty code shows the code label as the toast; this is the only check made on a saved
        // card's code before it is sent.
        if (savedCard.securityCode.isEmpty()) {
            stateFlow.update { it.copy(toastErrorMessage = uiTexts.savedCardSecurityCodeLabel) }
            return
        }
        stateFlow.update { it.copy(isLoading = true) }
        val session = CheckoutPaymentSession(context)
        // The saved card's token is updated with its code in a new session, and
        // SavedCardTokenCallback receives this view model to continue.
        session.updatePaymentCardToken(savedCard.creditCardToken.token, savedCard.securityCode,
            SavedCardTokenCallback(session, context, this, savedCard, false))
    }

    /** Registers the new card when the customer asked to save it; the server keeps it once a payment with it is accepted. */
    fun tokenizeCardPayment(
        token: String,
        brand: String,
        pan: String,
        cardExpiryMonth: Int,
        cardExpiryYear: Int,
        paymentProduct: String,
        paymentProvider: String,
    ) {
        // The checkbox is read from the current state at call time.
        if (!state.value.isSaveCreditCardChecked) return
        viewModelScope.launch {
            createCreditCard(this@CheckoutPaymentViewModel, token, brand, pan, cardExpiryMonth, cardExpiryYear, paymentProduct, paymentProvider)
        }
    }

    /** Pays the order with the card token in the open payment session. */
    fun commitActiveCheckoutSession(paymentToken: String, checkoutOrder: CheckoutOrderV2, paymentRequest: PaymentRequest, appCallbackUrl: Boolean) {
        stateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = checkoutRepository.payWithToken(paymentToken, checkoutOrder, paymentRequest)
            // the session token is used up by the payment, whatever its outcome
            this@CheckoutPaymentViewModel.paymentToken = null
            // Clearing the session lets the next loadPaymentMethods open a new one.
            checkoutSession = null
            onCheckoutResult(result, false)
        }
    }

    private fun submitOrder(isPayPal: Boolean = false) {
        stateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The held order is sent as it stands, with the payment method, credits and vouchers
            // already set on it.
            onCheckoutResult(checkoutRepository.submitOrder(checkoutOrderHolder.order), isPayPal)
        }
    }

    /**
     * A complete order opens the confirmation; an unpaid one is paid on the provider's page (PayPal's
     * own, or the 3-D Secure page of a card), whose outcome comes back in handleTransactionResult.
     */
    private fun onCheckoutResult(result: ApiResult<CheckoutConfirmation>, isPayPal: Boolean) {
        when (result) {
            is ApiResult.Success -> {
                val confirmation = result.data
                // Stored even for a complete order; handleTransactionResult reads whichever id was
                // stored last.
                pendingTransactionId = confirmation.transactionId
                stateFlow.update {
                    // The order of cases matters: a complete order wins over any 3-D URL. For
                    // PayPal, isLoading stays true while its view shows, until clearLoadingState.
                    // Without completion or a URL, the confirmation still opens.
                    when {
                        confirmation.isComplete -> it.copy(isLoading = false, shouldOpenConfirmation = confirmation)
                        isPayPal && confirmation.threeDUrl != null ->
                            it.copy(shouldDisplayPaypalView = PaypalResult(confirmation.transactionId, confirmation.threeDUrl))
                        confirmation.threeDUrl != null -> it.copy(isLoading = false, shouldDisplayPaymentWebView = confirmation.threeDUrl)
                        else -> it.copy(isLoading = false, shouldOpenConfirmation = confirmation)
                    }
                }
            }
            is ApiResult.Failure -> showError(result)
        }
    }

    /**
     * The hosted page ends with R.id.transaction_succeed (accepted, pending or in error: the order
     * exists and its transaction says how it stands) or R.id.transaction_failed (declined, cancelled,
     * or the page was left). The transaction is read back from the server either way.
     */
    fun handleTransactionResult(resultCode: Int, transaction: Transaction?) {
        val transactionId = pendingTransactionId
        // Any code other than transaction_succeed, or a missing pending id, goes straight to
        // refusal without asking the server.
        if (resultCode != R.id.transaction_succeed || transactionId == null) {
            refusePayment()
            return
        }
        stateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = checkoutRepository.fetchTransaction(transactionId)) {
                is ApiResult.Success -> {
                    val confirmation = result.data
                    // The fetched transaction becomes the confirmation, but only the Transaction
                    // handed in decides refusal; a null one counts as not declined.
                    val declined = transaction?.state == Transaction.TransactionState.TransactionStateDeclined
                    if (declined) refusePayment()
                    else stateFlow.update { it.copy(isLoading = false, shouldOpenConfirmation = confirmation) }
                }
                is ApiResult.Failure -> showError(result)
            }
        }
    }

    /** The payment used up the session's token: a new session lets the customer pay again. */
    private fun refusePayment() {
        stateFlow.update {
            it.copy(isLoading = false, popupErrorMessage = translationManager.translate("checkout.step_3.payment.error.payment_refused"))
        }
        // The reload opens a new provider session only when the previous one was cleared and a
        // card group is still offered.
        viewModelScope.launch { loadPaymentMethods() }
    }

    private fun showError(failure: ApiResult.Failure) {
        // The server's first error message is shown; when there is none, or it is empty, the
        // generic error text is shown instead.
        val message = failure.errors.errorResponses.firstOrNull()?.message
        stateFlow.update {
            // loadingMessage is cleared along with isLoading, so no loading text stays behind the
            // popup.
            it.copy(isLoading = false, loadingMessage = null,
                popupErrorMessage = if (message.isNullOrEmpty()) translationManager.translate("global.error") else message)
        }
    }

    fun clearPaymentError() {
        stateFlow.update { it.copy(toastErrorMessage = null) }
    }

    fun clearErrorState() {
        stateFlow.update { it.copy(popupErrorMessage = null) }
    }

    fun clearTransactionState() {
        stateFlow.update { it.copy(shouldDisplayPaymentWebView = null, shouldDisplayPaypalView = null, shouldOpenConfirmation = null) }
    }

    fun clearLoadingState() {
        // The PayPal view flag is dropped together with the spinner.
        stateFlow.update { it.copy(isLoading = false, shouldDisplayPaypalView = null) }
    }

    /** Leaving the payment step gives back the credits and vouchers taken, for the delivery step to price again. */
    fun reloadCheckout() {
        // Only the held order's discounts are cleared; this view model's state is left as it is.
        checkoutOrderHolder.clearDiscounts()
    }
}
