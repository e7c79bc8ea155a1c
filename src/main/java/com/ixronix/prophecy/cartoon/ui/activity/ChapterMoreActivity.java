/*
 * Builds a one-off screen from intent extras and loads no data for the book itself. The "title"
 * extra fills both the title bar and the book name; "cover" and "desp" fill the picture and
 * description. The unlock button opens the dialog that BaseTopActivity provides, and the
 * recommendation block loads its own content with the "2" argument. Every extra is read again at
 * each use, so changing the intent's extras changes what later reads return.
 */
package com.ixronix.prophecy.cartoon.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronix.prophecy.base.BaseTopActivity;
import com.ixronix.prophecy.cartoon.ui.view.RecommendCartoons;
import com.ixronix.prophecy.views.TitleView;
import com.traduce.archive.hijacker.R;

import app.core.common.util.ImageLoader;

/**
 * The end of what a book offers now (after its last chapter, or "more" in the chapter list): the
 * book, a way to unlock more chapters (the deblocking dialog) and recommendations.
 */
public class ChapterMoreActivity extends BaseTopActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_more);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(getIntent().getStringExtra("title"));
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                onBackPressed();
            }
        });
        // The cover address goes to the shared ImageLoader, which fills the view itself.
        ImageLoader.getInstance().load((ImageView) findViewById(R.id.chapter_more_cover), getIntent().getStringExtra("cover"));
        ((TextView) findViewById(R.id.chapter_more_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.chapter_more_desp)).setText(getIntent().getStringExtra("desp"));
        findViewById(R.id.chapter_more_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened each time the button is tapped, and nothing here tracks
                // whether it is already open.
                showCartoonSuperDialog(false);
            }
        });
        ((RecommendCartoons) findViewById(R.id.recommend)).loadPage("2");
    }
}
