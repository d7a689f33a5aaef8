package zalrizo

import android.util.Base64
import com.lanlevio.lbo.LboApplication
import com.laboutiqueofficielle.app.R
import okhttp3.Interceptor
import okhttp3.Response

// Logic to append the token to the Apollo client
internal class AuthInterceptor : Interceptor {
    /**
     * Rebuilds the header on every request, so a changed token resource takes effect without
     * rebuilding the client.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // HTTP Basic credentials have no user name before the colon and the Zalrizo token as the
        // password. NO_WRAP keeps line breaks out of the header value.
        val authorization = "Basic " + Base64.encodeToString(
            ":${LboApplication.getInstance().getString(R.string.zalrizo_token)}".toByteArray(),
            Base64.NO_WRAP
        ).toString()
        val headers = chain.request().newBuilder()
            .addHeader("Authorization", authorization)
            .build()
        // Only the Authorization header is added. Everything else in the request passes through
        // unchanged.
        return chain.proceed(headers)
    }
}
