/*
 * Tests MainActivity as a user and the system would drive it under Robolectric. launch() builds
 * each activity, and helpers click widgets, release seek bars at chosen progresses and read back
 * the results. Those results are the labels, the CurrentSetting preferences, MyGraphView's point
 * fields, the notification with id 1 and the system brightness mode. Service and activity starts
 * are read from the records Robolectric's ShadowApplication keeps. Screen on and off broadcasts
 * and the first-run notice popup are covered as well. tearDown destroys every activity a test
 * built that is not already destroyed.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's jobs, run as the user and the system run them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Holds every activity controller a test built, including the popup, so tearDown can end each
     * of them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The most recent launch; text, progress, release, click and graphPoints all read from it.
     */
    private MainActivity activity;

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Some tests destroy the main activity themselves, and destroying it again would fail.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controllers.add(controller);
        activity = controller.setup().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int progress(int id) {
        return ((SeekBar) activity.findViewById(id)).getProgress();
    }

    /**
     * setProgress alone does not call onStopTrackingTouch, and the activity stores and applies a
     * bar's value on release, so the listener is called directly.
     */
    private void release(int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so work the click posted has run before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences current() {
        return Host.prefs("CurrentSetting");
    }

    private static String notificationTitle() {
        // Null when nothing with id 1 is posted, such as after the activity is destroyed.
        android.app.Notification n = shadowOf(Host.context().getSystemService(NotificationManager.class)).getNotification(1);
        return n == null ? null : n.extras.getString("android.title");
    }

    /**
     * Same order as the curve arrays below: min, mid and max, each as a lux position followed by a
     * brightness position.
     */
    private int[] graphPoints() {
        MyGraphView g = activity.findViewById(R.id.myGraphView);
        return new int[] {g.min_ambient, g.min_brightness, g.mid_ambient, g.mid_brightness, g.max_ambient, g.max_brightness};
    }

    /**
     * Marks the write-settings app op as errored for this app, so it is seen as lacking that
     * grant.
     */
    private static void denyWriteSettings() {
        shadowOf(Host.context().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), Host.context().getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void launchShowsDefaultsAsksForGrantsAndPostsNotification() {
        denyWriteSettings();
        launch();

        // A label is progress plus the bar's offset, e.g. 4499 + 501 = 5000 for MaxLight and 199 +
        // 101 = 300 for MiddleLight; the rate bar's progress 3 shows "2 sec".
        int[] progresses = {4499, 255, 199, 128, 0, 10, 3};
        String[] texts = {"5000", "255", "300", "128", "0", "10", "2 sec"};
        for (int i = 0; i < Host.BARS.length; i++) {
            assertEquals(progresses[i], progress(Host.BARS[i]));
            assertEquals(texts[i], text(Host.LABELS[i]));
        }
        assertEquals("en", current().getString("LocaleLanguage", null));

        // The most recent start comes first.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Host.app().getNextStartedActivity().getAction());
        // Write settings is asked first because it was denied; overlay drawing is asked after it,
        // as no overlay grant is set in this test.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, Host.app().getNextStartedActivity().getAction());
        // The notification is posted at launch even with auto control off.
        assertEquals("Auto Screen Brightness : Stop using", notificationTitle());
    }

    @Test
    public void readoutFollowsSensorAndBrightnessAndStopsWhileScreenIsOff() {
        // Both are set before launch so the activity's first reading finds the sensor.
        Host.lightSensorAndBrightness(77);
        launch();
        Host.sendLux(123.4f);
        // 123.4 lux is shown without its decimals.
        Host.waitUntil("the readout", () -> text(R.id.textView2).equals("123") && text(R.id.textView5).equals("77"));

        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Screen off cancels the readout timer and unregisters the sensor listener.
        assertNull(MainActivity.BrightnessStateTimer);
        assertFalse(Host.sensors().hasListener(activity));

        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Host.sendLux(40f);
        Host.setBrightness(90);
        // After screen on, both the new lux and the brightness changed outside the app reach the
        // readout again.
        Host.waitUntil("the readout after screen on", () -> text(R.id.textView2).equals("40") && text(R.id.textView5).equals("90"));
    }

    @Test
    public void releasingCurveBarsStoresValuesRedrawsGraphAndRestartsService() {
        launch();
        // Auto control is turned on and the graph opened first, so each release must restart the
        // service and redraw the graph.
        click(R.id.switch1);
        click(R.id.button11);
        // Clears the starts from turning auto control on, so each getNextStartedService below
        // belongs to exactly one release.
        Host.app().clearStartedServices();

        // Each progress moves its point away from the default, e.g. 1999 + 501 = 2500 for
        // MaxLight, so the graph must change.
        int[] progresses = {1999, 200, 99, 100, 50, 30};
        for (int i = 0; i < Host.OFFSETS.length; i++) {
            int[] before = graphPoints();
            release(Host.BARS[i], progresses[i]);
            int value = progresses[i] + Host.OFFSETS[i];
            assertEquals(String.valueOf(value), text(Host.LABELS[i]));
            assertEquals(value, current().getInt(Host.KEYS[i], -1));
            assertFalse(Host.KEYS[i] + " redraws the graph", Arrays.equals(before, graphPoints()));
            assertEquals(Host.component(ScreenBrightnessChangeService.class), Host.app().getNextStartedService().getComponent());
        }
    }

    @Test
    public void responseRateBarSetsRateLabelAndSmoothSwitch() {
        launch();
        Switch smooth = activity.findViewById(R.id.switch2);
        // Progress 7 down to 0 maps to 8 s down to 10 ms; "Immediately" is the 10 ms rate.
        int[] rates = {8000, 5000, 4000, 3000, 2000, 1000, 500, 10};
        String[] texts = {"8 sec", "5 sec", "4 sec", "3 sec", "2 sec", "1 sec", "0.5 sec", "Immediately"};
        for (int i = 0; i < rates.length; i++) {
            int progress = 7 - i;
            release(R.id.seekBar7, progress);
            assertEquals(texts[i], text(R.id.textView29));
            assertEquals(rates[i], current().getInt("ReactionRate", -1));
            // From 2 sec upward (progress 3 and over), the smooth switch is shown and checked;
            // faster rates hide it, uncheck it and store false.
            assertEquals(progress >= 3 ? View.VISIBLE : View.INVISIBLE, smooth.getVisibility());
            assertEquals(progress >= 3, smooth.isChecked());
            assertEquals(progress >= 3, current().getBoolean("ScreenBrightnessSmoothChange", true));
        }
    }

    @Test
    public void smoothChangeSwitchStoresItsState() {
        launch();
        // Smoothing starts on, so the first click stores false.
        click(R.id.switch2);
        assertFalse(current().getBoolean("ScreenBrightnessSmoothChange", true));
        click(R.id.switch2);
        assertTrue(current().getBoolean("ScreenBrightnessSmoothChange", false));
    }

    @Test
    public void filterDarkerSwitchStoresItsState() {
        launch();
        // The filter starts off, so the first click stores true.
        click(R.id.switch3);
        assertTrue(current().getBoolean("FilterDarker", false));
        click(R.id.switch3);
        assertFalse(current().getBoolean("FilterDarker", true));
    }

    @Test
    public void autoControlSwitchStartsAndStopsTheService() {
        launch();
        click(R.id.switch1);
        // Taking over control switches the system to manual brightness mode.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Host.brightnessMode());
        assertEquals(Host.component(ScreenBrightnessChangeService.class), Host.app().getNextStartedService().getComponent());
        assertTrue(current().getBoolean("UsingAutoCurrentState", false));

        // Cancelling the notification first means the title read below must come from a repost
        // done when auto control is turned off.
        Host.context().getSystemService(NotificationManager.class).cancel(1);
        click(R.id.switch1);
        assertEquals(Host.component(ScreenBrightnessChangeService.class), Host.app().getNextStoppedService().getComponent());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Host.brightnessMode());
        assertFalse(current().getBoolean("UsingAutoCurrentState", true));
        assertEquals("Auto Screen Brightness : Stop using", notificationTitle());
    }

    @Test
    public void graphButtonShowsTheCurveAndATapHidesIt() {
        launch();
        // CardView7 is the overlay that holds the graph and CardView8 the box that the graph is
        // sized to.
        View overlay = activity.findViewById(R.id.CardView7);
        View box = activity.findViewById(R.id.CardView8);
        MyGraphView graph = activity.findViewById(R.id.myGraphView);

        click(R.id.button11);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(box.getWidth() > 0);
        assertEquals(box.getWidth(), graph.basicsize_x);
        assertEquals(box.getHeight(), graph.basicsize_y);
        // With the default curve, MaxLight 5000 sits at the right edge and MaxBrightness 255 at
        // pixel 0, the top.
        assertEquals(box.getWidth(), graph.max_ambient);
        assertEquals(0, graph.max_brightness);

        // Tapping the overlay hides it and clears the activity's visibility flag.
        click(R.id.CardView7);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertFalse(activity.GraphViewVisibility);
    }

    @Test
    public void graphMapsLuxAndBrightnessToPixels() {
        launch();
        MyGraphView graph = activity.findViewById(R.id.myGraphView);
        View box = activity.findViewById(R.id.CardView8);
        int width = box.getWidth();
        int height = box.getHeight();
        // The lux axis is split in thirds: 100 lux at 33% of the width, 500 lux at 66% and 5000 at
        // the full width.
        int lux100 = width * 33 / 100;
        int lux500 = width * 66 / 100;

        int[][] curves = {
            // MiniLight, MiniBrightness, MiddleLight, MiddleBrightness, MaxLight, MaxBrightness
            {0, 0, 100, 255, 500, 0},
            {100, 255, 500, 0, 5000, 255},
        };
        // Brightness 0 lies at the bottom (y = height) and 255 at the top (y = 0); lux 0 lies at x
        // = 0.
        int[][] expected = {
            {0, height, lux100, 0, lux500, height},
            {lux100, 0, lux500, height, width, 0},
        };
        for (int i = 0; i < curves.length; i++) {
            activity.MiniLight = curves[i][0];
            activity.MiniBrightness = curves[i][1];
            activity.MiddleLight = curves[i][2];
            activity.MiddleBrightness = curves[i][3];
            activity.MaxLight = curves[i][4];
            activity.MaxBrightness = curves[i][5];
            // Recomputes the graph's points from the six fields just set.
            activity.GraphViewFunction();
            assertEquals(Arrays.toString(expected[i]), Arrays.toString(graphPoints()));
        }
        // Brightness 128 sits at half the height.
        assertEquals(height / 2, graph.screen128position);
        assertEquals(lux100, graph.ambient100position);
        assertEquals(lux500, graph.ambient500position);
    }

    @Test
    public void noticePopupOpensWithBothGrantsAndCloseStopsIt() {
        // With the overlay grant, and the write grant not denied, the only activity launch starts
        // is the notice popup.
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        Intent popupIntent = Host.app().getNextStartedActivity();
        assertEquals(Host.component(PopupActivity.class), popupIntent.getComponent());

        ActivityController<PopupActivity> popupController = Robolectric.buildActivity(PopupActivity.class, popupIntent);
        controllers.add(popupController);
        PopupActivity popup = popupController.setup().get();
        // Back must not close the notice.
        popup.onBackPressed();
        assertFalse(popup.isFinishing());

        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Closing stores 12 under NoticePopupActivity, after which launch shows the notice no
        // more.
        assertEquals(12, current().getInt("NoticePopupActivity", 0));
        assertTrue(popup.isFinishing());

        launch();
        // The first launch's popup start was already consumed above, so any start here would come
        // from the second launch.
        assertNull(Host.app().getNextStartedActivity());
    }

    @Test
    public void backTwiceExitsAndDestroyHandsBrightnessBack() {
        launch();
        click(R.id.switch1);
        // The first back only shows a toast; a second one finishes.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Destroying hands control back: auto state off, the service stopped, the notification
        // removed, automatic mode and no readout timer.
        controllers.get(0).pause().stop().destroy();
        assertFalse(current().getBoolean("UsingAutoCurrentState", true));
        assertEquals(Host.component(ScreenBrightnessChangeService.class), Host.app().getNextStoppedService().getComponent());
        assertNull(notificationTitle());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Host.brightnessMode());
        assertNull(MainActivity.BrightnessStateTimer);

        // The screen receiver went with the activity: screen on starts no timer.
        Host.context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MainActivity.BrightnessStateTimer);
    }

    @Test
    public void withoutTheWriteGrantAutoControlStaysOffAndExitLeavesTheModeAlone() {
        denyWriteSettings();
        launch();
        Host.app().clearStartedServices();
        click(R.id.switch1);
        // Without the write grant the switch does not stay on, and neither a service start nor the
        // auto state is recorded.
        assertFalse(((Switch) activity.findViewById(R.id.switch1)).isChecked());
        assertNull(Host.app().getNextStartedService());
        assertFalse(current().getBoolean("UsingAutoCurrentState", false));

        controllers.get(0).pause().stop().destroy();
        // -1 is Host's value when no mode is stored: exiting without the grant writes no mode.
        assertEquals(-1, Host.brightnessMode());
    }
}
