/*
 * Describes one network: a display name, a map center and a zoom level. A code and a url are set
 * only by the six-argument constructor; otherwise they stay 0 and null.
 */
package org.ixnotro.tf.model;

public class Network {
	public String name;
	public boolean done = false;
	public String url = null;
	public int zoom;
	public com.google.android.gms.maps.model.LatLng center;
	public int code;

	public Network(String name, int level, double lat, double lon) {
		this.name = name;
		// The zoom stored is one below the level given, so level 13 gives zoom 12.
		this.zoom = level - 1;
		this.center = new com.google.android.gms.maps.model.LatLng(lat, lon);
	}

	public Network(String name, int code, int level, double lat, double lon, String url) {
		this(name, level, lat, lon);
		this.code = code;
		set(url);
	}

	public Network done() {
		done = true;
		return this;
	}

	private Network set(String url) {
		this.url = url;
		return this;
	}
	
	public String toString() {
		return name;
	}
}
