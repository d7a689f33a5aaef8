package app.productdetail

import androidx.media3.common.Player
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.laboutiqueofficielle.app.R
import widget.WebWidget
import kotlin.jvm.internal.Ref
import widget.WidgetListener
import app.checkout.BoldText
import app.checkout.ColorButton as PrimaryButton
import app.checkout.ProductVideoSpotlight

/**
 * Sticky header of the product detail list: holds the cart button and, once the list
 * has scrolled past the normal padding, an extra leading action and a bottom divider.
 */
@Composable
internal fun LazyItemScope.StickyHeaderContent(
    listState: LazyListState,
    state: ProductDetailState,
    strings: ProductDetailStrings,
    onAddToCart: () -> Unit,
    onHeaderAction: () -> Unit,
) {
    val normalPadding = dimensionResource(R.dimen.normal_padding)
    // This is the first visible item's scroll offset in pixels, converted to dp below. It is read
    // as state, so the header recomposes as the offset changes.
    val scrollOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    // Past the first item the offset belongs to later items, so it no longer drives the header.
    val pastFirstItem by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val scrollOffsetDp = with(LocalDensity.current) { scrollOffset.toDp() }
    // Top padding grows with the first item's scroll offset once it exceeds the normal padding.
    // For example, with 16dp normal padding and a 40dp offset, the padding is 40dp, which pushes
    // the header content down as the list scrolls.
    val topPadding = if (pastFirstItem) normalPadding else max(normalPadding, scrollOffsetDp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(top = topPadding)
    ) {
        // This uses the same threshold where the padding starts growing. Beyond it, the leading
        // action and the bottom divider are shown.
        val collapsed = pastFirstItem || scrollOffsetDp > normalPadding
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.normal_padding))
                .padding(
                    top = dimensionResource(R.dimen.small_padding),
                    bottom = dimensionResource(R.dimen.normal_padding),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The action slides in horizontally and sits in the row before the cart button.
            AnimatedVisibility(
                visible = collapsed,
                enter = expandHorizontally(),
                exit = shrinkHorizontally(),
            ) {
                StickyHeaderAction(onClick = onHeaderAction, strings = strings)
            }
            // Without a product, or with at least one size in stock, the regular cart button is shown
            if (state.product == null || state.product?.sizes?.any { it.quantity > 0 } == true) {
                // The button is enabled only when a product is present. Without a product it is
                // drawn at half alpha.
                PrimaryButton(
                    strings.addToCartButton,
                    onAddToCart,
                    Modifier
                        .testTag("add_to_cart_button")
                        .fillMaxWidth(),
                    state.product != null,
                    if (state.product != null) {
                        MaterialTheme.colorScheme.inverseSurface
                    } else {
                        MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.5f)
                    },
                    MaterialTheme.colorScheme.inverseOnSurface,
                )
            } else {
                // The out-of-stock button keeps the same test tag as the regular one, so tests
                // find either. Its label and enabled flag both follow isAvailabilityAlertEnabled.
                PrimaryButton(
                    if (state.isAvailabilityAlertEnabled) strings.stockOutButton else strings.unavailableButton,
                    onAddToCart,
                    Modifier
                        .testTag("add_to_cart_button")
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface)),
                    state.isAvailabilityAlertEnabled,
                    MaterialTheme.colorScheme.surface,
                    MaterialTheme.colorScheme.onSurface,
                )
            }
        }
        // This shares the collapsed flag with the leading action, so the divider and the action
        // appear and disappear together.
        AnimatedVisibility(
            visible = collapsed,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            HorizontalDivider()
        }
    }
}

/** Returns a callback that forwards to [onClick]. */
internal fun clickHandler(onClick: () -> Unit): () -> Unit = { onClick() }

/** Builds the hidden full-size web view that hosts [widget]. */
internal fun hiddenWidgetWebViewFactory(widget: WidgetListener): (Context) -> WebView = { context ->
    val view = WebView(context)
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
    view.visibility = View.GONE
    WebWidget(view, widget).load()
    view
}

/** Centered video spotlight shown inside an animated visibility block. */
@Composable
internal fun AnimatedVisibilityScope.ProductVideoSpotlightContent(
    state: ProductDetailState,
    onClick: () -> Unit,
    player: MutableState<Player?>,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.small_padding)),
        contentAlignment = Alignment.Center,
    ) {
        // Reading player.value here means a new player in that state recomposes the spotlight.
        player.value?.let { ProductVideoSpotlight(it, state.isSoundEnabled, onClick = onClick) }
    }
}

/** Returns a callback that flips the value held by [expanded]. */
internal fun toggleHandler(expanded: MutableState<Boolean>): () -> Unit = {
    expanded.value = !expanded.value
}

/**
 * Shows [html] (base64 encoded) in a web view. The view is created once and kept in [webView]
 * so later compositions reuse it.
 */
@Composable
internal fun AnimatedVisibilityScope.HtmlWebContent(webView: Ref.ObjectRef<WebView>, html: String) {
    AndroidView(
        factory = { context ->
            if (webView.element != null) {
                // The view stored in webView is returned as is, so the page is not loaded again.
                // An html value passed after the view exists is never loaded into it.
                webView.element!!
            } else {
                webView.element = WebView(context).apply {
                    clipToOutline = true
                    webChromeClient = WebChromeClient()
                    settings.javaScriptEnabled = true
                    webViewClient = WebViewClient()
                    // Consume every touch so the page cannot be scrolled or clicked
                    setOnTouchListener { _, _ -> true }
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    alpha = 0.99f
                    // The html argument must already be base64 encoded to match the encoding
                    // passed here.
                    loadData(html, "text/html; charset=utf-8", "base64")
                }
                // The ref is filled before the view is returned, so the next factory call takes
                // the reuse branch.
                webView.element!!
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(tween(500)),
    )
}

/** Initial value for the expanded flag. */
internal val initialExpandedState: () -> MutableState<Boolean> = { mutableStateOf(true) }

/** Section title list item. */
@Composable
internal fun LazyItemScope.SectionTitleItem(strings: ProductDetailStrings) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(dimensionResource(R.dimen.small_padding))
    ) {
        // The vertical margin is added inside the column's own small padding.
        BoldText(
            strings.crossSelling,
            Modifier.padding(vertical = dimensionResource(R.dimen.xmedium_margin)),
            fontSize = 20.sp,
        )
    }
}

/** Returns a callback that stores the requested preview position, index and url, then shows the preview. */
internal fun previewRequestHandler(
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    index: MutableIntState,
    urlState: MutableState<String>,
    visible: MutableState<Boolean>,
): (Float, Float, Int, String) -> Unit = { x, y, position, url ->
    offsetX.floatValue = x
    offsetY.floatValue = y
    index.intValue = position
    urlState.value = url
    visible.value = true
}

/** The back button the sticky header slides in once the picture has scrolled away. */
@Composable
internal fun AnimatedVisibilityScope.StickyHeaderAction(onClick: () -> Unit, strings: ProductDetailStrings) =
    with(ProductDetailVisibilityLambda(onClick, strings)) { renderAnimatedContent() }
