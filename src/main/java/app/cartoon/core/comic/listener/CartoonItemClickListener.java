package app.cartoon.core.comic.listener;

import android.view.View;

/**
 * A click on one cover of the header's cover flow.
 */
public interface CartoonItemClickListener {

    void onItemClick(View view, int position, long id);
}
