/*
 * Lists every failure the registration form can show: one subclass per field, plus general and
 * maintenance cases, each with an optional server message.
 */
package app.account

sealed class FormError(val message: String?) {
    class CivilityError(message: String? = null) : FormError(message)

    class LastNameError(message: String? = null) : FormError(message)

    class FirstNameError(message: String? = null) : FormError(message)

    class EmailError(message: String? = null) : FormError(message)

    class BirthdayError(message: String? = null) : FormError(message)

    class PasswordError(message: String? = null) : FormError(message)

    class GeneralError(message: String? = null) : FormError(message)

    /**
     * Being a data object, it is equal to itself everywhere, unlike the other subclasses, which
     * compare by identity.
     */
    data object SiteInMaintenanceError : FormError(null)
}
