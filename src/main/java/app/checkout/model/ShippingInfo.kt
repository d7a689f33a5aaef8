/*
 * Holds one shipping option: id, origin, type, name, delivery and shipping dates, and an optional
 * price and currency. Equality and hashing cover all eight fields.
 */
package app.checkout.model

import java.time.OffsetDateTime

class ShippingInfo(
    val id: Long,
    val origin: String,
    val type: String,
    val name: String,
    val deliveryDate: OffsetDateTime,
    val shippingDate: OffsetDateTime,
    val price: Int?,
    val currency: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShippingInfo) return false

        if (id != other.id) return false
        if (origin != other.origin) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (deliveryDate != other.deliveryDate) return false
        // OffsetDateTime equality also compares the offset. The same instant written with
        // different offsets therefore counts as different.
        if (shippingDate != other.shippingDate) return false
        if (price != other.price) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + deliveryDate.hashCode()
        result = 31 * result + shippingDate.hashCode()
        // A null price adds 0 to the hash, the same as a price of 0. This is allowed because
        // equals still tells the two apart.
        result = 31 * result + (price ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Shipping(id=$id, origin=$origin, type=$type, name=$name, deliveryDate=$deliveryDate, shippingDate=$shippingDate, price=$price, currency=$currency)"
    }
}
