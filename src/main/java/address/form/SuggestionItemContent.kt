/*
 * Lays out one suggestion as two stacked, left-aligned lines: the primary text above the secondary
 * text, separated by a small spacer whose height comes from a dimension resource.
 */
package address.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.model.PlaceSuggestion

internal class SuggestionItemContent(
    private val suggestion: PlaceSuggestion
) {
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Color and a fixed 14 sp size are passed directly, and the empty TextStyle adds
            // nothing, so these arguments alone decide the look.
            Text(
                text = suggestion.primary,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                style = TextStyle()
            )
            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.xxsmall_padding))
            )
            // The secondary line uses the weaker onSurfaceVariant color, so it reads as detail
            // under the primary line.
            Text(
                text = suggestion.secondary,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                style = TextStyle()
            )
        }
    }
}
