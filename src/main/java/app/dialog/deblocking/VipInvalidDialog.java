/*
 * Shows a centered, non-cancelable notice with a title, tip text and a submit button. The submit
 * button dismisses the dialog and then notifies an optional listener, while the close button only
 * dismisses it. DeblockingDialog uses this listener to retry its reward flow.
 */
package app.dialog.deblocking;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.traduce.archive.hijacker.R;

import app.core.common.util.ConfigManager;
import app.core.common.widget.BaseDialog;

public class VipInvalidDialog extends BaseDialog {

    public VipInvalidDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_super_invali);
        setWindowGravity(Gravity.CENTER, 120);
    }


    /**
     * The callback may stay null, in which case submit only dismisses.
     */
    public ConfirmListener callback;

    @Override
    public void bindViews() {
        ((TextView) findViewById(R.id.tv_tips)).setText( ConfigManager.getInstance().formatText(ConfigManager.getInstance().getStrings().getVip_invalid()));
        ((TextView) findViewById(R.id.dialog_title)).setText(ConfigManager.getInstance().formatText(ConfigManager.getInstance().getStrings().getSuper_tips_title()));
        ((TextView) findViewById(R.id.dialog_submit)).setText(ConfigManager.getInstance().formatText(ConfigManager.getInstance().getStrings().getSuper_tips_submit()));

        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback can open new
                // dialogs or flows with this one already closed.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }


    /**
     * Overwrites the tip text that bindViews filled from the default string. It works right after
     * construction, because the constructor already set the content view.
     */
    public void setTips(String tips) {
        ((TextView) findViewById(R.id.tv_tips)).setText( ConfigManager.getInstance().formatText(tips));
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
