/*
 * Robolectric tests of the free flavour's main screen, each starting the app through Device and
 * checking what TrafficActivity wires together. They cover the map's type, traffic layer and
 * camera, the network list in the action bar, the zoom buttons, the webcam markers and their taps,
 * the menu's links and the airplane-mode dialog. Tests change settings through the default shared
 * preferences or State, and a second Device.start shows what the next launch reads back.
 */
package org.ixnotro.tf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The free flavour's main screen, as TrafficActivity joins its parts. */
@RunWith(RobolectricTestRunner.class)
public class FreeTest {

	/**
	 * Compares the camera target to within 1e-4 degrees and the zoom exactly, so a fractional zoom
	 * fails.
	 */
	static void assertCamera(GoogleMap map, double latitude, double longitude, float zoom) {
		CameraPosition camera = map.getCameraPosition();
		assertEquals(latitude, camera.target.latitude, 1e-4);
		assertEquals(longitude, camera.target.longitude, 1e-4);
		assertEquals(zoom, camera.zoom, 0);
	}

	@Test
	public void startShowsTheTrafficMapOnParisWithTheNetworksAndTheWelcome() {
		TrafficActivity activity = Device.launch(false).get();
		assertFalse(activity.isPro());
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, activity.map().getMapType());
		assertTrue(activity.map().isTrafficEnabled());
		// With nothing stored, the camera is on Paris at zoom 11 and index 19 is selected among
		// the country's 30 networks.
		assertCamera(activity.map(), 48.855, 2.33, 11);
		assertEquals(30, activity.getActionBar().getNavigationItemCount());
		assertEquals(19, activity.getActionBar().getSelectedNavigationIndex());
		assertEquals(R.id.toast, ShadowToast.getLatestToast().getView().getId());
	}

	@Test
	public void choosingANetworkStoresItMovesTheCameraAndIsSelectedOnTheNextStart() {
		TrafficActivity activity = Device.launch(false).get();
		// Selecting index 3 goes through the navigation listener, which stores the choice and
		// moves to that network's center and zoom.
		activity.getActionBar().setSelectedNavigationItem(3);
		assertEquals(3, activity.state().preferred());
		assertCamera(activity.map(), 44.8375, -0.5795, 12);
		// A fresh start on the same preferences selects 3 again.
		assertEquals(3, Device.start().get().getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void zoomButtonsZoomAndAreHiddenWhenTheSettingIsOff() {
		// Clicking plus on an activity that was only created, not started or resumed, must not
		// throw.
		Robolectric.buildActivity(TrafficActivity.class).create().get().findViewById(R.id.plus).performClick();
		TrafficActivity activity = Device.launch(false).get();
		activity.findViewById(R.id.plus).performClick();
		// Each click steps the zoom by one from 11: plus gives 12, then two clicks on minus give
		// 10.
		assertCamera(activity.map(), 48.855, 2.33, 12);
		activity.findViewById(R.id.minus).performClick();
		activity.findViewById(R.id.minus).performClick();
		assertCamera(activity.map(), 48.855, 2.33, 10);
		// Turning the setting off through State takes effect at the next start, where both buttons
		// are INVISIBLE rather than GONE.
		activity.state().zoomWidgetsVisible(false);
		activity = Device.start().get();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.plus).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.minus).getVisibility());
	}

	@Test
	public void cameraMovesAreSavedAndTheNextStartRecentersThere() {
		TrafficActivity activity = Device.launch(false).get();
		activity.map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45, 5), 8.7f));
		// A zoom of 8.7 is stored as 8, so the saved zoom is truncated, not rounded, and the next
		// start recenters on 45, 5 at zoom 8.
		assertEquals(8, activity.state().zoom());
		assertCamera(Device.start().get().map(), 45, 5, 8);
	}

	@Test
	public void eachDistinctWebcamIsAMarkerUnlessTheSettingIsOff() {
		List<Marker> markers = Device.launch(false).get().map().markers();
		// Marker tags are the webcam ids, and 48 markers with 48 distinct tags means that repeated
		// rows give no extra marker.
		assertEquals(48, markers.size());
		HashSet<Object> ids = new HashSet<Object>();
		for (Marker marker : markers)
			ids.add(marker.getTag());
		assertEquals(48, ids.size());
		// The webcams key is written straight into the preferences and is only read at the next
		// start.
		PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("webcams", false).commit();
		assertEquals(0, Device.start().get().map().markers().size());
	}

	@Test
	public void tappingAWebcamOpensItInTheWebcamsAppOrItsStorePageThenTheLastLink() {
		TrafficActivity activity = Device.launch(false).get();
		ShadowActivity shadow = shadowOf(activity);
		Marker marker = activity.map().markers().get(5);
		// The link ends in zoom 11, the camera's zoom when the tap happens.
		String link = "http://webcams.example/webcam?id=" + marker.getTag() + "&zoom=11";
		assertTrue(activity.map().click(marker));
		// Without the webcams app, the tap starts its store page for a result with
		// REQUEST_DOWNLOAD, and after a cancelled result the link is still opened.
		IntentForResult store = shadow.getNextStartedActivityForResult();
		assertEquals("market://details?id=org.ixnotro.webcams", store.intent.getDataString());
		assertEquals(TrafficActivity.REQUEST_DOWNLOAD, store.requestCode);
		shadow.clearNextStartedActivities();
		shadow.receiveResult(store.intent, Activity.RESULT_CANCELED, null);
		assertEquals(link, shadow.getNextStartedActivity().getDataString());

		// Once the app is installed, the tap opens the link directly.
		Device.install("org.ixnotro.webcams");
		activity.map().click(marker);
		assertEquals(link, shadow.getNextStartedActivity().getDataString());

		// Removing it again brings back the store step, and a RESULT_OK also leads to the link.
		shadowOf(activity.getPackageManager()).removePackage("org.ixnotro.webcams");
		activity.map().click(marker);
		store = shadow.getNextStartedActivityForResult();
		shadow.clearNextStartedActivities();
		shadow.receiveResult(store.intent, Activity.RESULT_OK, null);
		assertEquals(link, shadow.getNextStartedActivity().getDataString());
	}

	@Test
	public void freeMenuOpensReviewSettingsAndStoreLinks() {
		TrafficActivity activity = Device.launch(false).get();
		ShadowActivity shadow = shadowOf(activity);
		shadow.clickMenuItem(R.id.review);
		assertEquals("market://details?id=org.ixnotro.tf", shadow.getNextStartedActivity().getDataString());
		shadow.clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// ids and links pair by index, and each item must start an ACTION_VIEW with exactly that
		// data.
		int[] ids = { R.id.tf_pro, R.id.webcams, R.id.plane_radar, R.id.more_apps, R.id.blablacar, R.id.batisseur, R.id.dvf };
		String[] links = { "market://details?id=org.ixnotro.tfpro", "market://details?id=org.ixnotro.webcams",
				"market://details?id=xyz.coutant.planes", "market://search?q=pub:publisher.example",
				"https://app.adjust.com/bmt26i", "http://www.partner.example/", "market://details?id=xyz.coutant.dvf" };
		for (int i = 0; i < ids.length; i++) {
			shadow.clickMenuItem(ids[i]);
			Intent intent = shadow.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(links[i], intent.getDataString());
		}
	}

	@Test
	public void inAirplaneModeADialogSaysTheNetworkIsNeededAndOkClosesTheApp() {
		// Airplane mode is set before launch so the check at start sees it, and OK finishes the
		// activity once the looper has run.
		Settings.System.putInt(Device.app().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		TrafficActivity activity = Device.launch(false).get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertTrue(activity.isFinishing());
	}
}
