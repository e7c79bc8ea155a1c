// Stands in for com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper 2.x): a RecyclerView
// adapter with a header row, data rows, a footer row, an empty view, item clicks and a load-more row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.traduce.archive.hijacker.R;

import app.layout.LayoutIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 1001;
    public static final int FOOTER_VIEW = 1002;
    public static final int EMPTY_VIEW = 1003;
    public static final int LOADING_VIEW = 1004;

    public static final int LOAD_MORE_READY = 0;
    public static final int LOAD_MORE_LOADING = 1;
    public static final int LOAD_MORE_FAIL = 2;
    public static final int LOAD_MORE_END = 3;

    protected Context mContext;
    public final int layoutResId;
    public List<T> data;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public FrameLayout emptyLayout;
    public OnItemClickListener onItemClickListener;
    public RequestLoadMoreListener loadMoreListener;
    public RecyclerView recyclerView;
    public int loadMoreStatus = LOAD_MORE_READY;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = LOAD_MORE_READY;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * Shown in place of the data while it is empty, below the header; the view's own height is kept.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_READY);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_MORE_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    public final void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final boolean showsEmptyView() {
        return emptyLayout != null && data.isEmpty();
    }

    public final int getLoadMoreViewCount() {
        return loadMoreListener != null && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        if (index < data.size()) {
            return getDataItemType(index);
        }
        return index == data.size() && getFooterLayoutCount() > 0 ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDataItemType(int index) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return createHolder(detach(headerLayout));
            case FOOTER_VIEW:
                return createHolder(detach(footerLayout));
            case EMPTY_VIEW:
                return createHolder(detach(emptyLayout));
            case LOADING_VIEW:
                return createLoadMoreHolder(parent);
        }
        final K holder = createHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                return;
            case LOADING_VIEW:
                bindLoadMore(holder);
                return;
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    /**
     * Header, footer, empty and load-more rows take the full width of a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type >= HEADER_VIEW && type <= LOADING_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * The load-more row asks for the next page when it is bound while ready; a failed row retries
     * when tapped.
     */
    public final void bindLoadMore(K holder) {
        holder.getView(R.id.load_more_loading_view).setVisibility(loadMoreStatus <= LOAD_MORE_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(R.id.load_more_load_fail_view).setVisibility(loadMoreStatus == LOAD_MORE_FAIL ? View.VISIBLE : View.GONE);
        holder.getView(R.id.load_more_load_end_view).setVisibility(loadMoreStatus == LOAD_MORE_END ? View.VISIBLE : View.GONE);
        if (loadMoreStatus == LOAD_MORE_READY) {
            loadMoreStatus = LOAD_MORE_LOADING;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public final K createLoadMoreHolder(ViewGroup parent) {
        K holder = createHolder(LayoutInflater.from(mContext).inflate(LayoutIds.brvah_quick_view_load_more, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus == LOAD_MORE_FAIL) {
                    setLoadMoreStatus(LOAD_MORE_READY);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    public final K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /**
     * A header, footer or empty row has one view; a new holder for it takes it from the old one.
     */
    public static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
