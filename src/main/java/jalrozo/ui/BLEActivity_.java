/*
 * Sets up the settings screen on top of BLEActivity. onCreate assigns the prefs, registers one
 * local receiver for six actions, inflates R.layout.setting, binds sixteen views, gives nine of
 * them one shared click listener and calls init() last. The receiver hands each action to its own
 * handler in the parent, and onDestroy unregisters it, so broadcasts are received from onCreate
 * until onDestroy.
 */
package jalrozo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalrozo.Utils.MyPrefs_;

import evridor.game.android.gametools.R;

/**
 * Written by hand for the AndroidAnnotations class of BLEActivity: prefs, the local receivers
 * (registered in onCreate, unregistered in onDestroy), layout, views, @AfterViews and @Click.
 */
public final class BLEActivity_
    extends BLEActivity
{

    /**
     * Holds the six actions added in onCreate and is read only by the registerReceiver call there.
     */
    private final IntentFilter intentFilter_ = new IntentFilter();
    /**
     * Compares the action against six literals with equals called on the literal, so a null or
     * unknown action matches nothing and is dropped. Each match passes the whole intent to one
     * parent handler. These literals must stay identical to those added to intentFilter_,
     * otherwise an action is never delivered, or is delivered and then ignored.
     */
    private final BroadcastReceiver receiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("jalrozo.rsc.BROADCAST_BATTERY".equals(action)) {
                onBattery(intent);
            } else if ("jalrozo.rsc.BROADCAST_CONNECT".equals(action)) {
                onConnectStatus(intent);
            } else if ("jalrozo.rsc.BROADCAST_CLICKALARM".equals(action)) {
                onAlarm(intent);
            } else if ("jalrozo.rsc.ACTION_CLICKALARM".equals(action)) {
                onSetAlarm(intent);
            } else if ("jalrozo.rsc.BROADCAST_PERSONINFO".equals(action)) {
                onPerson(intent);
            } else if ("jalrozo.rsc.ACTION_PERAONALINFO".equals(action)) {
                onSetPerson(intent);
            }
        }

    };
    /**
     * Shared by the nine views in the clickable array; an id not listed in the switch does
     * nothing.
     */
    private final View.OnClickListener click_ = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.relativeLayout2: relativeLayout2Clicked(); break;
            case R.id.relativeLayout3: relativeLayout3Clicked(); break;
            case R.id.relativeLayout4: relativeLayout4Clicked(); break;
            case R.id.link: linkClicked(); break;
            case R.id.update: updateClicked(); break;
            case R.id.softwareup: softwareupClicked(); break;
            case R.id.relativebound: relativeboundClicked(); break;
            case R.id.guanyuwomen: guanyuwomenClicked(); break;
            case R.id.fangdiu: fangdiuClicked(); break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the prefs object already exists while the parent's
        // onCreate runs.
        perfers = new MyPrefs_(this);
        intentFilter_.addAction("jalrozo.rsc.BROADCAST_BATTERY");
        intentFilter_.addAction("jalrozo.rsc.BROADCAST_CONNECT");
        intentFilter_.addAction("jalrozo.rsc.BROADCAST_CLICKALARM");
        intentFilter_.addAction("jalrozo.rsc.ACTION_CLICKALARM");
        intentFilter_.addAction("jalrozo.rsc.BROADCAST_PERSONINFO");
        intentFilter_.addAction("jalrozo.rsc.ACTION_PERAONALINFO");
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same manager
        // in this process reach receiver_.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver_, intentFilter_);
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below; an id missing from R.layout.setting
        // yields null, and the listener loop would then throw NullPointerException.
        setContentView(R.layout.setting);
        text_title_name = ((TextView) findViewById(R.id.text_title_name));
        mDeviceNameView = ((TextView) findViewById(R.id.device_name));
        mBatteryLevelView = ((ImageView) findViewById(R.id.battery));
        mConnectButton = ((ImageView) findViewById(R.id.action_connect));
        image_title_left = ((ImageView) findViewById(R.id.image_title_left));
        setbg = ((RelativeLayout) findViewById(R.id.setbg));
        update = ((RelativeLayout) findViewById(R.id.update));
        relativeLayout2 = ((RelativeLayout) findViewById(R.id.relativeLayout2));
        relativeLayout3 = ((RelativeLayout) findViewById(R.id.relativeLayout3));
        relativeLayout4 = ((RelativeLayout) findViewById(R.id.relativeLayout4));
        softwareup = ((RelativeLayout) findViewById(R.id.softwareup));
        link = ((RelativeLayout) findViewById(R.id.link));
        time = ((RelativeLayout) findViewById(R.id.time));
        relativebound = ((RelativeLayout) findViewById(R.id.relativebound));
        guanyuwomen = ((RelativeLayout) findViewById(R.id.guanyuwomen));
        fangdiu = ((RelativeLayout) findViewById(R.id.fangdiu));
        // time and setbg are bound above but left out here, so this class gives them no click
        // listener.
        View[] clickable = {relativeLayout2, relativeLayout3, relativeLayout4, link, update,
            softwareup, relativebound, guanyuwomen, fangdiu};
        for (View view : clickable) {
            view.setOnClickListener(click_);
        }
        // Runs only after every view field is bound and every listener is set.
        init();
    }

    @Override
    public void onDestroy() {
        // Must pass the same receiver_ instance that onCreate registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver_);
        super.onDestroy();
    }

}
