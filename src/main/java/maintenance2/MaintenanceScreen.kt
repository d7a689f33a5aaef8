/*
 * Renders a full-width, vertically scrolling maintenance page from a MaintenanceStrings value. The
 * page shows an icon, the title in capitals, a large subtitle, an illustration and a closing
 * message, all centred horizontally. The texts arrive ready-made, and the screen loads nothing and
 * holds no state of its own, so the caller decides when it is shown and which strings appear.
 */
package maintenance2

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.BodyText
import app.checkout.BoldText

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MaintenanceScreen(strings: MaintenanceStrings) {
    // Scaffold supplies paddingValues for the system bars. consumeWindowInsets runs before
    // imePadding so that the keyboard inset is reduced by what paddingValues already covers, which
    // avoids adding that space twice. verticalScroll comes before both padding modifiers, so the
    // padding sits inside the scrolled content and scrolls with it.
    Scaffold { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.background)
                .consumeWindowInsets(paddingValues)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues = paddingValues)
                .padding(dimensionResource(R.dimen.normal_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.weight(1f))

            // Both images pass a null contentDescription, so accessibility services treat them as
            // decorative and skip them.
            Image(
                painter = painterResource(id = R.drawable.icn_maintenance),
                contentDescription = null,
                modifier = Modifier.size(size = 72.dp)
            )
            Spacer(Modifier.size(dimensionResource(R.dimen.xlarge_margin)))
            // Kotlin's uppercase() does not depend on the device locale, so a title such as
            // "maintenance" shows as "MAINTENANCE" in any language setting.
            BodyText(
                text = strings.title.uppercase(),
                color = colorResource(R.color.primary),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // At 40sp the subtitle is the headline, much larger than the 14sp title above it.
            BoldText(
                text = strings.subtitle,
                color = colorResource(R.color.darkerGrey),
                fontSize = 40.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.size(dimensionResource(R.dimen.medium_margin)))

            // The illustration is drawn at 200dp, against the 72dp icon at the top.
            Image(
                painter = painterResource(id = R.drawable.img_maintenance),
                contentDescription = null,
                modifier = Modifier.size(size = 200.dp)
            )

            Spacer(Modifier.size(dimensionResource(R.dimen.xlarge_margin)))
            // The message closes the page in 16sp grey. It has no uppercase or weight change, so
            // it reads as body text.
            BodyText(
                text = strings.message,
                fontSize = 16.sp,
                color = colorResource(R.color.darkerGrey),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.weight(2f))
        }
    }
}
