/*
 * A closed set of two error cases: a generic error and site maintenance.
 */
package app.viewmodel

sealed class ErrorState {
    data object GenericError : ErrorState()
    data object SiteInMaintenanceError : ErrorState()
}
