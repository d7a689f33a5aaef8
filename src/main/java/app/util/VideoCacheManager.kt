/*
 * Deletes the "tolstoy" cache folder in the background and builds the small-video URI.
 */
package app.util

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object VideoCacheManager {

    /**
     * Runs on IO in a new scope that nothing cancels; the returned Job lets callers wait or
     * cancel. A failed deletion is ignored.
     */
    fun clearVideoCache(context: Context): Job = CoroutineScope(Dispatchers.IO).launch {
        File(context.cacheDir, "tolstoy").deleteRecursively()
    }

    /**
     * Appends a suffix, so "v/1" becomes "v/1_640.mp4".
     */
    fun getSmallVideoUri(videoUri: String): String = videoUri + "_640.mp4"

    enum class VideoCacheType(val type: String) {
        STORIES("stories"),
        ;
    }
}
