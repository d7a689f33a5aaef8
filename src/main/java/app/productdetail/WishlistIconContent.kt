package app.productdetail

import androidx.compose.runtime.Composable
import r2.painterResource
import u1.Color
import x0.Icon

private class WishlistIconContent(
    private val strings: ProductDetailStrings
) {

    @Composable
    fun renderIcon() {
        // Draws the back icon, described by returnButtonDescription.
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = strings.returnButtonDescription,
            tint = Color.b.e(),
        )
    }
}
