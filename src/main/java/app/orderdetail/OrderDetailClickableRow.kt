/*
 * Draws a single underlined text cell showing the bill-download label, and calls the supplied
 * onClick when it is tapped.
 */
package app.orderdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R

class OrderDetailClickableRow(
    private val strings: OrderDetailStrings,
    val onClick: () -> Unit,
) {
    /**
     * fillMaxWidth followed by wrapContentSize(CenterStart) reserves the full row but shrinks the
     * text to its content at the start edge, so only the text and its padding are clickable.
     * Padding comes after clickable, so the touch area includes it. TextAlign.Center matters only
     * when the label wraps within that width.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Clickable text
        Text(
            text = strings.downloadBill,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.CenterStart)
                .clickable(onClick = onClick)
                .padding(dimensionResource(id = R.dimen.normal_padding)),
            color = MaterialTheme.colors.onSurface,
            fontSize = 13.sp,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center,
            style = TextStyle()
        )
    }
}
