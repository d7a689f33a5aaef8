package app.checkout.di

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R
import e0.g1_2
import x0.y0_2

/**
 * Composable content for an item of the checkout confirmation list.
 */
internal object CheckoutConfirmationComposables {

    /**
     * Full-width 1dp line, inset horizontally by the small padding.
     */
    val contentLambda: @Composable LazyItemScope.() -> Unit = {
        g1_2.a(
            m_2.k(
                m_2.k(
                    p_2.h(
                        p_2.i(
                            Modifier,
                            1.dp,
                        ),
                        0f,
                        1,
                        null,
                    ),
                    dimensionResource(
                        R.dimen.small_padding,
                    ),
                    0f,
                    2,
                    null,
                ).background(
                    y0_2.a().K(),
                ),
                dimensionResource(
                    R.dimen.small_padding,
                ),
                0f,
                2,
                null,
            ).background(
                y0_2.a().T(),
            ),
        )
    }
}
