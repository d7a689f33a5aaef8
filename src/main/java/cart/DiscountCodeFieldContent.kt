/*
 * Draws the given text as one non-wrapping line in the theme's onSurface colour, ending in an
 * ellipsis when it is too wide for its space.
 */
package cart

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

private class DiscountCodeFieldContent(
    private val text: String,
) {
    @Composable
    fun renderDiscountField() {
        Text(
            color = MaterialTheme.colors.onSurface,
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(),
        )
    }
}
