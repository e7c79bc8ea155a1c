/*
 * Answers connectivity through the application-wide Cartoon context's ConnectivityManager;
 * isAvailable is the same check.
 */
package app.core.common.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixronix.prophecy.Cartoon;

import app.core.common.util.ConfigManager;

/**
 * Whether the device is online, and how long an interstitial waits (the config's insert_second).
 */
public class NetworkChecker {
    public static final NetworkChecker instance = new NetworkChecker();

    public static NetworkChecker getInstance() {
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Cartoon.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as offline.
        return info != null && info.isConnected();
    }

    public boolean isAvailable() {
        return isConnected();
    }

    public double getDelaySeconds() {
        // A missing or non-numeric insert_second gives 0; "2.5" gives 2.5.
        return ConfigManager.getInstance().parseDouble(ConfigManager.getInstance().getConfig().getInsert_second());
    }
}
