/*
 * Wraps a no-argument callback, so invoking this object just runs it.
 */
package cart

private class InvokeUnitAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
