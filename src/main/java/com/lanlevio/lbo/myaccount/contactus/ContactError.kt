/*
 * Error kinds the contact-us screen shows outside its form fields.
 */
package com.lanlevio.lbo.myaccount.contactus

sealed class ContactError {
    data object GetContactReasonsError : ContactError()
    class MessageError(val message: String? = null) : ContactError()
}
