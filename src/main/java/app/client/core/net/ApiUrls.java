/*
 * Builds each address from the base read from AppSettings on every call, so the base is never
 * cached here. Every getter is a one-line call to url with a fixed relative path, and ApiUrls
 * holds no state of its own.
 */
package app.client.core.net;

import lib.comic.app.util.AppSettings;

/**
 * The API's addresses, each a path under the one API setting (AppSettings.getApiUrl).
 */
public class ApiUrls {
    /**
     * One shared instance; the public field and getInstance give the same object.
     */
    public static final ApiUrls instance = new ApiUrls();

    public static ApiUrls getInstance() {
        return instance;
    }

    /**
     * Puts exactly one slash between base and path when path has none: a base ending in "api" with
     * "user/login" gives "api/user/login", and a base ending in "api/" gives the same.
     */
    public String url(String path) {
        String base = AppSettings.getInstance().getApiUrl();
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    public String getConfigUrl() {
        return url("app/config");
    }

    public String getLoginUrl() {
        return url("user/login");
    }

    public String getUserInfoUrl() {
        return url("user/info");
    }

    public String getReportUrl() {
        return url("user/report");
    }

    public String getCartoonIndexUrl() {
        return url("cartoon/index");
    }

    public String getIndexHeaderUrl() {
        return url("cartoon/header");
    }

    public String getSceneItemsUrl() {
        return url("cartoon/scene");
    }

    public String getItemsByPageUrl() {
        return url("cartoon/titles");
    }

    public String getCategoryUrl() {
        return url("cartoon/category");
    }

    public String getCartoonInfoUrl() {
        return url("cartoon/list");
    }

    public String getTypedCartoonUrl() {
        return url("cartoon/typed");
    }

    public String getDetailsUrl() {
        return url("cartoon/details");
    }

    public String getChapterUrl() {
        return url("cartoon/chapter");
    }

    /**
     * Differs from getFollowListUrl's "cartoon/follows" by one letter; FollowPresenter uses the
     * plural one.
     */
    public String getFollowUrl() {
        return url("cartoon/follow");
    }

    public String getLikeUrl() {
        return url("cartoon/like");
    }

    public String getFollowListUrl() {
        return url("cartoon/follows");
    }

    public String getDeblockingUrl() {
        return url("cartoon/deblocking");
    }

    public String getUnlockUrl() {
        return url("ad/unlock");
    }

    public String getProgressUrl() {
        return url("ad/progress");
    }
}
