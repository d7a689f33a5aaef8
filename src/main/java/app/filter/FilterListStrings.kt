/*
 * Groups the title, back-button description and validate-button format strings.
 */
package app.filter

data class FilterListStrings(
    val title: String,
    val returnButtonDescription: String,
    val validateButtonFormat: String,
)
