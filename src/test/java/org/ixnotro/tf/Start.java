package org.ixnotro.tf;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows:
 * mvn test -Dtest=Start (free flavour) or mvn test -Dtest=Start -Dpro=true (pro flavour).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// Boolean.getBoolean gives true only when the system property pro equals "true", ignoring
		// case; leaving it unset gives the free flavour.
		TrafficActivity activity = Device.launch(Boolean.getBoolean("pro")).get();
		GoogleMap map = activity.map();
		CameraPosition camera = map.getCameraPosition();
		int selected = activity.getActionBar().getSelectedNavigationIndex();
		System.out.println("flavour: " + (activity.isPro() ? "pro" : "free"));
		System.out.println("network: " + activity.getActionBar().getNavigationItemCount() + " in the picker, "
				+ selected + " selected (" + activity.state().network() + ")");
		System.out.println("camera: " + camera.target + ", zoom " + camera.zoom);
		System.out.println("traffic: " + (map.isTrafficEnabled() ? "on" : "off"));
		// markers() returns a copy, so this counts the markers present at this moment.
		System.out.println("markers: " + map.markers().size());
	}
}
