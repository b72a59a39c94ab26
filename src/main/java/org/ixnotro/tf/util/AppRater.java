package org.ixnotro.tf.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class AppRater {
	public static final String DONT_SHOW = "dont_show_again";
	public static final String COUNTER = "launch_count";
	public static final String FIRST_LAUNCH = "date_first_launch";
	private final static int LAUNCHES_UNTIL_PROMPT = 7;
	private final static int DAYS_UNTIL_PROMPT = 3;

    /**
     * Counts a launch on every call unless the user said no (RateActivity); the first launch is
     * dated, and the prompt is due once both 7 launches and 3 days since that date are reached.
     */
    public static boolean shallAskForRate(Context ctx)
    {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if ( prefs.getBoolean(DONT_SHOW, false) ) {
            return false ;
        }
        SharedPreferences.Editor editor = prefs.edit();
		// A launch counts even on the call that returns true; RateActivity's later answer sets the
		// count back to 0.
		long launch_count = prefs.getLong(COUNTER, 0) + 1;
		editor.putLong(COUNTER, launch_count);
		// A reset (RateActivity's later) sets the date back to 0, so the days count again from here
		long date_first_launch = prefs.getLong(FIRST_LAUNCH, 0);
		if (date_first_launch == 0) {
			date_first_launch = System.currentTimeMillis();
			editor.putLong(FIRST_LAUNCH, date_first_launch);
		}
		// commit writes synchronously, so the count and date are stored before the check below
		// uses them.
		editor.commit();
		// 24L keeps the product long: 3 days is 259,200,000 ms, which fits an int, but 25 days
		// would not.
		return launch_count >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= date_first_launch + DAYS_UNTIL_PROMPT * 24L * 3600 * 1000 ;
    }

    /**
     * The store page of the flavour: the review item and RateActivity's yes open it.
     */
    public static Intent rateIntent(boolean isPro)
    {
		// The package id picks the store page of the flavour that is asking.
		String uri = "market://details?id=" + (isPro ? "org.ixnotro.tfpro" : "org.ixnotro.tf");
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
