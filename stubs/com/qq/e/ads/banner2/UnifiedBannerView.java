/*
 * Stand-in for the Tencent (GDT) SDK's banner view: a type in FeedAdListener that nothing loads.
 */
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
}
