/*
 * Carries an order status id and name between Android components as a Parcelable. The nullable id
 * is written as an int flag (1 present, 0 absent) followed by the long. createFromParcel must read
 * them in that same order. name goes through writeString and readString, which carry null
 * themselves.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class OrderStatus2(
    val id: Long?,
    val name: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OrderStatus2> {
        override fun createFromParcel(parcel: Parcel): OrderStatus2 = OrderStatus2(
            id = if (parcel.readInt() == 0) null else parcel.readLong(),
            name = parcel.readString()
        )

        override fun newArray(size: Int): Array<OrderStatus2?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "OrderStatus(id=$id, name=$name)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        ?: run { parcel.writeInt(0) }
        parcel.writeString(name)
    }
}
