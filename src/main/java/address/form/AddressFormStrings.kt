package address.form

/**
 * No field has a default, so every text must be supplied. Only lastName, firstName, country,
 * street, zipCode, city and phoneNumber carry an error text, matching FormError's field subclasses.
 */
data class AddressFormStrings(
    val title: String,
    val returnButtonDescription: String,
    val civilityMale: String,
    val civilityFemale: String,
    val lastNameLabel: String,
    val lastNameError: String,
    val firstNameLabel: String,
    val firstNameError: String,
    val countryHint: String,
    val countryError: String,
    val streetLabel: String,
    val streetError: String,
    val detailsHint: String,
    val zipCodeLabel: String,
    val zipCodeError: String,
    val cityLabel: String,
    val cityError: String,
    val phoneLabel: String,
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
) {
    // The names the form screen reads.
    val countryPlaceholder: String get() = countryHint
    val streetHint: String get() = streetLabel
    val detailsLabel: String get() = detailsHint
    val phoneError: String get() = phoneNumberError
    val defaultAddressLabel: String get() = defaultAddress
    val newsletterLabel: String get() = subscribeNewsletter
    val conditionsInfo: String get() = mandatoryFields
}
