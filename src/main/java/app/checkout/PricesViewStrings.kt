/*
 * Groups six display strings for delivery, voucher credit and total lines into one immutable
 * value.
 */
package app.checkout

data class PricesViewStrings(
  val deliveryDefault: String,
  val deliveryType: String,
  val freeDelivery: String,
  val estimatedDeliveryDate: String,
  val creditVoucherTitle: String,
  val totalTitle: String
)
