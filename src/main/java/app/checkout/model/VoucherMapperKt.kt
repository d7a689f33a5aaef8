/*
 * Converts between the SDK Voucher and DiscountVoucher in both directions, mapping limit to
 * expirationDate and valid to isValid, so the two functions mirror each other field by field.
 */
package app.checkout.model

import lbo.sdkapifront.model.Voucher

fun Voucher.toDiscountVoucher() = DiscountVoucher(
    id = id,
    name = name,
    amount = amount,
    expirationDate = limit,
    isValid = valid,
    status = status
)

fun DiscountVoucher.toVoucher() = Voucher(
    id = id,
    name = name,
    amount = amount,
    limit = expirationDate,
    valid = isValid,
    status = status
)
