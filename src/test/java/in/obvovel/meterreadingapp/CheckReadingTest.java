/*
 * Drives the check-reading flow end to end against SERVER. search picks PC 3 and a mode, and
 * download accepts the dialog and reopens the check readings to reach the list. capture opens a
 * pending row's reading screen with a simulated GPS fix. The helpers must run in that order, since
 * each one takes the screen the previous one returned. Tests compare screen text, toasts and the
 * fields SERVER kept for each upload. The single test that alters a server list restores it in
 * finally.
 */
package in.obvovel.meterreadingapp;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import in.obvovel.meterreadingapp.act.CheckReadingJobDLActivity;
import in.obvovel.meterreadingapp.act.ChkRdgSubmitReading;
import in.obvovel.meterreadingapp.act.DisplayCheckRdgConsumersActivity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.CheckReadings.CONSUMERLIST;
import in.obvovel.meterreadingapp.handler.MainActivityHandler;
import in.obvovel.meterreadingapp.util.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check readings of EMP1001's BU 4510, PC 3: the job downloaded (normal or 5% verification), its
 * list and counts, a check reading taken, saved and uploaded to the endpoint of the job's mode, and
 * a reading the server refused uploaded later from the list.
 */
public class CheckReadingTest extends AppTestBase {

    /** Signed in, the check readings (the download screen, no job yet), PC 3 and the mode searched. */
    private static CheckReadingJobDLActivity search(int mode) {
        MainActivityHandler handler = new MainActivityHandler(JobDownloadTest.home());
        while (nextStarted() != null) ;
        // Intents left from signing in were drained just above, so the next intent read is the one
        // this call starts.
        handler.submitCheckReadings();
        CheckReadingJobDLActivity screen = start(CheckReadingJobDLActivity.class, nextStarted());
        choose(screen, R.id.pc_spinner, "3");
        ((RadioButton) screen.findViewById(mode)).setChecked(true);
        screen.findViewById(R.id.btn_search).performClick();
        // Waits until the download button shows, which the test takes as the search having
        // answered.
        waitFor(() -> screen.findViewById(R.id.btnDownload).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Downloads the list found, then the check readings again: the consumer list. */
    private static ActivityController<DisplayCheckRdgConsumersActivity> download(CheckReadingJobDLActivity screen) {
        screen.findViewById(R.id.btnDownload).performClick();
        // Accepts the download confirmation. The 100 ms idle runs main-looper work before the
        // check that the screen is finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(screen.isFinishing());
        // Asking for check readings again, now that a job is stored, starts the consumer list
        // instead of the download screen.
        new MainActivityHandler(screen).submitCheckReadings();
        return Robolectric.buildActivity(DisplayCheckRdgConsumersActivity.class, nextStarted()).setup();
    }

    /** Taps the pending row: the reading screen, at a GPS fix. */
    private static ChkRdgSubmitReading capture(DisplayCheckRdgConsumersActivity list, int row) {
        ListView pending = list.findViewById(R.id.lstconsumerspending);
        // populateItems makes the ListView create its child rows, which getChildAt needs before
        // the click.
        shadowOf(pending).populateItems();
        pending.performItemClick(pending.getChildAt(row), row, row);
        ChkRdgSubmitReading screen = start(ChkRdgSubmitReading.class, nextStarted());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5314);
        fix.setLongitude(73.8471);
        // This fix is what the reading screen later sends as latitude and longitude.
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);
        return screen;
    }

    /** The summary counts: total, read, not read, uploaded, not uploaded. */
    private static String counts(DisplayCheckRdgConsumersActivity list) {
        StringBuilder sb = new StringBuilder();
        // The order matches the javadoc, so "2 1 1 1 0" means total 2, read 1, not read 1,
        // uploaded 1, not uploaded 0.
        for (int id : new int[]{R.id.lbltotalmeters, R.id.lbl_read_meters, R.id.lbl_not_read_meters, R.id.lbl_uploaded_meters, R.id.lbl_not_uploaded_meters})
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) list.findViewById(id)).getText());
        return sb.toString();
    }

    private static String join(Map<String, String> map, String... keys) {
        StringBuilder sb = new StringBuilder();
        // A missing key appends "null", so a failed comparison shows which field was absent.
        for (String key : keys)
            sb.append(sb.length() > 0 ? " " : "").append(map.get(key));
        return sb.toString();
    }

    @Test
    public void jobIsDownloadedForABuAndPcAndItsListOpens() {
        CheckReadingJobDLActivity screen = search(R.id.rdb_Normal);
        // Two consumers are found, shown on two route lines.
        assertEquals("2", ((TextView) screen.findViewById(R.id.lblconscount)).getText().toString());
        assertEquals("01 - 02 (1)\n01 - 03 (1)\n", ((TextView) screen.findViewById(R.id.lbldistinctmr_route)).getText().toString());
        // A later search, of either mode, shows its own routes only.
        int[] modes = {R.id.rdb_Verification, R.id.rdb_Normal};
        String[] routes = {"01 - 02 (1)\n", "01 - 02 (1)\n01 - 03 (1)\n"};
        // The verification search shows one route, and switching back to normal must show both
        // again, so leftover text from an earlier search would fail here.
        for (int i = 0; i < modes.length; i++) {
            ((RadioButton) screen.findViewById(modes[i])).setChecked(true);
            screen.findViewById(R.id.btn_search).performClick();
            // waitFor(() -> true) returns once no background task runs, so the search has answered
            // by then.
            waitFor(() -> true);
            assertEquals(routes[i], ((TextView) screen.findViewById(R.id.lbldistinctmr_route)).getText().toString());
        }

        DisplayCheckRdgConsumersActivity list = download(screen).get();
        // The mode chosen at search time is stored with the job.
        assertEquals(AppConfig.VAL_NORMAL, AppConfig.getStringFromPreferences(list, AppConfig.CheckReading, AppConfig.KEY_CR_MODE));
        ListView pending = list.findViewById(R.id.lstconsumerspending);
        assertEquals(2, pending.getAdapter().getCount());
        assertEquals(2, ((ListView) list.findViewById(R.id.lstconsumersall)).getAdapter().getCount());
        // Nothing is read yet: total 2, read 0, not read 2, uploaded 0, not uploaded 0.
        assertEquals("2 0 2 0 0", counts(list));
        // The search text "0119" narrows the pending list to one consumer, and clearing it brings
        // both back.
        enter(list, R.id.txtsearch, "0119");
        list.findViewById(R.id.btnSearch).performClick();
        assertEquals(1, pending.getAdapter().getCount());
        list.findViewById(R.id.btnCleartext).performClick();
        assertEquals(2, pending.getAdapter().getCount());
    }

    @Test
    public void searchWithNoBuToPickShowsTheFailure() {
        MainActivityHandler handler = new MainActivityHandler(JobDownloadTest.home());
        while (nextStarted() != null) ;
        // With the BU table emptied and no active network, the search has no BU to use and cannot
        // reach a server.
        JobDownloadTest.db().getWritableDatabase().execSQL("DELETE FROM BU_LIST_TABLE");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        handler.submitCheckReadings();
        CheckReadingJobDLActivity screen = start(CheckReadingJobDLActivity.class, nextStarted());
        ((RadioButton) screen.findViewById(R.id.rdb_Normal)).setChecked(true);
        screen.findViewById(R.id.btn_search).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Unable to get check reading eligible consumers", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void checkReadingIsSavedUploadedAndTheListFollows() throws IOException {
        ActivityController<DisplayCheckRdgConsumersActivity> list = download(search(R.id.rdb_Normal));
        ChkRdgSubmitReading reading = capture(list.get(), 0);
        // Row 0 is consumer 170010000101, and its meter shows make code 003 joined to meter number
        // 10000101.
        assertEquals("170010000101 003-10000101", ((TextView) reading.findViewById(R.id.consumer_number_value)).getText()
                + " " + ((TextView) reading.findViewById(R.id.meter_number_value)).getText());
        choose(reading, R.id.meterstatus_SPN, "0 - Normal");
        // This consumer gets no export field, unlike row 1 in solarMeterTakesAnExportReading.
        assertEquals(View.GONE, reading.findViewById(R.id.export_kwh_LL).getVisibility());
        enter(reading, R.id.kwh_ET, "2450");
        // Submitting before a photo is taken is refused with a toast.
        reading.findViewById(R.id.submitBTN).performClick();
        assertEquals("Please take the meter photo.", ShadowToast.getTextOfLatestToast());
        photo(reading, R.id.take_photo_button);
        reading.findViewById(R.id.submitBTN).performClick();
        waitFor(reading::isFinishing);

        // SERVER keeps each upload under endpoint/consumer number. "upload" is the normal-mode
        // endpoint and "upload5pc" the verification one.
        Map<String, String> sent = SERVER.checkReadings.readings.get("upload/170010000101");
        // The values follow the keys passed to join: bu 4510, pc 3, billmnth, readingKWH 2450,
        // meterstatus 0, cpfno EMP1001, the fix set in capture, and a photo name built from
        // endpoint and consumer.
        assertEquals("4510 3 1226 2450 0 EMP1001 18.5314 73.8471 upload_170010000101.jpg", join(sent, "bu", "pc", "billmnth",
                "readingKWH", "meterstatus", "cpfno", "latitude", "longitude", "meterphoto"));
        assertEquals("Check reading of consumer 170010000101 saved: 2450 kWh, status 0.", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming refreshes the list before the counts are read.
        list.pause().resume();
        // After one uploaded reading: total 2, read 1, not read 1, uploaded 1, not uploaded 0.
        assertEquals("2 1 1 1 0", counts(list.get()));
        assertEquals(1, ((ListView) list.get().findViewById(R.id.lstconsumerspending)).getAdapter().getCount());
        ListView all = list.get().findViewById(R.id.lstconsumersall);
        View row = all.getAdapter().getView(0, null, all);
        assertEquals("2450 YES", ((TextView) row.findViewById(R.id.kwh)).getText() + " " + ((TextView) row.findViewById(R.id.uploaded)).getText());
    }

    @Test
    public void verificationReadingTheServerRefusedStaysPendingAndUploadsFromTheList() {
        ActivityController<DisplayCheckRdgConsumersActivity> list = download(search(R.id.rdb_Verification));
        assertEquals(AppConfig.VAL_5PC_VER, AppConfig.getStringFromPreferences(list.get(), AppConfig.CheckReading, AppConfig.KEY_CR_MODE));
        // Removing this consumer from the server's 5pc list makes the server refuse the upload of
        // the reading taken next.
        List<Map<String, String>> verification = SERVER.checkReadings.consumers.get("5pc");
        Map<String, String> consumer = verification.remove(0);
        // finally puts the consumer back at index 0 even if an assertion fails, so other tests see
        // the server list unchanged.
        try {
            ChkRdgSubmitReading reading = capture(list.get(), 0);
            choose(reading, R.id.meterstatus_SPN, "5 - Reading not possible");
            // Status 5 hides the kWh field, so the reading goes up with an empty kWh, which shows
            // later as "saved:  kWh".
            assertEquals(View.GONE, reading.findViewById(R.id.kwh_LL).getVisibility());
            reading.findViewById(R.id.submitBTN).performClick();
            waitFor(reading::isFinishing);
            // The server's refusal is shown together with a note that the reading is kept for a
            // later upload.
            assertEquals("Upload To Server Failed: Consumer 170010000127 with meter 001-10000127 is not in the 5pc check list of BU 4510."
                    + " The check reading is saved for later upload.", ShadowToast.getTextOfLatestToast());
        } finally {
            verification.add(0, consumer);
        }
        list.pause().resume();
        // The refused reading leaves total 1, read 1, not read 0, uploaded 0, not uploaded 1.
        assertEquals("1 1 0 0 1", counts(list.get()));

        // The list's upload sends the stored reading again, and the server list was restored
        // above, so this time it is accepted.
        list.get().findViewById(R.id.btnUpload).performClick();
        ListView uploaded = UploadTest.uploaded("CHECK_READINGS");
        assertEquals("Check reading of consumer 170010000127 saved:  kWh, status 5.", UploadTest.text(uploaded, 1, R.id.response));
        // The second attempt went to the verification endpoint with status 5.
        assertEquals("5", SERVER.checkReadings.readings.get("upload5pc/170010000127").get("meterstatus"));
        list.pause().resume();
        assertEquals("1 1 0 1 0", counts(list.get()));
    }

    /** The app updated over version 10, whose check readings table was of version 4, takes a check reading list. */
    @Test
    public void checkListIsSavedAfterAnUpdateFromVersion10() {
        // Creates the app's database file with the old table shape and user version 10 before the
        // handler opens it.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("DBMeterReading", 0, null);
        old.execSQL("CREATE TABLE CHECK_READINGS_TABLE_NEW (BU TEXT, PC TEXT, CONSUMER_NUMBER TEXT, METER_NUMBER TEXT, MAKE_CODE TEXT, MS TEXT,"
                + " KWH TEXT, PHOTO_FILE_NAME TEXT, READ_RTC TEXT, LATITUDE TEXT, LONGITUDE TEXT, ACCURACY TEXT, BILL_MNTH TEXT, IS_UPLOADED TEXT, CPF Text)");
        // setVersion writes SQLite's user_version, the schema number Android's open helpers
        // compare when deciding on an upgrade.
        old.setVersion(10);
        old.close();
        // Gson's fromJson parses leniently, so the single-quoted JSON is accepted.
        CONSUMERLIST consumer = new Gson().fromJson("{'BU':'4510','PC':'3','CONSUMER_NUMBER':'170010000101','CONSUMER_NAME':'A',"
                + "'METER_NUMBER':'10000101','MAKE_CODE':'003','DTC':'D4510001','PREV_READING':'100','MR_ROUTE_SEQ':'01-02-1'}", CONSUMERLIST.class);
        MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Saving must succeed on the upgraded table, and the consumer must then come back as
        // pending.
        assertTrue(db.saveCheckReadingJob(Collections.singletonList(consumer), "EMP1001"));
        assertEquals("170010000101", db.getPendingCheckConsumers().get(0).getConsuemrNumber());
    }

    @Test
    public void solarMeterTakesAnExportReading() throws IOException {
        // Row 1 is consumer 170010000119, whose reading screen shows the export kWh field.
        ChkRdgSubmitReading reading = capture(download(search(R.id.rdb_Normal)).get(), 1);
        choose(reading, R.id.meterstatus_SPN, "0 - Normal");
        assertEquals(View.VISIBLE, reading.findViewById(R.id.export_kwh_LL).getVisibility());
        enter(reading, R.id.kwh_ET, "910");
        photo(reading, R.id.take_photo_button);
        reading.findViewById(R.id.submitBTN).performClick();
        // Without an export value, the submit is refused and the screen stays open.
        assertEquals("Please enter the export KWH reading.", ShadowToast.getTextOfLatestToast());
        assertFalse(reading.isFinishing());
        enter(reading, R.id.export_kwh_ET, "345");
        reading.findViewById(R.id.submitBTN).performClick();
        waitFor(reading::isFinishing);
        // The import and export readings go up together with solarflag Y.
        assertEquals("910 345 Y", join(SERVER.checkReadings.readings.get("upload/170010000119"), "readingKWH", "exportKWH", "solarflag"));
    }
}
