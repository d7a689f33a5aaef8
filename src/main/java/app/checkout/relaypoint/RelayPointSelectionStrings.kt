package app.checkout.relaypoint

/**
 * Localized strings for the relay point selection screen.
 */
data class RelayPointSelectionStrings(
    val title: String,
    val returnButtonDescription: String,
    val loadingMessage: String,
    val searchPlaceholder: String,
    val validateButton: String,
    val openingHoursButton: String,
    val openingHoursDialogStrings: OpeningHoursDialogStrings
)
