/*
 * Wires the video stack: a disk cache and a caching progressive media source for playback, and a
 * separate Retrofit chain from HTTP client to service, API, remote source and repository for video
 * data. Each method builds a new object from what it is passed, so the caller decides what is
 * shared and must feed outputs in that order. The HTTP client here carries none of the store
 * headers or the blocking interceptor, only 30-second timeouts.
 */
package app.di

import android.app.Application
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.video.VideoApi
import app.video.VideoApiImpl
import app.video.VideoRemoteSource
import app.video.VideoRepository
import app.video.VideoRepositoryImpl
import app.video.SafeVideoRemoteSource
import com.lanlevio.lbo.data.repository.video.VideoService
import com.laboutiqueofficielle.app.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class TolstoyModule(private val application: Application) {

    // Provide the video cache stored in the app cache directory
    fun provideCache(): SimpleCache {
        // 15 × 1024 × 1024 = 15,728,640 bytes; beyond that the evictor drops the least recently
        // used content first.
        val cacheSize = 15L * 1024L * 1024L // 15 MiB
        val evictor = LeastRecentlyUsedCacheEvictor(cacheSize)
        val databaseProvider = StandaloneDatabaseProvider(application)
        // SimpleCache locks its folder, so this should be called once per process; a second
        // instance on the same tolstoy folder fails while the first is alive.
        return SimpleCache(File(application.cacheDir, "tolstoy"), evictor, databaseProvider)
    }

    // Provide the MediaSource.Factory reading through the video cache
    fun provideMediaSourceFactory(cache: SimpleCache): MediaSource.Factory {
        val upstreamFactory = DefaultHttpDataSource.Factory()
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return ProgressiveMediaSource.Factory(cacheDataSourceFactory)
    }

    fun provideHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        return builder.build()
    }

    fun provideRetrofit(
        client: OkHttpClient,
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("app.video.baseUrl", "https://apilb.gotolstoy.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    // Provide the VideoService
    fun provideVideoService(retrofit: Retrofit): VideoService {
        return retrofit.create(VideoService::class.java)
    }

    // Provide the VideoApi (VideoService + appKey + campaignMobileId)
    fun provideVideoApi(
        videoService: VideoService,
    ): VideoApi {
        // Both values are read from string resources on each call and passed unchanged to the
        // implementation.
        val appKey = application.getString(R.string.tolstoy_app_key)
        val campaignMobileId = application.getString(R.string.tolstoy_campaign_mobile_id)
        return VideoApiImpl(videoService, appKey, campaignMobileId)
    }

    // Provide the VideoRemoteSource (VideoApi)
    fun provideVideoRemoteDataSource(
        videoApi: VideoApi
    ): VideoRemoteSource {
        return SafeVideoRemoteSource(videoApi)
    }

    // Provide the VideoRepository (VideoRemoteSource)
    fun provideVideoRepository(
        videoRemoteDataSource: VideoRemoteSource
    ): VideoRepository {
        return VideoRepositoryImpl(videoRemoteDataSource)
    }
}
