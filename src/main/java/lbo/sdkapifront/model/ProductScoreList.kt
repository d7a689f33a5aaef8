package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
Product scores with the number of reviews and the average score
 */
data class ProductScoreList(
  @g_2(name = "numberOfReviews") var numberOfReviews: Int,
  @g_2(name = "productScores") var productScores: List<ProductScore>,
  @g_2(name = "averageScore") var averageScore: Float? = null
)
