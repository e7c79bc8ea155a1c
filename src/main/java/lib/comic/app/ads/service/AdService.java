/*
 * Holds the session in one shared instance: the user from the last login or user-info answer, the
 * OAID, and the deblocking progress strings, which start at "0". Each request sends a copy of
 * HttpConfig's default params, and saveOaid rebuilds those defaults. Most answers pass through a
 * Relay that stores the result in these fields before the caller's callback runs. login chains the
 * user request and a progress sync, and it reports success only after the sync ends either way.
 */
package lib.comic.app.ads.service;

import com.android.net.entity.HttpConfig;
import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.ixronix.prophecy.cartoon.entity.DeblockingStatus;
import com.ixronix.prophecy.main.entity.AppConfig;
import com.ixronix.prophecy.user.entity.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ads.promo.AdConfigHelper;
import app.client.core.net.ApiUrls;
import app.client.core.net.HttpClient;
import app.core.common.util.ConfigManager;
import core.common.app.api.callback.RequestCallback;
import core.common.app.http.HttpParams;

/**
 * The signed-in user's state and the requests about it: the app config, login and user info, the
 * actions and events the app reports, reward unlocks of chapters and the deblocking progress.
 */
public class AdService {
    public static final AdService instance = new AdService();

    public UserInfo user;
    public String oaid;
    public String currentProgress = "0";
    public String targetProgress = "0";

    public static AdService getInstance() {
        return instance;
    }

    public Map<String, String> params() {
        // A fresh map on each call, so the keys that report and requestAdUnlock put never reach
        // the shared defaults.
        return new HashMap<>(HttpConfig.getDefaultParams());
    }

    public void requestConfig() {
        requestConfig(null);
    }

    /**
     * Fetches the app config and hands it to ConfigManager before the callback sees it.
     */
    public void requestConfig(final RequestCallback callback) {
        Type type = new TypeToken<ResultInfo<AppConfig>>() {
        }.getType();
        HttpClient.getInstance().enqueue(ApiUrls.getInstance().getConfigUrl(), type, params(), new Relay(callback) {
            @Override
            public void keep(Object result) {
                ConfigManager.getInstance().setConfig((AppConfig) result);
            }
        });
    }

    /**
     * The login ends once the user's deblocking progress is synced too (or failed to), so the
     * deblocking dialog shows what the server keeps.
     */
    public void login(final RequestCallback callback) {
        requestUser(ApiUrls.getInstance().getLoginUrl(), new RequestCallback() {
            @Override
            public void onSuccess(final Object user) {
                // This Relay has no next callback; it only decides what happens when the sync
                // ends.
                syncProgress(new Relay(null) {
                    @Override
                    public void keep(Object progress) {
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed sync still finishes the login as a success with the user,
                        // leaving the progress stored before unchanged.
                        keep(null);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                // The progress sync is skipped and the failure passes straight on.
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    public void fetchUserInfo(RequestCallback callback) {
        requestUser(ApiUrls.getInstance().getUserInfoUrl(), callback);
    }

    public void requestUser(String url, final RequestCallback callback) {
        Type type = new TypeToken<ResultInfo<UserInfo>>() {
        }.getType();
        HttpClient.getInstance().enqueue(url, type, params(), new Relay(callback) {
            @Override
            public void keep(Object result) {
                // Replaced on every successful answer, from login and user info alike; a failure
                // keeps the previous user.
                user = (UserInfo) result;
            }
        });
    }

    public UserInfo getUser() {
        return user;
    }

    public void saveOaid(String oaid) {
        this.oaid = oaid;
        // The field has to be set before the defaults are rebuilt, because HttpParams reads it
        // back through getOaid; requests already enqueued keep the params they copied.
        HttpConfig.setDefaultParams(HttpParams.getInstance().getParams());
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isLoggedIn() {
        // A user object without an id does not count as signed in.
        return user != null && user.getUser_id() != null;
    }

    public boolean isVip() {
        return user != null && "1".equals(user.getIs_vip());
    }

    public String getUserId() {
        // Empty string, not null, when nobody is signed in; getAvatar below does the same.
        return user != null ? user.getUser_id() : "";
    }

    public String getAvatar() {
        return user != null ? user.getAvatar() : "";
    }

    /**
     * A reward ad slot is configured, so a reward can be shown.
     */
    public boolean isReady() {
        return AdConfigHelper.getInstance().isAvailable(AdConfigHelper.getInstance().getPrimaryConfig());
    }

    /**
     * The config's own-ad ("youxun") switch: "2" offers the unlock dialog before a chapter.
     */
    public boolean isYouxunEnabled() {
        return "2".equals(ConfigManager.getInstance().getConfig().getIs_youxun());
    }

    public void reportAction(String action, RequestCallback callback) {
        report("action", action, callback);
    }

    public void reportEvent(String event, RequestCallback callback) {
        report("event", event, callback);
    }

    public void report(String kind, String value, RequestCallback callback) {
        Map<String, String> params = params();
        params.put("kind", kind);
        params.put("value", value);
        // No Relay here, so nothing from the answer is kept in this class.
        HttpClient.getInstance().enqueue(ApiUrls.getInstance().getReportUrl(), new TypeToken<ResultInfo<Object>>() {
        }.getType(), params, callback);
    }

    /**
     * Reports a watched reward ad. Type two unlocks the chapter (bookId, chapterId); type one adds
     * to the deblocking progress, for which the ids are null.
     */
    public void requestAdUnlock(String bookId, String chapterId, String type, String isClick, RequestCallback callback) {
        Map<String, String> params = params();
        // For type one the ids are null and go into the map as null values.
        params.put("id", bookId);
        params.put("chapter_id", chapterId);
        params.put("type", type);
        params.put("is_click", isClick);
        HttpClient.getInstance().enqueue(ApiUrls.getInstance().getUnlockUrl(), new TypeToken<ResultInfo<Object>>() {
        }.getType(), params, callback);
    }

    /**
     * Sends the same request as requestAdUnlock; submitReward below does too.
     */
    public void queryUnlock(String bookId, String chapterId, String type, String isClick, RequestCallback callback) {
        requestAdUnlock(bookId, chapterId, type, isClick, callback);
    }

    public void submitReward(String bookId, String chapterId, String type, String isClick, RequestCallback callback) {
        requestAdUnlock(bookId, chapterId, type, isClick, callback);
    }

    public void requestDeblocking(String bookId, RequestCallback callback) {
        Map<String, String> params = params();
        params.put("id", bookId);
        requestProgress(ApiUrls.getInstance().getDeblockingUrl(), params, callback);
    }

    public void syncProgress(RequestCallback callback) {
        requestProgress(ApiUrls.getInstance().getProgressUrl(), params(), callback);
    }

    /**
     * Both answers carry the user's deblocking progress, which is kept for the dialog.
     */
    public void requestProgress(String url, Map<String, String> params, final RequestCallback callback) {
        Type type = new TypeToken<ResultInfo<DeblockingStatus>>() {
        }.getType();
        HttpClient.getInstance().enqueue(url, type, params, new Relay(callback) {
            @Override
            public void keep(Object result) {
                // Kept as the server's strings; isUnlocked parses them only when asked.
                currentProgress = ((DeblockingStatus) result).getCurrent();
                targetProgress = ((DeblockingStatus) result).getTarget();
            }
        });
    }

    public String getCurrentProgress() {
        return currentProgress;
    }

    public String getTargetProgress() {
        return targetProgress;
    }

    public boolean isUnlocked() {
        // A target of 0 or less never counts as unlocked, e.g. current "3", target "0" gives
        // false, while current "10", target "10" gives true.
        int target = ConfigManager.getInstance().parseInt(targetProgress);
        return target > 0 && ConfigManager.getInstance().parseInt(currentProgress) >= target;
    }

    /**
     * Keeps an answer, then hands it on to the caller's callback, if there is one.
     */
    public abstract static class Relay extends RequestCallback {
        /**
         * May be null, and then the result is only kept.
         */
        public final RequestCallback next;

        public Relay(RequestCallback callback) {
            next = callback;
        }

        public abstract void keep(Object result);

        @Override
        public void onSuccess(Object result) {
            // keep runs first, so next already sees the updated fields.
            keep(result);
            if (next != null) {
                next.onSuccess(result);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            // Failures skip keep, so the stored state stays as it was.
            if (next != null) {
                next.onFailure(code, message);
            }
        }
    }
}
