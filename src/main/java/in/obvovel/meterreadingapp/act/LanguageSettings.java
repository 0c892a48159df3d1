/*
 * Lets the user switch the app language between English and Marathi with two radio buttons.
 * onResume shows the language currently held by AppConfig. The save button stores the choice in
 * AppConfig, then after a short delay finishes this screen and opens SettingsActivity with fade
 * animations. The radio fields are assigned in onCreate, which always runs before onResume reads
 * them.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.util.Locale;

public class LanguageSettings extends Activity {

    private RadioButton rb_Marathi, rb_English;
    private Button btnSetLanguage;

    @Override
    protected void onResume() {
        super.onResume();

        // Any stored language other than "en", including the "hi" fallback below, shows Marathi as
        // checked.
        if (AppConfig.getCurrentLanguage().equals("en")) {
            rb_English.setChecked(true);
        } else {
            rb_Marathi.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_settings);

        rb_Marathi = (RadioButton) findViewById(R.id.rb_Marathi);
        rb_English = (RadioButton) findViewById(R.id.rb_English);

        btnSetLanguage = (Button) findViewById(R.id.btn_language_save);

        btnSetLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rb_Marathi.isChecked()) {
                    // Marathi is stored as "mr" only when the device's ISO language list contains
                    // that code; otherwise "hi" is stored instead.
                    String[] languages = Locale.getISOLanguages();
                    boolean marathisupported = false;
                    for (String language : languages) {
                        if (language.equalsIgnoreCase("mr")) {
                            marathisupported = true;
                        }
                    }

                    if (marathisupported) {
                        AppConfig.setCurrentLanguage("mr", LanguageSettings.this);
                    } else {
                        AppConfig.setCurrentLanguage("hi", LanguageSettings.this);
                    }

                    Intent i = new Intent(LanguageSettings.this, SettingsActivity.class);
                    final Intent finalI = i;
                    // The switch is posted to the main thread with a 100 ms delay rather than run
                    // inside the click. This screen finishes with a fade-out, then
                    // SettingsActivity starts with a fade-in while the old window holds.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.hold, R.anim.fadeout);
                            startActivity(finalI);
                            overridePendingTransition(R.anim.hold, R.anim.fadein);
                        }
                    }, 100);
                } else {
                    // Whenever Marathi is not checked, "en" is stored, followed by the same
                    // delayed hand-off to SettingsActivity.
                    AppConfig.setCurrentLanguage("en", LanguageSettings.this);
                    Intent i = new Intent(LanguageSettings.this, SettingsActivity.class);
                    final Intent finalI = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.hold, R.anim.fadeout);
                            startActivity(finalI);
                            overridePendingTransition(R.anim.hold, R.anim.fadein);
                        }
                    }, 100);
                }
            }
        });
    }
}
