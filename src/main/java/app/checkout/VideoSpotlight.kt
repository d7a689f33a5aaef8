/*
 * Shows a fixed-size, tappable preview in which the caller's player renders through a control-less
 * view from PlayerViewFactory, with a volume icon in the bottom-end corner chosen by volumeOn. The
 * caller owns the player and the volume state; this composable only displays them and forwards
 * taps to onClick.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import com.laboutiqueofficielle.app.R

/**
 * Compact preview of the product's video with a volume indicator in the
 * bottom-end corner. Tapping it calls [onClick].
 */
@Composable
fun ProductVideoSpotlight(
    player: Player,
    volumeOn: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; it is passed with indication = null,
    // so a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole box, video and icon included, is the single tap target.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.product_video_spotlight_height))
            .width(dimensionResource(R.dimen.product_video_spotlight_width))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    ) {
        // The factory builds the view once, while update runs again on recomposition, so passing a
        // different Player reattaches it to the existing view.
        AndroidView(
            factory = PlayerViewFactory,
            modifier = Modifier
                .height(dimensionResource(R.dimen.product_video_spotlight_height))
                .width(dimensionResource(R.dimen.product_video_spotlight_width))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.product_video_spotlight_corner_radius))),
            update = { view -> view.player = player }
        )
        // The outer padding insets the badge from the corner, and the inner 6dp padding around the
        // 22dp icon makes a 34dp translucent circle; null contentDescription leaves it
        // unannounced.
        Image(
            painter = painterResource(
                id = if (volumeOn) R.drawable.icn_volume_on else R.drawable.icn_volume_off
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.normal_padding))
                .clip(CircleShape)
                .background(colorResource(R.color.blackTransparent))
                .padding(6.dp)
                .size(22.dp)
                .align(Alignment.BottomEnd)
        )
    }
}
