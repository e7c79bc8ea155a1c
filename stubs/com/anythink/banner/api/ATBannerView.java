package com.anythink.banner.api;

/**
 * Stand-in for the TopOn (AnyThink) SDK's banner view: a type in FeedAdListener that nothing
 * loads.
 */
public class ATBannerView {
}
