/*
 * Renders the product detail page as one Compose screen: a LazyColumn filled by
 * productDetailLazyContent, with an optional size-not-available success dialog and a full-screen
 * picture preview drawn on top. One-shot requests carried by ProductDetailState, such as login,
 * size sheets, size guide, toast and maintenance, become callback calls in an effect keyed on that
 * state. When videos are enabled, an ExoPlayer is built on lifecycle start (or resume on older API
 * levels), shared with the list through a state holder, and released on stop, pause or disposal.
 * Saveable state holders are passed into the list content and read by the preview, so both work
 * from the same picture, position and width.
 */
package app.productdetail

import android.annotation.SuppressLint
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import app.checkout.GridProductView
import app.checkout.ProductListPicturePreview
import app.checkout.SizeNotAvailableSuccessDialog
import app.checkout.model.Product
import app.util.VideoCacheManager
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize
import com.laboutiqueofficielle.app.R
import androidx.compose.foundation.layout.imePadding
import java.util.Date
import widget.WidgetListener

/**
 * Stateless apart from UI-local holders: every user action is forwarded through a callback, and
 * what is shown depends only on productDetailState plus the saveable holders declared below.
 */
@Composable
@SuppressLint("ClickableViewAccessibility")
public fun ProductDetailScreen(
    productDetailState: ProductDetailState,
    productDetailStrings: ProductDetailStrings,
    onBackButtonClick: () -> Unit,
    onPictureClick: (Int) -> Unit,
    onShareButtonClick: () -> Unit,
    onWishButtonClick: () -> Unit,
    onLoginForWishRequired: () -> Unit,
    onAddToCartClick: () -> Unit,
    onDisplaySizeSelection: (Product) -> Unit,
    onDisplaySizeNotAvailable: (Product, ProductSize) -> Unit,
    getSizeNotAvailableSuccessDialogStrings: () -> SizeNotAvailableSuccessDialogStrings,
    onSizeNotAvailableSuccessDisplayed: () -> Unit,
    onSizeGuideClick: () -> Unit,
    onDisplayCmsSizeGuide: (String, String) -> Unit,
    mediaSourceFactory: MediaSource.Factory,
    onVideoClick: () -> Unit,
    onVideoPlayed: () -> Unit,
    getReadableDate: (Date) -> String,
    onCrossSellingProductClick: (ProductLbo) -> Unit,
    onCrossSellingWishClick: (CrossSellingProductState) -> Unit,
    onLoginForCrossSellingWish: () -> Unit,
    onToastErrorDisplayed: () -> Unit,
    onSiteInMaintenance: () -> Unit,
    fitAnalyticsHandler: WidgetListener,
) {
    val localContext = LocalContext.current

    // Saved with rememberSaveable, so whether the preview is open survives configuration changes
    // along with the values it is drawn from.
    var isProductListPictureOpened =
        rememberSaveable { mutableStateOf(false) }

    // Holds the string handed to the list content as picture_url and later given to the preview as
    // pictureUrl; it starts empty until something writes it.
    var select_position =
        rememberSaveable { mutableStateOf("") }

    var imageRelativeRawYOffset =
        rememberSaveable { mutableFloatStateOf(0f) }

    var heightBottom =
        rememberSaveable { mutableFloatStateOf(0f) }

    // Despite the name, this value is passed on as selected_index and read by the preview as its
    // width and height.
    var set_selected_size_index =
        rememberSaveable { mutableIntStateOf(0) }

    // rememberUpdatedState lets the effect below call the latest lambdas without restarting when
    // the caller passes new instances.
    val currentOnLoginForWishRequired by rememberUpdatedState(onLoginForWishRequired)
    val currentOnDisplaySizeSelection by rememberUpdatedState(onDisplaySizeSelection)
    val currentOnDisplaySizeNotAvailable by rememberUpdatedState(onDisplaySizeNotAvailable)
    val currentOnDisplayCmsSizeGuide by rememberUpdatedState(onDisplayCmsSizeGuide)
    val currentOnLoginForCrossSellingWish by rememberUpdatedState(onLoginForCrossSellingWish)
    val currentOnToastErrorDisplayed by rememberUpdatedState(onToastErrorDisplayed)
    val currentOnSiteInMaintenance by rememberUpdatedState(onSiteInMaintenance)

    // The block restarts whenever an unequal state arrives and checks every flag in order, so a
    // flag still set in the next state fires its callback again.
    LaunchedEffect(productDetailState) {
        if (productDetailState.isLoginForWishRequired) {
            currentOnLoginForWishRequired()
        }

        // The size selection request is ignored while product is null, and so is the
        // size-not-available request below.
        if (productDetailState.displaySizeSelection && productDetailState.product != null) {
            currentOnDisplaySizeSelection(productDetailState.product)
        }

        if (productDetailState.displaySizeNotAvailable != null && productDetailState.product != null) {
            currentOnDisplaySizeNotAvailable(
                productDetailState.product,
                productDetailState.displaySizeNotAvailable
            )
        }

        if (productDetailState.displayCmsSizeGuide && productDetailState.cmsSizeGuideContent != null) {
            // The title uses recommendedSizeFormat only when a recommended size exists; with
            // recommendedSize null it falls back to the plain sizeGuide string.
            val productDetailSizeGuideTitle = productDetailState.recommendedSize
                ?.let { String.format(productDetailStrings.recommendedSizeFormat, it) }
                ?: productDetailStrings.sizeGuide

            currentOnDisplayCmsSizeGuide(
                productDetailSizeGuideTitle,
                productDetailState.cmsSizeGuideContent,
            )
        }

        if (productDetailState.loginForCrossSellingWish != null) {
            currentOnLoginForCrossSellingWish()
        }

        // The toast uses the composition's context; after showing it, the screen reports back
        // through currentOnToastErrorDisplayed.
        productDetailState.displayToastError?.let { error ->
            Toast.makeText(localContext, error, Toast.LENGTH_LONG).show()
            currentOnToastErrorDisplayed()
        }

        if (productDetailState.displaySiteInMaintenance) {
            currentOnSiteInMaintenance()
        }
    }

    var player = remember { mutableStateOf<Player?>(null) }
    // The reason is not checked, so every transition counts as a play, including the first one
    // when setMediaItems loads the playlist and each loop under REPEAT_MODE_ALL.
    val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            onVideoPlayed()
        }
    }

    // Each call builds a fresh player. The listener is added before the items are set so the
    // initial transition is seen, then prepare and playWhenReady start playback, and the player is
    // published in player for the list content.
    val playerSetup = {
        val exoPlayer = ExoPlayer.Builder(localContext)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        exoPlayer.addListener(playerListener)

        exoPlayer.setMediaItems(
            productDetailState.videoUris
                .map(VideoCacheManager::getSmallVideoUri)
                .map(MediaItem::fromUri)
        )
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.volume =
            if (productDetailState.isSoundEnabled) {
                1f
            } else {
                0f
            }
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        player.value = exoPlayer
    }

    // Stops and releases the current player, then clears the holder so the volume effect and the
    // list no longer reach a released instance; a second call finds null and does nothing.
    val playerRelease = {
        player.value?.let { exoPlayer ->
            exoPlayer.stop()
            exoPlayer.release()
        }
        player.value = null
    }

    val currentPlayerSetup by rememberUpdatedState(playerSetup)
    val currentPlayerRelease by rememberUpdatedState(playerRelease)

    // When this condition turns false, the lifecycle effect leaves composition and its dispose
    // branch releases the player.
    if (productDetailState.areVideosEnabled && productDetailState.videoUris.isNotEmpty()) {
        // Above API 23 the player follows start/stop, below it follows resume/pause.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Keyed on Unit, so recompositions do not rebuild the player; each new start calls the
            // latest setup lambda, which reads the current videoUris and sound flag.
            LifecycleStartEffect(Unit) {
                currentPlayerSetup()

                onStopOrDispose {
                    currentPlayerRelease()
                }
            }
        } else {
            LifecycleResumeEffect(Unit) {
                currentPlayerSetup()

                onPauseOrDispose {
                    currentPlayerRelease()
                }
            }
        }

        // Reruns only when isSoundEnabled changes and adjusts the live player; if none exists yet,
        // the next setup applies the flag itself.
        LaunchedEffect(productDetailState.isSoundEnabled) {
            player.value?.let { exoPlayer ->
                exoPlayer.volume =
                    if (productDetailState.isSoundEnabled) {
                        1f
                    } else {
                        0f
                    }
            }
        }
    }

    // paddingValues is consumed as insets and also used as contentPadding, so the scaffold space
    // scrolls with the list and imePadding adds only what the keyboard needs beyond it.
    Scaffold { paddingValues ->

        val lazyListState = rememberLazyListState()

        // Saveable and passed down as cross_selling_loaded, so the flag kept by the list content
        // survives configuration changes.
        val crossSellingLoaded = rememberSaveable { mutableStateOf(false) }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .consumeWindowInsets(paddingValues)
                .imePadding(),
            state = lazyListState,
            contentPadding = paddingValues,
        ) {

            // The player holder and the saveable preview holders are the same objects read
            // elsewhere here, so values the list content writes into them drive the preview and
            // the playback shown in the list.
            productDetailLazyContent(
                productDetailState = productDetailState,
                onBackButtonClick = onBackButtonClick,
                onShareButtonClick = onShareButtonClick,
                onWishButtonClick = onWishButtonClick,
                onPictureClick = onPictureClick,
                productDetailStrings = productDetailStrings,
                lazyListState = lazyListState,
                onAddToCartClick = onAddToCartClick,
                onSizeGuideClick = onSizeGuideClick,

                fitAnalyticsHandler = fitAnalyticsHandler,
                onVideoClick = onVideoClick,
                player = player,
                getReadableDate = getReadableDate,
                cross_selling_loaded = crossSellingLoaded,
                onCrossSellingProductClick = onCrossSellingProductClick,
                onCrossSellingWishClick = onCrossSellingWishClick,
                offset_high = imageRelativeRawYOffset,
                offset_bottom = heightBottom,
                selected_index = set_selected_size_index,
                picture_url = select_position,
                view_selected = isProductListPictureOpened,
            )
        }

        // The dialog strings are fetched on each recomposition while the flag is set; dismissing
        // the dialog only reports through onSizeNotAvailableSuccessDisplayed.
        if (productDetailState.displaySizeNotAvailableSuccess) {
            val sizeNotAvailableSuccessDialogStrings =
                getSizeNotAvailableSuccessDialogStrings()

            SizeNotAvailableSuccessDialog(
                modifier = Modifier.padding(
                    dimensionResource(R.dimen.large_padding),
                ),
                title = sizeNotAvailableSuccessDialogStrings.title,
                message = sizeNotAvailableSuccessDialogStrings.message,
                button = sizeNotAvailableSuccessDialogStrings.button,
                onDismiss = onSizeNotAvailableSuccessDisplayed,
            )
        }

        // The preview draws over the list, from the long-pressed picture's position (x kept in
        // imageRelativeRawYOffset, y in heightBottom) and width; offsets are truncated by toInt,
        // for example 123.7f becomes 123. The square picture is as high as it is wide.
        if (isProductListPictureOpened.value) {
            // Closing resets the flag, which removes the preview from composition on the next
            // recomposition.
            ProductListPicturePreview(
                modifier = Modifier.fillMaxSize(),
                pictureUrl = select_position.value,
                offsetX = imageRelativeRawYOffset.value.toInt(),
                offsetY = heightBottom.value.toInt(),
                width = set_selected_size_index.intValue,
                height = set_selected_size_index.intValue,
                onPreviewFinished = { isProductListPictureOpened.value = false },
            )

        }
    }
}

/**
 * Maps one CrossSellingProductState onto GridProductView's positional parameters. The wish icon is
 * filled when wishId is non-null, and badges are null when their flag is off. The label prefers
 * exclusivityLabel over ecoResponsibleLabel. The discount text replaces "%1" literally: with
 * discountFormat "-%1%" and discount 30, it yields "-30%". A long click forwards the grid's two
 * offsets and index together with this product's pictureUrl.
 */
@Composable
public fun CrossSellingProduct(
    modifier: Modifier,
    productDetailStrings: ProductDetailStrings,
    product: CrossSellingProductState,
    onProductClick: (ProductLbo) -> Unit,
    onProductLongClick: (Float, Float, Int, String) -> Unit,
    onWishButtonClick: (CrossSellingProductState) -> Unit,
) {
    GridProductView(
        modifier,
        { onProductClick(product.product) },
        { offsetX, offsetY, index -> onProductLongClick(offsetX, offsetY, index, product.pictureUrl) },
        product.pictureUrl,
        product.wishId != null,
        { onWishButtonClick(product) },
        productDetailStrings.wishButtonDescription,
        product.discount?.let { productDetailStrings.discountFormat.replace("%1", it.toString()) },
        if (product.isNew) productDetailStrings.new else null,
        if (product.isTopSale) productDetailStrings.topSale else null,
        product.exclusivityLabel ?: product.ecoResponsibleLabel,
        if (product.isFreeDelivery) productDetailStrings.freeDelivery else null,
        product.title,
        product.subtitle,
        null,
        product.price,
        product.originalPrice,
    )
}
