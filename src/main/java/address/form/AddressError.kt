/*
 * Two failure outcomes: an optional-message error, and a site-maintenance marker.
 */
package address.form

sealed class AddressError {
    class MessageError(private val message: String? = null) : AddressError()
    data object SiteInMaintenanceError : AddressError()
}
