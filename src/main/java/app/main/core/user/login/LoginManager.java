package app.main.core.user.login;

import core.common.app.api.user.UserService;
import lib.comic.app.ads.service.AdService;

import app.main.core.util.ToastUtil;

/**
 * Sign-in state for the screens. The app has no paid membership screen: VIP is reported by the
 * server (never, with the stub) and the VIP page only says so.
 */
public class LoginManager {
    public static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return AdService.getInstance().isLoggedIn();
    }

    public boolean needsLogin() {
        return !isLoggedIn();
    }

    public void login() {
        new UserService().login(null);
    }

    public void showLogin() {
        login();
    }

    public boolean isVip() {
        return AdService.getInstance().isVip();
    }

    public void openVipPage() {
        ToastUtil.show("会员中心暂未开放");
    }
}
