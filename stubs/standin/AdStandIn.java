/*
 * Shared working of the ad SDK stand-ins in stubs/ (TT, GDT, KS, TopOn): load answers, plain
 * coloured ad views and show steps, each posted on the main looper. Step 0 is "shown", the last
 * step "closed" (or a splash's end); ERROR is a play error. Video and Shown map the steps to the
 * listener that the SDKs' ads of that kind share.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AdStandIn {
    public static final long SHOW_MILLIS = 2000;
    public static final int ERROR = -1;
    public static final int NOT_INITIALISED = 4001;
    public static final int NO_CODE = 4002;

    public interface Callback<T> {
        void onLoaded(T ad);

        void onError(int code, String msg);
    }

    public final int colour;
    public final int steps;
    public transient View overlay;
    public boolean played;

    public AdStandIn(int colour, int steps) {
        this.colour = colour;
        this.steps = steps;
    }

    public abstract void onStep(int step);

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * A load fails until its SDK was initialised with an app id, and without an ad code.
     */
    public static <T> void answer(final boolean initialised, final String code, final T ad, final Callback<T> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    callback.onError(NOT_INITIALISED, "SDK not initialised");
                } else if (TextUtils.isEmpty(code)) {
                    callback.onError(NO_CODE, "no ad code");
                } else {
                    callback.onLoaded(ad);
                }
            }
        }, 0);
    }

    public static TextView plainView(Context context, int colour) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setMinHeight((int) (90 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /**
     * Reports "shown" at once and the later steps SHOW_MILLIS after, in order.
     */
    public void start() {
        played = true;
        for (int i = 0; i < steps; i++) {
            report(i, i == 0 ? 0 : SHOW_MILLIS);
        }
    }

    public void report(final int step, long delayMillis) {
        post(new Runnable() {
            @Override
            public void run() {
                if (step == steps - 1 && overlay != null) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
                onStep(step);
            }
        }, delayMillis);
    }

    /**
     * Shows the ad over the activity until it closes. An ad plays once: showing it again is a
     * play error.
     */
    public void play(Activity activity) {
        if (played) {
            report(ERROR, 0);
            return;
        }
        overlay = plainView(activity, colour);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        start();
    }

    /**
     * A splash view: shown once it is attached to a window, ended SHOW_MILLIS later.
     */
    public View splashView(Context context) {
        View view = plainView(context, colour);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /**
     * Shown, played to the end, reward verified (a reward video only), closed.
     */
    public abstract static class Video extends AdStandIn {
        public interface Listener {
            void onShow();

            void onVideoComplete();

            void onRewardVerify();

            void onClose();

            void onVideoError();
        }

        public Listener listener;

        public Video(int colour, boolean reward) {
            super(colour, reward ? 4 : 3);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onStep(int step) {
            if (step == ERROR) {
                listener.onVideoError();
            } else if (step == 0) {
                listener.onShow();
            } else if (step == 1) {
                listener.onVideoComplete();
            } else if (step == steps - 1) {
                listener.onClose();
            } else {
                listener.onRewardVerify();
            }
        }
    }

    /**
     * An interstitial or a splash: shown, then closed (a splash's end).
     */
    public abstract static class Shown extends AdStandIn {
        public interface Listener {
            void onShow();

            void onClose();
        }

        public transient Listener listener;

        public Shown(int colour) {
            super(colour, 2);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onStep(int step) {
            if (step == 0) {
                listener.onShow();
            } else if (step == 1) {
                listener.onClose();
            }
        }
    }
}
