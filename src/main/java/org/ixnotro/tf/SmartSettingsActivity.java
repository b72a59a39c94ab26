/*
 * Settings screen that mirrors State preferences into checkboxes and radio buttons. The public
 * methods taking a View have the signature Android uses for layout onClick handlers. Each one
 * writes a single preference through State. populate reads the values back on every resume and
 * after a profile change, so the controls show what is stored.
 */
package org.ixnotro.tf;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

public class SmartSettingsActivity extends Activity
{
	private State state;
	/**
	 * Radio ids in profile order: index 0 is no location, 1 is frame and 2 is spot, matching the
	 * numbers onProfileClicked stores.
	 */
	private static final int[] profiles = 
  {
		R.id.no_location,
		R.id.location_frame,
		R.id.location_spot,
	};
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        setContentView(R.layout.settings);
		this.state = new State(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
    
    @Override
	protected void onResume()
	{
		super.onResume();
		this.populate();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// The action-bar home arrow is handled like the back key.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
    public void onWakelockClicked(View view)
    {
    	CheckBox checkbox = (CheckBox)view;
    	state.wakelock(checkbox.isChecked());
    }
    
    public void onWidgetsVisibleClicked(View view)
    {
    	CheckBox checkbox = (CheckBox)view;
    	state.zoomWidgetsVisible(checkbox.isChecked());
    }

    public void onProfileClicked(View view)
    {
    	int id = view.getId();
    	// Any other id, including no_location, stores profile 0.
    	int profile = 0;
	    if (id == R.id.location_spot)
	    	profile = 2;
	    else if (id == R.id.location_frame)
	    	profile = 1;
    	state.profile(profile);
    	// Repopulating unchecks the other radios; for example, clicking location_frame stores 1
    	// and checks only index 1.
    	populate();
    }
    
 	private void populate()
 	{
 		populate(R.id.wakelock,	state.wakelock());
 		populate(R.id.widgetsVisible,	state.zoomWidgetsVisible());
 		int profile = state.profile();
 		// A stored profile outside 0 to 2 leaves every radio unchecked.
 		for (int i = 0; i < profiles.length; i++)
 	 		((RadioButton) findViewById(profiles[i])).setChecked(i == profile);
 	}

	private void populate(int id, boolean b)	{
		CheckBox view = findViewById(id);
		if (view == null) return;
		view.setChecked(b);
	}
    
    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
