/*
 * Static wrappers over android.util.Log that write info and error messages under the fixed tag
 * LogUtils.
 */
package jalrozo.android.gametools.shouhuan.utils;

import android.util.Log;

/**
 * Logs under one tag.
 */
public class LogUtils {

	private static final String TAG = "LogUtils";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
