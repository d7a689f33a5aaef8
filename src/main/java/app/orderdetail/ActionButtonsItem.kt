/*
 * Renders one lazy-list row of text links for a return, built from two flags on orderReturn.
 * invoke only forwards to renderItem. Clicks are handed to SelectDateAction and SetValueAction.
 * Those read orderReturn and write onSelectDate, dateState and showDialogState, so the screen that
 * owns these states reacts to the click.
 */
package app.orderdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.checkout.ImportantText
import app.checkout.model.OrderReturn
import app.util.isTrue
import com.laboutiqueofficielle.app.R

/**
 * Row of up to two text buttons for a return. The coupon button passes the return id to
 * onSelectDate. The cancel button writes both states so a dialog can open.
 */
class ActionButtonsItem(
    private val orderReturn: OrderReturn,
    private val strings: OrderDetailStrings,
    private val onSelectDate: (Long) -> Unit,
    private val dateState: MutableState<Long?>,
    private val showDialogState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        renderItem(scope)
    }

    @Composable
    private fun renderItem(scope: LazyItemScope) {
        // Outer padding uses small_padding at the sides and normal_padding above and below. Each
        // present link gets weight(1f). With both links, each takes half the row. With only one,
        // it takes the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.small_padding),
                    vertical = dimensionResource(R.dimen.normal_padding)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The coupon link is drawn only when couponAvailable passes isTrue(). TextAlign.Start
            // keeps its text at the left edge of its share of the row.
            if (orderReturn.couponAvailable.isTrue()) {
                ImportantText(
                    text = strings.returnVouchersInstructions,
                    modifier = Modifier
                        .clickable(onClick = SelectDateAction(orderReturn, onSelectDate))
                        .weight(1f),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start
                )
            }
            // The cancel link is drawn only when cancelable passes isTrue(). TextAlign.End keeps
            // its text at the right edge, so with both links present they sit at opposite ends.
            if (orderReturn.cancelable.isTrue()) {
                ImportantText(
                    text = strings.cancelReturn,
                    modifier = Modifier
                        .clickable(onClick = SetValueAction(orderReturn, dateState, showDialogState))
                        .weight(1f),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
