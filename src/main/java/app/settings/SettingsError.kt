package app.settings

/**
 * The different errors that can occur in the settings screens.
 */
sealed class SettingsError {
    /** A generic error. */
    data object GenericError : SettingsError()

    /** An error raised when the stores could not be retrieved. */
    data object GetStoresError : SettingsError()

    /** An error raised when the site is in maintenance. */
    data object SiteInMaintenanceError : SettingsError()

    /** An error raised when there is only a single store. */
    data object SingleStoreError : SettingsError()
}
