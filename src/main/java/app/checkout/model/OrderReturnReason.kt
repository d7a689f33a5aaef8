/*
 * Models an order-return reason: an id, a name, and the flags transportLabelFree, active and
 * delete. Equality and hashing cover all five fields. The Parcelable pair writes a long, a string
 * and three ints, and createFromParcel must read them back in exactly that order.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class OrderReturnReason(
    val id: Long,
    val name: String,
    val transportLabelFree: Boolean,
    val active: Boolean,
    val delete: Boolean
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderReturnReason) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (transportLabelFree != other.transportLabelFree) return false
        if (active != other.active) return false
        if (delete != other.delete) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + transportLabelFree.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + delete.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderReturnReason(id=$id, name=$name, transportLabelFree=$transportLabelFree, active=$active, delete=$delete)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(name)
        // Each Boolean flag is stored as an int, 1 or 0. createFromParcel treats any non-zero int
        // as true.
        writeInt(if (transportLabelFree) 1 else 0)
        writeInt(if (active) 1 else 0)
        writeInt(if (delete) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OrderReturnReason> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Values are read in write order: the long id, then the name, then transportLabelFree,
            // active and delete. The !! on name throws if the parcel held null there.
            return@with OrderReturnReason(
                readLong(), readString()!!, readInt() != 0, readInt() != 0, readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OrderReturnReason?> {
            return arrayOfNulls(size)
        }
    }

}
