/*
 * Robolectric tests of the splash screen on a fresh install. With nothing saved, the splash hands
 * over to login after its delay. With emulator build values, it shows an Emulator Detected alert
 * whose negative button ends the app without starting another screen.
 */
package in.obvovel.meterreadingapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import in.obvovel.meterreadingapp.act.LoginActivity;
import in.obvovel.meterreadingapp.act.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartWithoutSignInLeadsFromSplashToLogin() {
        SplashActivity splash = start(SplashActivity.class);
        // An idle of 2500 ms lets the splash delay pass.
        idleFor(2500);

        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LoginActivity login = start(LoginActivity.class, next);
        // The login screen must show the user name field, the password field and the login button.
        assertNotNull((EditText) login.findViewById(R.id.UserNameEditText));
        assertNotNull((EditText) login.findViewById(R.id.PasswordEditText));
        assertNotNull((Button) login.findViewById(R.id.loginButton));
    }

    @Test
    public void emulatorBuildValuesStopTheApp() {
        // Both build values are set before the splash starts, because the splash reads them.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:user/release-keys");
        ShadowBuild.setHardware("ranchu");
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2500);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Emulator Detected", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertTrue(splash.isFinishing());
        // Nothing is started after the alert is dismissed.
        assertNull(nextStarted());
    }
}
