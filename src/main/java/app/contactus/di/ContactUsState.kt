/*
 * Immutable holder of the contact form's data: prefilled user name and email, selectable orders
 * and reasons, current choices and failures, all empty by default.
 */
package app.contactus.di

import app.checkout.model.ContactReason
import app.checkout.model.Order
import com.lanlevio.lbo.myaccount.contactus.ContactUsFailure

data class ContactUsState(
    val loadings: Int = 0,
    val isUserAuthenticated: Boolean = false,
    val initialUserLastName: String = "",
    val initialUserFirstName: String = "",
    val initialUserEmail: String = "",
    val orders: List<Order> = emptyList(),
    val selectedOrder: String? = null,
    val contactReasons: List<ContactReason> = emptyList(),
    val selectedContactReason: ContactReason? = null,
    val errors: List<ContactUsFailure> = emptyList()
)
