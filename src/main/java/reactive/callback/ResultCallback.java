package reactive.callback;

import rx.functions.Action1;

/**
 * rx's Action1 under the name Cartoon subscribes with.
 */
public interface ResultCallback<T> extends Action1<T> {
}
