/*
 * Holds expiry-date validity; validateAndMarkError sets isError when the date is invalid and
 * returns isValid.
 */
package app.util

data class CardExpirationDateValidity(
    val isValid: Boolean = false,
    var isError: Boolean = false,
) {
    fun validateAndMarkError(): Boolean {
        if (!isValid) {
            isError = true
        }
        return isValid
    }
}
