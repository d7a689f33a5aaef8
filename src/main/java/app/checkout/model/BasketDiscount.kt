/*
 * Holds a basket discount code with an optional amount and an optional validity flag, and writes
 * itself to a Parcel by hand. writeToParcel and createFromParcel must handle the fields in the
 * same order, and each nullable field starts with an int presence marker.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class BasketDiscount(
    val code: String,
    val discount: Float?,
    val valid: Boolean?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // A discount writes marker 1 and then the float, while null writes only 0, so null reads
        // back as null rather than 0f.
        if (discount != null) {
            parcel.writeInt(1)
            parcel.writeFloat(discount)
        } else {
            parcel.writeInt(0)
        }
        // For valid, false writes 1 then 0, true writes 1 then 1, and null writes just 0.
        if (valid != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (valid) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketDiscount> = BasketDiscountCreator()

        class BasketDiscountCreator : Parcelable.Creator<BasketDiscount> {
            override fun createFromParcel(parcel: Parcel): BasketDiscount = BasketDiscount(
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readFloat() },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 }
            )

            override fun newArray(size: Int): Array<BasketDiscount?> =
                arrayOfNulls(size)
        }
    }
}
