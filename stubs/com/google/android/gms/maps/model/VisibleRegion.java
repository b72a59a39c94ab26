// Stand-in for the Google Maps client of Play services: the corners of the region that the map shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
	public final LatLng farLeft;
	public final LatLng nearRight;

	public VisibleRegion(LatLng farLeft, LatLng nearRight) {
		this.farLeft = farLeft;
		this.nearRight = nearRight;
	}
}
