package app.checkout.di

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R
import androidx.compose.material3.MaterialTheme

/**
 * Composable content for an item of the checkout confirmation list.
 */
internal object CheckoutConfirmationComposables {

    /**
     * Full-width 1dp line, inset horizontally by the small padding.
     */
    val contentLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.small_padding))
                .background(MaterialTheme.colorScheme.outlineVariant),
        )
    }
}
