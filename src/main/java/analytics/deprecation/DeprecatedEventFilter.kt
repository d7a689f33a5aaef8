/*
 * Loads deprecation rules from the fetched app settings and applies them to analytics events,
 * using shared state: an enabled flag, a list of per-event parameter rules and a set of wholly
 * deprecated event names. initialize must run first, since until then both filters return without
 * changing their input. Each entry point first checks the crash shield and hands any throwable to
 * its handler rather than letting it escape.
 */
package analytics.deprecation

import com.facebook.FacebookSdk as AppConfig
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashReporter
import com.facebook.appevents.AppEvent as AnalyticsEvent
import org.json.JSONObject
import com.facebook.internal.FetchedAppSettingsManager as AppSettingsManager
import com.facebook.internal.Utility as JsonUtils

// Drops deprecated events and event parameters, as listed in the fetched app settings.
object DeprecatedEventFilter {
    /**
     * Set to true before loading, so filtering is on even when no settings or rules are found.
     */
    private var enabled = false
    /**
     * Cleared at the start of each successful parse. The set below is only ever added to.
     */
    private val deprecatedRules = mutableListOf<DeprecationRule>()
    private val deprecatedEvents = HashSet<String>()

    /**
     * deprecatedParams is a var because it is filled from the JSON array after construction. It
     * stays an empty list when "deprecated_param" is missing.
     */
    class DeprecationRule(
        val eventName: String,
        var deprecatedParams: List<String>,
    )

    @JvmStatic
    fun initialize() {
        if (CrashReporter.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            enabled = true
            loadDeprecations()
        } catch (t: Throwable) {
            CrashReporter.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    private fun loadDeprecations() {
        if (CrashReporter.isObjectCrashing(this)) {
            return
        }
        try {
            // A null settings result returns early and leaves the current rules as they are.
            val appSettings = AppSettingsManager.queryAppSettings(AppConfig.getApplicationId(),
                false)
                ?: return
            val deprecationJson = appSettings.restrictiveDataSetting
            // A null or empty setting skips parsing entirely, leaving earlier rules in place.
            if (deprecationJson != null && !deprecationJson.isEmpty()) {
                val jsonObject = JSONObject(deprecationJson)
                // Runs only after the JSONObject parse succeeds, so malformed JSON throws first
                // and leaves the old rules. For example,
                // {"purchase":{"deprecated_param":["a"]},"x":{"is_deprecated_event":true}} yields
                // a rule for "purchase" with ["a"] and adds "x" to the event set.
                deprecatedRules.clear()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // getJSONObject throws if the value is not an object. The loop then stops and
                    // keeps the entries already added.
                    val eventObject = jsonObject.getJSONObject(key)
                    if (eventObject == null) {
                        continue
                    }
                    // A whole event is deprecated, otherwise only some of its parameters
                    if (eventObject.optBoolean("is_deprecated_event")) {
                        deprecatedEvents.add(key)
                    } else {
                        val paramsArray = eventObject.optJSONArray("deprecated_param")
                        val rule = DeprecationRule(key, ArrayList())
                        if (paramsArray != null) {
                            rule.deprecatedParams = JsonUtils.convertJSONArrayToList(paramsArray)
                        }
                        deprecatedRules.add(rule)
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            CrashReporter.handleThrowable(t, this)
        }
    }

    @JvmStatic
    fun filterDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashReporter.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // The keys and rules are copied first, so removing from parameters does not alter the
            // collection being looped over. For example, parameters {a, b} with a matching rule
            // ["a"] leaves {b}.
            val eventParamsBundleKeys = ArrayList(parameters.keys)
            val rulesCopy = ArrayList(deprecatedRules)
            for (rule in rulesCopy) {
                if (rule.eventName != eventName) {
                    continue
                }
                for (paramName in eventParamsBundleKeys) {
                    if (rule.deprecatedParams.contains(paramName)) {
                        parameters.remove(paramName)
                    }
                }
            }
        } catch (t: Throwable) {
            CrashReporter.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AnalyticsEvent>) {
        if (CrashReporter.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removal goes through the iterator, so events can be dropped during traversal without
            // a concurrent-modification error.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashReporter.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }
}
