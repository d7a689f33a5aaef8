package app.account3

import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.checkout.AddressView
import app.checkout.TitleText as AddressesHeading
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.Divider
import app.checkout.LogoTopAppBar
import app.checkout.DefaultTextButton
import com.laboutiqueofficielle.app.R
import app.checkout.model.Address2
import app.checkout.model.Gender
import app.util.DateUtils

@Suppress("ComposableNaming", "FunctionNaming", "UnusedParameter")
@Composable
fun MyInformationPart(
    profileState: ProfileState,
    profileStrings: ProfileStrings,
    onUpdateMyInformationClick: () -> Unit,
    onNameClick: () -> Unit,
) {
    // animateContentSize sits before the padding and background, so the whole section animates
    // over 250 ms when the progress bar is swapped for the card.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .animateContentSize(animationSpec = tween(durationMillis = 250))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.small_padding),
                ).background(MaterialTheme.colorScheme.surface),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) takes all remaining width, which pushes the update action to the end of
            // the row.
            AddressesHeading(
                text = profileStrings.myInformationTitle.uppercase(),
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.normal_padding),
                            vertical = dimensionResource(id = R.dimen.small_padding),
                        ),
            )
            DefaultTextButton(
                text = profileStrings.update.uppercase(),
                onClick = onUpdateMyInformationClick,
                modifier =
                    Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.small_padding)),
            )
        }
        // While loading, the progress bar takes the place of the card. The heading row and its
        // update action stay visible and clickable.
        if (profileState.isAccountLoading) {
            LinearProgressIndicator(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.small_padding),
                            end = dimensionResource(id = R.dimen.small_padding),
                            bottom = dimensionResource(id = R.dimen.normal_padding),
                        ),
            )
        } else {
            // With no customer loaded and not loading, nothing is shown below the heading.
            profileState.customer?.let { user ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(id = R.dimen.small_padding),
                                end = dimensionResource(id = R.dimen.small_padding),
                                bottom = dimensionResource(id = R.dimen.normal_padding),
                            ).background(MaterialTheme.colorScheme.background)
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.small_padding),
                                vertical = dimensionResource(id = R.dimen.normal_padding),
                            ),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding)),
                ) {
                    // Only Man and Woman get a title. Any other gender gives an empty prefix, so
                    // the text starts with a space, for example " <first> <last>".
                    val isWoman = user.civility == Gender.Woman
                    val isMan = user.civility == Gender.Man
                    BoldText(
                        text =
                            "" +
                                (if (isMan) {
                                    profileStrings.civilityMan
                                } else if (isWoman) {
                                    profileStrings.civilityWoman
                                } else {
                                    ""
                                }) +
                                " ${user.firstName} ${user.lastName}",
                        modifier =
                            Modifier
                                .clickable { onNameClick() },
                    )
                    // The label follows the same gender rule as the title. With no matching gender
                    // the label is empty and the line begins with a space before the formatted
                    // birth date.
                    BodyText(
                        text =
                            "${
                                if (user.civility == Gender.Man) {
                                    profileStrings.bornMan
                                } else if (user.civility == Gender.Woman) {
                                    profileStrings.bornWoman
                                } else {
                                    ""
                                }
                            } ${user.birthdate?.let { DateUtils.format2(it, DateUtils.frenchDatePattern) } ?: ""}",
                    )
                }
            }
        }
    }
}

@Suppress("ComposableNaming", "FunctionNaming", "UnusedParameter")
@Composable
fun SelteTixPart(
    profileState: ProfileState,
    profileStrings: ProfileStrings,
    onUpdateSelteTixClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .animateContentSize(animationSpec = tween(durationMillis = 250))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.small_padding),
                ).background(MaterialTheme.colorScheme.surface),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AddressesHeading(
                text = profileStrings.selteTixTitle.uppercase(),
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.normal_padding),
                            vertical = dimensionResource(id = R.dimen.small_padding),
                        ),
            )
            DefaultTextButton(
                text = profileStrings.update.uppercase(),
                onClick = onUpdateSelteTixClick,
                modifier =
                    Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.small_padding),
                        ),
            )
        }
        if (profileState.isAccountLoading) {
            LinearProgressIndicator(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.small_padding),
                            end = dimensionResource(id = R.dimen.small_padding),
                            bottom = dimensionResource(id = R.dimen.normal_padding),
                        ),
            )
        } else {
            // Same loading and null-customer rules as the information part; the email is read from
            // the customer.
            profileState.customer?.let {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(id = R.dimen.small_padding),
                                end = dimensionResource(id = R.dimen.small_padding),
                                bottom = dimensionResource(id = R.dimen.normal_padding),
                            ).background(MaterialTheme.colorScheme.background)
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.small_padding),
                                vertical = dimensionResource(id = R.dimen.normal_padding),
                            ),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding)),
                ) {
                    BodyText(text = it.email)
                    // The password line comes from the state rather than the customer, so this
                    // part never shows a password stored on the customer object.
                    BodyText(text = profileState.password)
                }
            }
        }
    }
}

@Suppress("ComposableNaming", "FunctionNaming")
@Composable
fun MyAddressesPart(
    profileState: ProfileState,
    profileStrings: ProfileStrings,
    onAddAddressClick: () -> Unit,
    onUpdateAddressClick: (Address2) -> Unit,
    onDefaultAddressChange: (Address2, Boolean) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .animateContentSize(animationSpec = tween(durationMillis = 250))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.small_padding),
                ).background(MaterialTheme.colorScheme.surface),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AddressesHeading(
                text = profileStrings.myAddressesTitle.uppercase(),
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.normal_padding),
                            vertical = dimensionResource(id = R.dimen.small_padding),
                        ),
            )
            DefaultTextButton(
                text = profileStrings.addButton.uppercase(),
                onClick = onAddAddressClick,
                modifier =
                    Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.small_padding)),
            )
        }
        if (profileState.isAddressLoading) {
            LinearProgressIndicator(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.small_padding),
                            end = dimensionResource(id = R.dimen.small_padding),
                            bottom = dimensionResource(id = R.dimen.normal_padding),
                        ),
            )
        } else {
            // With an empty list, neither pager nor dots are shown. Only the heading and its add
            // button remain.
            if (profileState.addresses.isNotEmpty()) {
                val pagerState =
                    rememberPagerState {
                        // The count is read through a lambda on every access, so the pager follows
                        // the current list size without being recreated.
                        profileState.addresses.size
                    }
                val density = LocalDensity.current
                // Tallest page height measured so far, so that all pages share the same minimum height
                val spacing = remember { mutableStateOf(0.dp) }
                // Keyed on the address list, so any change to the list (added, removed or edited
                // entries) moves the pager back to the first page. An index left over from a
                // longer list then cannot point past the end.
                LaunchedEffect(key1 = profileState.addresses) {
                    pagerState.scrollToPage(0)
                }
                // beyondViewportPageCount equals the page count, so every page is composed and
                // measured up front. This lets the shared minimum height reach its final value
                // before the user swipes, rather than pages jumping in height as they come into
                // view.
                HorizontalPager(
                    state = pagerState,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(id = R.dimen.small_padding),
                                end = dimensionResource(id = R.dimen.small_padding),
                                bottom = dimensionResource(id = R.dimen.normal_padding),
                            ),
                    beyondViewportPageCount = pagerState.pageCount,
                    pageSpacing = if (pagerState.pageCount > 1) dimensionResource(id = R.dimen.small_padding) else 0.dp,
                    verticalAlignment = Alignment.Top,
                ) { pageNumber ->
                    profileState.addresses.let { addresses ->
                        val address = addresses[pageNumber]
                        AddressView(
                            modifier =
                                Modifier
                                    .onSizeChanged {
                                        // Heights are only ever raised, never lowered, so each
                                        // page grows to the tallest one measured. Because the
                                        // state is remembered without a key, the minimum height
                                        // stays in place even after the address list changes to
                                        // shorter entries. The size is read before heightIn
                                        // applies, so it already includes any minimum set earlier.
                                        spacing.value = max(with(density) { it.height.toDp() }, spacing.value)
                                    }.fillMaxWidth()
                                    .heightIn(min = spacing.value)
                                    .background(MaterialTheme.colorScheme.background),
                            name = "${address.firstName} ${address.lastName}",
                            addressLine1 = address.street,
                            postcode = address.zipCode,
                            city = address.city,
                            country = address.country.name,
                            phone = address.phoneNumber,
                            addressLine2 = address.details,
                            buttonText = profileStrings.update,
                            onButtonClick = { onUpdateAddressClick(address) },
                            checkboxLabel = profileStrings.defaultAddress,
                            isChecked = address.isDefault ?: false,
                            isActive = address.isDefault ?: false,
                            onCheckedChange = { onDefaultAddressChange(address, it) },
                        )
                    }
                }
                // Page dots are shown only when there is more than one address. A single page
                // needs no position indicator.
                if (profileState.addresses.size > 1) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                                .padding(bottom = dimensionResource(id = R.dimen.small_padding)),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // One dot per page. The current page is filled with darkerGrey, and every
                        // dot keeps the same 1 dp darkerGrey outline so unfilled dots stay
                        // visible.
                        repeat(pagerState.pageCount) { iteration ->
                            Box(
                                modifier =
                                    Modifier
                                        .padding(dimensionResource(id = R.dimen.xsmall_padding))
                                        .clip(CircleShape)
                                        .background(
                                            if (pagerState.currentPage ==
                                                iteration
                                            ) {
                                                colorResource(id = R.color.darkerGrey)
                                            } else {
                                                Color.Transparent
                                            },
                                        ).size(8.dp)
                                        .border(
                                            BorderStroke(1.dp, colorResource(id = R.color.darkerGrey)),
                                            CircleShape,
                                        ),
                            )
                        }
                    }
                }
            }
        }
    }
}

@Suppress("ComposableNaming", "FunctionNaming")
@Composable
fun ProfileScreen(
    profileState: ProfileState,
    profileStrings: ProfileStrings,
    onBackButtonClick: () -> Unit,
    onUpdateMyInformationClick: () -> Unit,
    onNameClick: () -> Unit,
    onUpdateSelteTixClick: () -> Unit,
    onAddAddressClick: () -> Unit,
    onUpdateAddressClick: (Address2) -> Unit,
    onDefaultAddressChange: (Address2, Boolean) -> Unit,
    onDefaultAddressChangedDisplayed: () -> Unit,
    onCreditCardsClick: () -> Unit,
    onVouchersAndCreditsClick: () -> Unit,
    onGiftCardClick: () -> Unit,
    onAccountDeletionClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onErrorDisplayed: () -> Unit,
    onTechInfoCopyClick: (String) -> Unit,
    onTechInfoCloseClick: () -> Unit,
) {
    // Inside the content, the Scaffold padding is consumed before imePadding so insets already
    // covered by the bars are not added twice with the keyboard. The padding is applied after
    // verticalScroll, which makes it part of the scrolled content rather than a fixed frame.
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                LogoTopAppBar(
                    backButtonContentDescription = profileStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick,
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .consumeWindowInsets(padding)
                    .imePadding()
                    .verticalScroll(state = rememberScrollState())
                    .padding(padding),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.normal_padding)),
            horizontalAlignment = Alignment.Start,
        ) {

            // With spacedBy in the column, this spacer adds a small gap before the first section
            // on top of the normal spacing.
            Spacer(
                modifier =
                    Modifier.height(dimensionResource(id = R.dimen.small_padding)),
            )

            MyInformationPart(
                profileState,
                profileStrings,
                onUpdateMyInformationClick,
                onNameClick,
            )

            SelteTixPart(
                profileState,
                profileStrings,
                onUpdateSelteTixClick,
            )

            MyAddressesPart(
                profileState,
                profileStrings,
                onAddAddressClick,
                onUpdateAddressClick,
                onDefaultAddressChange,
            )

            ButtonItem(
                title = profileStrings.creditCardsTitle,
                onClick = onCreditCardsClick,
            )

            ButtonItem(
                title = profileStrings.vouchersAndCreditsTitle,
                onClick = onVouchersAndCreditsClick,
            )

            ButtonItem(
                title = profileStrings.giftCardTitle,
                onClick = onGiftCardClick,
            )

            // UI tests look up this tag, so renaming it breaks those lookups.
            ButtonItem(
                title = profileStrings.accountDeletionTitle,
                onClick = onAccountDeletionClick,
                modifier =
                    Modifier
                        .testTag("delete_account_button"),
            )

            // UI tests find the logout action by this tag. It is centred, unlike the full-width
            // rows above it.
            TextButton(
                onClick = onLogoutClick,
                modifier =
                    Modifier
                        .testTag("logout_button")
                        .align(Alignment.CenterHorizontally),
                shape = RectangleShape,
                colors = ButtonDefaults.textButtonColors(),
            ) {
                Text(
                    text = profileStrings.logoutButton.uppercase(),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 13.sp,
                    style = TextStyle(textDecoration = TextDecoration.Underline),
                )
            }

            // Matches the top spacer so the last item does not touch the bottom edge when scrolled
            // to the end.
            Spacer(
                modifier =
                    Modifier.height(dimensionResource(id = R.dimen.small_padding)),
            )
        }

        // The toast is raised directly during composition. The callback is expected to clear
        // displayDefaultAddressChanged; otherwise the toast is shown again on every recomposition while
        // the flag stays true.
        if (profileState.displayDefaultAddressChanged) {
            LocalContext.current.let {
                Toast.makeText(it, profileStrings.defaultAddressChanged, Toast.LENGTH_SHORT).show()
                onDefaultAddressChangedDisplayed()
            }
        }

        // Same rule as above: onErrorDisplayed must reset displayError, or the error toast repeats on
        // each recomposition.
        if (profileState.displayError) {
            LocalContext.current.let {
                Toast.makeText(it, profileStrings.errorMessage, Toast.LENGTH_SHORT).show()
                onErrorDisplayed()
            }
        }

        if (profileState.displayTechnicalInformation) {
            TechnicalInformationDialog(
                content = profileState.technicalInformation,
                onTechInfoCopyClick = onTechInfoCopyClick,
                onTechInfoCloseClick = onTechInfoCloseClick,
            )
        }
    }
}

@Suppress("ComposableNaming", "FunctionNaming")
@Composable
fun ButtonItem(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied first. The outer horizontal padding comes before clickable,
    // so that margin is not tappable, while the inner padding is inside both the click area and
    // the background.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.small_padding),
                ).clickable(onClick = onClick)
                .background(MaterialTheme.colorScheme.surface)
                .padding(
                    start = dimensionResource(id = R.dimen.normal_padding),
                    top = dimensionResource(id = R.dimen.normal_padding),
                    end = dimensionResource(id = R.dimen.small_padding),
                    bottom = dimensionResource(id = R.dimen.normal_padding),
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BoldText(
            text = title.uppercase(),
            modifier =
                Modifier
                    .weight(1f),
        )
        // Decorative arrow; the row title already carries the meaning, so no content description
        // is given.
        Image(
            painter = painterResource(id = R.drawable.ic_keyboard_arrow_right_black),
            contentDescription = null,
            alignment = Alignment.CenterEnd,
        )
    }
}

@Suppress("ComposableNaming", "FunctionNaming")
@Composable
fun TechnicalInformationDialog(
    content: String,
    onTechInfoCopyClick: (String) -> Unit,
    onTechInfoCloseClick: () -> Unit,
) {
    // onDismissRequest does nothing, and back press and outside taps are disabled. The dialog
    // therefore closes only when onTechInfoCloseClick leads the caller to clear
    // displayTechnicalInformation.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = { onTechInfoCopyClick(content) },
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = onTechInfoCloseClick,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        },
        title = {
            Text(text = stringResource(id = R.string.technicalInformation))
        },
        text = {
            Text(
                text = content,
            )
        },
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
    )
}
