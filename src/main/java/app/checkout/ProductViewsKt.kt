/*
 * Renders two product cards: a square grid tile with a wish button, overlaid badges, text and
 * price, and a horizontal ordered-item row with a quantity dropdown. Each time the grid tile's
 * picture is laid out, the tile records where the picture sits in the root layout. A long press
 * then passes those values to onLongClick, so the caller can place something over the picture. The
 * ordered row keeps its own menu-open state and reports the picked number through
 * onQuantitySelected, while the caller owns the quantity shown. Both cards format prices as euros
 * using the French locale.
 */
package app.checkout

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.model.OrderedProduct
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.laboutiqueofficielle.app.R
import search3.ImageUrls
import java.text.NumberFormat
import java.util.Locale

/**
 * Tap and long press both cover the whole tile through combinedClickable. The wish IconButton sits
 * over the picture with its own onClick. All badge strings are uppercased before display, and an
 * empty badge string counts as absent, just like null.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridProductView(
    modifier: Modifier = Modifier, onClick: () -> Unit,
    onLongClick: (Float, Float, Int) -> Unit,
    pictureUrl: String, isWished: Boolean, onWishButtonClick: () -> Unit,
    wishButtonDescription: String,
    saleBadge: String?, newBadge: String?, lastItemsBadge: String?, exclusiveBadge: String?,
    inStockBadge: String?, title: String, subtitle: String, availability: String?,
    price: Float, oldPrice: Float?,
) {
    // Position of the picture in the root and its measured width, handed to onLongClick
    var currentImgWidth by remember { mutableFloatStateOf(0f) }
    // currentTitleHeight holds the picture's root y position and measuredImgWidth its width in
    // pixels. All three start at 0, so a long press before the first layout pass reports zeros.
    var currentTitleHeight by remember { mutableFloatStateOf(0f) }
    var measuredImgWidth by remember { mutableIntStateOf(0) }
    // The delegated state is read when the press happens, not when the lambda is built, so the
    // latest measured values are sent. Argument order is x, y, width: for example, a picture at
    // (0, 480) that is 540 px wide gives onLongClick(0f, 480f, 540).
    val onClickAndPush = {
        onLongClick(currentImgWidth, currentTitleHeight, measuredImgWidth)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .combinedClickable(
                onClick = onClick,
                onLongClick = onClickAndPush,
            )
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The same built URL is used as both the data and the memory-cache key, so tiles
            // showing the same picture at this size share one cached entry.
            val imageUrl = ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_LIST)
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .memoryCacheKey(imageUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .then(Modifier.onGloballyPositioned { layoutCoordinates ->
                        currentImgWidth = layoutCoordinates.positionInRoot().x
                        currentTitleHeight = layoutCoordinates.positionInRoot().y
                        measuredImgWidth = layoutCoordinates.size.width
                    }),
                contentScale = ContentScale.Crop
            )
            IconButton(
                onClick = onWishButtonClick,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // isWished chooses between the two drawables. Color.Unspecified leaves each
                // drawable's own colours untinted.
                Icon(
                    painter = painterResource(if (isWished) R.drawable.wished else R.drawable.wishlist),
                    contentDescription = wishButtonDescription,
                    tint = Color.Unspecified
                )
            }
            // Badges stack vertically over the bottom-left corner of the picture.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(vertical = dimensionResource(R.dimen.small_padding)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
            ) {
                // Only the first available badge of each group is shown
                if (!saleBadge.isNullOrEmpty()) {
                    BoldText(
                        saleBadge.uppercase(),
                        Modifier
                            .background(colorResource(R.color.alert))
                            .padding(
                                dimensionResource(R.dimen.xsmall_padding),
                                dimensionResource(R.dimen.xxsmall_padding)
                            ),
                        MaterialTheme.colorScheme.onPrimary,
                        10.sp
                    )
                } else if (!newBadge.isNullOrEmpty()) {
                    BoldText(
                        newBadge.uppercase(),
                        Modifier
                            .background(colorResource(R.color.baseBackground))
                            .padding(
                                dimensionResource(R.dimen.xsmall_padding),
                                dimensionResource(R.dimen.xxsmall_padding)
                            ),
                        MaterialTheme.colorScheme.onBackground,
                        10.sp
                    )
                } else if (!lastItemsBadge.isNullOrEmpty()) {
                    BoldText(
                        lastItemsBadge.uppercase(),
                        Modifier
                            .background(colorResource(R.color.alert))
                            .padding(
                                dimensionResource(R.dimen.xsmall_padding),
                                dimensionResource(R.dimen.xxsmall_padding)
                            ),
                        MaterialTheme.colorScheme.onPrimary,
                        10.sp
                    )
                }
                // This group is checked separately from the first, so up to two badges can appear.
                // For example, with sale, new and exclusive all set, the sale label shows above
                // the exclusive label and new is dropped.
                if (!exclusiveBadge.isNullOrEmpty()) {
                    BoldText(
                        exclusiveBadge.uppercase(),
                        Modifier
                            .background(colorResource(R.color.darkerGrey))
                            .padding(
                                dimensionResource(R.dimen.xsmall_padding),
                                dimensionResource(R.dimen.xxsmall_padding)
                            ),
                        MaterialTheme.colorScheme.onPrimary,
                        10.sp
                    )
                } else if (!inStockBadge.isNullOrEmpty()) {
                    BoldText(
                        inStockBadge.uppercase(),
                        Modifier
                            .background(colorResource(R.color.okGreen))
                            .padding(
                                dimensionResource(R.dimen.xsmall_padding),
                                dimensionResource(R.dimen.xxsmall_padding)
                            ),
                        MaterialTheme.colorScheme.onPrimary,
                        10.sp
                    )
                }
            }
        }
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.small_padding))) {
            BoldText(title)
            // With no availability, the subtitle takes exactly two lines. With availability, it is
            // held to one line and the availability text fills the second, so the text block has
            // the same number of lines either way.
            BodyText(
                subtitle,
                color = colorResource(R.color.darkerGrey),
                fontSize = 13.sp,
                maxLines = if (availability == null) 2 else 1,
                minLines = if (availability == null) 2 else 1
            )
            availability?.let {
                BodyText(it.uppercase(), color = colorResource(R.color.okGreen), maxLines = 1)
            }
            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When an oldPrice exists, the current price takes the error colour and the old
                // price follows it struck through. For example, price 29.9 with oldPrice 49.9
                // shows as 29,90 € followed by a crossed-out 49,90 €.
                BoldText(
                    NumberFormat.getCurrencyInstance(Locale.FRANCE)
                        .format(price),
                    color = if (oldPrice != null) MaterialTheme.colorScheme.error
                    else MaterialTheme.colorScheme.onSurface
                )
                if (oldPrice != null)
                    BoldText(
                        NumberFormat.getCurrencyInstance(Locale.FRANCE)
                            .format(oldPrice),
                        textDecoration = TextDecoration.LineThrough
                    )
            }
        }
    }
}

/**
 * quantity and quantityString are display only. Picking from the menu only calls
 * onQuantitySelected, so the label changes only when the caller passes a new quantity. The default
 * handler does nothing.
 */
@Composable
fun OrderedProductView(
    modifier: Modifier = Modifier, product: OrderedProduct, quantity: Int,
    quantityString: String, isHighlighted: Boolean,
    onQuantitySelected: (Int) -> Unit = {}, showCheck: Boolean = false,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = ImageUrls.buildImageUrl(product.picture, ImageUrls.ImageSize.PRODUCT_LIST),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // A null brand becomes an empty string. The weight lets the brand fill the row,
                // which keeps the optional check image at the end.
                BoldText(product.brand?.uppercase() ?: "", Modifier.weight(1f))
                if (showCheck) {
                    Image(painter = painterResource(2131231130), contentDescription = null)
                }
            }
            // Shows the name followed by the size in parentheses, with "TU" used when size is null
            // or empty. For example, name "Shirt" with size "M" gives "Shirt (M)". Two lines are
            // always reserved, so rows line up.
            BodyText(
                if (!product.size.isNullOrEmpty()) "${product.name} (${product.size})"
                else "${product.name} (TU)",
                maxLines = 2,
                minLines = 2
            )

            // rememberSaveable keeps the menu's open state across activity recreation, such as a
            // rotation.
            var expanded by rememberSaveable { mutableStateOf(false) }

            Box {
                // The row opens the menu only while isHighlighted is true. When it is false, taps
                // do nothing and the indicator image is not drawn.
                Row(
                    modifier = Modifier.clickable(enabled = isHighlighted) { expanded = true },
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every occurrence of "%d" is replaced with the quantity. For example, "Qty:
                    // %d" with quantity 3 gives "Qty: 3". A template without "%d" is shown
                    // unchanged.
                    BodyText(quantityString.replace("%d", quantity.toString()), fontSize = 11.sp)
                    if (isHighlighted) {
                        Image(painter = painterResource(2131231069), contentDescription = null)
                    }
                }
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.background(MaterialTheme.colorScheme.background)
                ) {
                    // The menu offers 1 through mark, where mark is returnableQuantity or, when
                    // that is null, quantity. For example, returnableQuantity 2 of quantity 5
                    // gives the options 1 and 2. A mark of 0 or less leaves the menu empty.
                    val mark = (product.returnableQuantity ?: product.quantity)

                    for (i in 0..< mark) {
                        // Items are numbered from 1, so each index i is shifted by one both in the
                        // label and in the value reported. The menu closes after reporting.
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = (i + 1).toString()
                                )
                            },
                            onClick = {
                                onQuantitySelected(i + 1)
                                expanded = false
                            }
                        )
                    }
                }
            }
            // align(Alignment.End) puts the formatted euro price at the right edge of the text
            // column, below the quantity row.
            BoldText(
                NumberFormat.getCurrencyInstance(Locale.FRANCE).format(product.price),
                Modifier.align(Alignment.End)
            )
        }
    }
}
