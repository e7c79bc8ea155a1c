package app.main.core.cartoon;

/**
 * Screen-wide ad state: whether the app is paused, the channel of the screen on top, and whether a
 * deblocking dialog is up (then no other ad or dialog is stacked on it).
 */
public class AdManager {
    public static final AdManager instance = new AdManager();

    public boolean paused;
    public boolean dialogShowing;
    public String channel;

    public static AdManager getInstance() {
        return instance;
    }

    public void pause() {
        paused = true;
    }

    public void resume(String channel) {
        paused = false;
        this.channel = channel;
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
