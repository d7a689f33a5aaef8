package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The id of the app drawable with this name (e.g. a colour pattern named after the colour), 0 when
 * there is none.
 */
@Composable
fun getDrawableIdByName(name: String): Int {
    val context = LocalContext.current
    return context.resources.getIdentifier(name, "drawable", context.packageName)
}
