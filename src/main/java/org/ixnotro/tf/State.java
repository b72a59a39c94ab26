/*
 * Wraps the default shared preferences with typed getters and setters for map and display settings
 * and offers short vibrations. Every setter commits at once through one editor created at
 * construction. Getters fall back to fixed defaults, and some defaults come from the Country read
 * from Model at construction, so Model.model() must be ready before a State is built. Only the
 * Context constructor sets the vibrator; with the SharedPreferences constructor it is null and the
 * vibrate calls do nothing.
 */
package org.ixnotro.tf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.ixnotro.tf.model.Country;
import org.ixnotro.tf.model.Model;
import org.ixnotro.tf.model.Network;

public class State
{
	private final static String ALPHA_KEY = "alpha_key";
	private static final String ZOOM = "zoom";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";
	private static final String LATITUDE_SPOT = "latitude_spot";
	private static final String LONGITUDE_SPOT = "longitude_spot";
	private static final String NETWORK = "network";

	public final static int SEEK_BAR_MAX = 10;
	
	/**
	 * One editor is shared by all setters, and each commit writes whatever puts are pending.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	private Country country;
	private Vibrator vibrator;

	public State(SharedPreferences prefs)
	{
		this.prefs = prefs;
		this.editor = prefs.edit();
		// The country is read once, so a later change in Model is not seen by this instance.
		this.country = Model.model().country;
	}

	public State(Context context)
	{
		this(PreferenceManager.getDefaultSharedPreferences(context));
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void night(boolean isChecked)
	{
		editor.putBoolean("night-mode", isChecked).commit();
	}
	
	public boolean night()
	{
		return prefs.getBoolean("night-mode", false);
	}
	
	public void preferred(int network_id)
	{
		Log.e("model", "saving preference : " + network_id);
		// The id is stored as a string, which preferred parses back into an int.
		editor.putString(NETWORK, "" + network_id);
		editor.commit();
		// Resets zoom and centre to the chosen network's values; this requires country.find to
		// return a network for the id, whereas default_zoom allows null.
		zoom(network().zoom);
		center(network().center);
	}
	
	public Network network()
  {
	  return country.find(preferred());
  }

	public int alpha()
	{
		return prefs.getInt(ALPHA_KEY, 3);
	}

	public void alpha(int alpha)
  {
	  editor.putInt(ALPHA_KEY, alpha).commit();
  }
	
  public void zoom(int zoom)
  {
	  editor.putInt(ZOOM, zoom).commit();
  }

  private int default_zoom()
  {
  	// Falls back to 13 when no network matches the preferred id.
  	return network() == null ? 13 : network().zoom;
  }

  public int zoom()
  {
	  // The default is computed even when a stored zoom exists, because the argument is evaluated
	  // first.
	  return prefs.getInt(ZOOM, default_zoom());
  }

  public void center(LatLng center)
  {
    // Doubles are narrowed to float, which keeps about seven significant digits.
    editor.putFloat(LATITUDE,  (float) center.latitude)
    						.putFloat(LONGITUDE, (float) center.longitude)
    						.commit();
  }

  public void spot(LatLng center)
  {
  	if (center == null)
  		return;
    editor.putFloat(LATITUDE_SPOT,  (float) center.latitude)
    						.putFloat(LONGITUDE_SPOT, (float) center.longitude)
    						.commit();
  }

  public void spot(Location lastLocation)
  {
    if (lastLocation == null) return;
    editor.putFloat(LATITUDE_SPOT,  (float) lastLocation.getLatitude())
    						.putFloat(LONGITUDE_SPOT, (float) lastLocation.getLongitude())
    						.commit();
  }

  public void cameraPosition(CameraPosition cameraPosition)
  {
    if (cameraPosition == null) return;
    center(cameraPosition.target);
    // A fractional zoom is truncated; for example, 13.8 is stored as 13.
    zoom((int) cameraPosition.zoom);
  }
  
  public int preferred()
  {
	  // Defaults to network 19 when nothing is stored; a non-numeric string throws
	  // NumberFormatException.
	  return Integer.valueOf(this.prefs.getString(NETWORK, "19"));
  }
  
  public LatLng center()
  {
  	double latitude = prefs.getFloat(LATITUDE, 48.855f);
  	double longitude = prefs.getFloat(LONGITUDE, 2.330f);
		return new LatLng(latitude, longitude);
  }
  
  public LatLng spot()
  {
  	double latitude = prefs.getFloat(LATITUDE_SPOT, 0.0f);
  	double longitude = prefs.getFloat(LONGITUDE_SPOT, 0.0f);
  	// 0,0 means no saved spot, so a spot at exactly 0,0 reads back as null.
  	return latitude == 0.0 && longitude == 0.0 ? null : new LatLng(latitude, longitude);
  }

	public boolean zoomWidgetsVisible()
  {
	  return prefs.getBoolean("zoomWidgets", true);
  }

	public boolean webcamsVisible()
  {
	  return prefs.getBoolean("webcams", true);
  }

	public void zoomWidgetsVisible(boolean visible)
  {
	  editor.putBoolean("zoomWidgets", visible).commit();
  }

	public boolean wakelock()
	{
		return prefs.getBoolean("wakelock", true);
  }
	
	public void wakelock(boolean checked)
	{
	  editor.putBoolean("wakelock", checked).commit();
	}

	public boolean spotted()
  {
	  // Profiles are 0 for none, 1 for geolocation and 2 for spot; with nothing stored, profile()
	  // returns 2.
	  return profile() == 2;
  }
	
	public boolean geolocation()
  {
	  return profile() == 1;
  }
	
	public int profile()
	{
		return prefs.getInt("profile", 2);
	}
	
	public int dayOfNotif()
	{
		return prefs.getInt("dayOfNotif", 0);
	}
	
  public void dayOfNotif(int day)
  {
  	editor.putInt("dayOfNotif", day).commit();
  }
  
  public void profile(int profile)
	{
		editor.putInt("profile", profile).commit();
	}

	public int gps_idle()
	{
	  // Stored as a string with a default of "60" and parsed on each call.
	  return Integer.valueOf(this.prefs.getString("gps_idle", "60"));
	}

	/**
	 * Durations are in milliseconds: 40 for long, 12 for normal and 9 for short.
	 */
	public void vibrate_long()
  {
		if (vibrator == null) return;
	  Log.d("vibrate", "vibrating long");
		vibrator.vibrate(40);
  }
	
	public void vibrate()
  {
		if (vibrator == null) return;
	  Log.d("vibrate", "vibrating");
		vibrator.vibrate(12);
  }
	
	public void vibrate_short()
  {
		if (vibrator == null) return;
	  Log.d("vibrate", "vibrating short");
		vibrator.vibrate(9);
  }

}
