/*
 * Stand-in for the TopOn (AnyThink) SDK's banner view: a type in FeedAdListener that nothing
 * loads.
 */
package com.anythink.banner.api;

public class ATBannerView {
}
