/*
 * Keeps a single process-wide flag that starts off until enable() switches it on.
 */
package app.state

object StateFlags {
    private val className = StateFlags::class.java.canonicalName
    private var enabled = false

    @JvmStatic
    fun enable() {
        this.enabled = true
    }
}
