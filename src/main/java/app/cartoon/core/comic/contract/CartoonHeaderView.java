/*
 * Gets the header load's steps: showLoading, then the loaded IndexHeader or the failure's code and
 * message.
 */
package app.cartoon.core.comic.contract;

import com.ixronix.prophecy.cartoon.entity.IndexHeader;

/**
 * What CartoonHeaderPresenter reports to.
 */
public interface CartoonHeaderView {

    void showIndexHeader(IndexHeader indexHeader);

    void showErrorView(int code, String message);

    void showLoading();
}
