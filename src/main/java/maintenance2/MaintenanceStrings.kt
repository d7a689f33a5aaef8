/*
 * Bundles the title, subtitle and message texts MaintenanceScreen displays.
 */
package maintenance2

data class MaintenanceStrings(
    val title: String,
    val subtitle: String,
    val message: String
)
