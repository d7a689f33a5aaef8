package app.util

object PasswordValidator {
    /**
     * At least eight characters, one of them a digit: the rule the account API enforces on a new
     * password.
     */
    private val passwordRegex = Regex("^(?=.*\\d).{8,}$")

    fun isValid(password: String): Boolean = passwordRegex.matches(password)
}
