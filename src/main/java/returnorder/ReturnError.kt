/*
 * Closed set of return-order failures, covering form validation (conditions, fields, product
 * selection) and failed loads or submission; as data objects they can be matched exhaustively with
 * `when`.
 */
package returnorder

sealed class ReturnError {
    data object MissingConditionsError : ReturnError()
    data object ConditionsNotCheckedError : ReturnError()
    data object MissingFieldsError : ReturnError()
    data object NoProductSelectedError : ReturnError()
    data object CreateReturnError : ReturnError()
    data object GetConditionsPageError : ReturnError()
    data object GetReturnableProductsError : ReturnError()
    data object GetRefundTypesError : ReturnError()
    data object GetOrderReturnReasonsError : ReturnError()
}
