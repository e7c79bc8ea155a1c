package app.cartoon.core.base;

/**
 * A presenter that a list view drops when it leaves its parent.
 */
public interface CartoonPageLoader {

    void release();
}
