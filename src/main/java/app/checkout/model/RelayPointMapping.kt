/*
 * Converts relay points both ways between the SDK response and the app model. The response's
 * nested address is flattened into separate fields, and schedules are mapped day by day.
 */
package app.checkout.model

import lbo.sdkapifront.model.RelayPointAddress
import lbo.sdkapifront.model.RelayPointResponse
import lbo.sdkapifront.model.RelayPointSchedule

fun RelayPointResponse.toRelayPoint() = RelayPoint(
    identifier,
    carrierId,
    relayType,
    name,
    address.address1,
    address.zipCode,
    address.city,
    address.countryCode,
    address.latitude,
    address.longitude,
    distance,
    logo,
    schedules.map { it.toScheduleDay() }.toMutableList()
)

fun RelayPointSchedule.toScheduleDay() = RelayPointDaySchedule(day, openingHours)

/**
 * Rebuilds the nested RelayPointAddress from the flat fields, so street goes back into the
 * address1 slot. Arguments are positional, so they must follow the RelayPointResponse constructor
 * order, which differs from RelayPoint's.
 */
fun RelayPoint.toRelayPointResponse() = RelayPointResponse(
    carrierId,
    name,
    RelayPointAddress(
        street,
        zipCode,
        city,
        countryCode,
        latitude,
        longitude
    ),
    distance,
    id,
    relayType,
    schedules.map { it.toRelayPointSchedule() }.toList(),
    logo
)

fun RelayPointDaySchedule.toRelayPointSchedule() = RelayPointSchedule(
    day,
    hours
)
