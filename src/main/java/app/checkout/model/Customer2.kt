/*
 * Holds the customer details entered at checkout, with value equality and Android Parcel support.
 * writeToParcel and CustomerCreator.createFromParcel must handle the fields in the same order,
 * because a Parcel is read back in sequence with no field names. Email, civility, last name and
 * first name must be non-null when read back.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class Customer2(
        val email:String,
        val civility: Gender,
        val lastName:String,
        val firstName:String,
        val birthdate:Date?,
        val subscribeToNewsletter:Boolean? = null,
        val password:String?=null
):Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer2> = CustomerCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Customer2) return false

        if (email != other.email) return false
        if (civility != other.civility) return false
        if (lastName != other.lastName) return false
        if (firstName != other.firstName) return false
        if (birthdate != other.birthdate) return false
        if (subscribeToNewsletter != other.subscribeToNewsletter) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + civility.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + (birthdate?.hashCode() ?: 0)
        result = 31 * result + (subscribeToNewsletter?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Customer(email=$email, civility=$civility, lastName=$lastName, firstName=$firstName, birthdate=$birthdate, subscribeToNewsletter=$subscribeToNewsletter, password=$password)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.email)
        // Gender is written as a Parcelable and read back with this class's class loader.
        out.writeParcelable(this.civility, flags)
        out.writeString(this.lastName)
        out.writeString(this.firstName)
        // Date is written as a Serializable, which also carries null, so an absent birthdate needs
        // no separate flag.
        out.writeSerializable(this.birthdate)
        // Nullable boolean: presence flag, then the value
        if (this.subscribeToNewsletter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt((if (this.subscribeToNewsletter) 1 else 0))
        }
        out.writeString(this.password)
    }
     class CustomerCreator : Parcelable.Creator<Customer2> {
        override fun createFromParcel(parcel: Parcel): Customer2 {
            return Customer2(
                    parcel.readString()!!,
                    parcel.readParcelable<Gender>(Customer2::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Customer2?> {
            return arrayOfNulls(size)
        }
    }

}
