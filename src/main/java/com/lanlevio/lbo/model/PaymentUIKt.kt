/*
 * Extension functions turn API payment responses into the UI models defined alongside.
 */
@file:JvmName("PaymentUIKt")

package com.lanlevio.lbo.model

import lbo.sdkapifront.model.PaymentGroupResponse
import lbo.sdkapifront.model.PaymentResponse

fun PaymentResponse.toPaymentUI() = PaymentUI(id, rank, picture, mobilePicture, type, name, description, method)

/**
 * The group fields copy across, while its payments list is converted through
 * mapFromPaymentResponses.
 */
fun PaymentGroupResponse.toPaymentGroupUI() = PaymentGroupUI(rank, picture, mobilePicture, title, PaymentUI.mapFromPaymentResponses(payments))
