/*
 * Credit note held by the app, where only isValid is non-null.
 */
package app.checkout.model

data class CreditNote(
    val id: Long?,
    val reason: String?,
    val comment: String?,
    val amount: Double?,
    val expirationDate: String?,
    val isValid: Boolean,
    val status: CreditNoteStatus?
)
