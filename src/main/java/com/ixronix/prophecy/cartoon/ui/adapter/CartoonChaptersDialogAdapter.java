/*
 * Binds chapter rows for a dialog list. Each row shows the chapter name, a lock marker, a rounded
 * cover and the chapter's addtime text. The selected chapter's name is coloured orange; its row's
 * selected state is not set here. The selected id is kept non-null by the constructor and setter.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.Chapter;
import com.traduce.archive.hijacker.R;

import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.core.common.view.RoundOutlineProvider;

import java.util.List;

public class CartoonChaptersDialogAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    /**
     * Kept as "" rather than null, so the equals call in convert always has a receiver.
     */
    public String selectedChapterId;

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data, String chapterId) {
        super(R.layout.item_cartoon_dialog_chapters, data);
        selectedChapterId = TextUtils.isEmpty(chapterId) ? "" : chapterId;
    }

    @Override
    public void convert(BaseViewHolder helper, Chapter book) {
        if (book != null) {
            helper.itemView.setTag(book);
            TextView title = (TextView) helper.getView(R.id.item_name);
            // Colour order: selected chapter is orange, else a read chapter (is_read "1") is light
            // grey, else dark grey.
            title.setTextColor(selectedChapterId.equals(book.getId()) ? Color.parseColor("#FF7800") : (Color.parseColor("1".equals(book.getIs_read()) ? "#CCCCCC" : "#333333")));
            // The lock marker is hidden only when free is exactly "1".
            helper.getView(R.id.item_status).setVisibility(!"1".equals(book.getFree()) ? View.VISIBLE : View.GONE);
            title.setText(book.getChapter_name());
            ImageView bookCover = (ImageView) helper.getView(R.id.item_cover);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bookCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
            }
            // The addtime string is shown unchanged in the duration view.
            TextView textDuration = helper.getView(R.id.item_duration);
            textDuration.setText(book.getAddtime());
            ImageLoader.getInstance().load(bookCover, book.getChaptercover());
        }
    }

    /**
     * Only the field changes; visible rows keep their old colours until the adapter is notified.
     */
    public void setSelectedChapterId(String selectedChapterId) {
        this.selectedChapterId = TextUtils.isEmpty(selectedChapterId) ? "" : selectedChapterId;
    }
}
