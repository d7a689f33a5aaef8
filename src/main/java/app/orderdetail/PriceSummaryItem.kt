/*
 * Draws the price breakdown of a return as one column: a thin divider, the subtotal, an optional
 * initial transport price, the transport deduction and the return total. Each line pairs a
 * weighted title from strings with a price formatted by LocalizedFormatter.formatPrice. invoke
 * only forwards to renderItem. Every value is read from orderReturn and strings, and nothing is
 * written back.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.BlackText
import app.checkout.model.OrderReturn
import app.util.LocalizedFormatter
import com.laboutiqueofficielle.app.R

class PriceSummaryItem(
    private val orderReturn: OrderReturn,
    private val strings: OrderDetailStrings
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        renderItem(scope)
    }

    @Composable
    private fun renderItem(scope: LazyItemScope) {
        // Modifier order matters here. The first horizontal padding sits outside the background
        // and leaves an unpainted side margin. The second padding insets the content inside the
        // painted area. There is padding only at the bottom, so the divider touches the top edge.
        // Children are spaced by normal_padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.small_padding))
                .background(MaterialTheme.colors.background)
                .padding(horizontal = dimensionResource(R.dimen.small_padding))
                .padding(bottom = dimensionResource(R.dimen.normal_padding)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
            horizontalAlignment = Alignment.Start
        ) {
            // A 1dp full-width line in the surface colour that separates this block from the item
            // above it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(MaterialTheme.colors.surface)
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title take all remaining width, which pushes the price to
                // the right end of the line. The same pattern is repeated in every row below.
                BlackText(
                    text = strings.subTotalTitle,
                    modifier = Modifier.weight(1f),
                    fontSize = 13.sp
                )
                BlackText(text = LocalizedFormatter.formatPrice(orderReturn.subTotalPrice), fontSize = 14.sp)
            }

            // This row appears only when the value is non-null and strictly above 0.0, so null and
            // 0.0 both hide it. The !! is needed because the property is read again and cannot be
            // smart-cast.
            if (orderReturn.initialTransportPrice != null && orderReturn.initialTransportPrice!! > 0.0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BlackText(
                        text = strings.initialTransportPriceTitle,
                        modifier = Modifier.weight(1f),
                        fontSize = 13.sp
                    )
                    BlackText(
                        text = LocalizedFormatter.formatPrice(orderReturn.initialTransportPrice!!),
                        fontSize = 14.sp
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BlackText(
                    text = strings.transportPriceTitle,
                    modifier = Modifier.weight(1f),
                    fontSize = 13.sp
                )
                // The minus sign is added as text in front of the formatted amount: a formatted
                // value X is shown as "- X". The sign does not depend on the value itself.
                BlackText(
                    text = "- ".plus(LocalizedFormatter.formatPrice(orderReturn.transportPrice)),
                    fontSize = 14.sp
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BlackText(
                    text = strings.returnTotalPrice,
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp
                )
                // The total gets a "+ " text prefix and the okGreen colour. At 16sp it matches its
                // title and is the largest text in the block.
                BlackText(
                    text = "+ ".plus(LocalizedFormatter.formatPrice(orderReturn.totalPrice)),
                    color = colorResource(R.color.okGreen),
                    fontSize = 16.sp
                )
            }
        }
    }
}
