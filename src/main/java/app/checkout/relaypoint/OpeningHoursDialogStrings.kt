package app.checkout.relaypoint

/**
 * Texts of a relay point's opening hours dialog: its title, its button and one label per weekday.
 */
data class OpeningHoursDialogStrings(
    val title: String,
    val validateButton: String,
    val mondayLabel: String,
    val tuesdayLabel: String,
    val wednesdayLabel: String,
    val thursdayLabel: String,
    val fridayLabel: String,
    val saturdayLabel: String,
    val sundayLabel: String
)
