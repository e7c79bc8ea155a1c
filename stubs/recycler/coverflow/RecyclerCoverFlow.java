// Stands in for recycler.coverflow.RecyclerCoverFlow: a RecyclerView for a CoverFlowLayoutManger that snaps the
// item nearest its centre into the centre and reports it.
package recycler.coverflow;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerCoverFlow extends RecyclerView {

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        ((CoverFlowLayoutManger) getLayoutManager()).onSelected = listener;
    }
}
