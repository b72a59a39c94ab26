/*
 * Checks whether the Google Maps package is installed and, if it is not, asks the user to install
 * it or quit. execute returns quietly when the package lookup succeeds and otherwise calls show,
 * which builds a two-button dialog. Both button listeners finish the activity, and the install
 * listener also opens the store page for Maps with a request code. PlayServicesChecker calls show
 * directly, without the package test.
 */
package org.ixnotro.tf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import org.ixnotro.tf.command.Command;

@Deprecated
public class GoogleMapsChecker implements Command
{
	/**
	 * Request code passed with the store intent so a result for this launch can be told apart from
	 * others.
	 */
	public static final int REQUEST_MAPS_INSTALLED = 777;
	private static final String tag = "activity";
	private TrafficActivity activity;
	
	public GoogleMapsChecker(TrafficActivity	activity)
	{
		this.activity = activity;
	}
	
	public boolean isGoogleMapsInstalled() {
	    try {
	        // getApplicationInfo throws NameNotFoundException for a package that is not installed,
	        // so reaching the next line means Maps is present; the info itself is only logged.
	        Object info = activity.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
	        Log.i(tag, "info : " + info);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}

	@Override
	public void execute()
	{
		if (isGoogleMapsInstalled())
			return;
		this.show();
	}
	
    /**
     * Both listeners are field initialisers, so they exist before any call to show and the same
     * instances are reused on every dialog.
     */
    private DialogInterface.OnClickListener finish = new DialogInterface.OnClickListener()
    {
		@Override
        public void onClick(DialogInterface dialog, int which)
        {
			GoogleMapsChecker.this.activity.finish();
        }
    };
    
    private DialogInterface.OnClickListener install = new DialogInterface.OnClickListener()
    {
		@Override
        public void onClick(DialogInterface dialog, int which)
        {
        	// The market scheme asks the store app for the details page of the Maps package id.
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
			GoogleMapsChecker.this.activity.finish();
        	activity.startActivityForResult(intent, REQUEST_MAPS_INSTALLED);
        }
    };
	

	protected void show()
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Installation préalable de Google Maps");
		builder.setMessage("Trafic Futé utilise Google Maps. L'application Google Maps doit doit être installée, à jour et opérationnelle. Installer ou mettre à jour maintenant?");
		builder.setNegativeButton("Quitter", finish);
		builder.setPositiveButton("Installer", install);
		builder.create().show();
    }

}
