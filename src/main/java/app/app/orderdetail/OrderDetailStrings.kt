package app.orderdetail

/**
 * Every one of these texts is a required non-null String with no default, so each must be supplied
 * when building it. Being a data class, two instances are equal only when all texts match, and
 * copy() can replace single entries.
 */
data class OrderDetailStrings(
    val title: String,
    val returnButtonDescription: String,
    val expeditionDate: String,
    val trackOrder: String,
    val deliveryTitle: String,
    val homeDelivery: String,
    val relayDelivery: String,
    val orderDetailTitle: String,
    val requestReturnButton: String,
    val quantityTitle: String,
    val discountTitle: String,
    val promoCode: String,
    val totalPriceTitle: String,
    val paymentMethod: String,
    val totalProductsTitle: String,
    val creditVoucherTitle: String,
    val deliveryType: String,
    val estimatedDeliveryDate: String,
    val totalTitle: String,
    val downloadBill: String,
    val downloadBillLoading: String,
    val returnTitle: String,
    val returnStatusWaitClient: String,
    val returnStatusDone: String,
    val returnStatusRefused: String,
    val returnStatusCanceled: String,
    val returnStatusExpired: String,
    val subTotalTitle: String,
    val initialTransportPriceTitle: String,
    val transportPriceTitle: String,
    val returnTotalPrice: String,
    val returnVouchersInstructions: String,
    val returnVouchersInstructionsLoading: String,
    val cancelReturn: String,
    val cancelDialogContent: String,
    val cancelDialogYes: String,
    val cancelDialogNo: String,
    val cancelLoading: String,
    val cancelSuccess: String,
    val errorMessage: String
)
