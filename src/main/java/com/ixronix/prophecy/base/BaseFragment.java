/*
 * Base for fragments that wrap a subclass layout in a shared frame, listen on the event bus and
 * react to DataObservable codes. onCreateView inflates the base layout and adds the layout from
 * getLayoutId to its base_content container. onViewCreated then registers with EventBusHelper,
 * wires the StatusDataView refresh to onRefresh and calls initViews, then initData. As an
 * Observer, update turns string codes into onDataLoaded or onDataRefreshed on the UI thread, and
 * onDestroy unregisters, resets the status view and releases the presenter.
 */
package com.ixronix.prophecy.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import app.core.common.presenter.BasePresenter;
import app.core.common.dialog.LoadingDialog;
import app.main.core.helper.EventBusHelper;
import app.core.common.observable.DataObservable;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFragment<X extends BasePresenter> extends Fragment implements Observer {


    public View contentView;

    public X presenter;

    public StatusDataView statusView;
    public int status;

    /**
     * Clears loadingDialog even when it was not showing, so the next showLoadingDialog builds a
     * new one; getActivity is consulted only when the dialog is showing.
     */
    public void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Delegates to findViewOrNull, so it returns null before onCreateView or once the view is
     * gone.
     */
    public View findView(@IdRes int id) {
        return findViewOrNull(id);
    }

    /**
     * The generic return lets callers assign to a concrete View type without a cast; the result is
     * null when the fragment has no view.
     */
    public <T extends View> T findViewOrNull(int id) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    public LoadingDialog loadingDialog;

    /**
     * True when the fragment has no host activity or the host is finishing.
     */
    public boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout is inflated without a parent; the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.base_fragment, null);
        // Uses the activity's inflater, so getActivity must be non-null here; the subclass layout
        // is added only when inflation yields a view.
        contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        if (contentView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(lp);
            ((FrameLayout) view.findViewById(R.id.base_content)).addView(contentView);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBusHelper.getInstance().unregister(this);
        if (null != statusView) {
            statusView.reset();
            statusView = null;
        }

        if(null != presenter){
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);
        // The base layout must contain base_loading as a StatusDataView; it is reset before the
        // listener is set and the subclass hooks run.
        statusView = (StatusDataView) findView(R.id.base_loading);
        statusView.reset();

        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseFragment.this.onRefresh();
            }
        });
        // Runs after the status view is wired, so initViews and initData can use statusView.
        initViews();
        initData();
    }


    public void onRefresh() {

    }

    /**
     * Needs a host activity: getActivity must be non-null when this is called.
     */
    public void runOnUi(Runnable r) {
        getActivity().runOnUiThread(r);
    }

    /**
     * Reuses one dialog across calls and only updates its message; nothing is shown when the host
     * is missing or finishing.
     */
    public void showLoadingDialog(String msg) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            if (null == loadingDialog){
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onHidden();
        }
    }

    public void onHidden() {
    }

    public void onVisible() {
    }

    public abstract void initViews();

    public abstract void initData();


    @Override
    public void update(Observable observable, final Object obj) {
        if (observable instanceof DataObservable) {
            if (null != obj && obj instanceof String) {
                String code = (String) obj;
                if ("b".equals(code)) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onDataLoaded();
                        }
                    });
                } else if ("d".equals(code)) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onDataRefreshed();
                        }
                    });
                }
            }
        }
    }

    public void onDataLoaded() {

    }

    public void onDataRefreshed() {

    }
}
