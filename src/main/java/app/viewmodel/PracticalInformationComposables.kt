/*
 * Holds reusable composable lambdas. Two identical ones draw a padded Divider inside a lazy list
 * item. The third renders PracticalInformationScreen with one sample CMS page, fixed French
 * strings and no-op click handlers.
 */
package app.viewmodel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.checkout.model.CmsPageKey
import com.laboutiqueofficielle.app.R
import app.checkout.Divider

internal object PracticalInformationComposables {

    /**
     * The padding comes from the small_padding dimension resource, so it is resolved during
     * composition.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Divider(modifier = Modifier.padding(dimensionResource(R.dimen.small_padding)))
    }

    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Divider(modifier = Modifier.padding(dimensionResource(R.dimen.small_padding)))
    }

    /**
     * Both callbacks are empty, so back and page clicks do nothing in this rendering.
     */
    val lambda3: @Composable () -> Unit = {
        PracticalInformationScreen(
            practicalInformationState = PracticalInformationState(
                cmsPages = listOf(
                    CmsPageKey(key = "key", name = "Page name")
                )
            ),
            practicalInformationStrings = PracticalInformationStrings(
                title = "Infos pratiques",
                returnButtonDescription = "Retour"
            ),
            onBackButtonClick = {}, onCmsPageClick = {}
        )
    }
}
