/*
 * Holds the display strings for the gift card screen as plain fields; pinTitle simply returns
 * secretPin.
 */
package giftcard

data class GiftCardStrings(
    val title: String,
    val returnButtonDescription: String,
    val helperMessage: String,
    val helperSubtext: String,
    val secretPin: String,
    val pinPlaceholder: String,
    val submitButton: String,
    val noticeMessage: String,
    val pinEmptyError: String,
    val errorMessage: String
) {
    // The name the gift card form reads.
    val pinTitle: String get() = secretPin
}
