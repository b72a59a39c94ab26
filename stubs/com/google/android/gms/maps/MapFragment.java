// Stand-in for the Google Maps client of Play services: a plain view in place of the rendered map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(0xFFEDE8DC);
		map = new GoogleMap(view);
		return view;
	}

	/** Hands the map over on the main thread once this call has returned, as a device does. */
	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Null before onCreateView; the real fragment waits.
				callback.onMapReady(map);
			}
		});
	}
}
