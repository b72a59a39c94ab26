/*
 * Verifies Google Play services before the app goes on. execute gets a status code from
 * GooglePlayServicesUtil and returns on SUCCESS. For a status the library marks as
 * user-recoverable, it reuses the Maps install-or-quit dialog. Any other status shows a long toast
 * and finishes the activity.
 */
package org.ixnotro.tf;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.ixnotro.tf.command.Command;

public class PlayServicesChecker implements Command
{
	public static final int REQUEST_MAPS_INSTALLED = 777;
	private static final String tag = "activity";
	private TrafficActivity activity;
	
	public PlayServicesChecker(TrafficActivity	activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void execute()
	{
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.activity);
		Log.i(tag, "isGooglePlayServicesAvailable ? " + status);
		if (status == ConnectionResult.SUCCESS)
			return;
		
		if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
			// show is called directly, so the dialog appears even when the Maps package itself is
			// installed.
			new GoogleMapsChecker(activity).show();
	    } else {
	        Toast.makeText(activity, "Installation de Gogole Play Services non possible sur ce terminal...", Toast.LENGTH_LONG).show();
	        activity.finish();
	    }		
	}

}
