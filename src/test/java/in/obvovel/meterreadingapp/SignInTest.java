/*
 * Robolectric tests for signing in and out against the in-process test server. They cover saved
 * sign-ins replayed at the splash, login by button and by the Enter key, password change, and
 * refusals for wrong credentials, an old app version and a shifted device clock. They also cover
 * the home tiles for each login type and logout, including logout blocked by pending uploads.
 * Screens are chained by starting the intent the last screen queued. Results are checked in the
 * login preferences, the app's database handler and the server's session and push-token maps.
 * restart clears the database login first, so only the saved preferences decide what the splash
 * does.
 */
package in.obvovel.meterreadingapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import in.obvovel.meterreadingapp.act.ChangePasswordActivity;
import in.obvovel.meterreadingapp.act.HelpActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.LoginActivity;
import in.obvovel.meterreadingapp.act.SplashActivity;
import in.obvovel.meterreadingapp.act.UpdateActivity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.JobDetails;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    /**
     * The database handler from getInstance on the test application, read after the screens have
     * written to it.
     */
    private static MahaEmpDatabaseHandler db() {
        return MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String pref(String key) {
        // Reads a key from the preference_login file the login screen writes. The tests expect an
        // empty string when nothing is saved.
        return AppConfig.getStringFromPreferences(RuntimeEnvironment.getApplication(), "preference_login", key);
    }

    private static String alertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown yet, so callers can compare the result with a
        // title without checking for null first.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    /**
     * Starts the app again, past the splash screen's delay, with the sign-in the login screen saved
     * and what it stored in the database gone.
     */
    private static SplashActivity restart() {
        db().doLogout();
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2100);
        return splash;
    }

    private static Intent homeAfterSplash(SplashActivity splash) {
        // Waits for the splash to finish before taking the intent it started.
        waitFor(splash::isFinishing);
        return nextStarted();
    }

    private static void clickDrawerItem(HomeActivity home, int name) {
        ListView drawer = home.findViewById(R.id.left_drawer);
        // Builds each row fresh from the adapter and compares its label with the string resource,
        // so the click does not depend on row order. Every matching row is clicked.
        for (int i = 0; i < drawer.getCount(); i++) {
            View item = drawer.getAdapter().getView(i, null, drawer);
            if (((TextView) item.findViewById(R.id.drawer_itemName)).getText().toString().equals(home.getString(name))) {
                // Both the position and the id passed are the row index.
                drawer.performItemClick(item, i, i);
            }
        }
    }

    @Test
    public void savedSignInLogsInAgainAtStartAndOfflineOpensHomeFromTheDatabase() {
        // An employee sign-in is saved first. restart then clears the database, so the name and
        // the two business units checked below must come from a new login at start.
        signIn(false, "EMP1001", "emp@1001");
        assertEquals(HomeActivity.class.getName(), homeAfterSplash(restart()).getComponent().getClassName());
        assertEquals("Ramesh Patil", db().getLoggedInUser().getUserDetails().getOfficerName());
        assertEquals(2, db().getBuList().getBU().size());
        // Removing the token and then starting home shows that home registers the push token
        // again.
        SERVER.session.pushTokens.remove("EMP1001");
        start(HomeActivity.class);
        waitFor(() -> SERVER.session.pushTokens.containsKey("EMP1001"));

        // The same check for an agency login, whose agency name is shown as the officer name.
        signIn(true, "AG2001", "agency@2001");
        assertEquals(HomeActivity.class.getName(), homeAfterSplash(restart()).getComponent().getClassName());
        assertEquals("Shree Meter Services", db().getLoggedInUser().getUserDetails().getOfficerName());

        // With no active network, the splash is started without restart. The database therefore
        // keeps the agency login, and home opens from it offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(SplashActivity.class);
        idleFor(2100);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Shree Meter Services", text(home, R.id.employee_name_value));
    }

    @Test
    public void loginOpensHomeOnceAndAWrongPasswordGivesInvalidCredentials() {
        // signIn returns null when the login fails, and the user name stays unsaved.
        assertNull(signIn(false, "EMP1001", "wrong"));
        assertEquals("Invalid Credentials", alertTitle());
        assertEquals("", pref("username"));

        LoginActivity screen = start(LoginActivity.class);
        // Takes any intent already queued, so the intent read after login is the one the login
        // starts.
        nextStarted();
        ((EditText) screen.findViewById(R.id.UserNameEditText)).setText("EMP1001");
        ((EditText) screen.findViewById(R.id.PasswordEditText)).setText("wrong");
        // Remembered so the wait below ends on a new alert, not on the one from the failed signIn.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Two quick clicks with the wrong password. The wait ends as soon as a different alert is
        // the latest one.
        screen.findViewById(R.id.loginButton).performClick();
        screen.findViewById(R.id.loginButton).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        EditText password = screen.findViewById(R.id.PasswordEditText);
        password.setText("emp@1001");
        // Enter down and up on the password field submits the form the same way the button does.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No progress dialog may still be showing once home has been started.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof MahaEmpProgressDialog && dialog.isShowing());
        }
        // A successful login stores the user name, the password and the login type EMPLOYEE in
        // preference_login.
        assertEquals("EMP1001", pref("username"));
        assertEquals("emp@1001", pref("password"));
        assertEquals("EMPLOYEE", pref("LOGIN_TYPE"));
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() {
        // The sign-in saved here with emp@1003 is the one the splash replays later.
        signIn(false, "EMP1003", "emp@1003");
        LoginActivity login = start(LoginActivity.class);
        nextStarted();
        login.findViewById(R.id.txt_Change_Pass).performClick();
        // The change-password intent is reused to start a fresh screen for each try.
        Intent next = nextStarted();
        // old and new password; the confirmation is always new@1003
        String[][] tries = {{"wrong", "new@1003"}, {"emp@1003", "NEW@1003"}, {"emp@1003", "new@1003"}};
        // The expected message for each try: a wrong old password, then a new password that
        // differs from the confirmation only in case, then success.
        int[] answers = {R.string.dialog_text_chng_password_invalid_old_password,
                R.string.dialog_text_chng_password_passwords_dont_match, R.string.dialog_text_chng_password_success};
        for (int i = 0; i < tries.length; i++) {
            ChangePasswordActivity screen = start(ChangePasswordActivity.class, next);
            ((RadioButton) screen.findViewById(R.id.radioButton)).setChecked(true);
            ((EditText) screen.findViewById(R.id.edittext_userid)).setText("EMP1003");
            ((EditText) screen.findViewById(R.id.old_password_edittext)).setText(tries[i][0]);
            ((EditText) screen.findViewById(R.id.new_password_edittext)).setText(tries[i][1]);
            ((EditText) screen.findViewById(R.id.confirm_password_edittext)).setText("new@1003");
            screen.findViewById(R.id.submit_button_change_password).performClick();
            // Waits until the progress dialog is no longer the latest dialog, so the result dialog
            // is the one read.
            waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof MahaEmpProgressDialog));
            Dialog result = ShadowDialog.getLatestDialog();
            assertEquals(screen.getString(answers[i]), ((TextView) result.findViewById(R.id.dialog_textview)).getText().toString());
            // Closing the success dialog leads back to login, which is checked after the loop.
            result.findViewById(R.id.button_one).performClick();
        }
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The sign-in saved with the old password is refused at the next start, which leads to login.
        SplashActivity splash = restart();
        waitFor(() -> "Invalid Credentials".equals(alertTitle()));
        // Accepting the alert and idling 100 ms moves to login and finishes the splash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Only the new password signs in now.
        assertNull(signIn(false, "EMP1003", "emp@1003"));
        assertEquals(HomeActivity.class.getName(), signIn(false, "EMP1003", "new@1003").getComponent().getClassName());
    }

    @Test
    public void anOldAppVersionLeadsToTheUpdateScreenWhichOpensTheStorePage() {
        signIn(true, "AG2001", "agency@2001");
        Context app = RuntimeEnvironment.getApplication();
        // Setting version code 104 on the app's own package info makes the login at start answer
        // Invalid App Version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 104;
        SplashActivity splash = restart();
        waitFor(() -> "Invalid App Version".equals(alertTitle()));
        // Accepting the alert starts the update screen and ends the splash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent next = nextStarted();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        UpdateActivity update = start(UpdateActivity.class, next);
        // The update note must include the bracketed version text the test expects.
        assertTrue(text(update, R.id.update_note).contains("(7.13.7)"));
        update.findViewById(R.id.update_button).performClick();
        // The store intent is the one the update button queued.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppConfig.PLAY_STORE_URL, store.getDataString());
    }

    @Test
    public void aDeviceClockFarFromTheServersIsRefused() {
        signIn(false, "EMP1001", "emp@1001");
        TimeZone zone = TimeZone.getDefault();
        // Uses a zone whose offset is the current one plus 5 hours (5 × 3600000 = 18000000 ms).
        // This moves the device's local time away from the server's.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 5 * 3600000, "device"));
        try {
            restart();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        } finally {
            // Restored before any assertion can fail, so the shifted zone does not leak into other
            // tests.
            TimeZone.setDefault(zone);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid Device Date", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The refused login starts no screen.
        assertNull(nextStarted());
        // the statuses the refused login stored keep their reasons
        assertEquals("Door locked", db().getNewMeterStatusTable().get("501"));
    }

    /**
     * The qualifiers give a 360 by 800 dp display for the home grid's layout.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void homeShowsTheOfficerTheTilesOfTheLoginTypeWithTooltipsAndTheDrawer() {
        // The token is removed before sign-in and the BU table is emptied after it. The wait below
        // therefore shows home fetches both again, with the token stored as N/A.
        SERVER.session.pushTokens.remove("EMP1001");
        signIn(false, "EMP1001", "emp@1001");
        db().getWritableDatabase().execSQL("DELETE FROM BU_LIST_TABLE");
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Ramesh Patil", text(home, R.id.employee_name_value));
        assertEquals("EMP1001", text(home, R.id.employee_cpf_value));
        assertEquals("Assistant Engineer", text(home, R.id.employee_designation_value));
        assertEquals("4510", text(home, R.id.employee_office_value));
        waitFor(() -> db().getBuList().getBU().size() == 2 && "N/A".equals(SERVER.session.pushTokens.get("EMP1001")));
        // An employee login gets three tiles.
        assertTiles(home, R.string.tool_tip_Job_I, R.string.tool_tip_Capture_reading, R.string.tool_tip_Inform_theft);

        // Help in the drawer starts HelpActivity.
        clickDrawerItem(home, R.string.Help);
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An agency login gets two more tiles, for name and address correction.
        signIn(true, "AG2001", "agency@2001");
        assertTiles(start(HomeActivity.class), R.string.tool_tip_Job_I, R.string.tool_tip_Capture_reading,
                R.string.tool_tip_Inform_theft, R.string.tool_tip_Name_correction, R.string.tool_tip_Addr_correction);
    }

    private static void assertTiles(HomeActivity home, int... tooltips) {
        GridView grid = home.findViewById(R.id.home_grid_view);
        // Lets the grid lay out before its children are read.
        idleFor(100);
        assertEquals(tooltips.length, grid.getAdapter().getCount());
        for (int i = 0; i < tooltips.length; i++) {
            // Calls the long-click listener directly with each tile's child view. The latest popup
            // window's content is the tooltip TextView.
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(i), i, i);
            TextView tip = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(home.getString(tooltips[i]), tip.getText().toString());
            // Advances the clock 3100 ms between tiles, so each tooltip is read from a new popup.
            idleFor(3100);
        }
    }

    @Test
    public void logoutClearsTheSignInAndEndsTheAgencySessionOnTheServer() {
        // Runs once for an employee and once for an agency login, and both must lose their server
        // session.
        for (boolean agency : new boolean[]{false, true}) {
            String login = agency ? "AG2001" : "EMP1002";
            signIn(agency, login, agency ? "agency@2001" : "emp@1002");
            assertTrue(SERVER.session.sessions.containsKey(login));
            HomeActivity home = start(HomeActivity.class);
            clickDrawerItem(home, R.string.Logout);
            // Confirms the logout question.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(home::isFinishing);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            // Logout empties the saved user name and password and the database's user details.
            assertEquals("", pref("username"));
            assertEquals("", pref("password"));
            assertNull(db().getLoggedInUser().getUserDetails());
            assertFalse(SERVER.session.sessions.containsKey(login));
        }
    }

    @Test
    public void pendingUploadsBlockTheLogout() {
        signIn(false, "EMP1002", "emp@1002");
        // Gson reads the single-quoted JSON into a job with one consumer and no statuses or DTCs.
        JobDetails job = new Gson().fromJson("{'JobID':'901','BU':'4510','PC':'3','ConsumerList':[{'ConsumerNo':'000000000901',"
                + "'MeterMake':'001','MeterNumber':'M901','DTCCode':'D1','ROUTE':'1','SEQUENCE':'1','PrevReading':'10'}],"
                + "'permissible_meter_status':[],'DTC_LIST':[]}", JobDetails.class);
        assertTrue(db().saveJob(job, "EMP1002"));
        // Marks every job row as read but not uploaded, with a kWh value and an empty photo name,
        // which makes it a pending upload.
        db().getWritableDatabase().execSQL("UPDATE JOB_DETAILS SET IS_READ = '1', IS_UPLOADED = '0', KWH = '20', PHOTO_FILE_NAME = ''");
        HomeActivity home = start(HomeActivity.class);
        clickDrawerItem(home, R.string.Logout);
        // Logout shows Pending uploads instead of the confirmation, and its positive button keeps
        // the user signed in.
        assertEquals("Pending uploads", alertTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(home.isFinishing());
        assertEquals("EMP1002", pref("username"));
        assertTrue(SERVER.session.sessions.containsKey("EMP1002"));
    }
}
