/*
 * Shows a list of CartoonItem covers as fixed-size rounded ImageViews and sends clicks to a
 * CartoonItemClickListener. setNewData replaces the whole list and redraws every row; each bound
 * view carries its item as its tag and gets its image through ImageLoader.
 */
package app.cartoon.core.comic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixronix.prophecy.cartoon.entity.CartoonItem;

import java.util.ArrayList;
import java.util.List;

import app.cartoon.core.comic.listener.CartoonItemClickListener;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.core.common.view.RoundOutlineProvider;

/**
 * The covers of the home header's cover flow; each cover carries its book as its tag.
 */
public class CartoonCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Owned here: setNewData copies the given list in, so later changes to the caller's list are
     * not seen, while getData returns this live list.
     */
    public final List<CartoonItem> data = new ArrayList<>();
    public CartoonItemClickListener listener;

    public CartoonCoverAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(CartoonItemClickListener listener) {
        this.listener = listener;
    }

    public void setNewData(List<CartoonItem> list) {
        data.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<CartoonItem> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every cover is 120 by 160 dp whatever the image size; CENTER_CROP fills that box and
        // cuts off the overflow.
        cover.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtil.getInstance().dp(120), ScreenUtil.getInstance().dp(160)));
        cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp(6)));
        return new RecyclerView.ViewHolder(cover) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CartoonItem item = data.get(position);
        holder.itemView.setTag(item);
        ImageLoader.getInstance().load((ImageView) holder.itemView, item.getCover());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding is still used.
                if (listener != null) {
                    // getAdapterPosition is read at click time, so it follows rows that have
                    // moved; getItemId gives RecyclerView.NO_ID, as this adapter has no stable
                    // ids.
                    listener.onItemClick(v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
    }
}
