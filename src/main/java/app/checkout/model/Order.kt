/*
 * Holds one checkout order's details and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a single stream, and CREATOR.createFromParcel reads them
 * back in exactly the same order, so the two must always be changed together. Nested types such as
 * OrderStatus2, OrderedProduct, BasketDiscount and OrderPriceWithDuty write themselves inline, and
 * their own CREATORs read them back from the same position. Dates travel as Serializable values,
 * while strings rely on writeString, which carries null itself.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.util.formatBasicDate
import java.time.OffsetDateTime

/**
 * As a data class, equality and hashCode cover every constructor field, including the products
 * list, so two orders are equal only if all of these match.
 */
data class Order(
    val id: Long,
    val creationDate: String?,
    val orderStatus: OrderStatus2? = null,
    val invoiceDate: OffsetDateTime? = null,
    val paymentId: Long? = null,
    val paymentName: String? = null,
    val products: List<OrderedProduct>? = null,
    val productsPriceWithPromotion: Double? = null,
    val discount: BasketDiscount? = null,
    val carrierLogo: String? = null,
    val carrierName: String? = null,
    val carrierType: String? = null,
    val estimatedDeliveryDate: String? = null,
    val shippingCity: String? = null,
    val shippingCountryName: String? = null,
    val shippingCountryCode: String? = null,
    val shippingFirstName: String? = null,
    val shippingLastName: String? = null,
    val shippingPhoneNumber: String? = null,
    val shippingPrice: Double? = null,
    val shippingStreet: String? = null,
    val shippingDetails: String? = null,
    val shippingZipCode: String? = null,
    val trackingUrl: String? = null,
    val totalCreditsAndVouchers: Double? = null,
    val totalPrice: Double? = null,
    val bill: Int? = null,
    val returnable: Boolean? = null,
    val returned: Boolean? = null,
    val priceWithDuty: OrderPriceWithDuty? = null,
    val created: OffsetDateTime? = null,
    val invoiceDateAsString: String? = null
) : Parcelable {
    
    /**
     * Recomputed on each access from id and the result of formatBasicDate on creationDate; for id
     * 1024 it reads "1024 (" followed by that result and ")".
     */
    val displayLabel: String
        get() = "$id (${creationDate.formatBasicDate()})"

    /** The order number, as the checkout and tracking code name it. */
    val orderId: Long
        get() = id
    
    // Nullable values are preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is non-null, so it is written first with no presence flag, and the reader takes
        // it first.
        parcel.writeLong(id)
        // Strings carry no flag because writeString and readString already round-trip null.
        parcel.writeString(creationDate)
        if (orderStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // OrderStatus2 writes its own fields right after the flag, and the reader passes the
            // parcel at this same position to OrderStatus2.CREATOR.
            orderStatus.writeToParcel(parcel, flags)
        }
        // OffsetDateTime goes through Java serialization, which accepts null; the reader casts the
        // result back to OffsetDateTime?.
        parcel.writeSerializable(invoiceDate)
        if (paymentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(paymentId)
        }
        parcel.writeString(paymentName)
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many to read. An
            // empty list writes flag 1 and size 0, and it comes back as an empty list rather than
            // null.
            parcel.writeInt(products.size)
            for (product in products) {
                product.writeToParcel(parcel, flags)
            }
        }
        if (productsPriceWithPromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(productsPriceWithPromotion)
        }
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            discount.writeToParcel(parcel, flags)
        }
        parcel.writeString(carrierLogo)
        parcel.writeString(carrierName)
        parcel.writeString(carrierType)
        parcel.writeString(estimatedDeliveryDate)
        parcel.writeString(shippingCity)
        parcel.writeString(shippingCountryName)
        parcel.writeString(shippingCountryCode)
        parcel.writeString(shippingFirstName)
        parcel.writeString(shippingLastName)
        parcel.writeString(shippingPhoneNumber)
        if (shippingPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(shippingPrice)
        }
        parcel.writeString(shippingStreet)
        parcel.writeString(shippingDetails)
        parcel.writeString(shippingZipCode)
        parcel.writeString(trackingUrl)
        if (totalCreditsAndVouchers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalCreditsAndVouchers)
        }
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPrice)
        }
        if (bill == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bill)
        }
        if (returnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans become an int after their flag: true writes 1 then 1, false writes 1 then
            // 0, and null writes only 0.
            parcel.writeInt(if (returnable) 1 else 0)
        }
        if (returned == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (returned) 1 else 0)
        }
        if (priceWithDuty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceWithDuty.writeToParcel(parcel, flags)
        }
        // These last two fields must remain the final reads in createFromParcel as well.
        parcel.writeSerializable(created)
        parcel.writeString(invoiceDateAsString)
    }
    
    /**
     * Zero tells Android that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
    
    /**
     * Android looks up a static field named CREATOR to rebuild Parcelables, which is why the
     * companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            // Kotlin evaluates named arguments in the order they appear here, not in declaration
            // order, so this argument order is what must match the write order above.
            return Order(
                id = parcel.readLong(),
                creationDate = parcel.readString(),
                orderStatus = if (parcel.readInt() == 0) null else OrderStatus2.CREATOR.createFromParcel(parcel),
                invoiceDate = parcel.readSerializable() as OffsetDateTime?,
                paymentId = if (parcel.readInt() == 0) null else parcel.readLong(),
                paymentName = parcel.readString(),
                products = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count is read only after the flag reports that the list is present,
                    // mirroring the size written before the elements.
                    val size = parcel.readInt()
                    // Preallocating to the stored size avoids regrowth while the loop fills the
                    // list.
                    val list = ArrayList<OrderedProduct>(size)
                    repeat(size) {
                        list.add(OrderedProduct.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                productsPriceWithPromotion = if (parcel.readInt() == 0) null else parcel.readDouble(),
                discount = if (parcel.readInt() == 0) null else BasketDiscount.CREATOR.createFromParcel(parcel),
                carrierLogo = parcel.readString(),
                carrierName = parcel.readString(),
                carrierType = parcel.readString(),
                estimatedDeliveryDate = parcel.readString(),
                shippingCity = parcel.readString(),
                shippingCountryName = parcel.readString(),
                shippingCountryCode = parcel.readString(),
                shippingFirstName = parcel.readString(),
                shippingLastName = parcel.readString(),
                shippingPhoneNumber = parcel.readString(),
                shippingPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                shippingStreet = parcel.readString(),
                shippingDetails = parcel.readString(),
                shippingZipCode = parcel.readString(),
                trackingUrl = parcel.readString(),
                totalCreditsAndVouchers = if (parcel.readInt() == 0) null else parcel.readDouble(),
                totalPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                bill = if (parcel.readInt() == 0) null else parcel.readInt(),
                returnable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                returned = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                priceWithDuty = if (parcel.readInt() == 0) null else OrderPriceWithDuty.CREATOR.createFromParcel(parcel),
                created = parcel.readSerializable() as OffsetDateTime?,
                invoiceDateAsString = parcel.readString()
            )
        }
        
        /**
         * Used by the framework to allocate arrays when it unparcels lists of orders.
         */
        override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
    }
}
