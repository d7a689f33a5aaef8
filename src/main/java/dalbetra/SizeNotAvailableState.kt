package dalbetra

/**
 * Screen state. shouldClose asks the screen to close, and error stays set until resetState clears
 * it.
 * Screen input; any field change reruns the screen's error and close effect.
 */
data class SizeNotAvailableState(
    val brand: String? = null,
    val name: String? = null,
    val size: String? = null,
    val pictureUrl: String? = null,
    val displayEnableNotificationsDialog: Boolean = false,
    val error: String? = null,
    val shouldClose: Boolean = false,
)
