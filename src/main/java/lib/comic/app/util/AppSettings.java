package lib.comic.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.cartoon.entity.Chapter;
import com.ixronix.prophecy.main.entity.AppConfig;
import com.traduce.archive.hijacker.R;

import java.util.List;

import app.core.common.util.ConfigManager;
import vendor.app.core.util.SharedPrefs;

/**
 * The app's settings: the API address, the ad switches of the config, and the chapter list of the
 * book on screen with its lookups.
 */
public class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public boolean pendingLoad;
    public boolean immersive;
    public List<Chapter> chapters;

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * The API's base address: the stored setting, else the shipped one (res/values api_url).
     */
    public String getApiUrl() {
        return SharedPrefs.getInstance().getString("api_url", Cartoon.getInstance().getString(R.string.api_url));
    }

    public void setApiUrl(String url) {
        SharedPrefs.getInstance().putString("api_url", url);
    }

    public AppConfig config() {
        return ConfigManager.getInstance().getConfig();
    }

    public boolean hasAdSwitch() {
        return !TextUtils.isEmpty(config().getAd_switch());
    }

    public boolean isAdSwitchOn() {
        return "1".equals(config().getAd_switch());
    }

    public boolean isAdEnabled() {
        return isAdSwitchOn();
    }

    public boolean isPreloadEnabled() {
        return "1".equals(config().getAd_preload());
    }

    public boolean isAdReady() {
        return isPreloadEnabled();
    }

    public boolean isNativeEnabled() {
        return "1".equals(config().getNative_switch());
    }

    /**
     * On when the config turns interstitials off (insert_off "1").
     */
    public boolean isEnabled() {
        return "1".equals(config().getInsert_off());
    }

    public int getBackgroundAdType() {
        return ConfigManager.getInstance().parseInt(config().getBackground_ad_type());
    }

    public boolean isPendingLoad() {
        return pendingLoad;
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A book's category text may list several, comma separated: the first is its name.
     */
    public String getCategoryName(String category) {
        if (TextUtils.isEmpty(category)) {
            return "";
        }
        return category.split("[,，]")[0];
    }

    /**
     * Keeps the chapters of the book on screen in place of the ones kept before (null keeps none).
     */
    public void clearChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public Chapter getChapter(String id) {
        int position = findChapterPosition(chapters, id);
        return position < 0 ? null : chapters.get(position);
    }

    /**
     * The position of the chapter with that id, -1 when the list lacks it.
     */
    public int findChapterPosition(List<Chapter> list, String id) {
        if (list != null && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The position from which getNextChapterId finds the chapter after the one with that id.
     */
    public int findNextChapterId(List<Chapter> list, String id) {
        return findChapterPosition(list, id);
    }

    /**
     * The id of the chapter after the given position, "" after the last one.
     */
    public String getNextChapterId(List<Chapter> list, int position) {
        if (list == null || position < 0 || position + 1 >= list.size()) {
            return "";
        }
        return list.get(position + 1).getId();
    }
}
