/*
 * Base activity for screens that share a header of title, more and finish views. onCreate
 * registers the activity with BaseApplication, drops the window title, sets the layout from
 * getView, finds the three header views and makes itself their click listener. Only then does it
 * call childInit, so a subclass's setup can use its own views. Every click goes through onClick,
 * where the finish view triggers going back, and then always reaches childOnClick.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import evridor.game.android.gametools.R;

public abstract class OneBaseActivity extends Activity implements
		View.OnClickListener {

	private TextView title;
	private ImageView more;
	private ImageView finish;
	private PopupWindow mPopupWindow;
	private View contentView;
	private TextView morePopIsLogintv;
	private LinearLayout llSetting;
	private LinearLayout llZhuxiao;
	private LinearLayout llLogin;
	private TextView morePopCancle;
	private Boolean activityFlag = false;
	private SharedPreferences preference2;
	private SharedPreferences preference; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.addActivity(this);
		// requestWindowFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题窗口
		// 窗口布局
		this.setContentView(getView());

		// Must follow setContentView because findViewById searches the current layout; a getView
		// layout without second_title, second_more and second_finish leaves nulls and the listener
		// calls below throw.
		init();

		title.setOnClickListener(this);
		more.setOnClickListener(this);
		finish.setOnClickListener(this);
		childInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate, so the application registry does not keep destroyed
		// activities.
		BaseApplication.removerActivity(this);
	}

	private void init() {
		title = (TextView) findViewById(R.id.second_title);
		more = (ImageView) findViewById(R.id.second_more);
		finish = (ImageView) findViewById(R.id.second_finish);
	}

	@Override
	public void onClick(View v) {
		
		LogUtils.e("子类引用3。。。。");
		switch (v.getId()) {
		case R.id.second_title:
		case R.id.second_more:
			break;
		case R.id.second_finish:
			LogUtils.e("子类引用。。。。");
			onBackPressed();//返回键
			break;
		default:
			break;
		}
		// Runs for every click, including after second_finish has already started back navigation.
		childOnClick(v);
	}

	protected abstract int getView();

	protected abstract void childInit();

	protected abstract void childOnClick(View v);

	// 销毁popupwindow
	private void disPopu() {
		// Dismisses only a popup that is showing, then drops the reference so the next popup must
		// be built anew.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing on stop keeps a popup from outliving the visible activity.
		disPopu();
	}

	// 返回键
	protected  void onFdBack() {
				// Calls Activity's own onBackPressed, bypassing any onBackPressed override in a
				// subclass.
				super.onBackPressed();	
	}

}
