/*
 * Exercises the DTC and feeder reading screens for an employee login against the in-process
 * server: downloading and clearing DTC lists per BU, submitting readings with photos and meter
 * statuses, and how the device list marks meters read and uploaded. A @Before gives the phone a
 * last known network location, so readings carry coordinates. Helpers walk the home grid: dtcTab
 * yields the DTC tab's intent, photoReading goes through object selection, and dtcReading then
 * chooses BU, DTC and meter with select, which waits for spinner entries filled by background
 * fetches. Several tests edit SERVER.meters data and restore it in a finally block.
 */
package in.obvovel.meterreadingapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import in.obvovel.meterreadingapp.act.CaptureSelectionActivity;
import in.obvovel.meterreadingapp.act.DTCDownloadActivity;
import in.obvovel.meterreadingapp.act.DTC_Reading_Activity;
import in.obvovel.meterreadingapp.act.FeederMeterReadingActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.ObjectSelectionActivity;
import in.obvovel.meterreadingapp.act.SOS_Upload;
import in.obvovel.meterreadingapp.act.Search_Job_Activity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.Custom_DTC_DTO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DtcFeederTest extends AppTestBase {

    @Before
    public void phoneKnowsWhereItIs() {
        // Enables both providers but records a last location only for the network provider, with
        // the current time; the DTC upload test expects "18.5308" back as the latitude the server
        // received.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.5308);
        here.setLongitude(73.8475);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void dtcListIsDownloadedForABuAndClearedAgain() {
        Intent tab = dtcTab(home());
        DTCDownloadActivity screen = downloadDtcList(tab, "4511");
        assertEquals("DTC List Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        screen = start(DTCDownloadActivity.class, tab);
        List<Custom_DTC_DTO> meters = shown(screen);
        assertEquals(1, meters.size());
        assertEquals("90000011", meters.get(0).getMeternumber());
        assertFalse(meters.get(0).isRead());
        assertFalse(meters.get(0).isUploaded());
        screen.findViewById(R.id.btn_DTC_upload).performClick();
        Intent upload = nextStarted();
        assertEquals(SOS_Upload.class.getName(), upload.getComponent().getClassName());
        assertEquals("NORMAL", upload.getStringExtra("METHOD"));

        screen.findViewById(R.id.btn_DTC_DL).performClick();
        assertEquals("DTC List Cleared from device.", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) start(DTCDownloadActivity.class, tab).findViewById(R.id.lst_DTC)).getAdapter());
    }

    @Test
    public void dtcReadingWithItsPhotoIsUploadedAndShownReadAndUploaded() throws Exception {
        HomeActivity home = home();
        // Meter entries read as a sequence, " - " and the meter number; select matches on that
        // prefix.
        DTC_Reading_Activity screen = dtcReading(home, "4510", "D4510002", "002 - 90000002");
        select(screen, R.id.spn_meter_status, "0");
        ((EditText) screen.findViewById(R.id.txtdtckwh)).setText("4321");
        photo(screen, R.id.take_photo_button);
        submitAndWait(screen, R.id.btnSubmitDTC);
        assertEquals("Data Uploaded To Server", ShadowToast.getTextOfLatestToast());

        // Reading keys begin with the object type, BU, DTC, sequence and meter number, so a prefix
        // finds the reading whatever follows.
        Map<String, String> reading = serverReading("dtc/4510/D4510002/002/90000002/");
        assertEquals("4321", reading.get("reading"));
        assertEquals("EMP1001", reading.get("login"));
        assertEquals("18.5308", reading.get("latitude"));
        // Decoding the stored file confirms the server kept a real image for the reading.
        assertNotNull(BitmapFactory.decodeFile(new File("target/server-files", reading.get("photofile")).getPath()));
        // The DTC list was never downloaded in this test, yet the submitted reading alone puts the
        // meter in the device list, marked read and uploaded.
        Custom_DTC_DTO meter = shown(start(DTCDownloadActivity.class, dtcTab(home))).get(0);
        assertEquals("90000002", meter.getMeternumber());
        assertEquals("4321", meter.getKwh());
        assertTrue(meter.isRead());
        assertTrue(meter.isUploaded());
    }

    /** Both meters of a DTC are read, the DTC list not downloaded: each reading is kept. */
    @Test
    public void readingsOfTwoMetersOfOneDtcAreBothKept() {
        HomeActivity home = home();
        // Adds a second meter to DTC D4510001 on the server as a copy of the first; the finally
        // block removes it again.
        List<Map<String, String>> dtcs = SERVER.meters.dtcs.get("4510");
        Map<String, String> second = new HashMap<>(dtcs.get(0));
        second.put("MeterNumber", "90000003");
        dtcs.add(second);
        try {
            for (String meter : new String[]{"001 - 90000001", "001 - 90000003"}) {
                DTC_Reading_Activity screen = dtcReading(home, "4510", "D4510001", meter);
                ((EditText) screen.findViewById(R.id.txtdtckwh)).setText(meter.substring(10));
                submitAndWait(screen, R.id.btnSubmitDTC);
            }
        } finally {
            dtcs.remove(second);
        }
        List<Custom_DTC_DTO> meters = shown(start(DTCDownloadActivity.class, dtcTab(home)));
        assertEquals(2, meters.size());
        // Meter number from index 4 gives the same tail, "90000001" to "0001", so each meter must
        // hold its own reading and not the other's.
        for (Custom_DTC_DTO meter : meters) assertEquals(meter.getMeternumber().substring(4), meter.getKwh());
    }

    @Test
    public void feederReadingOfAnEarlierDayWithItsPhotoIsUploaded() throws Exception {
        HomeActivity home = home();
        // the feeders are still on their way when the screen first shows
        List<Runnable> fetching = new ArrayList<>();
        // Collects the screen's AsyncTask work instead of running it, so the screen first shows
        // with no feeders; restoring the executor and running the collected tasks then delivers
        // them late.
        ShadowPausedAsyncTask.overrideExecutor(fetching::add);
        FeederMeterReadingActivity screen = photoReading(home, R.id.txtFeederCapture, FeederMeterReadingActivity.class);
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        fetching.forEach(Runnable::run);
        select(screen, R.id.txtBU_Feederactivity, "4510");
        select(screen, R.id.spn_SubStationNumber, "S451");
        select(screen, R.id.spn_FeederNumber, "F02");
        select(screen, R.id.spn_MeterNumber, "80000002");
        // The make code follows the chosen meter; 005 is the code that reappears in the reading
        // key below.
        assertEquals("MAKE E - 005", ((Spinner) screen.findViewById(R.id.spn_makeCode)).getSelectedItem());
        ((EditText) screen.findViewById(R.id.txtfeedrkwh)).setText("12345678901");
        screen.findViewById(R.id.btnSubmitFeeder).performClick();
        assertEquals("Invalid Reading", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.txtfeedrkwh)).setText("56789");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Tapping the date field opens a date picker; confirming it opens a time picker, and each
        // confirmation needs the looper to idle before the next dialog exists.
        screen.findViewById(R.id.feeder_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(23, 59);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        String when = ((EditText) screen.findViewById(R.id.feeder_date)).getText().toString();
        // The field shows the day as dd-MMM-yy in upper case, then the chosen 23:59 and a seconds
        // part that the test does not fix.
        assertTrue(when, when.startsWith(new SimpleDateFormat("dd-MMM-yy", Locale.US).format(yesterday.getTime()).toUpperCase() + " 23:59:"));
        photo(screen, R.id.take_photo_button);
        submitAndWait(screen, R.id.btnSubmitFeeder);
        assertEquals("Data Uploaded To Server", ShadowToast.getTextOfLatestToast());

        // The feeder key ends with the date text exactly as the field showed it, so an exact
        // lookup suffices here.
        Map<String, String> reading = SERVER.meters.readings.get("feeder/4510/S451/F02/005/80000002/" + when);
        assertEquals("56789", reading.get("reading"));
        assertEquals("EMP1001", reading.get("login"));
        assertNotNull(BitmapFactory.decodeFile(new File("target/server-files", reading.get("photofile")).getPath()));
        assertFalse(MahaEmpDatabaseHandler.getInstance(screen).getPendingFeederUploads());
    }

    /** The server has no feeders for the user's office: the screen opens, and a reading is refused. */
    @Test
    public void feederScreenOpensWithoutFeeders() {
        // An empty feeder list for the office; put returns the previous list, which the finally
        // block puts back.
        Map<String, List<Map<String, String>>> feeders = ReflectionHelpers.getField(SERVER.meters, "feeders");
        List<Map<String, String>> office = feeders.put("SUBDIVISION/4510", new ArrayList<>());
        try {
            FeederMeterReadingActivity screen = photoReading(home(), R.id.txtFeederCapture, FeederMeterReadingActivity.class);
            assertEquals(0, ((Spinner) screen.findViewById(R.id.spn_SubStationNumber)).getCount());
            ((EditText) screen.findViewById(R.id.txtfeedrkwh)).setText("56789");
            screen.findViewById(R.id.btnSubmitFeeder).performClick();
            // With no substation or feeder to choose, submitting a valid number is refused with
            // this toast.
            assertEquals("No Feeders Found. Please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            feeders.put("SUBDIVISION/4510", office);
        }
    }

    @Test
    public void captureScreenTakesADtcPhoto() throws Exception {
        CaptureSelectionActivity screen = start(CaptureSelectionActivity.class);
        ((Spinner) screen.findViewById(R.id.object_spinner)).setSelection(1);
        idleFor(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.DTC_Capture).getVisibility());
        photo(screen, R.id.take_photo_button);
        // After a photo is taken the take-photo button is hidden and the image view holds the
        // picture.
        assertEquals(View.GONE, screen.findViewById(R.id.take_photo_button).getVisibility());
        assertNotNull(((ImageView) screen.findViewById(R.id.photo_imageview)).getDrawable());
    }

    /** Faulty (1) and no meter (7) force a zero reading and need an assessment; normal (0) and overflow (3) need a reading. */
    @Test
    public void dtcStatusSaysWhetherAReadingOrAnAssessmentIsNeeded() {
        // Meter 90000011 of D4511001 is the single meter of BU 4511.
        DTC_Reading_Activity screen = dtcReading(home(), "4511", "D4511001", "003 - 90000011");
        EditText reading = screen.findViewById(R.id.txtdtckwh);
        // Status 1 forces the reading to "0" and disables it, so an assessment becomes mandatory.
        select(screen, R.id.spn_meter_status, "1");
        assertEquals("0", reading.getText().toString());
        assertFalse(reading.isEnabled());
        screen.findViewById(R.id.btnSubmitDTC).performClick();
        assertEquals("Assessment cannot be zero or nothing.", ShadowToast.getTextOfLatestToast());
        select(screen, R.id.spn_meter_status, "0");
        assertTrue(reading.isEnabled());
        // Back on status 0 the field is enabled again; submitting here must not save anything, as
        // the assertion further down shows.
        screen.findViewById(R.id.btnSubmitDTC).performClick();
        select(screen, R.id.spn_meter_status, "3");
        // Status 3 needs a reading just like 0, so an empty one gets the reading toast, and the
        // local DTC list is still empty.
        reading.setText("");
        screen.findViewById(R.id.btnSubmitDTC).performClick();
        assertEquals("Reading cannot be zero or nothing.", ShadowToast.getTextOfLatestToast());
        assertTrue(MahaEmpDatabaseHandler.getInstance(screen).getDTC_CustomList().isEmpty());

        // Status 7 forces the reading to "0" like status 1; with an assessment of 150 the upload
        // succeeds and the server receives all three values.
        select(screen, R.id.spn_meter_status, "7");
        assertEquals("0", reading.getText().toString());
        ((EditText) screen.findViewById(R.id.txtdtcassessment)).setText("150");
        submitAndWait(screen, R.id.btnSubmitDTC);
        Map<String, String> sent = serverReading("dtc/4511/D4511001/003/90000011/");
        assertEquals("0", sent.get("reading"));
        assertEquals("7", sent.get("meter_status"));
        assertEquals("150", sent.get("assessment"));
    }

    /** The BU picker is changed after the fetch: the list is saved under the BU it was fetched for. */
    @Test
    public void dtcListIsSavedUnderTheBuItWasFetchedFor() {
        DTCDownloadActivity screen = start(DTCDownloadActivity.class, dtcTab(home()));
        select(screen, R.id.search_job_bu_spinner_dtc, "4510");
        screen.findViewById(R.id.btn_dtc_Fetch).performClick();
        waitFor(() -> screen.findViewById(R.id.btn_DTC_DL).isEnabled());
        // Switching the picker to 4511 after the fetch must not change where the fetched 4510
        // list, two meters, is saved.
        select(screen, R.id.search_job_bu_spinner_dtc, "4511");
        screen.findViewById(R.id.btn_DTC_DL).performClick();
        assertEquals(2, MahaEmpDatabaseHandler.getInstance(screen).getDTCList("4510").size());
        assertTrue(MahaEmpDatabaseHandler.getInstance(screen).getDTCList("4511").isEmpty());
    }

    /** The BU list could not be had when the screen opened, with no data network; Fetch then says so. */
    @Test
    public void dtcFetchWithoutTheBuListSaysSo() {
        Intent tab = dtcTab(home());
        // Emptying the stored BU list and removing the active network while the screen opens
        // leaves it no BU list; the network is back before Fetch, so only the missing list
        // explains the toast.
        MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("BU_LIST_TABLE", null, null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        DTCDownloadActivity screen = start(DTCDownloadActivity.class, tab);
        shadowOf(cm).setActiveNetworkInfo(network);
        // Clears earlier toasts so the one checked below can only come from Fetch.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_dtc_Fetch).performClick();
        waitFor(() -> true);
        assertEquals("Unable to obtain accessible BU List. Please check whether data network is available", ShadowToast.getTextOfLatestToast());
    }

    /** The server has no DTCs for the BU picked after another: none of the other BU's stays to be read. */
    @Test
    public void dtcsOfTheBuBeforeAreNotOfferedForABuWithoutDtcs() {
        // Removes BU 4511's DTCs from the server; remove returns the list, which the finally block
        // puts back.
        List<Map<String, String>> kothrud = SERVER.meters.dtcs.remove("4511");
        try {
            DTC_Reading_Activity screen = dtcReading(home(), "4510", "D4510001", "001 - 90000001");
            select(screen, R.id.spnBU_DTCactivity, "4511");
            waitFor(() -> true);
            assertEquals("No DTC in BU", ShadowToast.getTextOfLatestToast());
            // After "No DTC in BU" no DTC stays selected, so D4510001 from the earlier BU cannot
            // be read under 4511, and the submit saves nothing.
            assertNull(((Spinner) screen.findViewById(R.id.spnDTCNumber)).getSelectedItem());
            ((EditText) screen.findViewById(R.id.txtdtckwh)).setText("1000");
            screen.findViewById(R.id.btnSubmitDTC).performClick();
            waitFor(() -> true);
            assertTrue(MahaEmpDatabaseHandler.getInstance(screen).getDTC_CustomList().isEmpty());
        } finally {
            SERVER.meters.dtcs.put("4511", kothrud);
        }
    }

    /** The DTC's meter was replaced on the server after the list came to the device. */
    @Test
    public void readingTheServerRefusesStaysReadButNotUploadedAndTheListCannotBeCleared() {
        HomeActivity home = home();
        Intent tab = dtcTab(home);
        // The list is downloaded first, so the device holds both meters of BU 4510 and, once a
        // reading fails, a pending upload to protect.
        downloadDtcList(tab, "4510");
        DTC_Reading_Activity screen = dtcReading(home, "4510", "D4510001", "001 - 90000001");
        ((EditText) screen.findViewById(R.id.txtdtckwh)).setText("1000");
        submitAndWait(screen, R.id.btnSubmitDTC);
        assertTrue(shown(start(DTCDownloadActivity.class, tab)).get(0).isUploaded());

        // Renaming the server's first meter makes the server refuse a further reading for
        // 90000001.
        Map<String, String> meter = SERVER.meters.dtcs.get("4510").get(0);
        meter.put("MeterNumber", "90000009");
        try {
            DTC_Reading_Activity again = dtcReading(home, "4510", "D4510001", "001 - 90000001");
            ((EditText) again.findViewById(R.id.txtdtckwh)).setText("1100");
            again.findViewById(R.id.btnSubmitDTC).performClick();
            waitFor(() -> "Invalid data sent To Server. Not Saved.".equals(ShadowToast.getTextOfLatestToast()));
            // On the refusal the screen stays open, unlike a successful submit, which closes it.
            assertFalse(again.isFinishing());
        } finally {
            meter.put("MeterNumber", "90000001");
        }
        DTCDownloadActivity list = start(DTCDownloadActivity.class, tab);
        List<Custom_DTC_DTO> meters = shown(list);
        // The refused reading still replaces the earlier one locally and stays read, but no longer
        // counts as uploaded; that pending upload is why clearing the list is refused.
        assertEquals("1100", meters.get(0).getKwh());
        assertTrue(meters.get(0).isRead());
        assertFalse(meters.get(0).isUploaded());
        assertFalse(meters.get(1).isRead());
        list.findViewById(R.id.btn_DTC_DL).performClick();
        assertEquals("Cannot clear DTC List. There are pending uploads in the list", ShadowToast.getTextOfLatestToast());
    }

    /** Each return to a reading screen, e.g. from the camera, starts location updates that its leaving stops. */
    @Test
    public void readingScreensListenForTheLocationOnlyWhileShown() {
        home();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (Class<? extends Activity> type : Arrays.asList(DTC_Reading_Activity.class, FeederMeterReadingActivity.class)) {
            // setup() reaches resume once, and two more pause/resume rounds follow; exactly one
            // listener afterwards means each pause removed the one its resume added.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            waitFor(() -> true);
            screen.pause().resume().pause().resume();
            assertEquals(type.getName(), 1, shadowOf(lm).getLocationUpdateListeners().size());
            // Destroying after pause leaves no location listener registered.
            screen.pause().stop().destroy();
            assertEquals(type.getName(), 0, shadowOf(lm).getLocationUpdateListeners().size());
        }
    }

    private static HomeActivity home() {
        return start(HomeActivity.class, signIn(false, "EMP1001", "emp@1001"));
    }

    /** Home, Job: the intent of the DTC Download tab. */
    private static Intent dtcTab(HomeActivity home) {
        ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, 0, 0);
        Search_Job_Activity job = start(Search_Job_Activity.class, nextStarted());
        return shadowOf(shadowOf((TabHost) job.findViewById(R.id.tabHost)).getSpecByTag("DTC")).getContentAsIntent();
    }

    /**
     * Fetches the BU's list, waits until the save button is enabled, which happens only once the
     * fetch has answered, then saves.
     */
    private static DTCDownloadActivity downloadDtcList(Intent tab, String bu) {
        DTCDownloadActivity screen = start(DTCDownloadActivity.class, tab);
        select(screen, R.id.search_job_bu_spinner_dtc, bu);
        screen.findViewById(R.id.btn_dtc_Fetch).performClick();
        waitFor(() -> screen.findViewById(R.id.btn_DTC_DL).isEnabled());
        screen.findViewById(R.id.btn_DTC_DL).performClick();
        return screen;
    }

    /**
     * Reads back the items the list's adapter holds; the adapter must exist, so this fails on a
     * screen whose list was cleared.
     */
    private static List<Custom_DTC_DTO> shown(DTCDownloadActivity screen) {
        ListView list = screen.findViewById(R.id.lst_DTC);
        List<Custom_DTC_DTO> meters = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) meters.add((Custom_DTC_DTO) list.getAdapter().getItem(i));
        return meters;
    }

    /** Home, Photo Reading, then the object (feeder or DTC): its screen. */
    private static <T extends Activity> T photoReading(HomeActivity home, int object, Class<T> type) {
        ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, 1, 1);
        start(ObjectSelectionActivity.class, nextStarted()).findViewById(object).performClick();
        return start(type, nextStarted());
    }

    private static DTC_Reading_Activity dtcReading(HomeActivity home, String bu, String dtc, String meter) {
        DTC_Reading_Activity screen = photoReading(home, R.id.txtDTCCapture, DTC_Reading_Activity.class);
        select(screen, R.id.spnBU_DTCactivity, bu);
        select(screen, R.id.spnDTCNumber, dtc);
        select(screen, R.id.spn_MeterNumber, meter);
        return screen;
    }

    /** Selects, once it is there, the spinner's entry that starts with the text, and lets it settle. */
    private static void select(Activity screen, int spinner, String text) {
        // Entries arrive from background fetches, so the method waits until a matching entry
        // exists before choosing it.
        Spinner s = screen.findViewById(spinner);
        waitFor(() -> position(s, text) >= 0);
        // Robolectric's spinner reports a selection even when it does not change; a user picking
        // the entry already shown changes nothing
        if (s.getSelectedItemPosition() != position(s, text)) s.setSelection(position(s, text));
        // Lets the selection listener, and any fetch it starts, run before the next step.
        idleFor(100);
    }

    /**
     * Returns the first entry whose text starts with the given text, or -1 when none matches yet.
     */
    private static int position(Spinner s, String text) {
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().startsWith(text)) return i;
        }
        return -1;
    }

    private static void submitAndWait(Activity screen, int button) {
        // A successful submit closes the screen, so waiting for it to finish waits for the upload
        // to complete.
        screen.findViewById(button).performClick();
        waitFor(screen::isFinishing);
    }

    /** The last reading the server stored under a key that starts so. */
    private static Map<String, String> serverReading(String key) {
        // When several keys start with the prefix, the one met last in the map's iteration order
        // wins; null means none matched.
        Map<String, String> found = null;
        for (Map.Entry<String, Map<String, String>> e : SERVER.meters.readings.entrySet()) {
            if (e.getKey().startsWith(key)) found = e.getValue();
        }
        return found;
    }
}
