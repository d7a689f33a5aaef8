package accountmanager

import account.AccountManager
import app.di2.SessionManager2
import lbo.sdkapifront.model.Address

/**
 * Keeps the current address in memory for the signed-in session; a signed-out session has none.
 */
class AccountManagerImpl(private val sessionManager: SessionManager2) : AccountManager {
    private var current: Address? = null

    override fun getAddress(): Address? = if (sessionManager.isLoggedIn) current else null

    override fun setAddress(address: Address?) {
        current = address
    }

    override fun addAddress(address: Address) {
        if (current == null || address.default == true) {
            current = address
        }
    }

    override fun updateDefaultAddress(address: Address) {
        current = address
    }
}
