/*
 * Provides fixed composable lambdas for the order list: a preview that draws OrderListScreen with
 * a hand-built sample state, and two spacer bodies for lazy list items. Each lambda is a val of an
 * object, so it is created once, when the object is first accessed. The preview needs no ViewModel
 * or network: it builds an Order, wraps it in OrderListUiState and OrderListStrings, and passes
 * empty callbacks.
 */
package app.orders.viewmodel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.checkout.model.Order
import app.checkout.model.OrderPriceWithDuty
import app.checkout.model.OrderStatus2
import com.laboutiqueofficielle.app.R

object OrderListComposables {

    /**
     * Renders one header row followed by one order row whose product list is empty. The state has
     * loading off, no error and no maintenance flag. All five callbacks do nothing, so taps have
     * no effect here.
     */
    val orderListPreviewLambda:  @Composable () -> Unit = {
            val order = Order(
                id = 1001L,
                creationDate = "2024-03-15T10:00:00Z",
                orderStatus = OrderStatus2(
                    id = 1L,
                    name = "Pending"
                ),
                priceWithDuty = OrderPriceWithDuty(
                    amount = 999,
                    currency = "eur"
                ),
                products = emptyList(),
                shippingPrice = 5.99,
                carrierName = "DHL",
                trackingUrl = "https://www.dhl.com/en/home.html",
            )
            OrderListScreen(
                orderListUiState = OrderListUiState(
                    isLoading = false,
                    orders = listOf(
                        OrderListItem.HeaderItem(title = "En cours"),
                        OrderListItem.OrderItem(order),
                    ),
                    error = null,
                    showMaintenanceScreen = false
                ),
                orderListStrings = OrderListStrings(
                    title = "MES COMMANDES",
                    returnButtonDescription = "Retour",
                    noOrder = "Pas de commande",
                    trackOrder = "Suivre mon colis",
                    displayDetail = "Voir en détail",
                    expeditionDateFormatter = "Expédié le %s",
                    globalError = "something went wrong",
                    trackingTitle = "Commande Id"
                ),
                onBackButtonClick = {},
                onOrderItemClick = {},
                onTrackOrderViewClick = {},
                onErrorDisplayed = {},
                onMaintenanceScreenRequired = {}
            )
        }

    /**
     * Places an empty Spacer with small_padding applied on every side to make a gap between rows.
     * The dimension is read from resources during composition.
     */
    val itemSpacerLambda1: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.padding(dimensionResource(R.dimen.small_padding)))
        }

    /**
     * Has the same body as itemSpacerLambda1 but is a separate instance.
     */
    val itemSpacerLambda2: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.padding(dimensionResource(R.dimen.small_padding)))
        }
}
