/*
 * Builds the reminder settings screen on top of RemindActivity. The prefs are assigned before
 * super.onCreate, then R.layout.activity_remindsetting is set and four views are bound, three of
 * which share click_, and init() runs once all are bound.
 */
package jalrozo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jalrozo.Utils.MyPrefs_;

import evridor.game.android.gametools.R;

/**
 * Written by hand for the AndroidAnnotations class of RemindActivity: prefs, layout, views,
 * @AfterViews and the @Click methods named after their view ids.
 */
public final class RemindActivity_
    extends RemindActivity
{

    /**
     * Each id calls the parent method of the same name; other ids are ignored.
     */
    private final View.OnClickListener click_ = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.time: time(); break;
            case R.id.pushnotification: pushnotification(); break;
            case R.id.language_imageView: language_imageView(); break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        perfers = new MyPrefs_(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remindsetting);
        time = ((RelativeLayout) findViewById(R.id.time));
        pushnotification = ((ImageView) findViewById(R.id.pushnotification));
        language_imageView = ((ImageView) findViewById(R.id.language_imageView));
        // The remindsetbg view is stored in setbg and gets no click listener.
        setbg = ((RelativeLayout) findViewById(R.id.remindsetbg));
        time.setOnClickListener(click_);
        pushnotification.setOnClickListener(click_);
        language_imageView.setOnClickListener(click_);
        init();
    }

}
