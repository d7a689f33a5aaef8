/*
 * Immutable settings-screen state; by default no country is chosen and every toggle is off, while
 * the is-prefixed properties return the matching flags unchanged.
 */
package app.settings

import app.checkout.model.StoreUi

data class SettingsState(
    val loadings: Int = 0,
    val displayNewsletter: Boolean = false,
    val newsletterSubscribed: Boolean = false,
    val notificationsEnabled: Boolean = false,
    val isCountrySelectable: Boolean = false,
    val selectedCountry: StoreUi? = null,
) {
    // The names the settings screen and activity read.
    val isDisplayNewsletter: Boolean get() = displayNewsletter
    val isNewsletterSubscribed: Boolean get() = newsletterSubscribed
    val isNotificationsEnabled: Boolean get() = notificationsEnabled
}
