package com.lidroid.xutils;

import android.view.View;

/**
 * Stand-in for xUtils' ViewUtils (not served by any registry). Its one caller, ChangeClick, passes
 * a holder with no xUtils annotations whose views it already found itself, so inject has nothing
 * to do.
 */
public class ViewUtils {

	public static void inject(Object handler, View view) {
	}
}
