/*
 * Carries every text the order list screen shows as one value; in the preview,
 * expeditionDateFormatter holds a single %s placeholder.
 */
package app.orders.viewmodel

data class OrderListStrings(
    val title: String,
    val returnButtonDescription: String,
    val noOrder: String,
    val trackOrder: String,
    val displayDetail: String,
    val expeditionDateFormatter: String,
    val globalError: String,
    val trackingTitle: String
)
