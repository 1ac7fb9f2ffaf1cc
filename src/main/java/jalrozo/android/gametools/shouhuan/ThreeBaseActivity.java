/*
 * Abstract base for screens whose layout has a second_title2 title and a second_finish2 close
 * image. It registers itself with BaseApplication on create and removes itself on destroy. It sets
 * the subclass layout from getView(), wires both header views to its own onClick and then calls
 * childInit.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import evridor.game.android.gametools.R;

public abstract class ThreeBaseActivity extends Activity implements
		android.view.View.OnClickListener {
	private TextView title;
	private ImageView finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.addActivity(this);// 加入Activity列表
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getView() must return a layout containing second_title2 and second_finish2, or init
		// leaves them null and the listener setup below fails.
		setContentView(getView());
		init();
		title.setOnClickListener(this);
		finish.setOnClickListener(this);
		// Runs last, so subclasses can use the content view and header listeners already in place.
		childInit();
	};

	private void init() {
		title = (TextView) findViewById(R.id.second_title2);
		finish = (ImageView) findViewById(R.id.second_finish2);		
	}

	protected abstract void childInit();

	protected abstract int getView();
	protected abstract void childOnClick(View v);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.second_finish2:
			finish();
			break;

		}
		// Every click reaches the subclass, including the close click after finish() has been
		// called.
		childOnClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.removerActivity(this);
	}

}
