/*
 * Carries credit-card request data: token, brand, pan, expiry month and year, payment product and
 * an optional psp. Equality covers all seven fields.
 */
package app.checkout.model

class CreditCardRequest(
    val token: String,
    val brand: String,
    val pan: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val paymentProduct: String,
    val psp: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCardRequest) return false

        // Fields are compared in declaration order, returning false at the first difference. The
        // nullable psp is compared with Kotlin ==, so two nulls match.
        if (token != other.token) return false
        if (brand != other.brand) return false
        if (pan != other.pan) return false
        if (expirationMonth != other.expirationMonth) return false
        if (expirationYear != other.expirationYear) return false
        if (paymentProduct != other.paymentProduct) return false
        if (psp != other.psp) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields that equals compares. The Int expiry
     * values are added directly, and a null psp contributes 0, which keeps hashCode consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + pan.hashCode()
        result = 31 * result + expirationMonth
        result = 31 * result + expirationYear
        result = 31 * result + paymentProduct.hashCode()
        result = 31 * result + (psp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreateCreditCardRequest(token=$token, brand=$brand, pan=$pan, expirationMonth=$expirationMonth, expirationYear=$expirationYear, paymentProduct=$paymentProduct, psp=$psp)"
    }

}
