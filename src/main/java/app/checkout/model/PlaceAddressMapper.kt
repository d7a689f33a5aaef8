package app.checkout.model

import com.google.android.libraries.places.api.model.Place

// Each field takes the first address component whose primary type matches
fun Place.toPlaceAddress() = PlaceDetail(
        number = addressComponents?.asList()?.find { it.types.first() == "street_number" }?.name ?: "",
        street = addressComponents?.asList()?.find { it.types.first() == "route" }?.name ?: "",
        zipCode = addressComponents?.asList()?.find { it.types.first() == "postal_code" }?.name ?: "",
        city = addressComponents?.asList()?.find { it.types.first() == "locality" }?.name ?: "",
        country = addressComponents?.asList()?.find { it.types.first() == "country" }?.name ?: ""
)
