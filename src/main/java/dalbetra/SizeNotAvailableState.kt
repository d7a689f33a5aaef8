package dalbetra

/**
 * Screen input; any field change reruns the screen's error and close effect.
 */
data class SizeNotAvailableState(
    val brand: String?,
    val name: String?,
    val size: String?,
    val pictureUrl: String,
    val displayEnableNotificationsDialog: Boolean,
    val error: String?,
    val shouldClose: Boolean,
)
