/*
 * Draws a horizontal group of radio options from a map of label to enabled flag. The caller
 * controls the selection: each label is compared with selectedOption, and a tap on an enabled row
 * only reports that label through onOptionSelected. The new choice appears only once the caller
 * passes it back as selectedOption. Options show in the map's key order, which for mapOf is
 * insertion order.
 */
package app.checkout

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import java.util.Locale

@Composable
fun RowRadioButtons(
  modifier: Modifier = Modifier,
  options: Map<String, Boolean>,
  selectedOption: String,
  onOptionSelected: (String) -> Unit
) {
  Row(
    modifier = modifier.selectableGroup()
  ) {
    for (label in options.keys) {
      // Despite its name, this flag means "selected"; if selectedOption matches no key, every
      // button shows unselected.
      val selectable = label == selectedOption
      // The key comes from the same map and the values are non-null Booleans, so this lookup
      // cannot fail.
      val enabled = options[label]!!
      // The whole row, button plus text, is the tap target, and Role.RadioButton within
      // selectableGroup exposes the rows to accessibility as one radio group.
      Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
          .selectable(
            selected = selectable,
            enabled = enabled,
            role = Role.RadioButton,
            onClick = { onOptionSelected(label) }
          )
          .padding(
            horizontal = dimensionResource(id = R.dimen.small_padding)
          )
      ) {
        // With a null onClick the button handles no taps itself, so each tap is handled once, by
        // the row's selectable modifier.
        RadioButton(
          selected = selectable,
          onClick = null,
          enabled = enabled,
          colors = RadioButtonDefaults.colors(
            selectedColor = MaterialTheme.colorScheme.onSurface,
            unselectedColor = MaterialTheme.colorScheme.onSurface,
            disabledSelectedColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),
            disabledUnselectedColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
          ),
          modifier = Modifier
        )
        // Disabled labels get the same 40% onSurface tint as the disabled radio colors above.
        val textColor = if (enabled) {
          MaterialTheme.colorScheme.onBackground
        } else {
          MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        }
        // Locale.ROOT keeps the result the same on every device locale, so "Standard" always shows
        // as "STANDARD", while the callback still receives the original label.
        val text = label.uppercase(Locale.ROOT)
        Text(
          text = text,
          color = textColor,
          fontSize = 14.sp,
          style = TextStyle(),
          modifier = Modifier
            .padding(
              dimensionResource(id = R.dimen.small_padding)
            )
        )
      }
    }
  }
}
