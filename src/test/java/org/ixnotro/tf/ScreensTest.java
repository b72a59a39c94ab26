/*
 * Robolectric tests of the screens the main screen leads to. They cover the rate and upgrade
 * prompts and their buttons, the pro and free settings screens writing what State reads, and the
 * dialogs or toasts shown when Play services or Maps are missing or the map is null. click builds
 * a screen from an intent, presses one button and requires the screen to finish. press clicks a
 * button of the latest alert dialog and then idles.
 */
package org.ixnotro.tf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that the main screen opens: prompts, settings, and the checkers' dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Device.app());

	private static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static <T extends Activity> T click(Class<T> screen, Intent intent, int button) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void ratePromptOpensAfterEnoughLaunchesAndDaysAndAnswersYesLaterNo() {
		// Six stored launches plus this one make seven, and a first launch at time 1 is long past,
		// so the launch starts RateActivity.
		prefs.edit().putLong("launch_count", 6).putLong("date_first_launch", 1).commit();
		Intent intent = started(Device.launch(false).get());
		assertEquals(RateActivity.class.getName(), intent.getComponent().getClassName());
		// Yes opens the free store page and sets dont_show_again.
		assertEquals("market://details?id=org.ixnotro.tf", started(click(RateActivity.class, intent, R.id.yes)).getDataString());
		assertTrue(prefs.getBoolean("dont_show_again", false));
		// Preferences are cleared so each answer's effect is seen alone: later resets the count to
		// 0, and no sets dont_show_again.
		prefs.edit().clear().commit();
		click(RateActivity.class, intent, R.id.later);
		assertEquals(0, prefs.getLong("launch_count", -1));
		click(RateActivity.class, intent, R.id.no);
		assertTrue(prefs.getBoolean("dont_show_again", false));
	}

	@Test
	public void upgradePromptOpensAfter70LaunchesAndYesOpensThePro() {
		// 69 stored launches plus this one reach 70, which starts UpgradeActivity, and of its
		// buttons only yes starts anything.
		prefs.edit().putLong("total_launch_count", 69).commit();
		Intent intent = started(Device.launch(false).get());
		assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("market://details?id=org.ixnotro.tfpro", started(click(UpgradeActivity.class, intent, R.id.yes)).getDataString());
		assertNull(started(click(UpgradeActivity.class, intent, R.id.later)));
		assertNull(started(click(UpgradeActivity.class, intent, R.id.no)));
	}

	@Test
	public void smartSettingsShowAndSaveWakelockWidgetsAndOneProfile() {
		SmartSettingsActivity activity = Robolectric.setupActivity(SmartSettingsActivity.class);
		State state = new State(activity);
		RadioButton spot = activity.findViewById(R.id.location_spot);
		// Spot is checked by default. Clicking wakelock and widgetsVisible turns both off, and
		// frame stores profile 1 and unchecks spot.
		assertTrue(spot.isChecked());
		activity.findViewById(R.id.wakelock).performClick();
		activity.findViewById(R.id.widgetsVisible).performClick();
		activity.findViewById(R.id.location_frame).performClick();
		assertFalse(state.wakelock());
		assertFalse(state.zoomWidgetsVisible());
		assertEquals(1, state.profile());
		assertTrue(((RadioButton) activity.findViewById(R.id.location_frame)).isChecked());
		assertFalse(spot.isChecked());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void freeSettingsSwitchZoomWidgetsAndWebcamsUnderTheKeysStateReads() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		State state = new State(activity);
		assertTrue(((CheckBoxPreference) activity.findPreference("webcams")).isChecked());
		// Rows 0 and 1 are the zoom widgets and webcams checkboxes, both on at first, and a click
		// on each turns it off.
		activity.getListView().performItemClick(null, 0, 0);
		activity.getListView().performItemClick(null, 1, 0);
		assertFalse(state.zoomWidgetsVisible());
		assertFalse(state.webcamsVisible());
	}

	private static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		Device.idle();
	}

	@Test
	public void missingPlayServicesOfferTheStoreAndCloseTheApp() {
		// With the store installed but no Play services, OK opens the Maps store page and finishes
		// the activity.
		Device.install("com.android.vending", Device.MAPS);
		TrafficActivity activity = Device.start().get();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals("market://details?id=com.google.android.apps.maps", started(activity).getDataString());
	}

	@Test
	public void playServicesThatCantBeInstalledCloseTheAppWithAToast() {
		// With neither the store nor Play services installed, a toast is shown and the activity
		// finishes.
		Device.install(Device.MAPS);
		TrafficActivity activity = Device.start().get();
		assertTrue(ShadowToast.showedToast("Installation de Gogole Play Services non possible sur ce terminal..."));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void missingMapsOfferInstallOrQuit() {
		// Without Maps one dialog is shown, and its negative button finishes the activity without
		// starting anything.
		Device.install(Device.PLAY_SERVICES);
		TrafficActivity activity = Device.start().get();
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertNull(started(activity));
	}

	@Test
	public void aNullMapShowsADialogThatClosesTheApp() {
		TrafficActivity activity = Device.launch(false).get();
		// A non-null map shows no dialog, while null shows one whose OK finishes the activity.
		new MapNotNullChecker(activity).execute(activity.map());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		new MapNotNullChecker(activity).execute(null);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
