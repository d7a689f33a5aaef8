/*
 * Draws a thin rule in the theme's outlineVariant colour; the caller's modifier sets its width and
 * placement.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun Divider(modifier: Modifier = Modifier)
{
	// The caller's modifier comes first in the chain, so any padding it adds sits outside the 1 dp
	// height and the coloured background.
	Spacer(
			modifier
					.height(1.dp)
					.background(MaterialTheme.colorScheme.outlineVariant))
}
