/*
 * Footer for the chapter reader with a previous-chapter button, a next-chapter button and the next
 * button's label. It inflates its layout into itself and sends both button clicks through one
 * shared listener to the ChapterNavigationListener given to setListener. setNextChapterTitle
 * formats the label for the next chapter. Until a listener is set, taps on either button do
 * nothing.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronix.prophecy.cartoon.ui.activity.CartoonImageActivity;
import com.traduce.archive.hijacker.R;

import app.main.core.cartoon.listener.ChapterNavigationListener;
import app.core.common.util.ConfigManager;

/**
 * 控制上一话，下一话按钮及标题
 */
public class ChapterFooterView extends RelativeLayout {

    /**
     * Null until setListener is called; each click checks it before calling.
     */
    private ChapterNavigationListener listener;

    public ChapterFooterView(Context context) {
        this(context, null);
    }

    public ChapterFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates straight into this RelativeLayout, so the button ids below resolve on this
        // view.
        inflate(context, R.layout.view_chapter_footer, this);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons and dispatches by view id.
                switch (v.getId()) {
                    case R.id.btn_chapter_last:
                        if (listener != null) {
                            listener.lastChapter();
                        }
                        break;
                    case R.id.btn_chapter_next:
                        if (listener != null) {
                            listener.nextChapter();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.btn_chapter_last).setOnClickListener(onClickListener);
        findViewById(R.id.btn_chapter_next).setOnClickListener(onClickListener);

        ((TextView) findViewById(R.id.btn_chapter_last)).setText(ConfigManager.getInstance().getTextConfig().getChapter_back());
        init();
    }

    public final void init() {

    }

    public void setListener(ChapterNavigationListener listener) {
        this.listener = listener;
    }

    public void setNextChapterTitle(String title) {

        TextView nextChapter = findViewById(R.id.btn_chapter_next);
        if (!TextUtils.isEmpty(title)) {
            // The UN_ALL_CHAPTER marker is shown exactly as given, without the prefix.
            if (CartoonImageActivity.UN_ALL_CHAPTER.equals(title)) {
                nextChapter.setText(title);
            } else {
                // Splitting on whitespace keeps only one token: "A B C" shows "B". A title with
                // leading space, " A", splits into an empty token and "A", so "A" is shown.
                String[] labers = title.split("\\s+");
                if (labers.length > 1) {
                    title = String.format("下一话  %s", labers[1]);
                } else {
                    title = String.format("下一话  %s", labers[0]);
                }

                nextChapter.setText(title);
            }
        } else {
            // Reached for null or empty titles; the label becomes the prefix followed by nothing.
            title = String.format("下一话  %s", TextUtils.isEmpty(title) ? "" : title);
            nextChapter.setText(title);
        }
    }


}
