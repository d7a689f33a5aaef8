/*
 * Draws the wish button icon, a filled star when state.productWishItem is set and an outlined star
 * when it is null, labelled with the wish button description.
 */
package app.productdetail

import androidx.compose.runtime.Composable
import com.laboutiqueofficielle.app.R
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Icon

internal class ProductIconContent(
    private val state: ProductDetailState,
    private val strings: ProductDetailStrings
) {

    @Composable
    fun renderIcon() {
        // Color.Unspecified leaves the drawable's own colours untinted.
        Icon(
            painter = painterResource(
                id = if (state.productWishItem != null)
                    R.drawable.ic_star_black else R.drawable.ic_star_outlined_black,
            ),
            contentDescription = strings.wishButtonDescription,
            tint = Color.Unspecified,
        )
    }
}
