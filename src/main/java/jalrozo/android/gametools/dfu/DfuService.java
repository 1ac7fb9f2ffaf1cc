package jalrozo.android.gametools.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service; its progress notification opens NotificationActivity when tapped.
 */
public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
		/*
		 * As a target activity the NotificationActivity is returned.
		 */
        return NotificationActivity.class;
    }
}
