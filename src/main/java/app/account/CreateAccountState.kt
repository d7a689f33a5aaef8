/*
 * Immutable state of the account creation form, covering the loading and success flags, birth
 * date, newsletter choice, conditions page and field errors.
 */
package app.account

import app.checkout.model.CmsPageContent
import java.util.Date

/**
 * Every property has a default, so CreateAccountState() is the empty starting state.
 */
data class CreateAccountState(
    val isLoading: Boolean = false,
    val isFromCart: Boolean = false,
    val userBirthDate: Date? = null,
    val isNewsletterChecked: Boolean = false,
    val creationLoadingState: Int = 0,
    val isCreationSuccessful: Boolean = false,
    val conditionsCmsPage: CmsPageContent? = null,
    val displayConditionsPage: Boolean = false,
    val errors: List<FormError> = listOf()
)
