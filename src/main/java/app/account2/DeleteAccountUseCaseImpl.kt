package app.account2

import app.datasource.AccountDataSource
import app.state.GiftCardState
import kotlin.Unit

class DeleteAccountUseCaseImpl(private val accountService: AccountDataSource): DeleteAccountUseCase{
    override suspend fun deleteAccount(): GiftCardState<Unit> {
        // Delegates to accountService.logout() and returns its GiftCardState unchanged.
        return accountService.logout()
    }
}
