/*
 * Shows a short toast with the Cartoon instance as its context; showToast just calls show.
 */
package app.main.core.util;

import android.widget.Toast;

import com.ixronix.prophecy.Cartoon;

/**
 * A short toast from anywhere.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(Cartoon.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
