/*
 * Renders the header row of a return. On the left is the uppercased return title; on the right is
 * a bold status label whose text and colour depend on orderReturn.status. invoke only forwards to
 * renderItem. Nothing is written: the row only reads strings and orderReturn.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.checkout.BlackText
import app.checkout.BoldText
import app.checkout.model.OrderReturn
import com.laboutiqueofficielle.app.R

class StatusBadgeItem(
    private val strings: OrderDetailStrings,
    private val orderReturn: OrderReturn
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        renderItem(scope)
    }

    @Composable
    private fun renderItem(scope: LazyItemScope) {
        // Padding is applied before and after background, which gives a small unpainted side
        // margin outside and normal_padding inside the painted area. Children are separated by
        // small_padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.small_padding))
                .background(MaterialTheme.colors.background)
                .padding(dimensionResource(R.dimen.normal_padding)),
            horizontalArrangement = Arrangement.spacedBy(
                space = dimensionResource(R.dimen.small_padding)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the title fill the free width, so the status label sits at the
            // right end. uppercase() is locale-invariant.
            BlackText(
                text = strings.returnTitle.uppercase(),
                modifier = Modifier.weight(1f),
                fontSize = 13.sp
            )

            // Exact, case-sensitive match on the status string. For example, "refused" gives
            // returnStatusRefused in the alert colour. Any other value, such as "Done", gives an
            // empty label in the transparent colour, so only the title is visible.
            val (statusText, statusColors) = when (orderReturn.status) {
                "waitClient" -> Pair(
                    strings.returnStatusWaitClient,
                    colorResource(R.color.orange)
                )
                "refused" -> Pair(
                    strings.returnStatusRefused,
                    colorResource(R.color.alert)
                )
                "done" -> Pair(
                    strings.returnStatusDone,
                    colorResource(R.color.okGreen)
                )
                "canceled" -> Pair(
                    strings.returnStatusCanceled,
                    colorResource(R.color.grey)
                )
                "expired" -> Pair(
                    strings.returnStatusExpired,
                    colorResource(R.color.returnedExpiredStatus)
                )
                else -> Pair("", colorResource(R.color.transparent))
            }

            // Drawn in every case, even when the fallback branch leaves the text empty.
            BoldText(
                text = statusText,
                color = statusColors
            )
        }
    }
}
