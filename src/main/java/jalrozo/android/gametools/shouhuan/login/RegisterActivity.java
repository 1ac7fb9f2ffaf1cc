/*
 * Collects a username, email and two password entries, checks them on the device and posts them to
 * an account server to create an account. childInit finds the views and attaches the button
 * listener. The click handler runs the checks in a fixed order and calls initRequest only when
 * every check passes. The server's JSON reply is mapped onto Register; on success the entered name
 * and email are saved to the "config" preferences, MainActivity starts and this screen closes.
 * Each validation failure and each outcome is shown as a short toast.
 */
package jalrozo.android.gametools.shouhuan.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import jalrozo.android.gametools.shouhuan.MainActivity;
import jalrozo.android.gametools.shouhuan.ThreeBaseActivity;
import jalrozo.android.gametools.shouhuan.login.bean.Register;
import jalrozo.android.gametools.shouhuan.utils.JSONUtils;
import jalrozo.android.gametools.shouhuan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evridor.game.android.gametools.R;

public class RegisterActivity extends ThreeBaseActivity{
	
	private EditText regusername, reguseremail, reguserpasswprd, reguserpasswprd2;
	/**
	 * A snapshot of the four inputs taken on each click; getParams reads these later, when the
	 * request body is built, so they must be set before initRequest runs.
	 */
	private String regusernamestr, reguseremailstr, reguserpasswprdstr, reguserpasswprdstr2;
	private ImageView imageView1; 
	private TextView title;
	private Button regBtn;
	private RequestQueue requestQueue;
	private StringRequest stringRequest;
	private  int error;
	private  String message;
	private int userID;
	 private String loginName;
	 private String nickName;
	 private String email;
	 private String sex;
	 private String signature;
	
	 /**
	  * These four are filled from the parsed reply in onResponse.
	  */
	 private Boolean IsAuthenticated;
	 private Boolean IsSuccess;
	 private String Identity;
	 private String Result;
	 private SharedPreferences preference;
	@Override
	protected void childInit() {
		// initialize must run before iniEventListeners, because the listener is attached to the
		// regBtn that initialize finds.
		initialize();
		iniEventListeners();
		
		title = (TextView) findViewById(R.id.second_title2);
		title.setText(R.string.register_title);
	};
	@Override
	protected int getView() 
	{
		return R.layout.register;
	}
	@Override
	protected void childOnClick(View v) {
		
	};
	private void initialize()
	{
		regusername = (EditText)findViewById(R.id.regusername);
		reguseremail = (EditText)findViewById(R.id.reguseremail);
		reguserpasswprd = (EditText)findViewById(R.id.reguserpasswprd);
		reguserpasswprd2 = (EditText)findViewById(R.id.reguserpasswprd2);
		
		regBtn = (Button)findViewById(R.id.regBtn);
	}
	private void  iniEventListeners()
	{
		regBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				regusernamestr = regusername.getText().toString();
				reguseremailstr = reguseremail.getText().toString();
				reguserpasswprdstr = reguserpasswprd.getText().toString();
				reguserpasswprdstr2 = reguserpasswprd2.getText().toString();
				// The checks stop at the first failure, each with its own toast, in this order:
				// empty field, username, email, password format, then mismatch. For example,
				// "user1" with every field filled fails at the username step because it has only 5
				// characters.
				if("".equals(regusernamestr) || "".equals(reguseremailstr) || "".equals(reguserpasswprdstr)	|| "".equals(reguserpasswprdstr2)) 
				{
					ToastUtils.showShort(RegisterActivity.this, "输入信息不全，请认真填写");
				}else
				{
					// The username needs 6 to 10 characters, each a letter, digit or underscore;
					// "abc_12" passes and "abc-12" fails the pattern.
					if(regusernamestr.length() < 6 || regusernamestr.length() > 10 || !islogname(regusernamestr))
					{
						ToastUtils.showShort(RegisterActivity.this, "用户名格式不正确，请重新输入");
					}else 
					{
              
						if(!isEmail(reguseremailstr))
						{
							ToastUtils.showShort(RegisterActivity.this, "邮箱格式不正确，请重新输入");
						}else
						{
							// The password needs 6 to 18 characters and must start with a letter;
							// "a12345" passes and "1abcde" fails.
							if(reguserpasswprdstr.length() < 6 || reguserpasswprdstr.length() > 18 || !ispassword(reguserpasswprdstr))
							{
								ToastUtils.showShort(RegisterActivity.this, "密码格式不正确，请重新输入");
							}else
							{
						
								// This comparison is reached only after the first password has
								// passed its format check.
								if(!reguserpasswprdstr2.equals(reguserpasswprdstr))
								{
									ToastUtils.showShort(RegisterActivity.this, "两次密码输入不一致，请重新输入");
								}else
								{
									initRequest();
								}
							}
						}
						
					}
				}
			
			}
		});
		// The queue is created once, here; clicks arrive later on the UI thread, so it exists
		// before initRequest adds to it.
		requestQueue = Volley.newRequestQueue(this);
	}
	
	private void initRequest()
	{
	
		// The host and port come from the system property account.server, with a fixed fallback
		// when it is unset; the request goes over HTTPS to the /Account/Register path.
		stringRequest = new MyRequest(//HTTP POST请求
				Method.POST,
				//对应URL
				"https://" + System.getProperty("account.server", "203.0.113.10:8010") + "/Account/Register",
                new Response.Listener<String>() 
                {
                	//进行JSON数据的处理
                    @Override
                    public void onResponse(String response) {
                    	try {
                    		Log.i("这句话打印了么？", "=========="+response);
                    		if(response!=null)
                    		{
                    			// Only IsSuccess decides the outcome; the other three values are
                    			// stored but not acted on here.
                    			Register regist = JSONUtils.readValue(response, Register.class);
                    			IsAuthenticated = regist.getIsAuthenticated();
								IsSuccess = regist.getIsSuccess();
								Result = regist.getResult();
								Identity = regist.getIdentity();
                    			//注册成功
                    			if(IsSuccess)
                    			{
                    				//保存用户信息后跳转到主界面
                    				preference = RegisterActivity.this.getSharedPreferences("config", MODE_PRIVATE); 
                    	 			SharedPreferences.Editor editor = preference.edit();
                    	 			
                    				// The username is saved as both nickName and loginName, with a
                    				// fixed sex and an empty signature as starting profile values.
                    				editor.putString("nickName", regusernamestr);
               						editor.putString("loginName", regusernamestr);
               						editor.putString("email", reguseremailstr);
               						editor.putString("sex", "男");
               						editor.putString("signature", "");
               	 			        
               	 			        // commit writes synchronously, so the values are stored before
               	 			        // MainActivity starts and may read them.
               	 			        editor.commit();
               	 			        
               	 			    				ToastUtils.showShort(RegisterActivity.this, "恭喜您，注册成功");
				            					Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
				            				
				            					startActivity(intent);
				            					// Finishing removes the register screen, so Back
				            					// from MainActivity does not return to it.
				            					RegisterActivity.this.finish();
                    			}
                    			else
                    			{
                    				ToastUtils.showShort(RegisterActivity.this,"注册成功失败");
                    			}
                    		}else
                    		{
                    			ToastUtils.showShort(RegisterActivity.this, "注册成功失败");
                    		}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }
                }, new Response.ErrorListener() {//报错的回调函数

                    // Any Volley failure, including a timeout or an HTTP error status, ends here
                    // with the same network toast.
                    @Override
                    public void onErrorResponse(VolleyError error) 
                    {
                    	//网络问题
                    	Toast.makeText(RegisterActivity.this.
                    			getApplicationContext(), "网络问题，请检查！", Toast.LENGTH_SHORT).show();
                    }
                }) 
		{
                    //putData里面存放需要传输的HTTP参数，与服务端需要一致
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError 
                    {
                        // These form field names must match what the server expects; the
                        // confirmation password is not sent.
                        Map<String, String> putData = new HashMap<String, String>();
                       
                        putData.put("username", regusernamestr);
                        putData.put("useremail", reguseremailstr);
                        putData.put("userpassword", reguserpasswprdstr);
                       
                        return putData;
                    }

                };
        
                //加入请求队列
                requestQueue.add(stringRequest);
	}
	public boolean isEmail(String email){
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
		Pattern p =Pattern.compile(str); 
		Matcher m=p.matcher(email); 
		return m.matches(); 
	}
	public boolean ispassword(String password) {
		
		// The pattern is compiled on each call; it needs a leading letter followed only by
		// letters, digits or underscores, and it sets no length limit of its own.
		String str = "^[a-zA-Z][a-zA-Z0-9_]*$";
		Pattern p =Pattern.compile(str); 
		Matcher m =p.matcher(password); 
		return m.matches(); 
	}
	public boolean islogname(String logname) {
		
		// This is the same character set the username check needs; the caller checks the length
		// separately.
		String str = "^[A-Za-z0-9_]+$";
		Pattern p =Pattern.compile(str); 
		Matcher m =p.matcher(logname); 
		return m.matches(); 
	}
}
