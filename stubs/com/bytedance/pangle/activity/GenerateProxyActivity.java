package com.bytedance.pangle.activity;

import android.app.Activity;

/**
 * Stand-in for the Pangle (TT) SDK's proxy activity, a type RewadActivity recognises; the
 * stand-in ads play over the caller's activity, so nothing starts it.
 */
public class GenerateProxyActivity extends Activity {
}
