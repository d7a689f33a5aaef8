package accountdeletion

// == 📦== [DATA CLASS]

data class AccountDeletionState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val isDeletionSuccessful: Boolean = false
)
