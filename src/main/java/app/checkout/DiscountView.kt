package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import app.checkout.model.BasketDiscount
import com.laboutiqueofficielle.app.R
import java.text.NumberFormat
import java.util.Locale

/**
 * The promo code of an order: the title, then "promoCode" with its %1 replaced by the code, and
 * the amount taken off when the discount carries one.
 */
@Composable
fun DiscountView(
    discount: BasketDiscount,
    title: String,
    promoCode: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        BoldText(
            text = title.uppercase(),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.normal_padding)),
            fontSize = 13.sp
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BodyText(text = promoCode.replace("%1", discount.code), fontSize = 13.sp)
            Spacer(modifier = Modifier.weight(1f))
            // Prices of the kit are shown in euros, as in the product views.
            discount.discount?.let {
                BoldText(
                    text = "- " + NumberFormat.getCurrencyInstance(Locale.FRANCE).format(it),
                    color = colorResource(R.color.okGreen)
                )
            }
        }
    }
}
