/*
 * Converts a drawable's intrinsic size to a Compose Size and lazily creates an unsynchronized
 * main-looper Handler.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size
import kotlin.LazyThreadSafetyMode

/**
 * A negative width or height means no intrinsic size, giving Unspecified.
 */
private fun Drawable.intrinsicSize(): Size = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
  else Size.Unspecified

/**
 * A [Handler] that posts to the main thread.
 */
private val MainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
