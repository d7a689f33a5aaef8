/*
 * Holds one product picture: its URL, its rank and whether it is the default picture. equals and
 * hashCode cover all three fields. toString labels the object ProductPicture, without the 2 of the
 * class name.
 */
package app.checkout.model

class ProductPicture2(
    val url: String,
    val rank: Int,
    val isDefault: Boolean
) {

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is ProductPicture2) return false
        if (url != other.url) return false
        if (rank != other.rank) return false
        if (isDefault != other.isDefault) return false
        return true
    }

    override fun hashCode() : Int {
        var result = url.hashCode()
        result = 31 * result + rank
        result = 31 * result + isDefault.hashCode()
        return result
    }

    override fun toString() : String {
        return "ProductPicture(url=$url, rank=$rank, isDefault=$isDefault)"
    }

}
