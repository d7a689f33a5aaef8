/*
 * Retrofit suspend call that fetches widget settings for a product; returning the raw Response
 * lets callers check the HTTP status themselves.
 */
package com.lanlevio.lbo.data.repository.video

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface VideoService {
    @GET("settings/widget/by-product-id")
    suspend fun getVideos(
        @Query("productId") productId: String,
        @Query("defaultPublishId") defaultPublishId: String,
        @Query("widgetType") widgetType: String,
        @Query("appKey") appKey: String,
    ): Response<GetVideosResponse>
}
