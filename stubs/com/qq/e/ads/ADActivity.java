/*
 * Stand-in for the Tencent (GDT) SDK's ad activity, a type RewadActivity recognises; the
 * stand-in ads play over the caller's activity, so nothing starts it.
 */
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
