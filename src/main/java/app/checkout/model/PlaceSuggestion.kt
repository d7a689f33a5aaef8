/*
 * Holds one place autocomplete suggestion: its place id plus primary and secondary display texts.
 */
package app.checkout.model

class PlaceSuggestion(
         val placeId:String,
         val primary:String,
         val secondary:String
) {

    /**
     * Equality and hashing use all three fields, so suggestions with the same placeId but
     * different texts count as distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceSuggestion) return false
        if (placeId != other.placeId) return false
        if (primary != other.primary) return false
        if (secondary != other.secondary) return false
        return true
    }

    override fun hashCode(): Int {
        var result = placeId.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + secondary.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaceSuggestion(placeId=$placeId, primary=$primary, secondary=$secondary)"
    }

}
