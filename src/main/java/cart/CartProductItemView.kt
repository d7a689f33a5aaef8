/*
 * Draws one cart line as a horizontal row: an optional remove icon, a square product picture with
 * an optional availability banner, and a column with title, name, quantity and prices. The caller
 * supplies all content and callbacks, and the composable keeps no state of its own. isEnabled
 * drives three things together: whether the remove icon is shown, whether the quantity row reacts
 * to taps, and whether its chevron appears. Taps on the row go to onClick, while taps on the icon
 * and on the enabled quantity row go to their own callbacks.
 */
package cart

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.BodyText
import app.checkout.BoldText
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.laboutiqueofficielle.app.R
import java.text.NumberFormat
import java.util.Locale
import search3.ImageUrls

/**
 * quantityString is a template in which every "%d" is replaced by quantity. Prices are formatted
 * as euro amounts in the French locale, and a non-null originalPrice switches to the two-price
 * layout.
 */
@Composable
fun CartProductItemView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    pictureUrl: String,
    availabilityText: String?,
    title: String,
    name: String,
    quantityString: String,
    quantity: Int,
    onQuantityClick: () -> Unit,
    price: Float,
    originalPrice: Float?,
    isEnabled: Boolean,
    iconContentDescription: String? = null,
    onRemove: () -> Unit = {},
) {
    // Shadows the raw parameter, so the URL built for the product-list size is the one used below
    // as both the request data and the memory cache key.
    val pictureUrl = ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_LIST)

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .clickable(onClick = onClick)
                .padding(vertical = dimensionResource(id = R.dimen.small_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Expands from zero width and shrinks back to it as isEnabled changes, so the rest of the
        // row slides instead of jumping.
        AnimatedVisibility(
            visible = isEnabled,
            enter = expandHorizontally(),
            exit = shrinkHorizontally(),
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it. This
            // clickable has no enabled flag and relies on the icon being composed only while the
            // visibility animation shows it.
            Icon(
                modifier =
                    Modifier
                        .padding(start = dimensionResource(id = R.dimen.small_padding))
                        .clickable { onRemove() },
                painter = painterResource(id = R.drawable.ic_basket),
                contentDescription = iconContentDescription,
                tint = Color.Unspecified,
            )
        }

        // Image
        Spacer(
            modifier =
                Modifier.width(
                    dimensionResource(id = R.dimen.small_padding),
                ),
        )
        // The box is a fixed 100 dp square, and its vertical padding falls inside that size, so
        // the picture gets a little less than 100 dp of height.
        Box(
            modifier =
                Modifier
                    .size(100.dp)
                    .padding(vertical = dimensionResource(id = R.dimen.xsmall_padding)),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Crop fills the whole box and cuts off whatever overflows rather than leaving empty
            // bands. The null contentDescription makes accessibility services skip the picture.
            AsyncImage(
                model =
                    ImageRequest.Builder(LocalContext.current)
                        .data(pictureUrl)
                        .memoryCacheKey(pictureUrl)
                        .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            // When availabilityText is null, no banner is drawn. Otherwise a single-line strip is
            // aligned to the bottom of the box and sits over the picture because it is placed
            // after the image.
            availabilityText?.also {
                BodyText(
                    text = it,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(colorResource(id = R.color.cartLastAvailabilityBackground))
                            .align(Alignment.BottomCenter),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
        Spacer(
            modifier =
                Modifier.width(
                    dimensionResource(id = R.dimen.small_padding),
                ),
        )

        // Title, quantity and price
        Column(
            modifier =
                Modifier
                    .defaultMinSize(minWidth = 100.dp)
                    .weight(1f)
                    .padding(end = dimensionResource(id = R.dimen.small_padding)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.xsmall_padding)),
            horizontalAlignment = Alignment.Start,
        ) {
            BoldText(title)
            BodyText(
                name,
                color = colorResource(id = R.color.darkerGrey),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The weighted spacer takes whatever height is left in the column, pushing the
            // quantity and price rows below the title and name.
            Spacer(modifier = Modifier.weight(1f))
            // When isEnabled is false, this row ignores taps and shows no chevron, so the quantity
            // becomes read-only.
            Row(
                modifier =
                    Modifier.clickable(
                        enabled = isEnabled,
                        onClick = onQuantityClick,
                    ),
                horizontalArrangement =
                    Arrangement.spacedBy(
                        dimensionResource(id = R.dimen.xsmall_padding),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // For example, the template "Quantité : %d" with quantity 3 gives "Quantité : 3".
                // A template without "%d" is shown unchanged.
                BodyText(quantityString.replace("%d", quantity.toString()))
                if (isEnabled) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null,
                    )
                }
            }
            // Aligning this row to the end of the column keeps the prices on the right, whatever
            // the width of the texts above.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.normal_padding)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With Locale.FRANCE, 19.9f prints as 19,90 followed by a space and the euro sign.
                // The secondary color marks that a struck-through original price follows.
                BoldText(
                    text =
                        NumberFormat.getCurrencyInstance(Locale.FRANCE).format(
                            price,
                        ),
                    color =
                        if (originalPrice != null) {
                            MaterialTheme.colors.secondary
                        } else {
                            MaterialTheme.colors.primary
                        },
                    fontSize = 16.sp,
                    maxLines = 1,
                )
                // Drawn only when originalPrice is non-null. It comes after the current price, is
                // formatted the same way and has a line through it.
                originalPrice?.also {
                    BoldText(
                        NumberFormat.getCurrencyInstance(Locale.FRANCE).format(it),
                        fontSize = 16.sp,
                        textDecoration = TextDecoration.LineThrough,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
