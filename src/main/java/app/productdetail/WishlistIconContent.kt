/*
 * Draws the back drawable as an icon labelled with the return button description;
 * Color.Unspecified leaves its own colours untinted rather than applying a content tint.
 */
package app.productdetail

import androidx.compose.runtime.Composable
import com.laboutiqueofficielle.app.R
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Icon

internal class WishlistIconContent(
    private val strings: ProductDetailStrings
) {

    @Composable
    fun renderIcon() {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = strings.returnButtonDescription,
            tint = Color.Unspecified,
        )
    }
}
