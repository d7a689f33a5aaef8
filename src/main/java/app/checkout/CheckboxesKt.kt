package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import com.laboutiqueofficielle.app.R

/**
 * Checkbox on the left with its text on the right; the whole row toggles the value.
 * If [isError] is set, the box and the text are drawn in [MaterialTheme.colors.error].
 */
@androidx.compose.runtime.Composable
public fun LeftCheckbox(modifier: androidx.compose.ui.Modifier = Modifier, text: kotlin.String, checked: kotlin.Boolean = false, onCheckedChange: (kotlin.Boolean) -> kotlin.Unit, isError: kotlin.Boolean = false): kotlin.Unit {
    // toggleable comes before padding, so taps on the padded area also toggle the value.
    // Accessibility services announce the whole row as a checkbox.
    Row(
        modifier = modifier
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange)
            .padding(dimensionResource(R.dimen.small_padding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange is null, so the box has no click handler of its own. The row's
        // toggleable is the one tap target and the one node that accessibility services see.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.secondary,
                uncheckedColor = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.onSurface,
                checkmarkColor = MaterialTheme.colors.surface
            )
        )
        // The text follows the same isError switch as the box, so both turn to the error colour
        // together.
        BodyText(
            text = text,
            color = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.onBackground
        )
    }
}

/**
 * Checkbox with its label on the right, the whole row toggling the value. An active box shows
 * the value in force (for instance the default address) and can't be changed from here.
 */
@androidx.compose.runtime.Composable
public fun CheckboxWithLabel(modifier: androidx.compose.ui.Modifier = Modifier, content: kotlin.String, isActive: kotlin.Boolean = false, checked: kotlin.Boolean, onCheckedChange: (kotlin.Boolean) -> kotlin.Unit): kotlin.Unit {
    Row(
        modifier = modifier
            .toggleable(value = checked, enabled = !isActive, role = Role.Checkbox, onValueChange = onCheckedChange)
            .padding(vertical = dimensionResource(R.dimen.small_padding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            enabled = !isActive,
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.secondary,
                uncheckedColor = MaterialTheme.colors.onSurface,
                checkmarkColor = MaterialTheme.colors.surface
            )
        )
        BodyText(text = content, color = MaterialTheme.colors.onBackground)
    }
}
