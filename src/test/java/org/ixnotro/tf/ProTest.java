/*
 * Robolectric tests of the pro flavour's main screen. They cover the menu's review and settings
 * targets, full screen and its toggle back, and night mode stored in State. They also check the
 * wake lock held by the service and dropped on pause or low battery, and how GPS positions move
 * the map under the two location profiles. Helpers write preferences before launch, feed positions
 * through the shadow LocationManager and find the position marker by its missing tag.
 */
package org.ixnotro.tf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The pro flavour's main screen: menu, full screen, night mode, the service and location. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {

	/**
	 * Writes the location profile read at start: 1 selects frame, and without it the spot profile
	 * applies.
	 */
	static void profile(int profile) {
		PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putInt("profile", profile).commit();
	}

	static LocationManager locations() {
		return (LocationManager) Device.app().getSystemService(Context.LOCATION_SERVICE);
	}

	static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Advances the clock 10 seconds before each position and stamps the position with the new
		// elapsed time, so each one carries a later time than the one before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations()).simulateLocation(location);
		// Idling delivers the position to the listeners before the caller asserts.
		Device.idle();
	}

	/** The marker without a webcam id: the current position. */
	static Marker position(TrafficActivity activity) {
		for (Marker marker : activity.map().markers())
			if (marker.getTag() == null)
				return marker;
		return null;
	}

	@Test
	public void proMenuOpensReviewAndSmartSettings() {
		TrafficActivity activity = Device.launch(true).get();
		ShadowActivity shadow = shadowOf(activity);
		shadow.clickMenuItem(R.id.review);
		assertEquals("market://details?id=org.ixnotro.tfpro", shadow.getNextStartedActivity().getDataString());
		shadow.clickMenuItem(R.id.settings);
		assertEquals(SmartSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fullScreenHidesTheActionBarAndItsButtonTogglesBack() {
		TrafficActivity activity = Device.launch(true).get();
		shadowOf(activity).clickMenuItem(R.id.menu_fullscreen);
		assertFalse(activity.getActionBar().isShowing());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View button = activity.findViewById(R.id.fullscreen);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Device.idle();
		assertTrue(activity.getActionBar().isShowing());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(View.INVISIBLE, button.getVisibility());
	}

	@Test
	public void nightModeIsStoredAndTheMenuThenOffersDay() {
		TrafficActivity activity = Device.launch(true).get();
		// A RoboMenu filled by onCreateOptionsMenu lets the test read item visibility after each
		// click, and only one of day and night is visible at a time.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.menu_day).isVisible());
		shadowOf(activity).clickMenuItem(R.id.menu_night);
		assertTrue(activity.state().night());
		assertTrue(menu.findItem(R.id.menu_day).isVisible());
		assertFalse(menu.findItem(R.id.menu_night).isVisible());
		shadowOf(activity).clickMenuItem(R.id.menu_day);
		assertFalse(activity.state().night());
		assertTrue(menu.findItem(R.id.menu_night).isVisible());
	}

	@Test
	public void theServiceHoldsTheWakeLockUntilPauseOrLowBatteryAndAsksForGps() {
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ActivityController<TrafficActivity> controller = Device.launch(true);
		// With GPS disabled, the launch shows a toast asking the user to allow it.
		assertTrue(ShadowToast.showedToast("Vous pouvez profiter de la géolocalisation si vous autorisez l'usage du GPS. Voir Paramètres Système > Localisation"));
		WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// Pause releases the lock, and resume takes a new one, so the test looks up the latest
		// lock again.
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// Level 16 keeps the lock, while 15 drops it and vibrates for 100 ms.
		battery(16);
		assertTrue(lock.isHeld());
		battery(15);
		assertFalse(lock.isHeld());
		Vibrator vibrator = (Vibrator) Device.app().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	/**
	 * Broadcasts a battery change carrying only a level extra and lets the receivers run.
	 */
	static void battery(int level) {
		Device.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
		Device.idle();
	}

	@Test
	public void withoutTheWakelockSettingNoLockIsTaken() {
		PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("wakelock", false).commit();
		Device.launch(true);
		// A lock is still created but is not held.
		WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertFalse(lock.isHeld());
	}

	@Test
	public void frameProfileStoresEachFixAsTheCenterAndRecenters() {
		// In the frame profile each position becomes the stored center and the camera follows at
		// zoom 11, with no position marker.
		profile(1);
		TrafficActivity activity = Device.launch(true).get();
		fix(45.5, 4.5);
		FreeTest.assertCamera(activity.map(), 45.5, 4.5, 11);
		assertEquals(45.5, activity.state().center().latitude, 1e-4);
		assertNull(position(activity));
	}

	@Test
	public void spotProfileShowsThePositionAndRecentersOnlyWhenItLeavesTheMiddleHalf() {
		// The position sent before launch is what the marker shows right after start.
		fix(48.86, 2.34);
		ActivityController<TrafficActivity> controller = Device.launch(true);
		TrafficActivity activity = controller.get();
		Marker marker = position(activity);
		assertEquals(48.86, marker.getPosition().latitude, 1e-4);
		// 48.87, 2.35 stays inside the middle half of the view around Paris, so only the marker
		// moves. 49.2 leaves it, and the camera recenters there.
		fix(48.87, 2.35);
		assertEquals(48.87, position(activity).getPosition().latitude, 1e-4);
		FreeTest.assertCamera(activity.map(), 48.855, 2.33, 11);
		fix(49.2, 2.35);
		FreeTest.assertCamera(activity.map(), 49.2, 2.35, 11);
		// After pause and resume, new positions still move the marker.
		controller.pause().resume();
		Device.idle();
		fix(49.21, 2.36);
		assertEquals(49.21, position(activity).getPosition().latitude, 1e-4);
	}
}
