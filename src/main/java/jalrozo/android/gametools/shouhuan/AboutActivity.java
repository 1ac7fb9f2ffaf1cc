/*
 * About screen: it gives ThreeBaseActivity the about layout, titles it with the about-us string
 * once the view exists, and handles no clicks.
 */
package jalrozo.android.gametools.shouhuan;

import android.view.View;
import android.widget.TextView;

import evridor.game.android.gametools.R;

//关于我们
public class AboutActivity extends ThreeBaseActivity {
    private TextView title;

    @Override
    protected void childInit() {
        title = (TextView) findViewById(R.id.second_title2);
        title.setText(R.string.setting_aboutus);
    }

    @Override
    protected int getView() {
        return R.layout.more_setting_about;
    }

    @Override
    protected void childOnClick(View v) {
    }
}
