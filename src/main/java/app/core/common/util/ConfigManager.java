package app.core.common.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.cartoon.entity.Banners;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonCategoryFragment;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFollowFragment;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFragment;
import com.ixronix.prophecy.cartoon.ui.fragment.NewCartoonFragment;
import com.ixronix.prophecy.main.entity.ApkConfig;
import com.ixronix.prophecy.main.entity.AppConfig;
import com.ixronix.prophecy.main.entity.MainTab;
import com.ixronix.prophecy.main.entity.TabTarget;
import com.ixronix.prophecy.user.entity.UserInfo;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lib.comic.app.ads.service.AdService;

/**
 * Holds the app config from the server (an empty one until it arrives) and the small number, text
 * and label helpers the screens share.
 */
public class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();

    public AppConfig config;
    public String channel;
    public long lastBackTime;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setConfig(AppConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * The server's config once it came; until then the texts the app ships (assets/app_config.json),
     * so that the first screens can say what failed.
     */
    public AppConfig getConfig() {
        if (config == null) {
            config = readAsset(Cartoon.getInstance(), "app_config.json", AppConfig.class);
            if (config == null) {
                config = new AppConfig();
            }
        }
        return config;
    }

    public AppConfig getConfigNotNull() {
        return getConfig();
    }

    public AppConfig getAppConfig() {
        return getConfig();
    }

    public AppConfig getTexts() {
        return getConfig();
    }

    public AppConfig getText() {
        return getConfig();
    }

    public AppConfig getStrings() {
        return getConfig();
    }

    public AppConfig getTextConfig() {
        return getConfig();
    }

    public AppConfig getCartoonConfig() {
        return getConfig();
    }

    public AppConfig getGameConfig() {
        return getConfig();
    }

    public AppConfig getSwitches() {
        return getConfig();
    }

    public UserInfo getUserInfo() {
        UserInfo user = AdService.getInstance().getUser();
        return user != null ? user : new UserInfo();
    }

    public UserInfo getUserConfig() {
        return getUserInfo();
    }

    public boolean isReviewMode() {
        return "1".equals(getConfig().getIs_review());
    }

    public boolean isRewardEnabled() {
        return "1".equals(getConfig().getReward_switch());
    }

    public int getCurrentTab() {
        return parseInt(getConfig().getMain_tab());
    }

    /**
     * The build's channel from assets/apk_config.json, or null when the file is missing.
     */
    public ApkConfig getApkConfig(Context context) {
        return readAsset(context, "apk_config.json", ApkConfig.class);
    }

    public <T> T readAsset(Context context, String name, Class<T> type) {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The build's channel, read once: every resume and request asks for it.
     */
    public String getChannel() {
        if (channel == null) {
            ApkConfig apkConfig = getApkConfig(Cartoon.getInstance());
            channel = apkConfig != null ? apkConfig.getSite_id() : "";
        }
        return channel;
    }

    public String getAdConfig() {
        return getChannel();
    }

    /**
     * One page for each configured tab; targets the app doesn't know are left out.
     */
    public void loadTabs(List<TabTarget> tabs, ConfigCallback callback) {
        List<Fragment> fragments = new ArrayList<>();
        List<MainTab> items = new ArrayList<>();
        if (tabs != null) {
            for (TabTarget tab : tabs) {
                Fragment fragment = null;
                if ("index".equals(tab.getTarget())) {
                    fragment = new CartoonFragment();
                } else if ("new_index".equals(tab.getTarget())) {
                    fragment = new NewCartoonFragment();
                } else if ("category".equals(tab.getTarget())) {
                    fragment = new CartoonCategoryFragment();
                } else if ("follow".equals(tab.getTarget())) {
                    fragment = new CartoonFollowFragment();
                }
                if (fragment != null) {
                    fragments.add(fragment);
                    items.add(new MainTab(tab.getTitle(), tab.getIcon()));
                }
            }
        }
        callback.onTabsLoaded(fragments, items);
    }

    /**
     * The first press shows msg and returns false; a second press within two seconds returns true.
     */
    public boolean confirmExit(String msg) {
        long now = System.currentTimeMillis();
        if (lastBackTime == 0 || now - lastBackTime > 2000) {
            lastBackTime = now;
            Toast.makeText(Cartoon.getInstance(), msg, Toast.LENGTH_SHORT).show();
            return false;
        }
        lastBackTime = 0;
        return true;
    }

    /**
     * Null becomes "", and a written "\n" becomes a line break.
     */
    public String formatText(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }

    public String translate(String text) {
        return formatText(text);
    }

    public String convertText(String text) {
        return formatText(text);
    }

    public String formatContent(String text) {
        return formatText(text);
    }

    public String formatNickname(String name) {
        return TextUtils.isEmpty(name) ? "游客" : name;
    }

    /**
     * Counts of ten thousand and more read as 万 with one decimal when withUnit is set, e.g. 12345
     * gives "1.2万"; anything else is shown as the plain number.
     */
    public String formatCount(String count, boolean withUnit) {
        int value = parseInt(count);
        if (withUnit && value >= 10000) {
            return String.format("%.1f万", value / 10000.0);
        }
        return String.valueOf(value);
    }

    /**
     * "Start reading" for no read chapter (-1), otherwise "continue at chapter n" (1-based).
     */
    public String formatChapterLabel(int position) {
        if (position < 0) {
            return formatText(getConfig().getDetails_read_start());
        }
        return String.format(formatText(getConfig().getDetails_read_continue()), position + 1);
    }

    public int toPosition(String text) {
        return parseInt(text == null ? null : text.trim());
    }

    public int toInt(String text) {
        return parseInt(text);
    }

    public int parseInt(String text) {
        return parseInt(text, 0);
    }

    public int parseInt(String text, int defValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The size of the first banner that gives one; 750 x 300 when none does.
     */
    public int getImageWidth(List<Banners> banners) {
        for (Banners banner : banners) {
            if (parseInt(banner.getWidth()) > 0 && parseInt(banner.getHeight()) > 0) {
                return parseInt(banner.getWidth());
            }
        }
        return 750;
    }

    public int getImageHeight(List<Banners> banners) {
        for (Banners banner : banners) {
            if (parseInt(banner.getWidth()) > 0 && parseInt(banner.getHeight()) > 0) {
                return parseInt(banner.getHeight());
            }
        }
        return 300;
    }

    public interface ConfigCallback {
        void onTabsLoaded(List<Fragment> fragments, List<MainTab> items);
    }
}
