/*
 * Guards against a map that failed to load. execute does nothing for a non-null GoogleMap;
 * otherwise it logs an error and shows a one-button dialog whose listener finishes the activity.
 */
package org.ixnotro.tf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;

public class MapNotNullChecker
{
	private static final String tag = "activity";
	private Activity activity;
	
	public MapNotNullChecker(Activity activity)
	{
		this.activity = activity;
	}

	public void execute(GoogleMap map)
	{
		if (map != null) return;
		Log.e(tag, "map is null");
		new AlertDialog.Builder(activity)
			.setTitle("Aie, Problème avec votre installation de Google Maps!")
			.setMessage("Et Trafic Futé utilise Google Maps... Un problème de connexion? A réessayer plus tard.")
			.setPositiveButton("Ok", finish)
			.show();
	}
	
    /**
     * Field initialisers run before the constructor body, so this listener is set even though it
     * is declared after execute.
     */
    private DialogInterface.OnClickListener finish = new DialogInterface.OnClickListener()
    {
		@Override
        public void onClick(DialogInterface dialog, int which)
        {
			MapNotNullChecker.this.activity.finish();
        }
    };
}
