package app.core.common.observable;

import java.util.Observable;

/**
 * The app's event bus: each posted code reaches every registered observer.
 */
public class DataObservable extends Observable {

    public void post(Object code) {
        setChanged();
        notifyObservers(code);
    }
}
