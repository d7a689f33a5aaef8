package com.lanlevio.lbo.model

import lbo.sdkapifront.model.PaymentGroupResponse

/**
 * A display model of a payment group built from API responses, with helpers that order its
 * payments and test for one payment id.
 */
data class PaymentGroupUI(
    var rank: Int = 0,
    var pictureUrl: String? = null,
    var mobilePictureUrl: String? = null,
    var title: String = "",
    var payments: List<PaymentUI> = mutableListOf()
){
    companion object {
        /**
         * The result keeps the input order, and an empty input gives an empty list.
         */
        fun mapFromPaymentGroupResponses(paymentGroupResponses: List<PaymentGroupResponse>): List<PaymentGroupUI> {
            return paymentGroupResponses.map {
                it.toPaymentGroupUI()
            }.toList()
        }

        fun sortPaymentsByRank(paymentGroupUI: PaymentGroupUI): PaymentGroupUI {
            // This mutates the given instance and returns it. sortedBy is stable, so equal ranks
            // keep their order.
            paymentGroupUI.payments = paymentGroupUI.payments.sortedBy { it.rank }.toList()
            return paymentGroupUI
        }
    }

    fun isCBGroup(): Boolean {
        // This is false when payments is empty.
        return this.payments.find {
            it.id.toInt() == 12
        } != null
    }
}
