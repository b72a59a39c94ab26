/*
 * A serializable latitude and longitude pair that can be built from a "lat,lng" string and turned
 * into a Google Maps LatLng through point().
 */
package org.ixnotro.tf.model;

import java.io.Serializable;

public class LatLng implements Serializable {
	private static final long serialVersionUID = 1L;
	public double latitude;
	public double longitude;

	public int color;
	
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}


	public com.google.android.gms.maps.model.LatLng point() {
		return new com.google.android.gms.maps.model.LatLng(latitude, longitude);
	}

	// format : "lat,lng"
	public LatLng(String coords) {
		// Takes the parts before and after the first comma, so "47.2,-1.5" gives latitude 47.2 and
		// longitude -1.5. A string with no comma throws ArrayIndexOutOfBoundsException.
		this (Double.valueOf(coords.split(",")[0]), Double.valueOf(coords.split(",")[1]));
	}
	
	public String toString() {
		return  "lat : " + latitude + ", lng : " + longitude;
	}
}
