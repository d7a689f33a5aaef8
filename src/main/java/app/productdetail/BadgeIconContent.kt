package app.productdetail

import androidx.compose.runtime.Composable
import r2.painterResource
import u1.Color
import x0.Icon

private class BadgeIconContent(
    private val strings: ProductDetailStrings
) {

    @Composable
    fun renderIcon() {
        // Draws the share icon with the same tint as the star and back icons.
        Icon(
            painter = painterResource(id = R.drawable.ic_share),
            contentDescription = strings.shareButtonDescription,
            tint = Color.b.e(),
        )
    }
}
