package vendor.log.core.output;

import android.util.Log;

/**
 * The app's log switch: messages reach logcat only while debug is on.
 */
public class LogController {
    public static boolean debug;

    public static void setDebug(boolean debug) {
        LogController.debug = debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
