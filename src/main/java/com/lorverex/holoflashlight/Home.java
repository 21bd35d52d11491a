/*
 * Runs a one-screen flashlight. It opens the device camera on launch, starts a preview on a dummy
 * texture and switches the flash to torch mode, and a single button toggles it. The camera field
 * and the ison flag are shared state: turnon opens and stores the camera, and turnoff releases it
 * and clears the field.
 */
package com.lorverex.holoflashlight;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

public class Home extends Activity {

	Button btntoggle;
	TextView txttop;
	boolean ison;
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getActionBar().hide();
		
		ison = true;
		btntoggle = findViewById(R.id.button);
		txttop = findViewById(R.id.txttop);
		
		txttop.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/robotothin.ttf"));
		
		try {
			turnon();
		} catch (IOException exp) {
			exp.printStackTrace();
		}

		btntoggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The button's click picks its action from ison: false reopens the camera and
					// lights the torch, true releases the camera.
					if (!ison) {
						turnon();
					} else if (ison) {
						turnoff();
					}
				} catch (IOException exp) {
					exp.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Let go of a held camera so a recreated screen can open it again.
		try {
			// Checking for null keeps turnoff from throwing when the light was already switched
			// off before the screen closes.
			if (camera != null)
				turnoff();
		} catch (IOException exp) {
			exp.printStackTrace();
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private void turnon() throws IOException {
		camera = Camera.open();
		// A dummy preview surface keeps the torch lit on devices that need an active preview
		camera.setPreviewTexture(new SurfaceTexture(0));
		camera.startPreview();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

		camera.setParameters(parameters);
		btntoggle.setBackground(getResources().getDrawable(R.drawable.lighton));
		ison = true;
	}

	private void turnoff() throws IOException {

		// NullPointerException is unchecked, so the IOException handlers around each call do not
		// catch it.
		if (camera == null)
			throw new NullPointerException("Camera doesn't exist to turn off.");

		camera.stopPreview();
		camera.release();
		ison = false;
		btntoggle.setBackground(getResources().getDrawable(R.drawable.lightoff));
		// Clearing the field last lets onDestroy's null check tell that no camera is still held.
		camera = null;
	}

	}
