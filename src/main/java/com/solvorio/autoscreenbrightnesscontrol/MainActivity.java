package com.solvorio.autoscreenbrightnesscontrol;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The main screen edits three lux levels, three brightness levels, the response rate and two
 * switches. It keeps them in CurrentSetting, starts and stops ScreenBrightnessChangeService, and
 * shows live lux and system brightness.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener {
    //전역 변수들//
    //센서
    public SensorManager LightSensorManager; //광센서사용
    public Sensor StateLight; //빛센서 상태
    //값
    public static Context mContext; //다른 액티비티에서 사용할 컨텍스트
    public int MaxLight=0; //광센서 최대값
    public int MaxBrightness=0; //밝기 최대값
    public int MiddleLight=0; //광센서 중간값
    public int MiddleBrightness=0; //밝기 중간값
    public int MiniLight=0; //광센서 최소값
    public int MiniBrightness=0; //밝기 최소값
    /**
     * The value is in milliseconds and only ever takes one of the eight values seekbar7 maps to.
     */
    public int ReactionRate=2000; //반응속도 수치 2000이 2초
    public boolean ScreenBrightnessSmoothChange = true; //갑작스런 변화 방지
    public boolean FilterDarker=false; //필터 어둡게 하기 전체적용
    public boolean UsingAutoState=false; //자동 밝기 사용 여부
    public String LocaleLanguage="en"; //지역 언어 설정
    public int NoticePopupActivity=0; //알림 팝업 표시 횟수 (12 이상이면 나오지 않음)
    //서비스
    public Intent ChangeServiceIntent; //화면 밝기 자동 변환 서비스 인텐트
    //화면
    public int AmbientLight=0; //주변 밝기
    public int ScreenBrightnessCurrent=0; //현재 화면의 밝기
    //타이머
    public static Timer BrightnessStateTimer; //타이머 정의
    /**
     * Static along with BrightnessStateTimer, so the fields are shared by every MainActivity
     * instance and the last one to create them owns them.
     */
    public static TimerTask BrightnessStateTimerTask; //타이머 정의
    //다른 클래스
    public NotificationCompat.Builder CurrentstateNotification; //알림 클래스 생성
    public BroadcastReceiver scrOffReceiver; //화면 브로드캐스트 받기
    public IntentFilter scrFilter; //인텐트 필터
    //저장 클래스
    public String SaveTitle1=""; //저장 이름 1
    public String SaveTitle2=""; //저장 이름 2
    public String SaveTitle3=""; //저장 이름 3
    public String SaveTitle4=""; //저장 이름 4
    public String SaveTitle5=""; //저장 이름 5
    //기타
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1; //드로우 오버레이 권한 요청 상수
    public boolean GraphViewVisibility=false; //그래프 표시
    /**
     * This is the time of the last back press that showed the toast, in milliseconds. It starts at
     * 0, so the first press always shows the toast; a second press within 2000 ms finishes the
     * activity, and a slower one starts a new window.
     */
    public long ExitTimer=0; //종료 타이머

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //레이아웃 설정
        setContentView(R.layout.activity_main);
        //툴바 설정
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        //시스템 설정변경 권한 요청
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canWrite stays false until the user grants it on the settings screen. startActivity
            // returns at once, so the rest of onCreate runs before any grant, and the same holds
            // for the overlay request below.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
        //그 외 앱 위에 그리기 권한 요청
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            }
        }

        //밝기
        //창의 밝기 고정 해제
        WindowManager.LayoutParams LP = getWindow().getAttributes(); // 레이아웃 파라미터를 가져옴
        LP.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE; // 새로운 밝기 값 변경

        mContext = this; //컨텍스트 저장

        //레이아웃 변수
        SharedPreferences CurrentSetting = getSharedPreferences("CurrentSetting", MODE_PRIVATE); //변수를 받는 곳 CurrentSetting으로 지정

        //설정 SharedPreferences에서 불러오기
        MaxLight = CurrentSetting.getInt("MaxLight", 5000); //시크바값1
        // Defaults apply only until a key is first written. CurrentSetting is captured by every
        // listener below; all of them, SaveSettingsProcessing and onDestroy use the file name
        // "CurrentSetting".
        MaxBrightness = CurrentSetting.getInt("MaxBrightness", 255); //시크바값2
        MiddleLight = CurrentSetting.getInt("MiddleLight", 300); //시크바값3
        MiddleBrightness = CurrentSetting.getInt("MiddleBrightness", 128); //시크바값4
        MiniLight = CurrentSetting.getInt("MiniLight", 0); //시크바값5
        MiniBrightness = CurrentSetting.getInt("MiniBrightness", 10); //시크바값6
        ReactionRate = CurrentSetting.getInt("ReactionRate", 2000); //시크바값7
        ScreenBrightnessSmoothChange = CurrentSetting.getBoolean("ScreenBrightnessSmoothChange", true); //스위치1 값
        FilterDarker = CurrentSetting.getBoolean("FilterDarker", false); //스위치2값
        // The saved state is loaded but doesn't set SW1 here; SW1 starts from its layout state.
        UsingAutoState = CurrentSetting.getBoolean("UsingAutoCurrentState", false); //자동 변화 서비스 실행 여부
        // This is the only read, so a count saved elsewhere reaches onStart only after the next
        // onCreate.
        NoticePopupActivity = CurrentSetting.getInt("NoticePopupActivity", 0);

        String SystemLanguage = getResources().getConfiguration().locale.getLanguage(); //시스템 지역 언어 설정 받기
        //로케일 언어 지정
        LocaleLanguage="en";
        // LocaleLanguage always ends up as "en" or one of the listed codes, so every later switch
        // on it is covered by its default or "en" case.
        switch(SystemLanguage) {
            case "ko":
                LocaleLanguage=SystemLanguage; //한국어
                break;
            case "zh":
                LocaleLanguage=SystemLanguage; //중국어
                break;
            case "zh-rTW":
                LocaleLanguage=SystemLanguage; //중국 대만어
                break;
            case "ar":
                LocaleLanguage=SystemLanguage; //아랍어
                break;
            case "bn":
                LocaleLanguage=SystemLanguage; //벵골어
                break;
            case "de":
                LocaleLanguage=SystemLanguage; //독일어
                break;
            case "es":
                LocaleLanguage=SystemLanguage; //스페인어
                break;
            case "hi":
                LocaleLanguage=SystemLanguage; //힌디어
                break;
            case "in":
                LocaleLanguage=SystemLanguage; //인도네시아어
                break;
            case "ja":
                LocaleLanguage=SystemLanguage; //일본어
                break;
            case "pt":
                LocaleLanguage=SystemLanguage; //포르투갈어
                break;
            case "ru":
                LocaleLanguage=SystemLanguage; //러시아어
                break;
            case "vi":
                LocaleLanguage=SystemLanguage; //베트남어
                break;
            case "fr":
                LocaleLanguage=SystemLanguage; //프랑스어
                break;
            case "it":
                LocaleLanguage=SystemLanguage; //이탈리아
                break;
            default:
                LocaleLanguage="en"; //그 외 영어
        }

        //SharedPreferences 설정
        SharedPreferences.Editor editor = CurrentSetting.edit();
        // Stored in CurrentSetting so other screens can use the same language.
        editor.putString("LocaleLanguage", LocaleLanguage);
        editor.commit();

        //시크바 레이아웃 받아오기
        final SeekBar seekbar1 = (SeekBar) findViewById(R.id.seekBar1); //최대 조도 (4500)
        final SeekBar seekbar2 = (SeekBar) findViewById(R.id.seekBar2); //최대 밝기 (255)
        final SeekBar seekbar3 = (SeekBar) findViewById(R.id.seekBar3); //중간 조도 (400)
        final SeekBar seekbar4 = (SeekBar) findViewById(R.id.seekBar4); //중간 밝기 (255)
        final SeekBar seekbar5 = (SeekBar) findViewById(R.id.seekBar5); //최소 조도 (100)
        final SeekBar seekbar6 = (SeekBar) findViewById(R.id.seekBar6); //최소 밝기 (254)
        final SeekBar seekbar7 = (SeekBar) findViewById(R.id.seekBar7); //응답속도 설정 (7)

        //시크바 최대값 설정 (0~값)
        seekbar1.setMax(4499); //최대 조도 (4500)
        // Seek bars start at 0, so the lux bars store the value minus an offset. seekbar1 holds
        // MaxLight-501, which gives MaxLight 501..5000 from progress 0..4499. seekbar3 holds
        // MiddleLight-101, which gives 101..500. seekbar5 holds MiniLight as is, 0..100. The
        // brightness bars hold the value itself, 0..255, and the minimum stops at 254. The default
        // MaxLight of 5000 sets progress 4499, the top of the bar.
        seekbar2.setMax(255); //최대 밝기 (255)
        seekbar3.setMax(399); //중간 조도 (400)
        seekbar4.setMax(255); //중간 밝기 (255)
        seekbar5.setMax(100); //최소 조도 (100)
        seekbar6.setMax(254); //최소 밝기 (254)
        // seekbar7 is an index, not milliseconds. Progress 0..7 maps to ReactionRate 10, 500,
        // 1000, 2000, 3000, 4000, 5000 and 8000.
        seekbar7.setMax(7); //응답속도 설정 (7)

        //최대 조도 (4500) 값 지정
        seekbar1.setProgress(MaxLight-501);
        //최대 밝기 (255) 값 지정
        seekbar2.setProgress(MaxBrightness);
        //중간 조도 (400) 값 지정
        seekbar3.setProgress(MiddleLight-101);
        //중간 밝기 (255) 값 지정
        seekbar4.setProgress(MiddleBrightness);
        //최소 조도 (100) 값 지정
        seekbar5.setProgress(MiniLight);
        //최소 밝기 (254) 값 지정
        seekbar6.setProgress(MiniBrightness);

        //텍스트뷰 레이아웃
        final TextView textview9 = (TextView) findViewById(R.id.textView9);
        final TextView textview12 = (TextView) findViewById(R.id.textView12);
        final TextView textview16 = (TextView) findViewById(R.id.textView16);
        final TextView textview19 = (TextView) findViewById(R.id.textView19);
        final TextView textview23 = (TextView) findViewById(R.id.textView23);
        final TextView textview26 = (TextView) findViewById(R.id.textView26);
        final TextView textview29 = (TextView) findViewById(R.id.textView29);

        //텍스트 값 지정
        textview9.setText(String.valueOf(MaxLight));
        // No listeners are attached yet, so the setProgress calls above don't refresh the labels;
        // they are filled in here directly.
        textview12.setText(String.valueOf(MaxBrightness));
        textview16.setText(String.valueOf(MiddleLight));
        textview19.setText(String.valueOf(MiddleBrightness));
        textview23.setText(String.valueOf(MiniLight));
        textview26.setText(String.valueOf(MiniBrightness));

        //스위치 레이아웃
        final Switch SW1 = (Switch) findViewById(R.id.switch1);
        final Switch SW2 = (Switch) findViewById(R.id.switch2);
        final Switch SW3 = (Switch) findViewById(R.id.switch3);

        LightSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE); //센서 매니저 지정
        // The sensor is looked up once here; SensorRegister and SensorUnRegister reuse it across
        // screen on and off.
        StateLight = LightSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); //센서 설정

        //밝기 표시 텍스트 뷰
        final TextView textview2 = (TextView) findViewById(R.id.textView2);
        final TextView textview5 = (TextView) findViewById(R.id.textView5);

        textview2.setText("");
        textview5.setText("");

        //최대 조도 시크바, 값 표시 텍스트 뷰 변경
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The label adds the same 501 that onStopTrackingTouch adds, so the shown value is the
            // one that gets saved.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //사용자 값 받아서 최대 조도 값 표시 텍스트 변경
                textview9.setText(String.valueOf(progress+501));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The value is read on release, not in onProgressChanged, so CurrentSetting is written
            // once per drag instead of on every step.
            public void onStopTrackingTouch(SeekBar seekBar) {
                //터치가 끝났을 때 MaxLight 값을 시크바로 수정 및 SharedPreferences 설정
                MaxLight = seekbar1.getProgress()+501;
                //SharedPreferences 수정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putInt("MaxLight", MaxLight);
                // commit() writes synchronously and finishes before the service start below, so
                // anything reading CurrentSetting on that start sees the new value.
                prefsEditor.commit();

                // The graph is recomputed here only while CardView7 is showing. Otherwise it is
                // recomputed when button11 opens it.
                if (GraphViewVisibility==true) {
                    //그래프 표시 설정시
                    GraphViewFunction();
                }

                // While auto control is on, the service gets a new start request after each
                // change. On Android O and later a background start needs startForegroundService,
                // and the service must then enter the foreground within a few seconds.
                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //최대 밝기 시크바, 값 표시 텍스트 뷰 변경
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //밝기 값 리스너, 값 표시 텍스트 변경
                textview12.setText(String.valueOf(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //터치가 끝났을 때 MaxBrightness 값 수정 및 SharedPreferences 설정
                MaxBrightness = seekbar2.getProgress();
                //SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putInt("MaxBrightness", MaxBrightness);
                prefsEditor.commit();

                if (GraphViewVisibility==true) {
                    //그래프 표시 설정시
                    GraphViewFunction();
                }

                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //중간 조도 시크바, 값 표시 텍스트 뷰 변경
        seekbar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The label adds the same 101 that onStopTrackingTouch adds, so MiddleLight shows as
            // 101..500.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //중간 조도 리스너, 값 표시 텍스트 변경
                textview16.setText(String.valueOf(progress+101));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //터치가 끝났을 때 MiddleLight 값 수정 및 SharedPreferences 설정
                MiddleLight = seekbar3.getProgress()+101;
                //SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putInt("MiddleLight", MiddleLight);
                prefsEditor.commit();

                if (GraphViewVisibility==true) {
                    //그래프 표시 설정시
                    GraphViewFunction();
                }

                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //중간 밝기 시크바, 값 표시 텍스트 뷰 변경
        seekbar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //밝기 값 리스너에서 값을 textview19에 표시
                textview19.setText(String.valueOf(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //터치가 끝났을 때 현재의 MiddleBrightness 값 수정 및 SharedPreferences 설정
                MiddleBrightness = seekbar4.getProgress();
                //SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putInt("MiddleBrightness", MiddleBrightness);
                prefsEditor.commit();

                if (GraphViewVisibility==true) {
                    //그래프 표시 설정시
                    GraphViewFunction();
                }

                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //최소 조도 시크바, 값 표시 텍스트 뷰 변경
        seekbar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //최소 조도 리스너, 값 표시 텍스트 변경
                textview23.setText(String.valueOf(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //터치가 끝났을 때 MiniLight 값 수정 및 SharedPreferences 설정
                MiniLight = seekbar5.getProgress();
                //SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putInt("MiniLight", MiniLight);
                prefsEditor.commit();

                if (GraphViewVisibility==true) {
                    //그래프 표시 설정시
                    GraphViewFunction();
                }

                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //최소 밝기 시크바, 값 표시 텍스트 뷰 변경
        seekbar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //밝기 값 리스너에서 값을 textview26에 표시
                textview26.setText(String.valueOf(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //터치가 끝났을 때 현재의 MiniBrightness 값 수정 및 SharedPreferences 설정
                MiniBrightness = seekbar6.getProgress();
                //SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putInt("MiniBrightness", MiniBrightness);
                prefsEditor.commit();

                if (GraphViewVisibility==true) {
                    //그래프 표시 설정시
                    GraphViewFunction();
                }

                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //응답속도 시크바, 값 표시 텍스트 뷰 변경
        switch (ReactionRate) {
            // Only the eight listed rates match. Any other stored value leaves seekbar7 at its
            // layout position and textview29 with its layout text.
            case 10: //즉시
                seekbar7.setProgress(0); //0
                switch(LocaleLanguage) {
                    case "ko":
                        textview29.setText("바로적용");
                        break;
                    case "zh":
                        textview29.setText("立即");
                        break;
                    case "zh-rTW":
                        textview29.setText("立即");
                        break;
                    case "ar":
                        textview29.setText("فورا");
                        break;
                    case "bn":
                        textview29.setText("অবিলম্বে");
                        break;
                    case "de":
                        textview29.setText("Sofort");
                        break;
                    case "es":
                        textview29.setText("Inmediatamente");
                        break;
                    case "hi":
                        textview29.setText("तुरंत ही");
                        break;
                    case "in":
                        textview29.setText("Segera");
                        break;
                    case "ja":
                        textview29.setText("すぐに");
                        break;
                    case "pt":
                        textview29.setText("Imediatamente");
                        break;
                    case "ru":
                        textview29.setText("Немедленно");
                        break;
                    case "vi":
                        textview29.setText("Ngay");
                        break;
                    case "fr":
                        textview29.setText("Immédiatement");
                        break;
                    case "it":
                        textview29.setText("Subito");
                        break;
                    default:
                        textview29.setText("Immediately");
                }
                // Rates of 1000 ms and below force smooth change off and hide SW2. SW2's listener
                // isn't attached yet, so this changes only the field and the switch, not
                // CurrentSetting.
                ScreenBrightnessSmoothChange=false; //부드럽게 변환 비활성화
                SW2.setChecked(false);
                SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                break;
            case 500: //0.5초
                seekbar7.setProgress(1); //1
                textview29.setText("0.5 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                ScreenBrightnessSmoothChange=false; //부드럽게 변환 비활성화
                SW2.setChecked(false);
                SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                break;
            case 1000: //1초
                seekbar7.setProgress(2); //2
                textview29.setText("1 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                ScreenBrightnessSmoothChange=false; //부드럽게 변환 비활성화
                SW2.setChecked(false);
                SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                break;
            case 2000: //2초
                seekbar7.setProgress(3); //3
                textview29.setText("2 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 3000: //3초
                seekbar7.setProgress(4); //4
                textview29.setText("3 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 4000: //4초
                seekbar7.setProgress(5); //5
                textview29.setText("4 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 5000: //5초
                seekbar7.setProgress(6); //6
                textview29.setText("5 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 8000: //8초
                seekbar7.setProgress(7); //7
                textview29.setText("8 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
        }
        seekbar7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //응답속도 값 리스너에서 값을 textview29에 표시
                switch (progress)
                {
                    case (0): //즉시
                        switch(LocaleLanguage) {
                            case "ko":
                                textview29.setText("바로적용");
                                break;
                            case "zh":
                                textview29.setText("立即");
                                break;
                            case "zh-rTW":
                                textview29.setText("立即");
                                break;
                            case "ar":
                                textview29.setText("فورا");
                                break;
                            case "bn":
                                textview29.setText("অবিলম্বে");
                                break;
                            case "de":
                                textview29.setText("Sofort");
                                break;
                            case "es":
                                textview29.setText("Inmediatamente");
                                break;
                            case "hi":
                                textview29.setText("तुरंत ही");
                                break;
                            case "in":
                                textview29.setText("Segera");
                                break;
                            case "ja":
                                textview29.setText("すぐに");
                                break;
                            case "pt":
                                textview29.setText("Imediatamente");
                                break;
                            case "ru":
                                textview29.setText("Немедленно");
                                break;
                            case "vi":
                                textview29.setText("Ngay");
                                break;
                            case "fr":
                                textview29.setText("Immédiatement");
                                break;
                            case "it":
                                textview29.setText("Subito");
                                break;
                            default:
                                textview29.setText("Immediately");
                        }
                        break;
                    case (1): //0.5초
                        textview29.setText("0.5 sec");
                        break;
                    case (2): //1초
                        textview29.setText("1 sec");
                        break;
                    case (3): //2초
                        textview29.setText("2 sec");
                        break;
                    case (4): //3초
                        textview29.setText("3 sec");
                        break;
                    case (5): //4초
                        textview29.setText("4 sec");
                        break;
                    case (6): //5초
                        textview29.setText("5 sec");
                        break;
                    case(7): //8초
                        textview29.setText("8 sec");
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //터치가 끝났을 때 현재의 ReactionRate 값 수정 및 SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                // Progress 0..2 (10, 500, 1000 ms) turns smooth change off, saves it and hides
                // SW2. Progress 3..7 only saves the rate and shows SW2, leaving its checked state
                // as it was.
                switch (seekbar7.getProgress())
                {
                    case (0): //즉시
                        ReactionRate = 10;
                        ScreenBrightnessSmoothChange=false;
                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                        prefsEditor.commit();
                        // SW2's listener is attached by now. If SW2 was on, this call fires it,
                        // which commits ScreenBrightnessSmoothChange again and starts the service
                        // when auto control is on.
                        SW2.setChecked(false);
                        SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                        break;
                    case (1): //0.5초
                        ReactionRate = 500;
                        ScreenBrightnessSmoothChange=false;
                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                        prefsEditor.commit();
                        SW2.setChecked(false);
                        SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                        break;
                    case (2): //1초
                        ReactionRate = 1000;
                        ScreenBrightnessSmoothChange=false;
                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                        prefsEditor.commit();
                        SW2.setChecked(false);
                        SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                        break;
                    case (3): //2초
                        ReactionRate = 2000;
                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.commit();
                        SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                        break;
                    case (4): //3초
                        ReactionRate = 3000;
                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.commit();
                        SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                        break;
                    case (5): //4초
                        ReactionRate = 4000;
                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.commit();
                        SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                        break;
                    case (6): //5초
                        ReactionRate = 5000;

                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.commit();
                        SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                        break;
                    case (7): //8초
                        ReactionRate = 8000;
                        prefsEditor.putInt("ReactionRate", ReactionRate);
                        prefsEditor.commit();
                        SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                }

                // Only rates of 1500 ms and above, progress 3..7, restart the service from here.
                // For progress 0..2 a start comes only through SW2's listener, when the uncheck
                // above fires it.
                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중이면서 1.5초 이상 ReactionRate가 설정되었을 시 실행 (변화 서비스 변화 값 설정)
                    if (ReactionRate >= 1500) {
                        ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                        } else {
                            startService(ChangeServiceIntent);
                        }
                    }
                }
            }
        });

        //부드럽게 변환 스위치, 이벤트 설정
        if (ScreenBrightnessSmoothChange==false) {
            //값이 False일 때 SW2 비활성화
            SW2.setChecked(false); //비활성화
        }
        else {
            SW2.setChecked(true); //활성화
        }
        // The listener is attached after the initial setChecked above, so restoring the saved
        // state neither writes CurrentSetting nor restarts the service.
        SW2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // This saves on every toggle, including the ones fired by setChecked from the rate
                // bar and from SaveSettingsProcessing.
                if (isChecked) {
                    //스위치 on
                    ScreenBrightnessSmoothChange=true; //부드럽게 변환 활성화
                }
                else {
                    //스위치 off
                    ScreenBrightnessSmoothChange=false; //부드럽게 변환 비활성화
                }
                //SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                prefsEditor.commit();

                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행 (변화 서비스 변화 값 설정)
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //필터 어둡게 하기 스위치 FilterDarker 값 지정 및 이벤트 설정
        if (FilterDarker==false) {
            //값이 False일 때 SW3 비활성화
            SW3.setChecked(false); //비활성화
        }
        else {
            SW3.setChecked(true); //활성화
        }
        SW3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    //스위치 on
                    FilterDarker=true; //필터 어둡게 하기 활성화
                }
                else {
                    //스위치 off
                    FilterDarker=false; //필터 어둡게 하기 비활성화
                }
                //SharedPreferences 설정
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                prefsEditor.putBoolean("FilterDarker", FilterDarker);
                prefsEditor.commit();

                if (UsingAutoState == true) {
                    //자동 서비스가 실행 중일 시 서비스 실행 (변화 서비스 변화 값 설정)
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else {
                        startService(ChangeServiceIntent);
                    }
                }
            }
        });

        //자동 화면조절 설정 스위치, 이벤트 생성
        SW1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning on switches the system to manual mode, which needs the write-settings
                // grant requested in onCreate; on Android M and later putInt throws
                // SecurityException without it, so without the grant the switch goes back off.
                // Manual mode keeps the system's own adjustment from overriding the levels the
                // service writes.
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(MainActivity.this)) {
                        buttonView.setChecked(false);
                        return;
                    }
                    //스위치 on
                    UsingAutoState=true; //ture로
                    //환경변수 값 변경 (수동조절, 서비스가 밝기 조절)
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                    // 화면 밝기 자동 변환 서비스 실행
                    ChangeServiceIntent = new Intent(getApplicationContext(), ScreenBrightnessChangeService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), ChangeServiceIntent);
                    }else{
                        startService(ChangeServiceIntent);
                    }
                }
                else {
                    //스위치 off
                    UsingAutoState=false; //false 로
                    //화면 밝기 자동 변환 서비스 중단
                    while (ChangeServiceIntent != null) {
                        // The body sets ChangeServiceIntent to null, so this runs at most once. If
                        // this instance never started the service, the intent is already null and
                        // nothing is stopped. Turning off then hands brightness back to the
                        // system's automatic mode.
                        stopService(ChangeServiceIntent);
                        ChangeServiceIntent = null;
                    }
                    //환경변수 값 변경 (시스템 자동조절)
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                }
                //SharedPreferences로 설정 저장
                //서비스 여부에 따라 ture,false 저장
                SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

                // The key is "UsingAutoCurrentState", not the field name; onCreate, onDestroy and
                // SaveSettingsProcessing use the same key.
                prefsEditor.putBoolean("UsingAutoCurrentState", UsingAutoState);
                prefsEditor.commit();

                //자동 매크로 사용중 설정이 아닌 경우 알림 아이콘 표시
                if (UsingAutoState == false) {
                    //알림 함수 실행
                    CreateNotification();
                }
            }
        });

        //알림 생성, 센서, 타이머, 리시버 등록 함수 실행
        CreateNotification(); //알림 생성 함수
        // Posted on every onCreate, whatever the stored UsingAutoState is. The first tick comes
        // right away, then one every 100 ms.
        SensorRegister(); //센서 등록 함수
        BrightnessStateTimerCreate(); //타이머 생성
        BrightnessStateTimer.schedule(BrightnessStateTimerTask, 0, 100); //타이머 시작

        // Screen on and off broadcasts reach only receivers registered at runtime, so this
        // receiver can't be declared in the manifest. Screen off stops the light sensor and the
        // 100 ms refresh; screen on builds both again.
        scrOffReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    //화면이 꺼졌을 때 실행할 메소드
                    while (BrightnessStateTimer != null) {
                        // The loop body sets BrightnessStateTimer to null, so it runs at most
                        // once. A second SCREEN_OFF finds it already null and cancels nothing
                        // twice.
                        SensorUnRegister(); //센서 등록 해제(밝기 확인 중단)
                        //타이머 삭제 (밝기 표시 중단)
                        BrightnessStateTimerTask.cancel();
                        BrightnessStateTimerTask = null;
                        BrightnessStateTimer.cancel();
                        BrightnessStateTimer = null;
                    }
                }
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    //화면이 켜졌을 때 실행할 메소드
                    SensorRegister(); //센서 등록
                    // A cancelled Timer takes no new tasks, and a TimerTask can't be scheduled
                    // twice, so a fresh pair is built before every schedule.
                    BrightnessStateTimerCreate(); //타이머 생성
                    BrightnessStateTimer.schedule(BrightnessStateTimerTask, 0, 100); //타이머 시작
                }
            }
        };

        //리시버 등록
        //브로드캐스트 수신자를 등록하고 인텐트 필터를 설정
        scrFilter = new IntentFilter();
        scrFilter.addAction(Intent.ACTION_SCREEN_OFF);
        scrFilter.addAction(Intent.ACTION_SCREEN_ON);

        registerReceiver(scrOffReceiver, scrFilter);

        //그래프 표시 이벤트 생성 (버튼1)
        ((Button)findViewById(R.id.button11)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before drawing so later seekbar releases keep the graph in step
                // while it is open.
                GraphViewVisibility=true; //그래프 표시 설정
                // This runs from a click, after layout, so CardView8 already has its real size.
                GraphViewFunction();
                //레이아웃 보이게 하고 맨 위로 올리기
                View graphviewlayout = findViewById(R.id.CardView7);

                graphviewlayout.bringToFront();
                graphviewlayout.invalidate();
                graphviewlayout.setVisibility(View.VISIBLE);
            }
        });

        //그래프 표시 중단 이벤트 생성 (그래프 뷰 외 빈 공간)
        final View graphviewoutlayout = findViewById(R.id.CardView7);

        // CardView7 is both the graph overlay and its dismiss target. Any tap on it hides the
        // graph and stops seekbar releases from redrawing it.
        graphviewoutlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //그래프 표시 중단
                GraphViewVisibility=false;
                graphviewoutlayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    //그래프 표시 함수
    //그래프 뷰 크기를 기준으로 밝기(세로)와 조도(가로) 위치를 계산해 MyGraphView에 전달
    public void GraphViewFunction() {
        //그래프 기준 위치
        int screen128position;
        int ambient100position;
        int ambient500position;
        //계산에 사용될 변수
        float min_brightness, mid_brightness, max_brightness;
        float min_ambient, mid_ambient, max_ambient;
        //기본 크기
        int basicsize_x;
        int basicsize_y;

        // The six curve points are mapped into CardView8's pixel box. Brightness runs bottom to
        // top: 0 sits at basicsize_y and 255 at 0. Lux uses three bands on x: 0..100 over the
        // first 33%, 100..500 from 33% to 66%, and higher values in the rest of the width.
        final View graphview = findViewById(R.id.CardView8);

        // Sizes come from the laid-out view and would read 0 before layout. Percentages use
        // integer math: widths 600 and 601 both give ambient100position 198.
        basicsize_x = graphview.getRight() - graphview.getLeft(); //View의 가로길이
        basicsize_y = graphview.getBottom() - graphview.getTop(); //View의 세로길이

        //밝기 128 위치를 높이의 절반으로
        screen128position = basicsize_y/2; //높이 값의 절반

        //100 Lux의 Ambient Value를 left 쪽으로부터 33%의 위치로
        ambient100position = (basicsize_x*33)/100; // 33%

        //500 Lux의 Ambient Value를 left 쪽으로부터 66%의 위치로
        ambient500position = (basicsize_x*66)/100; //66%

        //최소 밝기 계산 (위쪽에서 아래쪽으로 내려오는 기준)
        min_brightness = basicsize_y - (((basicsize_y*((MiniBrightness/255f)*100f))/100)); // (환경 밝기 * 퍼센트) / 100%

        //중간 밝기 계산 (위쪽에서 아래쪽으로 내려오는 기준)
        mid_brightness = basicsize_y - (((basicsize_y*((MiddleBrightness/255f)*100f))/100)); // (환경 밝기 * 퍼센트) / 100%

        //최대 밝기 계산 (위쪽에서 아래쪽으로 내려오는 기준)
        max_brightness = basicsize_y - (((basicsize_y*((MaxBrightness/255f)*100f))/100)); // (환경 밝기 * 퍼센트) / 100%

        //최소 조도 계산 (왼쪽에서 오른쪽으로 밀어내는 기준)
        min_ambient = (MiniLight*ambient100position)/100f; // (기준 * 퍼센트) / 100%

        //중간 조도 계산 (왼쪽에서 오른쪽으로 밀어내는 기준)
        mid_ambient = ambient100position + (((ambient500position-ambient100position)*((MiddleLight-100)/400f)*100f)/100); // 최소 + ((확인 * 퍼센트) / 100%)

        //최대 조도 계산 (왼쪽에서 오른쪽으로 밀어내는 기준)
        max_ambient = ambient500position + (((basicsize_x-ambient500position)*((MaxLight-500)/4500f)*100f)/100); // 500위치 + ((((최대 - 500) / 4500) * 퍼센트) / 100%)

        //그래프에 사용될 클래스 생성
        MyGraphView MYGV = (MyGraphView) findViewById(R.id.myGraphView);
        //그래프 위치 수정을 위한 입력
        MYGV.screen128position = screen128position;
        MYGV.ambient100position = ambient100position;
        MYGV.ambient500position = ambient500position;
        //그래프 기본 크기
        MYGV.basicsize_x = basicsize_x;
        MYGV.basicsize_y = basicsize_y;
        //그래프 밝기 및 조도 결과 위치 수정을 위한 각각의 값들 적용
        MYGV.min_brightness = (int) min_brightness;
        MYGV.mid_brightness = (int) mid_brightness;
        MYGV.max_brightness = (int) max_brightness;
        // Example with basicsize_x 600 (ambient100position 198): MiniLight 50 gives 99 and
        // MiniLight 100 gives 198.
        MYGV.min_ambient = (int) min_ambient;
        // MiddleLight 101..500 lands between ambient100position and ambient500position. With width
        // 600, MiddleLight 300 gives 198 + 198*0.5 = 297.
        MYGV.mid_ambient = (int) mid_ambient;
        // This is measured from 500 lux over a 4500 span, so MaxLight 5000 lands exactly on
        // basicsize_x. With width 600, MaxLight 2750 gives 396 + 204*0.5 = 498.
        MYGV.max_ambient = (int) max_ambient;
        //다시 그리게 하기 위함
        MYGV.invalidate();
    }

    //상태 표시바 알림 매크로가 존재한다는 알림 생성 함수
    public void CreateNotification() {
        //알림 빌더 생성 (채널 "min")
        CurrentstateNotification = new NotificationCompat.Builder(this,"min");
        //알림 작은 아이콘 추가
        CurrentstateNotification.setSmallIcon(R.drawable.notion);

        //실행할 인텐트 생성
        Intent intent = new Intent(this, MainActivity.class);
        // Each call rebuilds notification id 1 and reposts it, replacing any earlier one instead
        // of stacking. The tap intent uses the same action and category as a launcher tap.
        intent.setAction(Intent.ACTION_MAIN);//메인으로 직접 이동
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{intent}, 0);

        //알림에 표시할 메시지
        switch(LocaleLanguage) {
            case "ko":
                CurrentstateNotification.setContentTitle("자동 화면 밝기 : 사용 중지");
                break;
            case "zh":
                CurrentstateNotification.setContentTitle("自动屏幕亮度 : 停止使用");
                break;
            case "zh-rTW":
                CurrentstateNotification.setContentTitle("自動屏幕亮度 : 停止使用");
                break;
            case "ar":
                CurrentstateNotification.setContentTitle("سطوع الشاشة السيارات : أوقف الإستخدام");
                break;
            case "bn":
                CurrentstateNotification.setContentTitle("অটো স্ক্রিন উজ্জ্বলতা : ব্যবহার বন্ধ করুন");
                break;
            case "de":
                CurrentstateNotification.setContentTitle("Auto-Bildschirmhelligkeit : Hör auf zu benutzen");
                break;
            case "es":
                CurrentstateNotification.setContentTitle("Brillo de pantalla automático : Dejar de usar");
                break;
            case "hi":
                CurrentstateNotification.setContentTitle("ऑटो स्क्रीन चमक : प्रयोग करना बन्द करें");
                break;
            case "in":
                CurrentstateNotification.setContentTitle("Kecerahan Layar Otomatis : Berhenti menggunakan");
                break;
            case "ja":
                CurrentstateNotification.setContentTitle("自動画面の明るさ : 使用をやめる");
                break;
            case "pt":
                CurrentstateNotification.setContentTitle("Brilho automático da tela : Pare de usar");
                break;
            case "ru":
                CurrentstateNotification.setContentTitle("Авто Яркость экрана : Прекратить использование");
                break;
            case "vi":
                CurrentstateNotification.setContentTitle("Độ sáng màn hình tự động : Ngừng sử dụng");
                break;
            case "fr":
                CurrentstateNotification.setContentTitle("Luminosité de l'écran automatique: Arrêtez d'utiliser");
                break;
            case "it":
                CurrentstateNotification.setContentTitle("Luminosità schermo automatico: smetti di usare");
                break;
            default:
                CurrentstateNotification.setContentTitle("Auto Screen Brightness : Stop using");
        }
        CurrentstateNotification.setColor(Color.LTGRAY);
        //알림을 탭하면 메인 화면 실행
        CurrentstateNotification.setContentIntent(pendingIntent);

        //알림 매니져
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later the "min" channel must exist before notify, and it is created on every
        // call; creating an existing channel id again doesn't change its importance. Before O
        // there are no channels, so importance is set on the notification itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //오레오 버전에서 표시 중요도를 표시, 아니면 setPriority 필요
            NotificationChannel channel;

            //기본 채널 id 및 채널 이름으로 채널 생성
            channel = new NotificationChannel(
                    // 채널의 ID
                    "min",
                    // 채널의 이름
                    "기본 채널",
                    // 채널의 중요도
                    NotificationManager.IMPORTANCE_LOW);
            //생성한 채널을 매니저에 등록시킴
            manager.createNotificationChannel(channel);
        }else{
            //오레오 아닐시 기존 안드로이드 버전에서 사용할 수 있도록 표시 중요도 지정 (Low)
            CurrentstateNotification.setPriority(Notification.PRIORITY_LOW); //중요도 값 지정
        }

        // id값은
        // 정의해야하는 각 알림의 고유한 int값
        manager.notify(1, CurrentstateNotification.build());
    }

    //알림 제거 함수
    public void RemoveNotification() {
        // Id 1 is the id CreateNotification posts with.
        NotificationManagerCompat.from(this).cancel(1);
    }

    //타이머 생성 함수
    public void BrightnessStateTimerCreate() {
        //화면 밝기 확인 타이머 작동 (Main)
        BrightnessStateTimerTask = new TimerTask() {
            // This replaces both static fields. The previous pair should already be cancelled, as
            // the SCREEN_OFF branch and onDestroy do. run() executes on the Timer's own thread,
            // where views can't be touched, so it only posts an empty message to the main-thread
            // handler.
            @Override
            public void run() {
                //TimerTask사용할 로직
                BrightnessStateTimerTaskHandler.obtainMessage().sendToTarget();
            }
        };

        //타이머 클래스 객체화
        BrightnessStateTimer = new Timer();
    }

    //메인 스레드 액티비티와 백그라운드 스레드인 타이머를 이어줄 핸들러
    public Handler BrightnessStateTimerTaskHandler = new Handler() {
        // The handler is created in a field initializer, so it is bound to the main thread's
        // looper and handleMessage may update views. It runs every 100 ms while the timer is
        // alive.
        @Override
        public void handleMessage(Message msg) {
            // 주기적으로 실행하고 싶은 내용 적기
            final TextView textview2 = (TextView) findViewById(R.id.textView2);
            // AmbientLight is written by onSensorChanged. Sensor events registered without a
            // Handler arrive on the main thread too, so this read needs no locking.
            textview2.setText(String.valueOf(AmbientLight)); //현재 주변 밝기값 표시 (Main)
            final TextView textview5 = (TextView) findViewById(R.id.textView5);
            //현재 화면 밝기값 표시 (Main)
            try {
                // The system brightness is read on every tick. On SettingNotFoundException,
                // textview5 keeps its last text.
                ScreenBrightnessCurrent = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                textview5.setText(String.valueOf(ScreenBrightnessCurrent));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    //SaveSetting에서 설정을 불러와 레이아웃과 CurrentSetting에 적용하는 함수
    public void SaveSettingsProcessing(int slot) {
        //자동 화면 밝기가 켜졌을 시 체크 해제 및 서비스 비활성화
        if (UsingAutoState == true) {
            //스위치 and 변수 off
            UsingAutoState=false; //false 로
            //화면 밝기 자동 변환 서비스 중단
            while (ChangeServiceIntent != null) {
                stopService(ChangeServiceIntent);
                ChangeServiceIntent = null;
            }
            //환경변수 값 변경 (시스템 자동조절)
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            //SharedPreferences로 설정 저장
            //서비스 여부에 따라 ture,false 저장
            SharedPreferences CurrentSetting = getSharedPreferences("CurrentSetting", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

            prefsEditor.putBoolean("UsingAutoCurrentState", UsingAutoState);
            prefsEditor.commit();

            //알림 생성
            if (UsingAutoState == false) {
                //알림 함수 실행
                CreateNotification();
            }

            //스위치를 off로 변환
            Switch SW1 = (Switch) findViewById(R.id.switch1);
            // Auto control is stopped before any value changes. If SW1 was on, this fires its
            // listener, which repeats the stop, writes automatic mode and posts the notification
            // again; UsingAutoState is already false by then.
            SW1.setChecked(false);
        }
        //SaveSetting.xml에서 불러오기
        if (slot == 1) {
            // Slot 1..5 is read from SaveSetting1..SaveSetting5. Any other slot skips loading,
            // and the current fields are pushed to the UI and CurrentSetting unchanged.
            SharedPreferences SaveSetting1 = getSharedPreferences("SaveSetting1", MODE_PRIVATE); //변수를 받는 곳 SaveSetting1으로 지정

            //설정 SharedPreferences에서 불러오기
            MaxLight = SaveSetting1.getInt("MaxLight", 5000); //시크바값1
            // These defaults (100, 50, smooth off) differ from onCreate's (255, 128, smooth on).
            // They apply when a slot file lacks a key.
            MaxBrightness = SaveSetting1.getInt("MaxBrightness", 100); //시크바값2
            MiddleLight = SaveSetting1.getInt("MiddleLight", 300); //시크바값3
            MiddleBrightness = SaveSetting1.getInt("MiddleBrightness", 50); //시크바값4
            MiniLight = SaveSetting1.getInt("MiniLight", 0); //시크바값5
            MiniBrightness = SaveSetting1.getInt("MiniBrightness", 10); //시크바값6
            ReactionRate = SaveSetting1.getInt("ReactionRate", 2000); //시크바값7
            ScreenBrightnessSmoothChange = SaveSetting1.getBoolean("ScreenBrightnessSmoothChange", false); //스위치1 값
            FilterDarker = SaveSetting1.getBoolean("FilterDarker", false); //스위치2값
        } else if (slot == 2) {
            SharedPreferences SaveSetting2 = getSharedPreferences("SaveSetting2", MODE_PRIVATE); //변수를 받는 곳 SaveSetting2로 지정

            //설정 SharedPreferences에서 불러오기
            MaxLight = SaveSetting2.getInt("MaxLight", 5000); //시크바값1
            MaxBrightness = SaveSetting2.getInt("MaxBrightness", 100); //시크바값2
            MiddleLight = SaveSetting2.getInt("MiddleLight", 300); //시크바값3
            MiddleBrightness = SaveSetting2.getInt("MiddleBrightness", 50); //시크바값4
            MiniLight = SaveSetting2.getInt("MiniLight", 0); //시크바값5
            MiniBrightness = SaveSetting2.getInt("MiniBrightness", 10); //시크바값6
            ReactionRate = SaveSetting2.getInt("ReactionRate", 2000); //시크바값7
            ScreenBrightnessSmoothChange = SaveSetting2.getBoolean("ScreenBrightnessSmoothChange", false); //스위치1 값
            FilterDarker = SaveSetting2.getBoolean("FilterDarker", false); //스위치2값
        } else if (slot == 3) {
            SharedPreferences SaveSetting3 = getSharedPreferences("SaveSetting3", MODE_PRIVATE); //변수를 받는 곳 SaveSetting3으로 지정

            //설정 SharedPreferences에서 불러오기
            MaxLight = SaveSetting3.getInt("MaxLight", 5000); //시크바값1
            MaxBrightness = SaveSetting3.getInt("MaxBrightness", 100); //시크바값2
            MiddleLight = SaveSetting3.getInt("MiddleLight", 300); //시크바값3
            MiddleBrightness = SaveSetting3.getInt("MiddleBrightness", 50); //시크바값4
            MiniLight = SaveSetting3.getInt("MiniLight", 0); //시크바값5
            MiniBrightness = SaveSetting3.getInt("MiniBrightness", 10); //시크바값6
            ReactionRate = SaveSetting3.getInt("ReactionRate", 2000); //시크바값7
            ScreenBrightnessSmoothChange = SaveSetting3.getBoolean("ScreenBrightnessSmoothChange", false); //스위치1 값
            FilterDarker = SaveSetting3.getBoolean("FilterDarker", false); //스위치2값
        } else if (slot == 4) {
            SharedPreferences SaveSetting4 = getSharedPreferences("SaveSetting4", MODE_PRIVATE); //변수를 받는 곳 SaveSetting4로 지정

            //설정 SharedPreferences에서 불러오기
            MaxLight = SaveSetting4.getInt("MaxLight", 5000); //시크바값1
            MaxBrightness = SaveSetting4.getInt("MaxBrightness", 100); //시크바값2
            MiddleLight = SaveSetting4.getInt("MiddleLight", 300); //시크바값3
            MiddleBrightness = SaveSetting4.getInt("MiddleBrightness", 50); //시크바값4
            MiniLight = SaveSetting4.getInt("MiniLight", 0); //시크바값5
            MiniBrightness = SaveSetting4.getInt("MiniBrightness", 10); //시크바값6
            ReactionRate = SaveSetting4.getInt("ReactionRate", 2000); //시크바값7
            ScreenBrightnessSmoothChange = SaveSetting4.getBoolean("ScreenBrightnessSmoothChange", false); //스위치1 값
            FilterDarker = SaveSetting4.getBoolean("FilterDarker", false); //스위치2값
        } else if (slot == 5) {
            SharedPreferences SaveSetting5 = getSharedPreferences("SaveSetting5", MODE_PRIVATE); //변수를 받는 곳 SaveSetting5로 지정

            //설정 SharedPreferences에서 불러오기
            MaxLight = SaveSetting5.getInt("MaxLight", 5000); //시크바값1
            MaxBrightness = SaveSetting5.getInt("MaxBrightness", 100); //시크바값2
            MiddleLight = SaveSetting5.getInt("MiddleLight", 300); //시크바값3
            MiddleBrightness = SaveSetting5.getInt("MiddleBrightness", 50); //시크바값4
            MiniLight = SaveSetting5.getInt("MiniLight", 0); //시크바값5
            MiniBrightness = SaveSetting5.getInt("MiniBrightness", 10); //시크바값6
            ReactionRate = SaveSetting5.getInt("ReactionRate", 2000); //시크바값7
            ScreenBrightnessSmoothChange = SaveSetting5.getBoolean("ScreenBrightnessSmoothChange", false); //스위치1 값
            FilterDarker = SaveSetting5.getBoolean("FilterDarker", false); //스위치2값
        }

        //파일에 저장된 값 레이아웃에 반영
        //시크바 레이아웃 받아오기
        final SeekBar seekbar1 = (SeekBar) findViewById(R.id.seekBar1); //최대 조도 (4500)
        // Listeners are attached by now, so each setProgress that changes a bar also updates its
        // label through onProgressChanged. The labels are set again below anyway.
        final SeekBar seekbar2 = (SeekBar) findViewById(R.id.seekBar2); //최대 밝기 (255)
        final SeekBar seekbar3 = (SeekBar) findViewById(R.id.seekBar3); //중간 조도 (400)
        final SeekBar seekbar4 = (SeekBar) findViewById(R.id.seekBar4); //중간 밝기 (255)
        final SeekBar seekbar5 = (SeekBar) findViewById(R.id.seekBar5); //최소 조도 (100)
        final SeekBar seekbar6 = (SeekBar) findViewById(R.id.seekBar6); //최소 밝기 (254)
        final SeekBar seekbar7 = (SeekBar) findViewById(R.id.seekBar7); //응답속도 설정 (7)
        //최대 조도 (4500) 값 지정
        seekbar1.setProgress(MaxLight-501);
        //최대 밝기 (255) 값 지정
        seekbar2.setProgress(MaxBrightness);
        //중간 조도 (400) 값 지정
        seekbar3.setProgress(MiddleLight-101);
        //중간 밝기 (255) 값 지정
        seekbar4.setProgress(MiddleBrightness);
        //최소 조도 (100) 값 지정
        seekbar5.setProgress(MiniLight);
        //최소 밝기 (254) 값 지정
        seekbar6.setProgress(MiniBrightness);

        //텍스트뷰 레이아웃
        final TextView textview9 = (TextView) findViewById(R.id.textView9);
        final TextView textview12 = (TextView) findViewById(R.id.textView12);
        final TextView textview16 = (TextView) findViewById(R.id.textView16);
        final TextView textview19 = (TextView) findViewById(R.id.textView19);
        final TextView textview23 = (TextView) findViewById(R.id.textView23);
        final TextView textview26 = (TextView) findViewById(R.id.textView26);
        final TextView textview29 = (TextView) findViewById(R.id.textView29);

        //텍스트 값 지정
        textview9.setText(String.valueOf(MaxLight));
        textview12.setText(String.valueOf(MaxBrightness));
        textview16.setText(String.valueOf(MiddleLight));
        textview19.setText(String.valueOf(MiddleBrightness));
        textview23.setText(String.valueOf(MiniLight));
        textview26.setText(String.valueOf(MiniBrightness));

        //스위치 레이아웃
        final Switch SW2 = (Switch) findViewById(R.id.switch2);

        //응답속도 시크바, 값 표시 텍스트 뷰 변경
        switch (ReactionRate) {
            case 10: //즉시
                seekbar7.setProgress(0); //0
                switch(LocaleLanguage) {
                    case "ko":
                        textview29.setText("바로적용");
                        break;
                    case "zh":
                        textview29.setText("立即");
                        break;
                    case "zh-rTW":
                        textview29.setText("立即");
                        break;
                    case "ar":
                        textview29.setText("فورا");
                        break;
                    case "bn":
                        textview29.setText("অবিলম্বে");
                        break;
                    case "de":
                        textview29.setText("Sofort");
                        break;
                    case "es":
                        textview29.setText("Inmediatamente");
                        break;
                    case "hi":
                        textview29.setText("तुरंत ही");
                        break;
                    case "in":
                        textview29.setText("Segera");
                        break;
                    case "ja":
                        textview29.setText("すぐに");
                        break;
                    case "pt":
                        textview29.setText("Imediatamente");
                        break;
                    case "ru":
                        textview29.setText("Немедленно");
                        break;
                    case "vi":
                        textview29.setText("Ngay");
                        break;
                    case "fr":
                        textview29.setText("Immédiatement");
                        break;
                    case "it":
                        textview29.setText("Subito");
                        break;
                    default:
                        textview29.setText("Immediately");
                }
                SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                break;
            case 500: //0.5초
                seekbar7.setProgress(1); //1
                textview29.setText("0.5 sec");
                SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                break;
            case 1000: //1초
                seekbar7.setProgress(2); //2
                textview29.setText("1 sec");
                SW2.setVisibility(SW2.INVISIBLE); //스위치 사라짐
                break;
            case 2000: //2초
                seekbar7.setProgress(3); //3
                textview29.setText("2 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 3000: //3초
                seekbar7.setProgress(4); //4
                textview29.setText("3 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 4000: //4초
                seekbar7.setProgress(5); //5
                textview29.setText("4 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 5000: //5초
                seekbar7.setProgress(6); //6
                textview29.setText("5 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
            case 8000: //8초
                seekbar7.setProgress(7); //7
                textview29.setText("8 sec");
                SW2.setVisibility(SW2.VISIBLE); //스위치 나타남
                break;
        }

        //부드럽게 변환 스위치 설정
        if (ScreenBrightnessSmoothChange==false) {
            //값이 False일 때 SW2 비활성화
            SW2.setChecked(false); //비활성화
        }
        else {
            SW2.setChecked(true); //활성화
        }

        //필터 어둡게 하기 스위치 FilterDarker 값 지정
        final Switch SW3 = (Switch) findViewById(R.id.switch3);
        // Like SW2 above, setChecked fires this switch's listener when the state changes and
        // commits the flag. UsingAutoState is false here, so no service start follows.
        if (FilterDarker==false) {
            //값이 False일 때 SW3 비활성화
            SW3.setChecked(false); //비활성화
        }
        else {
            SW3.setChecked(true); //활성화
        }

        //그래프 레이아웃
        View graphviewlayout = findViewById(R.id.CardView7);
        //레이아웃 그래프 표시 중단
        GraphViewVisibility=false;
        // The graph is hidden so it doesn't keep showing the points from before the load.
        graphviewlayout.setVisibility(View.INVISIBLE);

        //SharedPreferences 설정
        SharedPreferences CurrentSetting = getSharedPreferences("CurrentSetting", MODE_PRIVATE); //변수를 받는 곳 CurrentSetting으로 지정

        SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

        // CurrentSetting takes on the loaded slot, so the next onCreate starts from it.
        prefsEditor.putInt("MaxLight", MaxLight);
        prefsEditor.putInt("MaxBrightness", MaxBrightness);
        prefsEditor.putInt("MiddleLight", MiddleLight);
        prefsEditor.putInt("MiddleBrightness", MiddleBrightness);
        prefsEditor.putInt("MiniLight", MiniLight);
        prefsEditor.putInt("MiniBrightness", MiniBrightness);
        prefsEditor.putInt("ReactionRate", ReactionRate);
        prefsEditor.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
        prefsEditor.putBoolean("FilterDarker", FilterDarker);
        prefsEditor.commit();
    }

    //센서 등록 함수
    public void SensorRegister() {
        //조도센서 매니저 등록 함수
        LightSensorManager.registerListener(this, StateLight, SensorManager.SENSOR_DELAY_NORMAL);
    }

    //센서 등록 해제 함수
    public void SensorUnRegister() {
        //조도센서 매니저 등록 해제 함수
        LightSensorManager.unregisterListener(this);
    }

    //센서 값 변경 함수
    @Override
    public void onSensorChanged(SensorEvent event) {
        //AmbientLight 변경
        AmbientLight = Math.round(event.values[0]);
    }

    //센서 정확도 변경 함수
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    //activity가 화면에 보일 때 동작을 정의하는 함수이다.
    @Override
    protected void onStart() {
        super.onStart();
        //수정 쓰기 권한을 가진 후, 드로우 오버레이를 가진 후, NoticePopupActivity값이 12보다 적으면 알림창 생성
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The popup shows on every start while both grants are held and NoticePopupActivity is
            // below 12. On a first launch, before the user returns from settings, it doesn't
            // appear.
            if (Settings.System.canWrite(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this) && NoticePopupActivity < 12) {
                Intent intent = new Intent(getApplicationContext(), PopupActivity.class);
                startActivity(intent);
            }
        }
    }

    //activity가 resume되면 발생하는 함수이다.
    @Override
    protected void onResume() {
        super.onResume();
    }

    //다른 Activity Open Pause 함수
    @Override
    protected void onPause() {
        super.onPause();
    }

    //activity가 소멸될 때 발생하는 함수이다.
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //센서 해제, 타이머 삭제, 사용중단 false로, 자동 조절 환경변수 값 변경 (시스템 자동조절)
        while (BrightnessStateTimer != null) {
            // This is skipped when SCREEN_OFF has already cancelled the timer and unregistered the
            // sensor.
            SensorUnRegister(); //센서 등록 해제(밝기 확인 중단)
            //타이머 삭제 (밝기 표시 중단)
            BrightnessStateTimerTask.cancel();
            BrightnessStateTimerTask = null;
            BrightnessStateTimer.cancel();
            BrightnessStateTimer = null;
        }
        // Every destroy stores auto control as off, stops the service, removes the notification
        // and, with the write-settings grant, puts brightness back to automatic, whatever state it
        // was in.
        UsingAutoState=false;
        //SharedPreferences 설정
        SharedPreferences CurrentSetting = getSharedPreferences("CurrentSetting", MODE_PRIVATE); //변수를 받는 곳 CurrentSetting으로 지정

        SharedPreferences.Editor prefsEditor = CurrentSetting.edit();

        prefsEditor.putBoolean("UsingAutoCurrentState", UsingAutoState);
        prefsEditor.putInt("AmbientFilterDarkerViewAlpha", 0);
        prefsEditor.commit();
        //화면 밝기 자동 변환 서비스 중단
        while (ChangeServiceIntent != null) {
            stopService(ChangeServiceIntent);
            ChangeServiceIntent = null;
        }
        //알림 제거
        RemoveNotification();
        //자동 조절 환경변수 값 변경 (시스템 자동조절)
        // Without the write-settings grant putInt throws SecurityException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this))
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Registered in onCreate; a receiver left registered would outlive the activity.
        unregisterReceiver(scrOffReceiver);
    }

    //툴바 생성시 생성 함수
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //툴바 버튼 클릭시 발생하는 이벤트
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Only choice 1 passes the current settings along with the slot titles; choice 2 sends
            // the titles alone.
            case R.id.action_settings1:
                //메뉴 1번 클릭시
                Intent SaveLoad1 = new Intent(this,SaveLoadActivity.class);
                //메뉴 답 넣기 (1번)
                SaveLoad1.putExtra("MenuChoice",1);
                //저장 이름 받아와서 메뉴에 넣기
                SharedPreferences saving_nick = getSharedPreferences("SaveTitle", MODE_PRIVATE); //변수를 받는 곳 SaveTitle로 지정
                // A title that was never saved arrives as "".
                SaveTitle1 = saving_nick.getString("SaveTitle1","");
                SaveTitle2 = saving_nick.getString("SaveTitle2","");
                SaveTitle3 = saving_nick.getString("SaveTitle3","");
                SaveTitle4 = saving_nick.getString("SaveTitle4","");
                SaveTitle5 = saving_nick.getString("SaveTitle5","");
                //저장 이름 정보 담기
                SaveLoad1.putExtra("SaveTitle1",SaveTitle1);
                SaveLoad1.putExtra("SaveTitle2",SaveTitle2);
                SaveLoad1.putExtra("SaveTitle3",SaveTitle3);
                SaveLoad1.putExtra("SaveTitle4",SaveTitle4);
                SaveLoad1.putExtra("SaveTitle5",SaveTitle5);
                //레이아웃 값 넣기
                SaveLoad1.putExtra("MaxLight",MaxLight);
                SaveLoad1.putExtra("MaxBrightness",MaxBrightness);
                SaveLoad1.putExtra("MiddleLight",MiddleLight);
                SaveLoad1.putExtra("MiddleBrightness",MiddleBrightness);
                SaveLoad1.putExtra("MiniLight",MiniLight);
                SaveLoad1.putExtra("MiniBrightness",MiniBrightness);
                SaveLoad1.putExtra("ReactionRate",ReactionRate);
                SaveLoad1.putExtra("ScreenBrightnessSmoothChange",ScreenBrightnessSmoothChange);
                SaveLoad1.putExtra("FilterDarker",FilterDarker);
                //SaveLoadActivity.java 실행
                startActivity(SaveLoad1);
                return true;
            case R.id.action_settings2:
                //SaveLoadActivity.java 실행
                Intent SaveLoad2 = new Intent(this,SaveLoadActivity.class);
                //메뉴 답 넣기 (2번)
                SaveLoad2.putExtra("MenuChoice",2);
                //저장 이름 받아와서 메뉴에 넣기
                SharedPreferences saving_nick2 = getSharedPreferences("SaveTitle", MODE_PRIVATE); //변수를 받는 곳 SaveTitle로 지정
                SaveTitle1 = saving_nick2.getString("SaveTitle1","");
                SaveTitle2 = saving_nick2.getString("SaveTitle2","");
                SaveTitle3 = saving_nick2.getString("SaveTitle3","");
                SaveTitle4 = saving_nick2.getString("SaveTitle4","");
                SaveTitle5 = saving_nick2.getString("SaveTitle5","");
                //저장 이름 정보 담기
                SaveLoad2.putExtra("SaveTitle1",SaveTitle1);
                SaveLoad2.putExtra("SaveTitle2",SaveTitle2);
                SaveLoad2.putExtra("SaveTitle3",SaveTitle3);
                SaveLoad2.putExtra("SaveTitle4",SaveTitle4);
                SaveLoad2.putExtra("SaveTitle5",SaveTitle5);
                startActivity(SaveLoad2);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //더블 백 버튼으로 종료 조치
    //1. 사용자의 뒤로가기 버튼 이벤트를 받아오는 함수 onBackPressed() 오버라이드

    @Override
    public void onBackPressed() {
        //2. 변수(ExitTimer)를 System.current 함수를 사용하여 (현재시간 - 변수시간) >= 2초
        if(System.currentTimeMillis() - ExitTimer >=2000){
            //3. 변수시간에 현재시간을 할당
            ExitTimer = System.currentTimeMillis();
            //4. 다시 "back" 을 누르면 종료 된다는 toast 를 띄워준다.
            switch(LocaleLanguage) {
                // There is no default case because LocaleLanguage is always one of these codes,
                // "en" included.
                case "en":
                    Toast.makeText(getApplicationContext(), "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
                    break;
                case "ko":
                    Toast.makeText(getApplicationContext(), "뒤로 버튼을 한번 더 누르면 종료합니다.", Toast.LENGTH_SHORT).show();
                    break;
                case "zh":
                    Toast.makeText(getApplicationContext(), "请再次单击“返回”退出。", Toast.LENGTH_SHORT).show();
                    break;
                case "zh-rTW":
                    Toast.makeText(getApplicationContext(), "請再次單擊“返回”退出。", Toast.LENGTH_SHORT).show();
                    break;
                case "ar":
                    Toast.makeText(getApplicationContext(), "الرجاء النقر فوق \"السابق\" مرة أخرى للخروج.", Toast.LENGTH_SHORT).show();
                    break;
                case "bn":
                    Toast.makeText(getApplicationContext(), "প্রস্থান করতে আবার ফিরে ক্লিক করুন।", Toast.LENGTH_SHORT).show();
                    break;
                case "de":
                    Toast.makeText(getApplicationContext(), "Bitte klicken Sie erneut auf ZURÜCK, um den Vorgang zu beenden.", Toast.LENGTH_SHORT).show();
                    break;
                case "es":
                    Toast.makeText(getApplicationContext(), "Haga clic en ATRÁS nuevamente para salir.", Toast.LENGTH_SHORT).show();
                    break;
                case "hi":
                    Toast.makeText(getApplicationContext(), "कृपया बाहर निकलने के लिए फिर से वापस क्लिक करें।", Toast.LENGTH_SHORT).show();
                    break;
                case "in":
                    Toast.makeText(getApplicationContext(), "Silakan klik KEMBALI lagi untuk keluar.", Toast.LENGTH_SHORT).show();
                    break;
                case "ja":
                    Toast.makeText(getApplicationContext(), "もう一度[戻る]をクリックして終了してください。", Toast.LENGTH_SHORT).show();
                    break;
                case "pt":
                    Toast.makeText(getApplicationContext(), "Clique em VOLTAR novamente para sair.", Toast.LENGTH_SHORT).show();
                    break;
                case "ru":
                    Toast.makeText(getApplicationContext(), "Пожалуйста, нажмите НАЗАД еще раз, чтобы выйти.", Toast.LENGTH_SHORT).show();
                    break;
                case "vi":
                    Toast.makeText(getApplicationContext(), "Vui lòng nhấn BACK lần nữa để thoát.", Toast.LENGTH_SHORT).show();
                    break;
                case "fr":
                    Toast.makeText(getApplicationContext(), "Veuillez cliquer à nouveau sur RETOUR pour quitter.", Toast.LENGTH_SHORT).show();
                    break;
                case "it":
                    Toast.makeText(getApplicationContext(), "Fare di nuovo clic su INDIETRO per uscire.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // 2초 이내 다시 뒤로가기 버튼을 눌렀을 경우 앱 종료
        //5. 2초 지나기 전 뒤로가기 버튼을 누를 시
        else if(System.currentTimeMillis() - ExitTimer < 2000){
            //6. 현재 실행중 액티비티 종료
            finish();
        }
    }
}
