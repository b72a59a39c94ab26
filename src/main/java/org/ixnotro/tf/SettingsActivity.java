package org.ixnotro.tf;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The free flavour's settings: zoom widgets and webcams, saved in the default shared preferences
 * under the keys that State reads.
 */
public class SettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
