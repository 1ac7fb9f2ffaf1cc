/*
 * Robolectric tests for the register, login and profile screens, run against a local
 * AccountServer. setUp starts the server and points the app at it through the "account.server"
 * system property. It also swaps the default HTTPS socket factory for the server's client factory,
 * and tearDown restores both so later tests see the host's defaults. Server answers come back
 * asynchronously, so tests poll with await while idling the main looper. Results are read from
 * toasts and from the "config" and "loginData" preferences.
 */
package jalrozo.android.gametools.shouhuan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import jalrozo.android.gametools.shouhuan.MainActivity;
import jalrozo.android.gametools.shouhuan.utils.ImagesTools;
import jalrozo.host.AccountServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import evridor.game.android.gametools.R;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	private AccountServer server;
	private SharedPreferences config;
	private SSLSocketFactory hostSockets;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which port() reads back for the property.
		server = AccountServer.start(0);
		System.setProperty("account.server", "127.0.0.1:" + server.port());
		// Kept so tearDown can put back the JVM-wide default after the test.
		hostSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(AccountServer.clientSocketFactory());
		config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("account.server");
		HttpsURLConnection.setDefaultSSLSocketFactory(hostSockets);
	}

	/**
	 * Replaces the field's whole text rather than appending to it.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Runs the main looper, where Volley answers, until done or 10 s have passed. */
	private static void await(Callable<Boolean> done) throws Exception {
		// Checks every 20 ms. It returns without failing on timeout, so each caller asserts after
		// it.
		for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Fails with the actual latest toast if the expected one never arrived.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the activity so the caller can check what it started and whether it finished.
	 */
	private RegisterActivity register(String name, String mail, String pass, String again) {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.regusername, name);
		type(a, R.id.reguseremail, mail);
		type(a, R.id.reguserpasswprd, pass);
		type(a, R.id.reguserpasswprd2, again);
		a.findViewById(R.id.regBtn).performClick();
		return a;
	}

	private void login(String name, String pass) {
		MoveLogin a = Robolectric.buildActivity(MoveLogin.class).setup().get();
		type(a, R.id.loginUserNameEt, name);
		type(a, R.id.loginUserPassEt, pass);
		a.findViewById(R.id.LoginLoginBtn).performClick();
	}

	@Test
	public void registerCreatesTheAccountOnceAndOpensTheMainScreen() throws Exception {
		RegisterActivity a = register("band_01", "me@example.com", "abc123", "abc123");
		awaitToast("恭喜您，注册成功");
		assertEquals("band_01", config.getString("nickName", null));
		assertEquals("band_01", config.getString("loginName", null));
		assertEquals("me@example.com", config.getString("email", null));
		assertEquals(MainActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		register("band_01", "other@example.com", "xyz789", "xyz789");
		awaitToast("注册成功失败");
	}

	@Test
	public void registerRefusesEachBadFieldWithItsToast() {
		// Each row breaks one field: an empty name, the names "band" and "band-01" where "band_01"
		// passes, an email without '@', the password "1abc23" where "abc123" passes, and a
		// mismatched repeat. The toast is checked at once without await, so each refusal happens
		// before any request.
		String[][] cases = { { "", "me@example.com", "abc123", "abc123", "输入信息不全，请认真填写" },
				{ "band", "me@example.com", "abc123", "abc123", "用户名格式不正确，请重新输入" },
				{ "band-01", "me@example.com", "abc123", "abc123", "用户名格式不正确，请重新输入" },
				{ "band_01", "me.example.com", "abc123", "abc123", "邮箱格式不正确，请重新输入" },
				{ "band_01", "me@example.com", "1abc23", "1abc23", "密码格式不正确，请重新输入" },
				{ "band_01", "me@example.com", "abc123", "abc124", "两次密码输入不一致，请重新输入" } };
		for (String[] c : cases) {
			register(c[0], c[1], c[2], c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loginChecksThePasswordAndStoresTheAnswer() throws Exception {
		register("band_02", "me@example.com", "abc123", "abc123");
		awaitToast("恭喜您，注册成功");
		// An empty password is refused locally at once. A wrong one needs the server's answer, and
		// isLogin stays false.
		login("band_02", "");
		assertEquals("您输入的信息不全，请重新输入", ShadowToast.getTextOfLatestToast());
		login("band_02", "abc999");
		awaitToast("登录失败，用户名或密码错误");
		assertFalse(config.getBoolean("isLogin", false));

		// A correct login sets isLogin and stores the answer in "loginData", with IsSuccess and
		// the username as Identity.
		login("band_02", "abc123");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return config.getBoolean("isLogin", false);
			}
		});
		assertTrue(config.getBoolean("isLogin", false));
		SharedPreferences loginData = RuntimeEnvironment.getApplication().getSharedPreferences("loginData", Context.MODE_PRIVATE);
		assertTrue(loginData.getBoolean("IsSuccess", false));
		assertEquals("band_02", loginData.getString("Identity", null));
	}

	@Test
	public void loginWithTheServerDownShowsTheNetworkToast() throws Exception {
		// With the server stopped, the request fails and the network-problem toast appears.
		server.stop();
		login("band_03", "abc123");
		awaitToast("网络问题，请检查！");
	}

	@Test
	public void editedProfileIsStoredAndShown() throws Exception {
		// The profile screen shows these saved values on creation.
		config.edit().putString("loginName", "band_04").putString("email", "me@example.com").commit();
		ActivityController<PersonalInformation> screen = Robolectric.buildActivity(PersonalInformation.class).setup();
		PersonalInformation info = screen.get();
		assertEquals("band_04", text(info, R.id.peopleCenterUsernameTv));
		assertEquals("me@example.com", text(info, R.id.peopleCenterMailTv));
		info.findViewById(R.id.peopleCenterEditBtn).performClick();
		Activity edit = Robolectric.buildActivity(PersonalInformationEdit.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		type(edit, R.id.myage, "31");
		type(edit, R.id.myheight, "168");
		type(edit, R.id.myweight, "57");
		type(edit, R.id.mytag, "8000");
		type(edit, R.id.editpeopleInfoNicknameEt, "Runner");
		// Choosing the women image makes the result intent carry "女" as "sexre".
		edit.findViewById(R.id.editpeopleInfoWomenImage).performClick();
		edit.findViewById(R.id.editpeopleInfoHeadImage).performClick();
		// Mounted external storage is set before the upload option is chosen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.nativeuploading).performClick();
		Intent gallery = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A 4 × 2 PNG in the cache directory serves as the picked image. The stored "headIconStr"
		// decodes back to a bitmap 4 wide.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream png = new FileOutputStream(picked);
		Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		edit.findViewById(R.id.editpeopleInfoSaveBtn).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("31", config.getString("myage", null));
		assertEquals("女", shadowOf(edit).getResultIntent().getStringExtra("sexre"));
		assertEquals(4, ImagesTools.stringtoBitmap(config.getString("headIconStr", "")).getWidth());
		Activity again = Robolectric.buildActivity(PersonalInformationEdit.class).setup().get();
		// The saved nickname comes back as the hint of a newly opened edit screen.
		assertEquals("Runner", ((EditText) again.findViewById(R.id.editpeopleInfoNicknameEt)).getHint().toString());

		// Pausing and resuming makes the profile screen reload the edited values from preferences.
		screen.pause().resume();
		assertEquals("31", text(info, R.id.myage));
		assertEquals("168", text(info, R.id.myheight));
		assertEquals("57", text(info, R.id.myweight));
		assertEquals("8000", text(info, R.id.mytag));
		assertEquals("Runner", text(info, R.id.peopleCenterNicknameTv));
		info.findViewById(R.id.second_finish).performClick();
		assertTrue(info.isFinishing());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
