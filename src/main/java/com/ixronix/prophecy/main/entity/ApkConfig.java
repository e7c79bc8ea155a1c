package com.ixronix.prophecy.main.entity;

/**
 * The build's channel, read from assets/apk_config.json.
 */
public class ApkConfig {
    public String site_id;

    public String getSite_id() {
        return site_id;
    }
}
