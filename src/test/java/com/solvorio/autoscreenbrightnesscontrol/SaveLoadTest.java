/*
 * Tests the five settings slots reached from MainActivity's menu. openMenu launches the main
 * screen, clicks a menu item and starts SaveLoadActivity with the intent that the click recorded.
 * Picking a slot to save starts SaveInputActivity, which is built from the picker's recorded
 * intent. Slot titles live in the SaveTitle preferences as SaveTitleN and slot values in
 * SaveSettingN. Loading copies a slot into CurrentSetting and onto the main screen's bars, labels
 * and switches, which assertLoaded checks.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Saving and loading the five named settings slots, from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
    /**
     * In creation order: the main screen first, then the activities started from it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MainActivity main;

    @After
    public void tearDown() {
        // Latest first, so the picker and input screens end before the main screen that started
        // them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /** Launches the main screen, picks a menu item and opens the slot picker it starts. */
    private SaveLoadActivity openMenu(int item) {
        main = start(MainActivity.class, null);
        shadowOf(main).clickMenuItem(item);
        // The picker gets exactly the intent the menu item sent, so it opens in save or load mode
        // as the menu chose.
        return start(SaveLoadActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A bar's progress is its value minus the bar's offset; the seven stored keys include
     * ReactionRate, which has no offset. Each boolean default is the opposite of the expected
     * value, so a missing key fails the check.
     */
    private void assertLoaded(int[] values, boolean smooth, boolean filter) {
        SharedPreferences current = Host.prefs("CurrentSetting");
        for (int i = 0; i < Host.OFFSETS.length; i++) {
            assertEquals(Host.KEYS[i], values[i] - Host.OFFSETS[i], ((SeekBar) main.findViewById(Host.BARS[i])).getProgress());
            assertEquals(Host.KEYS[i], String.valueOf(values[i]), text(main, Host.LABELS[i]));
        }
        for (int i = 0; i < Host.KEYS.length; i++) {
            assertEquals(Host.KEYS[i], values[i], current.getInt(Host.KEYS[i], -1));
        }
        assertEquals(smooth, ((Switch) main.findViewById(R.id.switch2)).isChecked());
        assertEquals(filter, ((Switch) main.findViewById(R.id.switch3)).isChecked());
        assertEquals(smooth, current.getBoolean("ScreenBrightnessSmoothChange", !smooth));
        assertEquals(filter, current.getBoolean("FilterDarker", !filter));
        // Loading also hides the graph overlay.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.CardView7).getVisibility());
    }

    @Test
    public void saveStoresTitleAndCurrentSettingsInTheChosenSlot() {
        // Slot 3's stored title must appear on button3.
        Host.prefs("SaveTitle").edit().putString("SaveTitle3", "Evening").commit();
        SaveLoadActivity picker = openMenu(R.id.action_settings1);
        assertEquals("Save current settings", text(picker, R.id.textView51));
        assertEquals("Evening", text(picker, R.id.button3));

        picker.findViewById(R.id.button3).performClick();
        assertTrue(picker.isFinishing());
        SaveInputActivity input = start(SaveInputActivity.class, shadowOf(picker).getNextStartedActivity());

        // An empty title is refused with a toast; the input stays open and the old title is kept.
        input.findViewById(R.id.button61).performClick();
        assertEquals("Please enter a title to save.", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertEquals("Evening", Host.prefs("SaveTitle").getString("SaveTitle3", null));

        ((EditText) input.findViewById(R.id.editText1)).setText("Night");
        input.findViewById(R.id.button61).performClick();
        assertTrue(input.isFinishing());
        assertEquals("Night", Host.prefs("SaveTitle").getString("SaveTitle3", null));
        SharedPreferences slot = Host.prefs("SaveSetting3");
        // MainActivity's current defaults, with ReactionRate stored in milliseconds.
        int[] defaults = {5000, 255, 300, 128, 0, 10, 2000};
        for (int i = 0; i < Host.KEYS.length; i++) {
            assertEquals(Host.KEYS[i], defaults[i], slot.getInt(Host.KEYS[i], -1));
        }
        assertTrue(slot.getBoolean("ScreenBrightnessSmoothChange", false));
        assertFalse(slot.getBoolean("FilterDarker", true));
    }

    @Test
    public void loadStopsAutoControlAndShowsTheSlot() {
        Host.prefs("SaveTitle").edit().putString("SaveTitle2", "Office").commit();
        // ReactionRate 10 is the "Immediately" rate, so the smooth switch must end up hidden.
        int[] values = {3000, 180, 250, 90, 40, 20, 10};
        SharedPreferences.Editor slot = Host.prefs("SaveSetting2").edit();
        for (int i = 0; i < Host.KEYS.length; i++) {
            slot.putInt(Host.KEYS[i], values[i]);
        }
        slot.putBoolean("ScreenBrightnessSmoothChange", false).putBoolean("FilterDarker", true).commit();

        SaveLoadActivity picker = openMenu(R.id.action_settings2);
        assertEquals("Load saved settings", text(picker, R.id.textView51));
        assertEquals("Office", text(picker, R.id.button2));
        // Auto control is switched on and the graph opened first, so the load must be seen to turn
        // off the one and hide the other.
        main.findViewById(R.id.switch1).performClick();
        main.findViewById(R.id.button11).performClick();

        picker.findViewById(R.id.button2).performClick();
        assertTrue(picker.isFinishing());
        assertLoaded(values, false, true);
        assertEquals("Immediately", text(main, R.id.textView29));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.switch2).getVisibility());
        assertFalse(((Switch) main.findViewById(R.id.switch1)).isChecked());
        assertFalse(Host.prefs("CurrentSetting").getBoolean("UsingAutoCurrentState", true));
        // Turning auto control off puts the system back in automatic brightness mode.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Host.brightnessMode());
    }

    @Test
    public void slotNeverSavedLoadsItsOwnDefaults() {
        SaveLoadActivity picker = openMenu(R.id.action_settings2);
        // Flips smoothing off and the filter on first, so loading must set both switches back from
        // the slot.
        main.findViewById(R.id.switch2).performClick();
        main.findViewById(R.id.switch3).performClick();
        // button5's slot was never written in this test; its brightness defaults, 100 and 50,
        // differ from the current settings' 255 and 128.
        picker.findViewById(R.id.button5).performClick();
        assertLoaded(new int[] {5000, 100, 300, 50, 0, 10, 2000}, false, false);
        assertEquals("2 sec", text(main, R.id.textView29));
    }
}
