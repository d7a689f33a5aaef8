package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.checkout.BlackText
import app.checkout.BodyText
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.FullScreenProgressIndicator
import app.checkout.SwitchWithLabel as SettingsSwitch
import com.laboutiqueofficielle.app.R

/**
 * This file contains all the components needed for the [SettingsScreen] screen.
 */

/** A clickable row showing the country selection title, the selected country and an arrow. */
@Composable
public fun CountrySelectionView(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    onCountrySelectionClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is also part of the touch target.
    Row(
        modifier =
            modifier
                .clickable { onCountrySelectionClick() }
                .padding(all = dimensionResource(R.dimen.small_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight takes all free width, pushing the subtitle and arrow to the end of the row.
        BlackText(
            text = title,
            modifier = Modifier.weight(1f),
        )
        // A null subtitle shows as empty text, so the title and arrow keep their places.
        BodyText(text = subtitle ?: "")
        // The arrow is decorative; the title text already describes the row.
        Image(
            painter = painterResource(R.drawable.ic_keyboard_arrow_right_black),
            contentDescription = null
        )
    }
}

/**
 * Displays the settings screen.
 *
 * @param settingsState The state that this screen represents.
 * @param settingsStrings The strings that will be displayed on the settings page.
 * @param onBackButtonClick Called when the user asks to go back to the previous screen.
 * @param onNewsletterSubscriptionChange Called when the user changes the newsletter subscription
 * status using the suitable switch.
 * @param onNotificationsEnabledChange Called when the user changes the notifications switch.
 * @param onCountrySelectionClick Called when the user clicks on the country selection area.
 */
@Composable
public fun SettingsScreen(
    settingsState: SettingsState,
    settingsStrings: SettingsStrings,
    onBackButtonClick: () -> Unit,
    onNewsletterSubscriptionChange: (Boolean) -> Unit,
    onNotificationsEnabledChange: (Boolean) -> Unit,
    onCountrySelectionClick: () -> Unit
) {
    // In the body column, consumeWindowInsets(padding) comes before imePadding so insets already
    // covered by the scaffold padding are not added again when the keyboard opens. Because
    // padding(padding) follows verticalScroll, it pads the content, which scrolls with it.
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DefaultTopAppBar(
                    title = settingsStrings.title,
                    returnButtonDescription = settingsStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick,
                )
                Divider(Modifier.fillMaxWidth())
            }
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .background(MaterialTheme.colorScheme.background)
                    .consumeWindowInsets(padding)
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(
                modifier =
                    Modifier.height(dimensionResource(R.dimen.small_padding)),
            )

            // The newsletter switch is optional, but the notifications switch below is always
            // shown.
            if (settingsState.displayNewsletter) {
                SettingsSwitch(
                    title = settingsStrings.subscribeNewsletterTitle,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.normal_padding), vertical = dimensionResource(R.dimen.small_padding)),
                    enabled = true,
                    checked = settingsState.newsletterSubscribed,
                    onCheckedChange = onNewsletterSubscriptionChange,
                )
            }

            SettingsSwitch(
                title = settingsStrings.enableNotificationsTitle,
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.normal_padding), vertical = dimensionResource(R.dimen.small_padding)),
                enabled = true,
                checked = settingsState.notificationsEnabled,
                onCheckedChange = onNotificationsEnabledChange,
            )

            with (settingsState) {
                // When the country is not selectable, the row is omitted entirely rather than
                // disabled.
                if (isCountrySelectable) {
                    CountrySelectionView(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dimensionResource(R.dimen.small_margin)),
                        title = settingsStrings.countrySelectionTitle,
                        subtitle = selectedCountry?.displayName,
                        onCountrySelectionClick = onCountrySelectionClick
                    )
                }
            }

            Spacer(
                modifier =
                    Modifier.height(dimensionResource(R.dimen.small_padding)),
            )
        }

        // This sits after the column in the same content, so the indicator draws over the settings
        // instead of replacing them.
        with (settingsState) {
            // loadings is a counter, so the indicator stays up until every pending load has
            // finished. Zero or a negative value hides it.
            if (loadings > 0) {
                FullScreenProgressIndicator()
            }
        }
    }
}
