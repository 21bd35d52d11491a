/*
 * Runs Home's full setup first, which lights the torch, then replaces the layout with the settings
 * screen.
 */
package com.lorverex.holoflashlight;

import android.os.Bundle;

public class SettingsActivity extends Home{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
	}
	
}
