/*
 * While the service exists, a receiver registered at runtime hears every connectivity broadcast,
 * asks ConnectivityManager for the active network and, when there is none or it is not connected,
 * starts NoConnectActivity in a new task with error_msg set to "no_wifi". Registering in onCreate
 * and unregistering in onDestroy tie the receiver's life to the service's. onBind returns null, so
 * a client that binds gets no interface; the start screen starts the service instead.
 */
package com.norbenix.resume.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.norbenix.resume.activity.NoConnectActivity;
import com.norbenix.resume.logger.LoggerResume;

/**
 * Watches connectivity while it runs and shows NoConnectActivity when the connection is lost.
 */
public class NetworkStateService extends Service {

    private final String TAG = getClass().getName();

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                LoggerResume.d(TAG, "network lost");
                Intent i = new Intent(NetworkStateService.this, NoConnectActivity.class);
                // A Service has no task of its own to put an activity in, so startActivity from
                // here needs FLAG_ACTIVITY_NEW_TASK or it throws.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("error_msg", "no_wifi");
                startActivity(i);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here: manifest receivers get no CONNECTIVITY_ACTION from API 24 on.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
