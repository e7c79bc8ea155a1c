/*
 * Binds category tabs as an icon with a title beneath it. The icon is loaded from the tab's icon
 * URL and rounded by 5 dp on API 21 and above.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.ClassTab;
import com.traduce.archive.hijacker.R;

import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.core.common.view.RoundOutlineProvider;

import java.util.List;

public class CartoonTabsAdapter extends BaseQuickAdapter<ClassTab, BaseViewHolder> {

    public CartoonTabsAdapter(@Nullable List<ClassTab> data) {
        super(R.layout.item_cartoon_tabs, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassTab book) {
        // The row view's tag holds the ClassTab, so code reading the row view can get its tab.
        helper.itemView.setTag(book);
        //类别
        ImageView bookCover = (ImageView) helper.getView(R.id.item_icon);
        helper.setText(R.id.item_title, book.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The icon is rounded by 5 dp only on API 21 and above; older devices show square
            // icons.
            bookCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(5)));
        }
        ImageLoader.getInstance().load(bookCover, book.getIcon());
    }
}
