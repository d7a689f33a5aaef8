package address.form

/**
 * No field has a default, so every text must be supplied. Only lastName, firstName, street,
 * zipCode, city and phoneNumber carry an error text, matching FormError's field subclasses.
 */
data class AddressFormStrings(
    val title: String,
    val returnButtonDescription: String,
    val civilityMan: String,
    val civilityWoman: String,
    val lastNameHint: String,
    val lastNameError: String,
    val firstNameHint: String,
    val firstNameError: String,
    val countryHint: String,
    val streetHint: String,
    val streetError: String,
    val detailsHint: String,
    val zipCodeHint: String,
    val zipCodeError: String,
    val cityHint: String,
    val cityError: String,
    val phoneNumberHint: String,
    val phoneNumberError: String,
    val defaultAddress: String,
    val subscribeNewsletter: String,
    val deleteButton: String,
    val actionButton: String,
    val createAccountConditions1: String,
    val createAccountConditions2: String,
    val createAccountConditions3: String,
    val mandatoryFields: String,
    val deleteLoading: String,
    val createLoading: String,
    val updateLoading: String
)
