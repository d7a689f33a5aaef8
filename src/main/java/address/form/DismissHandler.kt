/*
 * Closes the suggestion menu by sending false to onSuggestionsRequested.
 */
package address.form

internal class DismissHandler(
    private val onSuggestionsRequested: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSuggestionsRequested(false)
    }
}
