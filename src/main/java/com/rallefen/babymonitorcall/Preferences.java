package com.rallefen.babymonitorcall;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings: the number to call and the sound threshold.
 */
public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
