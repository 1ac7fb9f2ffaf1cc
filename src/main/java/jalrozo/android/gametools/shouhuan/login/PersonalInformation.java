/*
 * Profile screen on OneBaseActivity: getView names the layout and childInit runs initialize, which
 * binds the views, fills in the user name and email once and makes the edit button open
 * PersonalInformationEdit. onResume reloads age, nickname, height, weight, tag and gender from the
 * "config" preferences each time the screen comes back, so values saved while it was hidden appear
 * on return. onResume uses views that initialize looks up, so childInit must have run before the
 * first onResume.
 */
package jalrozo.android.gametools.shouhuan.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalrozo.android.gametools.shouhuan.OneBaseActivity;

import evridor.game.android.gametools.R;

/**
 *  应该显示个人中心界面
 */
public class PersonalInformation extends OneBaseActivity {
	private SharedPreferences preference;
	private String headIconStr;
	private String nickName;	
	private String loginName;
	private String email;
	private String sex;
	private String signature;
	private TextView title;
	// 头部的参数
	private TextView peopleCenterEditBtn;
	private ImageView peopleCenterHeadImage;
	private TextView peopleCenterNicknameTv;
	private ImageView peopleCenterGenderImage;
	private TextView peopleCenterUsernameTv;
	private TextView peopleCenterMailTv;
	private TextView peopleCenterSignatureTv;
	private TextView myage;			 		// 年龄
	private TextView myheight;				// 身高
	private TextView myweight;				// 体重
	private TextView mytag;					// 身份标签
	
	@Override
	protected void childInit() {
		initialize();
	}
	
	@Override
	protected int getView() {
		return R.layout.editpeople_info;
	}

	@Override
	protected void childOnClick(View v) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each missing key falls back to a fixed default; for example, no "myage" entry shows 22
		// and no "name" entry shows 昵称.
		preference = getSharedPreferences("config", MODE_PRIVATE);
			// 年龄
		myage.setText(preference.getString("myage", "22"));
			// 昵称
		peopleCenterNicknameTv.setText(preference.getString("name", "昵称"));
			// 身高
		myheight.setText(preference.getString("myheight", "175"));
			// 体重
		myweight.setText(preference.getString("myweight", "60"));
			// 身份标签	
		mytag.setText(preference.getString("mytag", "1000"));
			// 性别
		String sex1 = preference.getString("mysex", "");
		// Only the exact string 男 picks the male icon; anything else, including the empty default
		// when "mysex" is absent, shows the female icon.
		if (sex1.equals("男")) {
			peopleCenterGenderImage.setImageResource(R.drawable.peo_nan);
		} else {
			peopleCenterGenderImage.setImageResource(R.drawable.peo_nv);
		}
		
		Log.i("FUCK", "=1==my1==="+ preference.getString("myage", ""));
		Log.i("FUCK", "=1==my2==="+ preference.getString("myheight", ""));
		Log.i("FUCK", "=1==my3==="+ preference.getString("myweight", ""));
		Log.i("FUCK", "=1==my4==="+ preference.getString("mytag", ""));
		Log.i("FUCK", "=1==my5==="+ preference.getString("name", ""));
	}
	
	private void initialize() {
		preference = getSharedPreferences("config", MODE_PRIVATE);
		// These keys differ from the "name" and "mysex" keys whose values onResume displays.
		headIconStr = preference.getString("headIconStr", "");
		nickName = preference.getString("nickName", "");
		loginName = preference.getString("loginName", "用户名");
		email = preference.getString("email", "邮箱");
		sex = preference.getString("sex", "");
		signature = preference.getString("signature", "");
		Log.i("==aaaa===","---"+loginName);
		Log.i("==bbbbb===","---"+email);
		
		Log.i("signature", "是 = ==============="+signature);
		Log.i("nickName", "是 = ==============="+nickName);
		Log.i("sex", "是 = ==============="+sex);
		title= (TextView) findViewById(R.id.second_title);
		title.setText(R.string.person_personal);
		peopleCenterEditBtn = (TextView) findViewById(R.id.peopleCenterEditBtn);
		// The edit screen opens on top; when the user comes back, onResume shows whatever "config"
		// then holds.
		peopleCenterEditBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("FUCK", "这句话执行了么");
				Intent intent = new Intent();
				intent.setClass(PersonalInformation.this, PersonalInformationEdit.class);
				startActivity(intent); 
			}
		});
		
		peopleCenterHeadImage = (ImageView) findViewById(R.id.peopleCenterHeadImage);
		// Clicking the head image only writes a log line.
		peopleCenterHeadImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("FUCK", "头像这句话执行了么");
			}
		});
		
		peopleCenterNicknameTv = (TextView) findViewById(R.id.peopleCenterNicknameTv);
		peopleCenterGenderImage = (ImageView) findViewById(R.id.peopleCenterGenderImage);
		peopleCenterUsernameTv = (TextView) findViewById(R.id.peopleCenterUsernameTv);
		peopleCenterMailTv = (TextView) findViewById(R.id.peopleCenterMailTv);
		peopleCenterSignatureTv = (TextView) findViewById(R.id.peopleCenterSignatureTv);
		
		myage = (TextView) findViewById(R.id.myage);
		myheight = (TextView) findViewById(R.id.myheight);
		myweight = (TextView) findViewById(R.id.myweight);
		mytag = (TextView) findViewById(R.id.mytag);
		
		// With the defaults 用户名 and 邮箱, these are empty only when an empty string was stored, and
		// then the layout's own text stays.
		if(!TextUtils.isEmpty(loginName)){
			peopleCenterUsernameTv.setText(loginName);
		}
		
		if(!TextUtils.isEmpty(email)){
			peopleCenterMailTv.setText(email);
		}
	}

	@Override
	public void onClick(View v) {
		// Passes the click straight to OneBaseActivity.onClick.
		super.onClick(v);
	}



}
