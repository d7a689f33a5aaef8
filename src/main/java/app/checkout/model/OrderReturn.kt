/*
 * A return request for an order, with its products, prices and flags, that can pass through an
 * Android Parcel. writeToParcel fixes a byte layout that the creator reads back in the same order.
 * Each nullable number or boolean is stored as an int presence flag followed by the value, and the
 * product list as a count followed by each product's own parcel form. Adding, removing or
 * reordering a field must change both sides together.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class OrderReturn(
    val id: Long?,
    val orderId: Long,
    val refundTypeId: String,
    val products: List<OrderReturnProduct>,  
    val status: String?,
    val subTotalPrice: Double?,
    val totalPrice: Double?,
    val initialTransportPrice: Double?,
    val transportPrice: Double?,
    val cancelable: Boolean?,
    val couponAvailable: Boolean?
) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    /**
     * Example: id null and orderId 7 start the parcel as int 0 then long 7; an id of 5 gives int
     * 1, long 5, long 7.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeLong(orderId)
        dest.writeString(refundTypeId)
        // The count is written first so the reader knows how many products to decode.
        dest.writeInt(products.size)
        // Each product writes its fields inline into the same parcel, with no separators between
        // products.
        products.forEach { it.writeToParcel(dest, flags) }
        // writeString handles a null status itself, so no presence flag is needed.
        dest.writeString(status)
        if (subTotalPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(subTotalPrice)
        }
        if (totalPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalPrice)
        }
        if (initialTransportPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(initialTransportPrice)
        }
        if (transportPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(transportPrice)
        }
        if (cancelable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans are stored as ints, so a present false cancelable becomes int 1 followed by
            // int 0.
            dest.writeInt(if (cancelable) 1 else 0)
        }
        if (couponAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (couponAvailable) 1 else 0)
        }
    }
    
    class OrderReturnCreator : Parcelable.Creator<OrderReturn> {
        /**
         * Reads must follow the exact write order; reading one field out of order shifts every
         * later value.
         */
        override fun createFromParcel(source: Parcel): OrderReturn {
            return OrderReturn(
                id = if (source.readInt() == 0) null else source.readLong(),
                orderId = source.readLong(),
                refundTypeId = source.readString()!!,
                products = mutableListOf<OrderReturnProduct>().apply {
                    val size = source.readInt()
                    repeat(size) {
                        // Each call consumes exactly one product's fields, so the repeat count
                        // must match the written size.
                        add(OrderReturnProduct.CREATOR.createFromParcel(source))
                    }
                },
                status = source.readString(),
                subTotalPrice = if (source.readInt() == 0) null else source.readDouble(),
                totalPrice = if (source.readInt() == 0) null else source.readDouble(),
                initialTransportPrice = if (source.readInt() == 0) null else source.readDouble(),
                transportPrice = if (source.readInt() == 0) null else source.readDouble(),
                cancelable = if (source.readInt() == 0) null else source.readInt() != 0,
                couponAvailable = if (source.readInt() == 0) null else source.readInt() != 0
            )
        }
        
        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<OrderReturn?> = arrayOfNulls(size)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderReturn> = OrderReturnCreator()
    }
}
