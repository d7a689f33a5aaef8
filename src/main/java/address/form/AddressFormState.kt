package address.form

import app.checkout.model.Address2
import app.checkout.model.Country2
import app.checkout.model.PlaceDetail
import app.checkout.model.PlaceSuggestion

/**
 * Every field has a default, so AddressFormState() is an empty form with nothing loaded or
 * selected; as a data class, updates go through copy.
 */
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
)
