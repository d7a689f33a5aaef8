/*
 * Models delivery choices as a closed set of subclasses, each holding a standard date and, in two
 * of them, a nullable express date.
 */
package app.delivery

import java.util.Date

sealed class DeliveryOption(private val standard: Date, private val express: Date? = null) {
    /**
     * Always null for StandardDeliveryOnly and StandardDeliveryDefault.
     */
    val expressDate: Date? get() = express
    val standardDate: Date get() = standard

    class DeliveryWithExpress(standard: Date, express: Date?) : DeliveryOption(standard, express)
    class StandardDeliveryOnly(standard: Date) : DeliveryOption(standard)
    class DeliveryWithOptionalExpress(standard: Date, express: Date?) : DeliveryOption(standard, express)
    class StandardDeliveryDefault(standard: Date) : DeliveryOption(standard)
}
