// Stand-in for the Google Maps client of Play services.
package com.google.android.gms.maps;

public final class UiSettings {
	private boolean mapToolbarEnabled = true;

	public void setMapToolbarEnabled(boolean enabled) {
		mapToolbarEnabled = enabled;
	}
}
