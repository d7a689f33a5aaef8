/*
 * Text for the screen's top bar: the title and the back button description.
 */
package app.viewmodel

data class PracticalInformationStrings(
    val title: String,
    val returnButtonDescription: String
)
