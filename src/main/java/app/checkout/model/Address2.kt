/*
 * Holds a checkout address and flattens it to and from an Android Parcel by hand. writeToParcel
 * and createFromParcel must handle the fields in the same order. The nullable id and isDefault are
 * each written as a presence int followed by the value. Country is written inline through its own
 * writeToParcel, not as a Parcelable.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class Address2(
    val id: Long?,
    val civility: Gender,
    val lastName: String,
    val firstName: String,
    val country: Country2,
    val street: String,
    val details: String?,
    val zipCode: String,
    val city: String,
    val phoneNumber: String,
    var isDefault: Boolean?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Address2> {
        /**
         * Each read must mirror writeToParcel's order exactly. A leading 0 means the nullable
         * value was omitted, and !! throws if a required string came back null.
         */
        override fun createFromParcel(parcel: Parcel): Address2 = Address2(
            id = if (parcel.readInt() == 0) null else parcel.readLong(),
            civility = parcel.readParcelable(Address2::class.java.classLoader)!!,
            lastName = parcel.readString()!!,
            firstName = parcel.readString()!!,
            country = Country2.CREATOR.createFromParcel(parcel),
            street = parcel.readString()!!,
            details = parcel.readString(),
            zipCode = parcel.readString()!!,
            city = parcel.readString()!!,
            phoneNumber = parcel.readString()!!,
            isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Address2?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Address(id=$id, civility=$civility, lastName=$lastName, firstName=$firstName, country=$country, " +
            "street=$street, details=$details, zipCode=$zipCode, city=$city, phoneNumber=$phoneNumber, " +
            "isDefault=$isDefault)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id=42 writes 1 then 42L, while a null id writes only 0.
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }
        ?: run { parcel.writeInt(0) }
        // writeParcelable writes the class name before the data, so the read side needs a class
        // loader to resolve it.
        parcel.writeParcelable(civility, flags)
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        // No class header is written for country, which is why the read side calls
        // Country2.CREATOR.createFromParcel directly.
        country.writeToParcel(parcel, flags)
        parcel.writeString(street)
        parcel.writeString(details)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        parcel.writeString(phoneNumber)
        // isDefault takes two ints when set: true writes 1,1, false writes 1,0, and null writes
        // just 0.
        isDefault?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }
        ?: run { parcel.writeInt(0) }
    }
}
