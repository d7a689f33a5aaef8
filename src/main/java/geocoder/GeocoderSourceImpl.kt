package geocoder

import android.location.Geocoder
import app.checkout.model.AddressResult
import app.checkout.model.toAddressResult

/**
 * GeocoderSource on the platform Geocoder. Its blocking calls are made on the caller's dispatcher;
 * a geocoder error (no network, no backend) gives null like an address not found.
 */
class GeocoderSourceImpl(private val geocoder: Geocoder) : GeocoderSource {

    @Suppress("DEPRECATION")
    override suspend fun resolveAddress(query: String): AddressResult? =
        try {
            geocoder.getFromLocationName(query, 1)?.firstOrNull()?.toAddressResult()
        } catch (e: Exception) {
            null
        }

    @Suppress("DEPRECATION")
    override suspend fun resolveLocation(latitude: Double, longitude: Double): AddressResult? =
        try {
            geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()?.toAddressResult()
        } catch (e: Exception) {
            null
        }
}
