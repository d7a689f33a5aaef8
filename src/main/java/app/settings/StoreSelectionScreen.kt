/*
 * Shows a list of stores to pick from, with a confirmation dialog between a tap and the caller's
 * onStoreClick callback. StoreSelectionScreen lays out a top bar and a LazyColumn of StoreItemView
 * rows. A tap records the tapped store in saveable state and opens the dialog. The dialog's
 * callbacks decide whether that store reaches onStoreClick, and each one clears it and closes the
 * dialog. While the state's count is above zero, a full-screen progress indicator is composed
 * after the list.
 */
package app.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.checkout.BlackText
import app.checkout.DefaultTopAppBar
import app.checkout.FullScreenProgressIndicator
import app.checkout.Divider as Separator
import app.checkout.YesNoDialog
import app.checkout.model.StoreUi
import com.laboutiqueofficielle.app.R

/**
 * One tappable row per store. The isSelected flag alone drives both the primary-colored outline
 * and the trailing check icon.
 */
@Composable
fun StoreItemView(
    store: StoreUi,
    onStoreClick: (store: StoreUi) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onStoreClick(store) })
            .background(MaterialTheme.colorScheme.surface)
            .let {
                // The border comes before the padding in the chain, so it outlines the row's outer
                // edge with the padding inside it. An unselected row gets no border at all, not a
                // transparent one.
                if (store.isSelected) it.border(BorderStroke(1.dp, MaterialTheme.colorScheme.primary))
                else it
            }
            .padding(
                start = dimensionResource(id = R.dimen.medium_margin),
                top = dimensionResource(id = R.dimen.medium_margin),
                end = dimensionResource(id = R.dimen.small_margin),
                bottom = dimensionResource(id = R.dimen.medium_margin)
            ),
    ) {
        // Weight 1f gives the name all the width the icon does not use, so the icon stays at the
        // end of the row.
        BlackText(
            text = store.displayName,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
        )

        if (store.isSelected) {
            // contentDescription is null, so accessibility services get no separate label for the
            // check mark.
            Icon(
                painter = painterResource(id = R.drawable.ic_check_green),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * Holds no store data of its own. Stores and the loading count come from storeSelectionState, and
 * a choice leaves this screen only through onStoreClick after the dialog step.
 */
@Composable
fun StoreSelectionScreen(
    storeSelectionState: StoreSelectionState,
    storeSelectionStrings: StoreSelectionStrings,
    onBackButtonClick: () -> Unit,
    onStoreClick: (store: StoreUi) -> Unit
) {
    // The Scaffold padding is both consumed as window insets and passed as contentPadding. That
    // way imePadding adds only keyboard space beyond what the scaffold already reserves.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                DefaultTopAppBar(
                    title = storeSelectionStrings.title,
                    returnButtonDescription = storeSelectionStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick
                )
                // Separator is the checkout Divider under an import alias.
                Separator(modifier = Modifier.fillMaxWidth())
            }
        },
        content = { padding ->
            var showDialog by rememberSaveable { mutableStateOf(false) }
            var store by rememberSaveable { mutableStateOf<StoreUi?>(null) }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .consumeWindowInsets(padding)
                    .imePadding(),
                contentPadding = padding,
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = R.dimen.small_padding)
                )
            ) {
                // Empty items so the arrangement's spacing also appears before the first and after the last store
                item { Spacer(modifier = Modifier) }

                // Each row gets horizontal padding only, because the vertical gaps come from the
                // column's spacedBy arrangement.
                items(storeSelectionState.stores) { result ->
                    Box(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.small_padding),
                                vertical = 0.dp
                            )

                    ) {
                        // A tap does not select the store yet. The store is kept in saveable state
                        // next to showDialog, so the pending choice and the open dialog survive
                        // recreation.
                        StoreItemView(store = result, onStoreClick = { val storeValue = it
                        store = storeValue
                        showDialog = true
                        }
                        )

                    }
                }

                item { Spacer(modifier = Modifier) }
            }

            if (showDialog) {
                // Only onSecondaryClick passes the pending store to onStoreClick; onPrimaryClick
                // and onDismiss drop it. All three reset store to null and showDialog to false, so
                // the next tap starts fresh. If store is null, onSecondaryClick forwards nothing.
                YesNoDialog(
                    title = storeSelectionStrings.title,
                    message = storeSelectionStrings.dialogMessage,
                    yesText = storeSelectionStrings.dialogConfirm,
                    noText = storeSelectionStrings.dialogCancel,
                    onPrimaryClick = {
                        store = null
                        showDialog = false
                    },
                    onSecondaryClick = {
                        store?.let { onStoreClick.invoke(it) }
                        store = null
                        showDialog = false
                    },
                    onDismiss = {
                        store = null
                        showDialog = false
                    }
                )
            }

            if (storeSelectionState.count > 0) FullScreenProgressIndicator()
        }
    )
}
