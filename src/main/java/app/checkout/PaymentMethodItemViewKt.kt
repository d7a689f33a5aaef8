/*
 * Draws one selectable payment-method tile: a 50 dp box whose border is green when selected is
 * true and grey otherwise, with the method's logo loaded from pictureUrl. Until the logo loads,
 * the name is drawn as bold text in the centre; a load listener flips local state so that later
 * recompositions drop the text.
 */
package app.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.laboutiqueofficielle.app.R

@Composable
fun paymentMethodItemView(
    pictureUrl: String,
    name: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    Box(
        modifier = modifier
            .requiredHeight(50.dp)
            .clickable(onClick = { onClick() })
            .background(color = colorResource(R.color.cellBackgroundGrey))
            .border(
                border = BorderStroke(
                    1.dp,
                    colorResource(if (selected) R.color.okGreen else R.color.lightGrey)
                )
            )
            .padding(horizontal = dimensionResource(R.dimen.small_padding)),
        contentAlignment = Alignment.Center
    ) {
        // Becomes true once the image has loaded; the name is shown until then
        var isSelected by remember { mutableStateOf(false) }

        // If loading fails or is still running, the name stays, because only the success callback
        // flips the flag.
        if (!isSelected) {
            BoldText(text = name)
        }

        // Keying the memory cache by the URL lets tiles and recompositions that ask for the same
        // logo reuse it from memory instead of reloading it.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(pictureUrl)
            .memoryCacheKey(pictureUrl)
            .listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    isSelected = true
                }
            })
            .build()

        // The image is forced to 200 by 40 dp regardless of the box's own width, and it shares the
        // centre with the name text while both are shown.
        AsyncImage(
            model = imageRequest,
            contentDescription = name,
            modifier = Modifier
                .requiredWidth(200.dp)
                .requiredHeight(40.dp),
        )
    }
}
