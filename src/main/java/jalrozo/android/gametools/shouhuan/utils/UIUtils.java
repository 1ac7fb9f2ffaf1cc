package jalrozo.android.gametools.shouhuan.utils;

import android.widget.Toast;

import jalrozo.android.gametools.shouhuan.BaseApplication;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class UIUtils {

	public static void showToastSafe(final String str) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseApplication.getApplication(), str, Toast.LENGTH_LONG).show();
			}
		};
		if (Thread.currentThread() == BaseApplication.getMainThread()) {
			show.run();
		} else {
			BaseApplication.getMainHandler().post(show);
		}
	}
}
