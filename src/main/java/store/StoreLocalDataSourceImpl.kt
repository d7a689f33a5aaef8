/*
 * Passes selected-store reads and writes straight to StoreLocalStorage with no caching or
 * conversion, so what it returns and stores is exactly that storage's.
 */
package store

import app.checkout.model.StoreConfig
import app.store.StoreLocalStorage

internal class StoreLocalDataSourceImpl(
    private val storeManager: StoreLocalStorage
) : StoreLocalDataSource {

    override fun getStore(): StoreConfig? {
        return storeManager.getSelectedStore()
    }

    override fun saveStore(store: StoreConfig) {
        storeManager.saveSelectedStore(store)
    }
}
