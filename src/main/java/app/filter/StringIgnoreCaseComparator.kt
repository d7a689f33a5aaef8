/*
 * Orders strings ignoring case; both arguments must be non-null, else NullPointerException.
 */
package app.filter

internal object StringIgnoreCaseComparator : Comparator<String?> {
    override fun compare(a: String?, b: String?): Int {
        return a!!.compareTo(b!!, true)
    }
}
