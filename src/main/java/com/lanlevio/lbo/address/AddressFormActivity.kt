/*
 * Hosts a Compose form that creates, edits or deletes an address and hands the outcome back to the
 * caller. onCreate injects dependencies, reads the intent extras, seeds the view model through
 * initForm and builds the translated labels once. It then renders AddressFormScreen, whose
 * callbacks forward user actions to the view model. Outcomes come back through four flows,
 * collected while the activity is at least STARTED: a saved address, a delete signal, a terms page
 * to open, and an error stack. Callers build the launch intent with the companion factories and
 * read the returned address with getResultAddress.
 */
package com.lanlevio.lbo.address

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.checkout.model.Address2 as Address
import app.checkout.model.Gender as Civility
import app.checkout.model.Country2 as Country
import app.checkout.model.PlaceSuggestion
import address.form.AddressError
import address.form.AddressFormViewModel
import address.form.AddressFormScreen
import address.form.AddressFormStrings
import address.form.FormError as FieldError
import picker.CountryPickerDialog
import theme.ScreenContainer
import app.translation.Translator
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.webview.WebViewActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Création ou modification d'une adresse.
 * Injecte les dépendances et branche les callbacks du formulaire.
 */
class AddressFormActivity : AppCompatActivity() {

    /**
     * Filled by the component injection in onCreate, which has to run before ViewModelProvider
     * reads this field; otherwise lateinit throws on access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Supplies every label in buildTranslations and the generic error toast shown by
     * observeErrors.
     */
    @Inject
    lateinit var translationManager: Translator

    /**
     * Assigned in onCreate before setContent and before the observers start, since both read it.
     */
    private lateinit var viewModel: AddressFormViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses a transparent scrim for both the light and the dark status bar, so the content
        // draws behind the system bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                scrim = Color.Transparent.toArgb(),
                darkScrim = Color.Transparent.toArgb()
            )
        )

        // Must come before the ViewModelProvider call below, because that call reads the injected
        // viewModelFactory.
        LboApplication.getInstance().lboComponent.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[AddressFormViewModel::class.java]

        // Extras missing from the intent read as false; for example, createEditIntent sets only
        // EXTRA_ADDRESS, so all three flags here are false.
        val isNewFromAccount = intent.getBooleanExtra(EXTRA_FROM_ACCOUNT, false)
        val isFromCart = intent.getBooleanExtra(EXTRA_FROM_CART, false)
        val isDefaultAddress = intent.getBooleanExtra(EXTRA_WITH_IS_DEFAULT, false)
        // API 33 and later use the typed overload, and older versions fall back to the deprecated
        // one. The value is null for the creation intents, which put no address.
        val address: Address? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_ADDRESS, Address::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_ADDRESS)
        }
        // Only createDeleteIntent sets this extra to true.
        val withDeleteAction = intent.getBooleanExtra(EXTRA_WITH_DELETE_ACTION, false)

        viewModel.initForm(
            isFromAccount = isNewFromAccount,
            isFromCart = isFromCart,
            isDefaultAddress = isDefaultAddress,
            initialAddress = address,
            isDeleteEnabled = withDeleteAction
        )


        // Labels are resolved once per onCreate, not on each recomposition; a non-null address
        // selects the edit wording.
        val strings = buildTranslations(isNewFromAccount, isFromCart, address != null)

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Recomposes on each new form state and stops collecting while the lifecycle
                    // is below STARTED.
                    val formState by viewModel.formState.collectAsStateWithLifecycle()
                    // Each callback only forwards to a private helper; note that onSuggestionSet
                    // resets the view model state and onDeleteClick triggers deleteAddress.
                    AddressFormScreen(
                        addressFormState = formState,
                        addressFormStrings = strings,
                        onBackButtonClick = { finish() },
                        onSelectCountryClick = { showCountryPicker(formState.countries) },
                        onStreetTextChange = { query -> onSearchQuery(query) },
                        onSuggestionClick = { suggestion -> onPlaceSelected(suggestion) },
                        onSuggestionSet = { onDismissRequested() },
                        onDeleteClick = { onCloseRequested() },
                        onActionClick = { civility, lastName, firstName, street, complement, zipCode, city, phone, isDefault, isNewsletter ->
                            submitAddress(
                                civility,
                                lastName,
                                firstName,
                                street,
                                complement,
                                zipCode,
                                city,
                                phone,
                                isDefault,
                                isNewsletter
                            )
                        },
                        onConditionsClick = { openTerms() },
                        onErrorHandled = { error -> onViewError(error) },
                    )
                }
            }
        }
        // Each observer restarts its collection every time the activity reaches STARTED again.
        observeCloseSignal()
        observeSavedAddress()
        observeAddressEvents()
        observeErrors()
    }

    /**
     * Chooses the title and the action button from the launch mode. For example, an edit intent
     * with an address yields the edit title and the edit button whatever the flags, while an
     * account intent without an address yields register.title_step_2 and the register button.
     */
    private fun buildTranslations(
        isNewFromAccount: Boolean,
        isFromCart: Boolean,
        isAddressToUpdate: Boolean
    ): AddressFormStrings = AddressFormStrings(
        title = translationManager.translate(
            when {
                // The branches match in order, so if both the account and cart flags are set
                // without an address, the account title wins.
                !isAddressToUpdate && isNewFromAccount -> "register.title_step_2"
                !isAddressToUpdate && isFromCart       -> "address.title"
                !isAddressToUpdate                     -> "register.fields.address_add_title"
                else                                   -> "address.form.title_edit"
            }
        ),
        returnButtonDescription = translationManager.translate("contact_form.contact_reason_menu.return"),
        civilityMale = translationManager.translate("account.information.mister"),
        civilityFemale = translationManager.translate("account.information.miss"),
        lastNameLabel = translationManager.translate("register.fields.lastname"),
        lastNameError = translationManager.translate("register.errors.lastname_required"),
        firstNameLabel = translationManager.translate("register.fields.firstname"),
        firstNameError = translationManager.translate("register.errors.firstname_required"),
        countryHint = translationManager.translate("register.fields.country"),
        countryError = translationManager.translate("global.check_input"),
        streetLabel = translationManager.translate("register.fields.street"),
        streetError = translationManager.translate("register.errors.street_required"),
        detailsHint = translationManager.translate("register.fields.complement"),
        zipCodeLabel = translationManager.translate("register.fields.zipcode"),
        zipCodeError = translationManager.translate("register.errors.zipcode_required"),
        cityLabel = translationManager.translate("register.fields.city"),
        cityError = translationManager.translate("register.errors.city_required"),
        phoneLabel = translationManager.translate("register.fields.phone"),
        phoneNumberError = translationManager.translate("register.errors.phone_required"),
        defaultAddress = translationManager.translate("account.profile_address.switch_text"),
        subscribeNewsletter = translationManager.translate("register.fields.newsletter"),
        deleteButton = translationManager.translate("account.buttons.delete"),
        actionButton = translationManager.translate(
            when {
                // The edit check comes first, so editing an existing address from the account
                // still shows the edit label.
                isAddressToUpdate -> "checkout.step_2.address.buttons.edit"
                isNewFromAccount  -> "register.button.register"
                else              -> "checkout.step_2.address.buttons.add"
            }
        ),
        createAccountConditions1 = translationManager.translate("register.info.accept_conditions_part_1"),
        createAccountConditions2 = translationManager.translate("register.info.accept_conditions_part_2"),
        createAccountConditions3 = translationManager.translate("register.info.accept_conditions_part_3"),
        mandatoryFields = translationManager.translate("register.info.required_fields"),
        deleteLoading = translationManager.translate("account.profile_address.delete_loading"),
        createLoading = translationManager.translate("account.profile_address.add_loading"),
        updateLoading = translationManager.translate("account.profile_address.edit_loading")
    )


    /**
     * The list comes from the form state current at click time, and the dialog is shown without a
     * fragment tag.
     */
    private fun showCountryPicker(countries: List<Country>) {
        val dialog = CountryPickerDialog.newInstance(countries)
        dialog.setOnCountrySelectedListener { onCountryPicked(it) }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * A null selection leaves the view model untouched.
     */
    private fun onCountryPicked(country: Country?) {
        country?.let(viewModel::selectCountry)
    }

    /**
     * Forwards the screen fields unchanged, renaming complement to details and phone to
     * phoneNumber.
     */
    private fun submitAddress(
        civility: Civility,
        lastName: String,
        firstName: String,
        street: String,
        complement: String,
        zipCode: String,
        city: String,
        phone: String,
        isDefaultAddress: Boolean,
        isNewsletter: Boolean
    ) {
        viewModel.submitAddress(
            civility = civility,
            lastName = lastName,
            firstName = firstName,
            street = street,
            details = complement,
            zipCode = zipCode,
            city = city,
            phoneNumber = phone,
            isDefault = isDefaultAddress,
            isNewsletterSubscribed = isNewsletter
        )
    }

    private fun onSearchQuery(query: String) {
        viewModel.searchAddress(query)
    }

    /**
     * Only the suggestion's placeId is passed on; the view model fetches the place details from
     * it.
     */
    private fun onPlaceSelected(suggestion: PlaceSuggestion) {
        viewModel.fetchPlace(suggestion.placeId)
    }

    /**
     * Called through onSuggestionSet, once the screen has applied a suggestion.
     */
    private fun onDismissRequested() {
        viewModel.resetState()
    }

    private fun onCloseRequested() {
        viewModel.deleteAddress()
    }

    /**
     * The conditions link loads the terms page; observeAddressEvents opens it once it arrives.
     */
    private fun openTerms() {
        viewModel.loadTerms()
    }

    private fun onViewError(error: FieldError) {
        viewModel.removeFieldError(error)
    }


    /**
     * When there is no HTML content, nothing is opened.
     */
    private fun openWebPage(title: String, htmlContent: String?) {
        if (htmlContent != null) {
            startActivity(
                WebViewActivity.newContentIntent(
                    this,
                    title,
                    htmlContent
                )
            )
        }
    }

    private fun openMaintenance() {
        startActivity(MaintenanceActivity.createIntent(this))
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Completes the openTerms path: a non-null page opens in a web view, preferring mobileContent
     * and falling back to desktopContent.
     */
    private fun observeAddressEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.terms.collect { page ->
                    if (page != null) {
                        openWebPage(
                            title = page.name,
                            htmlContent = page.mobileContent ?: page.desktopContent
                        )
                        // Clears the page even when both contents were null and nothing opened, so
                        // the same page is not handled again.
                        viewModel.clearTerms()
                    }
                }
            }
        }
    }

    private fun observeSavedAddress() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A non-null address ends the form with RESULT_OK and puts the address under
                // RESULT_ADDRESS, which getResultAddress reads.
                viewModel.savedAddress.collect { address ->
                    address?.let {
                        setResult(RESULT_OK, Intent().apply {
                            putExtra(EXTRA_RESULT_ADDRESS, it)
                        })
                        finish()
                    }
                }
            }
        }
    }

    private fun observeCloseSignal() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A true value ends the form with RESULT_OK and no data, so getResultAddress on
                // this result returns null.
                viewModel.deleting.collect { shouldClose ->
                    if (shouldClose) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun observeErrors() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the first entry of the stack is handled per emission, and it is then
                // removed with removeError.
                viewModel.errors.collect { errorStack ->
                    if (errorStack.isNotEmpty()) {
                        when (val error = errorStack[0]) {
                            is AddressError.MessageError -> {
                                // The toast always shows the generic global.error text rather than
                                // a message carried by the error.
                                showToast(translationManager.translate("global.error"))
                                viewModel.removeError(error)
                            }

                            is AddressError.SiteInMaintenanceError -> {
                                // Launches the maintenance screen without finishing this activity.
                                openMaintenance()
                                viewModel.removeError(error)
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Factories for the launch intents; each sets only its own extras, so every other flag reads
     * as false in onCreate.
     */
    companion object AddressFormIntents {
        // Intent extra keys
        private const val EXTRA_FROM_ACCOUNT = "EXTRA_FROM_ACCOUNT"
        private const val EXTRA_FROM_CART = "EXTRA_FROM_CART"
        private const val EXTRA_WITH_IS_DEFAULT = "EXTRA_WITH_IS_DEFAULT"
        private const val EXTRA_ADDRESS = "EXTRA_ADDRESS"
        private const val EXTRA_WITH_DELETE_ACTION = "EXTRA_WITH_DELETE_ACTION"
        /**
         * The result key differs from EXTRA_ADDRESS, so the input address and the returned address
         * never share an extra.
         */
        private const val EXTRA_RESULT_ADDRESS = "RESULT_ADDRESS"

        /**
         * Opens the form in creation mode, with only the default-address flag set.
         */
        fun createDefaultIntent(
            context: Context,
            isDefaultAddress: Boolean,
        ): Intent =
            Intent(context, AddressFormActivity::class.java).apply {
                putExtra(EXTRA_WITH_IS_DEFAULT, isDefaultAddress)
            }

        /**
         * The account flag selects register.title_step_2 and the register button when no address
         * is given.
         */
        fun createFromAccountIntent(context: Context): Intent =
            Intent(context, AddressFormActivity::class.java).apply {
                putExtra(EXTRA_FROM_ACCOUNT, true)
            }

        /**
         * The cart flag selects the address.title title when no address is given.
         */
        fun createFromCartIntent(context: Context): Intent =
            Intent(context, AddressFormActivity::class.java).apply {
                putExtra(EXTRA_FROM_CART, true)
            }

        /**
         * Passing an address switches the title and the action button to their edit labels.
         */
        fun createEditIntent(
            context: Context,
            address: Address,
        ): Intent =
            Intent(context, AddressFormActivity::class.java).apply {
                putExtra(EXTRA_ADDRESS, address)
            }

        /**
         * Same as the edit intent, plus the flag that enables deletion in initForm.
         */
        fun createDeleteIntent(
            context: Context,
            address: Address,
        ): Intent =
            Intent(context, AddressFormActivity::class.java).apply {
                putExtra(EXTRA_ADDRESS, address)
                putExtra(EXTRA_WITH_DELETE_ACTION, true)
            }

        /**
         * Returns null for a null intent, for a delete result and for any intent without
         * RESULT_ADDRESS, and uses the same API 33 split as onCreate.
         */
        fun getResultAddress(intent: Intent?): Address? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(EXTRA_RESULT_ADDRESS, Address::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(EXTRA_RESULT_ADDRESS)
            }
    }
}
