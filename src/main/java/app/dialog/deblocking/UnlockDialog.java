/*
 * Reuses a generic dialog layout and fills its title, tip and button with fixed unlock texts in
 * bindViews. The window is centered, as wide as the screen less 120dp. Only the submit button
 * reaches the listener; close just dismisses.
 */
package app.dialog.deblocking;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.traduce.archive.hijacker.R;

import app.core.common.widget.BaseDialog;

/**
 * Asks before a chapter is unlocked; confirming closes the dialog and tells the listener.
 */
public class UnlockDialog extends BaseDialog {
    public UnlockListener listener;

    public UnlockDialog(Context context) {
        super(context);
        // bindViews runs inside this call and expects the layout to hold the title, tips, submit
        // and close views.
        setContentView(R.layout.dialog_super_invali);
        // E.g. a 1080-pixel-wide screen at density 3 gives 1080 - 360 = 720 px of width.
        setWindowGravity(Gravity.CENTER, 120);
    }

    @Override
    public void bindViews() {
        ((TextView) findViewById(R.id.dialog_title)).setText("解锁本章");
        ((TextView) findViewById(R.id.tv_tips)).setText("本章需要解锁后阅读");
        ((TextView) findViewById(R.id.dialog_submit)).setText("立即解锁");
        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, and closes even when no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onUnlock();
                }
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not reach the listener, so the caller only hears of a confirmed
                // unlock.
                dismiss();
            }
        });
    }

    public void setUnlockListener(UnlockListener listener) {
        this.listener = listener;
    }

    public interface UnlockListener {
        void onUnlock();
    }
}
