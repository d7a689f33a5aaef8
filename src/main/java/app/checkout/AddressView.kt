/*
 * Renders a checkout address card from optional fields: each non-empty field gets its own text
 * line, with an optional header button and an optional checkbox at the bottom. Accessibility reads
 * the card as one comma-joined description, with the children's own semantics cleared.
 */
package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R

@Composable
fun AddressView(
    modifier: Modifier = Modifier,
    name: String? = null,
    addressLine1: String? = null,
    addressLine2: String? = null,
    postcode: String? = null,
    city: String? = null,
    country: String? = null,
    phone: String? = null,
    buttonText: String? = null,
    onButtonClick: () -> Unit = { },
    checkboxLabel: String? = null,
    isChecked: Boolean = false,
    isActive: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    // Null fields become empty strings but their separators stay, so with only city "Paris" set
    // this reads ", , , Paris, , " (the postcode slot leaves a space before Paris).
    val address =
        "${name ?: ""}, ${addressLine1 ?: ""}, ${addressLine2 ?: ""}, ${postcode ?: ""} ${city ?: ""}, ${country ?: ""}, ${phone ?: ""}"
    // With a button in the header row the top padding is 0 dp; with no button text it is
    // normal_padding.
    val topPadding =
        if (buttonText.isNullOrEmpty()) { dimensionResource(R.dimen.normal_padding) } else 0.dp
    Column(
        modifier = modifier
            .padding(
                start = dimensionResource(R.dimen.normal_padding),
                top = topPadding,
                end = dimensionResource(R.dimen.normal_padding),
                bottom = dimensionResource(R.dimen.normal_padding)
            )
            // The whole address is read out as a single description
            .clearAndSetSemantics { contentDescription = address },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only null or "" are skipped; a string of spaces still takes up a line.
            if (name.isNullOrEmpty().not()) {
                // Weight 1f gives the name all the width the button leaves, pushing the button to
                // the row's end; with no name the button sits at the start.
                BoldText(
                    text = name.toString(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = dimensionResource(R.dimen.small_padding))
                        .clearAndSetSemantics { }
                )
            }

            if (buttonText.isNullOrEmpty().not()) {
                DefaultTextButton(
                    text = buttonText.toString().uppercase(),
                    onClick = onButtonClick,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.small_padding),
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                )
            }
        }
        // Here and below, text children clear their semantics so the screen reader does not read
        // them again after the card's description.
        if (addressLine1.isNullOrEmpty().not()) {
            BodyText(
                text = addressLine1.toString(),
                modifier = Modifier.clearAndSetSemantics { }
            )
        }

        if (addressLine2.isNullOrEmpty().not()) {
            BodyText(
                text = addressLine2.toString(),
                modifier = Modifier.clearAndSetSemantics { }
            )
        }

        // This line appears if any one of the three is non-empty, and missing parts become empty,
        // so only country "France" gives "  - France".
        if (postcode.isNullOrEmpty().not() || city.isNullOrEmpty()
                .not() || country.isNullOrEmpty().not()
        ) {
            BodyText(
                text = "${postcode ?: ""} ${city ?: ""} - ${country ?: ""}",
                modifier = Modifier.clearAndSetSemantics { }
            )
        }

        if (phone.isNullOrEmpty().not()) {
            // The spacer sits inside the phone check, so with no phone there is no gap.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_padding)))
            BodyText(
                text = "T. $phone",
                modifier = Modifier.clearAndSetSemantics { }
            )
        }
        if (checkboxLabel.isNullOrEmpty().not()) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_padding)))
            // In a Column, weight takes the height left over, pushing the checkbox down when the
            // column is taller than its content.
            Spacer(modifier = Modifier.weight(1f))
            CheckboxWithLabel(
                content = checkboxLabel.toString(),
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                isActive = isActive
            )
        }
    }
}
