/*
 * Holds a payment option for display, built from lists of PaymentResponse and turned back into a
 * Payment.
 */
package com.lanlevio.lbo.model

import lbo.sdkapifront.model.Payment
import lbo.sdkapifront.model.PaymentResponse

data class PaymentUI(
    var id: Long,
    var rank: Int,
    var picture: String,
    var mobilePicture: String,
    var type: String,
    var name: String,
    var description: String,
    var method: String
) {
    /**
     * True only when the id, converted to Int, equals 7.
     */
    val isPayPal: Boolean
        get() = id.toInt() == 7

    /**
     * method is not passed to Payment, so that field is lost in this direction.
     */
    fun mapToPayment() =
        Payment(id, rank, picture, mobilePicture, type, name, description)

    companion object {
        fun mapFromPaymentResponses(paymentResponses: List<PaymentResponse>): List<PaymentUI> =
            paymentResponses.map {
                PaymentUI(it.id, it.rank, it.picture, it.mobilePicture, it.type, it.name, it.description, it.method)
            }.toList()
    }
}
