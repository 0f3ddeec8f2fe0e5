/*
 * Shows a picker of five slots for brightness settings that either saves the current settings into
 * a slot or loads them from one, depending on the "MenuChoice" extra of the launching intent.
 * onCreate reads the stored UI language to title the screen, labels the five buttons from the
 * "SaveTitle1" to "SaveTitle5" extras, and attaches one click listener per button. In save mode a
 * click copies the setting extras into this activity's fields and forwards them, with the slot
 * number, to SaveInputActivity. In load mode it passes the slot number to MainActivity's
 * SaveSettingsProcessing through the static MainActivity.mContext. Every click then finishes this
 * activity, so the picker handles a single choice per launch.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SaveLoadActivity extends AppCompatActivity {

    /**
     * The nine setting fields below are written only by save-mode clicks, which copy them from the
     * intent and then put them into the intent for SaveInputActivity. Their initial values never
     * reach that intent, because each one is overwritten just before it is forwarded.
     */
    public int MaxLight = 0;
    public int MaxBrightness = 0;
    public int MiddleLight = 0;
    public int MiddleBrightness = 0;
    public int MiniLight = 0;
    public int MiniBrightness = 0;
    /**
     * This 2000 is replaced on a save click by getInt("ReactionRate"), and Bundle.getInt returns 0
     * for a missing key. If the extra is absent, the forwarded value is 0, not 2000.
     */
    public int ReactionRate = 2000;
    public boolean ScreenBrightnessSmoothChange = false;
    public boolean FilterDarker = false;
    /**
     * Replaced in onCreate by the stored language code and used only to choose the title text.
     */
    public String LocaleLanguage="en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_load);

        // Reads the language code from the private "CurrentSetting" preferences. If
        // "LocaleLanguage" was never stored, the fallback "en" selects the English title.
        LocaleLanguage = getSharedPreferences("CurrentSetting", MODE_PRIVATE).getString("LocaleLanguage", "en");

        // The intent is kept in a final local so the anonymous click listeners can read its extras
        // later. Each click reads "MenuChoice" and the setting values again from this same intent.
        // onCreate expects the intent to carry extras, because getExtras() is dereferenced
        // directly here and in every listener.
        final Intent intent = getIntent();
        // The view ids are used as they stand. The title and the five slot buttons must exist in
        // activity_save_load for these casts and the later calls to work.
        final TextView TitleText = (TextView)findViewById(R.id.textView51);
        final Button Button_Save1 = (Button) findViewById(R.id.button11);
        final Button Button_Save2 = (Button) findViewById(R.id.button2);
        final Button Button_Save3 = (Button) findViewById(R.id.button3);
        final Button Button_Save4 = (Button) findViewById(R.id.button4);
        final Button Button_Save5 = (Button) findViewById(R.id.button5);

        // A MenuChoice of exactly 1 selects the save title. Any other value, including a missing
        // key, for which getInt returns 0, selects the load title. The click listeners use the
        // same test, so the title and the button behaviour always agree.
        if(intent.getExtras().getInt("MenuChoice") == 1) {
            // 저장
            switch (LocaleLanguage) {
                case "ko":
                    TitleText.setText("현재 설정값 저장하기");
                    break;

                case "en":
                    TitleText.setText("Save current settings");
                    break;

                case "zh":
                    TitleText.setText("保存当前设置");
                    break;

                case "zh-rTW":
                    TitleText.setText("保存當前設置");
                    break;

                case "ja":
                    TitleText.setText("現在の設定を保存");
                    break;

                case "vi":
                    TitleText.setText("Lưu cài đặt hiện tại");
                    break;

                case "de":
                    TitleText.setText("Aktuelle Einstellungen speichern");
                    break;

                case "es":
                    TitleText.setText("Guardar la configuración actual");
                    break;

                case "pt":
                    TitleText.setText("Salvar configurações atuais");
                    break;

                case "ru":
                    TitleText.setText("Сохранить текущие настройки");
                    break;

                case "fr":
                    TitleText.setText("Enregistrer les paramètres actuels");
                    break;

                case "it":
                    TitleText.setText("Salva le impostazioni correnti");
                    break;

                case "hi":
                    TitleText.setText("वर्तमान सेटिंग्स सहेजें");
                    break;

                case "bn":
                    TitleText.setText("বর্তমান সেটিংস সংরক্ষণ করুন");
                    break;

                case "ar":
                    TitleText.setText("حفظ الإعدادات الحالية");
                    break;

                case "in":
                    TitleText.setText("Simpan pengaturan saat ini");
                    break;
            }
        }
        else {
            // 불러오기
            switch (LocaleLanguage) {
                case "ko":
                    TitleText.setText("저장된 설정값 불러오기");
                    break;

                case "en":
                    TitleText.setText("Load saved settings");
                    break;

                case "zh":
                    TitleText.setText("加载保存的设置");
                    break;

                case "zh-rTW":
                    TitleText.setText("加載保存的設置");
                    break;

                case "ja":
                    TitleText.setText("保存した設定を読み込む");
                    break;

                case "vi":
                    TitleText.setText("Tải cài đặt đã lưu");
                    break;

                case "de":
                    TitleText.setText("Gespeicherte Einstellungen laden");
                    break;

                case "es":
                    TitleText.setText("Cargar ajustes guardados");
                    break;

                case "pt":
                    TitleText.setText("Carregar configurações salvas");
                    break;

                case "ru":
                    TitleText.setText("Загрузить сохраненные настройки");
                    break;

                case "fr":
                    TitleText.setText("Charger les paramètres enregistrés");
                    break;

                case "it":
                    TitleText.setText("Carica le impostazioni salvate");
                    break;

                case "hi":
                    TitleText.setText("सहेजी गई सेटिंग्स लोड करें");
                    break;

                case "bn":
                    TitleText.setText("লোড সংরক্ষিত সেটিংস");
                    break;

                case "ar":
                    TitleText.setText("تحميل الإعدادات المحفوظة");
                    break;

                case "in":
                    TitleText.setText("Muat pengaturan yang disimpan");
                    break;
            }
        }

        // Each button shows the slot name passed by the caller under "SaveTitle1" to "SaveTitle5".
        // The number in the key matches the button whose listener uses that slot number, for
        // example "SaveTitle3" labels the button that sends 3.
        Button_Save1.setText(intent.getExtras().getString("SaveTitle1"));
        Button_Save2.setText(intent.getExtras().getString("SaveTitle2"));
        Button_Save3.setText(intent.getExtras().getString("SaveTitle3"));
        Button_Save4.setText(intent.getExtras().getString("SaveTitle4"));
        Button_Save5.setText(intent.getExtras().getString("SaveTitle5"));

        // Slot 1. The five listeners are identical except for the slot number they pass on. In
        // save mode that number goes into "ButtonClick". In load mode it goes to
        // SaveSettingsProcessing. In both modes the activity is finished afterwards.
        Button_Save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read again at click time. In load mode the cast assumes the static
                // MainActivity.mContext holds a MainActivity. Otherwise the cast throws
                // ClassCastException before finish() is reached.
                if(intent.getExtras().getInt("MenuChoice") == 1) {
                    //저장하기 누름
                    MaxLight = intent.getExtras().getInt("MaxLight");
                    MaxBrightness = intent.getExtras().getInt("MaxBrightness");
                    MiddleLight = intent.getExtras().getInt("MiddleLight");
                    MiddleBrightness = intent.getExtras().getInt("MiddleBrightness");
                    MiniLight = intent.getExtras().getInt("MiniLight");
                    MiniBrightness = intent.getExtras().getInt("MiniBrightness");
                    ReactionRate = intent.getExtras().getInt("ReactionRate");
                    ScreenBrightnessSmoothChange = intent.getExtras().getBoolean("ScreenBrightnessSmoothChange");
                    FilterDarker = intent.getExtras().getBoolean("FilterDarker");

                    // This is an explicit intent carrying the slot number and the nine setting
                    // values under the same keys they arrived with. SaveInputActivity receives no
                    // language code from here.
                    Intent DataInputIntent = new Intent(SaveLoadActivity.this, SaveInputActivity.class);
                    DataInputIntent.putExtra("ButtonClick", 1);
                    DataInputIntent.putExtra("MaxLight", MaxLight);
                    DataInputIntent.putExtra("MaxBrightness", MaxBrightness);
                    DataInputIntent.putExtra("MiddleLight", MiddleLight);
                    DataInputIntent.putExtra("MiddleBrightness", MiddleBrightness);
                    DataInputIntent.putExtra("MiniLight", MiniLight);
                    DataInputIntent.putExtra("MiniBrightness", MiniBrightness);
                    DataInputIntent.putExtra("ReactionRate", ReactionRate);
                    DataInputIntent.putExtra("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                    DataInputIntent.putExtra("FilterDarker", FilterDarker);
                    startActivity(DataInputIntent);
                }
                else {
                    ((MainActivity)MainActivity.mContext).SaveSettingsProcessing(1);
                }

                // Runs after either branch. In save mode SaveInputActivity has already been
                // started, so closing the picker removes it from the back stack behind the input
                // screen. In load mode it closes once MainActivity has been told which slot to
                // process.
                finish();
            }
        });

        // Slot 2, the same logic as slot 1.
        Button_Save2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(intent.getExtras().getInt("MenuChoice") == 1) {
                    //저장하기 누름
                    MaxLight = intent.getExtras().getInt("MaxLight");
                    MaxBrightness = intent.getExtras().getInt("MaxBrightness");
                    MiddleLight = intent.getExtras().getInt("MiddleLight");
                    MiddleBrightness = intent.getExtras().getInt("MiddleBrightness");
                    MiniLight = intent.getExtras().getInt("MiniLight");
                    MiniBrightness = intent.getExtras().getInt("MiniBrightness");
                    ReactionRate = intent.getExtras().getInt("ReactionRate");
                    ScreenBrightnessSmoothChange = intent.getExtras().getBoolean("ScreenBrightnessSmoothChange");
                    FilterDarker = intent.getExtras().getBoolean("FilterDarker");

                    Intent DataInputIntent = new Intent(SaveLoadActivity.this, SaveInputActivity.class);
                    // The slot number sent here is 2, so SaveInputActivity can tell which of the
                    // five slots to write.
                    DataInputIntent.putExtra("ButtonClick", 2);
                    DataInputIntent.putExtra("MaxLight", MaxLight);
                    DataInputIntent.putExtra("MaxBrightness", MaxBrightness);
                    DataInputIntent.putExtra("MiddleLight", MiddleLight);
                    DataInputIntent.putExtra("MiddleBrightness", MiddleBrightness);
                    DataInputIntent.putExtra("MiniLight", MiniLight);
                    DataInputIntent.putExtra("MiniBrightness", MiniBrightness);
                    DataInputIntent.putExtra("ReactionRate", ReactionRate);
                    DataInputIntent.putExtra("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                    DataInputIntent.putExtra("FilterDarker", FilterDarker);
                    startActivity(DataInputIntent);
                }
                else{
                    //데이터 불러오기 누름

                    ((MainActivity)MainActivity.mContext).SaveSettingsProcessing(2);
                }

                // The picker closes after the second slot is handled in either mode.
                finish();
            }
        });

        // Slot 3, the same logic as slot 1.
        Button_Save3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(intent.getExtras().getInt("MenuChoice") == 1) {
                    //저장하기 누름
                    MaxLight = intent.getExtras().getInt("MaxLight");
                    MaxBrightness = intent.getExtras().getInt("MaxBrightness");
                    MiddleLight = intent.getExtras().getInt("MiddleLight");
                    MiddleBrightness = intent.getExtras().getInt("MiddleBrightness");
                    MiniLight = intent.getExtras().getInt("MiniLight");
                    MiniBrightness = intent.getExtras().getInt("MiniBrightness");
                    ReactionRate = intent.getExtras().getInt("ReactionRate");
                    ScreenBrightnessSmoothChange = intent.getExtras().getBoolean("ScreenBrightnessSmoothChange");
                    FilterDarker = intent.getExtras().getBoolean("FilterDarker");

                    Intent DataInputIntent = new Intent(SaveLoadActivity.this, SaveInputActivity.class);
                    // The slot number sent here is 3. For example, tapping the third button in
                    // save mode opens SaveInputActivity with ButtonClick=3 and the copied
                    // settings.
                    DataInputIntent.putExtra("ButtonClick", 3);
                    DataInputIntent.putExtra("MaxLight", MaxLight);
                    DataInputIntent.putExtra("MaxBrightness", MaxBrightness);
                    DataInputIntent.putExtra("MiddleLight", MiddleLight);
                    DataInputIntent.putExtra("MiddleBrightness", MiddleBrightness);
                    DataInputIntent.putExtra("MiniLight", MiniLight);
                    DataInputIntent.putExtra("MiniBrightness", MiniBrightness);
                    DataInputIntent.putExtra("ReactionRate", ReactionRate);
                    DataInputIntent.putExtra("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                    DataInputIntent.putExtra("FilterDarker", FilterDarker);
                    startActivity(DataInputIntent);
                }
                else{
                    //데이터 불러오기 누름

                    ((MainActivity)MainActivity.mContext).SaveSettingsProcessing(3);
                }

                // The picker closes after the third slot is handled in either mode.
                finish();
            }
        });

        // Slot 4, the same logic as slot 1.
        Button_Save4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(intent.getExtras().getInt("MenuChoice") == 1) {
                    //저장하기 누름
                    MaxLight = intent.getExtras().getInt("MaxLight");
                    MaxBrightness = intent.getExtras().getInt("MaxBrightness");
                    MiddleLight = intent.getExtras().getInt("MiddleLight");
                    MiddleBrightness = intent.getExtras().getInt("MiddleBrightness");
                    MiniLight = intent.getExtras().getInt("MiniLight");
                    MiniBrightness = intent.getExtras().getInt("MiniBrightness");
                    ReactionRate = intent.getExtras().getInt("ReactionRate");
                    ScreenBrightnessSmoothChange = intent.getExtras().getBoolean("ScreenBrightnessSmoothChange");
                    FilterDarker = intent.getExtras().getBoolean("FilterDarker");

                    Intent DataInputIntent = new Intent(SaveLoadActivity.this, SaveInputActivity.class);
                    // The slot number sent here is 4, matching the button labelled from
                    // "SaveTitle4".
                    DataInputIntent.putExtra("ButtonClick", 4);
                    DataInputIntent.putExtra("MaxLight", MaxLight);
                    DataInputIntent.putExtra("MaxBrightness", MaxBrightness);
                    DataInputIntent.putExtra("MiddleLight", MiddleLight);
                    DataInputIntent.putExtra("MiddleBrightness", MiddleBrightness);
                    DataInputIntent.putExtra("MiniLight", MiniLight);
                    DataInputIntent.putExtra("MiniBrightness", MiniBrightness);
                    DataInputIntent.putExtra("ReactionRate", ReactionRate);
                    DataInputIntent.putExtra("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                    DataInputIntent.putExtra("FilterDarker", FilterDarker);
                    startActivity(DataInputIntent);
                }
                else{
                    //데이터 불러오기 누름

                    ((MainActivity)MainActivity.mContext).SaveSettingsProcessing(4);
                }

                // The picker closes after the fourth slot is handled in either mode.
                finish();
            }
        });

        // Slot 5, the last of the five, with the same logic as slot 1.
        Button_Save5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(intent.getExtras().getInt("MenuChoice") == 1) {
                    //저장하기 누름
                    MaxLight = intent.getExtras().getInt("MaxLight");
                    MaxBrightness = intent.getExtras().getInt("MaxBrightness");
                    MiddleLight = intent.getExtras().getInt("MiddleLight");
                    MiddleBrightness = intent.getExtras().getInt("MiddleBrightness");
                    MiniLight = intent.getExtras().getInt("MiniLight");
                    MiniBrightness = intent.getExtras().getInt("MiniBrightness");
                    ReactionRate = intent.getExtras().getInt("ReactionRate");
                    ScreenBrightnessSmoothChange = intent.getExtras().getBoolean("ScreenBrightnessSmoothChange");
                    FilterDarker = intent.getExtras().getBoolean("FilterDarker");

                    Intent DataInputIntent = new Intent(SaveLoadActivity.this, SaveInputActivity.class);
                    // The slot number sent here is 5, matching the button labelled from
                    // "SaveTitle5".
                    DataInputIntent.putExtra("ButtonClick", 5);
                    DataInputIntent.putExtra("MaxLight", MaxLight);
                    DataInputIntent.putExtra("MaxBrightness", MaxBrightness);
                    DataInputIntent.putExtra("MiddleLight", MiddleLight);
                    DataInputIntent.putExtra("MiddleBrightness", MiddleBrightness);
                    DataInputIntent.putExtra("MiniLight", MiniLight);
                    DataInputIntent.putExtra("MiniBrightness", MiniBrightness);
                    DataInputIntent.putExtra("ReactionRate", ReactionRate);
                    DataInputIntent.putExtra("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                    DataInputIntent.putExtra("FilterDarker", FilterDarker);
                    startActivity(DataInputIntent);
                }
                else{
                    //데이터 불러오기 누름

                    ((MainActivity)MainActivity.mContext).SaveSettingsProcessing(5);
                }

                // The picker closes after the fifth slot is handled, so each launch of this
                // activity handles exactly one slot choice.
                finish();
            }
        });
    }
}
