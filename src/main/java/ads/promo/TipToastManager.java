/*
 * Shows reward tips either as a reused bottom toast or as a tip view added over an activity's
 * decor view, with texts taken from the video_ad_popup config. showTip picks the text for one of
 * four tip sources, shows it as a toast and posts hideTask. hideTask calls showTip again with the
 * stored source, so the toast repeats at the configured interval until cancelHide removes the
 * pending task. showTipView replaces any existing tip view and lets the new view close itself
 * after a configured delay.
 */
package ads.promo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.adGoogle.entity.Tips;
import com.ixronix.prophecy.adGoogle.photo.ToastTaskView;
import com.traduce.archive.hijacker.R;

import ads.AdConstants;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

public final class TipToastManager {

    public Toast toast;
    public TextView textView;
    public static volatile TipToastManager instance;

    public static TipToastManager getInstance() {
        if (instance == null) {
            synchronized (TipToastManager.class) {
                if (instance == null) {
                    instance = new TipToastManager();
                }
            }
        }
        return instance;
    }

    public String tipSource;
    public String tipExtra;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Running this calls showTip, which posts it again; the loop stops only when cancelHide runs,
     * the popup is switched off or the text for the source becomes empty.
     */
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            showTip(tipSource);
        }
    };

    public void cancelHide() {
        if (null != handler && null != hideTask) {
            handler.removeCallbacks(hideTask);
        }
    }

    /**
     * Finds the tip by the reward_tips id in the decor view and removes it from that same group.
     */
    public void removeTipView(Activity activity) {
        if (null == activity || activity.isFinishing()) return;
        ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
        View view = group.findViewById(R.id.reward_tips);
        if (null != view) {
            group.removeView(view);
        }
    }

    public void setTipExtra(String extra) {
        this.tipExtra = extra;
    }

    public final void showTipText(Context context, String tip) {
        showText(tip);
    }

    public void showTip(String tipSource) {
        Tips popup = ConfigManager.getInstance().getConfig().getVideo_ad_popup();
        // Nothing is shown unless the source is non-empty, the popup config exists and its switch
        // equals "1"; an unknown source leaves isShow false, so no repeat is scheduled.
        if (TextUtils.isEmpty(tipSource) || popup == null || !"1".equals(popup.getOffon())) {
            return;
        }
        // Stored so that hideTask repeats the same source.
        this.tipSource = tipSource;
        boolean isShow = false;
        if (AdConstants.typeOne.equals(tipSource)) {
            if (!TextUtils.isEmpty(popup.getSuper_user())) {
                isShow = true;
                showTipText(Cartoon.getInstance().getContext(), popup.getSuper_user());
            } else {
                isShow = false;
            }
        } else if (AdConstants.typeTwo.equals(tipSource)) {
            if (!TextUtils.isEmpty(popup.getChapter_txt())) {
                isShow = true;
                showTipText(Cartoon.getInstance().getContext(), popup.getChapter_txt());
            } else {
                isShow = false;
            }
        } else if (AdConstants.typeThree.equals(tipSource)) {
            if (!TextUtils.isEmpty(popup.getChapter_more())) {
                isShow = true;
                showTipText(Cartoon.getInstance().getContext(), popup.getChapter_more());
            } else {
                isShow = false;
            }
        } else if (AdConstants.typeFour.equals(tipSource)) {
            if (!TextUtils.isEmpty(popup.getTask())) {
                isShow = true;
                showTipText(Cartoon.getInstance().getContext(), popup.getTask());
            } else {
                isShow = false;
            }
        }
        if (isShow) {
            // The repeat interval is show_second plus three seconds: "5" gives (5+3)*1000 = 8000
            // ms, and a value that cannot be parsed falls back to 0, giving 3000 ms.
            if (null != handler) {
                //多加三秒
                handler.postDelayed(hideTask, (ConfigManager.getInstance().parseInt(popup.getShow_second(), 0) + 3) * 1000);
            }
        }
    }

    public void showText(CharSequence text) {
        showToast(text, Gravity.BOTTOM);
    }

    /**
     * The toast and its view are built once, on the first call, so the gravity and the 88 dp
     * offset of that call stay for every later toast; later calls only change the text and show it
     * again.
     */
    public final void showToast(CharSequence text, int gravity) {
        if (null == textView) {
            toast = new Toast(Cartoon.getInstance().getContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            //设置toast显示位置
            toast.setGravity(gravity, 0, ScreenUtil.getInstance().dpToPx(88));
            View view = View.inflate(Cartoon.getInstance().getContext(), R.layout.toast_layout, null);
            textView = view.findViewById(R.id.tv_text);
            //设置toast内容
            toast.setView(view);
        }
        //设置toast显示内容
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            // Empty or null text shows the literal word null rather than a blank toast.
            textView.setText("null");
        }
        toast.show();//显示文本
    }

    /**
     * Only types 1 and 2 build a view; any other type, or empty text for the chosen type, adds
     * nothing.
     */
    public void showTipView(Activity activity, int type) {
        if (null == activity || activity.isFinishing()) return;
        //先删除，再加入
        removeTipView(activity);
        final ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
        final View old = group.findViewById(R.id.reward_tips);
        // Since removeTipView has just run, this returns only if a view with that id is still
        // found.
        if (null != old) return;
        Tips tips = ConfigManager.getInstance().getConfig().getVideo_ad_popup();
        if (null == tips) return;
        ToastTaskView view = null;
        try {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int delayCloseTime = 0;
            if (type == 1) {
                if (!TextUtils.isEmpty(tips.getToast_window_vip())) {
                    view = new ToastTaskView(activity);
                    view.setText(tips.getToast_window_vip());
                    // The close delay comes from the config string as converted by toInt.
                    delayCloseTime = ConfigManager.getInstance().toInt(tips.getToast_window_vip_delayed());
                }
            } else if (type == 2) {
                if (!TextUtils.isEmpty(tips.getToast_window_task())) {
                    view = new ToastTaskView(activity);
                    // tipExtra comes first, then the task text as it is, a % in it included.
                    view.setText(String.format("%s%s", tipExtra, tips.getToast_window_task()));
                    delayCloseTime = ConfigManager.getInstance().toInt(tips.getToast_window_task_delayed());
                }
            }
            if (null != view) {
                view.setId(R.id.reward_tips);
                group.addView(view, p);
                // The view is added at full width and wrapped height and then closes itself after
                // the delay.
                view.closeDelayed(delayCloseTime);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
