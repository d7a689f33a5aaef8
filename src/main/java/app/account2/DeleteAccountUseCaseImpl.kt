package app.account2

import app.datasource.AccountDataSource
import io.reactivex.rxjava3.core.Single
import kotlin.Unit

class DeleteAccountUseCaseImpl(private val accountService: AccountDataSource): DeleteAccountUseCase{
    override suspend fun deleteAccount(): Single<Unit> {
        // Delegates to accountService.deleteAccount() and returns its Single unchanged.
        return accountService.deleteAccount()
    }
}
