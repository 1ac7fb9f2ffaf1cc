package jalrozo.android.gametools.shouhuan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jalrozo.android.gametools.widget.CustomProgressBar;

import evridor.game.android.gametools.R;

/**
 * Written by hand for the AndroidAnnotations class of BoundActivity: layout after the parent's
 * onCreate, views, @AfterViews and the @ItemClick on devicelist.
 */
public final class BoundActivity_
    extends BoundActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound);
        mSearchProgressBar = ((CustomProgressBar) findViewById(R.id.SearchProgressBar));
        listview = ((ListView) findViewById(R.id.devicelist));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devicelist(position);
            }

        });
        init();
    }

}
