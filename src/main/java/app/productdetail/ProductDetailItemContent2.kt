/*
 * Builds the product info column from one ProductDetailState: each section reads its own part of
 * the state and drops out when that part is null, empty or disabled, so the column follows the
 * state on each recomposition. Delivery boxes are drawn by the private DeliveryDate, and the
 * caller's formatDate turns their dates into text. The description's open or closed state is kept
 * with rememberSaveable, so it survives recreation of the screen. The player holder
 * productListState is passed on to the video section.
 */
package app.productdetail

import android.util.Base64
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import app.checkout.BodyText
import app.checkout.BoldText
import app.delivery.DeliveryOption
import com.laboutiqueofficielle.app.R
import java.util.Date
import kotlin.jvm.internal.Ref
import widget.WidgetListener

/**
 * The product info column under the sticky header, in order: the size row (with the hidden
 * size-advisor widget), the videos, the eco-responsible badge, the delivery estimate, the
 * collapsible description and the verified row. Each section shows only when its data is there.
 */
@Composable
internal fun ProductDetailItemContent2(
    productDetailState: ProductDetailState,
    onSizeGuideClick: () -> Unit,
    productDetailStrings: ProductDetailStrings,
    widgetListener: WidgetListener,
    onLoginClick: () -> Unit,
    productListState: MutableState<Player?>,
    formatDate: (Date) -> String,
) {
    // A null product hides the size, eco-responsible, description and verified sections; the
    // videos and delivery sections depend only on other fields of the state.
    val product = productDetailState.product
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = dimensionResource(R.dimen.normal_padding))
            .padding(bottom = dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        // Size row: the size guide, or the size the advisor recommends
        if (!product?.sizes.isNullOrEmpty()) {
            // The whole row is one click target, so a tap on the icon or on the text goes through
            // clickHandler with the size-guide action.
            Row(
                modifier = Modifier.clickable(onClick = clickHandler(onSizeGuideClick)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131231060),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.fit_analytics_ruler_icon_size))
                )
                // With a recommended size, say "M", the text is recommendedSizeFormat filled with
                // "M"; when it is null the row falls back to the plain size-guide label.
                BodyText(
                    text = productDetailState.recommendedSize
                        ?.let { String.format(productDetailStrings.recommendedSizeFormat, it) }
                        ?: productDetailStrings.sizeGuide,
                    textAlign = TextAlign.Start
                )
            }
            // The widget's web view is created through the factory but given zero height, so it
            // takes no room in the column; it exists only while the product has sizes.
            AndroidView(
                factory = hiddenWidgetWebViewFactory(widgetListener),
                modifier = Modifier.fillMaxWidth().height(0.dp)
            )
        }

        // Videos
        if (productDetailState.areVideosEnabled) {
            // There are two gates: the flag removes the section outright, while this visibility
            // only animates it, collapsing it upward when the video list is empty and expanding it
            // from the top once it has entries.
            AnimatedVisibility(
                visible = productDetailState.videoUris.isNotEmpty(),
                enter = expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top),
            ) {
                Column {
                    BoldText(productDetailStrings.videosTitle.uppercase())
                    // productListState is handed on as is; this column neither reads nor writes
                    // it.
                    ProductVideoSpotlightContent(productDetailState, onLoginClick, productListState)
                }
            }
        }

        // Eco-responsible badge
        if (product?.isEcoResponsible == true) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icn_eco_responsable),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp)
                )
                BoldText(productDetailStrings.ecoResponsibleLabel, color = colorResource(R.color.okGreen))
            }
        }

        // Delivery estimate: the standard date, and the express one when there is one
        productDetailState.deliveryMode?.let { delivery ->
            Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.xsmall_margin))) {
                BoldText(productDetailStrings.deliveryDefault.uppercase())
                BodyText(
                    productDetailStrings.deliverySubtitle,
                    color = colorResource(R.color.primaryText),
                    fontSize = 12.sp
                )
            }
            // The label depends on the option's subtype: StandardDeliveryOnly and
            // StandardDeliveryDefault show the standard label, and any other option shows the
            // fast-standard one. The date is formatDate's text inserted into the estimated-date
            // format.
            DeliveryDate(
                if (delivery is DeliveryOption.StandardDeliveryOnly || delivery is DeliveryOption.StandardDeliveryDefault)
                    productDetailStrings.deliveryStandard else productDetailStrings.deliveryStandardFast,
                String.format(productDetailStrings.deliveryEstimatedDateFormat, formatDate(delivery.standardDate))
            )
            // A second box appears only when the option carries an express date; with null, only
            // the standard box shows.
            delivery.expressDate?.let { expressDate ->
                DeliveryDate(
                    productDetailStrings.deliveryExpress,
                    String.format(productDetailStrings.deliveryEstimatedDateFormat, formatDate(expressDate))
                )
            }
        }

        // Description, collapsible, shown in a web view
        product?.description?.let { description ->
            val expanded = rememberSaveable(init = initialExpandedState)
            // The arrow turns from 0 to 180 degrees over 500 ms, the same duration as the expand
            // and shrink below, so the arrow and the content move together.
            val arrowRotation = animateFloatAsState(if (expanded.value) 180f else 0f, tween(500), label = "")
            // Keyed on the description, so the UTF-8 bytes are encoded again only when the text
            // changes, not on each recomposition; Base64.DEFAULT inserts line breaks into long
            // output.
            val encodedDescription = remember(description) {
                Base64.encodeToString(description.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            }
            // One holder is remembered without a key, so it stays the same across recompositions
            // while this section is composed; HtmlWebContent receives it along with the encoded
            // text.
            val webView = remember { Ref.ObjectRef<WebView>() }
            // A tap anywhere on the full-width header goes to toggleHandler with the expanded
            // state; the title takes the remaining width, so the arrow sits at the end.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = toggleHandler(expanded)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BoldText(
                    productDetailStrings.descriptionTitle.uppercase(),
                    Modifier.weight(1f).padding(vertical = dimensionResource(R.dimen.small_padding))
                )
                Image(
                    painter = painterResource(2131231068),
                    contentDescription = null,
                    modifier = Modifier.rotate(arrowRotation.value)
                )
            }
            // The web content is composed only while expanded, and it leaves with a 500 ms shrink
            // toward the top before it is removed.
            AnimatedVisibility(
                visible = expanded.value,
                modifier = Modifier.fillMaxWidth(),
                enter = expandVertically(tween(500)),
                exit = shrinkVertically(tween(500), shrinkTowards = Alignment.Top),
            ) {
                HtmlWebContent(webView, encodedDescription)
            }
        }

        // Verified row
        if (product != null) {
            // Shown for any loaded product, with no condition on its data.
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.check),
                    contentDescription = null,
                    modifier = Modifier.size(25.dp),
                    tint = colorResource(R.color.primaryText)
                )
                BoldText(productDetailStrings.certifiedProduct, color = colorResource(R.color.primaryText))
            }
        }
    }
}

/**
 * Draws one box per delivery kind, filled with the outlineVariant colour: the label in body text
 * above the date in bold 12 sp primary-text colour.
 */
@Composable
private fun DeliveryDate(label: String, date: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.outlineVariant)
            .padding(dimensionResource(R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.xsmall_margin))
    ) {
        BodyText(label)
        BoldText(date, color = colorResource(R.color.primaryText), fontSize = 12.sp)
    }
}
