/*
 * Shows the yingjianjianbanben layout without a title bar; it has no other behaviour.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import evridor.game.android.gametools.R;

public class Yingjianbanben extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingjianjianbanben);
	}

}
