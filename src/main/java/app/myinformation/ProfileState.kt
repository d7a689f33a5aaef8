package app.myinformation

import app.checkout.model.Gender
import com.lanlevio.lbo.myaccount.profile.myinformation.FieldError
import java.util.Date

/**
 * State of the "my information" form. birthDate is the date picked on this screen and wins over
 * defaultBirthDate, the one stored on the customer; loadingCount counts the requests in flight.
 */
data class ProfileState(
    val loadingCount: Int = 0,
    val fieldErrors: List<FieldError> = emptyList(),
    val birthDate: Date? = null,
    val civility: Gender = Gender.Unknown,
    val lastName: String = "",
    val firstName: String = "",
    val defaultBirthDate: Date? = null,
) {
    // The names the form screen reads.
    fun gender(): Gender = civility
    fun errors(): List<FieldError> = fieldErrors
}
