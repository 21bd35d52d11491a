/*
 * Robolectric tests checking that launching the app lights the torch, hides the action bar and
 * applies a non-default font on the top text, that recreation releases the camera the old instance
 * held, that each button tap toggles the torch, and that SettingsActivity runs Home's setup before
 * replacing the content. The helpers read Home's private camera field by reflection and check the
 * camera's shadow state together with the drawable behind the button. Each test builds its own
 * activity, so no state carries between tests.
 */
package com.lorverex.holoflashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	// Launches what the manifest's MAIN/LAUNCHER entry names.
	private Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorverex.holoflashlight");
		// asSubclass fails the test with ClassCastException if the launcher entry is not an
		// Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() drives the activity through create, start, resume and visible, so any torch code
		// in those steps has run before it is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Camera camera(Activity activity) {
		// Holds null while the torch is off, as the tap test shows.
		return ReflectionHelpers.getField(activity, "camera");
	}

	// The torch is lit: camera held, previewing, flash mode torch, button shows lighton.
	private static void assertOn(Activity activity) {
		ShadowCamera shadow = shadowOf(camera(activity));
		assertTrue(shadow.isPreviewing());
		assertFalse(shadow.isReleased());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH,
				camera(activity).getParameters().getFlashMode());
		assertEquals(R.drawable.lighton, shown(activity));
	}

	private static int shown(Activity activity) {
		// The cast means SettingsActivity must be a Home for assertOn(settings) to pass;
		// getCreatedFromResId gives the drawable resource the background was loaded from.
		return shadowOf(((Home) activity).btntoggle.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launchTurnsTorchOn() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof Home);
		assertFalse(home.getActionBar().isShowing());
		Typeface font = ((TextView) home.findViewById(R.id.txttop)).getTypeface();
		assertNotNull(font);
		assertNotEquals(Typeface.DEFAULT, font);
		assertOn(home);
	}

	// Rotation recreates Home: the old screen must let go of the camera it held.
	@Test
	public void recreatingReleasesHeldCamera() {
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		// Captured before recreate, because recreate swaps in a new instance with its own field.
		Camera held = camera(controller.get());
		controller.recreate();
		assertTrue(shadowOf(held).isReleased());
		assertOn(controller.get());
	}

	@Test
	public void eachTapTogglesTorch() throws Exception {
		Activity home = launch();
		View button = home.findViewById(R.id.button);
		Camera held = camera(home);
		button.performClick();
		assertFalse(shadowOf(held).isPreviewing());
		assertTrue(shadowOf(held).isReleased());
		assertNull(camera(home));
		assertEquals(R.drawable.lightoff, shown(home));
		button.performClick();
		// Shows the second tap opens a fresh camera instead of reusing the released one.
		assertNotSame(held, camera(home));
		assertOn(home);
	}

	@Test
	public void settingsRunsHomeSetupThenShowsSettings() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent)
				.setup().get();
		assertOn(settings);
		// activity_settings is an empty root: Home's views are gone.
		ViewGroup content = settings.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
	}
}
