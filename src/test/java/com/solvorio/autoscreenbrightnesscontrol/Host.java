package com.solvorio.autoscreenbrightnesscontrol;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.function.BooleanSupplier;

/** The host's part in the tests: the light sensor, the system brightness and bounded waits. */
final class Host {
    /** MainActivity's seven bars, their labels, the keys they store and, for the six curve bars, progress's offset. */
    static final int[] BARS = {R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5, R.id.seekBar6, R.id.seekBar7};
    static final int[] LABELS = {R.id.textView9, R.id.textView12, R.id.textView16, R.id.textView19, R.id.textView23, R.id.textView26, R.id.textView29};
    static final String[] KEYS = {"MaxLight", "MaxBrightness", "MiddleLight", "MiddleBrightness", "MiniLight", "MiniBrightness", "ReactionRate"};
    static final int[] OFFSETS = {501, 0, 101, 0, 0, 0};

    private Host() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Where Robolectric records the activities and services that the app starts and stops. */
    static ShadowApplication app() {
        return shadowOf((Application) context());
    }

    static ComponentName component(Class<?> cls) {
        return new ComponentName(context(), cls);
    }

    static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE));
    }

    /** Gives the device a light sensor and a system brightness; call before the app starts. */
    static void lightSensorAndBrightness(int brightness) {
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        setBrightness(brightness);
    }

    static void sendLux(float lux) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(((SensorManager) context().getSystemService(Context.SENSOR_SERVICE))
                        .getDefaultSensor(Sensor.TYPE_LIGHT))
                .setValues(new float[] {lux}).build());
    }

    static void setBrightness(int brightness) {
        Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    static int brightness() {
        return Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    static int brightnessMode() {
        return Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
