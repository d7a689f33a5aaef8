package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
Product scores with the number of reviews and the average score
 */
data class ProductScoreList(
  @Json(name = "numberOfReviews") var numberOfReviews: Int,
  @Json(name = "productScores") var productScores: List<ProductScore>,
  @Json(name = "averageScore") var averageScore: Float? = null
)
