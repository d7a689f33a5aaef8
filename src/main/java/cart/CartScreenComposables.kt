/*
 * Holds two reusable composable lambdas: a full-width progress bar that can fill an
 * AnimatedVisibility content slot, and a slot filler that draws nothing.
 */
package cart

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val progressBarContent: @[Composable] AnimatedVisibilityScope.() -> Unit =
    { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }
val emptyContent: @[Composable] () -> Unit =
    { }
