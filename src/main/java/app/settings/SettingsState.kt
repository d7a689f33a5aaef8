package app.settings

import app.checkout.model.StoreUi

/**
 * Defaults form the initial state: loadings count zero, every toggle false, and no country
 * selected.
 */
data class SettingsState(
    val loadings: Int = 0,
    val displayNewsletter: Boolean = false,
    val newsletterSubscribed: Boolean = false,
    val notificationsEnabled: Boolean = false,
    val isCountrySelectable: Boolean = false,
    val selectedCountry: StoreUi? = null,
) {
    // The name the settings activity reads.
    val isNewsletterSubscribed: Boolean get() = newsletterSubscribed
}
