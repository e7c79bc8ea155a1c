/*
 * Shared parent for list entries that holds an item_category string plus optional slots for a
 * TTNativeExpressAd and a KsFeedAd. Because of these slots, one list type can carry both content
 * rows and feed ads.
 */
package com.ixronix.prophecy.cartoon.entity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;

public class CartoonBase {
    public TTNativeExpressAd ttNativeExpressAd;
    public KsFeedAd ksFeedAd;

    /**
     * String code; CartoonIndex.getItemType maps its values to row types.
     */
    public String item_category;

    public String getItem_category() {
        return item_category;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public TTNativeExpressAd getTtNativeExpressAd() {
        return ttNativeExpressAd;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }
}
