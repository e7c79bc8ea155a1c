package vendor.app.core.hook;

import android.app.Application;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Marks the framework's hidden-API warning as already shown, so no compatibility dialog covers the
 * app's first screen; only Android 9 shows that dialog. Works through reflection; Cartoon logs any
 * failure and goes on.
 */
public class ReflectInitializer {

    public static void init(Application application) throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        Method current = activityThread.getDeclaredMethod("currentActivityThread");
        current.setAccessible(true);
        Object thread = current.invoke(null);
        Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
        shown.setAccessible(true);
        shown.setBoolean(thread, true);
    }
}
