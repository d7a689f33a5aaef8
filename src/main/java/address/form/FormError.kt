/*
 * Form validation errors: one subclass per checked field, plus GeneralError, which names no field.
 * Each carries an optional message that any holder can read through the base class.
 */
package address.form

sealed class FormError(val message: String?) {
    class LastNameError(message: String? = null) : FormError(message)
    class FirstNameError(message: String? = null) : FormError(message)
    class StreetError(message: String? = null) : FormError(message)
    class ZipCodeError(message: String? = null) : FormError(message)
    class CityError(message: String? = null) : FormError(message)
    class CountryError(message: String? = null) : FormError(message)
    class PhoneNumberError(message: String? = null) : FormError(message)
    class GeneralError(message: String? = null) : FormError(message)
}
