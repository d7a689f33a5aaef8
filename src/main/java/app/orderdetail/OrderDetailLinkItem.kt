/*
 * Draws a row with the upper-cased order-detail title and, when the order is returnable, a small
 * link that calls onClick to request a return.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.checkout.BlackText
import app.checkout.BodyText
import app.checkout.model.Order
import app.util.isTrue
import com.laboutiqueofficielle.app.R

class OrderDetailLinkItem(
    private val strings: OrderDetailStrings,
    private val order: Order,
    val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        val title = strings.orderDetailTitle.uppercase()
        // As in the header cell, the outer horizontal padding leaves a margin outside the
        // background, and the inner padding insets the contents. spacedBy keeps a gap between the
        // title and the link.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.small_padding))
                .background(MaterialTheme.colors.background)
                .padding(dimensionResource(id = R.dimen.normal_padding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the link does not use, which pushes the
            // link to the end of the row.
            BlackText(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = 13.sp
            )
            // When this is not true, the title alone fills the row, and onClick cannot be
            // triggered from this cell.
            if (order.returnable.isTrue()) {
                BodyText(
                    text = strings.requestReturnButton,
                    modifier = Modifier
                        .clickable(onClick = onClick)
                        .padding(start = dimensionResource(R.dimen.small_padding)),
                    color = MaterialTheme.colors.primary,
                    fontSize = 11.sp
                )
            }
        }
    }
}
