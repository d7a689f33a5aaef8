/*
 * Error kinds a gift card pin submission can record in state.
 */
package giftcard

sealed class GiftCardError {
    class MessageError(val message: String? = null) : GiftCardError()
    data object PinEmptyError : GiftCardError()
}
