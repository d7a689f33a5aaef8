/*
 * Holds two composable lambdas for the product-detail UI: a one-dp separator for an
 * AnimatedVisibility content scope and a progress row for a lazy list.
 */
package app.productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R

/**
 * Because these are vals on an object, each lambda is created once and the same instance is reused
 * everywhere. In loadingItem, background comes before padding, so the surface colour also fills
 * the bottom padding below the indicator.
 */
internal object CrossSellingComposableSingletons {
    // 1dp full-width separator line
    val separatorLine: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
        )
    }
    // Loading indicator shown as a list item
    val loadingItem: @Composable (LazyItemScope.() -> Unit) = {
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(bottom = dimensionResource(R.dimen.small_padding))
        )
    }
}
