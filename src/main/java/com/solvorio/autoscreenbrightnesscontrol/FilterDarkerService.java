/*
 * Darkens the whole screen by laying a black, partly transparent view over every other window.
 * onCreate inflates the view once. onStartCommand attaches it to the window manager on the first
 * start, and on every start repaints it with the alpha carried by the intent. onDestroy takes it
 * off again. The wm field doubles as the flag that the view is attached, so the calls must run in
 * the order create, start, destroy.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class FilterDarkerService extends Service {

    /**
     * Inflated in onCreate, attached by the first onStartCommand and released in onDestroy; its
     * background colour is the dimming itself.
     */
    View mView;
    WindowManager wm;

    /**
     * Alpha from 0 (clear) to 255 (opaque black) applied to the overlay; for example, 128 gives a
     * black layer of about half opacity.
     */
    public int FilterDarkerViewAlpha;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LayoutInflater li = (LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mView = li.inflate(R.layout.filterdarker, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra reads as 0, which leaves the overlay fully transparent. A sticky restart
        // brings no intent and keeps the alpha the service holds.
        if (intent != null) FilterDarkerViewAlpha = intent.getIntExtra("FilterDarkerAlpha",0);

        // Attaching only while wm is null keeps repeated starts from adding the same view twice;
        // later starts skip straight to the colour update.
        if(wm == null) { //var wm is declared at the top of the class
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The not-focusable and not-touchable flags let keys and touches pass through the
                // overlay to the apps beneath it.
                WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);

                wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                wm.addView(mView, mParams);
            } else {
                WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        2000,
                        PixelFormat.TRANSLUCENT);
                wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                wm.addView(mView, mParams);
            }
        }
        mView.setBackgroundColor(Color.argb(FilterDarkerViewAlpha,0,0,0)); // Black
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(wm != null) {
            if(mView != null) {
                wm.removeView(mView);
                mView = null;
            }
            wm = null;
        }
    }
}
