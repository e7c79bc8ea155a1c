/*
 * Turns a jump address into a started screen. openUrl and its aliases jump and handleJumpUrl read
 * the address. An address with the app's prefix has its host looked up in SCREENS and its query
 * copied into extras. An http or https address opens the web screen with the whole address as its
 * "url" extra. Every start builds its Intent through intent.
 */
package app.main.core.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixronix.prophecy.Cartoon;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes jump addresses: the app's own scheme names a screen and its extras
 * (cartoon://details?id=12 opens the book), a web address opens WebActivity.
 */
public class JumpHelper {
    /**
     * Matched with startsWith, so the check is case-sensitive and needs both slashes.
     */
    public static final String SCHEME = "cartoon://";

    public static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put("details", "com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity");
        SCREENS.put("more", "com.ixronix.prophecy.cartoon.ui.activity.CartoonMoresActivity");
        SCREENS.put("class", "com.ixronix.prophecy.cartoon.ui.activity.CartoonClassActivity");
        SCREENS.put("topic", "com.ixronix.prophecy.cartoon.ui.activity.CartoonJumpActivity");
        SCREENS.put("game", "com.ixronix.prophecy.game.activity.FullGameActivity");
        SCREENS.put("web", "com.ixronix.prophecy.game.activity.WebActivity");
    }

    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (url.startsWith(SCHEME)) {
            // The host picks the screen; a host missing from SCREENS makes the jump do nothing.
            String screen = SCREENS.get(uri.getHost());
            if (screen == null) {
                return;
            }
            Intent intent = intent(screen);
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
            Cartoon.getInstance().getContext().startActivity(intent);
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Any other scheme, or none, is ignored.
            startActivity(SCREENS.get("web"), "url", url);
        }
    }

    public static void jump(String url) {
        openUrl(url);
    }

    public static void handleJumpUrl(String url) {
        openUrl(url);
    }

    /**
     * Starts the named screen with the given extras, given as name, value, name, value...
     */
    public static void startActivity(String className, String... extras) {
        Intent intent = intent(className);
        // Walks the array in pairs; a trailing name with no value is dropped.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Cartoon.getInstance().getContext().startActivity(intent);
    }

    public static Intent intent(String className) {
        Intent intent = new Intent();
        intent.setClassName(Cartoon.getInstance().getContext(), className);
        // Lets the start work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
