// Stand-in for the Google Maps client of Play services.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	LatLng position;
	BitmapDescriptor icon;
	String snippet;

	public MarkerOptions position(LatLng position) {
		// Null is accepted; the real one throws.
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** Where the image sits on the position: the stand-in draws nothing. */
	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public MarkerOptions infoWindowAnchor(float u, float v) {
		return this;
	}

	public MarkerOptions flat(boolean flat) {
		return this;
	}
}
