/*
 * Decides at construction time, from the activity's State, whether the wake lock is used and which
 * location service runs, if any. Spotted mode takes priority over geolocation. start acquires the
 * lock and watches the battery only when wakelock is set, and then starts the chosen location
 * service. Because the settings are read once, changes to State reach this object only through a
 * new instance.
 */
package org.ixnotro.tf.service;

import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.widget.Toast;

import org.ixnotro.tf.State;
import org.ixnotro.tf.TrafficActivity;

// Keeps the screen awake and drives location tracking
public class SimpleProService implements Service {
	private static final String tag = "pro";

	private TrafficActivity activity;
	private WakeLock lock;
	private PowerMgrReceiver powerMgrReceiver;
	private LocationManager locationManager;
	private State state;
	private Service service;

	public SimpleProService(TrafficActivity activity) {
		this.activity = activity;

		PowerManager powerManager = (PowerManager) activity
				.getSystemService(Context.POWER_SERVICE);
		lock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		powerMgrReceiver = new PowerMgrReceiver(activity);
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		state = activity.state();

		// The warning shows only when a location mode is on but the GPS provider is disabled. The
		// location service is still created in that case.
		if ((state.geolocation() || state.spotted()) && ! hasGPS()) {
			Toast.makeText(activity, "Vous pouvez profiter de la géolocalisation si vous autorisez l'usage du GPS. Voir Paramètres Système > Localisation", Toast.LENGTH_LONG).show();
		}

		// With both spotted and geolocation set, only SpottedLocationService is used. With
		// neither, service stays null and start and stop skip it.
		if (state.spotted()) {
			service = new SpottedLocationService(activity);
		}
		else if (state.geolocation()) {
			service = new FrameLocationService(activity);
		}
	}
	
	@Override
	public void start() {
		if (state.wakelock()) {
			lock.acquire();
			powerMgrReceiver.start();
		}
		
		if (service != null) service.start();
	}

	public void releaseWakeLock() {
		// Checking isHeld first prevents releasing a lock that is not held, which would throw. So
		// this runs without error on repeat calls and when wakelock was off.
		if (lock.isHeld()) lock.release();
		powerMgrReceiver.stop();
	}
	
	@Override
	public void stop() {
		Log.i(tag, "stopping simple pro service");
		releaseWakeLock();
		powerMgrReceiver.stop();

		if (service != null) service.stop();
	}


	private boolean hasGPS() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
