/*
 * Callback that takes two floats and an int, ignores all three and does nothing.
 */
package cart

internal object NoOpFloatCallback : (Float, Float, Int) -> Unit {
    fun onScroll(value: Float, velocity: Float, direction: Int) = Unit

    override fun invoke(value: Float, velocity: Float, direction: Int) = onScroll(value, velocity, direction)
}
