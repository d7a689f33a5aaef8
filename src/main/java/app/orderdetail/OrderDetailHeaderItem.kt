/*
 * Draws a section header cell: the return title in upper case, above a full-width divider.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.checkout.BlackText
import com.laboutiqueofficielle.app.R

class OrderDetailHeaderItem(private val strings: OrderDetailStrings) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Kotlin's uppercase() is locale-invariant, so the title renders in capitals whatever
        // casing the string uses.
        val title = strings.returnTitle.uppercase()
        // The first horizontal padding sits outside the background, leaving the cell inset from
        // the list edges. The second padding spaces the text and divider inside the coloured area,
        // and spacedBy puts a small gap between the title and the divider.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.small_padding))
                .background(MaterialTheme.colors.background)
                .padding(dimensionResource(R.dimen.normal_padding)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
            horizontalAlignment = Alignment.Start
        ) {
            BlackText(
                text = title,
                fontSize = 13.sp
            )
            Divider(modifier = Modifier.fillMaxWidth())
        }
    }
}
