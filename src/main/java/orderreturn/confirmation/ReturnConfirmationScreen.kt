/*
 * Builds the Compose screen shown after an order return is submitted, with a fixed top bar, a
 * scrolling body and a fixed pair of action buttons at the bottom. ReturnConfirmationScreen is the
 * entry point and stacks ConfirmationPart, StepsPart and OrderReturnView in that order. Each of
 * them gets the same ReturnConfirmationTexts, which supplies all the visible wording. Only
 * OrderReturnView reads the OrderReturn and the ordered products: it matches returned lines to
 * products by id and formats the amounts with LocalizedFormatter. Apart from the scroll position
 * the functions hold no state, and the two navigation actions go back to the caller as click
 * lambdas.
 */
package orderreturn.confirmation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.AnnotatedText
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.OrderedProductView
import app.checkout.Divider as SeparatorLine
import app.checkout.TitleTopAppBar
import app.checkout.model.OrderedProduct
import app.checkout.model.OrderReturn
import app.util.LocalizedFormatter
import com.laboutiqueofficielle.app.R

/**
 * Shows the confirmation banner: a centered image, then the title in the okGreen color, then the
 * message below it, with no state or callbacks.
 */
@Composable
fun ConfirmationPart(returnConfirmationStrings: ReturnConfirmationTexts) {
    // All three sections use padding, background, padding to make a card: the first small_padding
    // stays outside the painted background as a margin, and the second normal_padding insets the
    // content inside it. If both were 8dp, the color would start 8dp in and the content 16dp in;
    // swapping the order would paint the margin too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.small_padding))
            .background(MaterialTheme.colorScheme.background)
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative and
        // skip it.
        Image(
            painter = painterResource(2131231095),
            contentDescription = null
        )
        BoldText(
            text = returnConfirmationStrings.title,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.xlarge_padding)),
            color = colorResource(R.color.okGreen),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        BodyText(
            text = returnConfirmationStrings.message,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Lists the returned products and the refund breakdown; the "-" and "+" signs on the transport and
 * total rows are literal text, not derived from the amounts.
 */
@Composable
fun OrderReturnView(
    returnConfirmationStrings: ReturnConfirmationTexts,
    orderReturn: OrderReturn,
    orderedProducts: List<OrderedProduct>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.small_padding))
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
        horizontalAlignment = Alignment.Start,
    ) {
        // Kotlin's uppercase() is locale-invariant, so the title is upper-cased the same way
        // whatever the device locale.
        BoldText(
            text = returnConfirmationStrings.orderReturnTitle.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.small_padding)),
            fontSize = 13.sp,
        )
        // Walks the returned lines in their own order and looks each up by productId in
        // orderedProducts. A line with no matching product renders nothing, and if several ordered
        // products share an id only the first is shown. For example, returned ids [7, 9] against
        // ordered ids [9, 4] displays only product 9.
        orderReturn.products.forEach { returnedProduct ->
            orderedProducts.firstOrNull { it.id == returnedProduct.productId }?.let {
                // The quantity comes from the returned line, not the ordered product, so returning
                // 2 of 3 units displays 2; toInt() hands the view the Int it takes.
                OrderedProductView(
                    product = it,
                    quantity = returnedProduct.quantity.toInt(),
                    quantityString = returnConfirmationStrings.quantityLabel,
                    isHighlighted = false,
                )
            }
        }
        // A 1dp-high Spacer painted in onSurface acts as the rule between the product list and the
        // price rows.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.onSurface)
        )
        // Each price row gives its label weight(1f), so the label takes all width the amount
        // leaves free; the amount stays right-aligned and a long label wraps instead of pushing it
        // off the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BoldText(
                text = returnConfirmationStrings.refundLabel,
                modifier = Modifier.weight(1f),
                fontSize = 13.sp,
            )
            BoldText(
                text = LocalizedFormatter.formatPrice(orderReturn.subTotalPrice),
                fontSize = 14.sp,
            )
        }
        // The initial transport row appears only when the price is non-null and strictly positive;
        // null, 0.0 or a negative value hides the whole row. E.g. 4.9 shows a row with the
        // formatted 4.9, while 0.0 shows nothing.
        orderReturn.initialTransportPrice?.takeIf { it > 0.0 }?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BoldText(
                    text = returnConfirmationStrings.initialTransportLabel,
                    modifier = Modifier.weight(1f),
                    fontSize = 13.sp,
                )
                BoldText(
                    text = LocalizedFormatter.formatPrice(it),
                    fontSize = 14.sp,
                )
            }
        }
        // The transport row is always shown, with "- " placed before the formatted price.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BoldText(
                text = returnConfirmationStrings.transportLabel,
                modifier = Modifier.weight(1f),
                fontSize = 13.sp,
            )
            BoldText(
                text = "- ${LocalizedFormatter.formatPrice(orderReturn.transportPrice)}",
                fontSize = 14.sp,
            )
        }
        // The total is drawn larger and in okGreen with a "+ " prefix; it shows
        // orderReturn.totalPrice as given rather than summing the rows above.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BoldText(
                text = returnConfirmationStrings.totalLabel,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
            )
            BoldText(
                text = "+ ${LocalizedFormatter.formatPrice(orderReturn.totalPrice)}",
                fontSize = 16.sp,
                color = colorResource(R.color.okGreen)
            )
        }
    }
}

/**
 * Lays out the whole screen and passes the two button clicks to the caller's lambdas without
 * handling them itself.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReturnConfirmationScreen(
    returnConfirmationStrings: ReturnConfirmationTexts,
    orderReturn: OrderReturn,
    orderedProducts: List<OrderedProduct>,
    onReturnToShopClick: () -> Unit,
    onReturnToOrdersClick: () -> Unit,
) {
    // The top bar is a column so the separator sits directly under the title bar and stays fixed
    // while the body scrolls. In the content, consumeWindowInsets(padding) comes before
    // imePadding(), so the keyboard inset is reduced by the part the Scaffold padding already
    // covers and that space is not padded twice.
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                TitleTopAppBar(
                    title = returnConfirmationStrings.pageTitle
                )
                SeparatorLine(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .consumeWindowInsets(padding)
                    .imePadding()
                    .padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Scrollable content above the fixed action buttons
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The sections stack in fixed order: banner, steps, then returned products.
                    // All three sit in the weighted scroll column, so only they scroll while the
                    // button row below keeps its natural height.
                    ConfirmationPart(returnConfirmationStrings)
                    StepsPart(returnConfirmationStrings)
                    OrderReturnView(
                        returnConfirmationStrings,
                        orderReturn,
                        orderedProducts
                    )
                }
                // The positional padding(small, normal) applies small_padding horizontally and
                // normal_padding vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(
                            dimensionResource(R.dimen.small_padding),
                            dimensionResource(R.dimen.normal_padding)
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both buttons carry weight(1f), so they split the row width equally whatever
                    // the label lengths; contentPadding is zero and the spacing sits on the Text
                    // instead.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        shape = RectangleShape,
                        onClick = onReturnToShopClick,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.background),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // style = TextStyle() replaces the default LocalTextStyle, so only the
                        // color, size, weight and alignment given here apply, without theme
                        // typography such as line height.
                        Text(
                            modifier = Modifier.padding(dimensionResource(R.dimen.small_padding)),
                            text = returnConfirmationStrings.shopButtonLabel.uppercase(),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = TextStyle()
                        )
                    }
                    // Laid out the same as the shop button, but filled with the primary color and
                    // onPrimary text, which makes it the emphasized action.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        shape = RectangleShape,
                        onClick = onReturnToOrdersClick,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(
                            modifier = Modifier.padding(dimensionResource(R.dimen.small_padding)),
                            text = returnConfirmationStrings.ordersButtonLabel.uppercase(),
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
    )
}

/**
 * Shows the steps title, five step texts and a return-conditions line, all centered and all worded
 * from returnConfirmationStrings.
 */
@Composable
fun StepsPart(returnConfirmationStrings: ReturnConfirmationTexts) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.small_padding))
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // padding(xlarge, small) means xlarge horizontally and small vertically, which narrows the
        // title so long text wraps toward the center.
        BoldText(
            text = returnConfirmationStrings.stepsTitle.uppercase(),
            modifier = Modifier.padding(
                dimensionResource(R.dimen.xlarge_padding),
                dimensionResource(R.dimen.small_padding)
            ),
            color = colorResource(R.color.okGreen),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        // Each of the five steps is its own BodyText reading its own field, with identical
        // styling, and the column's normal_padding spaces them.
        BodyText(
            text = returnConfirmationStrings.stepOne,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        BodyText(
            text = returnConfirmationStrings.stepTwo,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        BodyText(
            text = returnConfirmationStrings.stepThree,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        BodyText(
            text = returnConfirmationStrings.stepFour,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        BodyText(
            text = returnConfirmationStrings.stepFive,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        // Joins the prefix and the condition text with a single space and underlines only the
        // condition text span, so prefix "See" and text "conditions" give "See conditions" with
        // just the second word underlined.
        AnnotatedText(
            text = buildAnnotatedString {
                append(returnConfirmationStrings.conditionPrefix + " ")
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(returnConfirmationStrings.conditionText)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
