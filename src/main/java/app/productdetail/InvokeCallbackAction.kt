/*
 * Wraps a callback as a function object that runs it when invoked.
 */
package app.productdetail

private class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke(): Unit = callback()
}
