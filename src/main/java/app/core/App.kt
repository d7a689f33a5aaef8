/*
 * Declares an empty singleton that extension properties hang off.
 */
package app.core

object App
