package com.ixronix.prophecy.window;

/**
 * The global window ad (cpl_ad): shown over every screen when is_forbid is "1".
 */
public class GlobalConfig {
    public String is_forbid;
    public String img_url;
    public String jump_url;

    public String getIs_forbid() {
        return is_forbid;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
