/*
 * Watches battery broadcasts while it is registered. Whenever the reported level is at or below
 * the powerLow preference, it releases the activity's wake lock and vibrates for 100 ms.
 */
package org.ixnotro.tf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import org.ixnotro.tf.TrafficActivity;

public class PowerMgrReceiver extends BroadcastReceiver implements Service {
	private static final String tag = "pro";

	private TrafficActivity activity;

	private SharedPreferences sp;
	
	public PowerMgrReceiver(TrafficActivity activity) {
		this.activity = activity;
		this.sp = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	public void start() {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive also runs right after
		// registration with the current level.
		activity.registerReceiver(this, ifilter);
	}

	public void stop() {
		try {
			// unregisterReceiver throws if this receiver is not registered. Ignoring that lets
			// stop be called more than once, or before start.
			activity.unregisterReceiver(this);
		}
		catch (Exception ignore) {
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing level extra reads as 0, which counts as low for any threshold of 0 or more.
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// The preference is stored as a string with a default of "15". A value that is not a
		// number throws NumberFormatException on every broadcast.
		int POWER_LOW_LEVEL = Integer.valueOf(sp.getString("powerLow", "15"));
		
		Log.d(tag, "battery level : " + level + ", POWER_LOW : " + POWER_LOW_LEVEL);
		
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		// With the default threshold of 15, level 15 triggers the release and the vibration, while
		// level 16 does nothing.
		if (level <= POWER_LOW_LEVEL) {
			activity.releaseWakeLock();
			if (vibrator != null)
				vibrator.vibrate(100);
		}
	}
}
