package app.settings

/**
 * Texts of the store selection and of its confirmation dialog.
 */
data class StoreSelectionStrings(
    val title: String,
    val returnButtonDescription: String,
    val dialogMessage: String,
    val dialogConfirm: String,
    val dialogCancel: String,
)
