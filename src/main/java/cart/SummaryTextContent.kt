/*
 * Draws the bold recommendations heading as one list item at 20sp. Its horizontal, top and bottom
 * spacing all come from dimension resources.
 */
package cart

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.checkout.BoldText
import com.laboutiqueofficielle.app.R

private class SummaryTextContent(
    private val strings: CartStrings,
) {
    @Composable
    fun renderSummaryText(scope: LazyItemScope) {
        // The two padding calls stack: the first sets only the sides and the second only top and
        // bottom, so no edge is padded twice.
        BoldText(
            text = strings.recommendations,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.small_margin))
                .padding(
                    top = dimensionResource(id = R.dimen.xmedium_margin),
                    bottom = dimensionResource(id = R.dimen.normal_margin),
                ),
            fontSize = 20.sp,
        )
    }
}
