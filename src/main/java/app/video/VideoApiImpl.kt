/*
 * Fetches story URLs for a product through VideoService, passing the campaign id, the STORIES
 * cache type and the app key held by this instance. A non-successful HTTP response is thrown as
 * HttpException; otherwise the body goes through toStoryUrls.
 */
package app.video

import app.util.VideoCacheManager
import com.lanlevio.lbo.data.repository.video.VideoService
import retrofit2.HttpException

class VideoApiImpl(
    private val videoService: VideoService,
    private val tolstoyAppKey: String,
    private val tolstoyCampaignMobileId: String
) : VideoApi {

    override suspend fun getStoryUrls(productId: String): List<String> {
        val response = videoService.getVideos(
            productId,
            tolstoyCampaignMobileId,
            VideoCacheManager.VideoCacheType.STORIES.type,
            tolstoyAppKey
        )

        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response.body().toStoryUrls()
    }
}
