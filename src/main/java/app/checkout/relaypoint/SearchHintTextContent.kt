/*
 * Shows the hint text across the full width; passing a blank TextStyle replaces the surrounding
 * theme text style instead of inheriting it.
 */
package app.checkout.relaypoint

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

internal class SearchHintTextContent(private val hint: String) {
    @Composable
    fun composeContent() {
        Text(
            text = hint,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(),
        )
    }
}
