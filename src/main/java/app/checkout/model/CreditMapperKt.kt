/*
 * Converts credit notes and their statuses to and from the SDK Credit model, using positional
 * arguments that must follow each constructor's order. A null status stays null instead of getting
 * a default.
 */
package app.checkout.model

import lbo.sdkapifront.model.Credit
import lbo.sdkapifront.model.CreditStatus

fun CreditNote.toCredit(): Credit {
    return Credit(
        isValid,
        id,
        status?.toCreditStatus(),
        reason,
        comment,
        amount,
        expirationDate
    )
}

fun Credit.toCreditNote(): CreditNote = CreditNote(
    id,
    reason,
    comment,
    amount,
    limit,
    valid,
    status?.toCreditNoteStatus()
)

fun CreditStatus.toCreditNoteStatus(): CreditNoteStatus {
    return CreditNoteStatus(id, name)
}

fun CreditNoteStatus.toCreditStatus(): CreditStatus {
    return CreditStatus(id, name)
}
