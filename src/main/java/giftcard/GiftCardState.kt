/*
 * Holds the loading flag and the errors, in the order added.
 */
package giftcard

data class GiftCardState(
    val isLoading: Boolean = false,
    val errors: List<GiftCardError> = emptyList()
)
