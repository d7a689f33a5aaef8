/*
 * Holds a country as an ISO code plus an optional name. Equality covers both fields, and the
 * Parcelable support lets it travel through Android bundles and intents. writeToParcel and
 * createFromParcel must keep the same field order: isoCode first, then name.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class Country2(
        val isoCode: String,
        val name: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country2) return false

        if (isoCode != other.isoCode) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isoCode.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Country(isoCode=$isoCode, name=$name)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(isoCode)
        writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Country2> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Fields are read back in write order. The !! throws if the parcel held null for
            // isoCode, while name may stay null.
            return@with Country2(readString()!!, readString())
        }

        override fun newArray(size: Int): Array<Country2?> {
            return arrayOfNulls(size)
        }
    }
}
