package app.cartoon.core.helper;

import android.os.SystemClock;

import ads.AdConstants;

/**
 * Keeps when the app started and the name the banners show.
 */
public class StartupRecorder {
    public static final StartupRecorder instance = new StartupRecorder();

    public long startTime;

    public static StartupRecorder getInstance() {
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public String getAppName() {
        return AdConstants.appName;
    }
}
