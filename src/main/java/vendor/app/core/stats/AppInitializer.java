package vendor.app.core.stats;

import com.ixronix.prophecy.Cartoon;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts each start of the app in the analytics.
 */
public class AppInitializer {

    public static void recordLaunch() {
        MobclickAgent.onEvent(Cartoon.getInstance(), "app_launch");
    }
}
