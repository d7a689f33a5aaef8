/*
 * Holds a delivery address with value equality and Android Parcel support. Every field is a
 * string, so writeToParcel writes them one after another and DeliveryAddressCreator reads them
 * back in that same order. Changing one side without the other shifts every later field.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class DeliveryAddress (
        val name:String,
        val street:String,
        val details:String?,
        val zipCode:String,
        val city:String,
        val country:String?,
        val countryCode:String):Parcelable {

    companion object {
        /**
         * Exposed as a static Java field so Android can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryAddress> = DeliveryAddressCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryAddress) return false

        if (name != other.name) return false
        if (street != other.street) return false
        if (details != other.details) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    /**
     * Combines the same seven fields as equals with factor 31, counting null as 0, so equal
     * addresses always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeliveryAddress(name=$name, street=$street, details=$details, zipCode=$zipCode, city=$city, country=$country, countryCode=$countryCode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString keeps null, so the optional details and country need no presence flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
        out.writeString(this.street)
        out.writeString(this.details)
        out.writeString(this.zipCode)
        out.writeString(this.city)
        out.writeString(this.country)
        out.writeString(this.countryCode)
    }

     class DeliveryAddressCreator : Parcelable.Creator<DeliveryAddress> {
        override fun createFromParcel(parcel: Parcel): DeliveryAddress {
            // name, street, zipCode, city and countryCode go through !!, so a Parcel holding null
            // for any of them throws NullPointerException; details and country may come back null.
            return DeliveryAddress(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeliveryAddress?> {
            return arrayOfNulls(size)
        }
    }

}
