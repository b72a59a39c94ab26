/*
 * Counts calls in the default shared preferences and answers true from the seventieth call on,
 * unless the opt-out flag is stored as true.
 */
package org.ixnotro.tf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppCounter {
	public static final String DONT_SHOW = "total_dont_show_again";
	public static final String COUNTER = "total_launch_count";
	private final static int LAUNCHES_UNTIL_PROMPT = 70;

    public static boolean shallAskForPro(Context ctx)
    {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if ( prefs.getBoolean(DONT_SHOW, false) ) {
            // Returning here leaves the stored counter unchanged once the opt-out flag is set.
            return false ;
        }
        SharedPreferences.Editor editor = prefs.edit();
		// Get and increment the launch counter
		long launch_count = prefs.getLong(COUNTER, 0) + 1;
		editor.putLong(COUNTER, launch_count);
		editor.commit();
		// The count is saved before the comparison, so the seventieth call is the first one to
		// return true.
		return launch_count >= LAUNCHES_UNTIL_PROMPT ;
    }
}
