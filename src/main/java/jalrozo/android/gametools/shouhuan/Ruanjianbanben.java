/*
 * Shows the ruanjianbanben layout without a title bar; it has no logic beyond inflating that
 * layout.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import evridor.game.android.gametools.R;

public class Ruanjianbanben extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruanjianbanben);
	}
}
