/*
 * Base error callback with a numeric code and message, extended by each ad listener here.
 */
package ads.callback;

public interface AdErrorListener {

    void onError(int errorCode, String errorMsg);

}
