package com.ixronix.prophecy.adGoogle.entity;

/**
 * The ad networks' app ids from the config.
 */
public class MobSdk {
    public String ks_id;
    public String tt_id;
    public String tx_id;

    public String getKs_id() {
        return ks_id;
    }

    public String getTt_id() {
        return tt_id;
    }

    public String getTx_id() {
        return tx_id;
    }
}
