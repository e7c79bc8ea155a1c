/*
 * Stand-in for the Kuaishou (KS) SDK's proxy activity, a type RewadActivity recognises; the
 * stand-in ads play over the caller's activity, so nothing starts it.
 */
package com.kwad.sdk.api.proxy;

import android.app.Activity;

public class BaseProxyActivity extends Activity {
}
