/*
 * Follows the device by GPS. Once started, each fix is stored as the center in the activity's
 * state, and then the activity recenters the map and refreshes its marker. The update interval
 * comes from the state's gps_idle value at the moment doStart runs, so a changed value applies
 * only after a stop and a new start. One listener object is built in the constructor and reused,
 * so doStop removes exactly the listener that doStart registered.
 */
package org.ixnotro.tf.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.ixnotro.tf.TrafficActivity;

public class FrameLocationService extends BaseService {

	private static final String tag = "gps";

	private TrafficActivity activity;

	private LocationManager locationManager;
	private LocationListener listener;

	public FrameLocationService(TrafficActivity activity) {
		this.activity = activity;
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		listener = new MarkerUpdate();
	}

	protected void doStart() {
		int gps_idle = this.activity.state().gps_idle();
		// gps_idle is multiplied into milliseconds, so 10 gives at most one update every 10000 ms.
		// 500 is the minimum distance in meters between updates.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gps_idle * 1000, 500, listener);
	}

	protected void doStop() {
		locationManager.removeUpdates(listener);
	}

	private class MarkerUpdate implements LocationListener {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.d(tag, "gps status changed : " + status);
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.d(tag, "gps provider enabled");
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.d(tag, "gps provider disabled");
		}

		@Override
		public void onLocationChanged(Location location) {
			Log.d(tag, "location : " + location);
			LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
			activity.state().center(point);
			activity.recenter();
			activity.marker();
		}
	}
}
