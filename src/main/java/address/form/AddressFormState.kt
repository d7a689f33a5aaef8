/*
 * Holds one immutable snapshot of the address form: loading flags, the address being edited,
 * country and place-lookup data, visibility switches and field errors. Every property has a
 * default, so AddressFormState() describes a blank form with nothing loading. The getters below
 * only read stored properties, so any change means building a new instance, for example with
 * copy().
 */
package address.form

import app.checkout.model.Address2
import app.checkout.model.Country2
import app.checkout.model.PlaceDetail
import app.checkout.model.PlaceSuggestion

data class AddressFormState(
    val loadingCount: Int = 0,
    val deleteLoading: Boolean = false,
    val createLoading: Boolean = false,
    val updateLoading: Boolean = false,
    val displayUserInfo: Boolean = false,
    val initialAddress: Address2? = null,
    val initialDefaultAddress: Boolean = false,
    val countries: List<Country2> = emptyList(),
    val selectedCountry: Country2? = null,
    val addressSuggestions: List<PlaceSuggestion> = emptyList(),
    val selectedPlace: PlaceDetail? = null,
    val displayCreateAccountInfo: Boolean = false,
    val displayDelete: Boolean = false,
    val errors: List<FormError> = emptyList()
) {
    // The names the form screen reads: the fields start from the address being edited.
    val lastName: String get() = initialAddress?.lastName ?: ""
    val firstName: String get() = initialAddress?.firstName ?: ""
    /**
     * Each text getter falls back to an empty string when initialAddress is null, so a new address
     * shows a blank street, details, zip code, city and phone.
     */
    val street: String get() = initialAddress?.street ?: ""
    val details: String get() = initialAddress?.details ?: ""
    val zipCode: String get() = initialAddress?.zipCode ?: ""
    val city: String get() = initialAddress?.city ?: ""
    val phone: String get() = initialAddress?.phoneNumber ?: ""
    val isDefaultAddress: Boolean get() = initialDefaultAddress
    val placeDetail: PlaceDetail? get() = selectedPlace
    val suggestions: List<PlaceSuggestion> get() = addressSuggestions
    val loaderCount: Int get() = loadingCount
}
