package jalrozo.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import evridor.game.android.gametools.R;

/**
 * Written by hand for the AndroidAnnotations class of StartActivity: sets the layout, binds the
 * view, then runs the @AfterViews method.
 */
public final class StartActivity_
    extends StartActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lead);
        initial_LinearLayout = ((LinearLayout) findViewById(R.id.loadLayoout));
        init();
    }

}
