package jalrozo.android.gametools.shouhuan.utils;

/**
 * Shared screen helpers.
 */
public class CommonFunction {

	/**
	 * No caller opens a progress dialog through this class, so there is none to close.
	 */
	public static void closeProgressDiallog() {
	}
}
