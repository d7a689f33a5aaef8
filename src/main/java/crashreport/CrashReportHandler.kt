/*
 * Installs a process-wide uncaught exception handler that saves a crash report when the Facebook
 * SDK marks an exception as SDK-related. Every exception is then passed on to the handler that was
 * installed before it. enable() first uploads up to five stored valid reports when auto logging is
 * on, then installs the handler once. The single instance lives in the companion, and enable is
 * synchronized. Report files are cleared only after the server answers with success set to true.
 */
package crashreport

import com.facebook.FacebookSdk
import com.facebook.GraphResponse as ResponseBody
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData as Report
import com.facebook.internal.instrument.InstrumentUtility
import io.sentry.android.core.SentryLogcatAdapter
import org.json.JSONArray
import org.json.JSONException
import kotlin.jvm.JvmStatic
import kotlin.math.min

class CrashReportHandler private constructor(
    private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    companion object {

        private val TAG = CrashReportHandler::class.java.canonicalName

        private var instance: CrashReportHandler? = null

        private fun uploadReports() {
            // When data processing is restricted, nothing is sent and the stored reports stay on
            // disk.
            if (Utility.isDataProcessingRestricted) return

            val reports = InstrumentUtility.listExceptionReportFiles()
                .map(Report.Builder::load)
                .filter(Report::isValid)
                .sortedWith(Comparator(::compareReports))

            val reportsJsonArray = JSONArray()

            // Only the first five after sorting are sent. For example, with 8 valid reports,
            // indices 0 to 4 are sent and the other three wait for a later enable().
            repeat(min(reports.size, 5)) {
                reportsJsonArray.put(reports[it])
            }

            InstrumentUtility.sendReports("crash_reports", reportsJsonArray) {
                // The same five reports are passed on, so only the ones actually sent can be
                // cleared.
                onUploadResponse(reports.take(5), it)
            }
        }

        private fun compareReports(c1: Report, c2: Report): Int {
            return c1.compareTo(c2)
        }

        private fun onUploadResponse(validReports: List<Report>, response: ResponseBody) {
            try {
                if (response.error == null) {
                    val json = response.jsonObject
                    // A false success value leaves the files in place, and a missing success key
                    // throws a JSONException that is swallowed below.
                    if (json?.getBoolean("success") == true) {
                        validReports.forEach(Report::clear)
                    }
                }
            } catch (ignored: JSONException) {
            }
        }

        /**
         * Enables the crash report.
         *
         * The handler is installed only once; later calls just log a warning.
         */
        @JvmStatic
        @Synchronized
        fun enable() {

            // If it is enabled then checks if must upload the reports
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                // This runs on every enable() call, including calls made after the handler is
                // already installed.
                uploadReports()
            }

            if (instance != null) {
                SentryLogcatAdapter.w(TAG, "Already enabled!")
                return
            }

            // The previous handler is captured before it is replaced so that it can still be
            // called from uncaughtException.
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

            instance = CrashReportHandler(previousHandler)

            Thread.setDefaultUncaughtExceptionHandler(instance)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            Report.Builder.build(e, Report.Type.CrashReport).save()
        }
        // This runs for every exception, SDK-related or not; if no handler existed before, nothing
        // further happens here.
        previousHandler?.uncaughtException(t, e)
    }

}
