/*
 * Abstract LinearLayout base for cartoon list sections. Each subclass names its layout through
 * getLayoutId, which the constructor inflates into this view, and keeps its own adapter and
 * presenter types. The base gives empty CartoonView callbacks, builds gradient backgrounds from an
 * ItemStyle, looks up and labels an optional change button, and releases the presenter on detach.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.entity.ItemStyle;
import com.traduce.archive.hijacker.R;

import app.cartoon.core.base.CartoonPageLoader;
import app.main.core.cartoon.view.CartoonView;

import java.util.List;

/**
 * 基础view实现拦截后将presenter置空
 *
 * @param <A> 列表适配器
 * @param <P> presenter
 */
public abstract class BaseCartoonView<A extends BaseQuickAdapter, P extends CartoonPageLoader>
        extends LinearLayout implements CartoonView {

    public A     adapter;
    /**
     * Becomes null once detachViewFromParent releases it, so any later use must check for null.
     */
    public P     presenter;

    public int   columns      = 1;
    public String changedText;
    public TextView btnChanged;

    public BaseCartoonView(Context context) {
        this(context, null);
    }

    public BaseCartoonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId runs here inside the super-constructor chain, before subclass fields are
     * initialised, so it must return a constant and not read instance state.
     */
    public BaseCartoonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
    }

    /**
     * ViewGroup calls this when a child at index is detached from this layout. After the super
     * call the presenter is released once and set to null, so repeated detaches do nothing more.
     */
    @Override
    public void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    /**
     * A null style or an empty angle gives a solid white fill made of two equal white stops.
     * Otherwise the angle picks the orientation; for example "180" with start "#FF0000" and end
     * "#0000FF" runs red on the right to blue on the left. Any unlisted angle, such as "45", keeps
     * LEFT_RIGHT.
     */
    public GradientDrawable createBackground(ItemStyle style) {
        if (style == null || TextUtils.isEmpty(style.getAngle())) {
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{toColor("#FFFFFF"), toColor("#FFFFFF")});
        }
        try {
            //90-下上，180-右左，270-上下，360及其他-左右
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            switch (style.getAngle()) {
                case "90":
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case "180":
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case "270":
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case "360":
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
            }
            return new GradientDrawable(orientation,
                    new int[]{toColor(style.getStartColor()), toColor(style.getEndColor())});
        } catch (Throwable e) {
            e.printStackTrace();
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{toColor("#FFFFFF"), toColor("#FFFFFF")});
        }
    }

    /**
     * The CartoonView callbacks here are empty, so subclasses override only the ones they need.
     */
    @Override
    public void showAllCount(String count) {

    }

    /**
     * Accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on others.
     */
    public final int toColor(String color) {
        return Color.parseColor(color);
    }

    @Override
    public void showCartoonData(CartoonData data) {

    }

    @Override
    public void showCartoons(List<CartoonItem> cartoonItems) {

    }

    @Override
    public void showErrorView(int status, String message) {

    }

    @Override
    public void showLoading() {

    }

    public abstract int getLayoutId();

    /**
     * Caches the view after the first successful lookup. If the layout has no such view, this
     * returns null and repeats the lookup on every call.
     */
    public TextView getBtnChanged() {
        if (btnChanged == null && findViewById(R.id.item_btn_changed) != null) {
            btnChanged = (TextView) findViewById(R.id.item_btn_changed);
        }
        return btnChanged;
    }

    /**
     * When the layout has no change button, the text is dropped.
     */
    public void setChangedText(String changedText) {
        if (getBtnChanged() != null) {
            getBtnChanged().setText(changedText);
        }
    }
}
