/*
 * Shows a searchable, grouped checklist of filter values with a back button and a validate button.
 * The caller owns all selection data in filterState and receives every change through the
 * callbacks, so a checkbox only changes when the caller passes new state back. The search query is
 * the only state the screen keeps itself. The list and the button label are both derived from
 * filterState on each recomposition.
 */
package app.filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.checkout.BoldText
import app.checkout.ColorButton
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.LeftCheckbox
import app.checkout.SearchTextField
import com.laboutiqueofficielle.app.R

/**
 * stickyHeader needs ExperimentalFoundationApi and consumeWindowInsets needs
 * ExperimentalLayoutApi.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun FilterListScreen(
    filterState: FilterState,
    filterListStrings: FilterListStrings,

    onBackButtonClick: () -> Unit,
    onItemClick: (String, FilterListItemState, Boolean) -> Unit,
    onValidateButtonClick: () -> Unit
) {
    // In the content, consumeWindowInsets(innerPadding) comes before imePadding, so the keyboard
    // inset is not added on top of the bottom padding the Scaffold already applies.
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // This is a plain text substitution, not a format call: a title of "Choose %1"
                // with a list type of "Sizes" becomes "Choose Sizes".
                DefaultTopAppBar(
                    title = filterListStrings.title.replace("%1", filterState.shelveListType),
                    returnButtonDescription = filterListStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick,
                )

                Divider(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.surface
                )
                .consumeWindowInsets(innerPadding)
                .imePadding()
                .padding(innerPadding)
                .focusable()
        ) {
            // rememberSaveable keeps the query across configuration changes. While the query is
            // empty, contains("") is true for every name, so every item is shown.
            val query = rememberSaveable { mutableStateOf("") }
            SearchTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.small_padding)),
                label = filterState.shelveListType,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done
                )
            )

            // weight(1f) gives the list all the height the search field and button leave, which
            // keeps the button pinned at the bottom.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Groups are emitted in the map's iteration order. Each key is both the header
                // text and the group id passed to onItemClick.
                filterState.shelveList.forEach { group ->
                    val nameSelector = group.key
                    val items = group.value

                    // Section headers are only shown while no search query is entered
                    if (query.value.isEmpty()) {
                        stickyHeader {
                            FilterListHeader(nameSelector)
                        }
                    }

                    // Matching is case-insensitive and can hit anywhere in the name, so "bl"
                    // matches both "Blue" and "Noble". A group with no matches adds no rows.
                    val filteredItems = items.filter { it.shelve.name.contains(query.value, ignoreCase = true) }
                    // With key = null, rows are identified by position, so filtering shifts which
                    // row holds which item.
                    items(
                        count = filteredItems.size,
                        key = null,
                        contentType = { null }
                    ) { index ->
                        val item = filteredItems[index]
                        // The click sends the group key, the item as rendered, and the requested
                        // checked value, and leaves the change to the caller.
                        FilterListItem(
                            text = item.shelve.name,
                            selected = item.isSelected,
                            onCheckedChange = {
                                onItemClick(nameSelector, item, it)
                            }
                        )
                    }
                }
            }

            val validateButtonFormat = filterListStrings.validateButtonFormat
            // %1 counts selected items across all groups, ignoring "all" entries. For example,
            // selections [All, Red] and [Blue] give 2.
            val buttonTitle = validateButtonFormat
                .replace(
                    "%1", filterState.shelveList.values.flatten().count { !it.shelve.isAll && it.isSelected }.toString()
                )
                .replace(
                    "%2", filterState.shelveListType
                )

            // The click carries no data; the caller applies its own current state.
            ColorButton(
                text = buttonTitle,
                onClick = onValidateButtonClick,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = MaterialTheme.colorScheme.inverseSurface,
                textColor = colorResource(R.color.inversePrimaryText)
            )
        }
    }
}

@Composable
fun FilterListHeader(text: String) {
    // The outer surface background keeps the sticky header opaque over rows scrolling beneath it.
    // The grey band is inset by normal_padding on each side, and the text is inset by
    // normal_padding again inside that band.
    BoldText(
        text = text.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surface
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.normal_padding),
                vertical = 0.dp
            )
            .background(
                color = colorResource(id = R.color.darkerGrey)
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.normal_padding),
                vertical = 0.dp
            ),
        color = MaterialTheme.colorScheme.inverseOnSurface
    )
}

@Composable
fun FilterListItem(
    text: String,
    selected: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column {
        LeftCheckbox(
            text = text,
            checked = selected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding)),
            onCheckedChange = onCheckedChange,
        )

        // Padding comes before background, so the 1dp divider is drawn inset by normal_padding on
        // each side rather than across the full width.
        Spacer(
            Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.normal_padding),
                    vertical = 0.dp
                )
                .background(colorResource(id = R.color.dividerShelve))
        )
    }
}
