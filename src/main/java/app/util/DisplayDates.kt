package app.util

import java.util.Date

/**
 * Pattern of a date shown to the user, such as a birth date: day, month and year.
 */
const val DISPLAY_DATE_FORMAT = "dd/MM/yyyy"

fun Date.formatDateTime(pattern: String): String = DateUtils.format2(this, pattern)
