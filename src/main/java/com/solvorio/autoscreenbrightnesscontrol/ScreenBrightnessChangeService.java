/*
 * Keeps screen brightness following the ambient light sensor as a started foreground service, and
 * can also fade a darkening overlay alpha that it hands to FilterDarkerService. On each start it
 * loads settings, posts a low-importance notification, registers for light readings and builds a
 * 256-entry table of lux thresholds per brightness level. A main Timer then fires every
 * ReactionRate ms and posts to a main-thread Handler. While the screen-on flag is set, that
 * handler maps the latest lux to a level. It either writes the level to Settings.System at once or
 * starts fade Timers that step brightness and alpha by 2 per tick. The three static
 * Timer/TimerTask pairs are cancelled and cleared under the class lock, and a fade task stops its
 * own Timer only if it is still the current one.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ScreenBrightnessChangeService extends Service implements SensorEventListener
{
    /**
     * Light anchors are lux values from the sensor, and brightness anchors are Settings.System
     * levels. The three pairs define the two ramps built by ScreenBrightnessArrayCalculation, and
     * these values are placeholders until LoadCurrentSetting runs.
     */
    public int MaxLight = 0;
    public int MaxBrightness = 0;
    public int MiddleLight = 0;
    public int MiddleBrightness = 0;
    public int MiniLight = 0;
    public int MiniBrightness = 0;
    /**
     * Main timer period in ms; it also picks the fade tick length, and only 2000, 3000, 4000, 5000
     * and 8000 schedule a fade.
     */
    public int ReactionRate = 2000;
    /**
     * When false, each main tick writes the target brightness in one step instead of fading to it.
     */
    public boolean ScreenBrightnessSmoothChange = true;

    /**
     * Enables the overlay alpha that is sent to FilterDarkerService alongside brightness.
     */
    public boolean FilterDarker = false;
    /**
     * Chooses the notification title; a code with no case in CreateNotification leaves the title
     * unset.
     */
    public String LocaleLanguage = "en";

    public NotificationCompat.Builder CurrentstateNotification;
    public Sensor LightService;
    public SensorManager SensorManagerService;
    public IntentFilter scrFilter;
    /**
     * Index is a brightness level 0..255 and the value is the lowest lux that selects it.
     * BrightnessFilterArrayCreate and then ScreenBrightnessArrayCalculation fill it, so both must
     * run before the first main tick.
     */
    public ArrayList<Float> ScreenBrightnessArray = new ArrayList<>();
    /**
     * Index is a brightness level and the value is the overlay alpha used at that level.
     */
    public ArrayList<Integer> FilterDarkerAlphaArray = new ArrayList<>();
    /**
     * Target overlay alpha for the current tick, looked up from FilterDarkerAlphaArray.
     */
    public int FilterDarkerAlpha = 0;
    public BroadcastReceiver scrOffReceiver;
    /**
     * The smooth filter fade reuses it, the direct path replaces it each tick, and onDestroy stops
     * the filter service through it.
     */
    public Intent FilterServiceIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The timers are static, so ones left from an earlier start would otherwise keep firing
        // next to the new ones. Each while body nulls its field, so it runs at most once.
        synchronized (ScreenBrightnessChangeService.class)
        {
            while (SmoothChangeTimer != null)
            {
                SmoothChangeTimerTask.cancel();
                SmoothChangeTimerTask = null;
                SmoothChangeTimer.cancel();
                SmoothChangeTimer = null;
            }
            while (ServiceMainTimer != null)
            {
                ServiceMainTimerTask.cancel();
                ServiceMainTimerTask = null;
                ServiceMainTimer.cancel();
                ServiceMainTimer = null;
            }
            while (FilterAlphaChangeTimer != null)
            {
                FilterAlphaChangeTimerTask.cancel();
                FilterAlphaChangeTimerTask = null;
                FilterAlphaChangeTimer.cancel();
                FilterAlphaChangeTimer = null;
            }
        }
        // Settings must be loaded before the notification, which needs the language, and before
        // the tables, which need the anchors.
        LoadCurrentSetting();
        CreateNotification();

        StartLightSensor();

        // Resets the lookup table to 255s first; the calculation then overwrites it in place.
        BrightnessFilterArrayCreate();
        ScreenBrightnessArrayCalculation();


        /* Timer Task */

        ServiceMainTimerCreate();

        // Delay 0 runs the first evaluation at once; Timer.schedule throws
        // IllegalArgumentException if ReactionRate is not positive.
        ServiceMainTimer.schedule(ServiceMainTimerTask, 0, ReactionRate);



        // A restart replaces the receiver of the start before, so only one stays registered.
        if (scrOffReceiver != null) unregisterReceiver(scrOffReceiver);
        // Screen on/off only flips the flag that the main handler checks, so ticks while the
        // screen is off skip all reads and writes while the timer keeps running.
        scrOffReceiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
                {
                    ScreenOnOFF = false;
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
                {
                    ScreenOnOFF = true;
                }
            }

        };
        scrFilter = new IntentFilter();
        scrFilter.addAction(Intent.ACTION_SCREEN_OFF);
        scrFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(scrOffReceiver, scrFilter);


        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // argument is not read, so a null redelivery changes nothing here.
        return START_STICKY;
    }


    /**
     * Reads anchors and options from the private CurrentSetting preferences. Missing keys fall
     * back to 5000/255, 300/128 and 0/10 as lux/brightness pairs. The screen is assumed on at each
     * start, since the receiver only reports later transitions.
     */
    public void LoadCurrentSetting()
    {
        SharedPreferences preferences;
        preferences = getSharedPreferences("CurrentSetting", MODE_PRIVATE);


        MaxLight = preferences.getInt("MaxLight", 5000);
        MaxBrightness = preferences.getInt("MaxBrightness", 255);
        MiddleLight = preferences.getInt("MiddleLight", 300);
        MiddleBrightness = preferences.getInt("MiddleBrightness", 128);
        MiniLight = preferences.getInt("MiniLight", 0);
        MiniBrightness = preferences.getInt("MiniBrightness", 10);
        ReactionRate = preferences.getInt("ReactionRate", 2000);
        ScreenBrightnessSmoothChange = preferences.getBoolean("ScreenBrightnessSmoothChange", true);
        FilterDarker = preferences.getBoolean("FilterDarker", false);
        LocaleLanguage = preferences.getString("LocaleLanguage", "en");
        ScreenOnOFF = true;

    }

    /**
     * Alpha falls by one per brightness step, so brighter targets darken less: level 0 gets 205,
     * level 49 gets 156, and level 205 and above get 0.
     */
    public void BrightnessFilterArrayCreate()
    {
        FilterDarkerAlphaArray.clear();
        for (int AlphaCount = 0; AlphaCount <= 255; AlphaCount++)
        {
            if (AlphaCount >= 205) FilterDarkerAlphaArray.add(0);
            else FilterDarkerAlphaArray.add(205 - AlphaCount);
        }


        ScreenBrightnessArray.clear();
        for (int Bright = 0; Bright < 256; Bright++) ScreenBrightnessArray.add((float) 255);

    }

    // Maps each brightness level to the lowest ambient light value that selects it
    public void ScreenBrightnessArrayCalculation()
    {
        // Slopes are lux per brightness step on each ramp, and Math.abs keeps thresholds
        // increasing even with reversed anchors. Defaults give LowestLevel = 300/118 ≈ 2.54 and
        // HighestLevel = 4700/127 ≈ 37.0. Equal brightness anchors make the divisor zero, which in
        // float yields Infinity, or NaN if the lux values match too, instead of an exception.
        float HighestLevel, LowestLevel;
        HighestLevel = Math.abs((float) (MaxLight - MiddleLight) / (float) (MaxBrightness - MiddleBrightness));
        LowestLevel = Math.abs((float) (MiddleLight - MiniLight) / (float) (MiddleBrightness - MiniBrightness));

        // Floors the low end at MiniLight up to one index past MiniBrightness; a MiniBrightness
        // above 254 would make set throw.
        for (int CountLighter = 0; CountLighter <= MiniBrightness + 1; CountLighter++)
            ScreenBrightnessArray.set(CountLighter, (float) MiniLight);


        // Fills the top with MaxLight from one below MaxBrightness. Entries above MaxBrightness
        // keep MaxLight, so they match only once lux reaches MaxLight, and ScreenBrightnessChange
        // sets that case to MaxBrightness directly.
        for (int CountHigher = 255; CountHigher >= MaxBrightness - 1; CountHigher--)
            ScreenBrightnessArray.set(CountHigher, (float) MaxLight);

        // Each level adds one slope to the level below, starting from the MiniLight floor at
        // MiniBrightness. With defaults, level 49 gets 39 × 2.54 ≈ 99.2 and level 128 reaches 118
        // × 2.54 ≈ 300, the middle anchor.
        for (int CountLighter = MiniBrightness + 1; CountLighter <= MiddleBrightness; CountLighter++)
        {
            ScreenBrightnessArray.set(CountLighter, ScreenBrightnessArray.get(CountLighter - 1) + LowestLevel);
        }
        // Continues from the middle level and overwrites the MaxLight entries at MaxBrightness-1
        // and MaxBrightness; with defaults, level 255 reaches 300 + 127 × 37.0 ≈ 5000.
        for (int CountHigher = MiddleBrightness + 1; CountHigher <= MaxBrightness; CountHigher++)
        {
            ScreenBrightnessArray.set(CountHigher, ScreenBrightnessArray.get(CountHigher - 1) + HighestLevel);
        }
    }

    /* Timer */

    public static TimerTask SmoothChangeTimerTask;
    /**
     * Static, so every instance shares them. Each pair is cancelled and cleared inside a block
     * synchronized on the class, and fade tasks compare themselves with the field before
     * cancelling.
     */
    public static Timer SmoothChangeTimer;
    public static TimerTask FilterAlphaChangeTimerTask;
    public static Timer FilterAlphaChangeTimer;
    public static TimerTask ServiceMainTimerTask;
    public static Timer ServiceMainTimer;

    /**
     * The sensor callback writes AmbientLight; AmbientLightService is the copy the main handler
     * takes, so one pass uses a single reading.
     */
    public int AmbientLight = 0;
    public int AmbientLightService = 0;

    /**
     * Brightness read from Settings.System on the last tick; it keeps its previous value if the
     * read fails.
     */
    public int ScreenBrightnessCurrent = 0;
    /**
     * Level the brightness fade is heading for.
     */
    public int ScreenBrightnessCount = 0;
    /**
     * Level the brightness fade last wrote, moved in steps of 2.
     */
    public int ScreenBrightnessChangeCount = 0;
    /**
     * Overlay alpha the filter fade last sent.
     */
    public int ChangeFilterAlphaChangeCount;
    public boolean ScreenBrightnessChangeUp = true;
    public boolean ScreenBrightnessChangeIdentical = false;
    public boolean ScreenOnOFF;
    /**
     * Alpha the overlay reached when the last fade ended or the last direct write ran. The next
     * fade starts from it, and it drops to 0 whenever the filter is off.
     */
    public int BeforeFilterAlphaChangeCount;
    public boolean FilterDarkerViewAlphaChangeUp, FilterDarkerViewAlphaChangeIdentical;

    public void CreateNotification()
    {
        // Uses the channel id min, which is created below on Android O and later.
        CurrentstateNotification = new NotificationCompat.Builder(this, "min");
        CurrentstateNotification.setSmallIcon(R.mipmap.ic_launcher);
        CurrentstateNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_foreground));
        Intent LauncherIntent = new Intent(this, MainActivity.class);
        LauncherIntent.setAction(Intent.ACTION_MAIN);
        LauncherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification opens MainActivity as a launcher start.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{LauncherIntent}, 0);
        // Any LocaleLanguage without a case leaves the title unset.
        switch (LocaleLanguage)
        {
            case "en":
                CurrentstateNotification.setContentTitle("Auto Screen Brightness : In using");
                break;
            case "de":
                CurrentstateNotification.setContentTitle("Auto-Bildschirmhelligkeit : In Verwendung");
                break;
            case "ko":
                CurrentstateNotification.setContentTitle("자동 화면 밝기 : 사용중");
                break;
            case "zh-rTW": // Traditional !
                CurrentstateNotification.setContentTitle("自動屏幕亮度: 在使用");
                break;
            case "zh": // Simplified !
                CurrentstateNotification.setContentTitle("自动屏幕亮度 : 在使用");
                break;
            case "es":
                CurrentstateNotification.setContentTitle("Brillo de pantalla automático : En el uso");
                break;
            case "ja":
                CurrentstateNotification.setContentTitle("自動画面の明るさ : 使用中");
                break;
            case "fr":
                CurrentstateNotification.setContentTitle("Luminosité automatique de l'écran: En utilisant");
                break;
            case "ru":
                CurrentstateNotification.setContentTitle("Авто Яркость экрана : В использовании");
                break;
            case "it":
                CurrentstateNotification.setContentTitle("Luminosità schermo automatico: in uso");
                break;
            case "bn": // Bengali
                CurrentstateNotification.setContentTitle("অটো স্ক্রিন উজ্জ্বলতা : ব্যবহার করে");
                break;
            case "hi":
                CurrentstateNotification.setContentTitle("ऑटो स्क्रीन चमक : उपयोग में");
                break;
            case "pt":
                CurrentstateNotification.setContentTitle("Brilho automático da tela : Em uso");
                break;
            case "ar":
                CurrentstateNotification.setContentTitle("سطوع الشاشة السيارات : في الاستعمال");
                break;
            case "in":
                CurrentstateNotification.setContentTitle("Kecerahan Layar Otomatis : Dalam menggunakan");
                break;
            case "vi":
                CurrentstateNotification.setContentTitle("Độ sáng màn hình tự động : Sử dụng");
                break;
        }
        CurrentstateNotification.setColor(Color.RED);
        CurrentstateNotification.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; older releases take the low priority on the builder
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String CHANNEL_ID = "min";
            String CHANNEL_NAME = "기본 채널";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        } else CurrentstateNotification.setPriority(NotificationCompat.PRIORITY_LOW);
        // Runs the service in the foreground under notification id 1.
        startForeground(1, CurrentstateNotification.build());
    }


    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the service, the
     * main thread. Timer ticks reach ScreenBrightnessChange through it instead of running on the
     * Timer thread.
     */
    public Handler ServiceMainTimerTaskHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (ScreenOnOFF)
            {
                // Snapshot, so a sensor update during this pass cannot change the value used.
                AmbientLightService = AmbientLight;
                try
                {
                    // The current level is the start point of any fade; if the setting is missing,
                    // the last value read stays.
                    ScreenBrightnessCurrent = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

                } catch (Settings.SettingNotFoundException e)
                {
                    e.printStackTrace();
                }
                ScreenBrightnessChange();
            }

        }
    };

    public void ServiceMainTimerCreate()
    {
        // The task only posts a message and leaves all work to the handler; onStartCommand
        // schedules it.
        ServiceMainTimerTask = new TimerTask()
        {

            public void run()
            {
                ServiceMainTimerTaskHandler.obtainMessage().sendToTarget();
            }
        };

        ServiceMainTimer = new Timer();
    }

    public void SmoothChangeTimerCreate()
    {

        // Each tick reads the live system brightness, so the fade stops once the setting is at or
        // past the target, whoever moved it there.
        SmoothChangeTimerTask = new TimerTask()
        {
            public void run()
            {
                int ScreenBrightnesschangetaskcount = 0;

                try
                {
                    ScreenBrightnesschangetaskcount = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e)
                {
                    e.printStackTrace();
                }
                if (ScreenBrightnessChangeUp)
                {
                    // A step of 2 can overshoot by one. Going from 48 toward 49, it writes 50, and
                    // the next tick reads 50 and stops.
                    if (ScreenBrightnessCount <= ScreenBrightnesschangetaskcount)
                    {
                        synchronized (ScreenBrightnessChangeService.class)
                        {
                            // The main thread may have cancelled this fade already, and started another.
                            if (SmoothChangeTimerTask == this)
                            {
                                SmoothChangeTimer.cancel();
                                SmoothChangeTimer = null;
                            }
                        }
                    } else
                    {
                        // Steps from the last value written rather than the live setting, clamped
                        // to 255.
                        ScreenBrightnessChangeCount += 2;
                        if (ScreenBrightnessChangeCount <= 255)
                        {
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, ScreenBrightnessChangeCount);

                        } else
                        {
                            ScreenBrightnessChangeCount = 255;
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, ScreenBrightnessChangeCount);
                        }
                    }
                } else
                {
                    if (ScreenBrightnessCount >= ScreenBrightnesschangetaskcount)
                    {
                        synchronized (ScreenBrightnessChangeService.class)
                        {
                            // The main thread may have cancelled this fade already, and started another.
                            if (SmoothChangeTimerTask == this)
                            {
                                SmoothChangeTimer.cancel();
                                SmoothChangeTimer = null;
                            }
                        }
                    } else
                    {
                        // Mirror of the upward step, clamped at 0.
                        ScreenBrightnessChangeCount -= 2;
                        if (ScreenBrightnessChangeCount >= 0)
                        {
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, ScreenBrightnessChangeCount);

                        } else
                        {
                            ScreenBrightnessChangeCount = 0;
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, ScreenBrightnessChangeCount);
                        }

                    }
                }

            }
        };
        SmoothChangeTimer = new Timer();
        // Tick length scales with ReactionRate so a full 0 to 255 sweep of 128 steps fits inside
        // one main period: 128 × 12 = 1536 ms under 2000, and 128 × 40 = 5120 ms under 8000. Any
        // other rate leaves the timer unscheduled, so no fade runs.
        switch (ReactionRate)
        {
            case 2000:
                SmoothChangeTimer.schedule(SmoothChangeTimerTask, 0, 12);
                break;
            case 3000:
                SmoothChangeTimer.schedule(SmoothChangeTimerTask, 0, 20);
                break;
            case 4000:
                SmoothChangeTimer.schedule(SmoothChangeTimerTask, 0, 25);
                break;
            case 5000:
                SmoothChangeTimer.schedule(SmoothChangeTimerTask, 0, 30);
                break;
            case 8000:
                SmoothChangeTimer.schedule(SmoothChangeTimerTask, 0, 40);
                break;
        }
    }

    public void FilterAlphaChangeTimerCreate()
    {

        // Mirrors the brightness fade for overlay alpha. It tracks progress only in its own
        // counter and pushes each step by starting FilterDarkerService again with the
        // FilterDarkerAlpha extra.
        FilterAlphaChangeTimerTask = new TimerTask()
        {
            public void run()
            {
                if (FilterDarkerViewAlphaChangeUp)
                {
                    if (ChangeFilterAlphaChangeCount >= FilterDarkerAlpha)
                    {
                        // Recording where the fade ended lets the next fade start from the alpha
                        // the overlay actually has.
                        BeforeFilterAlphaChangeCount = ChangeFilterAlphaChangeCount;
                        synchronized (ScreenBrightnessChangeService.class)
                        {
                            // The main thread may have cancelled this fade already, and started another.
                            if (FilterAlphaChangeTimerTask == this)
                            {
                                FilterAlphaChangeTimer.cancel();
                                FilterAlphaChangeTimer = null;
                            }
                        }
                    } else
                    {
                        ChangeFilterAlphaChangeCount += 2;
                        // 205 is the largest value in FilterDarkerAlphaArray.
                        if (ChangeFilterAlphaChangeCount > 205) ChangeFilterAlphaChangeCount = 205;
                        FilterServiceIntent.putExtra("FilterDarkerAlpha", ChangeFilterAlphaChangeCount);
                        startService(FilterServiceIntent);

                    }
                } else
                {
                    if (ChangeFilterAlphaChangeCount <= FilterDarkerAlpha)
                    {
                        BeforeFilterAlphaChangeCount = ChangeFilterAlphaChangeCount;
                        synchronized (ScreenBrightnessChangeService.class)
                        {
                            // The main thread may have cancelled this fade already, and started another.
                            if (FilterAlphaChangeTimerTask == this)
                            {
                                FilterAlphaChangeTimer.cancel();
                                FilterAlphaChangeTimer = null;
                            }
                        }
                    } else
                    {
                        ChangeFilterAlphaChangeCount -= 2;
                        if (ChangeFilterAlphaChangeCount < 0) ChangeFilterAlphaChangeCount = 0;
                        FilterServiceIntent.putExtra("FilterDarkerAlpha", ChangeFilterAlphaChangeCount);
                        startService(FilterServiceIntent);

                    }
                }
            }
        };
        FilterAlphaChangeTimer = new Timer();

        // Uses the same tick lengths as the brightness fade, so both move at the same pace.
        switch (ReactionRate)
        {
            case 2000:
                FilterAlphaChangeTimer.schedule(FilterAlphaChangeTimerTask, 0, 12);
                break;
            case 3000:
                FilterAlphaChangeTimer.schedule(FilterAlphaChangeTimerTask, 0, 20);
                break;
            case 4000:
                FilterAlphaChangeTimer.schedule(FilterAlphaChangeTimerTask, 0, 25);
                break;
            case 5000:
                FilterAlphaChangeTimer.schedule(FilterAlphaChangeTimerTask, 0, 30);
                break;
            case 8000:
                FilterAlphaChangeTimer.schedule(FilterAlphaChangeTimerTask, 0, 40);
                break;
        }
    }

/* Timer */


    public void ScreenBrightnessChange()
    {
        // Picks the highest level whose lux threshold is at or below the reading, since the
        // ascending scan overwrites earlier matches; with defaults, 100 lux selects level 49.
        int ScreenBrightness = 0;

        for (int BrightnessCounter = 0; BrightnessCounter <= 255; BrightnessCounter++)
        {
            if (ScreenBrightnessArray.get(BrightnessCounter) <= AmbientLightService) ScreenBrightness = BrightnessCounter;
        }

        // Readings outside the anchor range snap to the end anchors, whatever the table holds.
        if (AmbientLightService < MiniLight) ScreenBrightness = MiniBrightness;
        if (AmbientLightService >= MaxLight) ScreenBrightness = MaxBrightness;

        // Level 49, for example, gives alpha 156.
        if (FilterDarker) FilterDarkerAlpha = FilterDarkerAlphaArray.get(ScreenBrightness);
        if (ScreenBrightnessSmoothChange)
        {

            // The fade starts from the system value read this tick, not from where an earlier fade
            // left its counter.
            ScreenBrightnessCount = ScreenBrightness;
            ScreenBrightnessChangeCount = ScreenBrightnessCurrent;

            ScreenBrightnessChangeIdentical = false;

            if (ScreenBrightnessChangeCount < ScreenBrightnessCount) ScreenBrightnessChangeUp = true;
            if (ScreenBrightnessChangeCount > ScreenBrightnessCount) ScreenBrightnessChangeUp = false;
            if (ScreenBrightnessChangeCount == ScreenBrightnessCount) ScreenBrightnessChangeIdentical = true;


            // Any fade still running from the last tick is dropped first, so the new fade replaces
            // it rather than running alongside it.
            synchronized (ScreenBrightnessChangeService.class)
            {
                while (SmoothChangeTimer != null)
                {
                    SmoothChangeTimerTask.cancel();
                    SmoothChangeTimerTask = null;
                    SmoothChangeTimer.cancel();
                    SmoothChangeTimer = null;
                }
            }

            // The overlay is re-evaluated only when brightness has to move; an unchanged level
            // leaves the overlay where it is.
            if (!ScreenBrightnessChangeIdentical)
            {

                SmoothChangeTimerCreate();

                if (FilterDarker)
                {

                    synchronized (ScreenBrightnessChangeService.class)
                    {
                        while (FilterAlphaChangeTimer != null)
                        {
                            FilterAlphaChangeTimerTask.cancel();
                            FilterAlphaChangeTimerTask = null;
                            FilterAlphaChangeTimer.cancel();
                            FilterAlphaChangeTimer = null;
                        }
                    }
                    FilterDarkerViewAlphaChangeIdentical = false;

                    // Direction compares the alpha reached last time with the new target. The
                    // counter is reset to that start point before the fade task reads it.
                    if (BeforeFilterAlphaChangeCount < FilterDarkerAlpha)
                        FilterDarkerViewAlphaChangeUp = true;
                    if (BeforeFilterAlphaChangeCount > FilterDarkerAlpha)
                        FilterDarkerViewAlphaChangeUp = false;
                    if (BeforeFilterAlphaChangeCount == FilterDarkerAlpha)
                        FilterDarkerViewAlphaChangeIdentical = true;

                    ChangeFilterAlphaChangeCount = BeforeFilterAlphaChangeCount;

                    // Created once and reused; each step only changes the extra.
                    if (FilterServiceIntent == null)
                    {
                        FilterServiceIntent = new Intent(this, FilterDarkerService.class);
                    }
                    if (!FilterDarkerViewAlphaChangeIdentical) FilterAlphaChangeTimerCreate();
                }
                else BeforeFilterAlphaChangeCount = 0;
            }
        } else
        {

            // Direct path: brightness and alpha jump to the target at once, and the alpha is
            // recorded so a later smooth fade starts from it.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, ScreenBrightness);
            if (FilterDarker)
            {
                FilterServiceIntent = new Intent(this, FilterDarkerService.class);
                FilterServiceIntent.putExtra("FilterDarkerAlpha", FilterDarkerAlpha);
                startService(FilterServiceIntent);
                BeforeFilterAlphaChangeCount = FilterDarkerAlpha;

            } else BeforeFilterAlphaChangeCount = 0;
        }

    }


    @Override
    public void onDestroy()
    {
        // Stops the sensor, the screen receiver, all three timers and the filter service started
        // by this class.
        SensorManagerService.unregisterListener(this);
        unregisterReceiver(scrOffReceiver);
        synchronized (ScreenBrightnessChangeService.class)
        {
            while (ServiceMainTimer != null)
            {
                ServiceMainTimerTask.cancel();
                ServiceMainTimerTask = null;
                ServiceMainTimer.cancel();
                ServiceMainTimer = null;
            }
            while (SmoothChangeTimer != null)
            {
                SmoothChangeTimerTask.cancel();
                SmoothChangeTimerTask = null;
                SmoothChangeTimer.cancel();
                SmoothChangeTimer = null;
            }
            while (FilterAlphaChangeTimer != null)
            {
                FilterAlphaChangeTimerTask.cancel();
                FilterAlphaChangeTimerTask = null;
                FilterAlphaChangeTimer.cancel();
                FilterAlphaChangeTimer = null;
            }
        }

        // Runs at most once and stops FilterDarkerService if this class started it.
        while (FilterServiceIntent != null)
        {
            stopService(FilterServiceIntent);
            FilterServiceIntent = null;

        }

    }


    public void StartLightSensor()
    {
        // Readings arrive at the normal rate but are only stored; the main timer decides how often
        // they take effect.
        SensorManagerService = (SensorManager) getSystemService(SENSOR_SERVICE);
        LightService = SensorManagerService.getDefaultSensor(Sensor.TYPE_LIGHT);

        SensorManagerService.registerListener(this, LightService, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Lux is rounded to whole units, and only the latest reading is kept.
        AmbientLight = Math.round(event.values[0]);


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // The service is only started, never bound.
        return null;
    }

}
