package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings

/**
 * The browser details a 3-D Secure payment asks for: screen size in pixels and the WebView's user
 * agent.
 */
object DeviceInfo {
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun userAgent(context: Context): String? =
        try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: RuntimeException) {
            System.getProperty("http.agent")
        }

    /** Opens the link in whichever app handles it (the main screen's unhandled deep links). */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
