/*
 * Builds its content in code, a spinner above a line of text in a centered vertical column, so it
 * needs no layout resource. Callers set the text with setMessage and then show it.
 */
package app.core.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    public final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 20dp converted to pixels by the context's density, e.g. density 3 gives 60 px; the cast
        // truncates.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#333333"));
        content.addView(messageView);
        setContentView(content);
        // Touches outside do not close it; the back key still can, as a Dialog is cancelable by
        // default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
