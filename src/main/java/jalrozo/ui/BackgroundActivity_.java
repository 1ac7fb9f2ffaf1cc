/*
 * Builds the background picker on top of BackgroundActivity. The prefs are assigned before
 * super.onCreate, then R.layout.activity_setbackground is set and the three images are bound and
 * share one click listener. inti() runs last, with every view in place.
 */
package jalrozo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import jalrozo.Utils.MyPrefs_;

import evridor.game.android.gametools.R;

/**
 * Written by hand for the AndroidAnnotations class of BackgroundActivity: prefs, layout, views,
 * @AfterViews and the three @Click images.
 */
public final class BackgroundActivity_
    extends BackgroundActivity
{

    /**
     * Maps each image id to the parent method of the same name; any other id does nothing.
     */
    private final View.OnClickListener click_ = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.imageView1: imageView1(); break;
            case R.id.imageView2: imageView2(); break;
            case R.id.imageView3: imageView3(); break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        perfers = new MyPrefs_(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setbackground);
        imageView1 = ((ImageView) findViewById(R.id.imageView1));
        imageView2 = ((ImageView) findViewById(R.id.imageView2));
        imageView3 = ((ImageView) findViewById(R.id.imageView3));
        imageView1.setOnClickListener(click_);
        imageView2.setOnClickListener(click_);
        imageView3.setOnClickListener(click_);
        inti();
    }

}
