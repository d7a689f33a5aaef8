/*
 * Draws a small yellow low-stock label for one product inside an animated-visibility scope.
 */
package app.productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.model.Product
import app.checkout.BodyText

class AvailabilityLabelContent(private val product: Product, private val strings: ProductDetailStrings) {

    /**
     * Uses the singular string only when the first size's quantity is exactly 1; null or empty
     * sizes throw.
     */
    @Composable
    fun AnimatedVisibilityScope.drawAvailabilityText() = BodyText(
        text = if (product.sizes!![0].quantity == 1) strings.lastItem else strings.lastItems,
        color = colorResource(id = R.color.lastAvailabilityYellow),
        fontSize = 12.sp
    )
}
