/*
 * Renders a wishlist screen in Jetpack Compose from the view model's UI state flow, and provides a
 * reusable placeholder view for empty or signed-out content. WishListScreen collects the state
 * with lifecycle awareness and forwards one-shot events to caller callbacks from a LaunchedEffect.
 * It then picks one body: an offline message, the wish items, an empty list with recommendations,
 * a blank area while loading after login, or a login prompt. Local saveable state holds the
 * edit-mode toggle and the URL and numbers for a picture preview, while user actions go straight
 * back to the view model. Banners sit below the body inside the same column, and the dialogs and
 * loading message are emitted after that column.
 */
package app.wishlist

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize

import app.checkout.BoldText
import app.checkout.ColorButton as ColoredButton
import app.checkout.DefaultTextButton
import app.checkout.BodyText as DescriptionText
import app.checkout.MessageProgressIndicator as InfoMessage
import app.checkout.SizeNotAvailableSuccessDialog as InformationDialog
import app.checkout.ProductListPicturePreview as PictureDialog
import app.checkout.DefaultTextButton as SmallTextButton
import app.checkout.TitleTopAppBar

import app.wish.state.ProductItem
import app.wish.state.WishProductItemState

import com.laboutiqueofficielle.app.R

/**
 * Shows a placeholder image, a bold centered description and, only when title is non-null, a text
 * button. onClick defaults to a no-op so callers that show no button can leave it out.
 */
@Composable
fun EmptyView(
    modifier: Modifier,
    description: String,
    title: String? = null,
    onClick: () -> Unit = {}
) {
    // The caller's modifier comes first, so the surface background and padding apply within
    // whatever size the caller chose. That is fillMaxWidth in the empty-list column and
    // fillMaxSize plus vertical scroll for the login prompt.
    Column (
        modifier = modifier
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(
                horizontal = dimensionResource(id = R.dimen.xlarge_padding),
                vertical = dimensionResource(id = R.dimen.large_padding)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.large_padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // A null contentDescription marks the placeholder as decorative for accessibility
        // services.
        Image(painter = painterResource(id = R.drawable.placeholder), contentDescription = null)
        BoldText(text = description, textAlign = TextAlign.Center)
        // title doubles as the button label. With a null title no button is emitted and onClick is
        // never used.
        title?.let {
            DefaultTextButton(text = it, onClick = onClick)
        }
    }
}

@Composable
fun WishListScreen(
    viewModel: WishlistViewModel,
    strings: WishListStrings,
    onLoginClick: () -> Unit,
    onProductClick: (ProductLbo) -> Unit,
    onDisplaySizeSelection: (ProductLbo) -> Unit,
    onDisplaySizeNotAvailable: (ProductLbo, ProductSize) -> Unit,
    getSizeNotAvailableSuccessDialogStrings: () -> SizeNotAvailableSuccessDialogStrings,
    onSiteInMaintenance: () -> Unit
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes, and the events they carry, are not handled while the screen is in the background.
    val viewState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the long-lived LaunchedEffect call the latest lambdas passed by
    // the caller without restarting when only a lambda changes.
    val currentOnDisplaySizeSelection by rememberUpdatedState(onDisplaySizeSelection)
    val currentOnDisplaySizeNotAvailable by rememberUpdatedState(onDisplaySizeNotAvailable)
    val currentOnSiteInMaintenance by rememberUpdatedState(onSiteInMaintenance)
    // Edit mode: while true, each wish item shows its remove button and a delete-all button ends
    // the list. rememberSaveable keeps it across configuration changes.
    var showModifyButton by rememberSaveable {
        mutableStateOf(false)
    }
    var showPictureDialog by rememberSaveable {
        mutableStateOf(false)
    }
    // URL of the picture to preview, empty until a ProductItem first reports a picture.
    var pictureDialogUrl by rememberSaveable{
        mutableStateOf("")

    }
    // This value and the next two are filled from ProductItem's onSizeUpdate callback and only
    // read by the picture preview below.
    var pictureDialogWidth by rememberSaveable {
        mutableFloatStateOf(0f)
    }
    var pictureDialogHeight by rememberSaveable {
        mutableFloatStateOf(0f)
    }
    var pictureDialogPosition by rememberSaveable {
        mutableIntStateOf(0)
    }

    // One-shot events carried by the view state
    LaunchedEffect(key1 = viewState) {
        // The effect restarts each time a state unequal to the previous one arrives, so an
        // unchanged state does not fire anything twice. When one state carries several events,
        // they all fire in this order.
        viewState.displaySizeSelectionForProduct?.let { product ->
            currentOnDisplaySizeSelection(product)
        }
        viewState.displaySizeNotAvailableForProduct?.let {
            currentOnDisplaySizeNotAvailable(it.first, it.second)
        }
        // The toast is the only event that this effect reports back to the view model, through
        // clearErrors after showing it. The other events go to caller callbacks only.
        viewState.displayToastError?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            viewModel.clearErrors()
        }
        // Maintenance is a plain flag rather than a nullable payload, so it fires on every
        // distinct state in which it is still true.
        if (viewState.displaySiteInMaintenance) {
            currentOnSiteInMaintenance()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        TitleTopAppBar(
            title = strings.title,
            actions = {
                if (viewState.displayNoNetwork.not() && viewState.wishItems.isNotEmpty()) {
                    // The toggle appears only when online and the wish list has items. Its
                    // uppercased label switches between endModifyButton and modifyButton.
                    SmallTextButton(
                        text = (if (showModifyButton) strings.endModifyButton else strings.modifyButton).uppercase(),
                        onClick = { showModifyButton = showModifyButton.not() }
                    )
                }
            }
        )

        // 1 dp divider under the app bar.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.outlineVariant)
        )

        // weight(1f) gives the body all the height left after the app bar, divider and visible
        // banners, so the banners shrink the body instead of covering it.
        Box(modifier = Modifier.weight(1f)) {
            // The offline check comes first, so the offline text replaces the list even for a
            // signed-in user with items.
            if (viewState.displayNoNetwork) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.colorScheme.surface),
                ) {
                    DescriptionText(
                        text = strings.noInternetHelper,
                        modifier = Modifier
                            .padding(80.dp)
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )
                }
                // Writing state during composition turns edit mode off whenever this branch shows,
                // so the list reappears outside edit mode. The other non-list branches do the
                // same.
                showModifyButton = false
            } else if (viewState.isUserAuthenticated) {
                // If the list is empty while isLoadingAfterLogin is true, neither branch matches
                // and the body stays blank. Only loadingMessage, if set, is shown.
                if (viewState.wishItems.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(dimensionResource(id = R.dimen.small_padding)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding))
                    ) {
                        // onSizeUpdate stores the three reported numbers with this item's picture
                        // URL and opens the preview. Remove calls removeFromWishlist only when
                        // wishId is non-null, converted with toLong.
                        items(viewState.wishItems) { item: WishProductItemState ->
                            ProductItem(
                                modifier = Modifier
                                    .animateItem()
                                    .fillMaxWidth(),
                                onClick = { onProductClick(item.product) },
                                onSizeUpdate = { width, height, position ->
                                    pictureDialogWidth = width
                                    pictureDialogHeight = height
                                    pictureDialogPosition = position
                                    pictureDialogUrl = item.pictureUrl
                                    showPictureDialog = true
                                },
                                pictureUrl = item.pictureUrl,
                                title = item.title,
                                name = item.name,
                                freeDeliveryText = if (item.isFreeDelivery) strings.freeDelivery else null,
                                price = item.price,
                                originalPrice = item.originalPrice,
                                addToCartText = strings.addToCart,
                                onAddToCartClick = { viewModel.onAddToCartClicked(item.product) },
                                showRemoveButton = showModifyButton,
                                removeText = strings.removeFromCart,
                                onRemoveFromWishlist = {
                                    item.wishId?.let { viewModel.removeFromWishlist(wishId = it.toLong()) }
                                }
                            )
                        }
                        // Delete-all is appended as the last lazy item only in edit mode, so it
                        // scrolls with the list rather than staying fixed.
                        if (showModifyButton) {
                            item {
                                Box(modifier = Modifier.fillMaxWidth()) {
                                    ColoredButton(
                                        text = strings.deleteAll,
                                        onClick = { viewModel.removeAllFromWishlist() },
                                        modifier = Modifier
                                            .padding(dimensionResource(id = R.dimen.xmedium_margin))
                                            .align(Alignment.Center),
                                        backgroundColor = colorResource(id = R.color.baseBackground),
                                        textColor = colorResource(id = R.color.black)
                                    )
                                }
                            }
                        }
                    }
                } else if (viewState.isLoadingAfterLogin.not()) {
                    // Placeholder, heading and recommended products share one lazy column, so all
                    // three scroll together. Its content padding is bottom-only, which is why the
                    // products below add their own horizontal padding.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = dimensionResource(id = R.dimen.small_padding)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding))
                    ) {
                        // Description only with no title, so this placeholder has no button.
                        item {
                            EmptyView(
                                modifier = Modifier.fillMaxWidth(),
                                description = strings.emptyWishList
                            )
                        }
                        item {
                            BoldText(
                                text = strings.recommendations,
                                modifier = Modifier
                                    .padding(horizontal = dimensionResource(id = R.dimen.small_margin))
                                    .padding(
                                        top = dimensionResource(id = R.dimen.xmedium_margin),
                                        bottom = dimensionResource(id = R.dimen.normal_margin)
                                    ),
                                fontSize = 20.sp
                            )
                        }
                        // Same wiring as the wish items, except for the extra horizontal padding
                        // and showRemoveButton fixed to false, so recommendations can never be
                        // removed even in edit mode.
                        items(viewState.recommendedProducts) { item: WishProductItemState ->
                            ProductItem(
                                modifier = Modifier
                                    .animateItem()
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(id = R.dimen.small_padding)),
                                onClick = { onProductClick(item.product) },
                                onSizeUpdate = { width, height, position ->
                                    pictureDialogWidth = width
                                    pictureDialogHeight = height
                                    pictureDialogPosition = position
                                    pictureDialogUrl = item.pictureUrl
                                    showPictureDialog = true
                                },
                                pictureUrl = item.pictureUrl,
                                title = item.title,
                                name = item.name,
                                freeDeliveryText = if (item.isFreeDelivery) strings.freeDelivery else null,
                                price = item.price,
                                originalPrice = item.originalPrice,
                                addToCartText = strings.addToCart,
                                onAddToCartClick = { viewModel.onAddToCartClicked(item.product) },
                                showRemoveButton = false
                            )
                        }
                    }
                    // Resets edit mode once the list is empty, for example after delete-all.
                    showModifyButton = false
                }
            } else {
                // Signed-out prompt filling the body. verticalScroll keeps the button reachable
                // when the body is shorter than the content, and the button calls onLoginClick.
                EmptyView(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    description = strings.loginRequired,
                    title = strings.loginButton,
                    onClick = onLoginClick
                )
                // Signed-out users have no list to edit, so edit mode is cleared here too.
                showModifyButton = false
            }
        }

        // Green confirmation banner that expands from the top while displayAddedToCart is true.
        // Hiding it depends entirely on the view model clearing that flag.
        AnimatedVisibility(
            visible = viewState.displayAddedToCart,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.okGreen))
                    .padding(dimensionResource(id = R.dimen.medium_margin))
            ) {
                BoldText(
                    text = strings.addToCartConfirmation.uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Offline banner, shown together with the offline body text because both read
        // displayNoNetwork.
        AnimatedVisibility(
            visible = viewState.displayNoNetwork,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.lighterGrey))
                    .padding(dimensionResource(id = R.dimen.medium_margin))
            ) {
                BoldText(
                    text = strings.noInternetBanner.uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // ProductItem reports the long-pressed picture's x, y (in the root) and width, kept in
    // pictureDialogWidth, pictureDialogHeight and pictureDialogPosition.
    if (showPictureDialog) {
        // offsetX comes from pictureDialogWidth and offsetY from pictureDialogHeight, while
        // pictureDialogPosition is passed as both width and height, so the preview box is square.
        // toInt truncates toward zero, so 120.7f becomes 120. Finishing only hides the dialog, and
        // the stored values stay until the next report.
        PictureDialog(
            modifier = Modifier.fillMaxSize(),
            pictureUrl = pictureDialogUrl,
            offsetX = pictureDialogWidth.toInt(),
            offsetY = pictureDialogHeight.toInt(),
            width = pictureDialogPosition,
            height = pictureDialogPosition,
            onPreviewFinished = { showPictureDialog = false }
        )
    }
    if (viewState.displaySizeNotAvailableSuccess) {
        // The dialog strings are requested only while the dialog is shown; dismissing it clears
        // the flag that shows it.
        getSizeNotAvailableSuccessDialogStrings().let { notAvailableDialogStrings ->
            InformationDialog(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.large_padding)),
                button = notAvailableDialogStrings.button,
                title = notAvailableDialogStrings.title,
                message = notAvailableDialogStrings.message,
                onDismiss = { viewModel.onCurrentItemSizeNotExist() }
            )
        }
    }
    // The loading message is shown whenever it is non-null, whichever body branch is active.
    viewState.loadingMessage?.let {
        InfoMessage(message = it)
    }
}
