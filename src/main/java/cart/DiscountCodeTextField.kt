/*
 * Renders the trailing submit control of a discount code field: a thin vertical divider, then the
 * uppercased label as clickable bold text. Clicking passes the stored code to onSubmit and then
 * hides the software keyboard when a controller was given.
 */
package cart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.laboutiqueofficielle.app.R

import app.checkout.BoldText

class DiscountCodeTextField(
    private val label: String,
    private val onSubmit: (String) -> Unit,
    private val code: String,
    private val onDone: SoftwareKeyboardController?
) {
    @Composable
    fun DiscountCodeContent() {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .width(1.dp)
                    .height(24.dp)
                    .background(colorResource(R.color.lightGrey))
            )
            BoldText(
                text = label.uppercase(),
                modifier = Modifier
                    .clickable {
                        // The code is a constructor value, so the click submits the text given
                        // when this instance was built, not any later input.
                        onSubmit.invoke(code)
                        // With a null controller the keyboard is left as it is; submission has
                        // already happened either way.
                        onDone?.hide()
                    }
                    .padding(dimensionResource(R.dimen.small_padding))
            )
        }
    }
}
