/*
 * Fills a LazyListScope with the order detail rows from one OrderDetailState snapshot. The builder
 * is passed as a function and run with the scope. While the order loads, the list shows only a
 * divider. Once it has loaded, the list shows the order header, info, link, products, an optional
 * discount, a section and an optional bill row, then one block for each return. Each cell is a
 * class whose invoke renders it, and the private item overloads adapt these classes. The coupon
 * MutableStates are shared with the return action buttons, and the dialog flag is shared with the
 * header action item.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.checkout.OrderedProductView
import app.util.isTrue
import com.laboutiqueofficielle.app.R

/**
 * onFirstAction, onSecondAction and onThirdAction go to the action item, the link item and the
 * bill row in turn. onCouponDownload, couponAmount and isCouponApplied go to each return's action
 * buttons.
 */
class OrderDetailListBuilder(
    private val state: OrderDetailState,
    private val strings: OrderDetailStrings,
    private val isDialogVisible: MutableState<Boolean>,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onThirdAction: () -> Unit,
    private val onCouponDownload: (Long) -> Unit,
    private val couponAmount: MutableState<Long?>,
    private val isCouponApplied: MutableState<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        buildList(lazyColumn)
    }

    private fun buildList(lazyColumn: LazyListScope) {
        // While the order is loading, only this divider is emitted, and the returns section is
        // skipped as well.
        if (state.orderLoading) {
            lazyColumn.item(content = OrderDetailComposables.dividerItem)
        } else {
            // If loading has finished but order is null, nothing is emitted, so the list stays
            // empty.
            state.order?.let { order ->
                lazyColumn.item(content = OrderDetailActionItem(order,strings,isDialogVisible, onFirstAction)
                )
                lazyColumn.item(content = OrderDetailComposables.spacerItemOne)
                lazyColumn.item (content = OrderDetailInfoItem(order,strings))
                lazyColumn.item(content = OrderDetailComposables.spacerItemTwo)
                lazyColumn.item(content = OrderDetailLinkItem(strings,order, onSecondAction))
                // Rows come from state.orderedProducts and not from order.products. The horizontal
                // padding is applied both before and after the background, which insets the card
                // and also pads its content. showCheck marks products that have already been
                // returned.
                lazyColumn.items(state.orderedProducts) { product ->
                    OrderedProductView(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen.small_padding))
                            .background(MaterialTheme.colors.background)
                            .padding(horizontal = dimensionResource(R.dimen.small_padding))
                            .padding(bottom = dimensionResource(R.dimen.normal_padding)),
                        product.product,
                        product.product.quantity,
                        strings.quantityTitle,
                        false,
                        showCheck = product.isReturned
                    )
                }
                // The discount row appears only when order.discount is non-null.
                order.discount?.let {
                    lazyColumn.item(content = OrderDetailProductItem(discount = it,strings))
                }
                lazyColumn.item(content = OrderDetailComposables.spacerItemThree)
                lazyColumn.item(content = OrderDetailSectionItem(strings,order))
                // bill only gates the row: its value is not passed on, and a tap goes to
                // onThirdAction.
                order.bill?.let {
                    lazyColumn.item(content = OrderDetailClickableRow(strings,onThirdAction))
                }
                lazyColumn.item(content = OrderDetailComposables.spacerItemFour)
                // Returns List
                if (state.orderReturnsLoading) {
                    // While returns are loading, this single header item stands in for the whole
                    // returns section.
                    lazyColumn.item(content = OrderDetailHeaderItem(strings))
                } else {
                    // A null orderReturns adds nothing. Each return adds a badge, its product
                    // rows, a price summary, optional buttons and a spacer, in that order.
                    state.orderReturns?.forEach { orderReturn ->
                        lazyColumn.item(content = StatusBadgeItem(strings,orderReturn))
                        lazyColumn.items(orderReturn.products) { product ->
                            order.products?.find { product.productId == it.id }?.let {
                                OrderedProductView(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = dimensionResource(R.dimen.small_padding))
                                        .background(MaterialTheme.colors.background)
                                        .padding(horizontal = dimensionResource(R.dimen.small_padding))
                                        .padding(bottom = dimensionResource(R.dimen.normal_padding)),
                                    it,
                                    product.quantity.toInt(),
                                    strings.quantityTitle,
                                    false
                                )
                            }
                        }

                        lazyColumn.item ( content = PriceSummaryItem(orderReturn,strings))

                        // Buttons are added when either couponAvailable or cancelable passes
                        // isTrue. Otherwise the price summary is followed directly by the spacer.
                        if (orderReturn.couponAvailable.isTrue() || orderReturn.cancelable.isTrue()) {
                            // The coupon states are passed under the parameter names dateState and
                            // showDialogState, so the buttons read and write the same couponAmount
                            // and isCouponApplied that the coupon actions reset.
                            lazyColumn.item(content = ActionButtonsItem(
                                orderReturn = orderReturn,
                                strings = strings,
                                onSelectDate = onCouponDownload,
                                dateState = couponAmount,
                                showDialogState = isCouponApplied
                            ))
                        }
                        lazyColumn.item (content = OrderDetailComposables.spacerItemFive)
                    }
                }
            }
        }
    }
}

/*
 * The list cells are classes with a composable invoke(LazyItemScope); these let
 * LazyListScope.item take one of them as its content, like a content lambda.
 */
private fun LazyListScope.item(content: OrderDetailActionItem) = item { content(this) }
private fun LazyListScope.item(content: OrderDetailInfoItem) = item { content(this) }
private fun LazyListScope.item(content: OrderDetailLinkItem) = item { content(this) }
private fun LazyListScope.item(content: OrderDetailProductItem) = item { content(this) }
private fun LazyListScope.item(content: OrderDetailSectionItem) = item { content(this) }
private fun LazyListScope.item(content: OrderDetailClickableRow) = item { content(this) }
private fun LazyListScope.item(content: OrderDetailHeaderItem) = item { content(this) }
private fun LazyListScope.item(content: StatusBadgeItem) = item { content(this) }
private fun LazyListScope.item(content: PriceSummaryItem) = item { content(this) }
private fun LazyListScope.item(content: ActionButtonsItem) = item { content(this) }
