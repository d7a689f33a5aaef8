package app.seltetix.state

import com.lanlevio.lbo.myaccount.profile.seltetix.PasswordFieldError

/**
 * An immutable representation of the view state of the SelteTix screen, representing what is
 * currently displayed.
 *
 * @property loadings The number of tasks the screen is waiting for. Defaults to `0`.
 * @property initialUserEmail The email of the user.
 * @property errors The list of password field errors.
 */
data class SelteTixState(
    val loadings: Int = 0,
    val initialUserEmail: String = "",
    val errors: List<PasswordFieldError> = emptyList(),
)
