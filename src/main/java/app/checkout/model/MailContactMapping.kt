/*
 * Builds the SDK's MailContactRequest from a ContactRequest, passing its six fields by position.
 */
package app.checkout.model

import lbo.sdkapifront.model.MailContactRequest

fun ContactRequest.toMailContactRequest() = MailContactRequest(
    lastName,
    firstName,
    email,
    message,
    reasonId,
    orderId
)
