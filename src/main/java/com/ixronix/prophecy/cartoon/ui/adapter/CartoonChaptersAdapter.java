/*
 * Shows chapter rows with a name, a lock marker and a rounded cover, and marks one chapter as
 * selected. The selected id is kept as a non-null string by the constructor and setter, so the
 * equals calls in convert never run on null. The getter turns an empty id into "0" and stores it.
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

public class CartoonChaptersAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    /**
     * Compared by string equality with each chapter's id to choose the highlight colour and the
     * selected state of the row.
     */
    public String selectedChapterId;

    public CartoonChaptersAdapter(@Nullable List<Chapter> data, String chapterId) {
        super(R.layout.item_cartoon_chapters, data);
        selectedChapterId = TextUtils.isEmpty(chapterId) ? "" : chapterId;
    }

    @Override
    public void convert(BaseViewHolder helper, Chapter book) {
        if (book != null) {
            helper.itemView.setTag(book);
            TextView title = (TextView) helper.getView(R.id.item_name);
            // The text colour is picked in order: orange when this is the selected chapter, else
            // light grey when is_read is "1", else dark grey. So a selected chapter that is also
            // read still shows orange.
            title.setTextColor(selectedChapterId.equals(book.getId()) ? Color.parseColor("#FF7800") : (Color.parseColor("1".equals(book.getIs_read()) ? "#CCCCCC" : "#333333")));
            // The lock marker is shown for every value of free other than "1", including null.
            helper.getView(R.id.item_status).setVisibility(!"1".equals(book.getFree()) ? View.VISIBLE : View.GONE);
            title.setText(book.getChapter_name());
            // The row root's selected state follows the same id match, so a selector drawable on
            // it can mark the current chapter.
            helper.getView(R.id.item_root_item).setSelected(selectedChapterId.equals(book.getId()));
            ImageView bookCover = (ImageView) helper.getView(R.id.item_cover);
            // Outline providers exist only from API 21; older devices get square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bookCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
            }
            ImageLoader.getInstance().load(bookCover, book.getChaptercover());
        }
    }

    public String getSelectedChapterId() {
        // An empty id becomes "0" and is written back, so after this call the field no longer
        // holds "".
        if (TextUtils.isEmpty(selectedChapterId)) {
            selectedChapterId = "0";
        }
        return selectedChapterId;
    }

    /**
     * Only stores the id; rows redraw with the new highlight once the adapter is notified.
     */
    public void setSelectedChapterId(String selectedChapterId) {
        this.selectedChapterId = TextUtils.isEmpty(selectedChapterId) ? "" : selectedChapterId;
    }
}
