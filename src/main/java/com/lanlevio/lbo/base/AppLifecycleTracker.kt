/*
 * Counts started activities to detect when the app comes to the foreground. When the count rises
 * from zero, it resets the last-product banner's shown flag in preferences and posts an
 * AppForegroundEvent on the default EventBus, once per return to the foreground.
 */
package com.lanlevio.lbo.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import banner.LastProductBanner
import com.lanlevio.lbo.LboApplication
import app.di2.PreferenceStore
import events.AppForegroundEvent
import org.greenrobot.eventbus.EventBus

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped; zero means none is visible.
     */
    private var numStarted = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (numStarted == 0) {
            PreferenceStore(LboApplication.getInstance().baseContext)
                .putBoolean3(LastProductBanner.bannerShownKey, false) // app in foreground

            EventBus.getDefault().post(AppForegroundEvent())
            // app just moved to foreground
        }
        numStarted++
    }

    override fun onActivityStopped(activity: Activity) {
        // Counting stop rather than destroy keeps the count above zero between activities, because
        // the next activity starts before the previous one stops.
        numStarted--
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
