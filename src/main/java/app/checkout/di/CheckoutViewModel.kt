/*
 * Holds the state and localized text for the checkout confirmation screen. Labels come from the
 * Translator by key: the screen's fixed strings are built once, lazily, into one DeliveryStrings
 * bundle, while payment rules are rebuilt for each order and chosen by its payment code. The
 * screen reads a StateFlow of CheckoutDeliveryState, and confirmCheckout is the only shown writer.
 * It stores the confirmation in that state, then resets the checkout holder and empties the basket
 * and its promo code.
 */
package app.checkout.di

import androidx.lifecycle.ViewModel
import app.checkout.PricesViewStrings
import app.checkout.model.CheckoutConfirmation
import app.checkout.model.Order
import app.customer.CustomerNameSource
import app.translation.Translator
import app.util.LocalizedFormatter
import banner.BasketStore
import checkout2.CheckoutState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import store.StoreRepository

/**
 * Every dependency is injected; apart from the state flow and the lazily built strings, the class
 * keeps no data of its own.
 */
internal class CheckoutViewModel(
    private val storeRepository: StoreRepository,
    private val customerManager: CustomerNameSource,
    private val cartManager: BasketStore,
    private val translationManager: Translator,
    private val checkoutOrderHolder: CheckoutState,
) : ViewModel() {
    /**
     * Starts from the default CheckoutDeliveryState, so the screen has a value to show before any
     * confirmation arrives.
     */
    private val mutableState = MutableStateFlow(
        CheckoutDeliveryState(),
    )
    /**
     * Same flow object as mutableState but typed read-only, so callers of getUiState cannot emit
     * into it.
     */
    private val uiState: StateFlow<CheckoutDeliveryState> = mutableState

    /**
     * Cheque rules have five steps, each joined as title, one space, description; step6 is passed
     * as null because this set has no sixth rule.
     */
    private fun chequeRules(): StepsViewStrings {
        val header = translationManager.getTranslation("checkout.step_4.rules.title")
        val stepTitle = translationManager.getTranslation("checkout.step_4.rules.cheque.desc")
        val step1 =
            translationManager.getTranslation("checkout.step_4.rules.cheque.rule_1.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.cheque.rule_1.desc",
            )
        val step2 =
            translationManager.getTranslation("checkout.step_4.rules.cheque.rule_2.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.cheque.rule_2.desc",
            )
        val step3 =
            translationManager.getTranslation("checkout.step_4.rules.cheque.rule_3.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.cheque.rule_3.desc",
            )
        val step4 =
            translationManager.getTranslation("checkout.step_4.rules.cheque.rule_4.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.cheque.rule_4.desc",
            )
        val step5 =
            translationManager.getTranslation("checkout.step_4.rules.cheque.rule_5.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.cheque.rule_5.desc",
            )

        // Arguments are positional and follow the header, title, step1 to step6 order of
        // StepsViewStrings.
        return StepsViewStrings(
            header,
            stepTitle,
            step1,
            step2,
            step3,
            step4,
            step5,
            null,
        )
    }

    /**
     * MANDAT_CACHE rules share the header key with the other rule sets but have only four steps,
     * so step5 and step6 are both null.
     */
    private fun mandatCacheRules(): StepsViewStrings {
        val header = translationManager.getTranslation("checkout.step_4.rules.title")
        val stepTitle = translationManager.getTranslation("checkout.step_4.rules.mandat_cache.desc")
        val step1 =
            translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_1.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.mandat_cache.rule_1.desc",
            )
        val step2 =
            translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_2.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.mandat_cache.rule_2.desc",
            )
        val step3 =
            translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_3.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.mandat_cache.rule_3.desc",
            )
        val step4 =
            translationManager.getTranslation("checkout.step_4.rules.mandat_cache.rule_4.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.mandat_cache.rule_4.desc",
            )

        return StepsViewStrings(
            header,
            stepTitle,
            step1,
            step2,
            step3,
            step4,
            null,
            null,
        )
    }

    /**
     * Needs the order because step 3 embeds its total, creation date and id. Step 3 puts title and
     * description on separate lines and fills the template with case-sensitive replace calls
     * (ignoreCase = false). For example, an order id of 42 puts "42" where %3 was, and with no
     * current customer %4 becomes an empty string rather than failing.
     */
    private fun transferRules(order: Order): StepsViewStrings {
        val header = translationManager.getTranslation("checkout.step_4.rules.title")
        val stepTitle = translationManager.getTranslation("checkout.step_4.rules.transfer.desc")
        val step1 =
            translationManager.getTranslation("checkout.step_4.rules.transfer.rule_1.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.transfer.rule_1.desc",
            )
        val step2 =
            translationManager.getTranslation("checkout.step_4.rules.transfer.rule_2.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.transfer.rule_2.desc",
            )
        // Placeholders: %1 order total, %2 order date, %3 order id, %4 customer e-mail
        val step3 =
            translationManager.getTranslation("checkout.step_4.rules.transfer.rule_3.title") +
                "\n" +
                translationManager
                    .getTranslation(
                        "checkout.step_4.rules.transfer.rule_3.desc_ANDROID",
                    ).replace(
                        "%1",
                        LocalizedFormatter.formatPrice(order.totalPrice),
                        false,
                    ).replace(
                        "%2",
                        LocalizedFormatter.formatDateFromIso8601(order.creationDate, false),
                        false,
                    ).replace(
                        "%3",
                        order.orderId.toString(),
                        false,
                    ).replace(
                        "%4",
                        customerManager.customer?.email ?: "",
                        false,
                    )
        // Back to the plain title-space-description form; only step 3 uses a newline and a filled
        // template.
        val step4 =
            translationManager.getTranslation("checkout.step_4.rules.transfer.rule_4.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.transfer.rule_4.desc",
            )
        val step5 =
            translationManager.getTranslation("checkout.step_4.rules.transfer.rule_5.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.transfer.rule_5.desc",
            )
        val step6 =
            translationManager.getTranslation("checkout.step_4.rules.transfer.rule_6.title") + " " + translationManager.getTranslation(
                "checkout.step_4.rules.transfer.rule_6.desc",
            )

        // All six steps are non-null here, unlike the cheque and MANDAT_CACHE sets.
        return StepsViewStrings(
            header,
            stepTitle,
            step1,
            step2,
            step3,
            step4,
            step5,
            step6,
        )
    }

    /**
     * Null when the customer source currently has no customer.
     */
    fun getCustomerId() = customerManager.customer?.id

    /**
     * Delegates straight to the repository; nothing is cached here.
     */
    fun getStoreFlow() = storeRepository.getStore()

    /**
     * Chooses rules by payment code: the three transfer variants share transferRules, while cheque
     * and MANDAT_CACHE have their own sets. Any other fromCode result yields null, so callers must
     * handle an order without rules. Each call fetches the translations again.
     */
    fun getRulesFor(order: Order): StepsViewStrings? =
        when (PaymentMethod.fromCode(order.paymentId)) {
            PaymentMethod.TRANSFER, PaymentMethod.TRANSFER_ES, PaymentMethod.TRANSFER_ES_PREPROD,
            -> {
                transferRules(order)
            }

            PaymentMethod.CHEQUE -> {
                chequeRules()
            }

            PaymentMethod.MANDAT_CACHE -> {
                mandatCacheRules()
            }

            else -> null
        }

    /**
     * Built on the first getStrings call and then reused for the view model's lifetime; Kotlin's
     * lazy initializes synchronized by default, so concurrent first calls build it only once. The
     * translations are read at that moment, so the bundle does not reflect later changes in the
     * translator.
     */
    private val strings =
        lazy {
            val title = translationManager.getTranslation("checkout.step_4.title")
            val stepDeliveryTitle = translationManager.getTranslation("checkout.step_2.title")
            val stepDeliveryHome = translationManager.getTranslation("checkout.step_2.home")
            val stepDeliveryRelay = translationManager.getTranslation("checkout.step_2.relay")
            val summaryTitle = translationManager.getTranslation("checkout.step_4.products.title")
            val summaryQuantity = translationManager.getTranslation("cart.quantity")
            val summaryPromoTitle = translationManager.getTranslation("cart.code_promo_cart_title")
            val summaryPromoCode = translationManager.getTranslation("cart.code_promo_code")
            val summaryTotalTitle = translationManager.getTranslation("order_details.order_total.title")
            val summaryTotalPaymentMethod =
                translationManager.getTranslation("order_details.order_total.payment_method")
            val summaryTotalProductsTotal =
                translationManager.getTranslation("order_details.order_total.products_total")
            val summaryTotalVouchers =
                translationManager.getTranslation("order_details.order_total.vouchers")
            // The same delivery_type_ANDROID key is fetched again for the prices bundle below.
            val summaryTotalDeliveryMethod =
                translationManager.getTranslation("order_details.order_total.delivery_type_ANDROID")
            val summaryTotalEstimateDeliveryDate =
                translationManager.getTranslation("order_details.order_total.estimated_date_ANDROID")
            val total = translationManager.getTranslation("cart.total")
            val back = translationManager.getTranslation("checkout.step_4.buttons.back")
            val follow = translationManager.getTranslation("checkout.step_4.buttons.follow")
            val completedTitle =
                translationManager.getTranslation("checkout.step_4.confirm.title_ANDROID")
            val uncompletedTitle =
                translationManager.getTranslation("checkout.step_4.confirm.title_default")
            val instructions = translationManager.getTranslation("checkout.step_4.confirm.desc")
            val orderDate = translationManager.getTranslation("checkout.step_4.order_date")
            // Footer price strings; the vouchers and delivery_type_ANDROID keys are looked up
            // again here instead of reusing the summary values above.
            val pricesViewStrings =
                PricesViewStrings(
                    translationManager.getTranslation("checkout.footer.delivery"),
                    translationManager.getTranslation("order_details.order_total.delivery_type_ANDROID"),
                    translationManager.getTranslation("checkout.step_2.fees.free"),
                    translationManager.getTranslation("checkout.footer.estimate_delivery_date"),
                    translationManager.getTranslation("order_details.order_total.vouchers"),
                    translationManager.getTranslation("checkout.footer.dues"),
                )
            // All arguments are positional, so their order must match the DeliveryStrings
            // constructor; ConfirmationViewStrings and RatingStrings are nested bundles built
            // inline.
            DeliveryStrings(
                title,
                stepDeliveryTitle,
                stepDeliveryHome,
                stepDeliveryRelay,
                summaryTitle,
                summaryQuantity,
                summaryPromoTitle,
                summaryPromoCode,
                summaryTotalTitle,
                summaryTotalPaymentMethod,
                summaryTotalProductsTotal,
                summaryTotalVouchers,
                summaryTotalDeliveryMethod,
                summaryTotalEstimateDeliveryDate,
                total,
                back,
                follow,
                ConfirmationViewStrings(completedTitle, uncompletedTitle, instructions),
                pricesViewStrings,
                RatingStrings(translationManager.getTranslation("checkout.rating.title"), translationManager.getTranslation("checkout.rating.button")),
                orderDate,
            )
        }

    /**
     * The first call triggers every translation lookup in strings; later calls return the same
     * instance.
     */
    fun getStrings() = strings.value

    /**
     * Returns the read-only flow; among the shown methods, only confirmCheckout changes its value.
     */
    fun getUiState() = uiState

    /**
     * The confirmation is written to the UI state first. Only after that are the shared checkout
     * holder, the basket contents and the promo code cleared, so the state already holds the
     * confirmation when that checkout data is reset.
     */
    fun confirmCheckout(checkoutConfirmation: CheckoutConfirmation) {
        // update retries the transform if another writer changes the value at the same time, so
        // the confirmation is applied to the latest state instead of overwriting a concurrent
        // change.
        mutableState.update {
            it.withConfirmation(checkoutConfirmation)
        }
        checkoutOrderHolder.reset()
        cartManager.clearCart()
        cartManager.clearPromoCode()
    }
}
