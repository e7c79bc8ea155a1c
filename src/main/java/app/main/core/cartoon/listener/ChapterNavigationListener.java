package app.main.core.cartoon.listener;

/**
 * The reader footer's previous and next chapter buttons.
 */
public interface ChapterNavigationListener {

    void lastChapter();

    void nextChapter();
}
