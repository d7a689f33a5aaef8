/*
 * Describes one product line in an order return. It holds the returned product id, the reason, a
 * comment, the quantity, an optional size and price, and an id that may be null. The class is
 * Parcelable so it can be passed between Android components. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. The nested OrderReturnReason is written
 * and read in place through its own parcel methods, in the middle of this object's fields.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class OrderReturnProduct(
    val id: Long?,
    val productId: Long,
    val reason: OrderReturnReason,
    val comment: String,
    val quantity: Long,
    val size: String?,
    val totalPrice: Double?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OrderReturnProduct> {

        override fun createFromParcel(parcel: Parcel) : OrderReturnProduct {
            // Each nullable number is preceded by an int flag. A flag of 0 means the value is null
            // and nothing else was written; any other value means the Long or Double follows.
            // comment is required, so a parcel that holds a null string in that position throws at
            // the !! assertion.
            return OrderReturnProduct(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                productId = parcel.readLong(),
                reason = OrderReturnReason.createFromParcel(parcel),
                comment = parcel.readString()!!,
                quantity = parcel.readLong(),
                size = parcel.readString(),
                totalPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int) : Array<OrderReturnProduct?> {
            return arrayOfNulls(size)
        }

    }

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is OrderReturnProduct) return false
        if (id != other.id) return false
        if (productId != other.productId) return false
        if (reason != other.reason) return false
        if (comment != other.comment) return false
        if (quantity != other.quantity) return false
        if (size != other.size) return false
        if (totalPrice != other.totalPrice) return false
        return true
    }

    override fun hashCode() : Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + productId.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (totalPrice?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "OrderReturnProduct(id=$id, productId=$productId, reason=$reason, comment=$comment, quantity=$quantity, size=$size, totalPrice=$totalPrice)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the 0/1 presence flag that createFromParcel checks before it reads id. For
        // example, an id of 42 is written as the int 1 and then the long 42, while a null id is
        // written as the int 0 alone.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeLong(productId)
        reason.writeToParcel(parcel, flags)
        parcel.writeString(comment)
        parcel.writeLong(quantity)
        parcel.writeString(size)
        if (totalPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPrice)
        }
    }

    override fun describeContents() : Int = 0

}
