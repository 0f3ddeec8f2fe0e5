/*
 * Shows a notice screen that is dismissed only through mOnClose, which stores a marker value in
 * the CurrentSetting preferences before finishing.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

public class PopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupactivity);        //xml에 작성한 팝업레이아움
    }

    /**
     * The single View parameter fits an onClick handler named in layout XML; commit writes
     * synchronously before finish runs.
     */
    public void mOnClose(View v){
        SharedPreferences.Editor editor = getSharedPreferences("CurrentSetting", MODE_PRIVATE).edit();
        editor.putInt("NoticePopupActivity", 12);
        editor.commit();

        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the window are reported as unhandled; every other touch is consumed.
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        //안드로이드 백버튼 막기
        return;
    }

}
