/*
 * Holds reusable composable lambdas. Two of them are lazy-list item spacers whose height is
 * small_padding, and the third renders a StoreSelectionScreen with a default StoreSelectionState,
 * fixed French strings and callbacks that do nothing.
 */
package app.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.laboutiqueofficielle.app.R
import androidx.compose.foundation.layout.height

/**
 * Composable lambdas used by the [StoreSelectionScreen] composables.
 */
object ComposableSingletons {
    /**
     * This lambda is typed on LazyItemScope, so it can be passed as an item's content, and its
     * height is resolved from the dimension resource each time it is composed.
     */
    val spacerItemOne: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
    }

    /**
     * This lambda is built the same way as spacerItemOne and gives the same small_padding gap.
     */
    val spacerItemTwo: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
    }

    /**
     * Store clicks and back presses have no effect here, because both callbacks are empty lambdas.
     */
    val confirmDialogLambda: @Composable () -> Unit = {
        StoreSelectionScreen(
            storeSelectionState = StoreSelectionState(),
            storeSelectionStrings = StoreSelectionStrings("Pays", "Retour", "Êtes-vous sûr de vouloir changer de store?", "Oui", "Non"),
            onStoreClick = { },
            onBackButtonClick = { }
        )
    }
}
