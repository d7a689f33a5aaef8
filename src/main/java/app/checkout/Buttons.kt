/*
 * Shared button composables for the checkout screens, each wrapping a Material 3 button with a
 * fixed shape and colors taken from the theme or from resources. All but the text button
 * upper-case their label and render it bold at 14 sp. Every label passes an empty TextStyle, so
 * the theme's typography is not applied and only the parameters set on each Text count.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R

/**
 * Filled rectangular button using the inverse surface and inverse-on-surface pair, so it contrasts
 * with the page background.
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
  Button(
    onClick,
    modifier,
    shape = RectangleShape,
    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.inverseSurface)
  ) {
    // Upper-cases the label, so "pay" is shown as "PAY".
    Text(
      text.uppercase(),
      modifier = Modifier.padding(
        dimensionResource(R.dimen.small_padding)
      ),
      color = MaterialTheme.colorScheme.inverseOnSurface,
      fontWeight = FontWeight.Bold,
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
      style = TextStyle()
    )
  }
}

/**
 * Same layout as PrimaryButton, but drawn with the normal surface and on-surface colors instead of
 * the inverse pair.
 */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
  Button(
    onClick,
    modifier,
    shape = RectangleShape,
    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surface)
  ) {
    Text(
      text.uppercase(),
      modifier = Modifier.padding(
        dimensionResource(R.dimen.small_padding)
      ),
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Bold,
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
      style = TextStyle()
    )
  }
}


/**
 * Flat text button that keeps the label's casing and weight as given; only the font size can be
 * changed, defaulting to 12 sp.
 */
@Composable
fun DefaultTextButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  fontSize: TextUnit = 12.sp
) {
  TextButton(
    onClick,
    modifier,
    shape = RectangleShape,
    colors = ButtonDefaults.textButtonColors(),
    content = {
      Text(
        text,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = fontSize,
        style = TextStyle()
      )
    }
  )
}


/**
 * Pill-shaped button whose background comes from a color resource and that shows an image before
 * the upper-cased label.
 */
@Composable
fun FacebookButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
  // RoundedCornerShape(50) rounds each corner by 50 percent of the size, which gives fully round
  // ends, and contentPadding replaces the button's default inner padding.
  Button(
    onClick,
    modifier,
    shape = RoundedCornerShape(50),
    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.facebook)),
    contentPadding = PaddingValues(
      horizontal = dimensionResource(R.dimen.normal_padding),
      vertical = dimensionResource(R.dimen.xsmall_padding)
    )
  ) {
    // Icon followed by the label on a single line
    Row(
      horizontalArrangement = Arrangement.SpaceEvenly,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // contentDescription is null, so accessibility services treat the image as decorative and
      // read only the label.
      Image(
        painter = painterResource(R.drawable.ranybu),
        contentDescription = null
      )
      // The end padding adds space after the label, inside the evenly spaced row.
      Text(
        text.uppercase(),
        color = MaterialTheme.colorScheme.inverseOnSurface,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        modifier = Modifier.padding(
          end = dimensionResource(R.dimen.normal_padding)
        ),
        textAlign = TextAlign.Center,
        style = TextStyle()
      )
    }
  }
}

/**
 * Theme-dependent defaults are read during composition; textColor is only the default for
 * contentColor, which is the value the label uses.
 */
@Composable
fun ColorButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  backgroundColor: Color = MaterialTheme.colorScheme.inverseSurface,
  textColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
  contentColor: Color = textColor
) {
  // The disabled container color equals the enabled one, and the label color is set explicitly, so
  // a disabled button looks the same but ignores clicks.
  Button(
    onClick,
    modifier,
    enabled,
    shape = RectangleShape,
    colors = ButtonDefaults.buttonColors(
      disabledContainerColor = backgroundColor,
      containerColor = backgroundColor
    )
  ) {
    Text(
      text.uppercase(),
      modifier = Modifier.padding(
        dimensionResource(R.dimen.small_padding)
      ),
      color = contentColor,
      fontWeight = FontWeight.Bold,
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
      style = TextStyle()
    )
  }
}
