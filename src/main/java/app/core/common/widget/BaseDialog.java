package app.core.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.core.common.util.ScreenUtil;

/**
 * A dialog without a title on a clear window; subclasses find their views in bindViews, which
 * runs as soon as the content is set.
 */
public abstract class BaseDialog extends Dialog {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract void bindViews();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    /**
     * Places the window at gravity, as wide as the screen less marginDp.
     */
    public void setWindowGravity(int gravity, int marginDp) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity;
        lp.width = ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dp(marginDp);
        getWindow().setAttributes(lp);
    }

    /**
     * Spreads the window over the whole screen.
     */
    public void initView() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
