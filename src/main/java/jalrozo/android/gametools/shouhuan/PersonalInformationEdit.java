/*
 * Profile-editing screen. init loads the login name, email, nickname and stored head image from
 * the "config" preferences into the views, and childOnClick handles, by view id, every view that
 * registers this activity as its listener. Tapping the head image opens a popup whose camera or
 * gallery entry starts another activity, and onActivityResult turns the returned picture into
 * headIconStr. Gender taps only set sex. The save button writes the non-empty fields and the head
 * image to the preferences, returns sex and head image to the caller, and finishes.
 * postUserInformation sends profile values as JSON from a worker thread and reports back through
 * handler, while initRequest queues a Volley request carrying a profile map.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

import jalrozo.android.gametools.shouhuan.bean.AjaxChangePass;
import jalrozo.android.gametools.shouhuan.login.MyRequest;
import jalrozo.android.gametools.shouhuan.utils.CommonFunction;
import jalrozo.android.gametools.shouhuan.utils.ImagesTools;
import jalrozo.android.gametools.shouhuan.utils.JSONUtils;
import jalrozo.android.gametools.shouhuan.utils.LogUtils;
import jalrozo.android.gametools.shouhuan.utils.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import evridor.game.android.gametools.R;

public class PersonalInformationEdit extends OneBaseActivity {
	/**
	 * Handle on the "config" preferences file, opened in both init and childInit. The save step
	 * writes back into it, so edited values are what init reads on the next visit.
	 */
	private SharedPreferences preference;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
	 * gallery pick from a camera shot.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_TAKE_PHOTO = 6;
	private int loginId;
	/**
	 * Filled from preferences in init; nickName falls back to loginName when no "name" entry is
	 * stored.
	 */
	private String loginName, email, nickName, signature = null;
	private TextView title, editpeopleInfoSaveBtn, editpeopleInfoUsernameTv,
			editpeopleInfoMailTv, peopleCenterNicknameTv, peopleCenterMailTv,
			peopleCenterSignatureTv, peopleCenterUsernameTv;
	private Context mCon;
	private ImageView editpeopleInfoHeadImage, peopleCenterHeadImage,
			editpeopleInfoManImage, editpeopleInfoWomenImage,
			peopleCenterGenderImage;
	private EditText editpeopleInfoNicknameEt;
	private TextView editpeopleInfoSignatureEt, centerPopupPhotographTv,
			serverPopupLocSelectTv, cancelTv, morePopIsLogintv;
	private PopupWindow mPopupWindow;
	private View contentView;
	/**
	 * String form of the head picture, decoded by ImagesTools.stringtoBitmap; empty when nothing
	 * is stored, replaced only by a successful pick in onActivityResult.
	 */
	private String headIconStr = null;
	private StringRequest stringRequest;
	private RequestQueue requestQueue;
	private String name;
	private EditText myheight;
	private EditText myage;
	private EditText myweight;

	private EditText mytag;

	private Bitmap cachedBitmap;

	private String userheight;

	private String userage;
	public static final String IMAGE_PATH = "LOTO_PIC";
	/**
	 * Camera shots are written under <external storage>/LOTO_PIC/images/screenshots, built from
	 * these three files.
	 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();

	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	private static final int FLAG_MODIFY_FINISH = 7;
	/**
	 * Name of the file the camera was told to write; onActivityResult rebuilds the same path from
	 * it. Being static, it keeps its value across instances of this activity in the same process.
	 */
	private static String localTempImageFileName = "";
	private String message;
	/**
	 * Starts as male and changes only through the two gender images; it is returned as "sexre" and
	 * used by both network senders.
	 */
	private String sex = "男";
	private int error;
	private String userweight;
	private String userstepsize;
	private boolean flag = true;

	@Override
	protected void childInit() {
		// init must run first: it assigns the views that the following setOnClickListener calls
		// dereference, so reversing the order would throw a NullPointerException.
		init();
		editpeopleInfoSaveBtn.setOnClickListener(this);
		editpeopleInfoManImage.setOnClickListener(this);
		editpeopleInfoWomenImage.setOnClickListener(this);
		editpeopleInfoHeadImage.setOnClickListener(this); // 点击编辑修改头像
		preference = getSharedPreferences("config", Activity.MODE_PRIVATE);

	}

	@Override
	protected int getView() {
		return R.layout.editpeople_infoedit;
	}

	@Override
	protected void childOnClick(View v) {
		switch (v.getId()) {
		case R.id.editpeopleInfoSaveBtn: // 完成
			// The extras go onto this activity's own launch intent, handed back as the result.
			getIntent().putExtra("sexre",sex);
			getIntent().putExtra("headIconStrre", headIconStr);
			setResult(RESULT_OK, getIntent());
			// The caller-visible global head image is rebuilt from the current string, so a
			// picture picked in this session takes effect at once.
			GlobalParams.USERHEADICON = ImagesTools.stringtoBitmap(headIconStr);
			Editor edit = preference.edit();
			edit.putString("headIconStr", headIconStr);
			// Each text field is written only when non-empty, so leaving a field blank keeps the
			// previously saved value instead of erasing it.
			if (!TextUtils.isEmpty(myheight.getText().toString())) {
				edit.putString("myheight", myheight.getText().toString());
			}
			if(!TextUtils.isEmpty(myage.getText().toString())){
				edit.putString("myage", myage.getText().toString());
			}
			if(!TextUtils.isEmpty(myweight.getText().toString())){
				edit.putString("myweight", myweight.getText().toString());
			}
			if(!TextUtils.isEmpty(mytag.getText().toString())){
				edit.putString("mytag", mytag.getText().toString());
			}
			if(!TextUtils.isEmpty(editpeopleInfoNicknameEt.getText().toString())){
				edit.putString("name", editpeopleInfoNicknameEt.getText().toString());
			}
			Log.i("FUCK", "===my1==="+myheight.getText().toString());
			Log.i("FUCK", "===my2==="+myage.getText().toString());
			Log.i("FUCK", "===my3==="+myweight.getText().toString());
			Log.i("FUCK", "===my4==="+mytag.getText().toString());
			Log.i("FUCK", "===my5==="+editpeopleInfoNicknameEt.getText().toString());
			// commit writes synchronously, so the values are on disk before finish ends the
			// screen.
			edit.commit();
			ToastUtils.showShort(this, R.string.setting_personinfo_setting_OK);
			finish();

			break;
		case R.id.editpeopleInfoHeadImage: // 弹出选择方式窗口
			showHeadIconPopup(v);
			break;
		case R.id.editpeopleInfoManImage: // 男
			sex = "男";
			break;
		case R.id.editpeopleInfoWomenImage: // 女
			sex = "女";
			break;

		case R.id.photograph: // 使用相机拍照
			// Both the camera and gallery paths need mounted external storage; otherwise only a
			// toast is shown and the popup stays open.
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
				mPopupWindow.dismiss(); // 退出拍照窗口
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					// 有SD卡
					try {
						localTempImageFileName = ""; // 文件名
						// The file name is the current time in milliseconds plus ".png", so each
						// shot gets a new file.
						localTempImageFileName = String.valueOf((new Date())
								.getTime()) + ".png";

						File filePath = FILE_PIC_SCREENSHOT; // 文件路径
						if (!filePath.exists()) { // 判断文件是否存在
							// The camera app cannot create missing directories for EXTRA_OUTPUT,
							// so the folder is created before launching it.
							filePath.mkdirs(); // 创建文件夹
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE); // 调用相机拍照

						File f = new File(filePath, localTempImageFileName); // 传递路径
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// With EXTRA_OUTPUT the camera saves the full picture to this file and
						// returns no uri in the result intent, which is why onActivityResult
						// rebuilds the uri from the file name.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_TAKE_PHOTO);
					} catch (ActivityNotFoundException e) {
						ToastUtils.showShort(this, "没有可用的相机");
					}
				}

			} else {
				ToastUtils.showShort(this, "没4有SD卡");
			}

			break;
		case R.id.nativeuploading: // 从相册里选取
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				mPopupWindow.dismiss(); // 退出拍照窗口
				Intent pickIntent = new Intent();
				pickIntent.setType("image/*");
				pickIntent.setAction(Intent.ACTION_PICK);
				startActivityForResult(pickIntent, FLAG_CHOOSE_IMG);
			} else {
				ToastUtils.showShort(this, "没有SD卡");
			}

			break;
		case R.id.cancel: // 退出
			System.out.print("====================");
			// Cancel dismisses and drops the popup, whereas the camera and gallery branches only
			// dismiss it, keeping it for reuse.
			disPopu();
			break;
		default:
			break;
		}
	}

	private void init() {
		requestQueue = Volley.newRequestQueue(this);
		preference = getSharedPreferences("config", Activity.MODE_PRIVATE);
		headIconStr = preference.getString("headIconStr", ""); // 头像
		loginId = preference.getInt("userID", 0); // 用户id
		loginName = preference.getString("loginName", "用户名"); // 用户名
		nickName = preference.getString("name", ""); // 昵称，保存时写在"name"
		// An empty stored "name" yields the login name, so the hint below always has something to
		// show when a login name is stored.
		nickName = TextUtils.isEmpty(nickName) ? loginName : nickName;
		email = preference.getString("email", "邮箱"); // 邮箱
		signature = preference.getString("signature", ""); // 签名

		title = (TextView) findViewById(R.id.second_title); // 用标题
		title.setText(R.string.person_personal);
		// -----------------------------------------------------------------
		editpeopleInfoSaveBtn = (TextView) findViewById(R.id.editpeopleInfoSaveBtn); // 用完成
		editpeopleInfoHeadImage = (ImageView) findViewById(R.id.editpeopleInfoHeadImage); // 获取头像
		editpeopleInfoNicknameEt = (EditText) findViewById(R.id.editpeopleInfoNicknameEt); // 获取昵称
		editpeopleInfoManImage = (ImageView) findViewById(R.id.editpeopleInfoManImage); // 获取男人
		editpeopleInfoWomenImage = (ImageView) findViewById(R.id.editpeopleInfoWomenImage); // 获取女人
		editpeopleInfoUsernameTv = (TextView) findViewById(R.id.editpeopleInfoUsernameTv); // 获取用户名
		editpeopleInfoMailTv = (TextView) findViewById(R.id.editpeopleInfoMailTv); // 获取邮箱
		// --------------------------------------------------------------------
		peopleCenterHeadImage = (ImageView) findViewById(R.id.peopleCenterHeadImage); // 获取大头图片
		peopleCenterNicknameTv = (TextView) findViewById(R.id.peopleCenterNicknameTv); // 获取昵称
		peopleCenterGenderImage = (ImageView) findViewById(R.id.peopleCenterGenderImage); // 获取性别
		peopleCenterNicknameTv = (TextView) findViewById(R.id.peopleCenterNicknameTv); // 获取昵称
		peopleCenterSignatureTv = (TextView) findViewById(R.id.peopleCenterSignatureTv); // 获取签名

		editpeopleInfoUsernameTv.setText(loginName); // 显示用户名
		editpeopleInfoMailTv.setText(email); // 显示邮箱
		myage=(EditText) findViewById(R.id.myage);
		myheight=(EditText) findViewById(R.id.myheight);
		myweight=(EditText) findViewById(R.id.myweight);
		mytag=(EditText) findViewById(R.id.mytag);
		// A stored string that is neither null nor "anyType{}" is decoded and shown cropped round;
		// otherwise the default p_head drawable is used.
		if ("" != headIconStr && headIconStr != null
				&& !headIconStr.equals("anyType{}")) {
			Bitmap stringtoBitmap = ImagesTools.stringtoBitmap(headIconStr);
			// instanceof is false for null, so a string that fails to decode also falls back to
			// the default picture.
			if (stringtoBitmap instanceof Bitmap) {
				editpeopleInfoHeadImage.setImageBitmap(ImagesTools
						.toRoundBitmap(stringtoBitmap));
			} else {
				editpeopleInfoHeadImage.setImageResource(R.drawable.p_head);
			}
		} else {
			editpeopleInfoHeadImage.setImageResource(R.drawable.p_head);
		}
		// A login name stored as the text "null" is skipped here, leaving the value already set a
		// few lines above.
		if ("" != loginName && loginName != null && !loginName.equals("null")) {
			editpeopleInfoUsernameTv.setText(loginName); // 用户名
		}

		if (email != null && !email.equals("")) {
			editpeopleInfoMailTv.setText(email); // 邮箱
		}

		// The nickname is shown only as a hint, so saving with the field untouched writes no
		// "name". The hint is read from "name", the key the save step writes.
		if (nickName != null && !nickName.equals("") && !nickName.equals("null")) {
			editpeopleInfoNicknameEt.setHint(nickName);
		} else {
			editpeopleInfoNicknameEt.setHint(loginName);
		}
	}

	/**
	 * The camera has written its shot to the file named in EXTRA_OUTPUT; the gallery hands back
	 * the picked uri. A readable image becomes the new head icon, stored on save.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 6 maps to the file the camera wrote, code 5 with an intent maps to the
		// picked uri, and any other code, or a gallery result without data, gives null so nothing
		// changes.
		Uri picked = requestCode == FLAG_TAKE_PHOTO ? Uri.fromFile(new File(FILE_PIC_SCREENSHOT, localTempImageFileName))
				: requestCode == FLAG_CHOOSE_IMG && data != null ? data.getData() : null;
		// A cancelled or failed activity yields null, which leaves headIconStr and the shown image
		// untouched.
		String image = resultCode == RESULT_OK && picked != null ? ImagesTools.uriToString(this, picked) : null;
		Bitmap head = image == null ? null : ImagesTools.stringtoBitmap(image);
		// headIconStr is replaced only when the picture both converts and decodes, so an
		// unreadable file keeps the previous head image.
		if (head != null) {
			headIconStr = image;
			editpeopleInfoHeadImage.setImageBitmap(ImagesTools.toRoundBitmap(head));
		}
	}

	/**
	 * The popup is inflated once and reused while mPopupWindow is non-null; disPopu clears it so
	 * the next call inflates again.
	 */
	private void showHeadIconPopup(View parent) { // 弹出选择方式窗口
		if (mPopupWindow == null) {
			contentView = LayoutInflater.from(this).inflate(
					R.layout.set_popup3, null);

			centerPopupPhotographTv = (TextView) contentView
					.findViewById(R.id.photograph); // 相机拍照
			serverPopupLocSelectTv = (TextView) contentView
					.findViewById(R.id.nativeuploading); // 从相册选取
			serverPopupLocSelectTv = (TextView) contentView
					.findViewById(R.id.nativeuploading);
			cancelTv = (TextView) contentView.findViewById(R.id.cancel); // 退出
			mPopupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); // 设置窗口的大小

		}

		// A background drawable plus focus lets a touch outside the popup or the back key dismiss
		// it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		int xPos = getWindowManager().getDefaultDisplay().getWidth() / 32;

		// Anchored below the head image, shifted 2 pixels left and 3 down from its bottom-left
		// corner.
		mPopupWindow.showAsDropDown(parent, -2, 3); // 窗口位置

		// ==================拍照=============
		centerPopupPhotographTv.setOnClickListener(this); //  设置拍照监听事件
		serverPopupLocSelectTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	/**
	 * Clearing the reference makes the next showHeadIconPopup inflate a fresh popup.
	 */
	private void disPopu() { // 退出popu
		Log.i("SHIRT", "执行了么");
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Runs the request on a new thread because HttpClient.execute blocks. Results reach the UI
	 * only through handler: message 1 carries the response body, message 2 signals any exception.
	 */
	private void postUserInformation() {
		new Thread() {
			@Override
			public void run() {
				try {
					String[] methodParameters = { "tokenring", "id",
							"headiconstr", "nickname", "sex", "signature" };
					// Values line up by position with methodParameters: the token is empty, the id
					// is the stored user id, and the head image and signature come from
					// preferences, not from the views.
					Object[] params = {
							"",
							loginId,
							preference.getString("headIconStr", ""),
							preference.getString("nickName", ""),
							sex,
							preference.getString("signature", ""),

					};
					Log.i("params-------params------", "是 = " + params);

					String json = JSONUtils.createJSON("entity",
							methodParameters, params);

					LogUtils.i("发送POST请求JSON:" + json);
					LogUtils.i("发送POST请求JSON长度:" + json.length());
					HttpPost httpPost = new HttpPost(
							"http://203.0.113.10:8010/Account/ChangeUserInformation");
					httpPost.setHeader("Accept", "application/json");
					httpPost.setHeader("Content-type", "application/json");
					httpPost.setEntity(new StringEntity(json, "UTF-8"));
					DefaultHttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(
							HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
					httpClient.getParams().setParameter(
							HttpConnectionParams.SO_TIMEOUT, 30000);
					HttpResponse httpResponse = httpClient.execute(httpPost);

					int mResultCode = httpResponse.getStatusLine()
							.getStatusCode();
					LogUtils.e("请求结果码 ： " + mResultCode);

					/** 读返回数据 **/
					String retSrc = EntityUtils.toString(httpResponse
							.getEntity());
					// The body is read into a string before shutdown, since shutting down the
					// connection manager releases the connection the entity streams from.
					httpClient.getConnectionManager().shutdown();
					Log.i("retSrc-------retSrc------", "是 = " + retSrc);
					if (retSrc == null || retSrc.length() == 0) {
						ToastUtils.showShort(PersonalInformationEdit.this,
								"网络异常！");
					} else {
						android.os.Message msg = android.os.Message.obtain();
						msg.what = 1;
						msg.obj = retSrc;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}

		}.start();
	}

	/**
	 * Created with the no-argument constructor during activity construction, so messages are
	 * handled on the main thread's looper, where toasts and dialogs may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String retSrc = (String) msg.obj;
				// The response is parsed into AjaxChangePass; error 1 shows the server's message,
				// and every branch closes the progress dialog.
				AjaxChangePass result = JSONUtils.readValue(
						retSrc, AjaxChangePass.class);
				error = result.getError();
				message = result.getMessage();

				if (error == 1) {
					ToastUtils.showShort(PersonalInformationEdit.this, message);
					CommonFunction.closeProgressDiallog();
				} else {
					CommonFunction.closeProgressDiallog();
				}
				break;
			case 2:
				CommonFunction.closeProgressDiallog();
				ToastUtils.showShort(PersonalInformationEdit.this, "连接超时！");
				break;
			}
		};

	};

	/**
	 * Volley runs the request on its own threads and delivers the listener callbacks on the main
	 * thread; the response is only logged and a failure shows a network toast.
	 */
	private void initRequest() {
		stringRequest = new MyRequest(
				Method.GET,
				"http://203.0.113.10:8010/Account/ChangeUserInformation",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Log.i("登陆的这句话打印了么？", "==========" + response);
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "网络问题，请检查！",
								Toast.LENGTH_SHORT).show();

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The map takes the fields as they are at send time; any that were never assigned
				// go in as null.
				Map<String, String> map = new HashMap<String, String>();

				map.put("username", nickName);
				map.put("usersex", sex);
				map.put("userage", userage);
				map.put("userweight", userweight);
				map.put("userheight", userheight);
				map.put("userstepsize", userstepsize);

				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

}
