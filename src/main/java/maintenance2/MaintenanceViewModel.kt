/*
 * Tracks whether the site is back from maintenance and supplies the screen's texts. On creation it
 * starts one background loop on the IO dispatcher. The loop waits a minute, asks the repository,
 * and stores each successful answer in a StateFlow. It stops once true is stored, and
 * viewModelScope cancels it when the view model is cleared.
 */
package maintenance2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.result.ApiResult
import app.translation.Translator
import app.util.IoDispatcherHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository

class MaintenanceViewModel(
    private val maintenanceRepository: MaintenanceRepository,
    private val translationManager: Translator,
    private val coroutineDispatchers: IoDispatcherHolder
) : ViewModel() {
    /**
     * Starts false so the loop runs at least once. Only this class writes it, while availability
     * exposes it read-only.
     */
    private val availabilityState = MutableStateFlow(false)
    val availability: StateFlow<Boolean> = availabilityState

    private var pollingJob: Job? = null

    /**
     * The translations are fetched on the first read and then reused, so later changes to them do
     * not reach this value.
     */
    val maintenanceStrings: MaintenanceStrings by lazy {
        MaintenanceStrings(
            title = translationManager.getTranslation("maintenance.title"),
            subtitle = translationManager.getTranslation("maintenance.subtitle"),
            message = translationManager.getTranslation("maintenance.message")
        )
    }

    init {
        startPolling()
    }

    // Checks the site once a minute until it is reported available.
    private fun startPolling() {
        // Cancelling any earlier job keeps a repeated call from leaving two loops running.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            while (!availability.value) {
                // The wait comes before the check, so the first check happens about 60 seconds
                // after creation.
                delay(timeMillis = 60_000L)
                val result = maintenanceRepository.isSiteAvailable()
                when (result) {
                    is ApiResult.Success -> {
                        Logger.log(message = "Successfully checked site availability: ${result.data}")
                        // A Success carrying false keeps the loop going. Storing true makes the
                        // next while test fail and ends the loop.
                        availabilityState.value = result.data
                    }

                    is ApiResult.Failure -> {
                        // A failed check tells nothing about the site: the loop keeps polling.
                        Logger.log(message = "Failed to check site availability, checking again")
                    }
                }
            }
        }
    }

}
