/*
 * Holds three ready-made composable lambdas for a top app bar: two empty RowScope slots and a
 * close icon.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R

object TopAppBarComposables
{

    // Empty row content
    val topAppBarLambda1: @Composable RowScope.() -> Unit =
        {
        }

    // Empty row content
    val topAppBarLambda2: @Composable RowScope.() -> Unit =
        {
        }

    // Takes no RowScope receiver; the close icon has a null contentDescription, so screen readers
    // announce nothing, and only its height is fixed at 28 dp.
    val topAppBarLambda3: @Composable () -> Unit =
        {
            Image(
                    painterResource(R.drawable.ic_close_black_24dp),
                    null,
                    Modifier.height(28.dp)
            )
        }

}
