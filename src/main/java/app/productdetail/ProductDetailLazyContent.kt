/*
 * Builds the product page's lazy list. The wrapper extension on LazyListScope constructs
 * ProductDetailLazyContent from the screen's callbacks and caller-owned Compose states, then
 * invokes it at once on the same scope. Invocation emits the image header, the product info, a
 * sticky header and the detail block, followed by a cross-selling grid with two products per row.
 * The grid reads sizeListExpanded to decide how many products to show, and sets it when the
 * load-more button is pressed. Long presses on a product write into the shared offset, count,
 * title and bannerVisible states.
 */
package app.productdetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import widget.WidgetListener
import androidx.media3.common.Player
import com.lanlevio.lbo.product.model.ProductLbo
import com.laboutiqueofficielle.app.R
import java.util.Date
import app.checkout.ColorButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme

/**
 * Holds every input of the list as a constructor field and acts as a LazyListScope function; the
 * opt-in covers stickyHeader. The wrapper below fills these fields by position, not by name, so
 * onAddToCartClick arrives as onSizeClick, onVideoClick as onLoginClick and cross_selling_loaded
 * as sizeListExpanded; the two lists must stay in the same order.
 */
@OptIn(ExperimentalFoundationApi::class)
private class ProductDetailLazyContent(
    private val productDetailState: ProductDetailState,
    private val onBackClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onWishClick: () -> Unit,
    private val onPictureChanged: (index: Int) -> Unit,
    private val productDetailStrings: ProductDetailStrings,
    private val productDetailSource: LazyListState,
    private val onSizeClick: () -> Unit,
    private val onSizeGuideClick: () -> Unit,
    private val widgetListener: WidgetListener,
    private val onLoginClick: () -> Unit,
    private val productListState: MutableState<Player?>,
    private val formatDate: (Date) -> String,
    private val sizeListExpanded: MutableState<Boolean>,
    private val onCartAdded: (ProductLbo) -> Unit,
    private val topOffset: MutableFloatState,
    private val bottomOffset: MutableFloatState,
    private val count: MutableIntState,
    private val title: MutableState<String>,
    private val bannerVisible: MutableState<Boolean>,
    private val onProductClick: (CrossSellingProductState) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Items are emitted in a fixed order, with the sticky header third, so it scrolls up with the
     * two items above it before it pins to the top.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.apply {
            // The first item gets the back, share, wish and picture callbacks, and renderItem runs
            // with the ProductDetailItemContent as its receiver.
            item {
                with(ProductDetailItemContent(
                    productDetailState,
                    onBackClick,
                    onShareClick,
                    onWishClick,
                    onPictureChanged,
                    productDetailStrings)) { renderItem() }
            }
            item {
                with(ProductDetailItemLambda(
                    productDetailState,
                    productDetailStrings)) { renderProductInfo() }
            }
            stickyHeader(contentType = "sticky") {
                StickyHeaderContent(productDetailSource, productDetailState, productDetailStrings, onSizeClick, onBackClick)
            }
            // The detail block receives the caller's player state, the widget listener and the
            // date formatter, which the wrapper takes as player, fitAnalyticsHandler and
            // getReadableDate.
            item {
                ProductDetailItemContent2(productDetailState = productDetailState,
                    onSizeGuideClick = onSizeGuideClick,
                    productDetailStrings = productDetailStrings,
                    widgetListener = widgetListener,
                    onLoginClick = onLoginClick,
                    productListState = productListState,
                    formatDate = formatDate)
            }

            // The section title shows while products load or once any exist; with neither, the
            // cross-selling part emits nothing at all.
            val showCrossSellingSection =
                productDetailState.isCrossSellingLoading || productDetailState.crossSellingProducts.isNotEmpty()

            if (showCrossSellingSection) {
                item {
                    SectionTitleItem(strings = productDetailStrings)
                }
            }

            // Loading takes priority: while isCrossSellingLoading is true only a spinner appears,
            // even if crossSellingProducts is not empty.
            if (productDetailState.isCrossSellingLoading) {
                item {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.big_padding))
                    )
                }
            } else if (productDetailState.crossSellingProducts.isNotEmpty()) {
                val initialDisplayCount = productDetailState.initialCrossSellingProductsCount.toInt()

                // Collapsed, at most initialDisplayCount products show; expanded, all of them do.
                // Example: 7 products and an initial count of 4 give 4 visible products in (4 + 1)
                // / 2 = 2 rows; once expanded, 7 products give 4 rows, the last holding a single
                // product.
                val visibleCount = if (sizeListExpanded.value) {
                    productDetailState.crossSellingProducts.size
                } else {
                    minOf(
                        productDetailState.crossSellingProducts.size,
                        initialDisplayCount
                    )
                }

                // Two products per row
                items(
                    count = (visibleCount + 1) / 2
                ) { rowIndex ->
                    val firstProduct = productDetailState.crossSellingProducts.getOrNull(rowIndex * 2)
                    // Only the second slot is cut to visibleCount, since the first index rowIndex
                    // * 2 always stays below visibleCount when rowIndex < (visibleCount + 1) / 2.
                    // Example: with visibleCount 3 of 7 products, row 1 shows index 2 first, and
                    // index 3 lies outside take(3), so the second slot is null instead of the
                    // fourth product.
                    val secondProduct =
                        productDetailState.crossSellingProducts.take(visibleCount).getOrNull(rowIndex * 2 + 1)

                    // Both slots take weight 1, and a Spacer fills an empty slot, so a lone
                    // product keeps half the row's width instead of stretching across it.
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colors.background)
                            .padding(horizontal = dimensionResource(R.dimen.small_padding))
                            .padding(bottom = dimensionResource(R.dimen.small_padding)),
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
                    ) {
                        // A tap passes the ProductLbo to onCartAdded and the wish button calls
                        // onProductClick. A long press stores its top and bottom offsets, count
                        // and url in the caller's states before setting bannerVisible to true.
                        firstProduct?.let {
                            CrossSellingProduct(
                                modifier = Modifier.weight(1f),
                                productDetailStrings = productDetailStrings,
                                product = firstProduct,
                                onProductClick = onCartAdded,
                                onProductLongClick = { top, bottom, newCount, url ->
                                    topOffset.floatValue = top
                                    bottomOffset.floatValue = bottom
                                    count.intValue = newCount
                                    title.value = url
                                    bannerVisible.value = true
                                },
                                onWishButtonClick = onProductClick
                            )
                        } ?: Spacer(modifier = Modifier.weight(1f))
                        // The second slot wires the same callbacks as the first, so any change to
                        // one of these lambdas has to be made in both.
                        secondProduct?.let {
                            CrossSellingProduct(
                                modifier = Modifier.weight(1f),
                                productDetailStrings = productDetailStrings,
                                product = secondProduct,
                                onProductClick = onCartAdded,
                                onProductLongClick = { top, bottom, newCount, url ->
                                    topOffset.floatValue = top
                                    bottomOffset.floatValue = bottom
                                    count.intValue = newCount
                                    title.value = url
                                    bannerVisible.value = true
                                },
                                onWishButtonClick = onProductClick
                            )
                        } ?: Spacer(modifier = Modifier.weight(1f))
                    }
                }

                // The button appears only while the collapsed list hides some products. Pressing
                // it sets sizeListExpanded, which raises visibleCount to the full size and so
                // removes the button on the next composition; nothing here sets the flag back to
                // false.
                if (visibleCount < productDetailState.crossSellingProducts.size) {
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colors.background)
                                .padding(dimensionResource(R.dimen.small_padding))
                                .padding(bottom = dimensionResource(R.dimen.small_padding)),
                            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ColorButton(
                                text = productDetailStrings.loadMoreButton,
                                onClick = { sizeListExpanded.value = true },
                                backgroundColor = colorResource(R.color.baseBackground),
                                textColor = colorResource(R.color.primaryText)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The sections of the product page, as the screen's LazyColumn lists them.
 */
internal fun LazyListScope.productDetailLazyContent(
    productDetailState: ProductDetailState,
    onBackButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onWishButtonClick: () -> Unit,
    onPictureClick: (Int) -> Unit,
    productDetailStrings: ProductDetailStrings,
    lazyListState: LazyListState,
    onAddToCartClick: () -> Unit,
    onSizeGuideClick: () -> Unit,
    fitAnalyticsHandler: WidgetListener,
    onVideoClick: () -> Unit,
    player: MutableState<Player?>,
    getReadableDate: (Date) -> String,
    cross_selling_loaded: MutableState<Boolean>,
    onCrossSellingProductClick: (ProductLbo) -> Unit,
    onCrossSellingWishClick: (CrossSellingProductState) -> Unit,
    offset_high: MutableFloatState,
    offset_bottom: MutableFloatState,
    selected_index: MutableIntState,
    picture_url: MutableState<String>,
    view_selected: MutableState<Boolean>,
) = ProductDetailLazyContent(
    productDetailState, onBackButtonClick, onShareButtonClick, onWishButtonClick, onPictureClick,
    productDetailStrings, lazyListState, onAddToCartClick, onSizeGuideClick, fitAnalyticsHandler, onVideoClick,
    player, getReadableDate, cross_selling_loaded, onCrossSellingProductClick, offset_high, offset_bottom,
    selected_index, picture_url, view_selected, onCrossSellingWishClick,
).invoke(this)
