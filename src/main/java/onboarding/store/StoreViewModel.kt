/*
 * Holds the store picker's state for StoreListActivity as two LiveData values: the saved store,
 * and the store list wrapped in a DataWrapper with a status. publishCurrentStore reads the saved
 * store from StoreLocalStorage. loadStoreList fetches stores through StoreLocalStorage, either
 * auto-selecting a lone store or publishing the list with a device-language store first.
 * selectStore saves a choice, triggers a sync and records a page view.
 */
package onboarding.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.datasource.StoreDataSource
import logging.Logger
import app.store.StoreLocalStorage
import app.shelf2.SyncService as DbSyncTools
import com.lanlevio.lbo.LboApplication
import app.checkout.model.StoreUi as StoreUI
import com.lanlevio.lbo.model.DataWrapper
import java.util.Locale
import javax.inject.Inject

class StoreViewModel : ViewModel() {
    @Inject
    lateinit var storeManager: StoreLocalStorage

    @Inject
    lateinit var storeService: StoreDataSource

    @Inject
    lateinit var trackingManager: AnalyticsTracker

    @Inject
    lateinit var mDBSyncTools: DbSyncTools

    private val _storeListState: MutableLiveData<DataWrapper<List<StoreUI>>> = MutableLiveData()
    val storeListState: MutableLiveData<DataWrapper<List<StoreUI>>> get() = _storeListState

    private val _currentStore: MutableLiveData<StoreUI> = MutableLiveData()
    val currentStore: MutableLiveData<StoreUI> get() = _currentStore

    init {
        // Dependencies are injected here because the class is built with no constructor arguments.
        LboApplication.getInstance().lboComponent.inject(this)
    }

    /**
     * Moves the first store matching the device language to the top of the list.
     */
    private fun prioritizeLocaleStore(response: List<StoreUI>): MutableList<StoreUI> {
        // The cast does not copy, so the reordering below changes the list that was passed in.
        val result = response as MutableList<StoreUI>
        val currentLanguage = Locale.getDefault().language

        val prioritizedLocaleStore = mutableListOf<StoreUI>()
        result.forEach { store ->
            if (store.langCode.lowercase(Locale.ROOT) == currentLanguage.lowercase(Locale.ROOT)) {
                prioritizedLocaleStore.add(store)
            }
        }

        // Only the first match moves; other matching stores keep their order. For example, [de,
        // en-A, fr, en-B] on a device whose language is "en" becomes [en-A, de, fr, en-B].
        if (prioritizedLocaleStore.isNotEmpty()) {
            result.removeAt(result.indexOf(prioritizedLocaleStore.first()))
            result.add(0, prioritizedLocaleStore.first())
        }

        return result
    }

    fun publishCurrentStore() {
        _currentStore.value = storeManager.getSelectedStore()
    }

    fun loadStoreList() {
        // LOADING is set before the fetch starts, so the activity shows the progress view first.
        _storeListState.value = DataWrapper(DataWrapper.DataStatus.LOADING, null, null)
        storeManager.fetchStores(
            storeService,
            { response ->
                if (response.size == 1) {
                    selectStore(response[0])
                    publishCurrentStore()
                } else {
                    val storeList = prioritizeLocaleStore(response)
                    _storeListState.value = DataWrapper(DataWrapper.DataStatus.SUCCESS, storeList, null)
                }
            },
            { error ->
                Logger.e("loadStoreListData %s", error.localizedMessage)
                // The error is stored in the wrapper alongside FAILURE, but the activity reacts
                // only to the status.
                _storeListState.value = DataWrapper(DataWrapper.DataStatus.FAILURE, null, error)
            }
        )
    }

    fun selectStore(store: StoreUI) {
        storeManager.saveSelectedStore(store)
        // The sync runs after the store is saved, and the page view is tracked with store.code.
        mDBSyncTools.sync()
        trackingManager.trackPageView(store.code)
    }
}
