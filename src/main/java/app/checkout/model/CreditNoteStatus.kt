/*
 * Status of a credit note, with a non-null id and name.
 */
package app.checkout.model

data class CreditNoteStatus(
    val id: Long,
    val name: String
)
