/*
 * Receives the followed books, a failure code with its message, or the start of loading.
 */
package app.main.core.cartoon.view;

import com.ixronix.prophecy.cartoon.entity.CartoonItem;

import java.util.List;

/**
 * What FollowPresenter reports to.
 */
public interface FollowView {

    void showFollowData(List<CartoonItem> data);

    void showErrorView(int code, String message);

    void showLoading();
}
