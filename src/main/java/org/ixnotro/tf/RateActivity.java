/*
 * Prompts the user to rate the app, with each button wired through CommandListener to a Command.
 * Rate opens the rating intent from AppRater and then stores the DONT_SHOW flag, the same as the
 * no button. Later clears the counter and first-launch values. Every path finishes the activity.
 */
package org.ixnotro.tf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import org.ixnotro.tf.command.Command;
import org.ixnotro.tf.command.CommandListener;
import org.ixnotro.tf.util.AppRater;

public class RateActivity extends Activity
{
	private ApplicationInfo applicationInfo;
    private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try {
	        // If this lookup fails, applicationInfo stays null, which isPro treats as pro.
	        applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e) { }
				
		setContentView(R.layout.rate);
		// This listener is replaced by the bind call just below, so "yes" only runs Rate, which
		// then stores the don't-show flag.
		findViewById(R.id.yes).setOnClickListener(new CommandListener(new Reset())); 
		bind(R.id.yes,	new Rate());
		bind(R.id.later,  new Reset());
		bind(R.id.no,		new DontShowAgain());
	}

	/**
	 * Reads the is_pro boolean from the manifest meta-data. With no info or no meta-data bundle it
	 * answers true, but a bundle that lacks the key reads as false.
	 */
	public boolean isPro()
	{
		if (applicationInfo == null || applicationInfo.metaData == null)
			return true;
		return applicationInfo.metaData.getBoolean("is_pro");
	}

	private class DontShowAgain implements Command
	{
		@Override
        public void execute()
        {
	        SharedPreferences.Editor editor = prefs.edit();
	        // commit writes synchronously, so the flag is stored before the activity finishes.
	        if (editor != null)
	        	editor.putBoolean(AppRater.DONT_SHOW, true).commit();
	        RateActivity.this.finish();
        }
	}
	
	private class Reset implements Command
	{
		@Override
        public void execute()
        {
			RateActivity.this.resetCounter();
	        RateActivity.this.finish();
        }
	}
	
	private class Rate implements Command
	{
		@Override
        public void execute()
        {
        	RateActivity.this.startActivity(AppRater.rateIntent(isPro()));
        	// Delegates to DontShowAgain so that rating once also stores the flag and finishes the
        	// activity.
        	new DontShowAgain().execute();
        }
	}
	
    private void resetCounter()
    {
	    // Both values are written in one commit so they change together; a null editor leaves them
	    // untouched.
	    SharedPreferences.Editor editor = prefs.edit();
		if (editor == null) return;
		editor.putLong(AppRater.COUNTER, 0);
		editor.putLong(AppRater.FIRST_LAUNCH, 0);
		editor.commit();
    }
    	
	/**
	 * Ids missing from the layout are skipped instead of throwing, and a later bind on the same id
	 * replaces the earlier listener.
	 */
	protected void bind(int id, Command command)
	{
		View view = findViewById(id);
		if (view == null) return;
		view.setOnClickListener(new CommandListener(command));
	}

}
