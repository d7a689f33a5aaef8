package crashreport

import bb.ExceptionCapture
import bb.Report
import bb.Report.ReportType
import bb.ReportUtils
import ga.AppConfig
import ga.ResponseBody
import io.sentry.android.core.j1_2
import org.json.JSONArray
import org.json.JSONException
import za.JsonUtils
import kotlin.jvm.JvmStatic
import kotlin.math.min

/**
 * Wraps the default handler that was in place before install. Every uncaught exception is passed
 * on to it, unless it was null.
 */
class CrashReportHandler private constructor(
    private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    companion object {

        private val TAG = CrashReportHandler::class.java.canonicalName

        private var instance: CrashReportHandler? = null

        private fun uploadReports() {
            if (JsonUtils.isDisabled()) return

            // Unparseable or invalid files are dropped before sorting. The order comes from
            // compareByTime.
            val reports = ReportUtils.listReportFiles()
                .map(Report::fromFile)
                .filter(Report::isValid)
                .sortedWith(Comparator(::compareReports))

            val reportsJsonArray = JSONArray()

            // Caps one upload at five reports, the first five after sorting.
            repeat(min(reports.size, 5)) {
                reportsJsonArray.put(reports[it])
            }

            ReportUtils.upload("crash_reports", reportsJsonArray) {
                onUploadResponse(reports, it)
            }
        }

        private fun compareReports(c1: Report, c2: Report): Int {
            return c1.compareByTime(c2)
        }

        private fun onUploadResponse(validReports: List<Report>, response: ResponseBody) {
            try {
                if (response.error() == null) {
                    val json = response.json()
                    // getBoolean throws JSONException if "success" is absent. That exception is
                    // swallowed here, so the report files stay on disk.
                    if (json?.getBoolean("success") == true) {
                        validReports.forEach(Report::delete)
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
            if (AppConfig.isEnabled()) {
                // Runs on every enable call, including repeat calls that return early below.
                uploadReports()
            }

            if (instance != null) {
                j1_2.f(TAG, "Already enabled!")
                return
            }

            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

            instance = CrashReportHandler(previousHandler)

            Thread.setDefaultUncaughtExceptionHandler(instance)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (ReportUtils.isReportable(e)) {
            ExceptionCapture.capture(e)
            // Saves the report before delegating, because the previous handler may end the
            // process.
            Report.fromException(e, ReportType.CrashReport).save()
        }
        previousHandler?.uncaughtException(t, e)
    }

}
