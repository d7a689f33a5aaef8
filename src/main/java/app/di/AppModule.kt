/*
 * Builds the shared OkHttp client and constructs each REST API wrapper on top of it.
 * buildOkHttpClient adds one interceptor that stamps each outgoing request with store, device,
 * language and user-agent headers, and answers locally with a 400 when a store is required but
 * none is selected. Each provide method hands the same base URL and whichever client it is given
 * to one API class, so the client must be built first. Every member except logError and apiBaseUrl
 * is open, so a subclass can swap the builder, the client or any single API.
 */
package app.di

import android.app.Application
import android.content.Context
import android.os.Build
import api.AccountApi
import api.AuthApi
import api.CardApi
import api.CheckoutApi
import api.CmsApi
import api.ContactApi
import api.CountriesApi
import api.GiftCardApi
import api.NewsletterApi
import api.OrderApi
import api.ProductApi
import api.ReturnOrderApi
import api.SalesforcePushOptinApi
import api.SettingsApi
import api.ShippingApi
import api.SizeGuideApi
import api.SiteAvailabilityApi
import api.SocialConnectApi
import api.StoreApi
import api.TranslationsApi
import api.WishApi
import feature.FeatureFlags
import feature.RegionUtils
import logging.Logger
import app.search2.AppStoreConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.laboutiqueofficielle.app.R
import io.sentry.Sentry
import io.sentry.SentryEvent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.concurrent.TimeUnit

open class AppModule(private val application: Application) {

    fun getApplication(): Context {
        return application
    }

    /**
     * Returns a fresh builder on each call; buildOkHttpClient mutates the builder it receives, so
     * reusing one builder for two clients would stack a second interceptor on it.
     */
    open fun newOkHttpClientBuilder()= OkHttpClient.Builder()

    /**
     * Sends the same message to Crashlytics, Sentry and the app log, each time wrapped in a new
     * Exception, so the recorded stack trace points here rather than at the request.
     */
    private fun logError(message: String) {
        FirebaseCrashlytics.getInstance().recordException(Exception(message))
        Sentry.captureEvent(SentryEvent(Exception(message)))
        Logger.e(message)
    }

    open fun buildOkHttpClient(
        context: Context,
        builder: OkHttpClient.Builder,
        appConfiguration: AppStoreConfig
    ): OkHttpClient {
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()
                // Read on each request rather than captured when the client is built.
                var storeId = appConfiguration.storeId

                // Without a selected store, only the store list request may go through
                if (RegionUtils.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context)
                    && (originalRequest.method != "GET" || originalRequest.url.pathSegments.size != 2 || originalRequest.url.pathSegments[1] != "stores")
                    && storeId.isEmpty()
                ) {
                    logError("EmptyStoreHandling : Blocked HTTP Calls ${originalRequest.url.pathSegments.first()}")

                    // This response never reaches the network: callers get code 400, an empty body
                    // and this message. For example, with the INTERNATIONAL flag on and no store,
                    // a POST to any path or a GET with three path segments lands here, while a GET
                    // whose path has exactly two segments, the second being stores, goes on.
                    return Response.Builder()
                        .code(400)
                        .body("".toResponseBody())
                        .message("Selected store should not be null")
                        .protocol(Protocol.HTTP_2)
                        .request(chain.request())
                        .build()
                }
                // Built per request from the app name resource and the device's OS release, brand
                // and model.
                val userAgent ="${context.getString(R.string.app_name)}/1.0.159 (Android; Android ${Build.VERSION.RELEASE}; ${Build.BRAND} ${Build.MODEL}) okhttp/4.12.0"

                // header() replaces any value of the same name already on the request, so these
                // four override per-call headers; the store header is sent even when empty.
                val request = originalRequest.newBuilder()
                    .header("User-Agent", userAgent)
                    .header("Lbo-Store", storeId)
                    .header("Lbo-Device", "2")
                    .header("Accept-Language", appConfiguration.appLanguageCode)

                // An empty store reaches this point only when the INTERNATIONAL flag is off or the
                // request is the store list; the call still goes out and the gap is only logged.
                if (storeId.isEmpty()) {
                    logError("EmptyStoreHandling : store id was empty in headers ${originalRequest.url.pathSegments.first()}")
                }
                return chain.proceed(request.build())
            }
        })
               
        // These replace any timeouts already set on the passed builder.
        builder.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        return builder.build()
    }


    /**
     * The REST API's base URL: the setting app.api.baseUrl (a system property) when it is set, else
     * the production API.
     */
    private val apiBaseUrl: String
        get() = System.getProperty("app.api.baseUrl", "https://api-front.shop.example/v5")

    /**
     * Each API gets the base URL as read at that moment, so the system property must be set before
     * the first provide call to take effect.
     */
    open fun provideAccountApi(okHttpClient: OkHttpClient) = AccountApi(apiBaseUrl, okHttpClient)

    open fun provideAuthApi(okHttpClient: OkHttpClient) = AuthApi(apiBaseUrl, okHttpClient)

    open fun provideCheckoutApi(okHttpClient: OkHttpClient) = CheckoutApi(apiBaseUrl, okHttpClient)

    open fun provideCmsApi(okHttpClient: OkHttpClient) = CmsApi(apiBaseUrl, okHttpClient)

    open fun provideContactApi(okHttpClient: OkHttpClient) = ContactApi(apiBaseUrl, okHttpClient)

    open fun provideCountriesApi(okHttpClient: OkHttpClient) = CountriesApi(apiBaseUrl, okHttpClient)

    open fun provideCardApi(okHttpClient: OkHttpClient) = CardApi(apiBaseUrl, okHttpClient)

    open fun provideGiftCardApi(okHttpClient: OkHttpClient) = GiftCardApi(apiBaseUrl, okHttpClient)

    open fun provideSiteAvailabilityApi(okHttpClient: OkHttpClient) = SiteAvailabilityApi(apiBaseUrl, okHttpClient)

    open fun provideNewsletterApi(okHttpClient: OkHttpClient) = NewsletterApi(apiBaseUrl, okHttpClient)

    open fun provideOrderApi(okHttpClient: OkHttpClient) = OrderApi(apiBaseUrl, okHttpClient)

    open fun provideProductApi(okHttpClient: OkHttpClient) = ProductApi(apiBaseUrl, okHttpClient)

    open fun provideReturnOrderApi(okHttpClient: OkHttpClient) = ReturnOrderApi(apiBaseUrl, okHttpClient)

    open fun provideSalesforcePushOptinApi(okHttpClient: OkHttpClient) = SalesforcePushOptinApi(apiBaseUrl, okHttpClient)

    open fun provideSettingsApi(okHttpClient: OkHttpClient) = SettingsApi(apiBaseUrl, okHttpClient)

    open fun provideShippingApi(okHttpClient: OkHttpClient) = ShippingApi(apiBaseUrl, okHttpClient)

    open fun provideSizeGuideApi(okHttpClient: OkHttpClient) = SizeGuideApi(apiBaseUrl, okHttpClient)

    open fun provideSocialConnectApi(okHttpClient: OkHttpClient) = SocialConnectApi(apiBaseUrl, okHttpClient)

    open fun provideStoreApi(okHttpClient: OkHttpClient) = StoreApi(apiBaseUrl, okHttpClient)

    open fun provideTranslationsApi(okHttpClient: OkHttpClient) = TranslationsApi(apiBaseUrl, okHttpClient)

    open fun provideWishApi(okHttpClient: OkHttpClient) = WishApi(apiBaseUrl, okHttpClient)
}
