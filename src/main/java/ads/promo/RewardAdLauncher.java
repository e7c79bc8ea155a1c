/*
 * Holds shared state for the reward and splash flows and starts the activities that run them.
 * requestReward stores one result callback, and on subscription it starts the reward activity with
 * type, scene and setScene extras and hands back a fresh PublishSubject, so anything emitted
 * through getSubject() reaches that subscriber. notifyResult forwards the rewarded and clicked
 * flags to the most recently stored callback. InterstitialAdManager reads isRewarded to hold back
 * interstitials.
 */
package ads.promo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.google.ForegStartActivity;
import com.ixronix.prophecy.adGoogle.google.RewadActivity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public final class RewardAdLauncher {

    public String rewardType;

    public boolean rewarded;

    public boolean splashShowing;

    /**
     * Single slot: each requestReward or startForegroundAd call replaces it, so only the latest
     * caller is reached by notifyResult.
     */
    public RewardResultCallback callback;

    public PublishSubject<PostConfig> subject;

    public static volatile RewardAdLauncher instance;

    public static RewardAdLauncher getInstance() {
        if (instance == null) {
            synchronized (RewardAdLauncher.class) {
                if (instance == null) {
                    instance = new RewardAdLauncher();
                }
            }
        }
        return instance;
    }

    public String getType() {
        return rewardType;
    }

    /**
     * Created lazily here, but requestReward replaces it on each subscription, so a subscriber to
     * an earlier subject stops receiving what is sent through this getter.
     */
    public PublishSubject<PostConfig> getSubject() {
        if (null == subject) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void notifyResult(boolean isRewarded, boolean isClicked) {
        if (null != callback) {
            callback.onResult(isRewarded, isClicked);
        }
    }

    public void setSplashShowing(boolean splashShowing) {
        this.splashShowing = splashShowing;
    }

    /**
     * A reward flow or the splash screen is on screen; Cartoon shows no return ad meanwhile.
     */
    public boolean isShowing() {
        return rewarded || splashShowing;
    }

    public void setType(String type) {
        rewardType = type;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /**
     * Returns null, not an empty Observable, when context is null or viewStatus is empty, so
     * callers must check for it. Nothing starts until subscription, because flatMap defers
     * building the new subject and launching the activity; the new-task flag lets a non-activity
     * context start it.
     */
    public Observable<PostConfig> requestReward(final Context context, final String viewStatus, final String viewByScene, final int setSysTas, RewardResultCallback callback) {
        if (null == context) return null;
        if (TextUtils.isEmpty(viewStatus)) return null;
        this.callback = callback;
        return Observable.just("").flatMap(new Func1<String, Observable<? extends PostConfig>>() {
            @Override
            public Observable<? extends PostConfig> call(String s) {
                // The subject is replaced before the activity starts, so emissions made after
                // launch go to the new one.
                subject = PublishSubject.create();
                Intent intent = new Intent(context, RewadActivity.class);
                intent.putExtra("type", viewStatus);
                intent.putExtra("scene", viewByScene);
                intent.putExtra("setScene", setSysTas);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return getSubject();
            }
        });
    }

    public Observable<PostConfig> requestRewardDefault(String viewStatus, String viewByScene, int setSysTas, RewardResultCallback callback) {
        return requestReward(Cartoon.getInstance().getContext(), viewStatus, viewByScene, setSysTas, callback);
    }

    public Observable<PostConfig> requestRewardSimple(String viewStatus, String viewByScene, RewardResultCallback callback) {
        // Passes 0 as setScene.
        return requestRewardDefault(viewStatus, viewByScene, 0, callback);
    }

    public void startForegroundAd(final Context context, RewardResultCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(context, ForegStartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface RewardResultCallback {
        void onResult(boolean isRewarded, boolean isClicked);
    }
}
