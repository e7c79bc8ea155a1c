/*
 * Exercises ad and view rules against the running app, with each test setting state in shared
 * singletons such as ConfigManager, AdConfigHelper and the loaders. The first test switches the
 * interstitial source round by round and waits until exactly the matching loader is ready. The
 * second feeds a hand-built AppConfig through AdConfigHelper and clears the config at the end. The
 * third drives a StatusDataView through its states.
 */
package ads.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixronix.prophecy.AppTest;
import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.main.entity.AppConfig;
import com.ixronix.prophecy.views.StatusDataView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import ads.AdConstants;
import app.core.common.util.ConfigManager;

/**
 * The rules the ads and lists rest on: which loader an ad source code picks, the reward slots'
 * pick, fallback and reset, and the states of the status view.
 */
public class AdRulesTest extends AppTest {

    /**
     * A minimal slot with only source and code set.
     */
    public static PostConfig slot(String source, String code) {
        PostConfig slot = new PostConfig();
        slot.setAd_source(source);
        slot.setAd_code(code);
        return slot;
    }

    @Test
    public void eachSourceCodeLoadsThroughItsOwnLoader() {
        signIn();
        Cartoon.getInstance().initSdk(ConfigManager.getInstance().getConfig().getMob_sdk());
        // Order matters: loader i is expected to answer source i of the array below.
        List<AdSourceLoader<?>> loaders = Arrays.asList(FirstAdSourceLoader.getInstance(), SecondAdSourceLoader.getInstance(),
                FeedAdManager.getInstance(), AdSourceSwitcher.getInstance());
        String[] sources = {AdConstants.statusOpen, AdConstants.statusLoading, AdConstants.statusLoaded, AdConstants.statusFailed};
        for (int i = 0; i < sources.length; i++) {
            for (AdSourceLoader<?> loader : loaders) {
                // Each round starts by closing every loader, so only the new load can leave one
                // ready.
                loader.onAdClose();
            }
            // For example, round 2 sets source statusLoaded with code post_2.
            ConfigManager.getInstance().getConfig().ad_post = slot(sources[i], "post_" + i);
            InterstitialAdManager.getInstance().loadAdBySource();
            final AdSourceLoader<?> expected = loaders.get(i);
            waitUntil(() -> expected.isAdReady());
            for (AdSourceLoader<?> loader : loaders) {
                // Exactly one loader, the expected one, may report ready.
                assertEquals(loader == expected, loader.isAdReady());
            }
        }
    }

    @Test
    public void rewardSlotsArePickedFallBackAndReset() {
        AppConfig config = new AppConfig();
        // The first reward slot has an empty code and the test expects tt_reward as primary, so a
        // slot with an empty code is passed over.
        config.ad_reward = Arrays.asList(slot("1", ""), slot("1", "tt_reward"), slot("3", "gdt_reward"));
        config.ad_full = Arrays.asList(slot("5", "ks_full"));
        ConfigManager.getInstance().setConfig(config);
        AdConfigHelper helper = AdConfigHelper.getInstance();
        helper.init();
        assertEquals("tt_reward", helper.getPrimaryConfig().getAd_code());
        assertEquals("ks_full", helper.getSecondaryConfig().getAd_code());
        assertEquals("gdt_reward", helper.getConfig(AdConstants.channelFour, "tt_reward").getAd_code());
        assertNull(helper.getConfig(AdConstants.channelFive, "ks_full"));
        // The list is replaced after init, yet getRewardConfig keeps answering tt_reward until
        // resetPrimary, so the pick is held rather than read again on each call.
        config.ad_reward = Arrays.asList(slot("3", "gdt_reward"));
        assertEquals("tt_reward", helper.getRewardConfig().getAd_code());
        helper.resetPrimary();
        assertEquals("gdt_reward", helper.getRewardConfig().getAd_code());
        assertFalse(helper.isAvailable(slot("1", "")));
        assertFalse(helper.isAvailable(null));
        // A slot with an empty code or a null slot is unavailable, while source 8 with a code is
        // available.
        assertTrue(helper.isAvailable(slot("8", "topon")));
        // Runs init again and clears the config so later tests do not see this test's slots.
        helper.init();
        ConfigManager.getInstance().config = null;
    }

    @Test
    public void statusViewStates() {
        StatusDataView view = new StatusDataView(Cartoon.getInstance());
        // A one-element array lets the lambda count, since it can only capture effectively final
        // locals.
        final int[] refreshes = new int[1];
        view.setOnRefreshListener(() -> refreshes[0]++);
        assertEquals(View.GONE, view.getVisibility());
        view.showLoading();
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        assertEquals(View.GONE, view.retryView.getVisibility());
        view.showEmpty("暂无数据");
        assertEquals(View.VISIBLE, view.retryView.getVisibility());
        view.showHint("没有更多了");
        assertEquals(View.GONE, view.retryView.getVisibility());
        assertEquals("没有更多了", view.messageView.getText().toString());
        view.showError("请求失败");
        // A retry tap after an error calls the refresh listener once and puts the view back into
        // the loading state.
        view.retryView.performClick();
        assertEquals(1, refreshes[0]);
        assertEquals(StatusDataView.STATE_LOADING, view.state);
        view.hide();
        assertEquals(View.GONE, view.getVisibility());
    }
}
