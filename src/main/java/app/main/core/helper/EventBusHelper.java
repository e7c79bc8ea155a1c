package app.main.core.helper;

import java.util.Observer;

import app.core.common.observable.DataObservable;

/**
 * Registers screens on the DataObservable and posts codes to them ("d" a follow changed, "e" a
 * chapter was read).
 */
public class EventBusHelper {
    public static final EventBusHelper instance = new EventBusHelper();

    public final DataObservable observable = new DataObservable();

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void register(Observer observer) {
        observable.addObserver(observer);
    }

    public void unregister(Observer observer) {
        observable.deleteObserver(observer);
    }

    public void post(Object code) {
        observable.post(code);
    }

    public void release() {
        observable.deleteObservers();
    }
}
