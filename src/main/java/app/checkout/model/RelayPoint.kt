/*
 * Describes a relay point of the carrier identified by carrierId. It holds identity, postal
 * address, coordinates, distance, an optional logo and a list of day schedules. The class is
 * Parcelable. writeToParcel emits the scalar fields in a fixed order, then the schedule count,
 * then each RelayPointDaySchedule. CREATOR.createFromParcel reads them back in exactly that order.
 * equals and hashCode cover every field, including the schedule list.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class RelayPoint(
    val id: String,
    val carrierId: Long,
    val relayType: String,
    val name: String,
    val street: String,
    val zipCode: String,
    val city: String,
    val countryCode: String,
    val latitude: Float,
    val longitude: Float,
    val distance: Long,
    val logo: String?,
    val schedules: MutableList<RelayPointDaySchedule>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RelayPoint> {

        override fun createFromParcel(parcel: Parcel) : RelayPoint {
            // Every String read here except logo is non-null in the constructor. A null read from
            // the parcel therefore fails at !! instead of producing a partial object.
            val id = parcel.readString()!!
            val carrierId = parcel.readLong()
            val relayType = parcel.readString()!!
            val name = parcel.readString()!!
            val street = parcel.readString()!!
            val zipCode = parcel.readString()!!
            val city = parcel.readString()!!
            val countryCode = parcel.readString()!!
            val latitude = parcel.readFloat()
            val longitude = parcel.readFloat()
            val distance = parcel.readLong()
            val logo = parcel.readString()
            // This is the schedule count written by writeToParcel. It controls how many nested
            // schedules are read next, so it must come right after logo.
            val in_schedules = parcel.readInt()
            val out_schedules : MutableList<RelayPointDaySchedule> =
                ArrayList()
            // Reads exactly in_schedules entries. A count of 0 yields an empty mutable list, and a
            // count of 3 consumes three day/hours pairs.
            repeat(in_schedules, {
                val schedule = RelayPointDaySchedule.createFromParcel(parcel)
                out_schedules.add(schedule)
            })
            return RelayPoint(
                id = id,
                carrierId = carrierId,
                relayType = relayType,
                name = name,
                street = street,
                zipCode = zipCode,
                city = city,
                countryCode = countryCode,
                latitude = latitude,
                longitude = longitude,
                distance = distance,
                logo = logo,
                schedules = out_schedules
            )
        }

        override fun newArray(size: Int) : Array<RelayPoint?> {
            return arrayOfNulls(size)
        }

    }

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is RelayPoint) return false
        if (id != other.id) return false
        if (carrierId != other.carrierId) return false
        if (relayType != other.relayType) return false
        if (name != other.name) return false
        if (street != other.street) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        if (countryCode != other.countryCode) return false
        // Floats are compared with compareTo. As a result NaN equals NaN and 0.0f differs from
        // -0.0f, which matches how Float.hashCode treats these values below.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (distance != other.distance) return false
        if (logo != other.logo) return false
        if (schedules != other.schedules) return false
        return true
    }

    override fun hashCode() : Int {
        var result = id.hashCode()
        result = 31 * result + carrierId.hashCode()
        result = 31 * result + relayType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + (logo?.hashCode() ?: 0)
        // The list's hashCode depends on element order, so the same schedules in another order
        // give a different hash and also compare unequal.
        result = 31 * result + schedules.hashCode()
        return result
    }

    override fun toString() : String {
        return "RelayPoint(id=$id, carrierId=$carrierId, relayType=$relayType, name=$name, street=$street, zipCode=$zipCode, city=$city, countryCode=$countryCode, latitude=$latitude, longitude=$longitude, distance=$distance, logo=$logo, schedules=$schedules)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(carrierId)
        parcel.writeString(relayType)
        parcel.writeString(name)
        parcel.writeString(street)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        parcel.writeString(countryCode)
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
        parcel.writeLong(distance)
        parcel.writeString(logo)
        // The size is written before the items so that the reader knows when to stop, because the
        // schedules have no separate terminator.
        parcel.writeInt(schedules.size)
        // Each schedule writes its own day and hours inline in the same stream, with no per-item
        // length, so its layout must stay in step with its createFromParcel.
        schedules.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() : Int {
        return 0
    }

}
