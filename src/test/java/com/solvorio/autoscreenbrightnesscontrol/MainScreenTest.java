package com.solvorio.autoscreenbrightnesscontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** J1: launching MainActivity, as the launcher does, shows the stored defaults. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int progress(Activity activity, int id) {
        return ((SeekBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void launchShowsDefaultsAsksForGrantsAndPostsNotification() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertEquals(4499, progress(activity, R.id.seekBar1));
        assertEquals(255, progress(activity, R.id.seekBar2));
        assertEquals(199, progress(activity, R.id.seekBar3));
        assertEquals(128, progress(activity, R.id.seekBar4));
        assertEquals(0, progress(activity, R.id.seekBar5));
        assertEquals(10, progress(activity, R.id.seekBar6));
        assertEquals(3, progress(activity, R.id.seekBar7));
        assertEquals("5000", text(activity, R.id.textView9));
        assertEquals("255", text(activity, R.id.textView12));
        assertEquals("300", text(activity, R.id.textView16));
        assertEquals("128", text(activity, R.id.textView19));
        assertEquals("0", text(activity, R.id.textView23));
        assertEquals("10", text(activity, R.id.textView26));
        assertEquals("2 sec", text(activity, R.id.textView29));
        assertEquals("en", activity.getSharedPreferences("CurrentSetting", 0).getString("LocaleLanguage", null));

        ShadowApplication app = shadowOf(activity.getApplication());
        // The most recent start comes first.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app.getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, app.getNextStartedActivity().getAction());

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals("Auto Screen Brightness : Stop using",
                shadowOf(manager).getNotification(1).extras.getString("android.title"));
    }
}
