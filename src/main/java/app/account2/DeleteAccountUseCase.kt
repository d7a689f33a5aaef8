package app.account2

import app.state.GiftCardState
import kotlin.Unit

interface DeleteAccountUseCase {
    /**
     * Suspending call whose outcome comes back as a GiftCardState with no payload.
     */
    suspend fun deleteAccount(): GiftCardState<Unit>
}
