/*
 * Copies the id and content of an SDK ContactReasonResponse into a ContactReason.
 */
package app.checkout.model

import lbo.sdkapifront.model.ContactReasonResponse

internal fun ContactReasonResponse.toContactReason(): ContactReason {
    return ContactReason(
        id = id,
        content = content
    )
}
