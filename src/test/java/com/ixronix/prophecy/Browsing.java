package com.ixronix.prophecy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFragment;
import com.ixronix.prophecy.main.ui.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.core.common.util.ConfigManager;
import app.main.core.helper.EventBusHelper;

/**
 * What the browsing tests share: a fresh signed-in user, the main screen, rows of lists, started screens.
 */
public abstract class Browsing extends AppTest {
    MainActivity main;

    @Before
    public void signInFresh() {
        signIn();
        Cartoon.getInstance().initSdk(ConfigManager.getInstance().getConfig().getMob_sdk());
        EventBusHelper.getInstance().release();
    }

    CartoonFragment openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.viewPager != null);
        return (CartoonFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** The list's row at position (header rows count), scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((CartoonItem) item).getId());
        }
        return ids;
    }

    /** The screen the app started last: its class and the extra named key. */
    static String started(Class<?> type, String key) {
        Intent intent = shadowOf(Cartoon.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(key);
    }

}
