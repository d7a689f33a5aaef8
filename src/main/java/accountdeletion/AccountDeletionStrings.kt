package accountdeletion

/**
 * Available translation for the account deletion page
 */
data class AccountDeletionStrings(
    val returnButtonDescription: String,
    val title: String,
    val description: String,
    val buttonText: String,
    val confirmationDialogTitle: String,
    val confirmationDialogSubtitle: String,
    val confirmationDialogDescription: String,
    val confirmationDialogButtonCancel: String,
    val confirmationDialogButtonYes: String,
    val errorButtonText: String
)
