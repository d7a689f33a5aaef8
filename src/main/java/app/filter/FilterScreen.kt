/*
 * Renders a product filter screen as a Compose scaffold: a top bar with close and reset actions, a
 * scrolling column of filter sections, and a results button fixed below that column. Every value
 * shown comes from FilterState and every label from FilterStrings. Each choice is reported through
 * a callback, so a selection only appears once the caller passes a new state. The only local state
 * is UI state: whether a list section is expanded and the slider position during a drag. The
 * helpers below build each kind of section, and the list sections share FilterFlowType, which
 * switches between a single scrolling line and a wrapped layout.
 */
package app.filter

import android.graphics.Color
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import java.util.Locale
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.ColorButton
import app.checkout.DefaultTextButton
import app.checkout.DefaultTopAppBar
import app.checkout.Divider as CheckoutDivider
import app.util.getDrawableIdByName

// A specific filter screen, rendered following the given [filterState] description
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterScreen(
    filterState: FilterState,
    filterStrings: FilterStrings,
    onBackButtonClick: () -> Unit,
    onReinitButtonClick: () -> Unit,
    onSortClick: (FilterSortState) -> Unit,
    onProductTypesClick: () -> Unit,
    onBrandsClick: () -> Unit,
    onSizeClick: (FilterFlowState) -> Unit,
    onGenderClick: (FilterFlowState) -> Unit,
    onColorClick: (FilterFlowState) -> Unit,
    onPriceSet: (IntRange) -> Unit,
    onDiscountSet: (IntRange) -> Unit,
    onMaterialClick: (FilterFlowState) -> Unit,
    onRangeClick: (FilterFlowState) -> Unit,
    onEcoResponsibleClick: (Boolean) -> Unit,
    onArtistsClick: () -> Unit,
    onValidateButtonClick: () -> Unit
) = Scaffold(
    topBar = {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The back button uses a cross icon, and the reset action sits in the bar's actions
            // slot. Both only forward their clicks to the caller.
            DefaultTopAppBar(
                title = filterStrings.title,
                backButtonIcon = R.drawable.ic_cross,
                returnButtonDescription = filterStrings.returnButtonDescription,
                onBackButtonClick = onBackButtonClick,
                actions = {
                    DefaultTextButton(filterStrings.reinitButton, onReinitButtonClick)
                }
            )
            CheckoutDivider(Modifier.fillMaxWidth())
        }
    }
) { padding ->
    Column(
        modifier = Modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .consumeWindowInsets(padding)
            .imePadding()
            .padding(padding)
            .focusable()
    ) {
        // The outer column consumes the scaffold insets before imePadding, so the keyboard inset
        // is not added on top of the scaffold padding. This inner column takes the height left
        // after the button through weight(1f) and scrolls by itself, so the button stays at the
        // bottom however many sections are shown.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Titles are upper-cased with Locale.ROOT, so the result does not change with the
            // device language.
            BoldText(
                filterStrings.sortTitle.uppercase(Locale.ROOT),
                Modifier.padding(dimensionResource(R.dimen.normal_padding)),
                fontSize = 16.sp,
            )

            // Sort field
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.small_padding)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
            ) {
                // Each sort option is a text chip. A click passes that FilterSortState back, and
                // the highlighted chip comes from sort.isSelected in the next state.
                items(filterState.sortList) { sort ->
                    FilterTextItem(sort.text, sort.isSelected, onClick = { onSortClick(sort) })
                }
            }

            Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))

            BoldText(
                filterStrings.filterTitle.uppercase(Locale.ROOT),
                Modifier.padding(dimensionResource(R.dimen.normal_padding)),
                fontSize = 16.sp,
            )

            // Product type field
            FilterLinkType(filterStrings.productTypesTitle, filterState.productTypesContent, onProductTypesClick)
            Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))

            // Brand field
            FilterLinkType(filterStrings.brandsTitle, filterState.brandContent, onBrandsClick)
            Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))

            // Size field
            if (filterState.sizesList.isNotEmpty()) {
                // The size, gender and colour sections are skipped when their lists are empty, so
                // no header without entries is drawn for them.
                FilterFlowSizeType(filterStrings.sizesTitle, filterState.sizesList, onSizeClick)
                Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            }

            // Gender field
            if (filterState.gendersList.isNotEmpty()) {
                FilterGenderType(filterStrings.gendersTitle, filterState.gendersList, onGenderClick)
                Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            }

            // Color field
            if (filterState.colorsList.isNotEmpty()) {
                // The emptiness check runs on the unfiltered list. FilterFlowColorType then keeps
                // only the entries that carry a '~~' value.
                FilterFlowColorType(filterStrings.colorsTitle, filterState.colorsList, onColorClick)
                Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            }

            // Price range
            if (filterState.priceFullRange.first < filterState.priceFullRange.last) {
                // The price section is shown only when the full range holds at least two integers.
                // For example, 20..20 is hidden while 20..21 is shown. This also keeps the
                // slider's step count (last - first - 1) at zero or above.
                FilterRangeType(
                    filterStrings.pricesTitle, filterStrings.pricesFormat, filterState.priceFullRange, filterState.priceUserRange,
                    onPriceSet
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            }

            // Discount range
            if (filterState.discountFullRange.first < filterState.discountFullRange.last) {
                // The discount section follows the same rule as prices. FilterRangeType puts the
                // current bounds in place of %1 and %2 in the format string.
                FilterRangeType(
                    filterStrings.discountsTitle, filterStrings.discountsFormat, filterState.discountFullRange, filterState.discountUserRange,
                    onDiscountSet
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            }

            // Material field
            if (filterState.materialsList.isNotEmpty()) {
                // Materials and ranges both use text chips inside the shared expandable section.
                FilterFlowTextType(filterStrings.materialsTitle, filterState.materialsList, onMaterialClick)
                Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            }

            // Ranges field
            if (filterState.rangesList.isNotEmpty()) {
                FilterFlowTextType(filterStrings.rangesTitle, filterState.rangesList, onRangeClick)
                Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            }

            // Eco responsible field
            if (!filterState.isEcoResponsibleHidden)
                // The callback receives the new checked state, which is the opposite of
                // filterState.isEcoResponsibleChecked at the time of the tap.
                FilterEcoResponsibleType(filterStrings.ecoResponsibleTitle, filterState.isEcoResponsibleChecked, onEcoResponsibleClick)
            Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))

            // Artists field
            FilterLinkType(filterStrings.artistsTitle, filterState.artistContent, onArtistsClick)
            Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
        }

        // Validate button
        val buttonTitle =
            if (filterState.totalProducts == 0) filterStrings.validateButtonEmpty
            else filterStrings.validateButtonFormat.replace("%1", filterState.totalProducts.toString())
        // With zero products, the button shows the empty label, is disabled, and uses the
        // background and grey colours. Otherwise "%1" in the format is replaced by the count; for
        // example, 42 products turn "%1" into "42". The enabled flag and both colours come from
        // the same zero check.
        ColorButton(
            buttonTitle,
            onValidateButtonClick,
            Modifier.fillMaxWidth(),
            filterState.totalProducts != 0,
            if (filterState.totalProducts == 0) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.primary,
            if (filterState.totalProducts == 0) colorResource(R.color.showResultsGrey) else colorResource(R.color.inversePrimaryText)
        )
    }
}

/**
 * A list section with a tappable header that switches between one scrolling line and a wrapped
 * FlowRow. itemContent draws a single entry and receives a ready-made click lambda that passes
 * that entry to onItemClick, so the item renderers never capture the item themselves.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterFlowType(
    title: String,
    list: List<FilterFlowState>,
    onItemClick: (FilterFlowState) -> Unit,
    itemContent: @Composable (FilterFlowState, () -> Unit) -> Unit
) {
    // animateContentSize uses the same 250 ms tween as the arrow, so the height change and the
    // arrow turn finish together.
    Column(
        modifier = Modifier.fillMaxWidth()
            .animateContentSize(tween(250))
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // rememberSaveable keeps the flag for each call site across recomposition and
        // configuration changes. Each section starts collapsed.
        var expanded by rememberSaveable { mutableStateOf(false) }
        // The arrow rotation is 0 degrees when collapsed and 180 when expanded, so the down arrow
        // points up while the section is open.
        val rotation by animateFloatAsState(if (expanded) 180f else 0f, tween(250), label = "")

        // The whole header row is the click target. The padding is applied after clickable, so the
        // touch area and ripple include the padded space.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded }
                .padding(vertical = dimensionResource(R.dimen.xsmall_padding))
                .padding(start = dimensionResource(R.dimen.normal_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BoldText(title.uppercase(Locale.ROOT))
            Spacer(Modifier.weight(1f))
            // The icon is decorative, so it has no content description. Tint Unspecified keeps the
            // drawable's own colours.
            Icon(
                painterResource(R.drawable.ic_arrow_down),
                contentDescription = null,
                modifier = Modifier.rotate(rotation),
                tint = ComposeColor.Unspecified
            )
        }

        // Collapsed: a single scrollable row; expanded: all items wrapped on several lines
        if (!expanded) {
            // LazyRow composes only the visible entries, which suits long lists while the section
            // is collapsed.
            LazyRow(
                modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.small_padding)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
            ) {
                items(list) { item -> itemContent(item) { onItemClick(item) } }
            }
        } else {
            // FlowRow composes every entry at once and wraps them onto new lines, with the same
            // small gap horizontally and vertically.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.small_padding)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
            ) {
                for (index in list.indices) {
                    val item = list[index]
                    itemContent(item) { onItemClick(item) }
                }
            }
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
    }
}

/**
 * A list section drawn with square size boxes.
 */
@Composable
fun FilterFlowSizeType(
    title: String,
    list: List<FilterFlowState>,
    onItemClick: (FilterFlowState) -> Unit,
) = FilterFlowType(title, list, onItemClick) { item, onClick ->
    FilterSizeItem(item.text, item.isItemSelected, onClick)
}

/**
 * A list section drawn with text chips.
 */
@Composable
fun FilterFlowTextType(
    title: String,
    list: List<FilterFlowState>,
    onItemClick: (FilterFlowState) -> Unit,
) = FilterFlowType(title, list, onItemClick) { item, onClick ->
    FilterTextItem(item.text, item.isItemSelected, onClick = onClick)
}

@Composable
fun FilterFlowColorType(
    title: String,
    list: List<FilterFlowState>,
    onItemClick: (FilterFlowState) -> Unit,
) {
    // Keeps only the entries whose text splits on "~~" into at least two parts, which is the form
    // FilterColorItem needs. For example, "Red~~#FF0000" is kept and "Red" is dropped.
    FilterFlowType(title,
        list.filter { it.text.split("~~").size > 1 },
        onItemClick) { item, onClick ->
        FilterColorItem(item.text, item.isItemSelected, onClick)
    }
}

/**
 * Unlike the list sections, genders have no expand toggle. They are always shown as one scrolling
 * row of square boxes.
 */
@Composable
fun FilterGenderType(
    title: String,
    list: List<FilterFlowState>,
    onItemClick: (FilterFlowState) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface)) {
        BoldText(title.uppercase(Locale.ROOT), Modifier.padding(dimensionResource(R.dimen.normal_padding)))

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.small_padding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
        ) {
            items(list) { item -> FilterSizeItem(item.text, item.isItemSelected) { onItemClick(item) } }
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
    }
}

/**
 * A row that leads to another screen: the title on the left, the current choice right-aligned, and
 * a next arrow. A null content is shown as empty text.
 */
@Composable
fun FilterLinkType(title: String, content: String?, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() }
            .background(MaterialTheme.colorScheme.surface)
            .padding(vertical = dimensionResource(R.dimen.xsmall_padding))
            .padding(start = dimensionResource(R.dimen.normal_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BoldText(title.uppercase(Locale.ROOT))

        Spacer(Modifier.width(dimensionResource(R.dimen.xmedium_margin)))

        // weight(1f) lets the summary fill the space between the title and the arrow. maxLines = 1
        // stops a long summary from making the row taller.
        BodyText(
            content ?: "",
            Modifier.weight(1f),
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            maxLines = 1
        )

        Icon(painterResource(R.drawable.ic_next), contentDescription = null, tint = ComposeColor.Unspecified)
    }
}

// The item text is "<label>~~<value>", the value being either a "#" hex color or the name of a drawable
@Composable
fun FilterColorItem(color: String, isSelected: Boolean, onClick: () -> Unit) {
    // getOrNull(1) returns null for text without "~~", and then nothing is drawn. Any parts after
    // the second "~~" are ignored.
    val colorValue = color.split("~~").getOrNull(1)
    if (colorValue != null) {
        // A value starting with "#" fills the 50 dp square with the parsed colour. Any other value
        // leaves the background unset and is drawn as the drawable of that name, cropped to fill
        // the square.
        Box(
            modifier = Modifier.clickable { onClick() }
                .border(Dp.Hairline, MaterialTheme.colorScheme.outline)
                .background(if (colorValue.startsWith("#")) ComposeColor(Color.parseColor(colorValue)) else ComposeColor.Unspecified)
                .size(50.dp),
            contentAlignment = Alignment.Center
        ) {
            if (!colorValue.startsWith("#")) {
                Image(
                    painterResource(getDrawableIdByName(colorValue)),
                    contentDescription = null, modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // The selection mark is drawn last, so it sits on top of the colour or pattern.
            if (isSelected) {
                Image(
                    painterResource(R.drawable.ic_color_selected),
                    contentDescription = null, modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

@Composable
fun FilterEcoResponsibleType(title: String, checked: Boolean, onCheckChange: (Boolean) -> Unit) {
    // toggleable with Role.Switch on the row makes the whole row a single switch, both for touch
    // and for accessibility. The padding comes after it, so the padded area also toggles.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .toggleable(value = checked, role = Role.Switch, onValueChange = { onCheckChange(it) })
            .padding(
                horizontal = dimensionResource(R.dimen.normal_padding),
                vertical = dimensionResource(R.dimen.normal_margin)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BoldText(title.uppercase(Locale.ROOT))
        Spacer(Modifier.weight(1f))
        // onCheckedChange is null, so the Switch only shows the state and does not handle clicks
        // itself. Every tap goes through the row's toggleable.
        Switch(
            checked = checked,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(R.color.okGreen),
                checkedTrackColor = colorResource(R.color.okGreen),
                uncheckedThumbColor = MaterialTheme.colorScheme.surfaceVariant,
                uncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant
            )
        )
    }
}

/**
 * An integer range slider. A local float range follows the thumbs during a drag, and the caller
 * only receives the final integer range when the drag ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterRangeType(
    title: String,
    stringFormat: String,
    fullRange: IntRange,
    userRange: IntRange,
    onRangeSet: (IntRange) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface)) {
        // Keyed on userRange, so a new range from the caller, such as after a reset, replaces the
        // local drag value. While userRange stays equal, the local value survives recomposition.
        var range by remember(userRange) { mutableStateOf(userRange.first.toFloat()..userRange.last.toFloat()) }

        BoldText(title.uppercase(Locale.ROOT), Modifier.padding(dimensionResource(R.dimen.normal_padding)))

        // %1 and %2 are replaced with the current bounds as integers. For example, 13.0..47.0 with
        // "%1 - %2" shows "13 - 47".
        BoldText(
            stringFormat.replace("%1", range.start.toInt().toString()).replace("%2", range.endInclusive.toInt().toString()),
            Modifier.align(Alignment.CenterHorizontally)
        )

        // Each custom thumb has its own interaction source, so each one reacts only to presses and
        // drags on its own end of the slider.
        val startInteractionSource = remember { MutableInteractionSource() }
        val endInteractionSource = remember { MutableInteractionSource() }
        // Used by the two custom thumbs and the custom track. The track colours are also passed to
        // the slider.
        val thumbColors = SliderDefaults.colors(
            thumbColor = colorResource(R.color.white),
            activeTrackColor = colorResource(R.color.black),
            activeTickColor = ComposeColor.Unspecified,
            inactiveTrackColor = colorResource(R.color.lightGrey),
            inactiveTickColor = ComposeColor.Unspecified
        )

        // onValueChange rounds both ends to whole numbers, so 12.6..47.2 becomes 13.0..47.0. steps
        // = last - first - 1 puts a stop on every integer, so 0..100 gives 99 inner steps and 101
        // positions. onValueChangeFinished turns the rounded floats back into an IntRange and is
        // the only place that notifies the caller.
        RangeSlider(
            value = range,
            onValueChange = { newRange: ClosedFloatingPointRange<Float> ->
                range = Math.round(newRange.start).toFloat()..Math.round(newRange.endInclusive).toFloat()
            },
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.small_padding)),
            valueRange = fullRange.first.toFloat()..fullRange.last.toFloat(),
            onValueChangeFinished = {
                onRangeSet(IntRange(range.start.toInt(), range.endInclusive.toInt()))
            },
            colors = SliderDefaults.colors(
                activeTrackColor = colorResource(R.color.black),
                activeTickColor = ComposeColor.Unspecified,
                inactiveTrackColor = colorResource(R.color.lightGrey),
                inactiveTickColor = ComposeColor.Unspecified
            ),
            startInteractionSource = startInteractionSource,
            endInteractionSource = endInteractionSource,
            startThumb = {
                SliderDefaults.Thumb(
                    interactionSource = startInteractionSource,
                    modifier = Modifier.border(BorderStroke(3.dp, colorResource(R.color.black)), CircleShape).size(18.dp),
                    colors = thumbColors,
                    thumbSize = DpSize(18.dp, 18.dp)
                )
            },
            endThumb = {
                SliderDefaults.Thumb(
                    interactionSource = endInteractionSource,
                    modifier = Modifier.border(BorderStroke(3.dp, colorResource(R.color.black)), CircleShape).size(18.dp),
                    colors = thumbColors,
                    thumbSize = DpSize(18.dp, 18.dp)
                )
            },
            track = { rangeSliderState -> SliderDefaults.Track(rangeSliderState = rangeSliderState, colors = thumbColors) },
            steps = fullRange.last - fullRange.first - 1
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
    }
}

/**
 * A 50 dp square with a 2 dp border. The border and text use the primary colour when selected and
 * the outline colour otherwise.
 */
@Composable
fun FilterSizeItem(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier.clickable { onClick() }
            .border(2.dp, if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline)
            .background(MaterialTheme.colorScheme.surface)
            .size(50.dp),
        contentAlignment = Alignment.Center
    ) {
        BoldText(
            text.uppercase(Locale.ROOT),
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
        )
    }
}

/**
 * A text chip. Padding comes last in the modifier chain, so the clickable area, border and
 * background all surround the padded text. minWidth defaults to Dp.Unspecified, which sets no
 * minimum width. The text and border use the primary colour when selected and the outline colour
 * otherwise.
 */
@Composable
fun FilterTextItem(text: String, isSelected: Boolean, minWidth: Dp = Dp.Unspecified, onClick: () -> Unit) {
    BoldText(
        text.uppercase(Locale.ROOT),
        Modifier.widthIn(min = minWidth).clickable { onClick() }
            .border(1.dp, if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline)
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.medium_margin)),
        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
        textAlign = TextAlign.Center
    )
}
