/*
 * Describes one ordered product line, with its price, quantity, size and returnable quantity, and
 * writes it to a Parcel by hand. writeToParcel and createFromParcel must keep the same field
 * order. Nullable Long and Int fields go out as an int presence marker followed by the value,
 * while nullable strings pass directly through writeString and readString.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class OrderedProduct(
    val id: Long,
    val name: String,
    val price: Double,
    val quantity: Int,
    val productId: Long?,
    val size: String?,
    val returnableQuantity: Int?,
    val picture: String?,
    val title: String?,
    val brand: String? = null
) : Parcelable {
    /**
     * This write order is the Parcel layout, so a new field has to be added at the matching
     * position in createFromParcel as well.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeInt(quantity)
        // For example, productId 42 writes 1 and then 42L, while null writes only 0, and the
        // reader then skips readLong.
        if (productId != null) {
            parcel.writeInt(1)
            parcel.writeLong(productId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(size)
        if (returnableQuantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(returnableQuantity)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(picture)
        parcel.writeString(title)
        parcel.writeString(brand)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderedProduct> = OrderedProductCreator()

        class OrderedProductCreator : Parcelable.Creator<OrderedProduct> {
            // name is read with !! because writeToParcel always writes the non-null name field at
            // this position.
            override fun createFromParcel(parcel: Parcel): OrderedProduct = OrderedProduct(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readLong() },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<OrderedProduct?> =
                arrayOfNulls(size)
        }
    }
}
