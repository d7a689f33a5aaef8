package returnorder

/**
 * The refund type chosen in the validation dialog. The constant's name, lower case, is what the
 * return request carries as its refund type id.
 */
enum class RefundTypeCode {
    credit,
    refund,
}
