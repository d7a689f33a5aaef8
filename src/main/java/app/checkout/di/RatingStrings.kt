package app.checkout.di

/**
 * Labels of the rate-the-app card.
 */
class RatingStrings(
    private val title: String,
    private val button: String,
) {
    fun getRateAppTitle() = title

    fun getRateAppButton() = button
}
