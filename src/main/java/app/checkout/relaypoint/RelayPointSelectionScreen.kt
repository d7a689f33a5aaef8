/*
 * Renders a relay-point picker made of three parts: a Google Map with one marker per point, a
 * search bar floating over the map, and a bottom sheet that lists the same points as radio rows
 * above a validate button. The caller owns RelayPointSelectionState and the strings. Search,
 * my-location, marker taps, row taps, validate and back are all reported through callbacks; the
 * screen never changes the selection itself. A new state.selectedRelayPoint comes back in and then
 * expands the sheet, pans the camera and scrolls the list to that row. The map's bottom content
 * padding follows the sheet's offset, and a loading overlay covers everything while
 * state.isLoading is true.
 */
package app.checkout.relaypoint

import app.checkout.model.RelayPoint
import app.checkout.BodyText
import app.checkout.BoldText as LabelText
import app.checkout.MessageProgressIndicator as LoadingOverlay
import app.checkout.PrimaryButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.laboutiqueofficielle.app.R
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * BoxWithConstraints exposes the measured maxHeight in pixels, which the padding calculation needs
 * to turn the sheet's offset into a hidden height. The validate callback is only invoked when a
 * point is selected; with no selection a tap on the button does nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RelayPointSelectionScreen(
    state: RelayPointSelectionState,
    strings: RelayPointSelectionStrings,
    onBackButtonClick: () -> Unit,
    onSearchClick: (String) -> Unit,
    onMyLocationClick: () -> Unit,
    onRelayPointSelected: (RelayPoint) -> Unit,
    onValidateClick: (RelayPoint) -> Unit,
) {
    BoxWithConstraints {
        val density = LocalDensity.current
        val configuration = LocalConfiguration.current
        val sheetState = rememberStandardBottomSheetState()
        val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
        val cameraPositionState = rememberCameraPositionState()
        // Caps the sheet content at 45% of the screen height in dp, applied below through
        // heightIn. For example, an 800dp screen gives a 360dp cap, so the list scrolls inside the
        // sheet instead of covering the whole map.
        val sheetMaxHeight = configuration.screenHeightDp * 0.45f
        val maxHeightPx = constraints.maxHeight
        // Height of the screen covered by the bottom sheet, used to keep the map content visible
        val mapBottomPadding by remember(maxHeightPx) {
            derivedStateOf {
                // requireOffset throws while the sheet offset is not yet initialized. The fallback
                // to maxHeightPx then gives a padding of 0. Example: maxHeight 2000px and sheet
                // top at 1400px means 600px hidden, converted to dp. coerceAtLeast keeps the
                // padding non-negative if the offset ever lies past the bottom.
                val sheetOffset = runCatching { sheetState.requireOffset() }.getOrDefault(maxHeightPx.toFloat())
                with(density) { (maxHeightPx - sheetOffset).coerceAtLeast(0f).toDp() }
            }
        }
        // Reading mapBottomPadding inside derivedStateOf tracks its state. The padding follows
        // sheet drags, and the key rebuilds it when the available height changes.
        val mapContentPadding by remember(maxHeightPx) {
            derivedStateOf { PaddingValues(bottom = mapBottomPadding) }
        }
        // Re-runs for each new selection and ignores null. expand() suspends until the sheet
        // animation finishes, so the camera pan starts only after the sheet is fully open and the
        // map padding has grown with it.
        LaunchedEffect(state.selectedRelayPoint) {
            val relayPoint = state.selectedRelayPoint ?: return@LaunchedEffect
            sheetState.expand()
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(LatLng(relayPoint.latitude.toDouble(), relayPoint.longitude.toDouble())))
        }
        // Re-runs for each new user location and ignores null. The sheet drops to its partial
        // height so more of the map shows, and then the camera centres on the location.
        LaunchedEffect(state.userLocation) {
            val location = state.userLocation ?: return@LaunchedEffect
            sheetState.partialExpand()
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(location))
        }
        // Adds the navigation-bar inset to a 48dp strip so the peeking part of the sheet is not
        // hidden behind the system bar. For example, a 24dp inset gives a 72dp peek height.
        val sheetPeekHeight = 48.dp + with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
        BottomSheetScaffold(
            sheetContent = {
                BottomSheetContent(
                    relayPoints = state.relayPoints,
                    selectedRelayPoint = state.selectedRelayPoint,
                    validateButton = strings.validateButton,
                    openingHoursButton = strings.openingHoursButton,
                    openingHoursDialogStrings = strings.openingHoursDialogStrings,
                    modifier = Modifier.heightIn(max = sheetMaxHeight.dp),
                    onRelayPointSelected = onRelayPointSelected,
                    onValidateClick = { state.selectedRelayPoint?.let(onValidateClick) },
                )
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = sheetPeekHeight,
            sheetContainerColor = MaterialTheme.colorScheme.surface,
            topBar = {
                TopAppBar(
                    title = { Text(strings.title) },
                    navigationIcon = {
                        IconButton(onClick = onBackButtonClick) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) { innerPadding ->
            val coroutineScope = rememberCoroutineScope()
            // The Box stacks its children in order, so the search field is drawn on top of the
            // map. innerPadding keeps both below the top app bar.
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
            ) {
                RelayPointsMap(
                    relayPoints = state.relayPoints,
                    selectedRelayPoint = state.selectedRelayPoint,
                    isMyLocationEnabled = state.isLocationPermissionGranted,
                    contentPadding = mapContentPadding,
                    cameraState = cameraPositionState,
                    onRelayPointSelected = onRelayPointSelected,
                )
                // partialExpand is a suspend call and the focus callback is not a coroutine, so it
                // is launched in the remembered scope. The effect is that focusing the search
                // field shrinks the sheet.
                SearchTextField(
                    searchPlaceholder = strings.searchPlaceholder,
                    onFocus = { coroutineScope.launch { sheetState.partialExpand() } },
                    onSearchClick = onSearchClick,
                    onMyLocationClick = onMyLocationClick,
                )
            }
        }
    }
    // Sits outside BoxWithConstraints and is emitted after it, so the overlay is drawn above the
    // whole scaffold, app bar included.
    if (state.isLoading) {
        LoadingOverlay(strings.loadingMessage)
    }
}

/**
 * A BasicTextField wrapped in the Material DecorationBox, with the indicator lines made
 * transparent, so the only visible frame is the Row's rounded surface background. The GPS button
 * on the right stays outside the text field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTextField(
    searchPlaceholder: String,
    onFocus: () -> Unit,
    onSearchClick: (String) -> Unit,
    onMyLocationClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.small_padding))
            .background(
                MaterialTheme.colorScheme.surface,
                RoundedCornerShape(dimensionResource(R.dimen.spacing_two))
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val focusManager = LocalFocusManager.current
        // The same interaction source is given to the field and to DecorationBox so the decoration
        // follows the field's focus and press states.
        val interactionSource = remember { MutableInteractionSource() }
        // The query lives only here and survives configuration changes through rememberSaveable.
        // The caller sees it only when the keyboard Search action fires, not on every keystroke.
        var searchQuery by rememberSaveable { mutableStateOf("") }
        // The Search action passes the query as typed, even when empty, and then clears focus.
        // Because focus is cleared, a later tap on the field is a fresh focus gain and calls
        // onFocus again.
        BasicTextField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // onFocusChanged also fires when focus is lost, so the isFocused check
                        // limits the callback to the moment focus is gained.
                        onFocus()
                    }
                },
            textStyle = TextStyle(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search,
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    onSearchClick(searchQuery)
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = searchQuery,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = { Text(searchPlaceholder) },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.colorScheme.onSurface,
                        unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                        focusedContainerColor = MaterialTheme.colorScheme.surface,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                        cursorColor = MaterialTheme.colorScheme.secondary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                    contentPadding = PaddingValues(
                        horizontal = dimensionResource(R.dimen.normal_padding),
                        vertical = dimensionResource(R.dimen.small_padding),
                    ),
                )
            },
        )
        // The map's own my-location button is turned off in RelayPointsMap, so this button is the
        // screen's way to ask for the user's position. It only reports the click.
        IconButton(onClick = onMyLocationClick) {
            Icon(Icons.Default.GpsFixed, contentDescription = null)
        }
    }
}

/**
 * relayPointList is remembered with relayPoints as its key, so each new list resets it to empty.
 * The LaunchedEffect in the map content then copies the new list in, and the markers are composed
 * from relayPointList, not directly from relayPoints.
 */
@Composable
fun RelayPointsMap(
    relayPoints: List<RelayPoint>,
    selectedRelayPoint: RelayPoint?,
    isMyLocationEnabled: Boolean,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    cameraState: CameraPositionState = rememberCameraPositionState(),
    onRelayPointSelected: (RelayPoint) -> Unit,
) {
    var relayPointList by remember(relayPoints) {
        mutableStateOf(emptyList<RelayPoint>())
    }
    // The built-in map toolbar, my-location button and zoom controls are all disabled. The
    // location dot is shown only when the caller says permission is granted. contentPadding moves
    // the camera's centre above the area covered by the sheet.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraState,
        properties = MapProperties(isMyLocationEnabled = isMyLocationEnabled),
        uiSettings = MapUiSettings(
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            zoomControlsEnabled = false,
        ),
        contentPadding = contentPadding,
    ) {
        // A marker counts as selected when it equals selectedRelayPoint under RelayPoint's equals,
        // the same comparison the list rows use.
        relayPointList.forEach { relayPoint ->
            RelayPointMarker(
                relayPoint.id,
                relayPoint.latitude.toDouble(),
                relayPoint.longitude.toDouble(),
                relayPoint == selectedRelayPoint,
            ) {
                // Only reports the tap. The marker turns selected once the caller passes the point
                // back as selectedRelayPoint.
                onRelayPointSelected(relayPoint)
            }
        }
        // Runs inside the map content once per new relayPoints value and publishes it into
        // relayPointList. That state write recomposes the content with the markers.
        LaunchedEffect(relayPoints) {
            relayPointList = relayPoints
        }
    }
}

/**
 * id, coordinates and selected are passed as keys to MarkerComposable, which renders its content
 * into a bitmap. Because selected is one of the keys, changing the selection redraws the icon
 * between the normal and selected drawables. rememberMarkerState is keyed by id so each point
 * keeps its own marker state.
 */
@Composable
fun RelayPointMarker(
    id: String,
    latitude: Double,
    longitude: Double,
    selected: Boolean,
    onClick: () -> Unit,
) {
    MarkerComposable(
        id, latitude, longitude, selected,
        state = rememberMarkerState(key = id, position = LatLng(latitude, longitude)),
        onClick = {
            onClick()
            true
        },
    ) {
        Image(
            painterResource(if (selected) R.drawable.ic_relay_point_marker_selected else R.drawable.ic_relay_point_marker),
            contentDescription = null,
        )
    }
}

@Composable
fun BottomSheetContent(
    relayPoints: List<RelayPoint>,
    selectedRelayPoint: RelayPoint?,
    validateButton: String,
    openingHoursButton: String,
    openingHoursDialogStrings: OpeningHoursDialogStrings,
    modifier: Modifier = Modifier,
    onRelayPointSelected: (RelayPoint) -> Unit,
    onValidateClick: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Scrolls the list to the selected row whenever the selection changes, whether it came from a
    // marker or a row. indexOf uses equals: selecting the third point gives index 2 and scrolls
    // item 2 to the top. A null selection, or one not in the list, gives -1 and no scroll.
    LaunchedEffect(selectedRelayPoint) {
        val index = relayPoints.indexOf(selectedRelayPoint)
        if (index != -1) {
            listState.animateScrollToItem(index)
        }
    }

    // The caller's modifier carries the height cap. weight(1f) on the LazyColumn gives the list
    // only the space left under that cap, so the validate button stays visible below a scrolling
    // list.
    Column(modifier = modifier
        .fillMaxWidth()
    ) {
        // Modifier order matters here: padding comes before background, so the 1dp grey line is
        // inset from both sides instead of spanning the full width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = dimensionResource(R.dimen.normal_padding))
                .background(colorResource(R.color.lightGrey))
        )
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState,
        ) {
            items(relayPoints) { relayPoint ->
                RelayPointItem(
                    relayPoint = relayPoint,
                    selected = relayPoint == selectedRelayPoint,
                    openingHoursButton = openingHoursButton,
                    openingHoursDialogStrings = openingHoursDialogStrings,
                    onClick = { onRelayPointSelected(relayPoint) },
                )
            }
        }
        PrimaryButton(
            text = validateButton,
            onClick = onValidateClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The whole Column is one selectable with the radio role, so a tap anywhere on the row reports the
 * point. The RadioButton has a null onClick, which makes it display-only. dialogOpen is saveable
 * state kept per row.
 */
@Composable
fun RelayPointItem(relayPoint: RelayPoint, selected: Boolean, openingHoursButton: String, openingHoursDialogStrings: OpeningHoursDialogStrings, onClick: () -> Unit) {
    var dialogOpen by rememberSaveable { mutableStateOf(false) }
    Column(modifier = Modifier
        .fillMaxWidth()
        .selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
    ) {
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.normal_padding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.primary,
                    unselectedColor = MaterialTheme.colorScheme.primary,
                ),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                ) {
                    LabelText(
                        text = relayPoint.name.uppercase(),
                        modifier = Modifier.weight(1f),
                        fontSize = 12.sp,
                    )
                    // Divides distance by 1000 and prints one decimal in the device locale. For
                    // example, 1530 gives 1.53, shown as "1.5 km", or "1,5 km" in a locale that
                    // uses a comma.
                    LabelText(
                        text = String.format(Locale.getDefault(), "%.01f km", relayPoint.distance / 1000f),
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 12.sp,
                        maxLines = 1,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // Builds a two-line address: the street on the first line, then zip code,
                    // city, a dash and the country code on the second.
                    BodyText(
                        text = String.format(Locale.getDefault(), "%s\n%s %s - %s", relayPoint.street, relayPoint.zipCode, relayPoint.city, relayPoint.countryCode),
                        modifier = Modifier.weight(1f),
                        fontSize = 12.sp,
                    )
                    // This clickable sits inside the row's selectable and is the innermost
                    // handler, so a tap on the label opens the dialog without selecting the row.
                    LabelText(
                        text = openingHoursButton,
                        modifier = Modifier.clickable { dialogOpen = true },
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 11.sp,
                        textDecoration = TextDecoration.Underline,
                        maxLines = 1,
                    )
                }
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = dimensionResource(R.dimen.normal_padding))
                .background(colorResource(R.color.lightGrey))
        )
    }
    // The dialog is emitted after the row, in the same item, and closes by resetting dialogOpen
    // from its dismiss callback.
    if (dialogOpen) {
        OpeningHoursDialog(openingHoursDialogStrings, relayPoint) { dialogOpen = false }
    }
}

/**
 * Shows one row per schedule entry, in list order, with the day label on the left and the hours on
 * the right; null hours show as blank. The bottom button only dismisses. Tapping outside or
 * pressing back also dismisses, through the Dialog's onDismissRequest.
 */
@Composable
fun OpeningHoursDialog(strings: OpeningHoursDialogStrings, relayPoint: RelayPoint, onDismissRequest: () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.spacing_one)),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.normal_padding)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
            ) {
                Text(strings.title)
                relayPoint.schedules.forEach { openingHours ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            selectOpeningHoursString(strings, openingHours.day),
                            modifier = Modifier.weight(1f),
                        )
                        Text(openingHours.hours ?: "")
                    }
                }
                PrimaryButton(
                    text = strings.validateButton,
                    onClick = onDismissRequest,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Maps java.util.Calendar day constants, where SUNDAY is 1 and SATURDAY is 7, to localized labels.
 * For example, 2 gives mondayLabel. Any value outside 1 to 7, such as 0 or 8, gives an empty
 * string, so that schedule row shows no day label.
 */
internal fun selectOpeningHoursString(strings: OpeningHoursDialogStrings, dayOfWeek: Int): String {
    return when (dayOfWeek) {
        Calendar.MONDAY -> strings.mondayLabel
        Calendar.TUESDAY -> strings.tuesdayLabel
        Calendar.WEDNESDAY -> strings.wednesdayLabel
        Calendar.THURSDAY -> strings.thursdayLabel
        Calendar.FRIDAY -> strings.fridayLabel
        Calendar.SATURDAY -> strings.saturdayLabel
        Calendar.SUNDAY -> strings.sundayLabel
        else -> ""
    }
}
