/*
 * Runs BLEService with four in-app broadcast actions wired to its call and message handlers, and
 * moves toast display onto the main thread. On creation, init_ sets the preferences and vibrator
 * fields and registers one receiver per action before BLEService.onCreate runs. onDestroy
 * unregisters the same four receivers before the base teardown. Each receiver only forwards its
 * Intent to the matching BLEService method: onCallHook, onCallIdle, onCall or onMessage.
 * IntentBuilder_ builds Intents that target this class.
 */
package jalrozo.ble.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;

import jalrozo.Utils.MyPrefs_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class BLEService_
    extends BLEService
{

    /**
     * Each filter stays empty until init_ adds its single action, so every receiver reacts to
     * exactly one action string.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver onCallHookReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            BLEService_.this.onCallHook(intent);
        }

    }
    ;
    private final IntentFilter intentFilter2_ = new IntentFilter();
    private final BroadcastReceiver onCallIdleReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            BLEService_.this.onCallIdle(intent);
        }

    }
    ;
    private final IntentFilter intentFilter3_ = new IntentFilter();
    private final BroadcastReceiver onCallReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            BLEService_.this.onCall(intent);
        }

    }
    ;
    private final IntentFilter intentFilter4_ = new IntentFilter();
    private final BroadcastReceiver onMessageReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            BLEService_.this.onMessage(intent);
        }

    }
    ;
    /**
     * Bound to the main looper, so the Runnables posted by both showToast overrides run on the UI
     * thread, whichever thread calls them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static BLEService_.IntentBuilder_ intent(Context context) {
        return new BLEService_.IntentBuilder_(context);
    }

    /**
     * Called before super.onCreate, so prefers and vibratorob are already assigned when
     * BLEService.onCreate runs.
     */
    private void init_() {
        prefers = new MyPrefs_(this);
        vibratorob = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
        intentFilter1_.addAction("jalrozo.rsc.ACTION_CALL_OFFHOOK");
        // Registered through LocalBroadcastManager, so only broadcasts sent the same way inside
        // this app reach these receivers, not system-wide broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(onCallHookReceiver_, intentFilter1_);
        intentFilter2_.addAction("jalrozo.rsc.ACTION_CALL_IDLE");
        LocalBroadcastManager.getInstance(this).registerReceiver(onCallIdleReceiver_, intentFilter2_);
        intentFilter3_.addAction("jalrozo.rsc.ACTION_CALL");
        LocalBroadcastManager.getInstance(this).registerReceiver(onCallReceiver_, intentFilter3_);
        intentFilter4_.addAction("jalrozo.rsc.ACTION_MESSAGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(onMessageReceiver_, intentFilter4_);
    }

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // All four receivers registered in init_ must be removed here; a receiver left registered
        // would keep calling into a destroyed service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onCallHookReceiver_);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onCallIdleReceiver_);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onCallReceiver_);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onMessageReceiver_);
        super.onDestroy();
    }

    @Override
    public void showToast(final String string) {
        // The toast is shown later on the main thread and the caller returns at once;
        // BLEService_.super reaches the base method, so the call does not loop back into this
        // override.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                BLEService_.super.showToast(string);
            }

        }
        );
    }

    @Override
    public void showToast(final int messageResId) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                BLEService_.super.showToast(messageResId);
            }

        }
        );
    }

    /**
     * Returned by intent(context) and bound to BLEService_.class, so every Intent it builds starts
     * this class rather than the abstract base.
     */
    public static class IntentBuilder_
        extends ServiceIntentBuilder<BLEService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, BLEService_.class);
        }

    }

}
