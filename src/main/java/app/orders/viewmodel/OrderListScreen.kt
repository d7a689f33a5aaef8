/*
 * Renders the order history screen in Jetpack Compose from an OrderListUiState. OrderListScreen is
 * the entry point: a LaunchedEffect reacts to the error and maintenance flags, a Scaffold holds
 * the top bar, and a LazyColumn shows either an empty-state block or the header and order rows
 * from the state's list. Each order row is drawn by the private OrderListItem composable, which
 * reports taps through callbacks and never navigates itself. All visible text comes from the
 * OrderListStrings value passed down, and a full-screen progress indicator sits over the list
 * while loading.
 */
package app.orders.viewmodel

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.FullScreenProgressIndicator
import app.checkout.model.Order
import app.checkout.model.formatExpeditionDate
import app.checkout.model.isTrackable
import app.util.LocalizedFormatter
import app.util.PriceConverter
import com.laboutiqueofficielle.app.R

/**
 * Empty-state block, reached only when orders have finished loading and the list is empty; the
 * image is decorative, so it has no content description.
 */
@Composable
private fun EmptyOrderList(title: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.img_empty_order_list), contentDescription = null)
        BoldText(title)
    }
}

/**
 * Group title placed between runs of orders; the larger top padding separates each group from the
 * rows above it.
 */
@Composable
private fun OrderListHeader(title: String, modifier: Modifier = Modifier) {
    BoldText(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 32.dp, end = 8.dp, bottom = 20.dp),
        fontSize = 20.sp
    )
}

/**
 * One order card: the whole card calls onClick, while the tracking link, when present, has its own
 * clickable and calls onTrackOrderViewClick instead.
 */
@Composable
private fun OrderListItem(
    order: Order,
    onClick: () -> Unit,
    onTrackOrderViewClick: () -> Unit,
    modifier: Modifier = Modifier,
    strings: OrderListStrings
) {
    // Padding comes before background and clickable, so the surface colour and the tap area are
    // both inset by the 8/4 dp margins.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
    ) {
        Column(
            modifier = Modifier.padding(8.dp)
        ) {
            Row(modifier = modifier.fillMaxWidth()) {
                // Order image, with the "returned" badge drawn on top of it
                Box(modifier = Modifier.padding(end = 16.dp)) {
                    Image(painter = painterResource(id = R.drawable.img_order), contentDescription = null)
                    // returned is nullable, and comparing with true treats null the same as false,
                    // so no badge is drawn.
                    if (order.returned == true) {
                        Image(
                            painter = painterResource(id = R.drawable.img_returned_order),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.TopStart)
                        )
                    }
                }
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) lets the order number take all leftover width, so the price
                        // on the right keeps its natural size.
                        BoldText(
                            text = LocalizedFormatter.formatOrderNumber(order.orderId),
                            modifier = Modifier.weight(1f),
                            fontSize = 16.sp
                        )
                        // The amount is converted from cents with PriceConverter before
                        // formatting; a missing price or amount passes null to formatPrice
                        // instead.
                        BoldText(
                            text = LocalizedFormatter.formatPrice(order.priceWithDuty?.amount?.let { PriceConverter.centsToEuros(it.toInt()) }),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Creation date on the left, weighted like the order number so the
                        // expedition date stays right-aligned.
                        BodyText(
                            text = LocalizedFormatter.formatBasicDate(order.creationDate),
                            modifier = Modifier.weight(1f),
                            fontSize = 12.sp
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // When formatExpeditionDate returns null, an empty string is shown so
                            // the row layout stays the same.
                            BodyText(
                                text = order.formatExpeditionDate(strings.expeditionDateFormatter) ?: "",
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 12.sp
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The "detail" label has no click handler of its own; tapping it reaches
                        // the card's onClick.
                        Text(
                            text = strings.displayDetail,
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 12.sp,
                            style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline)
                        )
                        // The tracking link is drawn only when isTrackable() holds, so untrackable
                        // orders show just the detail label.
                        if(order.isTrackable()) {
                            Text(
                                text = strings.trackOrder,
                                modifier = Modifier.clickable(onClick = onTrackOrderViewClick),
                                color = colorResource(R.color.okGreen),
                                fontSize = 11.sp,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    fontWeight = FontWeight.Bold,
                                    textDecoration = TextDecoration.Underline
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * Stateless screen: all navigation and state changes go through the callbacks, with order taps
 * passing the order id and tracking taps passing the whole Order.
 */
@Composable
fun OrderListScreen(
    modifier: Modifier = Modifier,
    orderListUiState: OrderListUiState,
    orderListStrings: OrderListStrings,
    onBackButtonClick: () -> Unit,
    onOrderItemClick: (Long) -> Unit,
    onTrackOrderViewClick: (Order) -> Unit,
    onErrorDisplayed: () -> Unit,
    onMaintenanceScreenRequired: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on the whole state, so the block runs again for every new state value. While error
    // stays non-null, each new state shows the toast again. Calling onErrorDisplayed afterwards
    // lets the state owner clear it.
    LaunchedEffect(orderListUiState) {
        if (orderListUiState.error != null) {
            Toast.makeText(context, orderListStrings.globalError, Toast.LENGTH_SHORT).show()
            onErrorDisplayed()
        }
        // Checked independently of the error, so one run can show the toast and request the
        // maintenance screen.
        if (orderListUiState.showMaintenanceScreen) {
            onMaintenanceScreenRequired()
        }
    }
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                DefaultTopAppBar(
                    title = orderListStrings.title,
                    returnButtonDescription = orderListStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick
                )
                Divider(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
    ) { scaffoldPadding ->
        LazyColumn(
            modifier = modifier.fillMaxSize().consumeWindowInsets(scaffoldPadding).imePadding(),
            contentPadding = scaffoldPadding,
        ) {
            // Rows are listed only when loading has finished and orders is non-null. Both loading
            // and null leave the list empty, and the loading case is covered by the indicator
            // below.
            if (!orderListUiState.isLoading && orderListUiState.orders != null) {
                if (orderListUiState.orders.isEmpty()) {
                    item {
                        EmptyOrderList(orderListStrings.noOrder)
                    }
                } else {
                    // 8 dp spacers before and after the rows pad the list ends without affecting
                    // the empty state.
                    item {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // Each entry is either a HeaderItem or an OrderItem from the OrderListItem
                    // type. That type is separate from the composable function with the same name
                    // called below.
                    items(orderListUiState.orders) { entry ->
                        when (entry) {
                            is OrderListItem.HeaderItem -> {
                                OrderListHeader(title = entry.title)
                            }

                            is OrderListItem.OrderItem -> {
                                // This call resolves to the private composable function. The row's
                                // lambdas capture entry.order, so each row reports its own order.
                                OrderListItem(
                                    order = entry.order,
                                    onClick = { onOrderItemClick(entry.order.orderId) },
                                    onTrackOrderViewClick = {
                                        onTrackOrderViewClick(entry.order)
                                    },
                                    strings = orderListStrings
                                )
                            }
                        }
                    }
                    item {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
        // The indicator is drawn after the list in the same content slot, so it covers the list
        // while isLoading is true.
        if (orderListUiState.isLoading) {
            FullScreenProgressIndicator()
        }
    }
}
