/*
 * Reads the shared colours once, then nests a Material 3 theme inside a Material 2 theme, so
 * content sees both palettes. The two palettes give primary different colours: Material 2 uses
 * colorPrimary, while Material 3 uses the primary text colour.
 */
package theme

import androidx.compose.material.lightColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.laboutiqueofficielle.app.R

/**
 * The app theme every Compose screen is wrapped in. The colours come from the app's colour
 * resources. Both Material libraries get them, because the kit in app.checkout draws with the
 * Material 3 colour scheme and with the Material 2 colours (top app bars, dialogs, checkboxes).
 */
@Composable
fun ScreenContainer(content: @Composable () -> Unit) {
    // These colours are read once and reused in both palettes, so text, inverse text, background
    // and error match in the two themes.
    val text = colorResource(R.color.primaryText)
    val inverseText = colorResource(R.color.inversePrimaryText)
    val secondaryText = colorResource(R.color.secondaryText)
    val background = colorResource(R.color.baseBackground)
    val alert = colorResource(R.color.alert)

    // The Material 2 theme is written with its full name because the simple name MaterialTheme is
    // imported from material3.
    androidx.compose.material.MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.colorPrimary),
            primaryVariant = colorResource(R.color.colorPrimaryDark),
            onPrimary = inverseText,
            secondary = secondaryText,
            onSecondary = inverseText,
            background = background,
            onBackground = text,
            surface = background,
            onSurface = text,
            error = alert,
            onError = inverseText
        )
    ) {
        // Material 3's primary is set to the primary text colour, so anything drawn with
        // colorScheme.primary gets that colour. content is placed here, inside both themes.
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = text,
                onPrimary = inverseText,
                secondary = secondaryText,
                onSecondary = inverseText,
                tertiary = colorResource(R.color.darkerGrey),
                background = background,
                onBackground = text,
                surface = background,
                onSurface = text,
                surfaceVariant = colorResource(R.color.cellBackgroundGrey),
                onSurfaceVariant = secondaryText,
                outline = colorResource(R.color.lightGrey),
                outlineVariant = colorResource(R.color.lighterGrey),
                inverseSurface = colorResource(R.color.buttonBlackBackground),
                inverseOnSurface = inverseText,
                error = alert,
                onError = inverseText
            ),
            content = content
        )
    }
}
