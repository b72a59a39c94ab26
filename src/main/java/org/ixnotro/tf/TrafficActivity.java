/*
 * Shows a map with traffic enabled, zoom buttons, a network drop-down in the action bar and
 * optional webcam markers; the pro build adds a position marker, full-screen mode and day/night
 * switching. onCreate builds the views and asks for the map asynchronously. onMapReady stores the
 * map and calls init() and marker(), which, like recenter(), do nothing while the map is null. A
 * shared State object holds the preferred network, camera center and zoom, night mode and the
 * spot: camera moves write to it, and recenter() and marker() read from it. onResume wires the
 * network list and starts the pro service, and onPause stops it.
 */
package org.ixnotro.tf;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.Notification.BigPictureStyle;
import android.app.Notification.BigTextStyle;
import android.app.Notification.Style;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.ixnotro.tf.command.Init;
import org.ixnotro.tf.model.Country;
import org.ixnotro.tf.model.Model;
import org.ixnotro.tf.model.Network;
import org.ixnotro.tf.service.SimpleProService;
import org.ixnotro.tf.util.AppCounter;
import org.ixnotro.tf.util.AppRater;
import org.ixnotro.tf.util.CalendarUtils;
import org.ixnotro.tf.util.MapUtils;

public class TrafficActivity extends Activity implements OnMapReadyCallback {
	
	private static final String tag = "activity" ; 
	
	/**
	 * Created anew in each onResume, and only when isPro() is true; until then it stays null.
	 */
	private SimpleProService pro ;
	private State state ;
	protected GoogleMap map ;
	private ArrayAdapter<Network> adapter ;
	private ApplicationInfo applicationInfo ;
	private Toast toast ;
	private Menu menu ;
	/**
	 * Flipped only by toggleFullScreen(); onResume reads it to show the exit button again after a
	 * pause.
	 */
	private boolean fullScreen = false ; 
	/**
	 * Request code for the market page opened from a webcam marker tap; onActivityResult matches
	 * it to open the pending webcam link.
	 */
	public static final int REQUEST_DOWNLOAD = 99 ;
	/**
	 * Link to open once the market page returns; empty means there is nothing to open.
	 */
	private String linking_uri = "" ;
	/**
	 * Position marker, added lazily by marker(). init() sets it back to null after clearing the
	 * map, so the next marker() call adds a fresh one.
	 */
	private Marker marker = null ;
	private Country country ;
		
	/**
	 * Fixed notification ids, so posting again with the same id replaces the earlier notification
	 * of that kind instead of stacking a new one.
	 */
	public static final int BLABLACAR_NOTIF_ID = 45 ;
	public static final int TF_PRO_NOTIF_ID = 46 ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		// The device configuration is read only for the OpenGL log line below.
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
	    checkAirPlaneMode() ;
	    new PlayServicesChecker(this).execute() ;
	    new GoogleMapsChecker(this).execute() ;   
	    // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means OpenGL ES
	    // 2.0; for example, ES 3.0 is 0x30000 and passes the test.
	    Log.i(tag, "supporting Open GL v2? " + (configurationInfo.reqGlEsVersion >= 0x20000 )) ;
		
	    setContentView(R.layout.main);
	    
	    // Initializing the maps library before any map exists lets the listeners and marker() use
	    // CameraUpdateFactory and BitmapDescriptorFactory as soon as the map arrives.
	    MapsInitializer.initialize(getApplicationContext()) ;
	    MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
		
		
		// A tap before onMapReady does nothing.
		findViewById(R.id.minus).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 				
				if (map != null)
					map.moveCamera(CameraUpdateFactory.zoomOut());		
			}
		});
		findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 				
				if (map != null)
					map.moveCamera(CameraUpdateFactory.zoomIn());		
			}
		});				
	     
	        
	    findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu(); 
			}
		});

		// State must exist before onResume and onMapReady, which both read it.
		state = new State(this);    	
    	new Init().execute() ;		
    	
		country = Model.model().country ;
		// An item's position in this list is the index that State stores as the preferred network
		// and that onResume selects again.
		adapter = new ArrayAdapter<Network>(this, R.layout.simple_spinner_item , country.networks()) ;
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		
		toast = new Toast(this);
		toast.setView(getLayoutInflater().inflate(R.layout.wellcome_toast, findViewById(R.id.toast)));		
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);		
		toast.setDuration(Toast.LENGTH_SHORT);
		// showToast ignores its argument and shows the inflated welcome layout.
		showToast(null) ;		
				
		// List navigation mode makes the action bar show the adapter as a drop-down in place of
		// the title, which is set to null just below.
		getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);			
		setTitle(null) ;
		
		try {
			// The metadata read here decides isPro(); if the lookup fails, applicationInfo stays
			// null and isPro() returns true.
			applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (NameNotFoundException e) {		
			Log.e(tag, "getting meta-data...", e) ;
		}
		
		// The rate check and the upgrade check are independent, so both activities can be started
		// and stack one on top of the other.
		if (AppRater.shallAskForRate(this)) {
			startActivity(new Intent(this, RateActivity.class)) ;
		}		
		
		// After enough launches, offer the pro upgrade.
		if (AppCounter.shallAskForPro(this)) {
			startActivity(new Intent(this, UpgradeActivity.class)) ;
		}
	}
	
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// init() also runs from onResume, but returns early there while map is null; this call
		// covers a map that arrives after resume, as does marker() for the spot saved meanwhile.
		map = googleMap;
		init() ;
		marker() ;
	}
	
	private void setVisibility(int id, boolean visible) {
		View v = findViewById(id) ;
		if (v == null)
			return ;
		v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.d(tag, "on Resume!");
		
		checkAirPlaneMode() ;
			
		// INVISIBLE rather than GONE hides the zoom buttons while keeping their space in the
		// layout.
		setVisibility(R.id.plus, state.zoomWidgetsVisible()) ;
		setVisibility(R.id.minus, state.zoomWidgetsVisible()) ;
				
		if (isPro() ) {
			// A new service is made on each resume; onPause stops the one made here.
			pro = new SimpleProService(this) ;

			// Restores the exit button for a full-screen state kept across a pause; the click
			// handler flips it back.
			findViewById(R.id.fullscreen).setVisibility(fullScreen ? View.VISIBLE : View.INVISIBLE) ;
			findViewById(R.id.fullscreen).setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) { toggleFullScreen(); } }) ;
		}
				
		// Installing the callbacks fires one selection, and selecting state.preferred() may fire
		// another. NetworkSpinner keeps either one from overwriting the stored choice, so the
		// saved network comes back unchanged.
		getActionBar().setListNavigationCallbacks(adapter, new NetworkSpinner());
		init() ;
		getActionBar().setSelectedNavigationItem(state.preferred());
		
		// Started only after the map view and the network list are set up.
		if (isPro())
			pro.start() ;
	}

	@Override
	protected void onPause() {
		Log.d(tag, "onPause") ;
		// The null check covers a pause that comes before any onResume has created the service.
		if (isPro() && pro != null)
			pro.stop() ;
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The pro menu carries the full-screen and day/night items. The menu is kept in a field
		// because updateNightMode() looks its items up there.
		getMenuInflater().inflate(isPro() ? R.menu.menu_pro : R.menu.menu, menu);
		this.menu = menu ;
		if (isPro())	
			updateNightMode() ;		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The checks are independent ifs, and each id matches at most one of them. The method
		// returns true for every item, so even unknown ids count as handled.
		int id = item.getItemId() ;
		if (id == R.id.review) {
			startActivity(AppRater.rateIntent(isPro())) ;
		}
		if (id == R.id.settings) {
			Intent intent = new Intent(this, isPro() ? SmartSettingsActivity.class : SettingsActivity.class) ;
			startActivity(intent) ;										
		}	
		if (id == R.id.tf_pro) {
			startActivity( new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=org.ixnotro.tfpro")) );					
		}
		if (id == R.id.webcams) {
			startActivity( new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=org.ixnotro.webcams")) );					
		}
		if (id == R.id.plane_radar) {
			startActivity( new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=xyz.coutant.planes")) );		
		}
		if (id == R.id.more_apps) {
			startActivity( new Intent(Intent.ACTION_VIEW,	Uri.parse(
					"market://search?q=pub:publisher.example")) );					
		}
		if (id == R.id.menu_fullscreen) 
			toggleFullScreen(); 
		if (id == R.id.menu_night) {
			// The night flag is stored in State first, so updateNightMode() reads the new value
			// when it redraws and swaps the menu items.
			state.night(true) ;
			updateNightMode() ;
		}
		if (id == R.id.menu_day) {
			state.night(false) ;
			updateNightMode() ;
		}
		if (id == R.id.blablacar) {
			startActivity( new Intent(Intent.ACTION_VIEW,	Uri.parse("https://app.adjust.com/bmt26i")) );					
		}
		if (id == R.id.batisseur) {
			startActivity( new Intent(Intent.ACTION_VIEW,	Uri.parse("http://www.partner.example/")) );					
		}
		if (id == R.id.dvf) {
			startActivity( new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=xyz.coutant.dvf")));					
		}
		return true;
	}
	
	private void updateNightMode() {
		View night = findViewById(R.id.night) ;
		// Invalidating the night view makes it redraw for the current State. The menu then shows
		// only the item that switches to the other mode.
		night.invalidate() ;		
		menu.findItem(R.id.menu_day).setVisible(state.night()) ;
		menu.findItem(R.id.menu_night).setVisible(!state.night()) ;
	}
	
	private void toggleFullScreen() {
		fullScreen = !fullScreen ;	    
		if (fullScreen)
	    	goFullScreen() ;
	    else
	    	goNoFullScreen();
	}
	
	private void goFullScreen() {		
        // Hides the action bar and the status bar, and shows the on-screen button that leaves full
        // screen.
        getActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = findViewById(R.id.fullscreen);
        if (view != null)
        	view.setVisibility(View.VISIBLE) ;
	}
	private void goNoFullScreen() {
        // Brings the action bar back and hides the exit button again.
        getActionBar().show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);        
        View view = findViewById(R.id.fullscreen);
        if (view != null)
        	view.setVisibility(View.INVISIBLE) ;
	}
		
	private void init() { 
		if (map == null)
			return ;
		// Every map setting and listener is applied again on each call, because init() runs from
		// both onResume and onMapReady.
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		map.setTrafficEnabled(true);
		// Each camera move is saved into State, so recenter() and the next resume return to the
		// last view the user left.
		map.setOnCameraChangeListener(new OnCameraChangeListener() {
	        public void onCameraChange(CameraPosition position) {
	            state.cameraPosition(position); 
	        }
	    });
		map.getUiSettings().setMapToolbarEnabled(false);
		map.setOnMarkerClickListener(new WebcamListener()) ;	
		new Init().execute() ;
		// refresh() animates to State's center and zoom before the markers are rebuilt below.
		refresh();
		// clear() removes every marker, including the position marker, which marker() then adds
		// again; the webcam markers are added again when enabled.
		map.clear();
		marker = null ;
		// Webcam markers are added only when State has them turned on; otherwise the map stays
		// clear after clear().
		if (state.webcamsVisible())
			new WebcamMgr(this).add(TrafficWebcamDb.webcams()) ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		Log.d("app", "onActivityResult, with code : " + requestCode) ;
		
		// REQUEST_MAPS_INSTALLED relaunches this activity from scratch and closes the current instance.
		if (requestCode == GoogleMapsChecker.REQUEST_MAPS_INSTALLED) {
			startActivity(new Intent(this, TrafficActivity.class)) ;
			finish();			
		}
										
		// The market page was opened because the webcams app was missing; on return, open the link
		// of the webcam that was tapped.
		if (requestCode == REQUEST_DOWNLOAD) {
			Log.d("app", "linking_uri : " + linking_uri) ;
			if (linking_uri.isEmpty())
				return ;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linking_uri)));
				}
			}) ;
		}					
	}
	
	/**
	 * The action bar fires one selection when the callbacks are installed, and restoring the saved
	 * choice may fire another; ready and the preferred check make sure that neither overwrites the
	 * saved preference, whose storing also resets the saved zoom and center.
	 */
	private class NetworkSpinner implements  ActionBar.OnNavigationListener {
		/**
		 * Stays false until the first callback, which comes from installing the listener, so that
		 * first selection is never stored as a choice.
		 */
		private boolean ready = false ; 
		@Override
		public boolean onNavigationItemSelected(int itemPosition, long itemId) {
			// Example: with preferred 2, installing the callbacks fires position 0, which is not
			// stored because ready is false; restoring fires 2, which is not stored because it
			// equals the preference; a user pick of 1 is stored. Every selection recenters,
			// whatever is stored.
			if (ready && itemPosition != state.preferred())
				state.preferred(itemPosition) ;
			refresh();
			ready = true ;
			return true;
		}		
	}
	
	public void refresh() {				
		recenter();  
	}
		
	private void showToast(CharSequence text) {
		toast.show();
	}
	
	public void recenter() {
		if (map == null)
			return ;
		// The camera animates to State's center and zoom, so any change to State takes effect
		// here.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(state.center(), state.zoom()));
	}
	
	/**
	 * Precondition: the map must be set, because getProjection() is called on it without a null
	 * check. It recenters only when the spot lies outside the middle half of the visible area, so
	 * small moves don't make the camera jump.
	 */
	public void mayRecenter() {
		LatLng p = state.spot() ;
		if (p == null)
			return ;		
		if (MapUtils.insideHalfRect(p, map.getProjection()))
			return ;
		Log.d(tag, "point out of half viewport, recentering. p : " + p) ;
		// Storing the spot as State's center makes later recenter() calls and resumes keep it.
		state.center(p);
		recenter() ;
	}
	
	public GoogleMap map() {
		return map ;
	}
	
	/**
	 * Does nothing unless the build is pro, the spot is enabled, the map exists and a spot is
	 * known. It adds the marker once, then only moves it, and the 0.5 anchor centers the icon on
	 * the spot.
	 */
	public void marker() {
		if (!isPro())
			return ;
		if (!state.spotted())
			return ;
		if (map == null)
			return ;
		if (state.spot() == null)
			return ;
		if (marker == null)
			marker = map.addMarker(new MarkerOptions()
		        .position(state.spot())
		        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_curr_pos))		          
		        .anchor(0.5f, 0.5f));
		marker.setPosition(state.spot());
	}
		
	public void checkAirPlaneMode() {		
		// The French message asks the user to turn off airplane mode. The dialog's only button
		// finishes the activity, so the app can't be used while airplane mode is on.
		if (isAirplaneModeOn(this)) {
			new AlertDialog.Builder(this)
				.setMessage("Pour utiliser cette application, il faut autoriser la connexion internet! " +
						"Typiquement désactiver le mode 'Avion' \n" +
						"Aller dans Accueil > menu > paramètres > Sans fil et réseau > Mode avion.")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {				
					public void onClick(DialogInterface dialog, int which) {
						finish();						
					}
				}).create().show() ;
		}		
	}
	
	private static boolean isAirplaneModeOn(Context c) {	
	    // A missing setting falls back to 0, which counts as off.
	    return (Settings.System.getInt(
	            c.getContentResolver(),
	            Settings.System.AIRPLANE_MODE_ON,
	            0
	            ) != 0
	    );
	}
	
	public boolean isPro() {
		// Missing metadata counts as pro. When metadata exists without the is_pro key, getBoolean
		// returns false.
		if (applicationInfo == null || applicationInfo.metaData == null)
			return true ;
		return applicationInfo.metaData.getBoolean("is_pro") ;
	}
	
	public void releaseWakeLock() {
		// Requires pro to be set, which happens only after onResume in a pro build.
		if (isPro())
			pro.releaseWakeLock() ;
	}
	
	public State state() {
		return state ;
	}
	
	private class WebcamListener implements OnMarkerClickListener {
		public boolean onMarkerClick(Marker marker) {	
			try {
				//Getting the information of the given package name			
				getPackageManager().getPackageInfo("org.ixnotro.webcams", 0) ;
				openApp("" + marker.getTag()) ;
			} catch (NameNotFoundException e) {
				// The link is saved before the market page opens, so onActivityResult can open it
				// when the user returns with REQUEST_DOWNLOAD.
				linking_uri = "http://webcams.example/webcam?id=" + marker.getTag() + "&zoom=" + state.zoom() ;
				startActivityForResult(	new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=org.ixnotro.webcams")), REQUEST_DOWNLOAD) ;
			} 		    		
			// Returning true consumes the tap, so the map does not run its default marker
			// behavior.
			return true; 
		}
	
		private void openApp(String id) {
			Log.d("marker", "marker id : " + id) ;
	    	// A marker whose tag gives an empty string opens nothing.
	    	if (id.isEmpty())
	    		return ;
	    	linking_uri = "http://webcams.example/webcam?id=" + id ;
	    	linking_uri += "&zoom=" + state.zoom() ;
	    	startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(linking_uri)));
		}		
	}
		
	@Deprecated
	private void mayDoBlablacarNotif() {
		Calendar cal = CalendarUtils.toGregorianCalendar(new Date().getTime()) ;
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR); 
        int year = cal.get(Calendar.YEAR) ;
        // Packs the date into one increasing number: day 40 of year Y gives Y*1000+40. Because
        // 1000 is more than any day count, the value also keeps increasing across a year change.
        int yearDay = year * 1000 + dayOfYear ;
        Log.d("notif", "year + day : " + yearDay + ", prefs dayOfNotif : " + state.dayOfNotif()) ;
        // Example: after a notification on day 40, the next one needs day 55 or later. The new day
        // is stored before notifying, so a failure in the notification does not retrigger it.
        if (yearDay >= state.dayOfNotif() + 15) {        	
        	state.dayOfNotif(yearDay);
        	doBlablacarNotif() ; 
        }
	}
	
	@Deprecated
	@SuppressLint("NewApi")
	private void doBlablacarNotif() {
		NotificationManager notifMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notifMgr == null)
			return ;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		Intent resultIntent = new Intent(Intent.ACTION_VIEW,	Uri.parse("https://app.adjust.com/nen8tz"));
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this) ;
		stackBuilder.addNextIntent(resultIntent) ;		
		// FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras with this
		// one's.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT) ;		
		
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle() ;
        style.setBigContentTitle("20€ de carburant offerts") ;
        style.bigText("pour votre premier covoiturage avec au moins un passager et via la réservation en ligne BlaBlaCar") ;
		
		builder
			.setSmallIcon(R.drawable.blablacar_24)
			.setContentTitle("20€ de carburant offerts")
			.setContentText("pour votre premier covoiturage avec au moins un passager et via la réservation en ligne BlaBlaCar")
			.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.blablacar))
			.setAutoCancel(true)
			.setStyle(style)
			.setContentIntent(resultPendingIntent) ;
		
		Notification notif = builder.build() ;
		// The priority is set on the built notification, and only on API 16 and above, where the
		// field exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			notif.priority = Notification.PRIORITY_MAX ;
		
		notifMgr.notify(BLABLACAR_NOTIF_ID, notif) ;
	
	}
	
	private void mayDoProNotif() {	
		// nextInt(20) returns 0 one time in twenty, so roughly 5% of calls post the notification.
		if (new Random().nextInt(20) != 0)
			return ;
		try {
			doProNotif() ;
		}
		catch(Exception e) {
			// Any failure while building or posting the notification is logged and swallowed, so
			// it never reaches the caller.
			Log.e("notif", "could not construct notif : ", e) ;
		}
		
	}
	
	@SuppressLint("NewApi")
	private void doProNotif() {
		NotificationManager notifMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notifMgr == null)
			return ;
		Bitmap large = BitmapFactory.decodeResource(this.getResources(), R.drawable.idf3_512_pro_rounded);		
		Bitmap pod = BitmapFactory.decodeResource(this.getResources(), R.drawable.paris_pod_35p);
		Intent resultIntent = new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=org.ixnotro.tfpro"));
		
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
		        PendingIntent.FLAG_UPDATE_CURRENT);	
		
        Style style ;
        // Half the time the expanded view shows the picture, the other half the extra text.
        if (new Random().nextInt(2) == 0) {
	        BigPictureStyle s = new Notification.BigPictureStyle() ;
	        s.bigPicture(pod) ;
        	style = s ;
        }
        else {
        	BigTextStyle s = new Notification.BigTextStyle() ;
            s.bigText("Visualisez le trafic routier en conduisant") ;
            style = s ;
        }
        		
		Notification.Builder builder = new Notification.Builder(this)
				.setContentTitle("Trafic Futé Pro")
				.setContentText("Visualisez le trafic routier en conduisant, avec les mains toujours sur le volant")
				.setSmallIcon(R.drawable.tf_3d_24)
				.setLargeIcon(large)
				.setStyle(style)	
				.setContentIntent(resultPendingIntent) ;
		
		
		Notification notif = builder
										
			    .setAutoCancel(true)
			    .setDefaults(Notification.DEFAULT_ALL)			    
			    .build();		
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			notif.priority = (new Random().nextInt(2) == 0) ? Notification.PRIORITY_MAX : Notification.PRIORITY_HIGH ;
		
		notifMgr.notify(TF_PRO_NOTIF_ID, notif) ;
		
		large.recycle() ;
		pod.recycle();
	}	
	
    private Bitmap resizeBitmapImageFn(Bitmap bmpSource, int maxResolution) { 
    	int iWidth = bmpSource.getWidth();     
    	int iHeight = bmpSource.getHeight();     
    	int newWidth = iWidth ;
    	int newHeight = iHeight ;
    	float rate = 0.0f;
    	// Scales by the longer side so that it fits within maxResolution and keeps the aspect
    	// ratio. Example: 800x400 with max 200 gives a rate of 0.25 and a 200x100 result. A source
    	// already within the limit is returned at its own size.
    	if (iWidth > iHeight) {
    		if (maxResolution < iWidth) {
    			rate = maxResolution / (float) iWidth;
    			newHeight = (int) (iHeight * rate);
    			newWidth = maxResolution;
    		}
    	} else {
    		if (maxResolution < iHeight) {
    			rate = maxResolution / (float) iHeight;
    			newWidth = (int) (iWidth * rate);
    			newHeight = maxResolution;
    		}   
    	} 
    	return Bitmap.createScaledBitmap(bmpSource, newWidth, newHeight, true);
    }
    
	
}
