package storeselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.model.StoreUi
import app.settings.StoreSelectionState
import app.util.IoDispatcherHolder
import events.StoreChangedEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import store.StoreRepository

/**
 * The stores offered in the settings and the change of the store in force.
 */
class StoreSelectionViewModel(
    private val storeRepository: StoreRepository,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    private val mutableState = MutableStateFlow(StoreSelectionState())
    val uiState: StateFlow<StoreSelectionState> = mutableState

    private val mutableStoreChanged = MutableStateFlow(false)

    /**
     * True once another store is in force; the screen then restarts the app on it.
     */
    val storeChanged: StateFlow<Boolean> = mutableStoreChanged

    /**
     * The store in force is the one shown selected.
     */
    fun setStores(stores: List<StoreUi>) {
        val currentStoreId = storeRepository.getStore()?.id
        stores.forEach { it.isSelected = it.id == currentStoreId }
        mutableState.update { it.copy(stores = stores) }
    }

    /**
     * Choosing the store already in force changes nothing. Another store replaces its data (cart,
     * favourites, database) and the translations of the old store are dropped.
     */
    fun selectStore(store: StoreUi) {
        if (store.id == storeRepository.getStore()?.id) {
            return
        }
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(count = it.count + 1) }
            storeRepository.resetStoreData(store)
            EventBus.getDefault().post(StoreChangedEvent())
            mutableState.update { it.copy(count = it.count - 1) }
            mutableStoreChanged.value = true
        }
    }
}
