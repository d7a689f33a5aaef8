/*
 * Draws the free-delivery label in green at 12sp inside an animated-visibility scope, uppercasing
 * the shared string at draw time so its stored casing never shows.
 */
package app.productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.BodyText

class StatusLabelContent(private val strings: ProductDetailStrings) {

    @Composable
    fun AnimatedVisibilityScope.drawStatusText() = BodyText(
        text = strings.freeDelivery.uppercase(),
        color = colorResource(id = R.color.okGreen),
        fontSize = 12.sp
    )
}
