/*
 * Groups the five text labels for the settings screen into one value.
 */
package app.settings

data class SettingsStrings(
    val title: String,
    val returnButtonDescription: String,
    val subscribeNewsletterTitle: String,
    val enableNotificationsTitle: String,
    val countrySelectionTitle: String
)
