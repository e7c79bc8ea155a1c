/*
 * Stand-in for the Tencent (GDT) SDK's native express view: a type in FeedAdListener that
 * nothing loads.
 */
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
