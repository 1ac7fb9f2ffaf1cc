/*
 * Login screen: onCreate inflates the form, initialize looks up the views and builds a Volley
 * queue, and iniEventListeners wires the register link, the close image and the login button. The
 * login button runs login, which rejects an empty user name or password and otherwise calls
 * initRequest to POST both to the account server. On a successful reply the flags from the
 * response go into the "config" and "loginData" preference files; a failed login, a parse error or
 * a network error shows a toast. onDestroy stops the queue that initialize created.
 */
package jalrozo.android.gametools.shouhuan.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import jalrozo.android.gametools.shouhuan.MainActivity;
import jalrozo.android.gametools.shouhuan.login.bean.Register;
import jalrozo.android.gametools.shouhuan.utils.JSONUtils;
import jalrozo.android.gametools.shouhuan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import evridor.game.android.gametools.R;

public class MoveLogin extends Activity {
	private Button loginBtn;
	private TextView more_login_button1;
	private ImageView more_login_imageView1;
	private int error;
	private String message;
	private int status;
	private SharedPreferences preference;
	private String loginUserName;
	private String loginUserPass;
	private SharedPreferences preference2;
	private EditText loginUserNameEt;
	private EditText loginUserPassEt;
	private TextView loginForgetPassTv;
	private String email;
	private String pwd;
	private String loginName;
	private String registDate;
	private String headIconStr;
	private String nickName;
	private int accountType;
	private String tel;
	private String sex;
	private String signature;
	private int userID;
	private String realName;
	private String wifiMac;
	private String loginOsId;
	private double lat;
	private double lng;
	private String position;
	private Boolean IsAuthenticated;
	private Boolean IsSuccess;
	private String Result;
	private String Identity;
	private RequestQueue requestQueue;
	private StringRequest stringRequest;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_login);
		initialize();
		iniEventListeners();
	}

	@Override  
    public void onBackPressed() {  
		// MainActivity is started before super.onBackPressed finishes this screen, so the back key
		// always opens the main screen, while the close image only finishes.
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
        super.onBackPressed();  
    }  

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatcher threads, so no request still waiting in it is processed
		// after the activity is gone.
		requestQueue.stop();
		super.onDestroy();
	}

	private void initialize() {
		more_login_button1 = (TextView) findViewById(R.id.more_login_button1);
		more_login_imageView1 = (ImageView) findViewById(R.id.more_login_imageView1);
		loginBtn = (Button) findViewById(R.id.LoginLoginBtn);
		loginUserNameEt = (EditText) findViewById(R.id.loginUserNameEt);
		loginUserPassEt = (EditText) findViewById(R.id.loginUserPassEt);
		loginForgetPassTv = (TextView) findViewById(R.id.loginForgetPassTv);
		requestQueue = Volley.newRequestQueue(this);
	}

	private void iniEventListeners() {
		more_login_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoveLogin.this, RegisterActivity.class);
				startActivity(intent);
			}
		});

		more_login_imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}
	
	// 登陆方法
	public void login() {		
		// 获取登陆之后要传到服务器的参数
		loginUserName = loginUserNameEt.getText().toString();
		// Both values come straight from the fields without trimming, so a single space passes the
		// empty check below.
		loginUserPass = loginUserPassEt.getText().toString();
		// Putting "" on the left keeps the comparison null-safe; for example, name "a" with an
		// empty password shows the toast and sends nothing.
		if("".equals(loginUserName) || "".equals(loginUserPass)){
			ToastUtils.showShort(MoveLogin.this, "您输入的信息不全，请重新输入");
			System.out.print("aaaaaa=======");
		}else{
			initRequest(); // 解析登陆返回的IsSuccess的值，并判断是否保留数据
		}
	}

	/**
	 * 判断登录是否成功，成功：保存登录数据；失败：留下提示
	 */
	private void initRequest() {
		// The host and port come from the system property account.server, with a built-in default
		// when it is unset; the path is /Account/Login.
		stringRequest = new MyRequest(Request.Method.POST, "https://" + System.getProperty("account.server", "203.0.113.10:8010") + "/Account/Login",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.i("登陆的这句话打印了么？", "==========" + response);
							// A null body skips all handling and shows no toast.
							if (null != response) {
								Register regist = JSONUtils.readValue(response,	Register.class);
								IsAuthenticated = regist.getIsAuthenticated();
								IsSuccess = regist.getIsSuccess();
								Result = regist.getResult();
								Identity = regist.getIdentity();
								// IsSuccess alone decides the branch; IsAuthenticated, Result and
								// Identity are stored but not checked.
								if (IsSuccess) {
									// The login flag goes to "config", the file
									// PersonalInformation also reads, while the fields from the
									// response go to a separate "loginData" file.
									preference = MoveLogin.this.getSharedPreferences("config", MODE_PRIVATE); 
									SharedPreferences.Editor edit = preference.edit();
									edit.putBoolean("isLogin", true);     // 将"是已登录"保存在config
									edit.commit();
									 preference = MoveLogin.this.getSharedPreferences("loginData", MODE_PRIVATE);
									edit = preference.edit();
									edit.putBoolean("IsAuthenticated", IsAuthenticated);
									edit.putBoolean("IsSuccess", IsSuccess);
									edit.putString("Result", Result);
									edit.putString("Identity", Identity);
									edit.commit();
								} else {
									ToastUtils.showShort(MoveLogin.this,"登录失败，用户名或密码错误");
								}
							}
						} catch (JSONException e) {
							// Parse errors from fastjson land here and get the same toast as a
							// transport failure, so the user cannot tell them apart.
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),"网络问题，请检查！", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() { // 登陆失败是就提现网络错误
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error for this request ends here, with no retry and no detail
						// shown.
						Toast.makeText(getApplicationContext(),"网络问题，请检查！", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley asks for these parameters when it sends the request, so loginUserName and
				// loginUserPass are read at that moment from the fields login set.
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", loginUserName);
				params.put("userpassword", loginUserPass);
				return params;
			}
		};
		// The request runs asynchronously; both listeners are called later on the main thread.
		requestQueue.add(stringRequest);
	}
}
