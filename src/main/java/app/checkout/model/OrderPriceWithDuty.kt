/*
 * A price amount and currency that can pass through an Android Parcel. writeToParcel and the
 * creator must read and write fields in the same order.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class OrderPriceWithDuty(
    val amount: Int?,
    val currency: String?
) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    /**
     * Written layout: int flag (0 or 1), the amount int only when the flag is 1, then the currency
     * string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the nullable amount
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(amount)
        }
        dest.writeString(currency)
    }
    
    class OrderPriceWithDutyCreator : Parcelable.Creator<OrderPriceWithDuty> {
        /**
         * The flag is read first, and the amount int is read only when the flag is nonzero,
         * mirroring writeToParcel.
         */
        override fun createFromParcel(source: Parcel): OrderPriceWithDuty {
            return OrderPriceWithDuty(
                amount = if (source.readInt() == 0) null else source.readInt(),
                currency = source.readString()
            )
        }
        
        override fun newArray(size: Int): Array<OrderPriceWithDuty?> = arrayOfNulls(size)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPriceWithDuty> = OrderPriceWithDutyCreator()
    }
}
