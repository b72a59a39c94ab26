/*
 * A model LatLng made from a latitude and a longitude.
 */
package org.ixnotro.tf.model;

public class Location extends LatLng {
	public Location(double latitude, double longitude) {
		super(latitude, longitude);
	}
}
