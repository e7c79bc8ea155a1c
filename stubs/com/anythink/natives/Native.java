/*
 * Stand-in for TopOn's com.anythink.natives.Native. Nothing in the project loads it, so its rule
 * is its own: it is ready once tagged, and execute() shows a plain native ad over the current
 * screen as a long toast, which goes by itself; it reports nothing.
 */
package com.anythink.natives;

import android.app.ActivityThread;
import android.app.Application;
import android.widget.Toast;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class Native {
    public static volatile Native instance;
    public String tag;

    public static Native getInstance() {
        if (instance == null) {
            synchronized (Native.class) {
                if (instance == null) {
                    instance = new Native();
                }
            }
        }
        return instance;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isReday() {
        return tag != null;
    }

    public void execute() {
        Application app = ActivityThread.currentApplication();
        Toast toast = new Toast(app);
        toast.setView(AdStandIn.plainView(app, ATAds.COLOUR));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
