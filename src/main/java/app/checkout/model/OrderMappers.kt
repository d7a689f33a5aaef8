/*
 * Extension functions that map SDK order records into the app's Order model and read display and
 * status facts from it. The toOrder path turns the created and invoice timestamps into ISO strings
 * with LocalizedFormatter. isOrderComplete later parses creationDate back with the matching ISO
 * pattern, so both sides must use the same formatter. isTrackable builds on isOrderComplete, and
 * formatExpeditionDate reads the status and invoice string these mappers fill in.
 */
package app.checkout.model

import app.util.LocalizedFormatter
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import lbo.sdkapifront.model.CustomerOrder
import lbo.sdkapifront.model.OrderDetail
import logging.Logger

/**
 * Builds the expedition label: expeditionDateFormat must hold one placeholder that receives the
 * long-format invoice date.
 */
fun Order.formatExpeditionDate(expeditionDateFormat: String): String? {
    return when {
        // Status 4 shows the formatted invoice date instead of the status name
        orderStatus != null && orderStatus.id != null && orderStatus.id == 4L && 
        invoiceDateAsString != null && invoiceDateAsString.isNotEmpty() ->
            String.format(expeditionDateFormat, LocalizedFormatter.formatLongDate(invoiceDateAsString, true))
        // Any other status, or status 4 without an invoice string, falls back to the status name,
        // which may itself be null.
        orderStatus != null -> orderStatus.name
        else -> null
    }
}

/**
 * Returns true only once the local date is past one calendar month after the order's creation
 * date.
 */
fun Order.isOrderComplete(): Boolean {
    if (creationDate == null) {
        return false
    }
    return try {
        // creationDate is parsed with the same ISO pattern that toOrder formats with, then
        // converted to the device zone before taking the date.
        val thirtyOneDaysAfter = ZonedDateTime.parse(
            creationDate,
            DateTimeFormatter.ofPattern(LocalizedFormatter.isoDateTimePattern, Locale.getDefault())
        )
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDate()
            .plusMonths(1)
        // isAfter is strict: for an order created on 15 January the threshold is 15 February, so
        // it counts as complete from 16 February onward.
        LocalDate.now().isAfter(thirtyOneDaysAfter)
    } catch (e: Exception) {
        // A date that fails to parse makes the order count as not complete, which leaves it
        // trackable if it has a tracking URL.
        Logger.d(e, "Error processing date for order completeness check. Order id: $orderId")
        false
    }
}

/**
 * An order is trackable while it is not complete and has a non-empty mobile tracking URL.
 */
fun Order.isTrackable(): Boolean {
    return !isOrderComplete() && 
            trackingUrl != null && trackingUrl.isNotEmpty()
}

fun CustomerOrder.toOrder(): Order {
    return Order(
        id = id,
        creationDate = LocalizedFormatter.formatIsoDateTime(Date.from(created.toInstant())),
        orderStatus = OrderStatus2(
            id = orderStatus.id,
            name = orderStatus.name
        ),
        invoiceDate = invoiceDate,
        trackingUrl = trackingUrlMobile,
        returned = returned,
        created = created,
        invoiceDateAsString = invoiceDate?.let { 
            // invoiceDateAsString stays null when there is no invoice date, which disables the
            // status-4 branch of formatExpeditionDate.
            LocalizedFormatter.formatIsoDateTime(Date.from(it.toInstant())) 
        },
        priceWithDuty = OrderPriceWithDuty(
            amount = priceWithDuty.amount,
            currency = priceWithDuty.currency
        )
    )
}

/**
 * Unlike toOrder, this copies created and invoiceDate as they arrive, so isOrderComplete can only
 * read them if they already match the ISO pattern.
 */
fun OrderDetail.toOrderFromDetail(): Order {
    // orderStatus is always a non-null OrderStatus2 here, even when the detail has no status, so
    // formatExpeditionDate returns its null name instead of reaching its else branch.
    return Order(
        id = id,
        creationDate = created,
        orderStatus = OrderStatus2(
            id = orderStatus?.id,
            name = orderStatus?.name
        ),
        invoiceDateAsString = invoiceDate,
        paymentId = paymentId,
        paymentName = paymentName,
        products = products?.map { it.toOrderedProduct() },
        productsPriceWithPromotion = productsPriceWithPromotion,
        discount = promotion?.toPromotion(),
        carrierLogo = carrierLogo,
        carrierName = carrierName,
        carrierType = carrierType,
        estimatedDeliveryDate = estimatedDeliveryDate,
        shippingCity = shippingCity,
        shippingCountryName = shippingCountry,
        shippingCountryCode = shippingCountryIsoCode2,
        shippingFirstName = shippingFirstName,
        shippingLastName = shippingLastName,
        shippingPhoneNumber = shippingPhoneNumber,
        shippingPrice = shippingPrice,
        shippingStreet = shippingStreet,
        shippingDetails = shippingStreetDetails,
        shippingZipCode = shippingZipCode,
        trackingUrl = trackingUrlMobile,
        totalCreditsAndVouchers = totalCreditsAndVouchers,
        totalPrice = totalPrice,
        bill = bill,
        returnable = returnable,
        returned = returned
    )
}
