/*
 * Holds the fields of a contact form submission: the sender's email and names, the message text,
 * the chosen reason id and an optional order id. equals compares all six fields. hashCode folds
 * the same six fields in the same order with the 31 multiplier, so two equal requests produce the
 * same hash.
 */
package app.checkout.model

class ContactRequest(
    val email: String,
    val firstName: String,
    val lastName: String,
    val message: String,
    val reasonId: Int,
    val orderId: Int?
) {

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is ContactRequest) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (message != other.message) return false
        if (reasonId != other.reasonId) return false
        if (orderId != other.orderId) return false
        return true
    }

    override fun hashCode() : Int {
        var result = email.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + reasonId
        // A null orderId contributes 0, so requests without an order still hash consistently.
        result = 31 * result + (orderId?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "ContactRequest(email=$email, firstName=$firstName, lastName=$lastName, message=$message, reasonId=$reasonId, orderId=$orderId)"
    }

}
