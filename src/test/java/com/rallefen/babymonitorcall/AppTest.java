/*
 * Robolectric tests that drive the app through its activities, with a fake microphone that returns
 * one constant sample. hear installs that source, creates the monitor, consumes its permission
 * request and presses Start. press clicks the button and then advances the main looper by one
 * second so that the 500 ms listen callback runs. Settings are written either through the
 * Preferences screen or straight into the default shared preferences, which the monitor reads.
 */
package com.rallefen.babymonitorcall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.*;
import android.webkit.WebView;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void homeMenuOpensEachScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rallefen.babymonitorcall");
		Activity menu = Robolectric.buildActivity(Mcrystalsmenu.class, launch).setup().get();
		// ids, screens and pages are parallel by index; a null page marks a screen that is not a
		// web view.
		int[] ids = { R.id.btn_main, R.id.btn_setting, R.id.btn_tips, R.id.btn_help, R.id.btn_aboutus };
		Class<? extends Activity>[] screens = new Class[] { Magiccrystals.class, Preferences.class,
				myweb.class, myweb.class, myweb.class };
		String[] pages = { null, null, "babytips.html", "help.html", "about.html" };
		for (int i = 0; i < 5; i++) {
			menu.findViewById(ids[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i], started).setup().get();
			if (pages[i] != null) {
				assertEquals("file:///android_asset/" + pages[i],
						shadowOf((WebView) screen.findViewById(R.id.myweb)).getLastLoadedUrl());
				// Opening the asset throws if the file is missing from the assets, so this also
				// checks that it exists.
				screen.getAssets().open(pages[i]).close();
			}
		}
	}

	@Test
	public void loudSoundCallsTheNumberSetInSettings() {
		Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
		((EditTextPreference) settings.findPreference("alert_phone")).setText("5551234");
		((ListPreference) settings.findPreference("sound_threshold")).setValue("1000");
		// One above the threshold of 1000, the smallest level the strict comparison accepts.
		Magiccrystals monitor = hear(1001);
		Intent call = shadowOf(monitor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5551234", call.getDataString());
		// Reads Start again because stopListening runs before the call is started.
		assertEquals("Start", text(monitor, R.id.btn_start));
	}

	@Test
	public void startNeedsANumberAndASoundAboveTheDefaultThreshold() {
		// No number is stored yet, so the press only shows the dialog and the volume view stays
		// empty.
		Magiccrystals monitor = hear(-5000);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("", text(monitor, R.id.volume));
		PreferenceManager.getDefaultSharedPreferences(monitor).edit()
				.putString("alert_phone", "5551234").commit();
		press(monitor);
		// abs(-5000) is 5000, and the null assert expects this to stay below the default
		// threshold.
		assertEquals("5000", text(monitor, R.id.volume));
		assertNull(shadowOf(monitor).getNextStartedActivity());
		press(monitor);
		assertEquals("Start", text(monitor, R.id.btn_start));
	}

	/** Opens the monitor, the microphone hearing the sample, and presses Start. */
	private Magiccrystals hear(int sample) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// Every requested slot gets the same sample, so the monitor's peak equals its
				// absolute value.
				Arrays.fill(data, offset, offset + size, (short) sample);
				return size;
			}
		});
		Magiccrystals monitor = Robolectric.buildActivity(Magiccrystals.class).setup().get();
		// The permission request is recorded as a started activity; consuming it here leaves the
		// next started activity free for the call.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
				shadowOf(monitor).getNextStartedActivity().getAction());
		press(monitor);
		return monitor;
	}

	private void press(Activity monitor) {
		monitor.findViewById(R.id.btn_start).performClick();
		// One second covers the 500 ms delay, so listen runs at least once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
