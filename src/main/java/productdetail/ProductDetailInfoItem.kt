/*
 * Emits the information section of a product page as one column: a size-recommendation row with an
 * embedded widget view, an alert block, a second-hand or eco-responsible badge, a
 * delivery-estimate panel, a collapsible description shown through a WebView, and a trailing row
 * with a check icon. Every read comes from the ProductDetailState and ProductDetailStrings held by
 * the instance, and callbacks are only forwarded, never called here. Each optional block is
 * wrapped in a composer.U(key) … composer.K() pair whether or not its condition holds. Each layout
 * node follows the same open, update, then composer.R() sequence. The companion object holds the
 * small helpers that read and write the description's collapsed flag and read the arrow rotation.
 */
package productdetail

import a1.j4_2
import a1.n4_2
import a1.p_2
import a1.u1_2
import a5.f0_2
import android.util.Base64
import android.webkit.WebView
import com.laboutiqueofficielle.app.R
import delivery.DeliveryEstimate
import e0.b1_2
import e0.c_2
import e0.d1_2
import e0.f1_2
import e0.g1_2
import fitanalytics.FitAnalyticsWidget
import g0.d_2
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import n1.k_2
import app.checkout.BodyText as AppText
import x0.w0_2
import x0.y0_2
import y.y_2

/**
 * Implements a three-argument content function (Lambda arity 3 plus Function3), so an instance can
 * be handed over as item content and called with a d_2 scope, the composer and the changed bit
 * flags. The constructor values are only read or passed on: onFindSizeClick goes into
 * FindSizeClickAction, onAlertSubmit and alertInput go into AlertContent, fitAnalyticsWidget goes
 * into the view factory, and formatDate turns both delivery dates into text.
 */
internal class ProductDetailInfoItem(
    private val state: ProductDetailState,
    private val onFindSizeClick: Function0<Unit>,
    private val strings: ProductDetailStrings,
    private val fitAnalyticsWidget: FitAnalyticsWidget,
    private val onAlertSubmit: Function0<Unit>,
    private val alertInput: u1_2<f0_2>,
    private val formatDate: Function1<Date, String>
) : Lambda<Unit>(3), Function3<d_2, a1.m_2, Int, Unit> {

    /**
     * The casts below are unchecked because values cached in the composer come back as Any and are
     * treated as Function0 or u1_2<Boolean>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: d_2, composer: a1.m_2, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6 of changed, and the result equals 16 only when bit 4 is set
        // and bits 0 and 6 are clear. For example, changed = 18 gives 18 and 81 = 16, but 17 gives
        // 17. Only in that case, and only if composer.t() also returns true, the body is bypassed
        // and just composer.B() runs.
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.B()
        } else {
            // The opening p_2.U call sits behind the same p_2.M() check as the closing p_2.T()
            // call at the end, so the two always occur together.
            if (p_2.M()) {
                p_2.U(
                    -1944864754, changed, -1,
                    "com.example.shop.productdetail.ProductDetailScreen.<anonymous>.<anonymous>.<anonymous> (ProductDetailScreen.kt:720)"
                )
            }
            // This base modifier is the starting point for every child modifier below, so each
            // block adds its own size and padding from scratch.
            val modifier = n1.m_2.a_6
            val fillWidth = androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null)
            val theme = y0_2.a
            val themeStable = y0_2.b
            // The column is full width, gets a background colour from the theme's K() value, and
            // is padded with the normal_padding and small_padding dimensions.
            val columnModifier = androidx.compose.foundation.layout.m_2.m(
                androidx.compose.foundation.layout.m_2.k(
                    androidx.compose.foundation.b_2.b(fillWidth, theme.a(composer, themeStable).K(), null, 2, null),
                    r2.e_2.a(R.dimen.normal_padding, composer, 6), 0.0f, 2, null
                ), 0.0f,
                r2.e_2.a(R.dimen.small_padding, composer, 6), 0.0f,
                r2.e_2.a(R.dimen.normal_padding, composer, 6), 5, null
            )
            val arrangement = c_2.a
            val columnSpacing = arrangement.n(r2.e_2.a(R.dimen.small_padding, composer, 6))
            val alignment = n1.e_2.a
            // The column's children are spaced by small_padding and aligned with alignment.k().
            // The other vertical groups below use the same k() alignment.
            val columnPolicy = e0.j_2.a(columnSpacing, alignment.k(), composer, 0)
            val columnKeyHash = a1.i_2.a(composer, 0)
            val columnLocals = composer.G()
            val columnMaterialized = k_2.e(composer, columnModifier)
            val uiNode = androidx.compose.ui.node.c_2.c0
            val columnFactory = uiNode.a()
            // Every node group follows this sequence: check the composer's u() type, call s(),
            // then either create a node with x(factory) when m() is true or reuse the current one
            // with I(). The updater then writes the layout policy, the locals and the key hash,
            // and finally the materialized modifier. The matching composer.R() closes the group.
            if (composer.u() !is a1.e_2) {
                a1.i_2.c()
            }
            composer.s()
            if (composer.m()) {
                composer.x(columnFactory)
            } else {
                composer.I()
            }
            val columnUpdater = n4_2.a(composer)
            n4_2.c(columnUpdater, columnPolicy, uiNode.c())
            n4_2.c(columnUpdater, columnLocals, uiNode.e())
            val columnSetKeyHash = uiNode.b()
            // The key hash is written only for a fresh updater or when the stored f() differs from
            // the new value, so an unchanged hash is not written again.
            if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.L(columnKeyHash)
                columnUpdater.A(columnKeyHash, columnSetKeyHash)
            }
            n4_2.c(columnUpdater, columnMaterialized, uiNode.d())
            // columnScope is the receiver later passed to w.d_2.d, which ties the alert block and
            // the description body to this column.
            val columnScope = e0.n_2.a

            // Size recommendation row, only when the product has sizes
            composer.U(-318185039)
            // Both null productInfo and an empty sizes list skip the whole row, the widget view
            // and the spacer.
            val sizes = state.productInfo?.sizes
            if (!sizes.isNullOrEmpty()) {
                val sizeRowModifier = columnScope.b(modifier, alignment.g())
                composer.U(-318184752)
                // The click wrapper is cached in the composer. A new FindSizeClickAction is built
                // and stored only when onFindSizeClick changed or the slot still holds the
                // a1.m_2.a.a() marker, so otherwise the same object is reused on later calls.
                val clickChanged = composer.T(onFindSizeClick)
                var clickAction = composer.f()
                if (clickChanged || clickAction === a1.m_2.a.a()) {
                    clickAction = FindSizeClickAction(onFindSizeClick)
                    composer.L(clickAction)
                }
                val onClick = clickAction as Function0<Unit>
                composer.K()
                // The whole size row is the click target, not only its text.
                val sizeRowClickable = androidx.compose.foundation.d_2.f(sizeRowModifier, false, null, null, onClick, 7, null)
                val sizeRowPolicy = b1_2.b(
                    arrangement.n(r2.e_2.a(R.dimen.small_padding, composer, 6)), alignment.i(),
                    composer, 48
                )
                val sizeRowKeyHash = a1.i_2.a(composer, 0)
                val sizeRowLocals = composer.G()
                val sizeRowMaterialized = k_2.e(composer, sizeRowClickable)
                val sizeRowFactory = uiNode.a()
                if (composer.u() !is a1.e_2) {
                    a1.i_2.c()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(sizeRowFactory)
                } else {
                    composer.I()
                }
                val sizeRowUpdater = n4_2.a(composer)
                n4_2.c(sizeRowUpdater, sizeRowPolicy, uiNode.c())
                n4_2.c(sizeRowUpdater, sizeRowLocals, uiNode.e())
                val sizeRowSetKeyHash = uiNode.b()
                if (sizeRowUpdater.m() || sizeRowUpdater.f() != sizeRowKeyHash) {
                    sizeRowUpdater.L(sizeRowKeyHash)
                    sizeRowUpdater.A(sizeRowKeyHash, sizeRowSetKeyHash)
                }
                n4_2.c(sizeRowUpdater, sizeRowMaterialized, uiNode.d())
                // The ruler-like icon is sized with the fit_analytics_ruler_icon_size dimension
                // and comes before the text.
                y_2.a(
                    r2.d_2.c(2131231060, composer, 6), null,
                    androidx.compose.foundation.layout.p_2.t(
                        modifier,
                        r2.e_2.a(R.dimen.fit_analytics_ruler_icon_size, composer, 6)
                    ), null,
                    null, 0.0f, null, composer, 56, 120
                )
                // Without a recommended size the row shows strings.findYourSize. With one, the
                // size fills recommendedSizeFormat using the default locale: a format of "Size %s"
                // and a size of M give "Size M".
                val sizeText = state.recommendedSize?.let { String.format(strings.recommendedSizeFormat, it) }
                    ?: strings.findYourSize
                AppText.bodyText(sizeText, null, 0L, 0L, 0, h3.k_2.b.d(), 0, 0, composer, 196608, 222)
                // Closes the size row, so the widget view and the spacer that follow become
                // children of the outer column, not of the row.
                composer.R()
                // The widget's Android view is hosted through FitAnalyticsViewFactory. It exists
                // only while the product has sizes, because it sits inside the same branch.
                androidx.compose.ui.viewinterop.e_2.a(
                    FitAnalyticsViewFactory(fitAnalyticsWidget),
                    androidx.compose.foundation.layout.p_2.i(
                        androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null), i3.i_2.r(0)
                    ), null, composer, 48, 4
                )
                // Adds a small_padding-sized spacer below the widget before the next block.
                g1_2.a(
                    androidx.compose.foundation.layout.p_2.i(
                        modifier,
                        r2.e_2.a(R.dimen.small_padding, composer, 6)
                    ), composer, 0
                )
            }
            // Closes the size block's group, which was opened even when the branch was skipped.
            composer.K()

            composer.U(-318182099)
            // The alert block is composed only when isAlertAvailable is set. Its visibility then
            // depends on alertItems being non-empty, so an available but empty alert list keeps
            // AlertContent hidden.
            if (state.isAlertAvailable) {
                w.d_2.d(
                    columnScope, !state.alertItems.isEmpty(), null,
                    androidx.compose.animation.f_2.l(null, alignment.l(), false, null, 13, null),
                    androidx.compose.animation.f_2.w(null, alignment.l(), false, null, 13, null), null,
                    i1.d_2.d(-511468050, true, AlertContent(state, onAlertSubmit, alertInput), composer, 54), composer,
                    1600518, 18
                )
            }
            composer.K()

            // Second-hand or eco-responsible badge
            composer.U(-318180970)
            // If either flag is set the badge row appears. When both are set, second-hand wins for
            // the icon, the label and the colour.
            if (state.productInfo?.isSecondHand == true || state.productInfo?.isEcoResponsible == true) {
                val badgeModifier = androidx.compose.foundation.layout.m_2.k(
                    modifier, 0.0f,
                    r2.e_2.a(R.dimen.small_padding, composer, 6), 1, null
                )
                val badgePolicy = b1_2.b(
                    arrangement.n(r2.e_2.a(R.dimen.small_padding, composer, 6)), alignment.i(),
                    composer, 48
                )
                val badgeKeyHash = a1.i_2.a(composer, 0)
                val badgeLocals = composer.G()
                val badgeMaterialized = k_2.e(composer, badgeModifier)
                val badgeFactory = uiNode.a()
                if (composer.u() !is a1.e_2) {
                    a1.i_2.c()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(badgeFactory)
                } else {
                    composer.I()
                }
                val badgeUpdater = n4_2.a(composer)
                n4_2.c(badgeUpdater, badgePolicy, uiNode.c())
                n4_2.c(badgeUpdater, badgeLocals, uiNode.e())
                val badgeSetKeyHash = uiNode.b()
                if (badgeUpdater.m() || badgeUpdater.f() != badgeKeyHash) {
                    badgeUpdater.L(badgeKeyHash)
                    badgeUpdater.A(badgeKeyHash, badgeSetKeyHash)
                }
                n4_2.c(badgeUpdater, badgeMaterialized, uiNode.d())
                // The non-null assertions rely on the enclosing condition, which holds only when
                // productInfo was non-null.
                y_2.a(
                    r2.d_2.c(
                        if (state.productInfo!!.isSecondHand) 2131231099 else R.drawable.icn_eco_responsable,
                        composer, 0
                    ), null, androidx.compose.foundation.layout.p_2.t(modifier, i3.i_2.r(19)), null, null, 0.0f,
                    null, composer, 440, 120
                )
                // The second-hand label uses primaryText. The eco-responsible label uses okGreen.
                AppText.titleText(
                    if (state.productInfo!!.isSecondHand) strings.secondHandLabel else strings.ecoResponsibleLabel, null,
                    r2.a_2.a(
                        if (state.productInfo!!.isSecondHand) R.color.primaryText else R.color.okGreen,
                        composer, 0
                    ), 0L, null, 0, 0, 0, composer, 0, 250
                )
                // Ends the badge row. The K() after it closes the badge's conditional group.
                composer.R()
            }
            composer.K()

            // Delivery estimate
            val deliveryEstimate = state.deliveryEstimate
            composer.U(-318178574)
            // The estimate is copied into a local first so that the type checks in the when and
            // the if below apply to a stable value.
            if (deliveryEstimate != null) {
                val deliveryModifier = androidx.compose.foundation.layout.m_2.k(
                    androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null),
                    0.0f, r2.e_2.a(R.dimen.small_padding, composer, 6), 1, null
                )
                val deliveryPolicy = e0.j_2.a(
                    arrangement.n(r2.e_2.a(R.dimen.xsmall_margin, composer, 6)), alignment.k(),
                    composer, 0
                )
                val deliveryKeyHash = a1.i_2.a(composer, 0)
                val deliveryLocals = composer.G()
                val deliveryMaterialized = k_2.e(composer, deliveryModifier)
                val deliveryFactory = uiNode.a()
                if (composer.u() !is a1.e_2) {
                    a1.i_2.c()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(deliveryFactory)
                } else {
                    composer.I()
                }
                val deliveryUpdater = n4_2.a(composer)
                n4_2.c(deliveryUpdater, deliveryPolicy, uiNode.c())
                n4_2.c(deliveryUpdater, deliveryLocals, uiNode.e())
                val deliverySetKeyHash = uiNode.b()
                if (deliveryUpdater.m() || deliveryUpdater.f() != deliveryKeyHash) {
                    deliveryUpdater.L(deliveryKeyHash)
                    deliveryUpdater.A(deliveryKeyHash, deliverySetKeyHash)
                }
                n4_2.c(deliveryUpdater, deliveryMaterialized, uiNode.d())
                // The when is used as an expression without an else, so DeliveryEstimate must have
                // exactly these four subtypes. Any new subtype stops this from compiling until it
                // gets a title.
                val deliveryTitle = when (deliveryEstimate) {
                    is DeliveryEstimate.Home -> strings.homeDeliveryTitle
                    is DeliveryEstimate.Express -> strings.expressDeliveryTitle
                    is DeliveryEstimate.RelayPoint -> strings.relayPointDeliveryTitle
                    is DeliveryEstimate.Store -> strings.storeDeliveryTitle
                }
                // The title is uppercased with the default locale rules of String.uppercase().
                AppText.titleText(deliveryTitle.uppercase(), null, 0L, 0L, null, 0, 0, 0, composer, 0, 254)
                AppText.bodyText(
                    strings.deliverySubtitle, null, r2.a_2.a(R.color.primaryText, composer, 6), i3.y_2.i(12), 0,
                    null, 0, 0, composer, 3072, 242
                )
                // Closes the title group, so the estimated-date panel below is a sibling in the
                // outer column, not nested under the title.
                composer.R()
                // This panel is full width, has a background from the theme's T() value, and is
                // padded with normal_padding. The latest-date panel uses the same styling.
                val estimatedModifier = androidx.compose.foundation.layout.m_2.i(
                    androidx.compose.foundation.b_2.b(
                        androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null),
                        theme.a(composer, themeStable).T(), null, 2, null
                    ),
                    r2.e_2.a(R.dimen.normal_padding, composer, 6)
                )
                val estimatedPolicy = e0.j_2.a(
                    arrangement.n(r2.e_2.a(R.dimen.xsmall_margin, composer, 6)), alignment.k(),
                    composer, 0
                )
                val estimatedKeyHash = a1.i_2.a(composer, 0)
                val estimatedLocals = composer.G()
                val estimatedMaterialized = k_2.e(composer, estimatedModifier)
                val estimatedFactory = uiNode.a()
                if (composer.u() !is a1.e_2) {
                    a1.i_2.c()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(estimatedFactory)
                } else {
                    composer.I()
                }
                val estimatedUpdater = n4_2.a(composer)
                n4_2.c(estimatedUpdater, estimatedPolicy, uiNode.c())
                n4_2.c(estimatedUpdater, estimatedLocals, uiNode.e())
                val estimatedSetKeyHash = uiNode.b()
                if (estimatedUpdater.m() || estimatedUpdater.f() != estimatedKeyHash) {
                    estimatedUpdater.L(estimatedKeyHash)
                    estimatedUpdater.A(estimatedKeyHash, estimatedSetKeyHash)
                }
                n4_2.c(estimatedUpdater, estimatedMaterialized, uiNode.d())
                // Home and Express estimates show the shipping label. RelayPoint and Store show
                // the delivery label.
                AppText.bodyText(
                    if (deliveryEstimate is DeliveryEstimate.Home || deliveryEstimate is DeliveryEstimate.Express)
                        strings.estimatedShippingLabel
                    else
                        strings.estimatedDeliveryLabel,
                    null, 0L, 0L, 0, null, 0, 0, composer, 0, 254
                )
                // formatDate produces the date text, which is then put into strings.dateFormat. A
                // format of "by %s" puts the formatted date after "by ".
                val estimatedDateText = String.format(strings.dateFormat, formatDate(deliveryEstimate.estimatedDate))
                AppText.titleText(
                    estimatedDateText, null, r2.a_2.a(R.color.primaryText, composer, 6), i3.y_2.i(12), null,
                    0, 0, 0, composer, 3072, 242
                )
                composer.R()
                // The second panel is optional. If latestDate is null, only the estimated panel
                // appears, although its nested U/K pair is still emitted.
                val latestDate = deliveryEstimate.latestDate
                composer.U(-318175456)
                if (latestDate != null) {
                    val latestModifier = androidx.compose.foundation.layout.m_2.i(
                        androidx.compose.foundation.b_2.b(
                            androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null),
                            theme.a(composer, themeStable).T(), null, 2, null
                        ),
                        r2.e_2.a(R.dimen.normal_padding, composer, 6)
                    )
                    val latestPolicy = e0.j_2.a(
                        arrangement.n(r2.e_2.a(R.dimen.xsmall_margin, composer, 6)),
                        alignment.k(), composer, 0
                    )
                    val latestKeyHash = a1.i_2.a(composer, 0)
                    val latestLocals = composer.G()
                    val latestMaterialized = k_2.e(composer, latestModifier)
                    val latestFactory = uiNode.a()
                    if (composer.u() !is a1.e_2) {
                        a1.i_2.c()
                    }
                    composer.s()
                    if (composer.m()) {
                        composer.x(latestFactory)
                    } else {
                        composer.I()
                    }
                    val latestUpdater = n4_2.a(composer)
                    n4_2.c(latestUpdater, latestPolicy, uiNode.c())
                    n4_2.c(latestUpdater, latestLocals, uiNode.e())
                    val latestSetKeyHash = uiNode.b()
                    if (latestUpdater.m() || latestUpdater.f() != latestKeyHash) {
                        latestUpdater.L(latestKeyHash)
                        latestUpdater.A(latestKeyHash, latestSetKeyHash)
                    }
                    n4_2.c(latestUpdater, latestMaterialized, uiNode.d())
                    AppText.bodyText(strings.latestDateLabel, null, 0L, 0L, 0, null, 0, 0, composer, 0, 254)
                    val latestDateText = String.format(strings.dateFormat, formatDate(latestDate))
                    AppText.titleText(
                        latestDateText, null, r2.a_2.a(R.color.primaryText, composer, 6), i3.y_2.i(12),
                        null, 0, 0, 0, composer, 3072, 242
                    )
                    composer.R()
                }
                composer.K()
            }
            // Closes the delivery block's group, which is emitted even when there is no estimate.
            composer.K()

            // Collapsible description rendered in a WebView
            val description = state.productInfo?.description
            composer.U(-318174029)
            // Only a null description hides the block. An empty string still shows the header and
            // an empty WebView body.
            if (description != null) {
                val descriptionModifier = androidx.compose.foundation.layout.m_2.k(
                    androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null),
                    0.0f, r2.e_2.a(R.dimen.small_padding, composer, 6), 1, null
                )
                val descriptionPolicy = e0.j_2.a(arrangement.g(), alignment.k(), composer, 0)
                val descriptionKeyHash = a1.i_2.a(composer, 0)
                val descriptionLocals = composer.G()
                val descriptionMaterialized = k_2.e(composer, descriptionModifier)
                val descriptionFactory = uiNode.a()
                if (composer.u() !is a1.e_2) {
                    a1.i_2.c()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(descriptionFactory)
                } else {
                    composer.I()
                }
                val descriptionUpdater = n4_2.a(composer)
                n4_2.c(descriptionUpdater, descriptionPolicy, uiNode.c())
                n4_2.c(descriptionUpdater, descriptionLocals, uiNode.e())
                val descriptionSetKeyHash = uiNode.b()
                if (descriptionUpdater.m() || descriptionUpdater.f() != descriptionKeyHash) {
                    descriptionUpdater.L(descriptionKeyHash)
                    descriptionUpdater.A(descriptionKeyHash, descriptionSetKeyHash)
                }
                n4_2.c(descriptionUpdater, descriptionMaterialized, uiNode.d())
                // The collapsed flag comes from j1.b_2.c with no keys and
                // DescriptionCollapsedState as its initial-value source. It drives both the arrow
                // angle and the body's visibility, and DescriptionToggleAction receives it.
                val collapsed = j1.b_2.c(
                    arrayOfNulls<Any>(0), null, null, DescriptionCollapsedState, composer, 3080, 6
                ) as u1_2<Boolean>
                // The arrow's target angle is 0 while collapsed and 180 while expanded. It is
                // animated with the same x.k_2.l(500, …) spec that the body transitions use, and
                // rotationOf reads the current value for the icon.
                val arrowRotation: j4_2<Float> = x.c_2.d(
                    if (isCollapsed(collapsed)) 0.0f else 180.0f, x.k_2.l(500, 0, null, 6, null), 0.0f, "", null,
                    composer, 3120, 20
                )
                // The description is converted to UTF-8 bytes and Base64 encoded on every call,
                // with no caching.
                val descriptionBytes = description.toByteArray(Charsets.UTF_8)
                // Flag 0 is Base64.DEFAULT, which breaks long output into lines and ends it with a
                // line break. For example, "ab" becomes "YWI=" followed by a newline. Only the
                // encoded form reaches DescriptionWebViewContent.
                val encodedDescription = Base64.encodeToString(descriptionBytes, 0)
                // An empty holder is created on each call and shared with
                // DescriptionWebViewContent, which can put its WebView there. It is not kept
                // across calls.
                val webView = Ref.ObjectRef<WebView>()
                val headerModifier = androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null)
                composer.U(-1026397205)
                // This follows the same caching rule as the size click: the toggle action is
                // rebuilt only when the collapsed state object changes or the slot is still empty.
                val toggleChanged = composer.T(collapsed)
                var toggleAction = composer.f()
                if (toggleChanged || toggleAction === a1.m_2.a.a()) {
                    toggleAction = DescriptionToggleAction(collapsed)
                    composer.L(toggleAction)
                }
                val onToggle = toggleAction as Function0<Unit>
                composer.K()
                // The whole full-width header row toggles the description. Its children are laid
                // out with arrangement.f() and centred with alignment.i().
                val headerClickable = androidx.compose.foundation.d_2.f(headerModifier, false, null, null, onToggle, 7, null)
                val verticalCenter = alignment.i()
                val headerPolicy = b1_2.b(arrangement.f(), verticalCenter, composer, 48)
                val headerKeyHash = a1.i_2.a(composer, 0)
                val headerLocals = composer.G()
                val headerMaterialized = k_2.e(composer, headerClickable)
                val headerFactory = uiNode.a()
                if (composer.u() !is a1.e_2) {
                    a1.i_2.c()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(headerFactory)
                } else {
                    composer.I()
                }
                val headerUpdater = n4_2.a(composer)
                n4_2.c(headerUpdater, headerPolicy, uiNode.c())
                n4_2.c(headerUpdater, headerLocals, uiNode.e())
                val headerSetKeyHash = uiNode.b()
                if (headerUpdater.m() || headerUpdater.f() != headerKeyHash) {
                    headerUpdater.L(headerKeyHash)
                    headerUpdater.A(headerKeyHash, headerSetKeyHash)
                }
                n4_2.c(headerUpdater, headerMaterialized, uiNode.d())
                val rowScope = f1_2.a
                val descriptionTitle = strings.descriptionTitle.uppercase()
                // The title's modifier passes through d1_2.a with rowScope and 1.0f before the
                // small_padding padding is applied, and the arrow icon comes after the title in
                // the row.
                AppText.titleText(
                    descriptionTitle,
                    androidx.compose.foundation.layout.m_2.k(
                        d1_2.a(rowScope, modifier, 1.0f, false, 2, null), 0.0f,
                        r2.e_2.a(R.dimen.small_padding, composer, 6), 1, null
                    ), 0L, 0L, null, 0,
                    0, 0, composer, 0, 252
                )
                y_2.a(
                    r2.d_2.c(2131231068, composer, 6), null, r1.k_2.a(modifier, rotationOf(arrowRotation)), null, null,
                    0.0f, null, composer, 56, 120
                )
                // Closes the header row, so the animated body that follows stacks under the header
                // inside the description column.
                composer.R()
                // The body is visible while not collapsed. Its enter and exit transitions both use
                // the 500 spec, so the body and the arrow move together.
                w.d_2.d(
                    columnScope, !isCollapsed(collapsed), androidx.compose.foundation.layout.p_2.h(modifier, 0.0f, 1, null),
                    androidx.compose.animation.f_2.l(x.k_2.l(500, 0, null, 6, null), null, false, null, 14, null),
                    androidx.compose.animation.f_2.w(x.k_2.l(500, 0, null, 6, null), alignment.l(), false, null, 12, null),
                    null, i1.d_2.d(83850125, true, DescriptionWebViewContent(webView, encodedDescription), composer, 54),
                    composer, 1600902, 16
                )
                composer.R()
            }
            // Closes the description's conditional group.
            composer.K()

            composer.U(581661862)
            // This row depends only on productInfo being present. It does not look at any of the
            // product's flags.
            if (state.productInfo != null) {
                val verifiedModifier = androidx.compose.foundation.layout.m_2.k(
                    modifier, 0.0f,
                    r2.e_2.a(R.dimen.small_padding, composer, 6), 1, null
                )
                val verifiedPolicy = b1_2.b(
                    arrangement.n(r2.e_2.a(R.dimen.small_padding, composer, 6)), alignment.i(),
                    composer, 48
                )
                val verifiedKeyHash = a1.i_2.a(composer, 0)
                val verifiedLocals = composer.G()
                val verifiedMaterialized = k_2.e(composer, verifiedModifier)
                val verifiedFactory = uiNode.a()
                if (composer.u() !is a1.e_2) {
                    a1.i_2.c()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(verifiedFactory)
                } else {
                    composer.I()
                }
                val verifiedUpdater = n4_2.a(composer)
                n4_2.c(verifiedUpdater, verifiedPolicy, uiNode.c())
                n4_2.c(verifiedUpdater, verifiedLocals, uiNode.e())
                val verifiedSetKeyHash = uiNode.b()
                if (verifiedUpdater.m() || verifiedUpdater.f() != verifiedKeyHash) {
                    verifiedUpdater.L(verifiedKeyHash)
                    verifiedUpdater.A(verifiedKeyHash, verifiedSetKeyHash)
                }
                n4_2.c(verifiedUpdater, verifiedMaterialized, uiNode.d())
                // The check icon is tinted with primaryText and sized with i3.i_2.r(25).
                w0_2.b(
                    r2.d_2.c(R.drawable.check, composer, 6), null,
                    androidx.compose.foundation.layout.p_2.t(modifier, i3.i_2.r(25)),
                    r2.a_2.a(R.color.primaryText, composer, 6), composer, 440, 0
                )
                AppText.titleText(
                    strings.verifiedLabel, null, r2.a_2.a(R.color.primaryText, composer, 6), 0L, null, 0, 0,
                    0, composer, 0, 250
                )
                composer.R()
            }
            // The first K() closes the last conditional group. R() then closes the outer column
            // opened at the start of the body.
            composer.K()
            composer.R()
            // Pairs with the guarded p_2.U call at the start of the body.
            if (p_2.M()) {
                p_2.T()
            }
        }
    }

    /**
     * The public static functions expose the private helpers below. Write and read access to the
     * collapsed flag therefore goes through setValue and getValue_2 in one place.
     */
    companion object {
        /**
         * Sets the collapsed flag by delegating to setCollapsed.
         */
        @JvmStatic
        fun updateCollapsed(state: u1_2<Boolean>, collapsed: Boolean) {
            setCollapsed(state, collapsed)
        }

        /**
         * Returns the collapsed flag by delegating to isCollapsed.
         */
        @JvmStatic
        fun readCollapsed(state: u1_2<Boolean>): Boolean {
            return isCollapsed(state)
        }

        /**
         * Writes through the state holder's setValue, so readers of the same u1_2 see the new
         * value.
         */
        @JvmStatic
        private fun setCollapsed(state: u1_2<Boolean>, collapsed: Boolean) {
            state.setValue(collapsed)
        }

        /**
         * Reads the current animated value through a Number cast, so any boxed numeric value
         * converts to Float.
         */
        @JvmStatic
        private fun rotationOf(rotation: j4_2<Float>): Float {
            return (rotation.getValue_2() as Number).toFloat()
        }

        /**
         * Returns the stored flag. A true value means the description body is hidden and the arrow
         * targets 0.
         */
        @JvmStatic
        private fun isCollapsed(state: u1_2<Boolean>): Boolean {
            return state.getValue_2()
        }
    }
}
