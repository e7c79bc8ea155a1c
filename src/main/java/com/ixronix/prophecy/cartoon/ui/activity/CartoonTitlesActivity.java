/*
 * Reuses all of CartoonClassActivity's paging, refresh and error handling. It swaps in a
 * one-column list with CartoonTitlesAdapter and asks for pages through a request that does not
 * take the title.
 */
package com.ixronix.prophecy.cartoon.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonTitlesAdapter;
import com.ixronix.prophecy.model.AppLinerLayoutManager;

/**
 * The topic's title list (from CartoonJumpActivity): one book a row, with its intro and tags.
 */
public class CartoonTitlesActivity extends CartoonClassActivity {

    @Override
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new AppLinerLayoutManager(this, RecyclerView.VERTICAL, false));
        return new CartoonTitlesAdapter(null);
    }

    /**
     * Only the page number is sent, so the "title" extra only shows in the title bar here.
     */
    @Override
    public void load(int page) {
        presenter.loadItemsByPage(page);
    }
}
