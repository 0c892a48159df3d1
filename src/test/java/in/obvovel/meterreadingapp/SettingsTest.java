/*
 * Robolectric tests for the settings screens. They cover switching the language from the settings
 * tab and from the home dialog, the network usage row in the diagnostics tab, and saving the
 * upload and camera preferences. Each test drives the real activities by clicking, starts the next
 * screen from the intent the last click queued, and then checks the stored preferences or the
 * shown text. The language tests restore the JVM's default locale in finally blocks, so a change
 * made by the app stays inside the test that made it.
 */
package in.obvovel.meterreadingapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import in.obvovel.meterreadingapp.act.CameraSettingsActivity;
import in.obvovel.meterreadingapp.act.DiagnosticActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.LanguageSettings;
import in.obvovel.meterreadingapp.act.SettingsActivity;
import in.obvovel.meterreadingapp.act.UploadPreferences;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * Reads the shown text of the TextView with this id under the given view. It throws
     * ClassCastException if the id names another kind of widget.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The intent the settings screen gives its tab, started as the tab's activity. */
    private static Intent tab(SettingsActivity settings, String tag) {
        // Finds the tab spec by its tag in the TabHost's shadow. The tags used here are Language
        // and Diagnostic.
        return shadowOf(shadowOf((TabHost) settings.findViewById(R.id.tabHost)).getSpecByTag(tag)).getContentAsIntent();
    }

    @Test
    public void theLanguageTabSwitchesTheAppsStrings() {
        // Saved so the finally block can put back whatever default the language switch leaves
        // behind.
        Locale locale = Locale.getDefault();
        try {
            signIn(false, "EMP1001", "emp@1001");
            HomeActivity home = start(HomeActivity.class);
            // Marathi comes first, then English, so the second pass shows the switch also goes
            // back. Each pair holds the code expected in preferences and the expected home header
            // text.
            for (String[] language : new String[][]{{"mr", "मीटर रीडिंग ॲप"}, {"en", "Meter Reading App"}}) {
                home.findViewById(R.id.lblSettings).performClick();
                // Every screen is started from the intent the previous click queued, so the path
                // home, settings, language tab and back home follows the app's own navigation.
                SettingsActivity settings = start(SettingsActivity.class, nextStarted());
                LanguageSettings tab = start(LanguageSettings.class, tab(settings, "Language"));
                tab.findViewById(language[0].equals("mr") ? R.id.rb_Marathi : R.id.rb_English).performClick();
                tab.findViewById(R.id.btn_language_save).performClick();
                // Lets 200 ms of posted work after saving run before the settings screen that the
                // save started is read.
                idleFor(200);
                settings = start(SettingsActivity.class, nextStarted());
                settings.findViewById(R.id.ic_navigation_drawer_imagebutton).performClick();
                home = start(HomeActivity.class, nextStarted());
                // The preference holds the language code, mr or en, and the header must be shown
                // in that same language.
                assertEquals(language[0], AppConfig.getStringFromPreferences(home, AppConfig.PREF_LANGUAGE, AppConfig.KEY_PREF_LANGUAGE));
                assertEquals(language[1], text(home.getWindow().getDecorView(), R.id.header_text));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void homesLanguageButtonSwitchesTheAppToMarathi() {
        Locale locale = Locale.getDefault();
        try {
            HomeActivity home = start(HomeActivity.class, signIn(false, "EMP1001", "emp@1001"));
            home.findViewById(R.id.ic_settings_imagebutton).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonMarathi).performClick();
            idleFor(200);
            home = start(HomeActivity.class, nextStarted());
            assertEquals("मीटर रीडिंग ॲप", text(home.getWindow().getDecorView(), R.id.header_text));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The app counts its own requests: searching for jobs after sign-in makes today's row. */
    @Test
    public void theDiagnosticsTabShowsTheNetworkUsage() {
        JobDownloadTest.search(JobDownloadTest.home(), 1);
        ListView usage = start(DiagnosticActivity.class, tab(start(SettingsActivity.class), "Diagnostic")).findViewById(R.id.lst_nw_usage);
        // Exactly one row is expected, because all traffic so far falls on today's date.
        assertEquals(1, usage.getAdapter().getCount());
        View row = usage.getAdapter().getView(0, null, usage);
        assertEquals(Utils.getReadDate(), text(row, R.id.setting_name_textview));
        // Both byte counts must be positive whole numbers with no leading zero. The actual text is
        // the failure message.
        assertTrue(text(row, R.id.setting_status_textview), text(row, R.id.setting_status_textview).matches("Received [1-9]\\d* bytes, sent [1-9]\\d* bytes"));
    }

    @Test
    public void uploadAndCameraPreferencesAreSaved() {
        Context app = RuntimeEnvironment.getApplication();
        UploadPreferences upload = start(UploadPreferences.class);
        // Manual upload mode is stored as the string manual under upload_mode in
        // preference_upload.
        upload.findViewById(R.id.rb_Manual).performClick();
        upload.findViewById(R.id.btnSavePref).performClick();
        assertEquals("manual", AppConfig.getStringFromPreferences(app, "preference_upload", "upload_mode"));

        // Registers a fake launcher activity for the MAIN/LAUNCHER query. This gives the camera
        // settings screen one app to list and save as the camera package.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.name = "com.example.camera.Main";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.applicationInfo.publicSourceDir = "/data/app/com.example.camera/base.apk";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), camera);
        CameraSettingsActivity settings = start(CameraSettingsActivity.class);
        // Gives the screen 100 ms to load its app list before the clicks.
        idleFor(100);
        settings.findViewById(R.id.rb_torch).performClick();
        settings.findViewById(R.id.chk_date_include).performClick();
        settings.findViewById(R.id.btn_setPreference).performClick();
        assertEquals(AppConfig.FLASH_MODE_TORCH, AppConfig.getIntFromPreferences(app, "preference_camera_flash", "flash_val"));
        assertEquals("com.example.camera", AppConfig.getStringFromPreferences(app, "preference_camera_flash", "CAMERA_PKG"));
        // One click leaves the flag false, so the date box starts out checked.
        assertFalse(AppConfig.getBooleanFromPreferences(app, "preference_camera_date", "Photo_date_val"));

        // A fresh screen must read the saved torch and date choices back into its widgets.
        settings = start(CameraSettingsActivity.class);
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_torch)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.chk_date_include)).isChecked());
    }
}
