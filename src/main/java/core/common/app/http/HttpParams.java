package core.common.app.http;

import android.text.TextUtils;

import com.android.net.entity.GoagalInfo;

import java.util.HashMap;
import java.util.Map;

import app.core.common.util.ConfigManager;
import lib.comic.app.ads.service.AdService;

/**
 * The parameters every request carries: who the device is (the server keys a user's state by
 * device_id), the build and the OAID once known.
 */
public class HttpParams {
    public static final HttpParams instance = new HttpParams();

    public static HttpParams getInstance() {
        return instance;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", GoagalInfo.get().getUuid());
        params.put("version", GoagalInfo.get().getVersionName());
        params.put("site_id", ConfigManager.getInstance().getChannel());
        if (!TextUtils.isEmpty(AdService.getInstance().getOaid())) {
            params.put("oaid", AdService.getInstance().getOaid());
        }
        return params;
    }
}
