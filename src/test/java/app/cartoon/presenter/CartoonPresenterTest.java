/*
 * Drives CartoonPresenter against the stub server through a recording view and checks the order of
 * view calls each request produces. It then checks AppSettings chapter lookups and ConfigManager
 * count and chapter labels directly. load builds a fresh presenter for each request, attaches a
 * Recorder, fires the request and runs the main looper until the answer has arrived. Each test
 * calls signIn first, so requests carry the default parameters and a logged-in user.
 */
package app.cartoon.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixronix.prophecy.AppTest;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonIndex;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.entity.Chapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.common.util.ConfigManager;
import app.main.core.cartoon.view.CartoonView;
import lib.comic.app.util.AppSettings;

/**
 * The rules the lists rest on: how CartoonPresenter answers success, empty, error envelopes and a
 * failed request; the chapter lookups; count and chapter labels.
 */
public class CartoonPresenterTest extends AppTest {

    /** Records what the presenter reports. */
    public static class Recorder implements CartoonView {
        /**
         * Each view callback appends one short token, so a test can compare the whole call
         * sequence as strings, such as "loading", then "count …", then "items 2".
         */
        public final List<String> calls = new ArrayList<>();
        public CartoonData data;
        public List<CartoonItem> items;

        public void showCartoonData(CartoonData data) {
            this.data = data;
            calls.add("data");
        }

        public void showCartoons(List<CartoonItem> items) {
            this.items = items;
            // The size goes into the token, so one string assertion checks both that items came
            // and how many; a null list would throw here.
            calls.add("items " + items.size());
        }

        public void showAllCount(String count) {
            calls.add("count " + count);
        }

        public void showErrorView(int code, String message) {
            calls.add("error " + code + " " + message);
        }

        public void showLoading() {
            calls.add("loading");
        }
    }

    /**
     * Returns only once the presenter is no longer loading and at least two calls are recorded,
     * and it asserts the first call was "loading"; callers therefore read the answer from position
     * 1.
     */
    public Recorder load(java.util.function.Consumer<CartoonPresenter> request) {
        final CartoonPresenter presenter = new CartoonPresenter();
        Recorder view = new Recorder();
        presenter.attachView(view);
        request.accept(presenter);
        waitUntil(() -> !presenter.isLoading() && view.calls.size() > 1);
        assertEquals("loading", view.calls.get(0));
        return view;
    }

    @Test
    public void homeIndexPutsTheBannerRowFirst() {
        signIn();
        Recorder view = load(p -> p.loadCartoonIndex());
        assertEquals(Arrays.asList("loading", "data"), view.calls);
        List<CartoonIndex> rows = view.data.getBook_list();
        assertEquals(CartoonIndex.DATA_ITEM_BANNER, rows.get(0).getItemType());
        assertTrue(rows.get(0).getBanners().size() > 1);
        // The row after the banner holds six items in the stub seed.
        assertEquals(6, rows.get(1).getList().size());
    }

    @Test
    public void listsAnswerCountAndItemsThenEmptyPastTheEnd() {
        signIn();
        // Page 1 with page size 2 answers with a count and then the items, three calls in all
        // counting "loading".
        Recorder first = load(p -> p.loadCartoonInfoByCategory("1", "热血", 1, 2));
        assertEquals(3, first.calls.size());
        assertTrue(first.calls.get(1).startsWith("count "));
        assertEquals("items 2", first.calls.get(2));
        // Page 50 of the same category lies past the end, so the presenter reports error code -2
        // with the configured empty text instead of an empty list.
        Recorder past = load(p -> p.loadCartoonInfoByCategory("1", "热血", 50, 2));
        assertEquals("error -2 " + ConfigManager.getInstance().getConfig().getRequst_empty(), past.calls.get(1));
    }

    @Test
    public void serverRefusalsAndFailedRequestsReachTheView() {
        signIn();
        // Type "99" is refused by the stub server, and the envelope's code 4004 reaches the view
        // as the error code.
        Recorder unknown = load(p -> p.loadCartoonInfo("0", "99", "0", 1, 6));
        assertEquals(2, unknown.calls.size());
        assertTrue(unknown.calls.get(1).startsWith("error 4004 "));
        // Nothing answers on port 9 of the loopback address, so the request itself fails and the
        // presenter reports -1 with its fixed failure text; pointAtServer restores the URL before
        // the next test.
        AppSettings.getInstance().setApiUrl("http://127.0.0.1:9/");
        Recorder failed = load(p -> p.loadSceneItems("1"));
        assertEquals("error -1 请求失败", failed.calls.get(1));
    }

    @Test
    public void chapterLookupsAndLabels() {
        signIn();
        List<Chapter> chapters = new ArrayList<>();
        for (String id : new String[]{"10101", "10102", "10103"}) {
            Chapter chapter = new Chapter();
            chapter.id = id;
            chapters.add(chapter);
        }
        AppSettings settings = AppSettings.getInstance();
        settings.clearChapters(chapters);
        assertEquals(1, settings.findChapterPosition(chapters, "10102"));
        assertEquals(-1, settings.findChapterPosition(chapters, "20101"));
        // Starting from "10102" at position 1, findNextChapterId gives the index that
        // getNextChapterId maps to "10103"; index 2 is the last chapter, so it has no next and the
        // answer is the empty string.
        assertEquals("10103", settings.getNextChapterId(chapters, settings.findNextChapterId(chapters, "10102")));
        assertEquals("", settings.getNextChapterId(chapters, 2));
        assertEquals("10102", settings.getChapter("10102").getId());
        ConfigManager config = ConfigManager.getInstance();
        // With abbreviation on, 12345 becomes one decimal in units of ten thousand (12345 → 1.2),
        // while 9999 stays as is; with abbreviation off the text is returned unchanged.
        assertEquals("1.2万", config.formatCount("12345", true));
        assertEquals("12345", config.formatCount("12345", false));
        assertEquals("9999", config.formatCount("9999", true));
        // Position -1 means nothing read yet and gives the configured start text; position 1 gives
        // a label containing "2", which is the position plus one.
        assertEquals(config.getConfig().getDetails_read_start(), config.formatChapterLabel(-1));
        assertTrue(config.formatChapterLabel(1).contains("2"));
    }
}
