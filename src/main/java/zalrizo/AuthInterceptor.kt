package zalrizo

import android.util.Base64
import com.lanlevio.lbo.LboApplication
import com.laboutiqueofficielle.app.R
import ds.d0_2
import ds.w_2

// Logic to append the token to the Apollo client
internal class AuthInterceptor : w_2 {
    /**
     * Rebuilds the header on every request, so a changed token resource takes effect without
     * rebuilding the client.
     */
    override fun a(chain: w_2.a_2): d0_2 {
        // HTTP Basic credentials have no user name before the colon and the Zalrizo token as the
        // password. NO_WRAP keeps line breaks out of the header value.
        val authorization = "Basic " + Base64.encodeToString(
            ":${LboApplication.getInstance().getString(R.string.zalrizo_token)}".toByteArray(),
            Base64.NO_WRAP
        ).toString()
        val headers = chain.g().i()
            .a("Authorization", authorization)
            .b()
        // Only the Authorization header is added. Everything else in the request passes through
        // unchanged.
        return chain.a(headers)
    }
}
