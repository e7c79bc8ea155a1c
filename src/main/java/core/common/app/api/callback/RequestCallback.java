package core.common.app.api.callback;

/**
 * The answer to one API request. Failures arrive at onFailure, which hands them on to onError;
 * callers override whichever of the two they like.
 */
public abstract class RequestCallback {

    public abstract void onSuccess(Object result);

    public void onFailure(int code, String message) {
        onError(code, message);
    }

    public void onError(int code, String message) {
    }
}
