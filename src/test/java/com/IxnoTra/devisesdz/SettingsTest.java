/*
 * Robolectric tests of the language Settings screen, the rates menu and the About window. Settings
 * keeps the language code under key lang in the private preferences file lang. When nothing is
 * saved it follows the device language, English under Robolectric's default locale. Checking a
 * radio button saves the code, finishes Settings and starts MainActivity, whose tab titles then
 * appear in the chosen language.
 */
package com.IxnoTra.devisesdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.RadioButton;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    @Test
    public void checksTheSavedChoiceElseTheDeviceLanguage() {
        assertTrue(((RadioButton) open().findViewById(R.id.english)).isChecked());
        // commit writes synchronously, so the second open already sees fr.
        RuntimeEnvironment.getApplication().getSharedPreferences("lang", Context.MODE_PRIVATE)
                .edit().putString("lang", "fr").commit();
        assertTrue(((RadioButton) open().findViewById(R.id.french)).isChecked());
    }

    @Test
    public void newChoiceIsSavedAndReopensTheRatesInThatLanguage() {
        Settings settings = open();
        ((RadioButton) settings.findViewById(R.id.arabic)).setChecked(true);
        assertEquals("ar", settings.getSharedPreferences("lang", Context.MODE_PRIVATE).getString("lang", null));
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a new MainActivity to show that the saved language
        // reaches its resources.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("السوق الموازية", tabs.getTabAt(0).getText().toString());
        assertEquals("الرسمي", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void menuOpensSettingsAndAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem goes through onOptionsItemSelected, so each item's startActivity is
        // recorded.
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.about);
        assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutBarsHaveTheAppColour() {
        Window window = Robolectric.buildActivity(About.class).setup().get().getWindow();
        int color = RuntimeEnvironment.getApplication().getColor(R.color.new_);
        assertEquals(color, window.getStatusBarColor());
        assertEquals(color, window.getNavigationBarColor());
    }
}
