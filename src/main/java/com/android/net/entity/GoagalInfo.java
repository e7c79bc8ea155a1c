/*
 * Gives each install a lasting device id and reads the app's version name. Call init once before
 * the getters, or both return empty strings.
 */
package com.android.net.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Device and build facts sent with every request: a device id kept across starts and the app
 * version.
 */
public class GoagalInfo {
    public static final GoagalInfo instance = new GoagalInfo();

    public String uuid = "";
    public String versionName = "";

    public static GoagalInfo get() {
        return instance;
    }

    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("goagal", Context.MODE_PRIVATE);
        // The id is made once and saved in the "goagal" preferences, so later starts read back the
        // same value.
        uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        try {
            // If the package lookup fails, versionName keeps its previous value, empty before the
            // first success.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersionName() {
        return versionName;
    }
}
