/*
 * Renders the checkout step where the user picks one of their saved addresses, adds a new one or
 * edits one, then confirms the choice. The screen keeps no state of its own. Loading status, the
 * address list and the selected id come in through the state object and flow down through the list
 * view to each row. Every tap goes back up through a callback. A row therefore looks selected only
 * after the caller updates the state it passes in.
 */
package checkout.addresschange

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.model.Address2 as Address
import app.checkout.AddressView
import app.checkout.BlackText
import app.checkout.DefaultTextButton
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.PrimaryButton

/**
 * Lays out a top bar, a scrolling address list and a validate button below it. All labels come
 * from the strings object and every action is forwarded unchanged to the caller's lambdas.
 */
@Composable
public fun CheckoutAddressChangeScreen(
    state: CheckoutAddressChangeState,
    strings: CheckoutAddressChangeStrings,
    onBackButtonClick: () -> Unit,
    onAddButtonClick: () -> Unit,
    onUpdateAddressClick: (Address) -> Unit,
    onAddressSelected: (Address) -> Unit,
    onValidateClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The add action's label is uppercased when drawn, so the strings object can hold
                // it in any case.
                DefaultTopAppBar(
                    title = strings.title,
                    returnButtonDescription = strings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick,
                    actions = {
                        DefaultTextButton(
                            text = strings.addButton.uppercase(),
                            onClick = onAddButtonClick,
                        )
                    },
                )
                // A full-width divider sits under the app bar inside the same top bar column,
                // separating the bar from the content.
                Divider(modifier = Modifier.fillMaxWidth())
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .consumeWindowInsets(padding)
                .imePadding()
                .padding(padding),
        ) {
            // This spacer and the one after the list put a normal gap around the address block.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.normal_padding)))

            // The weight gives the list all the height left after the spacers and the button, so
            // the validate button stays at the bottom. When the keyboard opens, the parent's ime
            // padding shrinks this area rather than pushing the button off screen.
            SavedAddressesView(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = dimensionResource(R.dimen.small_padding),
                    ),
                title = strings.savedAddressesTitle,
                isLoading = state.isLoading,
                addresses = state.addresses,
                selectedAddressId = state.selectedAddressId,
                updateButton = strings.updateButton,
                onUpdateAddressClick = onUpdateAddressClick,
                onAddressSelected = onAddressSelected,
            )

            // The validate button always calls its callback, even while the list is loading or
            // nothing is selected. Any check of that kind is up to the caller.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.normal_padding)))

            // Validate Button
            PrimaryButton(
                text = strings.validateButton,
                onClick = onValidateClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.small_padding),
                    )
                    .padding(
                        bottom = dimensionResource(R.dimen.small_padding),
                    ),
            )
        }
    }
}

/**
 * Shows a titled panel with an optional progress bar and one selectable row per address. It turns
 * each row's tap or edit action into a callback that carries that row's address.
 */
@Composable
public fun SavedAddressesView(
    title: String,
    isLoading: Boolean,
    addresses: List<Address>,
    selectedAddressId: Long?,
    updateButton: String,
    modifier: Modifier = Modifier,
    onUpdateAddressClick: (Address) -> Unit,
    onAddressSelected: (Address) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // The inner column animates its own height over 500 ms. This smooths the jump when the
        // progress bar appears or hides or when the number of addresses changes.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .animateContentSize(
                    animationSpec = tween(
                        durationMillis = 500,
                    ),
                ),
        ) {
            // The section title is uppercased and drawn at a fixed 13 sp.
            BlackText(
                text = title.uppercase(),
                modifier = Modifier.padding(dimensionResource(R.dimen.normal_padding)),
                fontSize = 13.sp,
            )

            // The progress bar slides in above the list while loading, and the list itself stays
            // visible and tappable the whole time.
            AnimatedVisibility(
                visible = isLoading,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            // The padding is applied inside the scrolling area, so the last row keeps a small gap
            // below it when scrolled to the end. Rows are spaced by the same small padding.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.small_padding),
                    end = dimensionResource(R.dimen.small_padding),
                    bottom = dimensionResource(R.dimen.small_padding),
                ),
                verticalArrangement = Arrangement.spacedBy(
                    space = dimensionResource(R.dimen.small_padding),
                ),
            ) {
                // Rows are created by index with no keys, so each position is tied to whatever
                // address sits at that index in the current list.
                items(addresses.size) { index ->
                    val item = addresses[index]

                    // A row is selected only when a non-null selected id equals the item's id. For
                    // example, with selectedAddressId 7 and item ids 3 and 7, only the second row
                    // is marked. With a null selection, no row is marked whatever its id.
                    SavedAddressItem(
                        modifier = Modifier.fillMaxWidth(),
                        address = item,
                        isSelected = selectedAddressId != null && selectedAddressId == item.id,
                        updateButton = updateButton,
                        onUpdateButtonClick = {
                            onUpdateAddressClick(item)
                        },
                        onClick = {
                            onAddressSelected(item)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Draws one address as a radio-style row whose background colour shows whether it is the chosen
 * one.
 */
@Composable
public fun SavedAddressItem(
    address: Address,
    isSelected: Boolean,
    updateButton: String,
    modifier: Modifier = Modifier,
    onUpdateButtonClick: () -> Unit,
    onClick: () -> Unit,
) {
    // Tapping anywhere on the row selects it, and the radio role tells accessibility services to
    // read it as one option in a group.
    Row(
        modifier = modifier
            .background(colorResource(if (isSelected) R.color.lighterGrey else R.color.baseBackground))
            .selectable(
                selected = isSelected,
                role = Role.RadioButton,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole row handles the click, so the radio button itself has none
        RadioButton(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.normal_padding)),
            selected = isSelected,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colorScheme.primary,
                unselectedColor = MaterialTheme.colorScheme.primary,
            ),
            onClick = null,
        )

        // The title joins the first and last name with a single space, and the country is shown by
        // its name. The row's weight lets the address block fill the width beside the radio
        // button.
        AddressView(
            modifier = Modifier
                .weight(1f),
            title = "${address.firstName} ${address.lastName}",
            street = address.street,
            details = address.details,
            zipCode = address.zipCode,
            city = address.city,
            country = address.country.name,
            phoneNumber = address.phoneNumber,
            updateButton = updateButton,
            onUpdateButtonClick = onUpdateButtonClick,
        )
    }
}
