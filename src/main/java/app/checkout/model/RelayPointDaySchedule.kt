/*
 * Holds the opening hours of a relay point for one day: an integer day value and an optional hours
 * string. It is written inline inside a RelayPoint parcel, with nothing around it.
 * createFromParcel must therefore read day and then hours, in the order writeToParcel writes them.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class RelayPointDaySchedule(
    val day: Int,
    val hours: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RelayPointDaySchedule> {

        override fun createFromParcel(parcel: Parcel) : RelayPointDaySchedule {
            return RelayPointDaySchedule(
                day = parcel.readInt(),
                hours = parcel.readString()
            )
        }

        override fun newArray(size: Int) : Array<RelayPointDaySchedule?> {
            return arrayOfNulls(size)
        }

    }

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is RelayPointDaySchedule) return false
        if (day != other.day) return false
        if (hours != other.hours) return false
        return true
    }

    override fun hashCode() : Int {
        var result = day
        // A null hours contributes 0. For example, day 2 with null hours hashes to 31 * 2 + 0 =
        // 62.
        result = 31 * result + (hours?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "RelayPointDaySchedule(day=$day, hours=$hours)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(day)
        parcel.writeString(hours)
    }

    override fun describeContents() : Int = 0

}
