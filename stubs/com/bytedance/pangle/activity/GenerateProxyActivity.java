/*
 * Stand-in for the Pangle (TT) SDK's proxy activity, a type RewadActivity recognises; the
 * stand-in ads play over the caller's activity, so nothing starts it.
 */
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
}
