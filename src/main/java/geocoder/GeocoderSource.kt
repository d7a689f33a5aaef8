package geocoder

import app.checkout.model.AddressResult

/**
 * Turns typed text (address, postal code or town) into an address with its position, and a
 * position back into an address. Null when nothing is found.
 */
interface GeocoderSource {
    suspend fun resolveAddress(query: String): AddressResult?

    suspend fun resolveLocation(latitude: Double, longitude: Double): AddressResult?
}
