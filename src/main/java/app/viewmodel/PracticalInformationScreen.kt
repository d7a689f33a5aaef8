/*
 * Draws a screen that lists CMS page keys under a top bar with a back button, and passes a tapped
 * entry's key back to the caller. PracticalInformationScreen takes its state and strings as plain
 * values and holds no state of its own. It places one EntryView per key in cmsPages between two
 * dividers. While the state reports loads in progress, it lays a full-screen progress indicator
 * over the list. Back and entry clicks go only through the supplied callbacks.
 */
package app.viewmodel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.checkout.BlackText
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.FullScreenProgressIndicator
import app.checkout.model.CmsPageKey
import com.laboutiqueofficielle.app.R

@Composable
fun EntryView(
    cmsPageKey: CmsPageKey,
    onCmsPageClick: (CmsPageKey) -> Unit
) {
    // Entries without a name are not shown
    val name = cmsPageKey.name
    if (name != null) {
        // clickable comes first in the chain, so the tap area covers the whole bordered row,
        // including its padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCmsPageClick(cmsPageKey) }
                .background(MaterialTheme.colorScheme.surface)
                .border(BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface))
                .padding(
                    start = dimensionResource(R.dimen.medium_margin),
                    top = dimensionResource(R.dimen.medium_margin),
                    end = dimensionResource(R.dimen.small_margin),
                    bottom = dimensionResource(R.dimen.medium_margin)
                ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the text all the width the arrow leaves, so a long name wraps
            // instead of pushing the arrow off the row.
            BlackText(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )
            // A null description leaves the arrow out of accessibility announcements; the name
            // text already labels the row.
            Image(
                painter = painterResource(R.drawable.ic_keyboard_arrow_right_black),
                contentDescription = null,
                alignment = Alignment.CenterEnd
            )
        }
    }
}

/**
 * The opt-in is needed for consumeWindowInsets.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PracticalInformationScreen(
    practicalInformationState: PracticalInformationState,
    practicalInformationStrings: PracticalInformationStrings,
    onBackButtonClick: () -> Unit,
    onCmsPageClick: (CmsPageKey) -> Unit
) {
    // Consuming the Scaffold padding as insets makes imePadding add only the keyboard height
    // beyond it. For example, with 48dp of bottom padding and a 300dp keyboard, 252dp is added.
    // contentPadding lets the items scroll beneath the bars.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                DefaultTopAppBar(
                    title = practicalInformationStrings.title,
                    returnButtonDescription = practicalInformationStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick
                )
                Divider(Modifier.fillMaxWidth())
            }
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .consumeWindowInsets(paddingValues)
                .imePadding(),
            contentPadding = paddingValues,
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.small_padding)
            )
        ) {
            // The spacedBy gap also separates this divider from the first entry.
            item {
                Divider()
            }

            // Items carry no key, so they are tracked by position. A key with a null name still
            // makes a padded Box with nothing drawn in it.
            items(practicalInformationState.cmsPages) { cmsPage ->
                Box(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.small_padding)
                    )
                ) {
                    EntryView(cmsPage, onCmsPageClick)
                }
            }

            item {
                Divider()
            }
        }

        // loadings counts loads in progress. For example, 2 shows the indicator, and 0 or less
        // hides it. It is emitted after the list, so it draws on top.
        if (practicalInformationState.loadings > 0) {
            FullScreenProgressIndicator()
        }
    }
}
