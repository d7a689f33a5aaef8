/*
 * Shows a product picture as a thumbnail at given pixel bounds, then, once that thumbnail has
 * loaded, grows it into a centred zoomed image over a dimmed backdrop and shrinks it back when
 * tapped. Two remembered flags drive it: visible selects the AnimatedContent branch and the
 * backdrop alpha target, while isExpanded makes sure the expansion starts at most once. A shared
 * element key links the two images so their bounds animate between states. The caller learns the
 * preview is over through onPreviewFinished, either after the closing fade or at once if the
 * thumbnail never expanded.
 */
package app.checkout

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import coil.compose.AsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.laboutiqueofficielle.app.R
import search3.ImageUrls

/**
 * Expects offsetX, offsetY, width and height in pixels: the offset is applied as an IntOffset and
 * the size goes through toDp. cornerRadius is a percentage of the image's shorter side, so the
 * default 3 on a 200 by 300 px thumbnail gives 6 px corners.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ProductListPicturePreview(
    modifier: Modifier = Modifier,
    pictureUrl: String,
    offsetX: Int,
    offsetY: Int,
    width: Int,
    height: Int,
    onPreviewFinished: () -> Unit,
    animationDurationMs: Int = 400,
    aspectRatio: Float = 2f / 3f,
    cornerRadius: Int = 3,
    backgroundColor: Color = colorResource(id = R.color.black), // Couleur de fond (sera modifiée avec l'alpha)
    backgroundMaxAlpha: Float = 0.32f // Opacité maximale du fond noir (0.0 = transparent, 1.0 = opaque) - Défaut: 0.32 (32%)
) {
    // True only while the zoomed image should be shown; false both before the thumbnail loads and
    // after a tap starts closing.
    var visible by remember { mutableStateOf(false) }
    // Set once, by the first successful thumbnail load or by a tap before that, and then blocks
    // any later load result from opening the preview.
    var isExpanded by remember { mutableStateOf(false) }

    // Animation de l'alpha de fond (ouverture et fermeture)
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (visible) backgroundMaxAlpha else 0f,
        animationSpec = tween(animationDurationMs),
        label = "alpha",
        finishedListener = {
            if (!visible) {
                // Runs only when the alpha settles at 0 with visible false, that is after the
                // closing fade; at first composition the value already equals its target of 0, so
                // no animation runs to trigger this.
                onPreviewFinished()
            }
        }
    )

    // Création d'une forme arrondie avec un coin arrondi personnalisé (en pourcentage)
    val roundedShape = RoundedCornerShape(
        topStartPercent = cornerRadius,
        topEndPercent = cornerRadius,
        bottomEndPercent = cornerRadius,
        bottomStartPercent = cornerRadius
    )

    // Remembered so the same source survives recompositions; with indication null the tap shows no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole area catches taps: a tap on the open preview starts closing, a tap before
    // expansion ends at once, and a tap while the close is animating (visible false, isExpanded
    // true) does nothing.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    if (visible) {
                        // Flipping visible both swaps AnimatedContent back to the thumbnail and
                        // retargets the backdrop alpha to 0, whose finish then calls
                        // onPreviewFinished.
                        visible = false
                    } else if (!isExpanded) {
                        // Not expanded yet (thumbnail still loading or failed): no fade will run.
                        isExpanded = true
                        // isExpanded is set first so that a load finishing later cannot expand a
                        // preview the caller has already been told is finished.
                        onPreviewFinished()
                    }
                }
            )
    ) {
        // Fond semi-transparent pleine page, visible pendant toute l'animation
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(alpha = backgroundAlpha)
                .background(backgroundColor)
        )

        // Both branches use the same "image" key, so the layout animates the picture from the
        // thumbnail bounds to the zoomed bounds and back as the content swaps.
        SharedTransitionLayout {
            // Keyed on visible: false shows the thumbnail at the caller's bounds, true shows the
            // zoomed image, which requests the zoom size and shows the cached thumbnail as its
            // placeholder until that arrives.
            AnimatedContent(
                targetState = visible,
                label = "shared_transition"
            ) { targetVisible ->
                if (targetVisible) {
                    // État visible : image en grand (plein écran)
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_ZOOM))
                            .crossfade(true)
                            .placeholderMemoryCacheKey(ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_LIST))
                            .memoryCacheKey(ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_ZOOM))
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(aspectRatio, matchHeightConstraintsFirst = false)
                            .padding(dimensionResource(R.dimen.medium_margin))
                            .align(Alignment.Center)
                            .sharedElement(
                                rememberSharedContentState(key = "image"),
                                animatedVisibilityScope = this@AnimatedContent
                            )
                            .clip(roundedShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Read here to convert the pixel width and height into dp for the size
                    // modifier.
                    val density = LocalDensity.current

                    // État réduit : miniature (PRODUCT_LIST), l'agrandissement est déclenché une fois l'image chargée
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_LIST))
                            .memoryCacheKey(ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_LIST)) // ✅ Utilise la même clé de cache
                            .listener(object : ImageRequest.Listener {
                                // Nothing is needed at start; the thumbnail stays at its given
                                // bounds until a result arrives.
                                override fun onStart(request: ImageRequest) {}
                                // Expansion waits for this so the shared transition starts from a
                                // drawn thumbnail, and the zoom request can reuse this cached
                                // thumbnail through its placeholder key.
                                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                    // ✅ Vérifie si expanded n'a pas déjà été initié
                                    if (!isExpanded) {
                                        // Marked before visible so that any later success leaves
                                        // the state alone.
                                        isExpanded = true
                                        // Starts the opening: the content switches to the zoomed
                                        // branch and the backdrop fades up to backgroundMaxAlpha
                                        // over animationDurationMs, 0.32 over 400 ms by default.
                                        visible = true
                                    }
                                }
                                // On failure the preview stays a thumbnail with no backdrop; the
                                // next tap goes through the not-expanded branch and finishes
                                // immediately.
                                override fun onError(request: ImageRequest, result: ErrorResult) {}
                                // Left empty like onError, so a cancelled load also leaves the
                                // thumbnail in place until tapped.
                                override fun onCancel(request: ImageRequest) {}
                            })
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .offset { IntOffset(offsetX, offsetY) }
                            .size(
                                width = with(density) { width.toDp() },
                                height = with(density) { height.toDp() }
                            )
                            .sharedElement(
                                rememberSharedContentState(key = "image"),
                                animatedVisibilityScope = this@AnimatedContent
                            )
                            .clip(roundedShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}
