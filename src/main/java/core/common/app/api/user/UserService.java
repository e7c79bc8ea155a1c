package core.common.app.api.user;

import core.common.app.api.callback.RequestCallback;
import lib.comic.app.ads.service.AdService;

/**
 * The start-up requests of SplashActivity: init answers with the AppConfig, login with the user.
 */
public class UserService {

    public void init(RequestCallback callback) {
        AdService.getInstance().requestConfig(callback);
    }

    public void login(RequestCallback callback) {
        AdService.getInstance().login(callback);
    }
}
