/*
 * Three composables show that work is in progress, each built on a Material 3 indicator. One dims
 * the whole screen and centers a spinner, one puts a spinner and a message in a dialog that cannot
 * be dismissed, and one draws an indeterminate linear bar. None of them holds state or takes a
 * callback, so each shows for as long as its caller keeps it in the composition.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.laboutiqueofficielle.app.R

/**
 * The tint is onBackground at 40% alpha, so the dimming follows the current theme instead of a
 * fixed color.
 */
@Composable
fun FullScreenProgressIndicator() {
  // Dimmed overlay over the whole screen with a centered spinner
  Box(
    contentAlignment = Alignment.Center,
    modifier = Modifier
      .fillMaxSize()
      .background(
        color = MaterialTheme.colorScheme.onBackground
          .copy(alpha = 0.4f)
      )
      .clickable(enabled = false, onClick = {})
  ) {
    CircularProgressIndicator()
  }
}

/**
 * The dismiss handler is empty and back press and outside taps are disabled, so the dialog only
 * goes away when the caller stops composing it.
 */
@Composable
fun MessageProgressIndicator(message: String) {
  Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
      dismissOnBackPress = false,
      dismissOnClickOutside = false
    )
  ) {
    // The first large_padding sits outside the surface background and acts as a margin, while the
    // second pads the spinner and text inside the card.
    Row(
      horizontalArrangement = Arrangement.spacedBy(
        dimensionResource(id = R.dimen.normal_padding)
      ),
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          dimensionResource(id = R.dimen.large_padding)
        )
        .background(
          color = MaterialTheme.colorScheme.surface
        )
        .padding(dimensionResource(id = R.dimen.large_padding))
    ) {
      CircularProgressIndicator()
      BodyText(text = message)
    }
  }
}

/**
 * No progress value is passed, so the bar animates indefinitely, and the square cap with a zero
 * gap draws it without breaks.
 */
@Composable
fun UndeterminedLinearProgressBar(modifier: Modifier = Modifier) {
  LinearProgressIndicator(
    modifier = modifier,
    strokeCap = StrokeCap.Square,
    gapSize = 0.dp
  )
}
