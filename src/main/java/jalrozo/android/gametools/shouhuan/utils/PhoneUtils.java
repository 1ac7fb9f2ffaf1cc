/*
 * Reports whether external storage is mounted for reading and writing by comparing its state to
 * MEDIA_MOUNTED.
 */
package jalrozo.android.gametools.shouhuan.utils;

import android.os.Environment;

/**
 * Phone state checks.
 */
public class PhoneUtils {

	public static boolean isHaveSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
