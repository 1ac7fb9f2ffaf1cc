/*
 * Builds the device list screen on top of BondActivity. The prefs are assigned before
 * super.onCreate, then R.layout.activity_bound is set, three views are bound and the list gets an
 * item listener, with init() last.
 */
package jalrozo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import jalrozo.Utils.MyPrefs_;
import jalrozo.android.gametools.widget.CustomProgressBar;

import evridor.game.android.gametools.R;

/**
 * Written by hand for the AndroidAnnotations class of BondActivity: prefs, layout after the
 * parent's onCreate, views, @AfterViews and the @ItemClick on devicelist.
 */
public final class BondActivity_
    extends BondActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        perfers = new MyPrefs_(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound);
        listview = ((ListView) findViewById(R.id.devicelist));
        mSearchProgressBar = ((CustomProgressBar) findViewById(R.id.SearchProgressBar));
        setbg = ((RelativeLayout) findViewById(R.id.bondsetbg));
        // Only the row position reaches devicelist; the clicked view and the row id are dropped.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devicelist(position);
            }

        });
        init();
    }

}
