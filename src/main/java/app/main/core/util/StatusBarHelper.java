/*
 * Sets or clears only the light-status-bar flag on an activity's decor view; setStatusBarMode is
 * another name for setLightStatusBar.
 */
package app.main.core.util;

import android.app.Activity;
import android.view.View;

/**
 * Switches the status bar between dark icons (light bar) and light icons.
 */
public class StatusBarHelper {
    public static final StatusBarHelper instance = new StatusBarHelper();

    public static StatusBarHelper getInstance() {
        return instance;
    }

    public void setLightStatusBar(boolean light, Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the one bit is OR-ed in or masked out, so the other system UI flags already set are
        // kept.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setStatusBarMode(boolean light, Activity activity) {
        setLightStatusBar(light, activity);
    }
}
