/*
 * Marks the device's position as a spot. doStart draws the last known GPS fix at once, then each
 * new fix updates the spot in the state and redraws the marker. Moving the map is left to the
 * activity's mayRecenter. Updates come at most every 5 seconds and 50 meters, a much finer
 * distance than the 500 m used by FrameLocationService.
 */
package org.ixnotro.tf.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import org.ixnotro.tf.TrafficActivity;

@SuppressLint("MissingPermission")
public class SpottedLocationService extends BaseService {

	private static final String tag = "location";

	private TrafficActivity activity;

	private LocationManager locationManager;
	private LocationListener listener;

	public SpottedLocationService(TrafficActivity activity) {
		this.activity = activity;
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		listener = new MarkerUpdate();
	}

	
	protected void doStart() {
		// Paint the initial spotted point from the last known location, then listen for updates.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		// getLastKnownLocation returns null when no GPS fix is cached, and that null is passed to
		// spot unchanged.
		this.activity.state().spot(location);
		this.activity.marker();

		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 50, listener);
	}

	@Override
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
			activity.state().spot(location);
			activity.marker();
			// Unlike FrameLocationService, this listener does not set the state's center, so
			// whether the map moves is decided by mayRecenter.
			activity.mayRecenter();
		}
	}
}
