/*
 * Draws the share drawable as an icon labelled with the share button description from strings;
 * Color.Unspecified keeps the drawable's own colours instead of tinting it.
 */
package app.productdetail

import androidx.compose.runtime.Composable
import com.laboutiqueofficielle.app.R
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Icon

internal class BadgeIconContent(
    private val strings: ProductDetailStrings
) {

    @Composable
    fun renderIcon() {
        Icon(
            painter = painterResource(id = R.drawable.ic_share),
            contentDescription = strings.shareButtonDescription,
            tint = Color.Unspecified,
        )
    }
}
