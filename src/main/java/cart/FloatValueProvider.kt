/*
 * Wraps a fixed float as a zero-argument function that always returns it.
 */
package cart

class FloatValueProvider(private val value: Float) : () -> Float {
    override fun invoke(): Float {
        return value
    }
}
