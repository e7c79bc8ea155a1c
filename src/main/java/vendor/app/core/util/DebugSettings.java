package vendor.app.core.util;

/**
 * Whether this is a debug build; Cartoon turns it off at start.
 */
public class DebugSettings {
    public static boolean isDebug = false;
}
