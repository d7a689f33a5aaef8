/*
 * Builds a PlaceSuggestion from a Places autocomplete prediction, turning its primary and
 * secondary texts into plain strings with no style applied.
 */
package app.checkout.model

import com.google.android.libraries.places.api.model.AutocompletePrediction

fun AutocompletePrediction.toPlaceSuggestion()=PlaceSuggestion(
        placeId = placeId,
        primary = getPrimaryText(null).toString(),
        secondary = getSecondaryText(null).toString()
)
