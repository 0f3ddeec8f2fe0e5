/*
 * Saves the current brightness configuration into one of five numbered slots under a title the
 * user types. onCreate reads the display language from the CurrentSetting preferences and copies
 * nine values from the launching intent into fields. The button handler then either warns about an
 * empty title in that language, or writes the title to the SaveTitle preferences and the nine
 * values to the SaveSetting file picked by the ButtonClick extra, and then closes. Nothing is read
 * back from storage here, so each slot holds only what the caller passed in.
 */
package com.solvorio.autoscreenbrightnesscontrol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SaveInputActivity extends AppCompatActivity {
    /**
     * Working copy of the settings to save, filled from intent extras in onCreate and read by the
     * click handler; every initial value here is replaced before any save.
     */
    public int MaxLight = 0;
    public int MaxBrightness = 0;
    public int MiddleLight = 0;
    public int MiddleBrightness = 0;
    public int MiniLight = 0;
    public int MiniBrightness = 0;
    public int ReactionRate = 2000;
    public boolean ScreenBrightnessSmoothChange = false;
    public boolean FilterDarker = false;

    /**
     * Selects the toast language; only the codes listed in the click handler's switch produce a
     * message.
     */
    public String LocaleLanguage = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide editText1 and button61, which are looked up right after this
        // call.
        setContentView(R.layout.activity_save_input);

        // MODE_PRIVATE keeps these files visible to this app alone.
        SharedPreferences CurrentSetting = getSharedPreferences("CurrentSetting", MODE_PRIVATE);
        // Falls back to en when no language has been stored, which selects the first case of the
        // empty-title switch.
        LocaleLanguage = CurrentSetting.getString("LocaleLanguage","en");

        // Final so that the anonymous click listener can read ButtonClick from it later.
        final Intent intent = getIntent();

        final EditText editText1 = (EditText)findViewById(R.id.editText1);
        Button btn61 = (Button)findViewById(R.id.button61);

        // getInt and getBoolean return 0 or false for a missing key, so an absent extra is saved
        // as 0 or false; this includes ReactionRate, whose initial 2000 is overwritten.
        MaxLight = intent.getExtras().getInt("MaxLight");
        MaxBrightness = intent.getExtras().getInt("MaxBrightness");
        MiddleLight = intent.getExtras().getInt("MiddleLight");
        MiddleBrightness = intent.getExtras().getInt("MiddleBrightness");
        MiniLight = intent.getExtras().getInt("MiniLight");
        MiniBrightness = intent.getExtras().getInt("MiniBrightness");
        // These values pass through unchanged, because this screen does not edit any of the nine
        // settings.
        ReactionRate = intent.getExtras().getInt("ReactionRate");
        ScreenBrightnessSmoothChange = intent.getExtras().getBoolean("ScreenBrightnessSmoothChange");
        FilterDarker = intent.getExtras().getBoolean("FilterDarker");

        // The listener reads the title when the button is clicked, not when the listener is
        // created, so the saved title is whatever is typed at that moment.
        btn61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a zero-length title is refused; a title made of spaces passes and is stored
                // as typed.
                if (editText1.getText().toString().length() == 0) {

                    // A language code with no matching case shows no toast. In either case the
                    // activity stays open here, so the user can type a title and click again.
                    switch (LocaleLanguage) {
                        case "en":
                            Toast.makeText(getApplicationContext(), "Please enter a title to save.", Toast.LENGTH_LONG).show();
                            break;
                        case "ko":
                            Toast.makeText(getApplicationContext(), "저장할 제목을 입력하세요.", Toast.LENGTH_LONG).show();
                            break;
                        case "zh":
                            Toast.makeText(getApplicationContext(), "请输入要保存的标题。", Toast.LENGTH_LONG).show();
                            break;
                        // Traditional Chinese is keyed by the resource-qualifier form zh-rTW
                        // rather than a plain language code, so the stored LocaleLanguage must use
                        // exactly that spelling to match.
                        case "zh-rTW":
                            Toast.makeText(getApplicationContext(), "請輸入要保存的標題。", Toast.LENGTH_LONG).show();
                            break;
                        case "ar":
                            Toast.makeText(getApplicationContext(), "الرجاء إدخال عنوان للحفظ.", Toast.LENGTH_LONG).show();
                            break;
                        case "bn":
                            Toast.makeText(getApplicationContext(), "\u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0995\u099f\u09bf \u09b6\u09bf\u09b0\u09cb\u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8 \u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7\u0964", Toast.LENGTH_LONG).show();
                            break;
                        case "de":
                            Toast.makeText(getApplicationContext(), "Bitte geben Sie einen Titel zum Speichern ein.", Toast.LENGTH_LONG).show();
                            break;
                        case "es":
                            Toast.makeText(getApplicationContext(), "Por favor, introduzca un título para guardar.", Toast.LENGTH_LONG).show();
                            break;
                        case "hi":
                            Toast.makeText(getApplicationContext(), "कृपया सहेजने के लिए शीर्षक दर्ज करें।", Toast.LENGTH_LONG).show();
                            break;
                        // The label in is the legacy code that java.util.Locale uses for
                        // Indonesian, so a stored id would match no case.
                        case "in":
                            Toast.makeText(getApplicationContext(), "Silakan masukkan judul untuk menyimpan.", Toast.LENGTH_LONG).show();
                            break;
                        case "ja":
                            Toast.makeText(getApplicationContext(), "保存するタイトルを入力してください。", Toast.LENGTH_LONG).show();
                            break;
                        case "pt":
                            Toast.makeText(getApplicationContext(), "Por favor, insira um título para salvar.", Toast.LENGTH_LONG).show();
                            break;
                        case "ru":
                            Toast.makeText(getApplicationContext(), "Пожалуйста, введите название, чтобы сохранить.", Toast.LENGTH_LONG).show();
                            break;
                        case "vi":
                            Toast.makeText(getApplicationContext(), "Vui l\u00f2ng nh\u1eadp m\u1ed9t ti\u00eau \u0111\u1ec1 \u0111\u1ec3 l\u01b0u.", Toast.LENGTH_LONG).show();
                            break;
                        case "fr":
                            Toast.makeText(getApplicationContext(), "Veuillez entrer un titre à sauvegarder.", Toast.LENGTH_LONG).show();
                            break;
                        case "it":
                            Toast.makeText(getApplicationContext(), "Si prega di inserire un titolo per salvare.", Toast.LENGTH_LONG).show();
                            break;
                    }
                } else {
                    // ButtonClick picks the slot from 1 to 5. Any other value, including 0 when
                    // the extra is absent, writes nothing, but the activity still finishes.
                    switch (intent.getExtras().getInt("ButtonClick")) {
                        // Each case block is braced so it can declare its own editorText local.
                        case 1: {
                            // The titles for all slots share one SaveTitle file, keyed SaveTitle1
                            // to SaveTitle5, while each slot's values get a file of their own.
                            SharedPreferences.Editor editorText = getSharedPreferences("SaveTitle", MODE_PRIVATE).edit();
                            editorText.putString("SaveTitle1", editText1.getText().toString());
                            editorText.commit();

                            // The same nine keys are put every time, so saving into a used slot
                            // replaces its earlier values rather than merging with them.
                            SharedPreferences.Editor editor1 = getSharedPreferences("SaveSetting1", MODE_PRIVATE).edit();
                            editor1.putInt("MaxLight", MaxLight);
                            editor1.putInt("MaxBrightness", MaxBrightness);
                            editor1.putInt("MiddleLight", MiddleLight);
                            editor1.putInt("MiddleBrightness", MiddleBrightness);
                            editor1.putInt("MiniLight", MiniLight);
                            editor1.putInt("MiniBrightness", MiniBrightness);
                            editor1.putInt("ReactionRate", ReactionRate);
                            editor1.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                            editor1.putBoolean("FilterDarker", FilterDarker);
                            // commit writes synchronously, so the slot file is on disk before
                            // finish closes the screen.
                            editor1.commit();
                            break;
                        }
                        // Slot 2 repeats slot 1 with SaveTitle2 and SaveSetting2; a key added to
                        // one case must be added to all five to keep the slots alike.
                        case 2: {
                            SharedPreferences.Editor editorText = getSharedPreferences("SaveTitle", MODE_PRIVATE).edit();
                            editorText.putString("SaveTitle2", editText1.getText().toString());
                            editorText.commit();

                            SharedPreferences.Editor editor2 = getSharedPreferences("SaveSetting2", MODE_PRIVATE).edit();
                            editor2.putInt("MaxLight", MaxLight);
                            editor2.putInt("MaxBrightness", MaxBrightness);
                            editor2.putInt("MiddleLight", MiddleLight);
                            editor2.putInt("MiddleBrightness", MiddleBrightness);
                            editor2.putInt("MiniLight", MiniLight);
                            editor2.putInt("MiniBrightness", MiniBrightness);
                            editor2.putInt("ReactionRate", ReactionRate);
                            editor2.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                            editor2.putBoolean("FilterDarker", FilterDarker);
                            editor2.commit();
                            break;
                        }
                        // Slot 3 uses SaveTitle3 and SaveSetting3, with the same keys and the same
                        // commit order as slot 1.
                        case 3: {
                            SharedPreferences.Editor editorText = getSharedPreferences("SaveTitle", MODE_PRIVATE).edit();
                            editorText.putString("SaveTitle3", editText1.getText().toString());
                            editorText.commit();

                            SharedPreferences.Editor editor3 = getSharedPreferences("SaveSetting3", MODE_PRIVATE).edit();
                            editor3.putInt("MaxLight", MaxLight);
                            editor3.putInt("MaxBrightness", MaxBrightness);
                            editor3.putInt("MiddleLight", MiddleLight);
                            editor3.putInt("MiddleBrightness", MiddleBrightness);
                            editor3.putInt("MiniLight", MiniLight);
                            editor3.putInt("MiniBrightness", MiniBrightness);
                            editor3.putInt("ReactionRate", ReactionRate);
                            editor3.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                            editor3.putBoolean("FilterDarker", FilterDarker);
                            editor3.commit();
                            break;
                        }
                        // Slot 4 uses SaveTitle4 and SaveSetting4, with the same keys and the same
                        // commit order as slot 1.
                        case 4: {
                            SharedPreferences.Editor editorText = getSharedPreferences("SaveTitle", MODE_PRIVATE).edit();
                            editorText.putString("SaveTitle4", editText1.getText().toString());
                            editorText.commit();

                            SharedPreferences.Editor editor4 = getSharedPreferences("SaveSetting4", MODE_PRIVATE).edit();
                            editor4.putInt("MaxLight", MaxLight);
                            editor4.putInt("MaxBrightness", MaxBrightness);
                            editor4.putInt("MiddleLight", MiddleLight);
                            editor4.putInt("MiddleBrightness", MiddleBrightness);
                            editor4.putInt("MiniLight", MiniLight);
                            editor4.putInt("MiniBrightness", MiniBrightness);
                            editor4.putInt("ReactionRate", ReactionRate);
                            editor4.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                            editor4.putBoolean("FilterDarker", FilterDarker);
                            editor4.commit();
                            break;
                        }
                        // Slot 5 is the highest value ButtonClick can reach here and uses
                        // SaveTitle5 and SaveSetting5.
                        case 5: {
                            SharedPreferences.Editor editorText = getSharedPreferences("SaveTitle", MODE_PRIVATE).edit();
                            editorText.putString("SaveTitle5", editText1.getText().toString());
                            editorText.commit();

                            SharedPreferences.Editor editor5 = getSharedPreferences("SaveSetting5", MODE_PRIVATE).edit();
                            editor5.putInt("MaxLight", MaxLight);
                            editor5.putInt("MaxBrightness", MaxBrightness);
                            editor5.putInt("MiddleLight", MiddleLight);
                            editor5.putInt("MiddleBrightness", MiddleBrightness);
                            editor5.putInt("MiniLight", MiniLight);
                            editor5.putInt("MiniBrightness", MiniBrightness);
                            editor5.putInt("ReactionRate", ReactionRate);
                            editor5.putBoolean("ScreenBrightnessSmoothChange", ScreenBrightnessSmoothChange);
                            editor5.putBoolean("FilterDarker", FilterDarker);
                            editor5.commit();
                            break;
                        }
                    }
                    // finish runs only after a non-empty title, whether or not a slot matched, and
                    // sets no result for the caller.
                    finish();
                }
            }});
    }
}
