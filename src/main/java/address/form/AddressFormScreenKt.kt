/*
 * Renders an address form in a Scaffold, used to create or edit an address and optionally to
 * collect newsletter consent. Field values live in local saveable state seeded once from
 * AddressFormState, while errors, suggestions, the chosen country, the picked place and loading
 * flags are read from that state on every recomposition. Editing a field first reports its pending
 * error through onErrorHandled. Typing a street asks for suggestions, and a picked place fills zip
 * code and city. The action button sends all local values at once to onActionClick.
 */
package address.form

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.sp
import app.checkout.AnnotatedText
import app.checkout.CheckboxWithLabel
import app.checkout.ColorButton
import app.checkout.Divider as DefaultDivider
import app.checkout.BodyText as DefaultText
import app.checkout.DefaultTextField
import app.checkout.DefaultTopAppBar
import app.checkout.FullScreenMessage
import app.checkout.FullScreenProgressIndicator
import app.checkout.PrimaryButton
import app.checkout.RowRadioButtons
import app.checkout.SelectorText
import app.checkout.SwitchWithLabel
import app.checkout.model.Gender
import app.checkout.model.PlaceSuggestion
import com.laboutiqueofficielle.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Stateless toward its caller except for the field values, which it owns: the caller supplies
 * validation errors, suggestions and flags through addressFormState and learns of every user
 * intent through the callbacks. No validation happens here. Empty fields are still passed to
 * onActionClick, and any errors that come back are shown beside their fields.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
public fun AddressFormScreen(
    addressFormState: AddressFormState,
    addressFormStrings: AddressFormStrings,
    onBackButtonClick: () -> Unit,
    onSelectCountryClick: () -> Unit,
    onStreetTextChange: (newValue: String) -> Unit,
    onSuggestionClick: (placeSuggestion: PlaceSuggestion) -> Unit,
    onSuggestionSet: () -> Unit,
    onDeleteClick: () -> Unit,
    onActionClick: (
        gender: Gender,
        lastName: String,
        firstName: String,
        street: String,
        details: String,
        zipCode: String,
        city: String,
        phone: String,
        isDefaultAddress: Boolean,
        acceptNewsletter: Boolean
    ) -> Unit,
    onConditionsClick: () -> Unit,
    onErrorHandled: (error: FormError) -> Unit
) {
    // The top bar slot stacks the app bar and a full-width divider so the divider stays fixed
    // while the form below scrolls.
    Scaffold(topBar = {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The back arrow only forwards to onBackButtonClick; the form keeps no record of
            // unsaved edits.
            DefaultTopAppBar(
                title = addressFormStrings.title,
                returnButtonDescription = addressFormStrings.returnButtonDescription,
                onBackButtonClick = onBackButtonClick
            )
            DefaultDivider(Modifier.fillMaxWidth())
        }
    }) { padding ->
        val scrollState = rememberScrollState()
        // Modifier order matters here. consumeWindowInsets(padding) marks the Scaffold insets as
        // used, so imePadding adds only the keyboard height beyond them. verticalScroll comes
        // before both padding calls, so the padding scrolls with the content instead of framing a
        // fixed viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .consumeWindowInsets(padding)
                .imePadding()
                .imeNestedScroll()
                .verticalScroll(scrollState)
                .padding(padding)
                .padding(dimensionResource(R.dimen.normal_padding))
                .focusable(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
        ) {
            // Captured once per composition and used by IME actions and buttons to move or clear
            // focus.
            val focusManager = LocalFocusManager.current
            // Both labels map to true. The selected option is stored and compared as the label
            // string itself, not as a Gender.
            val civilityOptions = mapOf(
                addressFormStrings.civilityFemale to true,
                addressFormStrings.civilityMale to true
            )
            // Defaults to the male label unless initialAddress exists with civility Woman, so a
            // new address with null initialAddress starts as male.
            val (civility, onCivilityChange) = rememberSaveable {
                mutableStateOf(
                    if (addressFormState.initialAddress?.civility == Gender.Woman) addressFormStrings.civilityFemale
                    else addressFormStrings.civilityMale
                )
            }
            // Each field is seeded from addressFormState only on first composition and restored
            // from saved state afterwards, so later changes to those properties do not reach the
            // field.
            var lastName by rememberSaveable { mutableStateOf(addressFormState.lastName) }
            var firstName by rememberSaveable { mutableStateOf(addressFormState.firstName) }
            var street by rememberSaveable { mutableStateOf(addressFormState.street) }
            var details by rememberSaveable { mutableStateOf(addressFormState.details) }
            var zipCode by rememberSaveable { mutableStateOf(addressFormState.zipCode) }
            var city by rememberSaveable { mutableStateOf(addressFormState.city) }
            var phone by rememberSaveable { mutableStateOf(addressFormState.phone) }
            // Seeded from the state, like the text fields; it is passed unchanged to onActionClick
            // even when the checkbox is hidden.
            var isDefaultAddress by rememberSaveable { mutableStateOf(addressFormState.isDefaultAddress) }
            // Always starts unchecked and is not taken from addressFormState.
            var acceptNewsletter by rememberSaveable { mutableStateOf(false) }

            // Fill zip code and city from the selected place, then acknowledge it
            addressFormState.placeDetail?.let { placeDetail ->
                zipCode = placeDetail.zipCode
                // This runs during composition, not in an effect. As long as placeDetail stays
                // non-null, every recomposition overwrites zipCode and city again, replacing
                // anything the user typed, and calls onSuggestionSet again.
                city = placeDetail.city
                // Acknowledges that the place detail has been copied into the fields.
                onSuggestionSet()
            }

            // Civility and name fields appear only when displayUserInfo is set; their values are
            // still sent on submit when hidden.
            if (addressFormState.displayUserInfo) {
                // onCivilityChange is the state setter, so picking an option stores that label
                // directly.
                RowRadioButtons(
                    modifier = Modifier.fillMaxWidth(),
                    options = civilityOptions,
                    selectedOption = civility,
                    onOptionSelected = onCivilityChange
                )

                // Only the first LastNameError in the list is used; any others of the same type
                // are ignored.
                val lastNameError = addressFormState.errors.firstOrNull { it is FormError.LastNameError }
                DefaultTextField(
                    lastName,
                    { newValue ->
                        if (lastNameError != null) onErrorHandled(lastNameError)
                        // The error captured in this composition is reported before the value
                        // changes, so each keystroke calls onErrorHandled again until a
                        // recomposition no longer finds the error.
                        lastName = newValue
                    },
                    Modifier.fillMaxWidth(),
                    label = addressFormStrings.lastNameLabel,
                    isValid = lastNameError == null && lastName.isNotEmpty(),
                    errorMessage = lastNameError?.let { it.message ?: addressFormStrings.lastNameError },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
                )

                // Same pattern as the last name, except ImeAction.Done has no handler, so Done
                // falls back to the text field's default behaviour instead of moving focus.
                val firstNameError = addressFormState.errors.firstOrNull { it is FormError.FirstNameError }
                DefaultTextField(
                    firstName,
                    { newValue ->
                        if (firstNameError != null) onErrorHandled(firstNameError)
                        // Updating the local state triggers recomposition; the error is cleared
                        // only if the caller removes it from errors.
                        firstName = newValue
                    },
                    Modifier.fillMaxWidth(),
                    label = addressFormStrings.firstNameLabel,
                    isValid = firstNameError == null && firstName.isNotEmpty(),
                    errorMessage = firstNameError?.let { it.message ?: addressFormStrings.firstNameError },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    )
                )
            }

            // The selector shows the country name, or the placeholder when none is chosen. The
            // boolean marks whether a country is set, and the error text falls back to the generic
            // country message when the error has none.
            val countryError = addressFormState.errors.firstOrNull { it is FormError.CountryError }
            SelectorText(
                addressFormState.selectedCountry?.name ?: addressFormStrings.countryPlaceholder,
                Modifier.padding(vertical = dimensionResource(R.dimen.small_padding)),
                addressFormState.selectedCountry != null,
                onSelectCountryClick,
                countryError?.let { it.message ?: addressFormStrings.countryError }
            )

            // Holds the street box's y position in pixels within the scrolling Column. It is
            // updated on every layout, so it follows shifts caused by errors appearing above it.
            var streetOffset by remember { mutableFloatStateOf(0f) }
            // Scope tied to this composable, so scroll animations stop when the screen leaves
            // composition.
            val coroutineScope = rememberCoroutineScope()
            // A plain local, not remembered, so it starts as null on each recomposition.
            var scrollJob: Job? = null
            // Open state of the suggestion menu; it uses remember, not rememberSaveable, so it
            // resets to closed after recreation.
            val (expanded, onExpandedChange) = remember { mutableStateOf(false) }
            // The menu shows only when it is open and there is at least one suggestion. An open
            // menu with no results stays invisible until suggestions arrive.
            val showSuggestions = expanded && addressFormState.suggestions.isNotEmpty()

            // The same showSuggestions value drives both the box and the menu so their idea of
            // expansion never disagrees.
            ExposedDropdownMenuBox(
                expanded = showSuggestions,
                onExpandedChange = { isExpanded ->
                    onExpandedChange(isExpanded)
                    if (isExpanded) onStreetTextChange(street)
                },
                modifier = Modifier.then(
                    Modifier.onGloballyPositioned { coordinates ->
                        streetOffset = coordinates.positionInParent().y
                    }
                )
            ) {
                // Street errors follow the same report-then-update pattern as the other fields.
                val streetError = addressFormState.errors.firstOrNull { it is FormError.StreetError }
                DefaultTextField(
                    street,
                    { newValue ->
                        if (streetError != null) onErrorHandled(streetError)
                        // The order matters: the local value changes first, then the new text is
                        // sent for suggestions.
                        street = newValue
                        // Every keystroke sends the full current text, including an empty string
                        // after the field is cleared.
                        onStreetTextChange(newValue)
                        // Typing reopens a menu that was dismissed, without needing a separate tap
                        // on the anchor.
                        if (!expanded) onExpandedChange(true)
                    },
                    Modifier
                        .menuAnchor()
                        .fillMaxWidth()
                        .onFocusChanged { focusState ->
                            // Bring the street field into view so the suggestions stay visible
                            if (focusState.isFocused) {
                                // When the field gains focus, the job held in scrollJob, if any,
                                // is cancelled before a new one starts.
                                scrollJob?.cancel()
                                scrollJob = coroutineScope.launch {
                                    // Scrolls so the street box's top edge sits at the top of the
                                    // viewport. For example, a box measured at y = 640 px scrolls
                                    // the form by 640 px, clamped by the scroll state's maximum.
                                    scrollState.animateScrollTo(streetOffset.toInt())
                                }
                            }
                        },
                    label = addressFormStrings.streetLabel,
                    isValid = streetError == null && street.isNotEmpty(),
                    errorMessage = streetError?.let { it.message ?: addressFormStrings.streetError },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
                )
                // Dismissing, for example by tapping outside, only closes the menu. The street
                // text and the suggestions in the state are left as they are.
                ExposedDropdownMenu(
                    expanded = showSuggestions,
                    onDismissRequest = { onExpandedChange(false) }
                ) {
                    // One item per suggestion, in the order the state provides them.
                    addressFormState.suggestions.forEach { suggestion ->
                        DropdownMenuItem(
                            text = { SuggestionItemContent(suggestion).Content() },
                            onClick = {
                                onExpandedChange(false)
                                focusManager.clearFocus()
                                onSuggestionClick(suggestion)
                            }
                        )
                    }
                }
            }

            // Details has no error handling and no validity flag, so it never shows an error and
            // needs no onErrorHandled call.
            DefaultTextField(
                details,
                { newValue -> details = newValue },
                Modifier
                    .testTag("details_text_field")
                    .fillMaxWidth(),
                label = addressFormStrings.detailsLabel,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
            )

            // With weights 4 and 6, zip code gets 40 percent and city 60 percent of the width left
            // after the spacer. A 330 dp row with a 10 dp spacer gives 128 dp and 192 dp.
            Row(modifier = Modifier.fillMaxWidth()) {
                // A zip code error is reported through onErrorHandled before the new value is
                // stored.
                val zipCodeError = addressFormState.errors.firstOrNull { it is FormError.ZipCodeError }
                DefaultTextField(
                    zipCode,
                    { newValue ->
                        if (zipCodeError != null) onErrorHandled(zipCodeError)
                        // A place picked from the suggestions later overwrites this value during
                        // composition.
                        zipCode = newValue
                    },
                    Modifier
                        .testTag("zip_code_text_field")
                        .fillMaxWidth()
                        .weight(4f),
                    label = addressFormStrings.zipCodeLabel,
                    isValid = zipCodeError == null && zipCode.isNotEmpty(),
                    errorMessage = zipCodeError?.let { it.message ?: addressFormStrings.zipCodeError },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
                )
                // Fixed gap between the two weighted fields; it is subtracted before the weights
                // split the width.
                Spacer(Modifier.width(dimensionResource(R.dimen.small_margin)))

                // Same report-then-update handling as the zip code.
                val cityError = addressFormState.errors.firstOrNull { it is FormError.CityError }
                DefaultTextField(
                    city,
                    { newValue ->
                        if (cityError != null) onErrorHandled(cityError)
                        // Also overwritten whenever placeDetail is present.
                        city = newValue
                    },
                    Modifier
                        .testTag("city_text_field")
                        .fillMaxWidth()
                        .weight(6f),
                    label = addressFormStrings.cityLabel,
                    isValid = cityError == null && city.isNotEmpty(),
                    errorMessage = cityError?.let { it.message ?: addressFormStrings.cityError },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
                )
            }

            // The phone field uses a number keyboard, but nothing here filters the characters
            // typed.
            val phoneError = addressFormState.errors.firstOrNull { it is FormError.PhoneNumberError }
            // Done moves focus down instead of closing the keyboard, so focus leaves the last text
            // field for the next focus target.
            DefaultTextField(
                phone,
                { newValue ->
                    if (phoneError != null) onErrorHandled(phoneError)
                    // Stores the new phone value after any phone error has been reported.
                    phone = newValue
                },
                Modifier
                    .testTag("phone_number_text_field")
                    .fillMaxWidth(),
                label = addressFormStrings.phoneLabel,
                isValid = phoneError == null && phone.isNotEmpty(),
                errorMessage = phoneError?.let { it.message ?: addressFormStrings.phoneError },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) })
            )

            // The checkbox shows only alongside the user info fields. Its false argument is passed
            // as is, and the checked value replaces isDefaultAddress directly.
            if (addressFormState.displayUserInfo) {
                CheckboxWithLabel(
                    Modifier.padding(top = dimensionResource(R.dimen.normal_padding)),
                    addressFormStrings.defaultAddressLabel,
                    false,
                    isDefaultAddress,
                    { checked -> isDefaultAddress = checked }
                )
            }
            // The newsletter switch and the conditions text below share the
            // displayCreateAccountInfo flag.
            if (addressFormState.displayCreateAccountInfo) {
                SwitchWithLabel(
                    Modifier.padding(top = dimensionResource(R.dimen.normal_padding)),
                    addressFormStrings.newsletterLabel,
                    acceptNewsletter,
                    { checked -> acceptNewsletter = checked }
                )
            }

            // SpaceBetween pushes delete to the left and the action to the right. When delete is
            // hidden, the single action button sits at the start of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Delete appears only when displayDelete is set.
                if (addressFormState.displayDelete) {
                    // weight(1f, fill = false) lets each button claim at most half the row while
                    // keeping its natural width when that is smaller.
                    ColorButton(
                        addressFormStrings.deleteButton,
                        {
                            // Clearing focus first hides the keyboard before delete proceeds.
                            focusManager.clearFocus()
                            onDeleteClick()
                        },
                        Modifier
                            .weight(1f, fill = false)
                            .padding(dimensionResource(R.dimen.small_padding))
                    )
                }
                // Submits whatever the fields currently hold; disabling or validation is left to
                // the caller through the errors it returns.
                PrimaryButton(
                    addressFormStrings.actionButton,
                    {
                        // Focus is cleared before submitting, so the keyboard closes and the
                        // overlays that follow are not covered.
                        focusManager.clearFocus()
                        // Civility turns back into a Gender by string comparison: exactly the
                        // female label gives Woman, and any other value gives Man.
                        onActionClick(
                            if (civility == addressFormStrings.civilityFemale) Gender.Woman else Gender.Man,
                            lastName,
                            firstName,
                            street,
                            details,
                            zipCode,
                            city,
                            phone,
                            isDefaultAddress,
                            acceptNewsletter
                        )
                    },
                    Modifier
                        .testTag("add_address_button")
                        .weight(1f, fill = false)
                        .padding(dimensionResource(R.dimen.small_padding))
                )
            }

            // Only forms that also create an account show the conditions sentence and the small
            // info text.
            if (addressFormState.displayCreateAccountInfo) {
                ConditionsText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.small_padding)),
                    conditions1 = addressFormStrings.createAccountConditions1,
                    conditions2 = addressFormStrings.createAccountConditions2,
                    conditions3 = addressFormStrings.createAccountConditions3,
                    onConditionsClick = onConditionsClick
                )
                // Plain informational text at 12 sp, matching the size of the conditions sentence
                // above it.
                DefaultText(
                    addressFormStrings.conditionsInfo,
                    Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.small_padding)),
                    fontSize = 12.sp
                )
            }
        }

        when {
            // Emitted after the Column, so the overlays draw above the form. A positive
            // loaderCount takes priority over any of the three loading messages.
            addressFormState.loaderCount > 0 -> FullScreenProgressIndicator()
            // Any one of the three flags shows a full-screen message; with none set and
            // loaderCount at zero, nothing is drawn over the form.
            addressFormState.deleteLoading || addressFormState.createLoading || addressFormState.updateLoading -> {
                // The message text is chosen by priority when several flags are set at once.
                FullScreenMessage(
                    when {
                        // Delete is checked first, then create, and update is the fallback. With
                        // both createLoading and updateLoading true, the create message is shown.
                        addressFormState.deleteLoading -> addressFormStrings.deleteLoading
                        addressFormState.createLoading -> addressFormStrings.createLoading
                        else -> addressFormStrings.updateLoading
                    }
                )
            }
        }
    }
}

/**
 * Builds a single line of text in which only the middle part is a clickable link.
 */
@Composable
public fun ConditionsText(
    modifier: Modifier,
    conditions1: String,
    conditions2: String,
    conditions3: String,
    onConditionsClick: () -> Unit
) {
    val text = buildAnnotatedString {
        append("$conditions1 ")
        // The click handler ignores the annotation it receives and only calls onConditionsClick.
        withLink(
            LinkAnnotation.Clickable(
                conditions2,
                TextLinkStyles(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        textDecoration = TextDecoration.Underline
                    )
                )
            ) { onConditionsClick() }
        ) {
            // The text appended inside withLink is the span the link covers.
            append(conditions2)
        }
        // Appended outside withLink, so the trailing part is not clickable.
        append(" $conditions3")
    }
    // Text is centred at 12 sp in onBackground, and the link keeps the same colour, so only the
    // underline sets it apart.
    AnnotatedText(
        text,
        modifier,
        MaterialTheme.colorScheme.onBackground,
        12.sp,
        textAlign = TextAlign.Center
    )
}
