/*
 * A JobService that watches connectivity while its job runs and republishes each change as a
 * ConnectivityEvent on the default EventBus. onCreate builds a NetworkReceiver with this service
 * as its listener. onStartJob registers that receiver for CONNECTIVITY_ACTION broadcasts, and
 * onStopJob unregisters it and stops the service.
 */
package com.lanlevio.lbo.network;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import connectivity.ConnectivityEvent;
import org.greenrobot.eventbus.EventBus;
import logging.Logger;

public class NetworkSchedulerService extends JobService implements
        NetworkReceiver.NetworkChangeListener {
    private static final String TAG = "NetworkSchedulerService";

    private NetworkReceiver receiver;

    @Override
    public void onNetworkChanged(boolean isConnected) {
        Log.d("LBO123","NSS onNetworkChanged "+ isConnected);

        // Any EventBus subscriber to ConnectivityEvent receives the new state from here.
        EventBus.getDefault().post(new ConnectivityEvent(isConnected));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        receiver = new NetworkReceiver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // If the system kills the service after a plain start, it is not recreated.
        return START_NOT_STICKY;
    }

    /**
     * Listens for connectivity changes while the job is running.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob" + receiver);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Returning true tells JobScheduler that the job keeps running until it is stopped.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // That exception is logged here rather than allowed to crash the service.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.log("%s exception: %s", TAG, e.getLocalizedMessage());
        }
        stopSelf();
        // Returning true asks JobScheduler to reschedule the job.
        return true;
    }
}
