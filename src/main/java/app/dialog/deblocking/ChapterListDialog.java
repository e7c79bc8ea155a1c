/*
 * Constructing the dialog sets its content, which through BaseDialog runs bindViews and creates
 * the adapter, and then docks the window at the bottom with margin 0, so it is as wide as the
 * screen. Callers then fill it with setData and setCoverUrl, set a listener and show it.
 */
package app.dialog.deblocking;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.cartoon.entity.Chapter;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonChaptersDialogAdapter;
import com.traduce.archive.hijacker.R;

import java.util.List;

import app.core.common.util.ImageLoader;
import app.core.common.widget.BaseDialog;

/**
 * The whole chapter list of a book at the bottom of the screen, with the selected chapter marked;
 * picking a chapter or "more" closes it and tells the listener.
 */
public class ChapterListDialog extends BaseDialog {
    public CartoonChaptersDialogAdapter adapter;
    public ChapterSelectListener listener;

    public ChapterListDialog(Context context) {
        super(context);
        // Must come first: bindViews runs inside this call, and setData needs the adapter it
        // creates.
        setContentView(R.layout.dialog_chapter_list);
        setWindowGravity(Gravity.BOTTOM, 0);
    }

    @Override
    public void bindViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dialog_chapter_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; setData supplies the chapters and selection.
        adapter = new CartoonChaptersDialogAdapter(null, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog closes even when no listener is set.
                dismiss();
                if (listener != null) {
                    // The chapter is read from the clicked row view's tag, so each row must carry
                    // its Chapter as tag or the listener gets null; position is the adapter
                    // position.
                    listener.onChapterSelected((Chapter) view.getTag(), position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.dialog_chapter_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onMore();
                }
            }
        });
    }

    public void setCoverUrl(String url) {
        // Loads into the layout's cover view, so it works only after the content is set, which the
        // constructor ensures.
        ImageLoader.getInstance().load((ImageView) findViewById(R.id.dialog_chapter_cover), url);
    }

    public void setData(List<Chapter> chapters, String selectedChapterId) {
        // The selected id is set before the new data so rows bound by setNewData already see it.
        adapter.setSelectedChapterId(selectedChapterId);
        adapter.setNewData(chapters);
    }

    public void setChapterSelectListener(ChapterSelectListener listener) {
        this.listener = listener;
    }

    public interface ChapterSelectListener {
        void onChapterSelected(Chapter chapter, int position);

        void onMore();
    }
}
