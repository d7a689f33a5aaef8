package app.util

import android.content.Intent

object IntentExtras {

    fun Intent.getLongExtraOrNull(name: String): Long? {
        val defaultValue = Long.MIN_VALUE
        // Long.MIN_VALUE marks a missing extra, so a stored Long.MIN_VALUE also reads as null.
        val longValue = getLongExtra(name, defaultValue)
        return if (longValue != defaultValue) longValue else null
    }

    /** The same read, called with the intent as an argument. */
    @JvmName("longExtraOrNull")
    fun getLongExtraOrNull(intent: Intent, name: String): Long? = intent.getLongExtraOrNull(name)

}
