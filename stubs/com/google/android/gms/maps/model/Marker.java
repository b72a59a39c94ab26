// Stand-in for the Google Maps client of Play services: a marker on a GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * The stub stores the snippet but, unlike the Maps client's Marker, has no getSnippet().
 */
public final class Marker {
	private final GoogleMap map;
	private final BitmapDescriptor icon;
	private final String snippet;
	private LatLng position;
	private Object tag;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.icon = options.icon;
		this.snippet = options.snippet;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void remove() {
		map.remove(this);
	}
}
