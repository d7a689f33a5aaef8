/*
 * Holds a contact reason, made of an integer id and optional text, and lets it travel inside an
 * Android Parcel. The CREATOR companion rebuilds instances through the secondary Parcel
 * constructor. That constructor reads the fields in the same order writeToParcel writes them.
 * equals and hashCode both compare the two fields.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class ContactReason(val id: Int, val content: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ContactReason> {

        override fun createFromParcel(parcel: Parcel) : ContactReason {
            return ContactReason(parcel)
        }

        override fun newArray(size: Int) : Array<ContactReason?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Reads id and then content. If this order changes without a matching change in writeToParcel,
     * the parcel is read wrongly.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        content = parcel.readString()
    )

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is ContactReason) return false
        if (id != other.id) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode() : Int {
        var result = id
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "ContactReason(id=$id, content=$content)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(content)
    }

    override fun describeContents() : Int = 0

}
