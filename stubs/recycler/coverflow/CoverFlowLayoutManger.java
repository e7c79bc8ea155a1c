// Stands in for recycler.coverflow.CoverFlowLayoutManger: a horizontal LinearLayoutManager that shrinks (unless
// flat), greys and fades items by their distance from the centre, and reports the centre item when scrolling
// settles on a new one. cstInterval is the scale of an item one item width from the centre.
package recycler.coverflow;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CoverFlowLayoutManger extends LinearLayoutManager {
    public final boolean isFlat;
    public final boolean isGreyItem;
    public final boolean isAlphaItem;
    /**
     * In this stub cstInterval only sets how far off-centre items shrink; in the
     * recycler.coverflow library it sets the gap between neighbouring items as a share of an
     * item's width.
     */
    public final float cstInterval;
    public OnSelected onSelected;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(boolean isFlat, boolean isGreyItem, boolean isAlphaItem, float cstInterval) {
        super(null, HORIZONTAL, false);
        this.isFlat = isFlat;
        this.isGreyItem = isGreyItem;
        this.isAlphaItem = isAlphaItem;
        this.cstInterval = cstInterval;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    /**
     * Scrolls until the item sits in the centre.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View centre = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (centre == null || distanceFromCentre(getChildAt(i)) < distanceFromCentre(centre)) {
                centre = getChildAt(i);
            }
        }
        if (centre != null && getPosition(centre) != selectedPosition) {
            selectedPosition = getPosition(centre);
            if (onSelected != null) {
                onSelected.onItemSelected(selectedPosition);
            }
        }
    }

    public final float distanceFromCentre(View child) {
        return Math.abs((child.getLeft() + child.getRight()) / 2F - getWidth() / 2F);
    }

    public final void transformChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float far = child.getWidth() == 0 ? 0 : Math.min(1F, distanceFromCentre(child) / child.getWidth());
            float scale = isFlat ? 1F : 1F - (1F - cstInterval) * far;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(isAlphaItem ? 1F - far / 2 : 1F);
            if (isGreyItem) {
                ColorMatrix grey = new ColorMatrix();
                grey.setSaturation(1F - far);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(grey));
                child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
    }

    public interface OnSelected {
        void onItemSelected(int position);
    }
}
