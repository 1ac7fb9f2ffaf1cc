/*
 * Starts and stops two monitoring services, one for text messages and one for incoming calls, by
 * implicit intent action, and shows a short toast confirming each change. Each service is reached
 * only through its action string, so the strings must match the actions the services are
 * registered for.
 */
package jalrozo.Utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jalrozo.android.gametools.shouhuan.utils.ToastUtils;

import evridor.game.android.gametools.R;

public class PushServiceUtils {
	/**
	 * 开启短信监控服务
	 */
	public static void startMessageService(Context ctx) {
		ctx.startService(new Intent("com.jalrozo.li.MyMessage"));
		ToastUtils.showShort(ctx, R.string.setting_sms_monitor_start);
	}

	public static void stopMessageService(Context ctx) {
		// Uses the same action as the start call so that it resolves to the same service.
		ctx.stopService(new Intent("com.jalrozo.li.MyMessage"));
		Log.i("FUCK","关闭短信服务=====");
		ToastUtils.showShort(ctx, R.string.setting_close_sms_monitor);
	}

	/**
	 * 开启来电监控服务
	 */
	public static void startCallService(Context ctx) {
		ctx.startService(new Intent("com.jalrozo.li.My"));
		Log.i("FUCK","来电提醒服务=====");
		ToastUtils.showShort(ctx, R.string.setting_call_monitor_start);
	}

	public static void stopCallService(Context ctx) {
		ctx.stopService(new Intent("com.jalrozo.li.My"));
		Log.i("FUCK","关闭来电服务=====");
		ToastUtils.showShort(ctx, R.string.setting_close_call_monitor);
	}
}
