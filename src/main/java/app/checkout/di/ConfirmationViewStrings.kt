/*
 * Holds the three confirmation-screen texts, built once by the checkout view model.
 */
package app.checkout.di

data class ConfirmationViewStrings(
    val completedTitle: String,
    val uncompletedTitle: String,
    val instructions: String,
)
