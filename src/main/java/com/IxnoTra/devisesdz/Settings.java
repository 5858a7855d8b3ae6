/*
 * Lets the user choose Arabic, English or French. The choice is stored under key "lang" in the
 * "lang" preferences file, and when nothing is stored the device language is used to preselect a
 * button. Picking a button saves the code, applies the locale to this activity's resources, closes
 * this screen and starts MainActivity.
 */
package com.IxnoTra.devisesdz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Settings extends AppCompatActivity {
    RadioGroup group ;
    RadioButton ar , en , fr ;
    SharedPreferences prefs ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        group = findViewById(R.id.group) ;
        ar = findViewById(R.id.arabic);
        en = findViewById(R.id.english);
        fr = findViewById(R.id.french) ;
        prefs = getSharedPreferences("lang" , MODE_PRIVATE);
        String deviceLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        // Example: nothing saved and the device set to French gives "fr", so the French button is
        // checked; any code other than ar or fr checks English.
        String lang = prefs.getString("lang" , deviceLanguage);

        if(lang.equals("ar")) {
            ar.toggle();
        }
        else if(lang.equals("fr")) {
            fr.toggle();
        }
        else{
            en.toggle();
        }
        // Set after the initial toggle, so preselecting a button does not save or restart
        // anything.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.arabic :
                        // apply writes the preference asynchronously; the code is also passed
                        // straight to ChangeLang, so it does not wait for the write.
                        prefs.edit().putString("lang" , "ar").apply();
                        ChangeLang(Settings.this , "ar");
                        finish();
                        // Finishing here and starting MainActivity creates the main screen again
                        // after the locale change.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        break ;
                    case R.id.english :
                        prefs.edit().putString("lang" , "en").apply();
                        ChangeLang(Settings.this , "en");
                        finish();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        break ;
                    case R.id.french :
                        prefs.edit().putString("lang" , "fr").apply();
                        ChangeLang(Settings.this , "fr");
                        finish();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
            }
        });
    }
    /**
     * Sets the process default locale and updates this activity's resource configuration, keeping
     * the current display metrics.
     */
    private void ChangeLang(Activity activity ,String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration (activity.getBaseContext().getResources().getConfiguration());
        config.setLocale(locale);
        activity.getResources().updateConfiguration
                (config,activity.getBaseContext().getResources().getDisplayMetrics());
    }
}
