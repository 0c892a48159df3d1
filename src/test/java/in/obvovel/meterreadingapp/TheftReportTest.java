/*
 * Robolectric tests of theft reporting. A complete report opened from the home grid must reach the
 * test server with its fields, its case type and a photo that can be decoded. Incomplete reports
 * are stopped on the device with a toast. openWithTypes waits for the theft-type spinner to fill
 * before a test touches it, and fill sets the three text fields.
 */
package in.obvovel.meterreadingapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.TheftReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class TheftReportTest extends AppTestBase {

    @Test
    public void theftReportFromTheHomeTileReachesTheServerWithItsPhoto() throws Exception {
        HomeActivity home = start(HomeActivity.class, signIn(false, "EMP1001", "emp@1001"));
        // The third home tile, at index 2, opens the theft report screen.
        shadowOf((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(2);
        TheftReportActivity screen = openWithTypes(nextStarted());
        Spinner types = screen.findViewById(R.id.spn_theft_type);
        // The type list has six entries, and choosing position 2 is sent as case type 02.
        assertEquals(6, types.getCount());
        types.setSelection(2);
        fill(screen, "Suresh Jadhav", "Plot 12, Market Road", "Wire hooked to the LT line at night");

        // Attaches a photo through the take-photo button.
        photo(screen, R.id.take_photo_button);
        // The report count before submitting gives the index of the new report and the toast's
        // number. With before = 3, for example, the report is read at index 3 and the toast says
        // 4.
        int before = SERVER.theft.reports.size();
        screen.findViewById(R.id.btnSubmitTheft).performClick();
        waitFor(screen::isFinishing);

        Map<String, String> report = SERVER.theft.reports.get(before);
        assertEquals("EMP1001", report.get("login"));
        assertEquals("02", report.get("casetype"));
        assertEquals("Suresh Jadhav", report.get("suspectname"));
        assertEquals("Plot 12, Market Road", report.get("suspectaddress"));
        assertEquals("Wire hooked to the LT line at night", report.get("description"));
        assertFalse(report.get("datetime").isEmpty());
        // The photo must exist under target/server-files as a file BitmapFactory can decode.
        assertNotNull(BitmapFactory.decodeFile(new File("target/server-files", report.get("photofile")).getPath()));
        assertEquals("Theft report " + (before + 1) + " registered.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportWithAnEmptyFieldIsRefusedBeforeItIsSent() {
        TheftReportActivity screen = openWithTypes(new Intent(RuntimeEnvironment.getApplication(), TheftReportActivity.class));
        int before = SERVER.theft.reports.size();
        fill(screen, "Suresh Jadhav", "Plot 12, Market Road", "Meter bypassed");
        screen.findViewById(R.id.btnSubmitTheft).performClick();
        // No type has been chosen yet, so the type check refuses the report first.
        assertEquals("Please select the type of theft", ShadowToast.getTextOfLatestToast());

        ((Spinner) screen.findViewById(R.id.spn_theft_type)).setSelection(1);
        ((EditText) screen.findViewById(R.id.txt_theft_description)).setText(" ");
        // A description of a single space counts as empty.
        screen.findViewById(R.id.btnSubmitTheft).performClick();
        idleFor(500);
        assertEquals("Please Enter Description of the theft", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Neither refused submit reached the server.
        assertEquals(before, SERVER.theft.reports.size());
    }

    private static TheftReportActivity openWithTypes(Intent intent) {
        // Fails early if the intent does not target the theft report screen.
        assertEquals(TheftReportActivity.class.getName(), intent.getComponent().getClassName());
        TheftReportActivity screen = start(TheftReportActivity.class, intent);
        // The type list fills after the screen starts, so this waits for at least one entry.
        waitFor(() -> ((Spinner) screen.findViewById(R.id.spn_theft_type)).getCount() > 0);
        return screen;
    }

    private static void fill(Activity screen, String name, String address, String description) {
        ((EditText) screen.findViewById(R.id.txt_suspect_name)).setText(name);
        ((EditText) screen.findViewById(R.id.txt_suspect_address)).setText(address);
        ((EditText) screen.findViewById(R.id.txt_theft_description)).setText(description);
    }
}
