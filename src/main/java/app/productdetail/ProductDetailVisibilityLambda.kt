/*
 * Supplies a back button that is drawn inside an AnimatedVisibility block. Clicking it calls the
 * onClose callback given at construction. Its chevron icon takes its accessibility description
 * from strings. renderAnimatedContent needs an AnimatedVisibilityScope receiver, while renderIcon
 * has none and can be used on its own.
 */
package app.productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.laboutiqueofficielle.app.R

/**
 * Back button shown inside an animated visibility block
 */
internal class ProductDetailVisibilityLambda(
    private val onClose: () -> Unit,
    private val strings: ProductDetailStrings,
){

    /**
     * Renders the back button
     */
    @Composable
    fun AnimatedVisibilityScope.renderAnimatedContent() {
        // End padding leaves normal_padding of space after the button.
        IconButton(
            onClick = { onClose() },
            modifier = Modifier.padding(
                end = dimensionResource(
                    R.dimen.normal_padding
                )
            )
        ) {
            renderIcon()
        }
    }

    @Composable
    fun renderIcon() {
        // Color.Unspecified keeps the drawable's own colours rather than tinting it with the
        // current content colour.
        Icon(
            painter = painterResource(R.drawable.chevron_left_black),
            contentDescription = strings.returnButtonDescription,
            tint = Color.Unspecified,
        )
    }

}
