/*
 * Checks whether a region code equals "TU" exactly, case-sensitive.
 */
package app.util

object RegionChecker {

    fun String.isTurkeyRegion(): Boolean {
        return this == "TU"
    }

}
