/*
 * Contract for callback-based place lookups: fetch details by place id, or list address
 * predictions for a query within one country.
 */
package places

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import java.util.ArrayList

interface PlaceSearchService {
    fun fetchPlace(placeId: String, callback: (FetchPlaceResponse?) -> Unit)
    fun findAutocompletePredictions(query: String, countryIsoCode: String, callback: (ArrayList<AutocompletePrediction>) -> Unit)
}
