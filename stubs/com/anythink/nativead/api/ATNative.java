package com.anythink.nativead.api;

/**
 * Stand-in for the TopOn (AnyThink) SDK's native loader: a type in FeedAdListener that nothing
 * loads.
 */
public class ATNative {
}
