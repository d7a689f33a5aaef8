/*
 * Describes a store for the UI: its id, name, locale, country and language codes, URLs, display
 * name, whether it is the default, and a mutable isSelected flag. Equality, hashing and the parcel
 * form all include isSelected. Flipping that flag therefore changes equality, the hash, and what a
 * parcel carries.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class StoreUi(
    val id: String,
    val name: String,
    val defaultLocale: String,
    val countryCode: String,
    val langCode: String,
    val baseUrl: String,
    val pictureFlagUrl: String,
    val displayName: String,
    val isDefault: Boolean,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * The store's code as analytics name it: its id, the same value kept as the "store" property.
     */
    val code: String
        get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreUi) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (defaultLocale != other.defaultLocale) return false
        if (countryCode != other.countryCode) return false
        if (langCode != other.langCode) return false
        if (baseUrl != other.baseUrl) return false
        if (pictureFlagUrl != other.pictureFlagUrl) return false
        if (displayName != other.displayName) return false
        if (isDefault != other.isDefault) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * isSelected is a var and feeds this hash. Toggling it while the store is in a HashSet, or
     * used as a HashMap key, leaves the entry filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + defaultLocale.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + langCode.hashCode()
        result = 31 * result + baseUrl.hashCode()
        result = 31 * result + pictureFlagUrl.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoreUI(id=$id, name=$name, defaultLocale=$defaultLocale, countryCode=$countryCode, langCode=$langCode, baseUrl=$baseUrl, pictureFlagUrl=$pictureFlagUrl, displayName=$displayName, default=$isDefault, isSelected=$isSelected)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eight strings, then the two flags as 1 or 0. createFromParcel relies on exactly
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(defaultLocale)
        writeString(countryCode)
        writeString(langCode)
        writeString(baseUrl)
        writeString(pictureFlagUrl)
        writeString(displayName)
        writeInt(if (isDefault) 1 else 0)
        writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StoreUi> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Values are read in write order. Every string uses !!, so a parcel holding null for
            // any of them throws NullPointerException when unparcelled.
            return@with StoreUi(
                readString()!!, readString()!!, readString()!!,
                readString()!!, readString()!!, readString()!!,
                readString()!!, readString()!!, readInt() != 0,
                readInt() != 0
            )
        }

        /**
         * Parcelable.Creator requires this method for typed arrays. Each slot starts out null.
         */
        override fun newArray(size: Int): Array<StoreUi?> {
            return arrayOfNulls(size)
        }
    }
}
