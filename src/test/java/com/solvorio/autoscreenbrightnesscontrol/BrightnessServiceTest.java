/*
 * Tests the brightness service and the dimming filter under Robolectric in two ways.
 * startAutoControl seeds a light sensor and preferences, launches MainActivity, clicks its auto
 * switch and runs ScreenBrightnessChangeService with the intent that click recorded. curve()
 * instead builds a bare service, sets its six curve points and builds its tables directly. Light
 * levels go in through Host.sendLux and results are read from the system brightness setting.
 * Host.waitUntil idles the main looper and polls, because the service's updates do not land in the
 * same call. tearDown destroys the services still listed, then the activity.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/** Auto brightness and the dimming filter, run by the services with the intents the app sends. */
@RunWith(RobolectricTestRunner.class)
public class BrightnessServiceTest {
    /**
     * Null in tests that use only curve() or build a filter service by hand, which is why tearDown
     * checks it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Holds each controller built by startAutoControl. A test that destroys one removes it first,
     * so tearDown never destroys it a second time.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void tearDown() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /**
     * getAllStartedServices keeps every recorded start without consuming it, unlike
     * getNextStartedService, so the whole history of filter updates can be counted.
     */
    private static List<Intent> filterStarts() {
        List<Intent> starts = new ArrayList<>();
        for (Intent intent : Host.app().getAllStartedServices()) {
            if (Host.component(FilterDarkerService.class).equals(intent.getComponent())) {
                starts.add(intent);
            }
        }
        return starts;
    }

    /** Switches auto control on in MainActivity and runs the service with the intent it sent. */
    private ScreenBrightnessChangeService startAutoControl(int brightness, boolean smooth, boolean filter) {
        // Must run before MainActivity is built, so the sensor and the starting brightness exist
        // when the app first reads them.
        Host.lightSensorAndBrightness(brightness);
        // commit() writes synchronously, so the flags are stored before the activity and then the
        // service read them.
        Host.prefs("CurrentSetting").edit().putBoolean("ScreenBrightnessSmoothChange", smooth)
                .putBoolean("FilterDarker", filter).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicking switch1 makes MainActivity start the service; the next line takes the intent it
        // recorded.
        main.get().findViewById(R.id.switch1).performClick();
        Intent intent = Host.app().getNextStartedService();
        ServiceController<ScreenBrightnessChangeService> service =
                Robolectric.buildService(ScreenBrightnessChangeService.class, intent);
        services.add(service);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, handing the service
        // the activity's intent.
        return service.create().startCommand(0, 1).get();
    }

    /** A service with the given curve and its tables built, as onStartCommand builds them. */
    private static ScreenBrightnessChangeService curve(int... points) {
        // Only built, never created or started, so no sensor listener or timer exists; the fields
        // are set by hand.
        ScreenBrightnessChangeService service = Robolectric.buildService(ScreenBrightnessChangeService.class).get();
        service.MiniLight = points[0];
        service.MiniBrightness = points[1];
        service.MiddleLight = points[2];
        service.MiddleBrightness = points[3];
        service.MaxLight = points[4];
        service.MaxBrightness = points[5];
        // Smoothing off makes ScreenBrightnessChange write the target at once, so brightnessAt can
        // read it straight after the call.
        service.ScreenBrightnessSmoothChange = false;
        service.BrightnessFilterArrayCreate();
        service.ScreenBrightnessArrayCalculation();
        return service;
    }

    /**
     * Feeds one lux value, runs a single synchronous update and returns the brightness it wrote to
     * the system setting.
     */
    private static int brightnessAt(ScreenBrightnessChangeService service, int lux) {
        service.AmbientLightService = lux;
        service.ScreenBrightnessChange();
        return Host.brightness();
    }

    @Test
    public void serviceWritesBrightnessFromTheCurveAndStopsOnDestroy() {
        // Starting brightness 10, with smoothing and the filter both off.
        ScreenBrightnessChangeService service = startAutoControl(10, false, false);
        assertEquals("Auto Screen Brightness : In using",
                shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));

        // With the default curve, 100 lux maps to 49, as
        // brightnessTableClimbsThroughTheThreePointsAndPinsBothEnds also shows through curve().
        Host.sendLux(100f);
        Host.waitUntil("brightness 49 at 100 lux", () -> Host.brightness() == 49);
        Host.sendLux(6000f);
        // 6000 lux is above MaxLight 5000, so the top of the curve, 255, is written.
        Host.waitUntil("brightness 255 above MaxLight", () -> Host.brightness() == 255);

        // Destroying the service must clear its static timer and unregister its sensor listener.
        services.remove(0).destroy();
        assertNull(ScreenBrightnessChangeService.ServiceMainTimer);
        assertFalse(Host.sensors().hasListener(service));
    }

    @Test
    public void smoothChangeMovesInStepsOfTwo() {
        startAutoControl(10, true, false);
        Host.sendLux(100f);
        Host.waitUntil("the fade to reach 49", () -> Host.brightness() >= 49);
        // Stepping by two from 10 passes 48 and lands on 50, the first value at or above 49, so
        // the fade ends at 50 rather than 49.
        assertEquals(50, Host.brightness());
    }

    @Test
    public void filterDarkerStartsTheFilterWithTheAlphaForTheBrightness() {
        startAutoControl(10, false, true);
        Host.sendLux(100f);
        Host.waitUntil("brightness 49", () -> Host.brightness() == 49);
        List<Intent> starts = filterStarts();
        // The alpha table is 205 minus the brightness, so brightness 49 gives 205 - 49 = 156; the
        // last start carries the value the fade ended on.
        assertEquals(156, starts.get(starts.size() - 1).getIntExtra("FilterDarkerAlpha", -1));

        services.remove(0).destroy();
        // Destroying the brightness service also stops the filter service it started.
        assertEquals(Host.component(FilterDarkerService.class), Host.app().getNextStoppedService().getComponent());
    }

    @Test
    public void smoothFilterFadesInStepsOfTwo() {
        ScreenBrightnessChangeService service = startAutoControl(10, true, true);
        Host.sendLux(100f);
        // Waits both for the counter to reach the target alpha and for the fade timer to be
        // cleared, so the count below is final.
        Host.waitUntil("the filter fade to end", () -> service.BeforeFilterAlphaChangeCount == 156
                && ScreenBrightnessChangeService.FilterAlphaChangeTimer == null);
        // One filter start per step of two: 156 / 2 gives 78 starts.
        assertEquals(78, filterStarts().size());
    }

    @Test
    public void filterServiceLaysABlackOverlayRecoloursItAndRemovesIt() {
        ServiceController<FilterDarkerService> filter = Robolectric.buildService(FilterDarkerService.class,
                new Intent(Host.context(), FilterDarkerService.class).putExtra("FilterDarkerAlpha", 156));
        filter.create().startCommand(0, 1);
        // Robolectric's window manager shadow records the views the service adds and removes.
        ShadowWindowManagerImpl windows = Shadow.extract(filter.get().getSystemService(WindowManager.class));
        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        assertEquals(Color.argb(156, 0, 0, 0), ((ColorDrawable) views.get(0).getBackground()).getColor());

        // A second start on the same service must recolour the view it already added, not add
        // another one.
        filter.withIntent(new Intent(Host.context(), FilterDarkerService.class).putExtra("FilterDarkerAlpha", 20))
                .startCommand(0, 2);
        assertEquals(1, windows.getViews().size());
        // views is the list captured before the second start, so this checks that the same view
        // changed colour.
        assertEquals(Color.argb(20, 0, 0, 0), ((ColorDrawable) views.get(0).getBackground()).getColor());

        filter.destroy();
        assertTrue(windows.getViews().isEmpty());

        // A sticky restart after the process was killed brings no intent.
        ServiceController<FilterDarkerService> restarted = Robolectric.buildService(FilterDarkerService.class).create();
        restarted.get().onStartCommand(null, 0, 1);
        // With no intent the service still lays an overlay; the count is one because destroy
        // removed the first.
        assertEquals(1, windows.getViews().size());
        restarted.destroy();
    }

    @Test
    public void aFadeWhoseTimerTheServiceCancelledEndsWithoutTouchingIt() {
        ScreenBrightnessChangeService service = curve(0, 10, 300, 128, 5000, 255);
        service.ScreenBrightnessSmoothChange = true;
        service.FilterDarker = true;
        // A rate that schedules no fade, so the test runs the task itself.
        service.ReactionRate = 1000;
        // From brightness 10, 100 lux aims for 49 and so for alpha 156, which starts a filter fade
        // whose task is captured below.
        service.ScreenBrightnessCurrent = 10;
        service.AmbientLightService = 100;
        service.ScreenBrightnessChange();
        TimerTask fade = ScreenBrightnessChangeService.FilterAlphaChangeTimerTask;

        // At 6000 lux the alpha is 0, where the last fade started: the fade is cancelled, none follows.
        service.AmbientLightService = 6000;
        service.ScreenBrightnessChange();
        assertNull(ScreenBrightnessChangeService.FilterAlphaChangeTimer);
        // Running the stale task by hand must neither recreate the timer nor touch the service's
        // state.
        fade.run();
        assertNull(ScreenBrightnessChangeService.FilterAlphaChangeTimer);
        // Cancels the brightness fade timer that the two updates left running, so its thread does
        // not outlive the test.
        ScreenBrightnessChangeService.SmoothChangeTimer.cancel();
    }

    @Test
    public void brightnessTableClimbsThroughTheThreePointsAndPinsBothEnds() {
        // The default curve: 0 lux at brightness 10, 300 lux at 128, 5000 lux at 255.
        ScreenBrightnessChangeService defaults = curve(0, 10, 300, 128, 5000, 255);
        // Indices 0 to 10 lie below MiniBrightness 10 and hold 0 lux, the value of MiniLight.
        for (int i = 0; i <= 10; i++) {
            assertEquals(0f, defaults.ScreenBrightnessArray.get(i), 0f);
        }
        assertEquals(300f, defaults.ScreenBrightnessArray.get(128), 0.01f);
        assertEquals(5000f, defaults.ScreenBrightnessArray.get(255), 0.1f);
        for (int i = 11; i <= 255; i++) {
            assertTrue("rises at " + i, defaults.ScreenBrightnessArray.get(i) > defaults.ScreenBrightnessArray.get(i - 1));
        }
        assertEquals(49, brightnessAt(defaults, 100));
        assertEquals(128, brightnessAt(defaults, 300));

        ScreenBrightnessChangeService inner = curve(50, 20, 300, 128, 4000, 200);
        // Index 201 lies just past MaxBrightness 200 and holds MaxLight 5000, so the top end is
        // pinned as well.
        assertEquals(5000f, curve(0, 10, 300, 128, 5000, 200).ScreenBrightnessArray.get(201), 0f);
        // 10 and 50 lux are at or below MiniLight 50 and give MiniBrightness 20; 4000 and 60000
        // lux are at or above MaxLight 4000 and give MaxBrightness 200.
        assertEquals(20, brightnessAt(inner, 10));
        assertEquals(20, brightnessAt(inner, 50));
        assertEquals(200, brightnessAt(inner, 4000));
        assertEquals(200, brightnessAt(inner, 60000));
    }

    @Test
    public void filterAlphaFallsWithBrightnessAndIsZeroFrom205() {
        // One alpha for each brightness from 0 to 255, equal to 205 minus the brightness until it
        // reaches zero: 205 at 0, 195 at 10, 1 at 204, then 0 from 205 on.
        List<Integer> alpha = curve(0, 10, 300, 128, 5000, 255).FilterDarkerAlphaArray;
        assertEquals(256, alpha.size());
        assertEquals(205, (int) alpha.get(0));
        assertEquals(195, (int) alpha.get(10));
        assertEquals(1, (int) alpha.get(204));
        assertEquals(0, (int) alpha.get(205));
        assertEquals(0, (int) alpha.get(255));
    }
}
