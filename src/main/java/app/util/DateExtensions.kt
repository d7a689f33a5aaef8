package app.util

import java.util.Date

/*
 * The date helpers of DateUtils and LocalizedFormatter as extensions, the way the model mappers
 * call them. A null receiver gives null (or "-" for formatBasicDate, like any unreadable date).
 */

fun Date?.format2(pattern: String): String? = this?.let { DateUtils.format2(it, pattern) }

fun String?.parseDate(pattern: String): Date? = this?.let { DateUtils.parseDate(it, pattern) }

fun String?.formatBasicDate(): String = if (this == null) "-" else LocalizedFormatter.formatBasicDate(this)
