// Stand-in for the Google Maps client of Play services: the region that the map's view shows around the
// camera, in Web Mercator, the world being 256 dp wide at zoom 0.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
	private final CameraPosition camera;
	private final View view;

	Projection(CameraPosition camera, View view) {
		this.camera = camera;
		this.view = view;
	}

	public VisibleRegion getVisibleRegion() {
		float density = view.getResources().getDisplayMetrics().density;
		double world = 256 * Math.pow(2, camera.zoom);
		double halfWidth = view.getWidth() / density / 2;
		double halfHeight = view.getHeight() / density / 2;
		double x = (camera.target.longitude + 180) / 360 * world;
		double sin = Math.sin(Math.toRadians(camera.target.latitude));
		double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
		return new VisibleRegion(point(x - halfWidth, y - halfHeight, world), point(x + halfWidth, y + halfHeight, world));
	}

	private static LatLng point(double x, double y, double world) {
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
		// Longitude may pass ±180 here; the real region wraps it.
		return new LatLng(latitude, x / world * 360 - 180);
	}
}
