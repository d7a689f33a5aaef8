/*
 * Builds the video chain (a Retrofit VideoService with Gson, VideoApiImpl, SafeVideoRemoteSource,
 * VideoRepositoryImpl) against the StubServerRule server's video address. It then checks
 * getStoryUrlsResult for three cases: a product with two stories, a product with none, and a
 * request made with an empty app key.
 */
package app.video

import android.app.Application
import app.result.ApiResult
import com.lanlevio.lbo.data.repository.video.VideoService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServerRule

/** A product's video stories, from the story service's steps to the mp4 addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoRepositoryTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * Each call builds a fresh chain; the app key is the only thing that differs between the
     * repositories the test uses.
     */
    private fun repository(appKey: String): VideoRepository {
        val service = Retrofit.Builder()
            .baseUrl(stub.server().videoUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VideoService::class.java)
        return VideoRepositoryImpl(SafeVideoRemoteSource(VideoApiImpl(service, appKey, "campaign")))
    }

    @Test
    fun storiesBecomeVideoAddressesAndARefusedRequestAFailure() = runBlocking {
        // Product 101 has two stories, and each becomes one mp4 address.
        val stories = repository("key").getStoryUrlsResult("101")
        assertEquals(
            ApiResult.Success(
                listOf(
                    "https://videos.gotolstoy.com/public/own-1/st-101-a/st-101-a",
                    "https://videos.gotolstoy.com/public/own-1/st-101-b/st-101-b",
                )
            ),
            stories
        )
        // A product without stories gives a Success with an empty list, not a Failure.
        assertEquals(ApiResult.Success(emptyList<String>()), repository("key").getStoryUrlsResult("102"))
        // With an empty key the server refuses the request, and the chain returns a Failure rather
        // than throwing out of runBlocking.
        assertTrue(repository("").getStoryUrlsResult("101") is ApiResult.Failure)
    }
}
