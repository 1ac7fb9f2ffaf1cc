/*
 * Activity base that binds to the service named by getServiceClass at the end of onCreate and
 * unbinds in onDestroy. Binding is asynchronous: the binder reaches onServiceBinded later through
 * the ServiceConnection, so onCreateView cannot rely on it. onServiceUnbinded runs when the
 * connection to the service is lost, not when this activity unbinds.
 */
package jalrozo.android.gametools.profile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import java.util.UUID;

/**
 * Base of a screen bound to a BleProfileService for its whole life; the binder is handed to
 * onServiceBinded.
 */
public abstract class BleProfileServiceReadyActivity<E extends BleProfileService.LocalBinder>
		extends Activity {

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@SuppressWarnings("unchecked")
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast is checked only against LocalBinder, so the subclass's E must match the
			// binder the service returns.
			onServiceBinded((E) service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			onServiceUnbinded();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitialize();
		onCreateView(savedInstanceState);
		// BIND_AUTO_CREATE creates the service if needed and keeps it alive while bound.
		bindService(new Intent(this, getServiceClass()), mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bind made in onCreate.
		unbindService(mServiceConnection);
	}

	protected void onInitialize() {
	}

	protected abstract void onCreateView(Bundle savedInstanceState);

	protected abstract Class<? extends BleProfileService> getServiceClass();

	protected abstract void onServiceBinded(E binder);

	protected abstract void onServiceUnbinded();

	public abstract void onServicesDiscovered(boolean optionalServicesFound);

	protected abstract void setDefaultUI();

	protected abstract int getAboutTextId();

	protected abstract int getDefaultDeviceName();

	protected abstract UUID getFilterUUID();

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
