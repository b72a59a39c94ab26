// Stand-in for the Google Maps client of Play services: keeps the map type, traffic layer, camera and
// markers that the app sets, so that they can be read back.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private int mapType = MAP_TYPE_NORMAL;
	private boolean traffic;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private OnCameraChangeListener cameraListener;
	private OnMarkerClickListener markerListener;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	GoogleMap(View view) {
		this.view = view;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public void setTrafficEnabled(boolean enabled) {
		traffic = enabled;
	}

	public boolean isTrafficEnabled() {
		return traffic;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		// Zoom stays unclamped; the real map holds it within its zoom limits.
		camera = update.applyTo(camera);
		if (cameraListener != null)
			cameraListener.onCameraChange(camera);
	}

	/** Applied at once: the stand-in has no animation. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Called by Marker.remove(). */
	public void remove(Marker marker) {
		markers.remove(marker);
	}

	public void clear() {
		markers.clear();
	}

	public Projection getProjection() {
		return new Projection(camera, view);
	}

	/** The markers on the map now: the simulated device has no screen to look at. */
	public List<Marker> markers() {
		return new ArrayList<Marker>(markers);
	}

	/** What a tap on the marker does: the click listener gets it. */
	public boolean click(Marker marker) {
		return markerListener != null && markerListener.onMarkerClick(marker);
	}
}
