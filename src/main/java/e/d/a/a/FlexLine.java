/*
 * Records one line of a flex layout: its index range and item count, summed sizes and flex
 * factors, and a bounding box that updateExtent widens view by view. Its fields are public and set
 * by callers; the bounds start inverted so that the first update sets them.
 */
package e.d.a.a;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class FlexLine {

    public int startOffset;
    /**
     * Bounds start inverted, with min sides at MAX_VALUE and max sides at MIN_VALUE, so the first
     * updateExtent replaces each with that view's edge; with no update they stay inverted.
     */
    public int left = Integer.MAX_VALUE;
    public int top = Integer.MAX_VALUE;
    public int right = Integer.MIN_VALUE;
    public int bottom = Integer.MIN_VALUE;

    public int mainSize;

    public int maxMainSize;

    public int crossSize;

    public int maxBaseline;

    public float totalFlexGrow;

    public float totalFlexShrink;

    public int sumCrossSize;

    public int startIndex;

    public int endIndex;

    public int itemCount;

    /**
     * Starts empty and is not filled by this class.
     */
    public List<Integer> indices = new ArrayList<>();

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Grows the bounds so that they include the view, its margins and the given decorations.
     */
    public void updateExtent(View view, int leftDecorationWidth, int topDecorationHeight,
                             int rightDecorationWidth, int bottomDecorationHeight) {
        // Throws ClassCastException when the view's layout params are not FlexboxLayout's (the
        // library's FlexItem interface is not public).
        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) view.getLayoutParams();
        // Edges only move outward: a view whose left is 20, with margin 4 and decoration 2, gives
        // 14, so left becomes 14 unless it is already smaller.
        left = Math.min(left, view.getLeft() - lp.getMarginLeft() - leftDecorationWidth);
        top = Math.min(top, view.getTop() - lp.getMarginTop() - topDecorationHeight);
        right = Math.max(right, view.getRight() + lp.getMarginRight() + rightDecorationWidth);
        bottom = Math.max(bottom, view.getBottom() + lp.getMarginBottom() + bottomDecorationHeight);
    }

}
