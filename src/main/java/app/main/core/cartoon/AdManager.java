package app.main.core.cartoon;

/**
 * Screen-wide ad state: whether a deblocking dialog is up (then no other ad or dialog is stacked on
 * it). Screens report their pause and resume; no ad of this app needs to know of them.
 */
public class AdManager {
    public static final AdManager instance = new AdManager();

    public boolean dialogShowing;

    public static AdManager getInstance() {
        return instance;
    }

    public void pause() {
    }

    public void resume(String channel) {
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public boolean isShowing() {
        return dialogShowing;
    }

    public boolean isAdShowing() {
        return isShowing();
    }

    public boolean isBlocked() {
        return isShowing();
    }
}
