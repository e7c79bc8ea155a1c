/*
 * Registers one shared instance as the application's activity lifecycle callbacks. Only resumes
 * produce output, the simple class name under the tag ActivityTracker, and the other callbacks do
 * nothing. Screens that resume before register is called are not seen.
 */
package vendor.app.core.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import vendor.log.core.output.LogController;

/**
 * Logs each screen as it comes to the front (through LogController, so only in debug builds).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // getSimpleName drops the package, e.g. a class com.x.MainActivity logs as MainActivity.
        LogController.d("ActivityTracker", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
