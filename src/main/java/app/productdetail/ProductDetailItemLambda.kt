/*
 * Renders the product header inside a lazy list item from a ProductDetailState, taking each field
 * from the loaded product when it is non-null and otherwise from the temporary product state. A
 * column stacks a brand-and-price row, a subtitle-and-discount row, and two notices that expand or
 * shrink as the state changes. Prices are formatted as French-locale currency. A discount that is
 * non-null and non-zero in either source colours the price with the error colour and shows a
 * discount badge; if an original price is also present, it is shown struck through. Being an
 * extension on LazyItemScope, renderProductInfo can only be called from inside a lazy list item's
 * content.
 */
package app.productdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.SupportingText as AppSecondaryText
import app.checkout.BodyText as AppText
import java.text.NumberFormat
import java.util.Locale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

/**
 * View for the product information in product details
 */
internal class ProductDetailItemLambda(
    private val state: ProductDetailState,
    private val strings: ProductDetailStrings,
){

    /**
     * Renders brand, prices, subtitle and notices
     */
    @Composable
    fun LazyItemScope.renderProductInfo() {
        // Horizontal padding is normal_padding, but the bottom is tighter than the top
        // (small_padding against normal_padding). Children are spaced by small_padding.
        Column(Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = dimensionResource(R.dimen.normal_padding))
            .padding(top = dimensionResource(R.dimen.normal_padding), bottom = dimensionResource(R.dimen.small_padding)),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(
                    R.dimen.small_padding
                )
            )
        ) {
            // The brand text takes weight 1f, so it fills the leftover width and pushes the
            // prices, at their natural width, to the end of the row.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Brand
                AppText(
                    text = state.product?.brand ?: state.temporaryProductState?.name.orEmpty(),
                    modifier = Modifier.testTag("product_brand_text").weight(1f),
                )
                // Original price
                if(
                    (state.product?.discount != null && state.product.discount != 0 && state.product.originalPrice != null) ||
                    (state.temporaryProductState?.discount != null && state.temporaryProductState.discount != 0 && state.temporaryProductState.originalPrice != null)
                ){
                    // The product's originalPrice wins when non-null, else the temporary one. For
                    // example, 59.9 formats in the French style as roughly "59,90 €".
                    AppText(NumberFormat.getCurrencyInstance(Locale.FRANCE).format(state.product?.originalPrice ?: state.temporaryProductState?.originalPrice),
                        textDecoration = TextDecoration.LineThrough,
                    )
                }
                // Price
                if(state.product?.price != null || state.temporaryProductState?.price != null){
                    // The error colour here uses the same non-zero-discount test as the badge in
                    // the second row, so a red price and the badge appear together.
                    AppText(
                        text = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(state.product?.price ?: state.temporaryProductState?.price),
                        color =  if((state.product?.discount != null && state.product.discount != 0) ||
                                    (state.temporaryProductState?.discount != null && state.temporaryProductState.discount != 0)
                        ) MaterialTheme.colorScheme.error
                        else MaterialTheme.colorScheme.onSurface
                    )
                }
            }
            // The subtitle falls back from the product description to the temporary title, then to
            // an empty string. Its weight of 1f keeps the badge at the row's end.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Sub title
                AppSecondaryText(
                    text = state.product?.description ?: state.temporaryProductState?.title.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.darkerGrey),
                    fontSize = 12.sp,
                )
                // Discount
                if((state.product?.discount != null && state.product.discount != 0) ||
                    (state.temporaryProductState?.discount != null && state.temporaryProductState.discount != 0)){
                    // "%1" is replaced literally and only the product's discount is used when it
                    // is non-null. A format such as "-%1%" with discount 30 yields "-30%".
                    AppText(
                        text = strings.discountFormat.replace("%1", (state.product?.discount ?: state.temporaryProductState?.discount).toString()),
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.error)
                            .padding(horizontal = dimensionResource(R.dimen.small_padding), vertical = dimensionResource(R.dimen.xsmall_padding)),
                        color = MaterialTheme.colorScheme.onError,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The vertical expand and shrink animate the column's height when isFreeDelivery
            // toggles, instead of making the content jump.
            AnimatedVisibility(
                visible = state.isFreeDelivery,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // drawStatusText is a member extension, so it needs a StatusLabelContent receiver,
                // which is supplied through with.
                with(StatusLabelContent(strings)) { drawStatusText() }
            }
            // Shown when the only size has one or two items left
            state.product?.let { product ->
                AnimatedVisibility(
                    visible = product.sizes != null && product.sizes.size == 1 &&
                        (product.sizes[0].quantity == 1 || product.sizes[0].quantity == 2),
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    with(AvailabilityLabelContent(product, strings)) { drawAvailabilityText() }
                }
            }
        }
    }

}
