/*
 * Holds the state for a screen where a customer asks to be alerted about a product size.
 * setProduct should run first: it stores the ids that enableNotifications needs and fills the
 * display fields of the state. enableNotifications looks up the customer and creates the alert on
 * the IO dispatcher, passing any push token captured through requestPushToken. It reports the
 * outcome only through the state flow, posting a Toggle event on success. Every outcome of
 * enableNotifications sets shouldClose, while resetState clears only the error.
 */
package dalbetra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.marketingcloud.MarketingCloudSdk
import app.customer.CustomerNameSource
import app.result.ApiResult
import app.translation.Translator
import app.util.IoDispatcherHolder
import org.greenrobot.eventbus.EventBus
import flags.Toggle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import product.data.ProductRepository

internal class SizeNotAvailableViewModel(
    private val productRepository: ProductRepository,
    private val translationManager: Translator,
    private val customerManager: CustomerNameSource,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {
    /**
     * These ids are kept outside uiState because only enableNotifications reads them, at the
     * moment it launches its request.
     */
    private var productId: Long? = null
    private var sizeId: Long? = null
    /**
     * Stays null until the Marketing Cloud callback in requestPushToken has run.
     */
    private var pushToken: String? = null
    private val uiState: MutableStateFlow<SizeNotAvailableState> = MutableStateFlow(SizeNotAvailableState())
    val state = uiState.asStateFlow()

    /**
     * The translations are resolved on first access and then reused for the ViewModel's lifetime.
     */
    val alertStrings: SizeNotAvailableStrings by lazy {
        SizeNotAvailableStrings(
            title = translationManager.translate("alert_size.title"),
            returnButtonDescription = translationManager.translate("contact_form.contact_reason_menu.return"),
            subtitle = translationManager.translate("alert_size.desc_ANDROID"),
            message = translationManager.translate("alert_size.notif_ANDROID"),
            activateButton = translationManager.translate("alert_size.buttons.enable"),
            cancelButton = translationManager.translate("alert_size.buttons.cancel"),
            dialogTitle = translationManager.translate("popup.notification.title"),
            dialogMessage = translationManager.translate("popup.notification.description"),
            dialogEnableButton = translationManager.translate("popup.notification.buttons.enable"),
            dialogLaterButton = translationManager.translate("popup.notification.buttons.later"),
            followAlreadyErrorMessage = translationManager.translate("alert_size.error.already_follow"),
            globalErrorMessage = translationManager.translate("global.error"),
        )
    }

    fun enableNotifications(mcFollower: Boolean) {
        val pid = productId
        // Without a product id no request is sent, and the screen is told to close with the
        // generic error.
        if (pid == null) {
            uiState.update { it.copy(error = alertStrings.globalErrorMessage, shouldClose = true) }
        } else {
            // update on MutableStateFlow applies its change atomically, so the state can be
            // changed from this IO coroutine.
            viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
                val customer = customerManager.getCustomer()
                val result =
                    productRepository.createProductAlert(
                        productId = pid,
                        sizeId = sizeId,
                        customerId = customer?.id,
                        email = customer?.email,
                        salesForceToken = pushToken,
                    )
                when (result) {
                    is ApiResult.Success -> {
                        // The caller's flag is forwarded on the event bus only after the alert is
                        // created.
                        EventBus.getDefault().post(Toggle(mcFollower))
                        uiState.update { it.copy(shouldClose = true) }
                    }
                    is ApiResult.Failure -> {
                        // Only the first error response is inspected. Errors coded [422, 500] give
                        // the already-following message, while an empty list or a null code gives
                        // the generic one.
                        val errorMessage =
                            when (result.errors.errorResponses.getOrNull(0)?.code) {
                                // 422: an alert for this size already exists
                                422 ->
                                    alertStrings.followAlreadyErrorMessage
                                else -> alertStrings.globalErrorMessage
                            }
                        uiState.update { it.copy(error = errorMessage, shouldClose = true) }
                    }
                }
            }
        }
    }

    fun setDialogVisible(visible: Boolean) {
        uiState.update { it.copy(displayEnableNotificationsDialog = visible) }
    }

    fun requestPushToken() {
        // The token arrives asynchronously. If enableNotifications runs before this callback, the
        // alert is created with a null token.
        MarketingCloudSdk.requestSdk { sdk: MarketingCloudSdk ->
            capturePushToken(sdk)
        }
    }

    private fun capturePushToken(sdk: MarketingCloudSdk) {
        pushToken = sdk.getPushMessageManager().getPushToken()
    }

    fun resetState() {
        // shouldClose is left as it is, so a pending close still happens after the error is
        // dismissed.
        uiState.update { it.copy(error = null) }
    }

    fun setProduct(
        productId: Long?,
        sizeId: Long?,
        brand: String?,
        name: String?,
        size: String?,
        pictureUrl: String?,
    ) {
        this.productId = productId
        this.sizeId = sizeId
        // Only the display fields change here, and error and shouldClose keep their current
        // values.
        uiState.update {
            it.copy(
                brand = brand,
                name = name,
                size = size,
                pictureUrl = pictureUrl,
            )
        }
    }
}
