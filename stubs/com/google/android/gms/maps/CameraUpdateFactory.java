// Stand-in for the Google Maps client of Play services.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Zoom never clamps here, unlike the Maps client's zoom limits.
 */
public final class CameraUpdateFactory {
	public static CameraUpdate zoomIn() {
		return new CameraUpdate(p -> new CameraPosition(p.target, p.zoom + 1));
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(p -> new CameraPosition(p.target, p.zoom - 1));
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(p -> new CameraPosition(target, zoom));
	}
}
