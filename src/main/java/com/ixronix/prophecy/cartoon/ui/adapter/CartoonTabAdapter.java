/*
 * Draws a row of text tabs. One tab, found by adapter position, is bold and has a coloured bar
 * under it. The text of every tab and the selected bar share one colour string. Both setters only
 * store values, so the adapter has to be notified before rows show the change.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.traduce.archive.hijacker.R;

import app.core.common.util.ScreenUtil;
import app.core.common.view.RoundOutlineProvider;

import java.util.List;

public class CartoonTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Must be a string Color.parseColor accepts, since it is parsed on every bind.
     */
    public String indicatorColor = "#AE4065";
    /**
     * Compared with each row's adapter position; 0 selects the first tab.
     */
    public int selectedPosition = 0;

    public CartoonTabAdapter(@Nullable List<String> data) {
        super(R.layout.item_cartoon_tab_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String tab) {
        helper.itemView.setTag(tab);
        TextView tabText = (TextView) helper.getView(R.id.item_text);
        View tabBar = helper.getView(R.id.item_indicator);
        tabText.setTextColor(Color.parseColor(indicatorColor));
        tabText.setText(tab);
        // Bold is applied through the paint, so it is turned on or off on each bind and recycled
        // rows lose a stale bold state.
        tabText.getPaint().setFakeBoldText(selectedPosition == helper.getAdapterPosition());
        // Unselected tabs get a fully transparent bar ("#00000000"), so the bar keeps its space
        // but is not visible.
        tabBar.setBackgroundColor(Color.parseColor(selectedPosition == helper.getAdapterPosition() ? indicatorColor : "#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The indicator bar gets 2 dp rounded corners on API 21 and above.
            tabBar.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(2)));
        }
    }

    /**
     * No notify call is made here; callers must refresh the affected rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
    }
}
