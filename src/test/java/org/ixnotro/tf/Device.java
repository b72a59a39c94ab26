/*
 * Helpers that prepare the Robolectric device before a test starts the activity. Packages go into
 * the shadow package manager, and the flavour is written into the app's own metadata. start builds
 * TrafficActivity through setup and then drains the main looper, so posted work has run before any
 * assertion. launch calls install, flavour and start in that order, so both are in place before
 * the activity is created.
 */
package org.ixnotro.tf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The simulated device's part: installed apps, the flavour, and starting the app as Android does. */
public class Device {
	public static final String PLAY_SERVICES = "com.google.android.gms";
	public static final String MAPS = "com.google.android.apps.maps";

	public static void install(String... packageNames) {
		for (String name : packageNames) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			shadowOf(app().getPackageManager()).installPackage(info);
		}
	}

	/**
	 * Overwrites is_pro in the app's own metadata, so each test can pick the flavour before start.
	 */
	public static void flavour(boolean pro) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData.putBoolean("is_pro", pro);
	}

	/** A device with Play services and Maps, the app in the given flavour, started and idle. */
	public static ActivityController<TrafficActivity> launch(boolean pro) {
		install(PLAY_SERVICES, MAPS);
		flavour(pro);
		return start();
	}

	public static ActivityController<TrafficActivity> start() {
		ActivityController<TrafficActivity> controller = Robolectric.buildActivity(TrafficActivity.class).setup();
		idle();
		return controller;
	}

	/**
	 * Runs what is queued on the main looper now, so posted dialogs, toasts and callbacks exist
	 * when the test looks.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
