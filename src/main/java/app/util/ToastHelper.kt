package app.util

import android.content.Context
import android.widget.Toast
import com.laboutiqueofficielle.app.R

/**
 * The short message the home screen shows when the push notification popup is declined.
 */
object ToastHelper {
    @JvmStatic
    fun show(context: Context) {
        Toast.makeText(context, R.string.push_declined_toast, Toast.LENGTH_SHORT).show()
    }
}
