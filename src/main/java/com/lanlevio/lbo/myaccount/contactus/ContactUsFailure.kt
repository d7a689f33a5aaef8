/*
 * Closed set of failure kinds. Each subclass passes an optional message, null by default, to the
 * shared base, so a `when` over the sealed type can cover every case without an else branch.
 */
package com.lanlevio.lbo.myaccount.contactus

sealed class ContactUsFailure(
    val message: String?,
) {
    class Unspecified(message: String? = null) : ContactUsFailure(message)

    class Unknown(message: String? = null) : ContactUsFailure(message)

    class Unavailable(message: String? = null) : ContactUsFailure(message)

    class Invalid(message: String? = null) : ContactUsFailure(message)

    class Empty(message: String? = null) : ContactUsFailure(message)

    class Rejected(message: String? = null) : ContactUsFailure(message)

    class Cancelled(message: String? = null) : ContactUsFailure(message)
}
