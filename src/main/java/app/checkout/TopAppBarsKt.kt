/*
 * Builds the checkout screens' Material top app bars. Each function hands a title slot and, where
 * present, a back button and actions to TopAppBar, and the caller supplies the strings and the
 * click handlers. DefaultTopAppBar and TitleTopAppBar style their titles identically: uppercased,
 * bold 14sp, centred, and cut with an ellipsis after two lines. LogoTopAppBar shows the logo
 * instead of text.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R

/**
 * Shows an uppercased text title and a back button whose drawable can be replaced through
 * backButtonIcon; returnButtonDescription is the button's accessibility label, and actions
 * defaults to an empty slot.
 */
@androidx.compose.runtime.Composable
public fun DefaultTopAppBar(title: kotlin.String, backButtonIcon: kotlin.Int = R.drawable.ic_chevron_left_black, returnButtonDescription: kotlin.String, onBackButtonClick: () -> kotlin.Unit, actions: @androidx.compose.runtime.Composable() androidx.compose.foundation.layout.RowScope.() -> kotlin.Unit = {}): kotlin.Unit {
    TopAppBar(
        title = {
            Text(
                text = title.uppercase(),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.small_padding)),
                color = MaterialTheme.colors.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle()
            )
        },
        navigationIcon = {
            IconButton(onClick = { onBackButtonClick() }) {
                // The tint is a fixed black rather than a theme colour, so this icon does not
                // follow theme changes the way LogoTopAppBar's icon does.
                Icon(
                    painter = painterResource(backButtonIcon),
                    contentDescription = returnButtonDescription,
                    tint = Color.Black
                )
            }
        },
        actions = actions
    )
}

/**
 * Top app bar showing the app logo as its title and a back button.
 */
@androidx.compose.runtime.Composable
public fun LogoTopAppBar(backButtonContentDescription: kotlin.String, onBackButtonClick: () -> kotlin.Unit): kotlin.Unit {
    // With a null contentDescription the logo is treated as decorative, so only the back button is
    // announced by accessibility services.
    TopAppBar(
        title = {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null
            )
        },
        navigationIcon = {
            IconButton(onClick = { onBackButtonClick() }) {
                // The tint comes from onBackground, so it follows the active theme.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_left_black),
                    contentDescription = backButtonContentDescription,
                    tint = MaterialTheme.colors.onBackground
                )
            }
        }
    )
}

/**
 * Has no navigationIcon, so it offers no back button. Its title styling duplicates
 * DefaultTopAppBar's, so a change to one should be mirrored in the other.
 */
@androidx.compose.runtime.Composable
public fun TitleTopAppBar(title: kotlin.String, actions: @androidx.compose.runtime.Composable() androidx.compose.foundation.layout.RowScope.() -> kotlin.Unit = {}): kotlin.Unit {
    TopAppBar(
        title = {
            Text(
                text = title.uppercase(),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.small_padding)),
                color = MaterialTheme.colors.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle()
            )
        },
        actions = actions
    )
}
