/*
 * Lets the user edit a profile. init fills the screen from the "config" SharedPreferences. A popup
 * offers a camera shot or a gallery pick to replace the head icon. Saving writes the non-empty
 * fields back to the same preferences, returns sex and head icon to the caller, and finishes. The
 * activity registers itself as click listener for the screen and popup views, and childOnClick
 * handles their ids. The head icon travels as a string: onActivityResult turns the picked image
 * into one with ImagesTools.uriToString, keeps it in headIconStr, and save persists it. Two
 * senders push profile data to the server: a background thread posting JSON that reports through
 * the handler, and a queued Volley request with form parameters.
 */
package jalrozo.android.gametools.shouhuan.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

import jalrozo.android.gametools.shouhuan.GlobalParams;
import jalrozo.android.gametools.shouhuan.OneBaseActivity;
import jalrozo.android.gametools.shouhuan.bean.AjaxChangePass;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import evridor.game.android.gametools.R;

/**
 * 个人信息修改
 */
public class PersonalInformationEdit extends OneBaseActivity {
	private Context mCon;
	/**
	 * Built lazily by showHeadIconPopup and set to null only by disPopu, so the next show inflates
	 * fresh views; the camera and gallery branches dismiss it but keep the instance for reuse.
	 */
	private PopupWindow mPopupWindow;
	private View contentView;
	/**
	 * Folder name created under the external storage root; camera shots land in its
	 * images/screenshots subfolder.
	 */
	public static final String IMAGE_PATH = "LOTO_PIC";
	// 获得当前访问外部存储设备的权限SD卡的根目录
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	// 创建应用程序专属的获得当前访问外部存储设备的目录/mnt/sdcard/LOTO_PIC
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	// 创建应用程序专属的获得当前访问外部存储设备的目录/mnt/sdcard/LOTO_PIC/images/screenshots
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	/**
	 * Head icon in the string form ImagesTools converts to and from a Bitmap; onActivityResult
	 * replaces it only when the returned image decodes, and it is persisted only on save.
	 */
	private String headIconStr = null;
	private String loginName;
	private int loginId;
	private String name;
	private String nickName;
	private String email;
	private String signature = null;
	/**
	 * init never reads a stored sex, so each visit starts at "男" until the women image is clicked.
	 */
	private String sex = "男";// 默认为男

	private Bitmap bitmap;

	private TextView title;

	private TextView editpeopleInfoMailTv, editpeopleInfoUsernameTv;

	private ImageView peopleCenterHeadImage, peopleCenterGenderImage;

	private TextView editpeopleInfoSaveBtn, peopleCenterNicknameTv,
			peopleCenterSignatureTv;
	private EditText editpeopleInfoNicknameEt;
	private TextView editpeopleInfoSignatureEt;
	private ImageView editpeopleInfoHeadImage, editpeopleInfoManImage,
			editpeopleInfoWomenImage;;

	private TextView centerPopupPhotographTv, serverPopupLocSelectTv,
	cancelTv;
	private TextView morePopIsLogintv;
	/**
	 * Static, so the name chosen before the camera is launched is still there when
	 * onActivityResult rebuilds the photo path, even if the activity instance was recreated in the
	 * same process.
	 */
	private static String localTempImageFileName = "";
	private RequestQueue requestQueue;
	private SharedPreferences preference;
	private StringRequest stringRequest;
	/**
	 * Request codes passed to startActivityForResult and told apart in onActivityResult.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_TAKE_PHOTO = 6;
	private static final int FLAG_MODIFY_FINISH = 7;

	/**
	 * Filled by the handler from the server reply in case 1.
	 */
	private int error;

	private String message;

	private boolean flag = true;
	private EditText myage;
	private EditText myheight;
	private String userage;
	private String userheight;
	private String userweight;
	private String userstepsize;
	private EditText myweight;
	private EditText mytag;
	@Override
	protected void childInit() {
		init();

		editpeopleInfoSaveBtn.setOnClickListener(this);
		editpeopleInfoManImage.setOnClickListener(this);
		editpeopleInfoWomenImage.setOnClickListener(this);
		editpeopleInfoHeadImage.setOnClickListener(this);
		preference = getSharedPreferences("config", MODE_PRIVATE);
	}

	@Override
	protected int getView() {
		return R.layout.editpeople_infoedit;
	}

	@Override
	protected void childOnClick(View v) {
		switch (v.getId()) {
		case R.id.editpeopleInfoHeadImage:
			// 点击头像出来提示框，进行相册选择或相机拍照，二级提示框选择---上传图片
			showHeadIconPopup(v);
			break;
		case R.id.editpeopleInfoManImage:// 男
			sex = "男";
			break;
		case R.id.editpeopleInfoWomenImage:// 女
			sex = "女";
			break;
		case R.id.editpeopleInfoSaveBtn:// 保存按钮
			// 把性别和头像放入Intent
			getIntent().putExtra("sexre", sex);
			getIntent().putExtra("headIconStrre", headIconStr);
			setResult(RESULT_OK, getIntent());

			// Keeps the in-memory global icon in step with the string just saved.
			GlobalParams.USERHEADICON = ImagesTools
					.stringtoBitmap(headIconStr);
			// 使用SharedPreferences保存用户的个人信息
			SharedPreferences.Editor edit = preference.edit();
			edit.putString("headIconStr", headIconStr);
			// Empty fields are skipped, so the stored value survives; for example, leaving height
			// blank keeps the earlier "myheight" entry.
			if (!TextUtils.isEmpty(myheight.getText().toString())) {
				edit.putString("myheight", myheight.getText().toString());
			}
			if (!TextUtils.isEmpty(myage.getText().toString())) {
				edit.putString("myage", myage.getText().toString());
			}
			if (!TextUtils.isEmpty(myweight.getText().toString())) {
				edit.putString("myweight", myweight.getText().toString());
			}
			if (!TextUtils.isEmpty(mytag.getText().toString())) {
				edit.putString("mytag", mytag.getText().toString());
			}
			// The nickname is stored under "name", the key init reads back as nickName.
			if (!TextUtils.isEmpty(editpeopleInfoNicknameEt.getText().toString())) {
				edit.putString("name", editpeopleInfoNicknameEt.getText()
						.toString());
			}
			
			Log.i("FUCK","===my1==="+myheight.getText().toString());
			Log.i("FUCK","===my2==="+myage.getText().toString());
			Log.i("FUCK","===my3==="+myweight.getText().toString());
			Log.i("FUCK","===my4==="+mytag.getText().toString());
			Log.i("FUCK","===my5==="+editpeopleInfoNicknameEt.getText().toString());
			// commit writes synchronously, so the preferences are on disk before finish closes the
			// screen.
			edit.commit();

			ToastUtils.showShort(this, "个人信息修改成功");
			finish();
			break;
		case R.id.photograph:// 相机拍照

			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// 相机部分
				mPopupWindow.dismiss();
				// Builds a unique file name from the current time in milliseconds; a time of 1234
				// would give 1234.png.
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					try {

						// 定义文件名
						localTempImageFileName = "";
						localTempImageFileName = String.valueOf((new Date())
								.getTime()) + ".png";
						// 创建一个File对象，指向要保存照片的位置
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							filePath.mkdirs();// 直接创建一个多级目录
						}
						// 将照片存放在指定的文件夹
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE); // 启动摄像机的Intent
						File f = new File(filePath, localTempImageFileName);
						// With EXTRA_OUTPUT set, the camera writes the full image into this file
						// instead of returning it in the result Intent. That is why
						// onActivityResult rebuilds this path rather than reading data.
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_TAKE_PHOTO);
					} catch (ActivityNotFoundException e) {
						ToastUtils.showShort(PersonalInformationEdit.this, "没有可用的相机");
					}
				}
			} else {
				ToastUtils.showShort(PersonalInformationEdit.this, "没4有SD卡");
			}

			break;
		case R.id.nativeuploading:// 本地上传
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				mPopupWindow.dismiss();
				Intent pickIntent = new Intent();
				pickIntent.setType("image/*");
				pickIntent.setAction(Intent.ACTION_PICK);// 开启相册
				startActivityForResult(pickIntent, FLAG_CHOOSE_IMG);
			} else {
				ToastUtils.showShort(this, "没有SD卡");
			}
			break;

		case R.id.cancel:
			System.out.print("====================");
			// Dismissing through disPopu also drops the popup, so it is inflated again on the next
			// head click.
			disPopu();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化各个控件，显示用户信息
	 */
	private void init() {
		// Queue used by initRequest to send its Volley request.
		requestQueue = Volley.newRequestQueue(this);

		preference = getSharedPreferences("config", MODE_PRIVATE);

		// Defaults apply when a key is absent: user id 0, login name "用户名", email "邮箱", and empty
		// strings for icon, nickname and signature.
		headIconStr = preference.getString("headIconStr", "");
		loginId = preference.getInt("userID", 0);
		loginName = preference.getString("loginName", "用户名");
		nickName = preference.getString("name", "");
		// An empty stored nickname falls back to the login name.
		nickName = TextUtils.isEmpty(nickName) ? loginName : nickName;
		email = preference.getString("email", "邮箱");
		signature = preference.getString("signature", "");

		title = (TextView) findViewById(R.id.second_title);
		title.setText(R.string.person_personal);

		editpeopleInfoSaveBtn = (TextView) findViewById(R.id.editpeopleInfoSaveBtn);
		editpeopleInfoHeadImage = (ImageView) findViewById(R.id.editpeopleInfoHeadImage);
		editpeopleInfoNicknameEt = (EditText) findViewById(R.id.editpeopleInfoNicknameEt);
		editpeopleInfoManImage = (ImageView) findViewById(R.id.editpeopleInfoManImage);
		editpeopleInfoWomenImage = (ImageView) findViewById(R.id.editpeopleInfoWomenImage);
		editpeopleInfoUsernameTv = (TextView) findViewById(R.id.editpeopleInfoUsernameTv);
		editpeopleInfoMailTv = (TextView) findViewById(R.id.editpeopleInfoMailTv);

		peopleCenterHeadImage = (ImageView) findViewById(R.id.peopleCenterHeadImage);
		peopleCenterNicknameTv = (TextView) findViewById(R.id.peopleCenterNicknameTv);
		peopleCenterGenderImage = (ImageView) findViewById(R.id.peopleCenterGenderImage);
		peopleCenterNicknameTv = (TextView) findViewById(R.id.peopleCenterNicknameTv);
		peopleCenterSignatureTv = (TextView) findViewById(R.id.peopleCenterSignatureTv);
		
		editpeopleInfoUsernameTv.setText(loginName);
		editpeopleInfoMailTv.setText(email);
		
		myage = (EditText) findViewById(R.id.myage);
		myheight = (EditText) findViewById(R.id.myheight);
		myweight = (EditText) findViewById(R.id.myweight);
		mytag = (EditText) findViewById(R.id.mytag);

		// 头像
		if ("" != headIconStr && null != headIconStr
				&& !headIconStr.equals("anyType{}")) {
			Bitmap bitMap = ImagesTools.stringtoBitmap(headIconStr);
			// 设置圆形图片
			if (bitMap instanceof Bitmap) {
				editpeopleInfoHeadImage.setImageBitmap(ImagesTools
						.toRoundBitmap(bitMap));
			} else {
				editpeopleInfoHeadImage.setImageResource(R.drawable.p_head);
			}

		} else {
			editpeopleInfoHeadImage.setImageResource(R.drawable.p_head);
		}

		// 用户名
		if ("" != loginName && null != loginName
				&& !loginName.equals("null")) {
			editpeopleInfoUsernameTv.setText(loginName);
		}
		// 邮箱
		if (null != email && !email.equals("")) {
			editpeopleInfoMailTv.setText(email);
		}
		// The nickname is shown as a hint, not as text. Leaving the field untouched keeps its text
		// empty, so save skips "name" and the stored nickname stays.
		if (null != nickName && !nickName.equals("") && !nickName.equals("null")) {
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
		// A camera result rebuilds the file Uri from FILE_PIC_SCREENSHOT plus the remembered file
		// name. A gallery result uses data.getData(). Any other request code, or a gallery result
		// without data, gives null.
		Uri picked = requestCode == FLAG_TAKE_PHOTO ? Uri.fromFile(new File(FILE_PIC_SCREENSHOT, localTempImageFileName))
				: requestCode == FLAG_CHOOSE_IMG && data != null ? data.getData() : null;
		// A result other than RESULT_OK, such as the user cancelling, gives no image and leaves
		// the current icon untouched.
		String image = resultCode == RESULT_OK && picked != null ? ImagesTools.uriToString(this, picked) : null;
		Bitmap head = image == null ? null : ImagesTools.stringtoBitmap(image);
		// Only an image that decodes replaces the icon and its preview; nothing is written to
		// preferences until save.
		if (head != null) {
			headIconStr = image;
			editpeopleInfoHeadImage.setImageBitmap(ImagesTools.toRoundBitmap(head));
		}
	}

	/**
	 * 头像的二级提示框（拍照上传、本地上传、取消）
	 * 
	 * @param parent
	 */
	private void showHeadIconPopup(View parent) {
		// The popup views are inflated once and reused while mPopupWindow is kept.
		if (mPopupWindow == null) {
			LayoutInflater lay = LayoutInflater.from(this);
			contentView = lay.inflate(R.layout.set_popup3, null);
			centerPopupPhotographTv = (TextView) contentView
					.findViewById(R.id.photograph);// 拍照上传
			serverPopupLocSelectTv = (TextView) contentView
					.findViewById(R.id.nativeuploading);// 本地上传
			serverPopupLocSelectTv = (TextView) contentView
					.findViewById(R.id.nativeuploading);// 本地上传
			cancelTv = (TextView) contentView
					.findViewById(R.id.cancel);// 取消
			mPopupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		}
		// A background drawable together with focus lets an outside touch or the back key dismiss
		// the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		@SuppressWarnings("deprecation")
		int i = getWindowManager().getDefaultDisplay().getWidth() / 32;
		// Drops the popup below the clicked head image, offset 2 pixels left and 3 down.
		mPopupWindow
				.showAsDropDown(parent, -2, 3);
		// The listeners are set on every show; all three views route their clicks to childOnClick.
		centerPopupPhotographTv.setOnClickListener(this);
		serverPopupLocSelectTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);

	}

	/**
	 * 关闭二级弹出窗口
	 */
	private void disPopu() {
		Log.i("SHIRT", "执行了么");
		// The isShowing check makes a second call harmless; nulling forces showHeadIconPopup to
		// rebuild.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	// 创建Handler，用来更新UI
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String response = (String) msg.obj;
				// The reply is parsed into AjaxChangePass. Error code 1 shows the server's
				// message; both branches close the progress dialog.
				AjaxChangePass result = JSONUtils.readValue(response,
						AjaxChangePass.class);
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
		}
	};

	private void postUserInformation() {
		// The blocking HttpClient call runs on a separate thread, and results go back to the UI
		// through handler.
		new Thread() {
			public void run() {
				try {
					// Keys pair with params by position, so "tokenring" gets "", "id" gets
					// loginId, and so on; both arrays must keep the same order and length.
					String[] methodParameters = { "tokenring", "id",
							"headiconstr", "nickname", "sex", "signature" };
					// Icon, nickname and signature come from preferences rather than the edit
					// fields, so they reflect only what has already been committed.
					Object[] params = {
							"",
							loginId,
							preference.getString("headIconStr", ""),
							preference.getString("nickName", ""),
							sex,
							preference.getString("signature", "")

					};
					Log.i("params-------params------", "是 = " + params);
					// JSONUtils.createJSON builds the body from the key and value arrays under the
					// "entity" name.
					String json = JSONUtils.createJSON("entity",
							methodParameters, params);

					LogUtils.i("发送POST请求JSON:" + json);
					LogUtils.i("发送POST请求JSON长度:" + json.length());

					HttpPost httpPost = new HttpPost(
							"http://203.0.113.10:8010/Account/ChangeUserInformation");
					httpPost.setHeader("Accept", "application/json");
					httpPost.setHeader("Content-type", "application/json");
					StringEntity stringEntity = new StringEntity(json,
							HTTP.UTF_8);
					httpPost.setEntity(stringEntity);

					HttpClient httpClient = new DefaultHttpClient();
					// Connect and read each time out after 30 000 ms; a timeout throws into the
					// catch below and becomes message 2.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 30000);

					HttpResponse httpResponse = httpClient.execute(httpPost);
					int resCode = httpResponse.getStatusLine().getStatusCode();// 获取返回码
					LogUtils.e("请求结果码 ： " + resCode);
					// The body is read before the connection manager is shut down, since shutting
					// down first would release the connection the entity streams from.
					String retSrc = EntityUtils.toString(httpResponse
							.getEntity());
					httpClient.getConnectionManager().shutdown();
					Log.i("retSrc-------retSrc------", "是 = " + retSrc);
					// A non-empty reply is handed to the handler as message 1.
					if (null != retSrc && retSrc.length() != 0) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = retSrc;
						handler.sendMessage(msg);
					} else {
						ToastUtils.showShort(PersonalInformationEdit.this,
								"网络异常！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			};
		}.start();
	}

	private void initRequest() {
		// Volley delivers onResponse and onErrorResponse on the main thread. The response is only
		// logged, and any error shows a toast.
		stringRequest = new MyRequest(Request.Method.GET, "http://203.0.113.10:8010/Account/ChangeUserInformation",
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
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(getApplicationContext(), "网络问题，请检查！", Toast.LENGTH_SHORT)
								.show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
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
