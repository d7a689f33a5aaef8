/*
 * Decides when to show a push-permission popup, and keeps push tokens registered with Salesforce
 * Marketing Cloud, Firebase and AppsFlyer. Popup timing rests on dates and a launch counter saved
 * in PreferenceStore. shouldShowPushPopup reads them, and showPushPopup saves a new date before
 * choosing between an explanation popup and a settings popup. sync reads the date of the last
 * successful Salesforce registration and may call initPushNotifications. That method requests the
 * Marketing Cloud token at once and fetches the FCM token four seconds later on the main looper.
 * Both tokens pass through registerSalesforceToken, which saves a new registration date only once
 * a contact key comes back.
 */
package app.push

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import app.datasource.SalesforceDataSource
import app.di2.PreferenceStore
import app.search2.AppStoreConfig
import app.translation.Translator
import app.util.DateUtils
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessaging
import com.laboutiqueofficielle.app.R
import com.salesforce.marketingcloud.MarketingCloudSdk
import java.util.Date
import feature.FeatureFlags
import feature.FeatureFlags as Features
import logging.Logger

class PushNotificationManager(private val context: Context, private val appConfiguration: AppStoreConfig, private val salesForceService: SalesforceDataSource) {

    /**
     * Name of the Marketing Cloud attribute that holds appConfiguration.storeId.
     */
    private val STORE_KEY = "Store"
    /**
     * sync reads this saved date, and it is written only after a contact key is received;
     * MIN_DAYS_SALESFORCE_REGISTRATION is the gap in days before registering again.
     */
    private val SALESFORCE_REGISTRATION_KEY = "LATEST_SALESFORCE_PUSH_REGISTRATION_DAY"
    private val MIN_DAYS_SALESFORCE_REGISTRATION = 7
    /**
     * Date of the last launch-triggered popup; MIN_DAYS_BEFORE_POPUP is the gap in days that
     * shouldShowPushPopup requires after it.
     */
    private val PUSH_AUTH_POPUP_DATE_KEY = "PUSH_AUTHORIZATION_APP_POPUP"
    private val MIN_DAYS_BEFORE_POPUP = 30
    /**
     * When true, showPushPopup offers the settings popup instead of the explanation popup.
     */
    private val NOTIFICATION_NOT_GRANTED_KEY = "NOTIFICATION_NOT_GRANTED"
    /**
     * Date of the last order-triggered popup, paired with a shorter gap of 7 days; order popups
     * have no count limit.
     */
    private val DATE_POPUP_FROM_ORDER_KEY = "PUSH_AUTHORIZATION_APP_POPUP_FROM_ORDER"
    private val MIN_DAYS_BEFORE_POPUP_FROM_ORDER = 7
    /**
     * Raised by one on each launch popup; shouldShowPushPopup refuses launch popups once it
     * reaches 2.
     */
    private val COUNT_POPUP_FROM_APP_LAUNCH_KEY = "COUNT_POPUP_DISPLAY_FROM_APP_LAUNCH"

    /**
     * Nothing in this class sets the flag back to false.
     */
    fun setNotificationNotGrantedFlag() {
        PreferenceStore(context).putBoolean(NOTIFICATION_NOT_GRANTED_KEY, true)
    }

    /**
     * Runs only when the INTERNATIONAL feature is enabled; the attribute is written inside the
     * requestSdk callback.
     */
    fun syncCountryAttributeIfInternational() {
        if (FeatureFlags.isEnabled(Features.AvailabilityFeature.INTERNATIONAL, context)) {
            MarketingCloudSdk.requestSdk { sdk ->
                setMarketingCloudCountryAttribute(sdk)
            }
        }
    }

    /**
     * Example: a count of 1 becomes 2 here, so every later launch popup is refused by
     * shouldShowPushPopup.
     */
    fun recordPopupDisplayFromAppLaunch() {
        PreferenceStore(context).putString(PUSH_AUTH_POPUP_DATE_KEY, DateUtils.format2(Date(), DateUtils.dateTimePattern))
        val countAppLaunch = PreferenceStore(context).getInt(COUNT_POPUP_FROM_APP_LAUNCH_KEY, 0)
        PreferenceStore(context).putInt(COUNT_POPUP_FROM_APP_LAUNCH_KEY, countAppLaunch + 1)
    }

    fun recordPopupDisplayFromOrder() {
        PreferenceStore(context).putString(DATE_POPUP_FROM_ORDER_KEY, DateUtils.format2(Date(), DateUtils.dateTimePattern))
    }

    fun isNotificationNotGranted(): Boolean {
        val preferenceStore = PreferenceStore(context)
        return preferenceStore.getBoolean(NOTIFICATION_NOT_GRANTED_KEY, false)
    }

    /**
     * The trigger picks which saved date and which minimum gap apply; the launch count limit
     * applies only to launch popups.
     */
    fun shouldShowPushPopup(isTriggeredAfterOrderConfirmation: Boolean): Boolean {
        val datePopupDisplayStr: String?
        val minimumDaysBeforePopup: Int
        if (isTriggeredAfterOrderConfirmation) {
            minimumDaysBeforePopup = MIN_DAYS_BEFORE_POPUP_FROM_ORDER
            datePopupDisplayStr = PreferenceStore(context).getString(DATE_POPUP_FROM_ORDER_KEY)
        } else {
            minimumDaysBeforePopup = MIN_DAYS_BEFORE_POPUP
            datePopupDisplayStr = PreferenceStore(context).getString(PUSH_AUTH_POPUP_DATE_KEY)
        }

        // No saved date means the popup was never shown for this trigger, so it is allowed.
        if (TextUtils.isEmpty(datePopupDisplayStr)) {
            return true
        }

        // The popup shown on app launch is displayed at most twice
        if (!isTriggeredAfterOrderConfirmation && PreferenceStore(context).getInt(COUNT_POPUP_FROM_APP_LAUNCH_KEY, 0) >= 2) {
            return false
        }
        // An unparsable saved date is treated like a missing one and allows the popup.
        val datePopupDisplay = DateUtils.parseDate(datePopupDisplayStr, DateUtils.dateTimePattern) ?: return true

        val daysSinceLastPushPopupDisplay = DateUtils.daysBetween(datePopupDisplay, Date())
        Logger.debug(PushNotificationManager::class.java.name, "daysSinceLastPushPopupDisplay $daysSinceLastPushPopupDisplay")

        // Example: a launch popup last shown 29 days ago gives 29 < 30, so false; after 30 days it
        // gives true. Order popups switch at 7 days.
        return !(daysSinceLastPushPopupDisplay!! < minimumDaysBeforePopup)
    }

    /**
     * Does nothing when the timing check fails or notifications are already enabled; in both cases
     * no new date is saved.
     */
    fun showPushPopup(isTriggeredAfterOrderConfirmation: Boolean, activity: Activity, translationManager: Translator, layoutInflater: LayoutInflater, parentView: View, onAccept: (Boolean) -> Unit) {
        if (!shouldShowPushPopup(isTriggeredAfterOrderConfirmation)) {
            return
        }

        val manager = NotificationManagerCompat.from(activity)
        if (!manager.areNotificationsEnabled()) {
            // The date is saved before the popup appears, so the next check counts from this
            // display whatever the user does.
            if (isTriggeredAfterOrderConfirmation) {
                recordPopupDisplayFromOrder()
            } else {
                recordPopupDisplayFromAppLaunch()
            }

            // The settings popup reports false, and only when its Settings button is tapped; the
            // explanation popup reports true on any dismissal.
            if (isNotificationNotGranted()) {
                showAuthorizationSettingsPopup(translationManager, layoutInflater, parentView, { onAccept(false) })
            } else {
                showAuthorizationPopup(translationManager, layoutInflater, parentView, { onAccept(true) })
            }
        }
    }

    /**
     * Shows a full-screen, focusable popup, then fills in its translated texts; onDismiss runs
     * through the dismiss listener, so it fires for the button and for any other dismissal.
     */
    fun showAuthorizationPopup(translationManager: Translator, layoutInflater: LayoutInflater, parentView: View, onDismiss: () -> Unit) {
        val customView = layoutInflater.inflate(R.layout.popup_authorization, null)
        val popupWindow = PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0)
        val description = customView.findViewById<TextView>(R.id.popup_authorization_description_tv)
        val title = translationManager.translate("popup.authorization.main_title")
        description.text = title
        val understandButton = customView.findViewById<Button>(R.id.popup_authorization_understand_btn)
        val understand = translationManager.translate("popup.authorization.buttons.understand")
        understandButton.text = understand
        understandButton.setOnClickListener {
            popupWindow.dismiss()
        }
        popupWindow.setOnDismissListener {
            onDismiss()
        }
    }

    /**
     * The Settings button calls onSettingsClicked before dismissing; Later and any other dismissal
     * close the window without a callback.
     */
    fun showAuthorizationSettingsPopup(translationManager: Translator, layoutInflater: LayoutInflater, parentView: View, onSettingsClicked: () -> Unit) {
        val customView = layoutInflater.inflate(R.layout.popup_authorization_settings, null)
        val popupWindow = PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0)
        val description = customView.findViewById<TextView>(R.id.popup_authorization_settings_description_tv)
        val title = translationManager.translate("popup.notification.authorization")
        description.text = title
        val acceptButton = customView.findViewById<Button>(R.id.popup_authorization_settings_accept_btn)
        val settings = translationManager.translate("popup.notification.buttons.settings")
        acceptButton.text = settings
        acceptButton.setOnClickListener {
            onSettingsClicked()
            popupWindow.dismiss()
        }
        val laterButton = customView.findViewById<Button>(R.id.popup_authorization_settings_later_btn)
        val later = translationManager.translate("popup.notification.buttons.later")
        laterButton.text = later
        laterButton.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * Registers the push tokens again when no Salesforce registration was saved, when its date is
     * unreadable, or once MIN_DAYS_SALESFORCE_REGISTRATION days have passed since it.
     */
    fun sync() {
        val lastRegistration = PreferenceStore(context).getString(SALESFORCE_REGISTRATION_KEY)
        val lastRegistrationDate =
            if (TextUtils.isEmpty(lastRegistration)) null else DateUtils.parseDate(lastRegistration, DateUtils.dateTimePattern)
        // Example: a registration saved 6 days ago skips the call; one saved 7 or more days ago
        // triggers it.
        if (lastRegistrationDate == null || DateUtils.daysBetween(lastRegistrationDate, Date())!! >= MIN_DAYS_SALESFORCE_REGISTRATION) {
            initPushNotifications()
        }
    }

    /**
     * Requests the Marketing Cloud token first, schedules the FCM fetch, then sets the country
     * attribute; all three finish through callbacks.
     */
    fun initPushNotifications() {
        requestMarketingCloudPushToken()
        scheduleFcmTokenFetch()
        syncCountryAttributeIfInternational()
    }

    private fun scheduleFcmTokenFetch() {
        // Delay in milliseconds before the FCM token is fetched on the main looper.
        val FIREBASE_UPDATE_DELAY = 4000L
        Handler(Looper.getMainLooper()).postDelayed({ fetchFcmToken() }, FIREBASE_UPDATE_DELAY)
    }

    private fun requestMarketingCloudPushToken() {
        synchronized(this) {
            MarketingCloudSdk.requestSdk { sdk ->
                val pushToken = sdk.pushMessageManager.pushToken
                // A null Marketing Cloud token registers nothing, which leaves the saved
                // registration date unchanged.
                if (pushToken != null) {
                    registerSalesforceToken(pushToken)
                }
            }
        }
        // A separate SDK request that only logs the SDK state.
        MarketingCloudSdk.requestSdk { sdk -> Logger.debug("SDKSTATE %s", sdk.sdkState.toString()) }
    }

    private fun fetchFcmToken() {
        // On failure the error is logged and no token is registered; on success the same token
        // goes to Salesforce and to AppsFlyer uninstall tracking.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Logger.error(task.exception, "%s Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            registerSalesforceToken(token!!)
            updateAppsFlyerUninstallToken(token)
            Logger.debug("token %s", token)
        }
    }

    /**
     * The lock covers only starting the pushOptinContactKey call; its callbacks run when the
     * service answers.
     */
    @Synchronized
    private fun registerSalesforceToken(token: String) {
        salesForceService.pushOptinContactKey(token, {
            MarketingCloudSdk.requestSdk { sdk ->
                if (it != null) {
                    val key = it.contactKey
                    if (key != null) {
                        // The store attribute and the contact key are written in one edit and
                        // committed together.
                        sdk.registrationManager.edit()
                            .setAttribute(STORE_KEY, appConfiguration.storeId)
                            .setContactKey(key)
                            .commit()

                        Logger.info("Contact key : %s", key)
                        // This is the only place the registration date is saved, so sync's
                        // seven-day timer restarts only after a contact key is applied.
                        PreferenceStore(context).putString(SALESFORCE_REGISTRATION_KEY, DateUtils.format2(Date(), DateUtils.dateTimePattern))
                    }
                }
            }
        }, {
            // Errors are only logged; no date is saved, so sync retries on its next call.
            Logger.debug("SalesforceApi error %s", it.localizedMessage)
        })
    }

    private fun updateAppsFlyerUninstallToken(token: String) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }

    /**
     * Writes only the store attribute, without the contact key that registerSalesforceToken also
     * sets.
     */
    private fun setMarketingCloudCountryAttribute(sdk: MarketingCloudSdk) {
        sdk.registrationManager
            .edit()
            .setAttribute(STORE_KEY, appConfiguration.storeId)
            .commit()
        Logger.debug("setMarketingCloudCountryAttribute User Store : %s ", appConfiguration.storeId)
    }
}
