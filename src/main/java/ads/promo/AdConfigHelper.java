package ads.promo;

import android.text.TextUtils;

import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.main.entity.AppConfig;

import java.util.List;

import ads.AdConstants;
import app.core.common.util.ConfigManager;

/**
 * The ad slots of the app config. The post slot serves splash and interstitial ads, the feed slot
 * list ads, the express slot express ads; reward videos (primary, RewadActivity's channel four)
 * and full-screen videos (secondary, channel five) each have a list of slots, of which the first
 * usable one is picked and kept until it is reset.
 */
public class AdConfigHelper {
    public static volatile AdConfigHelper instance;

    public PostConfig primary;
    public PostConfig secondary;

    public static AdConfigHelper getInstance() {
        if (instance == null) {
            synchronized (AdConfigHelper.class) {
                if (instance == null) {
                    instance = new AdConfigHelper();
                }
            }
        }
        return instance;
    }

    public AppConfig config() {
        return ConfigManager.getInstance().getConfig();
    }

    /**
     * Drops the picked reward slots, so the next reads take the current config's.
     */
    public void init() {
        resetPrimary();
        resetSecondary();
    }

    public PostConfig getPostConfig() {
        return config().getAd_post();
    }

    public PostConfig getInterstitialConfig() {
        return getPostConfig();
    }

    public PostConfig getAdConfig() {
        return config().getAd_feed();
    }

    public PostConfig getExpressConfig() {
        return config().getAd_express();
    }

    public PostConfig getRewardConfig() {
        return getPrimaryConfig();
    }

    public PostConfig getPrimaryConfig() {
        if (primary == null) {
            primary = getConfig(AdConstants.channelFour, null);
        }
        return primary;
    }

    public PostConfig getSecondaryConfig() {
        if (secondary == null) {
            secondary = getConfig(AdConstants.channelFive, null);
        }
        return secondary;
    }

    public void resetPrimary() {
        primary = null;
    }

    public void resetSecondary() {
        secondary = null;
    }

    /**
     * The first usable slot of the reward type (channel five: full-screen, else reward videos) whose
     * code is not failedCode: the fallback after that code failed to load.
     */
    public PostConfig getConfig(String type, String failedCode) {
        List<PostConfig> slots = AdConstants.channelFive.equals(type) ? config().getAd_full() : config().getAd_reward();
        if (slots != null) {
            for (PostConfig slot : slots) {
                if (isValid(slot) && !slot.getAd_code().equals(failedCode)) {
                    return slot;
                }
            }
        }
        return null;
    }

    public boolean isValid(PostConfig config) {
        return config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code());
    }

    public boolean isAvailable(PostConfig config) {
        return isValid(config);
    }
}
