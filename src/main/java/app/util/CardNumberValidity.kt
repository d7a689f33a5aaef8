/*
 * Holds card-number validity; isComplete marks an error when the number is invalid.
 */
package app.util

data class CardNumberValidity(
    val isValid: Boolean = false,
    private val hasReachMaxLength: Boolean = false,
    var isError: Boolean = false,
    val paymentProductCode: String? = null,
) {
    fun isComplete(): Boolean {
        if (!isValid) {
            isError = true
        }
        // True only when the number is valid and at maximum length.
        return isValid && hasReachMaxLength
    }
}
