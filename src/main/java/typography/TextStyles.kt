package typography

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Style of a screen title drawn in a top bar: the same size and weight as DefaultTopAppBar's.
 */
@Composable
fun titleStyle(): TextStyle =
    TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp, fontWeight = FontWeight.Bold)

/**
 * Style of body text, in the colour of BodyText.
 */
@Composable
fun bodyStyle(): TextStyle =
    TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
