package app.main.core.cartoon.view;

import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;

import java.util.List;

/**
 * What CartoonPresenter reports to: the home data, a list of books, its total, an error (-2 is an
 * empty answer) or that loading began.
 */
public interface CartoonView {

    void showCartoonData(CartoonData data);

    void showCartoons(List<CartoonItem> data);

    void showAllCount(String count);

    void showErrorView(int code, String message);

    void showLoading();
}
