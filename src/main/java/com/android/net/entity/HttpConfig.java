package com.android.net.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries; SplashActivity sets them from HttpParams, and so does a saved OAID.
 */
public class HttpConfig {
    public static Map<String, String> defaultParams = new HashMap<>();

    public static void setDefaultParams(Map<String, String> params) {
        defaultParams = params;
    }

    public static Map<String, String> getDefaultParams() {
        return defaultParams;
    }
}
