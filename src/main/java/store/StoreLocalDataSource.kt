/*
 * Contract for reading and saving the locally selected store; getStore may return null.
 */
package store

import app.checkout.model.StoreConfig

interface StoreLocalDataSource {
    fun getStore(): StoreConfig?
    fun saveStore(store: StoreConfig)
}
