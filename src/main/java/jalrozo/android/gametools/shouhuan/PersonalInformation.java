/*
 * Profile screen built on OneBaseActivity with the editpeople_info1 layout. initialize runs once
 * through childInit during onCreate: it finds the views and fills username and email from the
 * "config" SharedPreferences. onResume rereads the same preferences each time the screen returns
 * to the foreground and shows age, height, weight, tag, nickname and a gender icon, so values
 * saved elsewhere appear on return. onResume relies on the views initialize found, which the
 * lifecycle guarantees because onCreate runs before onResume.
 */
package jalrozo.android.gametools.shouhuan;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evridor.game.android.gametools.R;

public class PersonalInformation extends OneBaseActivity {

	private TextView peopleCenterEditBtn;
	private ImageView peopleCenterHeadImage;
	private String headIconStr;// 个人头像
	private String nickName;
	private ImageView peopleCenterGenderImage;
	private TextView peopleCenterNicknameTv;
	private String loginName;
	private String email;
	private TextView peopleCenterUsernameTv;
	private TextView peopleCenterMailTv;
	private String sex;
	private String signature;
	private TextView peopleCenterSignatureTv;
	private SharedPreferences preference; // 获取到SharedPreferences对象 ,初始化
	private TextView title;
	private TextView myage;
	private TextView myheight;
	private TextView myweight;
	private TextView mytag;

	@Override
	protected void childInit() {
		initialize();
	}

	@Override
	protected int getView() {
		return R.layout.editpeople_info1;
	}

	@Override
	protected void childOnClick(View v) {
	}

	/**
	 * Header clicks go to the base dispatch: second_finish goes back, then childOnClick runs.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopened on every resume rather than reused, so values are read fresh from "config" each
		// time.
		preference = getSharedPreferences("config", Context.MODE_PRIVATE);// 获取到SharedPreferences对象
		// Each default applies only when the key is absent, e.g. with no "myage" stored the age
		// shows "22".
		myage.setText(preference.getString("myage", "22"));
	// The nickname view is filled from the "name" key, not from the "nickName" key read in
	// initialize.
	peopleCenterNicknameTv.setText(preference.getString("name", "昵称"));
	myheight.setText(preference.getString("myheight", "175"));
	myweight.setText(preference.getString("myweight", "60"));
	mytag.setText(preference.getString("mytag", "1000"));
		// Only the exact value "男" selects peo_nan; an unset key (default "") or any other value
		// shows peo_nv.
		if (preference.getString("mysex", "").equals("男")) {
			peopleCenterGenderImage.setImageResource(R.drawable.peo_nan);
		} else {
			peopleCenterGenderImage.setImageResource(R.drawable.peo_nv);
		}
	Log.i("FUCK", "=1==my1===" + preference.getString("myage", "")); 
	Log.i("FUCK", "=1==my2===" + preference.getString("myheight", ""));
	Log.i("FUCK", "=1==my3===" + preference.getString("myweight", "")); 
	Log.i("FUCK", "=1==my4===" +  preference.getString("mytag", ""));
	Log.i("FUCK", "=1==my5===" + preference.getString("name", ""));
	}

	/**
	 * 初始化方法
	 */
	private void initialize() {
		preference = getSharedPreferences("config", Context.MODE_PRIVATE);// 获取到SharedPreferences对象
		// These values are read only once, at creation; of them, only loginName and email reach
		// the screen below.
		headIconStr = preference.getString("headIconStr", "");
		nickName = preference.getString("nickName", "");
		loginName = preference.getString("loginName", "用户名");
		email = preference.getString("email", "邮箱");
		sex = preference.getString("sex", "");
		signature = preference.getString("signature", "");
		Log.i("==aaaa===", "---" + loginName);
		Log.i("==bbbbb===", "---" + email);
		Log.i("signature", "是 = ===============" + signature);
		Log.i("nickName", "是 = ===============" + nickName);
		Log.i("sex", "是 = ===============" + sex);

		peopleCenterHeadImage = (ImageView) findViewById(R.id.peopleCenterHeadImage);
		// Tapping the head image only writes a log line and changes nothing on screen.
		peopleCenterHeadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("FUCK", "头像这句话执行了么");
			}
		});
		// These lookups must finish before onResume, which sets text on these views without null
		// checks.
		peopleCenterNicknameTv = (TextView) findViewById(R.id.peopleCenterNicknameTv);
		peopleCenterGenderImage = (ImageView) findViewById(R.id.peopleCenterGenderImage);
		peopleCenterUsernameTv = (TextView) findViewById(R.id.peopleCenterUsernameTv);
		peopleCenterMailTv = (TextView) findViewById(R.id.peopleCenterMailTv);
		peopleCenterSignatureTv = (TextView) findViewById(R.id.peopleCenterSignatureTv);
		myage = (TextView) findViewById(R.id.myage);
		myheight = (TextView) findViewById(R.id.myheight);
		myweight = (TextView) findViewById(R.id.myweight);
		mytag = (TextView) findViewById(R.id.mytag);
		// The defaults "用户名" and "邮箱" apply only when the key is missing; a stored empty string
		// fails this check and leaves the layout's own text in place.
		if (!TextUtils.isEmpty(loginName)) {
			peopleCenterUsernameTv.setText(loginName);
		}
		if (!TextUtils.isEmpty(email)) {
			peopleCenterMailTv.setText(email);
		}
	}

}
