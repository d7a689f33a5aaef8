/*
 * Loads all CMS pages into a state flow as soon as the view model is created, loads a single page
 * on demand into a second flow, and collects user-facing errors in a third. Each repository call
 * runs on the IO dispatcher inside viewModelScope and is wrapped by incrementLoading and
 * decrementLoading. A failure adds a generic error, and a 503 in that failure also starts a
 * site-availability check that can add a maintenance error.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.model.CmsPageContent
import app.checkout.model.CmsPageKey
import app.result.ApiResult
import app.util.IoDispatcherHolder
import cms.CmsRepository
import com.lanlevio.lbo.base.ErrorResponseList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository

class CmsViewModel(
    private val cmsRepository: CmsRepository,
    private val maintenanceRepository: MaintenanceRepository,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {

    /**
     * The loadings count goes up before each repository call and down on both success and failure.
     * For example, the initial load plus one loadPage takes it to 2, and it falls back to 0 once
     * both finish.
     */
    private val loadState = MutableStateFlow(
        PracticalInformationState()
    )
    val loadStateFlow: StateFlow<PracticalInformationState> = loadState

    private val maintenanceState = MutableStateFlow<CmsPageContent?>(null)
    val maintenanceStateFlow: StateFlow<CmsPageContent?> = maintenanceState

    /**
     * Messages are held in a list, so the same ErrorState can appear more than once; two failures
     * give two GenericError entries.
     */
    private val messages = MutableStateFlow(listOf<ErrorState>())
    val messagesFlow: StateFlow<List<ErrorState>> = messages

    init {
        loadCmsContent()
    }

    private fun incrementLoading() {
        // update retries its compare-and-set, so coroutines running at once on the IO dispatcher
        // do not lose counts.
        loadState.update { state ->
            state.copy(loadings = state.loadings + 1)
        }
    }

    private fun decrementLoading() {
        loadState.update { state ->
            state.copy(loadings = state.loadings - 1)
        }
    }

    private fun checkMaintenance() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoading()
            when (val result = maintenanceRepository.isSiteAvailable()) {
                is ApiResult.Success -> {
                    // Success carrying false means the site is unavailable; true adds no message.
                    if (!result.data) {
                        messages.update { current ->
                            val newMessages = current.toMutableList()
                            newMessages.add(ErrorState.SiteInMaintenanceError)
                            newMessages
                        }
                    }
                    decrementLoading()
                }

                is ApiResult.Failure -> {
                    decrementLoading()
                }
            }
        }
    }

    private fun loadCmsContent() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            incrementLoading()
            when (val result = cmsRepository.getAllPages()) {
                is ApiResult.Success -> {
                    loadState.update { state ->
                        state.copy(cmsPages = result.data)
                    }
                    decrementLoading()
                }

                is ApiResult.Failure -> {
                    handleErrors(result.errors)
                    decrementLoading()
                }
            }
        }
    }

    private fun handleErrors(errorResponseList: ErrorResponseList?) {
        var isMaintenance = false
        if (errorResponseList != null) {
            // Check for 503 code error
            isMaintenance = errorResponseList.errorResponses.any { it.code == 503 }
            if (isMaintenance) {
                // This runs in its own coroutine, so its maintenance error arrives after the
                // GenericError added below.
                checkMaintenance()
            }
        }

        messages.update { current ->
            val newMessages = current.toMutableList()

            // GenericError is added on every call, including a null error list.
            newMessages.add(ErrorState.GenericError)

            newMessages
        }
    }

    fun loadPage(cmsPageKey: CmsPageKey) {
        val key = cmsPageKey.key
        // A null or empty key makes no request and only records a GenericError, without touching
        // loadings.
        if (!key.isNullOrEmpty()) {
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                incrementLoading()
                when (val result = cmsRepository.getPageByKey(key = key)) {
                    is ApiResult.Success -> {
                        maintenanceState.value = result.data
                        decrementLoading()
                    }

                    is ApiResult.Failure -> {
                        handleErrors(result.errors)
                        decrementLoading()
                    }
                }
            }
        } else {
            handleErrors(null)
        }
    }

    fun dismissMaintenance() {
        maintenanceState.value = null
    }

    fun dismissMessage(error: ErrorState) {
        messages.update { current ->
            val newMessages = current.toMutableList()
            // remove drops only the first equal entry, so each duplicate needs its own dismiss.
            newMessages.remove(error)
            newMessages
        }
    }
}
