/*
 * Converts customers between the app's Customer2 and the API's Customer and CustomerResponse.
 * Civility is turned into a code and back, and the birth date is formatted or parsed with
 * DateUtils.datePattern.
 */
package app.checkout.model

import app.util.DateUtils
import app.util.format2
import app.util.parseDate
import lbo.sdkapifront.model.Customer
import lbo.sdkapifront.model.CustomerResponse

fun Customer2.toApiCustomer() = Customer(
        civility = this.civility.toCode(),
        lastName = this.lastName,
        firstName = this.firstName,
        email = this.email,
        birthday = birthdate.format2(DateUtils.datePattern),
        newsletter = this.subscribeToNewsletter,
        password = this.password
)

/**
 * subscribeToNewsletter is not passed, so it keeps its default null on every customer read from a
 * response.
 */
fun CustomerResponse.toCustomer() = Customer2(
        email = email,
        civility = civility.fromCode(),
        lastName = lastName,
        firstName = firstName,
        birthdate = birthday.parseDate(DateUtils.datePattern),
        password = password
)
