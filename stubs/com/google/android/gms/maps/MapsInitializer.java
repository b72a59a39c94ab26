// Stand-in for the Google Maps client of Play services: the map here is not drawn, it only keeps what the app sets.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
	/** The stand-in map needs nothing prepared. */
	public static void initialize(Context context) {
	}
}
