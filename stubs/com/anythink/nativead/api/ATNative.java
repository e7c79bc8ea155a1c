/*
 * Stand-in for the TopOn (AnyThink) SDK's native loader: a type in FeedAdListener that nothing
 * loads.
 */
package com.anythink.nativead.api;

public class ATNative {
}
