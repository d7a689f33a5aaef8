/*
 * Draws the shopping-cart screen in Jetpack Compose, along with the parts it is built from: the
 * discount-code entry and rows, the price summary, the empty-cart view and a quantity picker
 * sheet. CartScreen collects the view model's state flow and shows one of three bodies: no
 * network, a filled cart, or an empty cart with recommendations. A LaunchedEffect keyed on that
 * state passes one-shot flags to navigation callbacks and to view-model reset calls. User actions
 * go back as view-model calls such as validateCart and updateCartQuantity. Two pieces of UI state
 * stay local: the edit-mode toggle and the item whose quantity sheet is open.
 */
package cart

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.basket.BasketItem2
import com.lanlevio.lbo.product.model.ProductLbo
import com.lanlevio.lbo.product.model.ProductSize
import com.laboutiqueofficielle.app.R
import app.checkout.DefaultTextButton as AppBarButton
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.ColorButton
import app.checkout.SizeNotAvailableSuccessDialog
import app.checkout.TitleTopAppBar
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Renders only from viewModel.state and changes that state only through view-model calls. Its
 * local state is isDiscountExpanded, which survives configuration changes, and
 * selectedItemForQuantity, which uses plain remember and so is not restored after the activity is
 * recreated.
 */
@Composable
fun CartScreen(
    viewModel: CartViewModel,
    strings: CartStrings,
    onProductClick: (ProductLbo) -> Unit,
    onDisplayLogin: () -> Unit,
    onDisplayCheckoutProcess: () -> Unit,
    onDisplaySizeSelection: (ProductLbo) -> Unit,
    onDisplaySizeNotAvailable: (ProductLbo, ProductSize) -> Unit,
    getSizeNotAvailableSuccessDialogStrings: () -> SizeNotAvailableDialogStrings
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // flags below are handled only while the screen is started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // rememberUpdatedState lets the long-running effect call the newest callbacks without
    // restarting when the caller passes new lambdas; only a change of state restarts it.
    val currentOnDisplayLogin by rememberUpdatedState(onDisplayLogin)
    val currentOnDisplayCheckoutProcess by rememberUpdatedState(onDisplayCheckoutProcess)
    val currentOnDisplaySizeSelection by rememberUpdatedState(onDisplaySizeSelection)
    val currentOnDisplaySizeNotAvailable by rememberUpdatedState(onDisplaySizeNotAvailable)

    // Gestion de la navigation via les effets secondaires
    LaunchedEffect(key1 = state) {
        // The effect restarts whenever state is no longer equal to its previous value, then checks
        // every flag in a fixed order: login, checkout, size selection, size unavailable, toast. A
        // flag that stays set is acted on again each time any other field changes. The login,
        // checkout and toast branches call back into the view model right after acting.
        if (state.displayLogin) {
            currentOnDisplayLogin()
            // Login navigation is followed by resetDialogs, while checkout is followed by
            // clearError.
            viewModel.resetDialogs()
        }
        if (state.displayCheckoutProcess) {
            currentOnDisplayCheckoutProcess()
            viewModel.clearError()
        }
        // There is no reset call here: the callback clears the field once the sheet is shown.
        state.displaySizeSelectionForProduct?.let { product ->
            currentOnDisplaySizeSelection(product)
        }
        // Same rule as above: the callback clears the pair once the screen is opened.
        state.displaySizeNotAvailableForProduct?.let { (product, size) ->
            currentOnDisplaySizeNotAvailable(product, size)
        }
        // The toast uses the composition's context and is shown before resetState is called, so
        // its text comes from the state that started this run of the effect.
        state.displayToastError?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
            viewModel.resetState()
        }
    }

    // The edit mode passed to every CartItemView and to DiscountCodesView; rememberSaveable keeps
    // it across rotation.
    var isDiscountExpanded by rememberSaveable { mutableStateOf(false) }
    // Non-null while the quantity sheet at the end of this function is open. CartItemView's
    // onSelect sets it and the sheet's onDismissed clears it.
    var selectedItemForQuantity by remember { mutableStateOf<BasketItem2?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        TitleTopAppBar(
            title = strings.title,
            actions = {
                if (!state.displayNoNetwork && state.cartItems.isNotEmpty()) {
                    // The toggle appears only when there is a network and at least one item. Its
                    // label switches between modifyButton and endModifyButton, both upper-cased.
                    AppBarButton(
                        text = if (isDiscountExpanded) strings.endModifyButton.uppercase() else strings.modifyButton.uppercase(),
                        onClick = { isDiscountExpanded = !isDiscountExpanded }
                    )
                }
            }
        )

        // One-dp divider under the app bar, drawn in outlineVariant.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.outlineVariant)
        )

        // weight(1f) gives the body all the height left after the app bar, the divider and the two
        // bottom banners, so the banners stay at the bottom of the screen.
        Box(modifier = Modifier.weight(1f)) {
            // The three bodies exclude each other and are checked in this order. No network wins
            // even when cartItems is not empty; otherwise a filled cart is shown; otherwise the
            // empty view with recommendations.
            if (state.displayNoNetwork) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                ) {
                    BodyText(
                        text = strings.noInternetBanner,
                        modifier = Modifier
                            .padding(80.dp)
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )
                }
                // Writing the toggle here, during composition, turns edit mode off whenever the
                // offline body is drawn, so going back online starts with editing off.
                isDiscountExpanded = false
            } else if (state.cartItems.isNotEmpty()) {
                // Inside this column the item list takes weight(1f), so the price summary and
                // validate button below it stay fixed while the list scrolls.
                Column(modifier = Modifier.fillMaxSize()) {
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(dimensionResource(R.dimen.small_padding)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
                    ) {
                        // One CartItemView per cart item. onSelect stores the tapped item, which
                        // opens the quantity sheet.
                        items(state.cartItems) { item ->
                            CartItemView(
                                item = item,
                                strings = strings,
                                onProductClick = onProductClick,
                                onSelect = { selectedItemForQuantity = it },
                                isDiscountExpanded = isDiscountExpanded,
                                viewModel = viewModel
                            )
                        }
                        // The discount codes form the last list entry, so they scroll with the
                        // items instead of staying fixed.
                        item {
                            DiscountCodesView(
                                strings = strings,
                                state = state,
                                isDiscountExpanded = isDiscountExpanded,
                                viewModel = viewModel
                            )
                        }
                    }

                    // Summary area outside the LazyColumn, always visible under the list.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(R.dimen.small_padding)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
                    ) {
                        // When isFreeDelivery is set, deliveryPrice receives the freeDelivery
                        // string instead of the price. PricesView then upper-cases it and colors
                        // it green.
                        PricesView(
                            modifier = Modifier.fillMaxWidth(),
                            discountString = strings.discountTitle,
                            totalDiscount = state.totalDiscount,
                            deliveryString = strings.deliveryPrice,
                            isFreeDelivery = state.isFreeDelivery,
                            deliveryPrice = if (state.isFreeDelivery) strings.freeDelivery else state.deliveryPrice,
                            // PricesView shows its "progress" as the text and draws its "remaining
                            // price" as the bar: the remaining amount's text and the 0..1 progress.
                            freeDeliveryProgress = state.freeDeliveryRemainingPrice,
                            freeDeliveryRemainingPrice = state.freeDeliveryProgress,
                            totalString = strings.totalPrice,
                            totalPrice = state.totalPrice,
                            isLoading = state.isLoading
                        )

                        // Disabled while isLoading, shown in the same green at half alpha. The
                        // testTag gives UI tests a stable handle on the button.
                        ColorButton(
                            text = strings.validateCartButton.uppercase(),
                            onClick = { viewModel.validateCart() },
                            modifier = Modifier
                                .testTag("validate_cart_button")
                                .fillMaxWidth(),
                            enabled = !state.isLoading,
                            backgroundColor = if (state.isLoading) {
                                colorResource(R.color.okGreen).copy(alpha = 0.5F)
                            } else {
                                colorResource(R.color.okGreen)
                            },
                            textColor = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            } else {
                // Empty cart: one scrolling list holding the empty illustration, a recommendations
                // heading, and one WishProductItemView per recommended product.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = dimensionResource(R.dimen.small_padding)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
                ) {
                    item {
                        EmptyView(
                            modifier = Modifier.fillMaxWidth(),
                            description = strings.emptyCart
                        )
                    }
                    item {
                        BoldText(
                            text = strings.recommendations.uppercase(),
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.small_padding))
                        )
                    }
                    items(state.recommendedProducts) { product ->
                        WishProductItemView(
                            item = product,
                            strings = strings,
                            onProductClick = onProductClick,
                            viewModel = viewModel
                        )
                    }
                }
                // The same reset as in the offline branch: the toggle is cleared while the cart is
                // empty, which is also when the app bar hides its button.
                isDiscountExpanded = false
            }
        }

        // Confirmation banner below the body, driven only by displayAddedToCart; it expands from
        // and shrinks toward its top edge.
        AnimatedVisibility(
            visible = state.displayAddedToCart,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.okGreen))
                    .padding(dimensionResource(R.dimen.medium_margin))
            ) {
                BoldText(
                    text = strings.addToCartConfirmation.uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Offline helper banner, shown with the same animation whenever displayNoNetwork is set,
        // together with the offline body text.
        AnimatedVisibility(
            visible = state.displayNoNetwork,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.lighterGrey))
                    .padding(dimensionResource(R.dimen.medium_margin))
            ) {
                BoldText(
                    text = strings.noInternetHelper.uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // The sheet is composed outside the Column and exists only while an item is selected.
    selectedItemForQuantity?.let { item ->
        // Stock of the selected size, 1 when unknown
        val availableQuantity = item.product?.sizes
            ?.firstOrNull { it.size.equals(item.name, ignoreCase = true) }
            ?.quantity ?: 1
        // maxQuantity caps the stock at 15. A stock of 40 gives choices 1..15 and a stock of 3
        // gives 1..3. A missing product, or no size whose size equals item.name ignoring case ("m"
        // matches "M"), gives just 1. A stock of 0 gives no choices.
        QuantitySelectionView(
            title = strings.quantitySelectorTitle,
            maxQuantity = min(availableQuantity, 15),
            quantity = item.quantity,
            onQuantitySelected = { quantity ->
                viewModel.updateCartQuantity(item, quantity)
            },
            onDismissed = { selectedItemForQuantity = null }
        )
    }

    // Dialogue de succès pour la taille non disponible
    if (state.displaySizeNotAvailableSuccess) {
        // The strings getter runs on every recomposition while the flag is set. Dismissing the
        // dialog goes through resetState.
        val dialogStrings = getSizeNotAvailableSuccessDialogStrings()
        SizeNotAvailableSuccessDialog(
            modifier = Modifier.padding(dimensionResource(R.dimen.large_padding)),
            title = dialogStrings.title,
            message = dialogStrings.message,
            button = dialogStrings.button,
            onDismiss = { viewModel.resetState() }
        )
    }
}

/**
 * Bloc pour le code de réduction
 */
@Composable
fun DiscountCodeEntryView(
    modifier: Modifier = Modifier,
    title: String,
    placeholder: String,
    validateButton: String,
    onValidateClick: (String) -> Unit,
) {
    // A header row that toggles a text field. The flag starts false and the field is shown while
    // it is false, so the field starts open with the arrow at 180 degrees; each tap on the header
    // flips both. Submitted text goes to onValidateClick.
    Column(modifier = modifier.background(MaterialTheme.colorScheme.background)) {
        // rememberSaveable keeps the open or closed choice across configuration changes.
        var discountCodeViewExpanded by rememberSaveable {
            mutableStateOf(false)
        }
        // The rotation runs over 500 ms, the same as the expand and shrink below, so the arrow and
        // the field move together. The empty label only names the animation for tooling.
        val arrowRotation by animateFloatAsState(
            targetValue = if (discountCodeViewExpanded) 0F else 180F,
            animationSpec = tween(500),
            label = ""
        )

        // clickable comes before both paddings, so the whole padded row is the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { discountCodeViewExpanded = !discountCodeViewExpanded }
                .padding(
                    start = dimensionResource(R.dimen.normal_padding),
                    end = dimensionResource(R.dimen.small_padding)
                )
                .padding(vertical = dimensionResource(R.dimen.small_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BodyText(text = title)
            Spacer(modifier = Modifier.weight(1f))
            // contentDescription is null, so accessibility services skip the arrow; the title text
            // next to it is read instead.
            Image(
                painter = painterResource(2131231068),
                contentDescription = null,
                modifier = Modifier.rotate(arrowRotation)
            )
        }

        // visible is the negation of the flag, so false means shown.
        AnimatedVisibility(
            visible = !discountCodeViewExpanded,
            enter = expandVertically(animationSpec = tween(500), expandFrom = Alignment.Top),
            exit = shrinkVertically(animationSpec = tween(500), shrinkTowards = Alignment.Top)
        ) {
            // The text lives inside the animated content. rememberSaveable restores it after the
            // activity is recreated, but once the exit animation removes the content the value is
            // forgotten and the field comes back empty.
            var discountCodeText by rememberSaveable {
                mutableStateOf("")
            }
            DiscountCodeTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.normal_padding))
                    .padding(bottom = dimensionResource(R.dimen.normal_padding)),
                value = discountCodeText,
                onValueChange = { discountCodeText = it },
                placeholder = placeholder,
                validateButton = validateButton,
                onValidateClick = onValidateClick
            )
        }
    }
}

/**
 * Vue pour un code de reduction ajouté
 */

@Composable
fun DiscountCodeItemView(
    modifier: Modifier = Modifier,
    title: String,
    name: String,
    discountValue: String,
    isFree: Boolean,
    delete: String,
    onDeleteClick: () -> Unit
) {
    // One applied code as a row: an optional delete icon, a fixed 100 dp image, and a column with
    // the title, name and value.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = dimensionResource(R.dimen.small_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The delete icon is shown only while isFree is true and slides in and out horizontally.
        // The delete string is its accessibility label, and tapping it calls onDeleteClick.
        AnimatedVisibility(
            visible = isFree,
            enter = expandHorizontally(),
            exit = shrinkHorizontally()
        ) {
            Icon(
                painter = painterResource(2131231087),
                contentDescription = delete,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.small_padding))
                    .clickable { onDeleteClick() },
                tint = Color.Gray
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.small_padding)))
        // Crop fills the 100 dp square; the vertical padding shrinks the drawn image inside it.
        Image(
            painter = painterResource(2131231126),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .padding(vertical = dimensionResource(R.dimen.xsmall_padding)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.small_padding)))
        // heightIn(min = 100.dp) matches the image height, so the weighted spacer can push the
        // value to the bottom-right corner. The name is cut to two lines with an ellipsis.
        Column(
            modifier = Modifier
                .heightIn(min = 100.dp)
                .weight(1f)
                .padding(end = dimensionResource(R.dimen.small_padding)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.xsmall_padding))
        ) {
            BoldText(text = title.uppercase())
            BodyText(text = name, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(modifier = Modifier.weight(1f))
            BoldText(
                text = discountValue,
                modifier = Modifier.align(Alignment.End),
                fontSize = 16.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * Champ de code de réduction
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscountCodeTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    validateButton: String,
    onValidateClick: (String) -> Unit,
) {
    // A BasicTextField drawn with the Material DecorationBox. The same interactionSource goes to
    // both, so the decoration sees focus from the real field; value and singleLine are also given
    // to both, as that API expects. The code can be sent two ways, with the IME Done key or by
    // tapping the trailing validate text. Both send the current value and hide the keyboard, and
    // neither clears the text.
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one interaction source across recompositions; creating a new one each time
    // would break focus tracking.
    val interactionSource = remember { MutableInteractionSource() }
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(fontSize = 16.sp),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            onValidateClick(value)
            keyboardController?.hide()
        }),
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            val colorScheme = MaterialTheme.colorScheme
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = { BodyText(text = placeholder) },
                trailingIcon = {
                    BoldText(
                        text = validateButton,
                        modifier = Modifier.clickable {
                            // Same action as the Done key, so the code can be sent without the
                            // keyboard's action button.
                            onValidateClick(value)
                            keyboardController?.hide()
                        }
                    )
                },
                shape = RectangleShape,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = colorScheme.onSurface,
                    unfocusedTextColor = colorScheme.onSurface,
                    focusedContainerColor = colorScheme.surface,
                    unfocusedContainerColor = colorScheme.surface,
                    cursorColor = colorScheme.primary,
                    selectionColors = TextSelectionColors(
                        handleColor = colorScheme.primary,
                        backgroundColor = colorScheme.primary.copy(alpha = 0.4F)
                    ),
                    focusedIndicatorColor = Color.DarkGray,
                    unfocusedIndicatorColor = Color.DarkGray,
                    focusedLabelColor = colorScheme.primary,
                    unfocusedLabelColor = colorScheme.primary
                ),
                contentPadding = PaddingValues(horizontal = 8.dp)
            )
        }
    )
}

/**
 * Vue de panier vide
 */

@Composable
fun EmptyView(modifier: Modifier, description: String) {
    // Centered illustration above the description. The wide horizontal padding keeps the text
    // narrow.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(
                horizontal = dimensionResource(R.dimen.xlarge_padding),
                vertical = dimensionResource(R.dimen.large_padding)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.large_padding))
    ) {
        Image(painter = painterResource(2131231077), contentDescription = null)
        BoldText(text = description, textAlign = TextAlign.Center)
    }
}

/**
 * Vue contenant les prix du panier (livraison, remise, montant total...)
 */
@Composable
fun PricesView(
    modifier: Modifier = Modifier,
    discountString: String,
    totalDiscount: String?,
    deliveryString: String,
    isFreeDelivery: Boolean,
    deliveryPrice: String,
    freeDeliveryProgress: String?,
    freeDeliveryRemainingPrice: Float?,
    totalString: String,
    totalPrice: String,
    isLoading: Boolean
) {
    // Builds one spoken summary for the whole card. With labels Discount, Delivery and Total,
    // discount "-5 €", delivery "3 €", progress "2 € left", total "40 €" and paid delivery, it
    // gives "Discount: -5 €, Delivery: 3 €, 2 € left, Total: 40 €". With no discount the string
    // starts with ", Delivery". When delivery is free or the progress text is null, the middle
    // part is empty, giving ", , " before the total.
    val contentDescription =
        (totalDiscount?.let { "$discountString: $it" }
            ?: "") + ", $deliveryString: $deliveryPrice, " + (if (!isFreeDelivery) {
            freeDeliveryProgress.orEmpty()
        }
        else {
            ""
        }) + ", " + "$totalString: $totalPrice"

    // The outer clearAndSetSemantics replaces all child semantics with that summary, and the inner
    // Column clears its own as well, so screen readers treat the card as a single node.
    Surface(
        modifier = modifier
            .background(Color.DarkGray, RoundedCornerShape(dimensionResource(R.dimen.spacing_one)))
            .clearAndSetSemantics { this.contentDescription = contentDescription },
        shape = RoundedCornerShape(dimensionResource(R.dimen.spacing_one)),
        color = MaterialTheme.colorScheme.background,
        shadowElevation = dimensionResource(R.dimen.spacing_one)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { }
        ) {
            // The green discount row appears only when totalDiscount is non-null.
            if (totalDiscount != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.cartDiscountGreen))
                        .padding(dimensionResource(R.dimen.normal_padding)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BoldText(text = discountString)
                    Spacer(modifier = Modifier.weight(1f))
                    BoldText(text = totalDiscount)
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.normal_padding)))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.small_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BoldText(text = deliveryString)
                Spacer(modifier = Modifier.weight(1f))
                // The delivery value is upper-cased, green when delivery is free and black
                // otherwise.
                BoldText(
                    text = deliveryPrice.uppercase(),
                    color = if (isFreeDelivery) {
                        colorResource(R.color.okGreen)
                    } else {
                        colorResource(R.color.black)
                    }
                )
            }

            // The hint text needs both paid delivery and a non-null string.
            if (!isFreeDelivery && freeDeliveryProgress != null) {
                BodyText(
                    text = freeDeliveryProgress,
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.xsmall_padding))
                        .padding(horizontal = dimensionResource(R.dimen.small_padding)),
                    fontSize = 12.sp
                )
            }

            // The bar is drawn whenever the float is non-null, whatever isFreeDelivery is.
            // LinearProgressIndicator reads the value as a fraction from 0 to 1. A gapSize of 0
            // and an empty stop indicator draw one solid track with square ends.
            freeDeliveryRemainingPrice?.let { progress ->
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.small_padding))
                        .padding(horizontal = dimensionResource(R.dimen.small_padding)),
                    color = colorResource(R.color.okGreen),
                    strokeCap = StrokeCap.Square,
                    gapSize = 0.dp,
                    drawStopIndicator = {}
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.normal_padding)))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.small_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BoldText(text = totalString.uppercase(), fontSize = 16.sp)
                Spacer(modifier = Modifier.weight(1f))
                BoldText(text = totalPrice, fontSize = 16.sp)
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.normal_padding)))

            AnimatedVisibility(
                visible = isLoading,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // Indeterminate bar at the bottom of the card, shown while isLoading is true.
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuantitySelectionView(
    title: String,
    maxQuantity: Int,
    quantity: Int,
    onQuantitySelected: (Int) -> Unit,
    onDismissed: () -> Unit
) {
    // Bottom sheet listing 1..maxQuantity, with the current quantity in green.
    // skipPartiallyExpanded = false allows a half-open state for long lists, and the empty
    // dragHandle means no handle is drawn. A swipe or an outside tap calls onDismissed without a
    // choice.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = onDismissed,
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = MaterialTheme.colorScheme.background,
        dragHandle = {}
    ) {
        BoldText(
            text = title.uppercase(),
            modifier = Modifier.padding(dimensionResource(R.dimen.normal_margin))
        )
        // When maxQuantity is below 1 the range is empty and the sheet shows only the title.
        val quantities = (1..maxQuantity).toMutableList()
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(quantities) { itQuantity ->
                BodyText(
                    text = itQuantity.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // A tap reports the choice first, then starts hide() in the
                            // composition's scope and calls onDismissed at once without waiting.
                            // In CartScreen, onDismissed clears the selection, which removes the
                            // sheet on the next recomposition.
                            onQuantitySelected(itQuantity)
                            scope.launch {
                                sheetState.hide()
                            }
                            onDismissed()
                        }
                        .padding(dimensionResource(R.dimen.normal_margin)),
                    color = if (itQuantity == quantity) {
                        colorResource(R.color.okGreen)
                    } else {
                        colorResource(R.color.black)
                    }
                )
            }
        }
    }
}
