/*
 * Builds the order-confirmation screen in Jetpack Compose from a CheckoutDeliveryState and a set
 * of string providers, and keeps no state of its own. CheckoutConfirmationScreen reads
 * state.confirmation and fills a scrolling list with the ConfirmationView header. Only for a
 * completed order does it then add StepsView, delivery details, products, discount, prices and the
 * AppRatingView card. A button row below the list stays in place, and all user actions leave the
 * screen through the callbacks passed in.
 */
package app.checkout.di

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.AnnotatedText
import app.checkout.BodyText
import app.checkout.ColorButton
import app.checkout.DiscountView
import app.checkout.Divider
import app.checkout.OrderDeliveryConfirmationView
import app.checkout.OrderedProductView
import app.checkout.TitleText
import app.checkout.TitleTopAppBar
import app.checkout.OrderCheckoutPricesView as showCheckoutPrices
import androidx.compose.ui.text.AnnotatedString
import app.checkout.model.Order

/**
 * Builds a rating prompt card: a heart image, a title, a row of stars and a colored button, all
 * with text from the RatingStrings getters. Both the card's click handler and the button call the
 * same onRateAppClick.
 */
@Composable
fun AppRatingView(
    strings: RatingStrings,
    modifier: Modifier = Modifier,
    onRateAppClick: () -> Unit
) {
    // The background is applied before the padding, so the padded border is painted too. Clickable
    // comes after the padding, so the tappable area is the inset content, not the painted margin.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(dimensionResource(id = R.dimen.normal_padding))
            .clickable { onRateAppClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Hearts image
        Image(
            modifier = Modifier.size(64.dp),
            painter = painterResource(id = R.drawable.icn_coeur_step_3),
            contentDescription = null,
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.normal_padding))
        )
        TitleText(
            text = strings.getRateAppTitle(),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.normal_padding)),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )

        Row {
            // Exactly five identical star images with no per-star click handler or selected state,
            // so they only decorate the prompt. A null contentDescription leaves them out of
            // accessibility announcements.
            repeat(5) {
                Image(
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp),
                    painter = painterResource(id = R.drawable.icn_etoile),
                    contentDescription = null,
                )
            }
        }
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.small_padding))
        )
        ColorButton(
            text = strings.getRateAppButton(),
            onClick = onRateAppClick,
            backgroundColor = colorResource(id = R.color.rating),
            contentColor = colorResource(id = R.color.inversePrimaryText),
        )
    }
}

/**
 * Renders the confirmation for state.confirmation. When that or its order is null, the list is
 * empty but the bottom row still offers the return-to-shop button. getStepsViewStrings is called
 * with the order and may return null to hide the steps panel. onTrackMyOrderClick receives the
 * order's id.
 */
@Composable
fun CheckoutConfirmationScreen(
    state: CheckoutDeliveryState,
    strings: DeliveryStrings,
    getStepsViewStrings: (Order) -> StepsViewStrings?,
    onRateAppClick: () -> Unit,
    onReturnToShopClick: () -> Unit,
    onTrackMyOrderClick: (Long) -> Unit
) {
    // The top bar stacks the screen title over a full-width divider. The content column passes the
    // Scaffold padding to consumeWindowInsets before imePadding, so imePadding adds only the
    // keyboard inset beyond what the Scaffold already reserves, and the insets are not counted
    // twice.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                TitleTopAppBar(title = strings.getTitle())
                Divider(modifier = Modifier.fillMaxWidth())
            }
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .consumeWindowInsets(padding)
                    .imePadding()
                    .padding(padding)
            ) {
                // weight(1f) gives the list all the height the bottom Row leaves over. The list
                // scrolls while the buttons stay visible below it.
                LazyColumn(modifier = Modifier.weight(1f)) {

                    // The local val lets the compiler smart-cast the nullable confirmation, which
                    // a direct state.confirmation read inside the checks would not allow.
                    val confirmation = state.confirmation
                    if (confirmation != null) {
                        val order = confirmation.order
                        if (order != null) {
                            item {
                                // The header is shown for both complete and incomplete orders. The
                                // numeric orderId is turned into text here because
                                // ConfirmationView takes a String to put into its title.
                                ConfirmationView(
                                    strings = strings.getConfirmationStrings(),
                                    orderId = order.orderId.toString(),
                                    isComplete = confirmation.isComplete,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(dimensionResource(id = R.dimen.small_padding))
                                )
                            }
                            // Every item below, from the steps panel to the rating card, exists
                            // only for a completed order. An incomplete one shows just the header
                            // above.
                            if (confirmation.isComplete) {
                                // The provider runs each time this list content is rebuilt. A null
                                // result skips the steps panel without affecting the items after
                                // it.
                                val stepsViewStrings = getStepsViewStrings(order)
                                if (stepsViewStrings != null) {
                                    item {
                                        StepsView(
                                            strings = stepsViewStrings,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(dimensionResource(id = R.dimen.small_padding))
                                        )
                                    }
                                }

                                item {
                                    // Arguments are positional: modifier, order, then the delivery
                                    // title, carrier, estimated-delivery and order-date labels, in
                                    // that order.
                                    OrderDeliveryConfirmationView(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(dimensionResource(id = R.dimen.small_padding)),
                                        order,
                                        strings.getDeliveryTitle(),
                                        strings.getCarrierLabel(),
                                        strings.getEstimatedDeliveryLabel(),
                                        strings.getOrderDateLabel(),
                                    )
                                }

                                // A null products list skips both the header and the rows. An
                                // empty list still shows the header with no rows under it. For
                                // example, three products give one header item plus three row
                                // items.
                                order.products?.let { products ->
                                    item {
                                        // The outer small horizontal padding, then the surface
                                        // background, then the inner normal padding are repeated
                                        // on the product rows and the discount. Together they form
                                        // one continuous surface strip that reads as a single
                                        // card. uppercase() here is locale-invariant.
                                        TitleText(
                                            text = strings.getProductsTitle().uppercase(),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = dimensionResource(id = R.dimen.small_padding))
                                                .padding(top = dimensionResource(id = R.dimen.small_padding))
                                                .background(MaterialTheme.colorScheme.surface)
                                                .padding(dimensionResource(id = R.dimen.normal_padding)),
                                            fontSize = 13.sp
                                        )
                                    }
                                    // No key is given, so items are identified by position in the
                                    // list. Quantity is passed separately from the product even
                                    // though it is read from product.quantity. No row is ever
                                    // highlighted on this screen.
                                    items(products) { product ->
                                        OrderedProductView(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = dimensionResource(id = R.dimen.small_padding))
                                                .background(MaterialTheme.colorScheme.surface)
                                                .padding(horizontal = dimensionResource(id = R.dimen.normal_padding))
                                                .padding(bottom = dimensionResource(id = R.dimen.normal_padding)),
                                            product = product,
                                            quantity = product.quantity,
                                            quantityString = strings.getProductStrings(),
                                            isHighlighted = false,
                                        )
                                    }
                                }
                                // The discount block appears only when the order carries a
                                // discount. It sits inside the same surface strip as the products.
                                order.discount?.let { discount ->
                                    item {
                                        DiscountView(
                                            discount,
                                            strings.getDiscountTitle(),
                                            strings.getDiscountLabel(),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = dimensionResource(id = R.dimen.small_padding))
                                                .background(MaterialTheme.colorScheme.surface)
                                                .padding(horizontal = dimensionResource(id = R.dimen.normal_padding))
                                                .padding(bottom = dimensionResource(id = R.dimen.normal_padding))
                                        )
                                    }
                                }
                                // This spacer separates the product-and-discount strip from the
                                // price block.
                                item {
                                    Spacer(
                                        modifier = Modifier.height(dimensionResource(id = R.dimen.small_padding))
                                    )
                                }
                                item {
                                    // showCheckoutPrices is OrderCheckoutPricesView imported under
                                    // another name. It takes, positionally, the carrier, shipping
                                    // price, estimated delivery date, credits and vouchers total,
                                    // total price, the price strings and the modifier.
                                    showCheckoutPrices(
                                        order.carrierName,
                                        order.shippingPrice,
                                        order.estimatedDeliveryDate,
                                        order.totalCreditsAndVouchers,
                                        order.totalPrice,
                                        strings.getPricesStrings(),
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = dimensionResource(id = R.dimen.small_padding))
                                    )
                                }
                                item {
                                    // The rating card is the last list item, so the user reaches
                                    // it only by scrolling past the prices.
                                    AppRatingView(
                                        strings = strings.getAppRatingStrings(),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(dimensionResource(id = R.dimen.small_padding)),
                                        onRateAppClick = onRateAppClick
                                    )
                                }
                            }
                        }
                    }
                }

                // The Row sits outside the LazyColumn, so the buttons do not scroll.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.small_padding),
                            vertical = dimensionResource(id = R.dimen.normal_padding)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // fillMaxWidth with weight(1f) makes the buttons share the row equally. Alone,
                    // this button takes the full width. With the tracking button present, each
                    // takes half. The test tag lets UI tests find this button.
                    Button(
                        onClick = onReturnToShopClick,
                        modifier = Modifier
                            .testTag("return_to_shop_button")
                            .fillMaxWidth()
                            .weight(1f),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.background),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(
                            text = strings.getReturnToShopLabel().uppercase(),
                            modifier = Modifier.padding(dimensionResource(id = R.dimen.small_padding)),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = TextStyle()
                        )
                    }
                    // The same null and completion checks as the list's completed branch, repeated
                    // so the tracking button appears exactly when the completed-order content
                    // does.
                    val confirmation = state.confirmation
                    if (confirmation != null) {
                        val order = confirmation.order
                        // The order tracking button is only shown for a completed order
                        if (order != null && confirmation.isComplete) {
                            // The lambda captures the smart-cast order and passes its orderId as
                            // the Long the callback expects.
                            Button(
                                onClick = { onTrackMyOrderClick(order.orderId) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                shape = RectangleShape,
                                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                Text(
                                    text = strings.getTrackOrderLabel().uppercase(),
                                    modifier = Modifier.padding(dimensionResource(id = R.dimen.small_padding)),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle()
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Shows a validation icon, a green centred title and the instruction text. The title depends on
 * isComplete: only completed orders show their id in it.
 */
@Composable
fun ConfirmationView(
    strings: ConfirmationViewStrings,
    orderId: String,
    isComplete: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(dimensionResource(id = R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.normal_padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = R.drawable.icn_validate),
            contentDescription = null,
        )

        // The "%1" placeholder of the completed title is replaced by the order id
        val title = if (isComplete) {
            // replace swaps every "%1" occurrence. For example, "Order %1 confirmed" with orderId
            // "1234" gives "Order 1234 confirmed". A completed title without "%1" is shown
            // unchanged.
            strings.completedTitle.replace("%1", orderId)
        } else {
            // Incomplete orders get a fixed title with no order id in it.
            strings.uncompletedTitle
        }
        TitleText(
            text = title,
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.xlarge_padding)),
            color = colorResource(id = R.color.okGreen),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        BodyText(
            text = strings.instructions,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The rules' description, four required steps, then up to two optional ones, all sharing one
 * spacing.
 */
@Composable
fun StepsView(strings: StepsViewStrings, modifier: Modifier = Modifier) {
    // spacedBy puts one normal-padding gap between each pair of children. The header's own bottom
    // padding adds to that gap.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(id = R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.normal_padding))
    ) {
        // The header is upper-cased in a locale-invariant way before display.
        TitleText(
            text = strings.header.uppercase(),
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.small_padding)),
            fontSize = 13.sp
        )
        BodyText(text = strings.title, fontSize = 13.sp)
        // step1 is wrapped in an AnnotatedString with no styles, so it goes through AnnotatedText
        // but shows as plain text at the same size as the other steps.
        AnnotatedText(text = AnnotatedString(strings.step1), fontSize = 13.sp)
        BodyText(text = strings.step2, fontSize = 13.sp)
        BodyText(text = strings.step3, fontSize = 13.sp)
        BodyText(text = strings.step4, fontSize = 13.sp)
        // Steps five and six are optional. When null they add no child, so no extra spacing is
        // inserted either.
        strings.step5?.let { BodyText(text = it, fontSize = 13.sp) }
        strings.step6?.let { BodyText(text = it, fontSize = 13.sp) }
    }
}
