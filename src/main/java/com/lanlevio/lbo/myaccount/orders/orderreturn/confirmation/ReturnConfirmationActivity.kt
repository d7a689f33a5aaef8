/*
 * Shows the confirmation screen after an order return is created. The activity is started only
 * through the intent built by the companion's factory, which packs the return and its ordered
 * products into parcelable extras under shared keys. On creation, the activity injects the
 * translator, reads both extras back with the API-appropriate getter, and closes itself if either
 * is missing. It then resolves every localized string once into a texts object and hands that
 * object, the return and the products to a Compose screen whose two buttons start the shop home or
 * the order list.
 */
package com.lanlevio.lbo.myaccount.orders.orderreturn.confirmation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.myaccount.orders.orderlist.OrderListActivity
import javax.inject.Inject
import app.checkout.model.OrderReturn
import app.checkout.model.OrderedProduct
import orderreturn.confirmation.ReturnConfirmationScreen
import orderreturn.confirmation.ReturnConfirmationTexts
import theme.ScreenContainer as LboAndroidTheme
import app.translation.Translator

class ReturnConfirmationActivity : AppCompatActivity() {
    /**
     * Set by the application component's inject call in onCreate, so it must not be read before
     * that call.
     */
    @Inject
    lateinit var translationManager: Translator

    /**
     * Looks up each label by its translation key. Only the request text is altered after lookup,
     * by putting the order id in place of its placeholder.
     */
    private fun buildConfirmationTexts(orderId: String): ReturnConfirmationTexts {
        val formConfirmationTitle = translationManager.getTranslation("create_return.confirmation.title")
        val confirmationRequestLabel =
            translationManager.getTranslation("create_return.confirmation.return_request_validated_ANDROID")
        // String.replace swaps every "%1" in the label, so a label "Request for order %1
        // validated" with order id 4821 becomes "Request for order 4821 validated".
        val confirmationRequestText =
            confirmationRequestLabel.replace(
                "%1",
                orderId,
            )
        val confirmationEmailSentText = translationManager.getTranslation("create_return.confirmation.email_sent")
        val confirmationStepsTitle = translationManager.getTranslation("create_return.confirmation.steps.title")
        val step1Text = translationManager.getTranslation("create_return.confirmation.steps.step_1")
        val step2Text = translationManager.getTranslation("create_return.confirmation.steps.step_2")
        val step3Text = translationManager.getTranslation("create_return.confirmation.steps.step_3")
        val step4Text = translationManager.getTranslation("create_return.confirmation.steps.step_4")
        val step5Text = translationManager.getTranslation("create_return.confirmation.steps.step_5")
        val step6Text1 = translationManager.getTranslation("create_return.confirmation.steps.step_6_part_1")
        val step6Text2 = translationManager.getTranslation("create_return.confirmation.steps.step_6_part_2")
        val productsTitle = translationManager.getTranslation("create_return.confirmation.cell_title")
        val productQuantity = translationManager.getTranslation("cart.quantity")
        val subtotalLabel = translationManager.getTranslation("order_details.returns.sub_total")
        val shippingRefundLabel = translationManager.getTranslation("order_details.returns.shipping_fees_refund")
        val returnFeesLabel = translationManager.getTranslation("order_details.returns.return_fees_participation")
        val totalToCreditLabel = translationManager.getTranslation("order_details.returns.total_to_credit")
        val returnHomeButton = translationManager.getTranslation("create_return.confirmation.buttons.return_home")
        val ordersReturnsButton = translationManager.getTranslation("create_return.confirmation.buttons.return")

        return ReturnConfirmationTexts(
            title = formConfirmationTitle,
            confirmationRequestText = confirmationRequestText,
            confirmationEmailText = confirmationEmailSentText,
            stepsTitle = confirmationStepsTitle,
            step1 = step1Text,
            step2 = step2Text,
            step3 = step3Text,
            step4 = step4Text,
            step5 = step5Text,
            step6Part1 = step6Text1,
            step6Part2 = step6Text2,
            cellTitle = productsTitle,
            cellQuantity = productQuantity,
            subtotalLabel = subtotalLabel,
            shippingRefundLabel = shippingRefundLabel,
            returnFeesLabel = returnFeesLabel,
            totalToCreditLabel = totalToCreditLabel,
            returnHomeLabel = returnHomeButton,
            ordersReturnsLabel = ordersReturnsButton,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the same transparent colour for the light and dark scrim, so app content is drawn
        // behind both system bars.
        enableEdgeToEdge(SystemBarStyle.light(LAYOUT_FLAGS, LAYOUT_FLAGS))
        // Must run before buildConfirmationTexts; reading the lateinit translator earlier would
        // throw UninitializedPropertyAccessException.
        LboApplication.getInstance().getLboComponent().inject(this)

        val orderReturn: OrderReturn?
        val orderedProducts: ArrayList<OrderedProduct>?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            orderReturn =
                intent.getParcelableExtra(EXTRA_ORDER_RETURN, OrderReturn::class.java)
            orderedProducts =
                intent.getParcelableArrayListExtra(EXTRA_ORDERED_PRODUCTS, OrderedProduct::class.java)
        } else {
            @Suppress("DEPRECATION")
            orderReturn = intent.getParcelableExtra(EXTRA_ORDER_RETURN)

            @Suppress("DEPRECATION")
            orderedProducts = intent.getParcelableArrayListExtra(EXTRA_ORDERED_PRODUCTS)
        }

        // If either extra is absent, the activity closes without content. The return is needed
        // because finish() does not stop the rest of onCreate from running.
        if (orderReturn == null || orderedProducts == null) {
            finish()
            return
        }

        // The texts are built once here, outside setContent, so recomposition reuses the same
        // strings instead of looking them up again.
        val confirmationTexts =
            buildConfirmationTexts(orderId = orderReturn!!.orderId.toString())

        setContent {
            LboAndroidTheme {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Neither callback calls finish(), so this activity leaves the stack only
                    // through the flags that the target intents carry.
                    ReturnConfirmationScreen(
                        returnConfirmationStrings = confirmationTexts,
                        orderReturn = orderReturn,
                        orderedProducts = orderedProducts,
                        onReturnToShopClick = {
                            val intent = MainActivity.newTaskIntent(this@ReturnConfirmationActivity)
                            startActivity(intent)
                        },
                        onReturnToOrdersClick = {
                            val intent = OrderListActivity.newClearTopIntent(this@ReturnConfirmationActivity)
                            startActivity(intent)
                        },
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Used as both scrim colours in enableEdgeToEdge.
         */
        private const val LAYOUT_FLAGS = Color.TRANSPARENT
        /**
         * These keys are shared by createIntent, which writes the extras, and onCreate, which
         * reads them, so the two must stay identical.
         */
        private const val EXTRA_ORDER_RETURN = "EXTRA_ORDER_RETURN"
        private const val EXTRA_ORDERED_PRODUCTS = "EXTRA_ORDERED_PRODUCTS"

        /**
         * Builds the only intent onCreate can read. An empty product list still produces a
         * non-null extra, so the screen opens with no products rather than finishing.
         */
        fun createIntent(
            context: Context,
            orderReturn: OrderReturn,
            orderedProducts: List<OrderedProduct>,
        ): Intent {
            // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            val orderedProductsArrayList = ArrayList<OrderedProduct>()
            orderedProductsArrayList.addAll(orderedProducts)

            return Intent(context, ReturnConfirmationActivity::class.java)
                .putExtra(EXTRA_ORDER_RETURN, orderReturn)
                .putParcelableArrayListExtra(
                    EXTRA_ORDERED_PRODUCTS,
                    orderedProductsArrayList,
                )
        }
    }
}
