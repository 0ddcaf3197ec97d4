/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text null
 * before it is passed on.
 */
package com.belvavan.haoyun.common.util;

import android.util.Log;

/**
 * @Description: 日志输出
 */
public class DLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, String.valueOf(msg), tr);
	}
}
