/*
 * Robolectric tests that drive the consumer meter-reading screens against the shared SERVER fake
 * and then check its job and readings maps. They also check the app's JOB_DETAILS table through
 * row. Each test starts with signInWithJob, which signs EMP1001 in, downloads and stores job 201,
 * and posts its status. Each following screen is reached by taking the next started intent with
 * nextStarted and starting it. takePhoto stands in for the camera by writing a real JPEG and
 * returning a result. giveJobBack runs after every test and puts the SERVER's job and readings
 * back, so the tests do not depend on each other's order.
 */
package in.obvovel.meterreadingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import in.obvovel.meterreadingapp.act.CameraActivity;
import in.obvovel.meterreadingapp.act.ConsumerInfoActivity;
import in.obvovel.meterreadingapp.act.Consumer_Reading_Activity;
import in.obvovel.meterreadingapp.act.Detailed_Stats;
import in.obvovel.meterreadingapp.act.DisplayConsumerActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.ObjectSelectionActivity;
import in.obvovel.meterreadingapp.act.SolarMeterReadingS0Activity;
import in.obvovel.meterreadingapp.act.SolarMeterReadingS1Activity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import server.Jobs;
import server.MeterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consumer meter reading: a job consumer picked from the list or typed on the manual tab, a
 * consumer the server verifies or does not find, the reading screen's rules, its save and upload.
 * Job 201 (BU 4511, one consumer) is taken by EMP1001 and given back after each test.
 */
public class ConsumerReadingTest extends AppTestBase {

    /**
     * CONSUMER and METER are the one consumer of job 201 and its meter. The server files an upload
     * under the key JOB/CONSUMER/001/METER, so tests look up uploads by building that string.
     */
    private static final String JOB = "201", CONSUMER = "170020000017", METER = "20000017";

    @After
    public void giveJobBack() {
        // Tests change this shared job: signInWithJob posts status "2", and one test hands the job
        // to EMP1002. Resetting it here lets the next test download and take the job as if fresh.
        Jobs.Job job = SERVER.jobs.job(JOB);
        job.status = "1";
        job.allocatedTo = null;
        // The prefix includes the slash, so "201/..." keys are removed but a key for a job such as
        // "2010" would not match.
        SERVER.jobs.readings.keySet().removeIf(key -> key.startsWith(JOB + "/"));
    }

    @Test
    public void jobConsumerPickedFromTheListIsReadSavedListedAndUploadedAtOnce() throws IOException {
        // Upload mode "immediate" makes a save also upload at once, which the UPLOADSTATUS and
        // server checks below depend on.
        Intent home = signInWithJob("immediate");
        HomeActivity homeScreen = start(HomeActivity.class, home);
        while (nextStarted() != null) ;
        GridView grid = homeScreen.findViewById(R.id.home_grid_view);
        // Grid position 1 opens the object selection screen; the item's view is built from the
        // adapter so the click has a real view.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ObjectSelectionActivity selection = start(ObjectSelectionActivity.class, nextStarted());
        selection.findViewById(R.id.txtConsumerReading).performClick();
        ConsumerInfoActivity info = start(ConsumerInfoActivity.class, nextStarted());
        // A reading slot has to be chosen before the consumer list is used.
        select(info.findViewById(R.id.spn_rdg_slot), "09 AM to 11 AM");
        ((EditText) info.findViewById(R.id.filteredit_search_consumer)).setText("0017");
        ListView list = info.findViewById(R.id.lstEligibleConsumers);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        DisplayConsumerActivity display = start(DisplayConsumerActivity.class, nextStarted());
        Intent readingIntent = proceed(display);
        Consumer_Reading_Activity reading = start(Consumer_Reading_Activity.class, readingIntent);
        select(reading.findViewById(R.id.meterstatus_SPN), "0 - Normal");
        // Choosing the Normal status fills the reason spinner and selects its first reason, 001.
        assertEquals("001 - Normal reading", ((Spinner) reading.findViewById(R.id.meterstatusreason_SPN)).getSelectedItem());
        ((EditText) reading.findViewById(R.id.kwh_ET)).setText("1620");
        takePhoto(reading);
        reading.findViewById(R.id.save_reading_button).performClick();
        // The screen finishes only once save and upload have run, so the test waits for that
        // before reading its result.
        waitFor(reading::isFinishing);

        Intent result = shadowOf(reading).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(reading).getResultCode());
        assertTrue(result.getBooleanExtra("READSTATUS", false));
        assertTrue(result.getBooleanExtra("UPLOADSTATUS", false));
        assertTrue(result.getBooleanExtra("DTC_STATUS", false));
        // The upload is found under job/consumer/001/meter; a missing entry would fail on the next
        // line with a null map.
        Map<String, String> uploaded = SERVER.jobs.readings.get(JOB + "/" + CONSUMER + "/001/" + METER);
        assertEquals("1620", uploaded.get("readingKWH"));
        assertEquals("001", uploaded.get("meterstatus"));
        // The image name is the consumer number followed by a fixed suffix, the same name that
        // appears in the file provider URI in the next test.
        assertEquals(CONSUMER + "451111226", uploaded.get("imagefilename"));
        assertFalse(uploaded.get("meterphoto").isEmpty());
        // A save also records sort values in the CONSUMER_SORT preferences, under the previous-MR
        // and previous-RT keys.
        assertEquals("02", AppConfig.getStringFromPreferences(reading, "CONSUMER_SORT", AppConfig.KEY_PREV_MR));
        assertEquals("01", AppConfig.getStringFromPreferences(reading, "CONSUMER_SORT", AppConfig.KEY_PREV_RT));

        // Hands the reading screen's result back to the display screen as the system would, which
        // updates its status label and hides the proceed button.
        shadowOf(display).receiveResult(readingIntent, Activity.RESULT_OK, result);
        assertEquals("Data submitted for upload to server.", ((TextView) display.findViewById(R.id.lblStatus)).getText().toString());
        assertEquals(View.GONE, display.findViewById(R.id.btnProceedForReading).getVisibility());
        // The stats screen counts from the local database: one consumer read, none left, one
        // uploaded.
        Detailed_Stats stats = start(Detailed_Stats.class);
        assertEquals("1", text(stats, R.id.Job_meter_down_textview_value));
        assertEquals("0", text(stats, R.id.meter_not_down_textview_value));
        assertEquals("1", text(stats, R.id.meter_uploaded_textview_value));
        // With its only consumer read, the job leaves nothing in the eligible list.
        assertEquals(0, ((ListView) start(ConsumerInfoActivity.class).findViewById(R.id.lstEligibleConsumers)).getAdapter().getCount());
    }

    @Test
    public void readingNotPossibleIsSavedWithStatusAndReasonAndUploaded() throws IOException {
        signInWithJob("immediate");
        // With a camera package set, the photo button sends a capture intent to that package
        // instead of the app's own CameraActivity.
        AppConfig.saveStringInPreferences(RuntimeEnvironment.getApplication(), "preference_camera_flash", "CAMERA_PKG", "com.example.camera");
        Consumer_Reading_Activity reading = readingScreen(listedConsumer());
        ((RadioButton) reading.findViewById(R.id.rdg_not_possible)).setChecked(true);
        select(reading.findViewById(R.id.meterstatus_SPN), "5 - Reading not possible");
        select(reading.findViewById(R.id.meterstatusreason_SPN), "502 - Meter not accessible");
        // The "not possible" path hides the kWh entry, so no reading is typed.
        assertEquals(View.GONE, reading.findViewById(R.id.kwh_LL).getVisibility());
        reading.findViewById(R.id.take_photo_button).performClick();
        Intent camera = nextStarted();
        assertEquals("com.example.camera", camera.getPackage());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is to be written through the app's file provider into meter_photos, named
        // after the consumer.
        assertEquals("content://in.obvovel.meterreadingapp.fileprovider/meter_photos/" + CONSUMER + "451111226.jpg", output.toString());
        // Writes the JPEG where the outside camera app would, in the photo folder under the URI's
        // last path segment, before the result is delivered.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(AppConfig.DEFAULT_FOLDER_PATH_AG_NC_PHOTO_SAVE, output.getLastPathSegment()));
        shadowOf(reading).receiveResult(camera, Activity.RESULT_OK, new Intent());
        reading.findViewById(R.id.save_reading_button).performClick();
        waitFor(reading::isFinishing);

        assertTrue(shadowOf(reading).getResultIntent().getBooleanExtra("UPLOADSTATUS", false));
        Map<String, String> uploaded = SERVER.jobs.readings.get(JOB + "/" + CONSUMER + "/001/" + METER);
        assertEquals("502", uploaded.get("meterstatus"));
        // With no kWh entered, the upload carries an empty reading, not a missing key.
        assertEquals("", uploaded.get("readingKWH"));
        assertEquals("com.example.camera", uploaded.get("campkg"));
        assertEquals(CONSUMER + "451111226", uploaded.get("imagefilename"));
        // Columns come back in the order asked; the empty third field is the blank KWH, so the row
        // reads read, status 502, no kWh, uploaded.
        assertEquals("1|502||1", row("IS_READ, MS, KWH, IS_UPLOADED", CONSUMER));
    }

    @Test
    public void manualTabReadsAJobConsumerAndOneTheServerVerifies() throws IOException {
        signInWithJob("manual");
        ConsumerInfoActivity info = start(ConsumerInfoActivity.class);
        ((EditText) info.findViewById(R.id.txt_consumer_number)).setText(CONSUMER);
        assertEquals(METER, ((EditText) info.findViewById(R.id.meter_number_edittext)).getText().toString());
        select(info.findViewById(R.id.make_code_spinner), "MAKE A - 001");
        info.findViewById(R.id.submit_con_bu_button).performClick();
        Intent toDisplay = nextStarted();
        // A job consumer carries "N/A" as its other-than-master reason.
        assertEquals("N/A", toDisplay.getStringExtra("OTM"));
        Intent result = readNormally(proceed(start(DisplayConsumerActivity.class, toDisplay)), "1650");
        // This test signed in with "manual" upload mode, so the save is only stored and
        // UPLOADSTATUS comes back false.
        assertFalse(result.getBooleanExtra("UPLOADSTATUS", true));
        // IS_UPLOADED is 0 and IS_JOB is 1, with the N/A reason stored as given.
        assertEquals("1|001|1650|0|1|N/A", row("IS_READ, MS, KWH, IS_UPLOADED, IS_JOB, OTM_REASON", CONSUMER));

        info = start(ConsumerInfoActivity.class);
        ((EditText) info.findViewById(R.id.txt_consumer_number)).setText("170020000025");
        Spinner reasons = info.findViewById(R.id.spn_otm_reason);
        // The reason spinner gets its adapter only after the server answers, so the test waits
        // before checking the filled-in fields.
        waitFor(() -> reasons.getAdapter() != null);
        assertEquals("20000025", ((EditText) info.findViewById(R.id.meter_number_edittext)).getText().toString());
        // The make code is set from the server's answer, not typed.
        assertEquals("MAKE B - 002", ((Spinner) info.findViewById(R.id.make_code_spinner)).getSelectedItem());
        select(reasons, "CONSUMER NOT IN JOB - 01");
        info.findViewById(R.id.submit_con_bu_button).performClick();
        toDisplay = nextStarted();
        // The chosen reason's code, 01, is passed on to the display screen.
        assertEquals("01", toDisplay.getStringExtra("OTM"));
        readNormally(proceed(start(DisplayConsumerActivity.class, toDisplay)), "2410");
        // IS_JOB 0 and reason 01 mark it as read outside the job, and the flag N records that the
        // server knew the consumer.
        assertEquals("1|001|2410|0|01|N", row("IS_READ, MS, KWH, IS_JOB, OTM_REASON, IS_OTHER_THAN_MASTER_YN", "170020000025"));
    }

    @Test
    public void aConsumerTheServerDoesNotFindIsReadAsOtherThanMasterAndOneOfAnotherBuIsRefused() throws IOException {
        signInWithJob("manual");
        ConsumerInfoActivity info = start(ConsumerInfoActivity.class);
        EditText number = info.findViewById(R.id.txt_consumer_number);
        // A number of another billing unit is refused with a dialog, and the field is cleared.
        number.setText("170010000088");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This consumer does not belong to current billing unit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", number.getText().toString());

        // Clears the last dialog so the next wait sees the new one, not the one already shown.
        ShadowAlertDialog.reset();
        number.setText("170020000099");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // When the server does not find the consumer, the meter number and make code are typed in
        // by hand.
        assertEquals("Consumer 170020000099 is not found in the consumer master.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) info.findViewById(R.id.meter_number_edittext)).setText("20000099");
        select(info.findViewById(R.id.make_code_spinner), "MAKE C - 003");
        select(info.findViewById(R.id.spn_otm_reason), "NEW CONNECTION NOT IN MASTER - 02");
        info.findViewById(R.id.submit_con_bu_button).performClick();
        Intent toDisplay = nextStarted();
        // No server record means no DTO extra goes to the display screen.
        assertNull(toDisplay.getParcelableExtra("DTO"));
        readNormally(proceed(start(DisplayConsumerActivity.class, toDisplay)), "35");
        // The make code is stored as the three digits from "MAKE C - 003", and the flag Y marks a
        // consumer outside the master.
        assertEquals("003|02|Y|0", row("MAKE_CODE, OTM_REASON, IS_OTHER_THAN_MASTER_YN, IS_JOB", "170020000099"));
    }

    /** A net-metered consumer the server verifies goes on to the net-meter screens with its own generation meter. */
    @Test
    public void aVerifiedNetMeterConsumerKeepsItsGenerationMeter() {
        signInWithJob("manual");
        ConsumerInfoActivity info = start(ConsumerInfoActivity.class);
        ((EditText) info.findViewById(R.id.txt_consumer_number)).setText("170020000033");
        Spinner reasons = info.findViewById(R.id.spn_otm_reason);
        waitFor(() -> reasons.getAdapter() != null);
        select(reasons, "CONSUMER NOT IN JOB - 01");
        info.findViewById(R.id.submit_con_bu_button).performClick();
        // Proceeding for this net-metered consumer opens the solar S0 screen, not the ordinary
        // reading screen.
        start(DisplayConsumerActivity.class, nextStarted()).findViewById(R.id.btnProceedForReading).performClick();
        SolarMeterReadingS0Activity s0 = start(SolarMeterReadingS0Activity.class, nextStarted());
        ((RadioButton) s0.findViewById(R.id.rdg_possible)).setChecked(true);
        choose(s0, R.id.meterstatus_SPN, "0 - Normal");
        s0.findViewById(R.id.proceedBTN).performClick();
        SolarMeterReadingS1Activity s1 = start(SolarMeterReadingS1Activity.class, nextStarted());
        // Both texts are joined so one assert checks the meter number 20000033 and the generation
        // meter 005-60000033 together.
        assertEquals("20000033" + "005-60000033", text(s1, R.id.meter_number_value) + text(s1, R.id.gen_meter_number_value));
    }

    /** A consumer the server sends without reasons is still filled in; an HTTP error is a failed lookup, which closes the screen. */
    @Test
    public void aConsumerSentWithoutReasonsIsFilledInAndAnHttpErrorIsAFailedLookup() {
        signInWithJob("manual");
        // Reaches into the server fake's consumer master and clears its reasons field, so the
        // verify answer comes without reasons.
        Object master = ReflectionHelpers.getField(SERVER.consumerMaster, "master");
        Object reasons = ReflectionHelpers.getField(master, "reasons");
        // Setting it to null is undone in the finally block, so later tests get the reasons back
        // even if an assert fails.
        ReflectionHelpers.setField(master, "reasons", null);
        try {
            ConsumerInfoActivity info = start(ConsumerInfoActivity.class);
            ((EditText) info.findViewById(R.id.txt_consumer_number)).setText("170020000025");
            Spinner reasonSpinner = info.findViewById(R.id.spn_otm_reason);
            waitFor(() -> reasonSpinner.getAdapter() != null);
            // Without server reasons the spinner still gets an adapter, holding a single entry.
            assertEquals(1, reasonSpinner.getAdapter().getCount());
            assertEquals("20000025", ((EditText) info.findViewById(R.id.meter_number_edittext)).getText().toString());
        } finally {
            ReflectionHelpers.setField(master, "reasons", reasons);
        }

        Map<String, MeterServer.Route> routes = ReflectionHelpers.getField(SERVER, "routes");
        // Removing the verify route makes that request end in an HTTP error; the route is put back
        // in finally.
        MeterServer.Route verify = routes.remove("/ConsVerify/ConsVerify");
        try {
            ConsumerInfoActivity info = start(ConsumerInfoActivity.class);
            ((EditText) info.findViewById(R.id.txt_consumer_number)).setText("170020000025");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("There was a problem fetching consumer details", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The failed lookup shows its dialog and also finishes the consumer screen.
            assertTrue(info.isFinishing());
        } finally {
            routes.put("/ConsVerify/ConsVerify", verify);
        }
    }

    /** The camera is given up while the screen is away, so other apps can use it, and taken again on return. */
    @Test
    public void cameraActivitySavesThePhotoToTheFileItIsGiven() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera as id 0, so the activity has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photos/meter.jpg");
        // setup runs the activity through create, start and resume, with the target file path in
        // PHOTOFILENAME.
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("PHOTOFILENAME", photo.getPath())).setup();
        CameraActivity camera = screen.get();
        TextureView preview = camera.findViewById(R.id.preview);
        SurfaceTexture surface = new SurfaceTexture(0);
        // As on a phone, the view keeps its surface while the screen is away.
        ReflectionHelpers.setField(preview, "mSurface", surface);
        // Calls the listener by hand to tell the activity the preview surface is ready, which is
        // when it starts the camera preview.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        // Keeps the first Camera object so its release on pause can be checked after the field
        // changes.
        Camera held = ReflectionHelpers.getField(camera, "mCamera");
        screen.pause();
        assertTrue(shadowOf(held).isReleased());
        screen.resume();
        // The field is read again because resume opens the camera anew; it must be previewing
        // again.
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(camera, "mCamera")).isPreviewing());
        camera.findViewById(R.id.capture_Photo).performClick();

        // The capture button is disabled once pressed, so a second tap cannot start another
        // capture.
        assertFalse(camera.findViewById(R.id.capture_Photo).isEnabled());
        assertTrue(photo.exists());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The result echoes the path it was given, so the caller knows where the photo is.
        assertEquals(photo.getPath(), shadowOf(camera).getResultIntent().getStringExtra("PHOTOFILENAME"));
    }

    @Test
    public void statusesReasonsAndKwhFollowTheMeterStatusTable() {
        signInWithJob("manual");
        Consumer_Reading_Activity reading = readingScreen(listedConsumer());
        Spinner statuses = reading.findViewById(R.id.meterstatus_SPN);
        // The status spinner offers five statuses for this consumer.
        assertEquals(5, statuses.getAdapter().getCount());
        select(statuses, "1 - Faulty");
        // Faulty is not taken: a Faulty Meter dialog appears and the next line shows the selection
        // back at position 0.
        assertEquals("Faulty Meter", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, statuses.getSelectedItemPosition());
        select(statuses, "4 - Meter changed");
        select(reading.findViewById(R.id.meterstatusreason_SPN), "401 - New meter found");
        // Status 4 with reason 401 keeps the kWh entry shown, since a reading is still taken from
        // the new meter.
        assertEquals(View.VISIBLE, reading.findViewById(R.id.kwh_LL).getVisibility());

        ((RadioButton) reading.findViewById(R.id.rdg_not_possible)).setChecked(true);
        select(statuses, "5 - Reading not possible");
        // Checking "not possible" and picking status 5 loads its five reasons.
        assertEquals(5, ((Spinner) reading.findViewById(R.id.meterstatusreason_SPN)).getAdapter().getCount());
        select(reading.findViewById(R.id.meterstatusreason_SPN), "501 - Door locked");
        assertEquals(View.GONE, reading.findViewById(R.id.kwh_LL).getVisibility());

        // Consumer 170020000041 is not the job's consumer, so it reaches the reading screen as an
        // extra reading.
        Intent toExtra = new Intent().putExtra("CONSUMER_NUMBER", "170020000041").putExtra("MAKE_CODE", "MAKE A - 001").putExtra("METER_NUMBER", "20000041");
        Consumer_Reading_Activity extra = readingScreen(toExtra);
        // An extra consumer has no "reading not possible" option.
        assertEquals(View.GONE, extra.findViewById(R.id.rdg_not_possible).getVisibility());
    }

    @Test
    public void aReadingOverTheMeterDigitsIsRefusedAndOneBelowThePreviousNeedsConfirmingUnlessRolledOver() throws IOException {
        signInWithJob("manual");
        Consumer_Reading_Activity reading = readingScreen(listedConsumer());
        select(reading.findViewById(R.id.meterstatus_SPN), "0 - Normal");
        EditText kwh = reading.findViewById(R.id.kwh_ET);
        kwh.setText("1620");
        // The photo is checked before the reading, so saving 1620 without one is refused with a
        // toast.
        reading.findViewById(R.id.save_reading_button).performClick();
        assertEquals("Please take the meter photo.", ShadowToast.getTextOfLatestToast());
        takePhoto(reading);
        kwh.setText("123456");
        reading.findViewById(R.id.save_reading_button).performClick();
        // The check is on the number of digits: 123456 has six, one over the limit of five.
        assertEquals("The reading cannot have more than 5 digits.", ShadowToast.getTextOfLatestToast());
        kwh.setText("1400");
        reading.findViewById(R.id.save_reading_button).performClick();
        // 1400 is below the previous reading, so a dialog asks for confirmation and the screen
        // stays open.
        assertEquals("Reading Less Than Previous", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(reading.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the confirmed save time to run before checking that the screen finished.
        idleFor(100);
        assertTrue(reading.isFinishing());
        // The confirmed reading is stored with the normal status 001.
        assertEquals("001|1400", row("MS, KWH", CONSUMER));

        // Cleared so the assertNull below only sees a dialog raised by the rollover save.
        ShadowAlertDialog.reset();
        reading = readingScreen(listedConsumer());
        select(reading.findViewById(R.id.meterstatus_SPN), "3 - Rollover");
        select(reading.findViewById(R.id.meterstatusreason_SPN), "301 - Meter rolled over");
        ((EditText) reading.findViewById(R.id.kwh_ET)).setText("200");
        reading.findViewById(R.id.save_reading_button).performClick();
        // With status 3 and reason 301, a reading of 200 below the previous one is saved without
        // asking.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(reading.isFinishing());
        assertEquals("301|200", row("MS, KWH", CONSUMER));
    }

    @Test
    public void aReadingTheServerRefusesStaysSavedForLaterUpload() throws IOException {
        signInWithJob("immediate");
        // With the job handed to another employee, the server refuses EMP1001's upload.
        SERVER.jobs.job(JOB).allocatedTo = "EMP1002";
        DisplayConsumerActivity display = start(DisplayConsumerActivity.class, listedConsumer());
        Intent readingIntent = proceed(display);
        Intent result = readNormally(readingIntent, "1620");
        assertFalse(result.getBooleanExtra("UPLOADSTATUS", true));
        // Nothing reaches the server's readings map.
        assertNull(SERVER.jobs.readings.get(JOB + "/" + CONSUMER + "/001/" + METER));
        // The reading is kept locally as read but not uploaded, so it can be uploaded later.
        assertEquals("1|0", row("IS_READ, IS_UPLOADED", CONSUMER));
        shadowOf(display).receiveResult(readingIntent, Activity.RESULT_OK, result);
        // The display screen shows the not-uploaded message from the result's UPLOADSTATUS false.
        assertEquals("Readings Saved but not uploaded to the server", ((TextView) display.findViewById(R.id.lblStatus)).getText().toString());
    }

    /**
     * Signs EMP1001 in, takes job 201 as its download screen does (old photos go, the job is saved,
     * its status posted), sets the upload mode and a GPS fix.
     */
    private static Intent signInWithJob(String uploadMode) {
        // The returned home intent is passed back to the caller, which only the first test uses.
        Intent home = signIn(false, "EMP1001", "emp@1001");
        Context app = RuntimeEnvironment.getApplication();
        // The photo folder is fixed once the app's classes load, as on a phone: storage stays there
        File folder = new File(AppConfig.DEFAULT_FOLDER_PATH_AG_NC_PHOTO_SAVE);
        // External storage is pointed at the photo folder's parent so the app's storage paths fall
        // inside that folder.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        File[] photos = folder.listFiles();
        // Removes photos left by earlier tests; listFiles returns null when the folder does not
        // exist, and the loop guards for that.
        for (int i = 0; photos != null && i < photos.length; i++) photos[i].delete();
        MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(app);
        // Downloads job 201 for EMP1001 through the app's own HTTP code and saves it under that
        // employee; the test fails if the save reports false.
        assertTrue(db.saveJob(HttpHandler.DownloadJobDetails(app, AppConfig.DownloadJob_URL, "EMP1001", JOB, "105"), "EMP1001"));
        // Sets the database's GPS flag to Y.
        db.updateGPSFlag("Y");
        Map<String, String> status = new HashMap<>();
        status.put("jobid", JOB);
        status.put("status", "2");
        status.put("login", "EMP1001");
        // Posts status 2 for the job as EMP1001, and the server must answer that the status
        // changed.
        assertEquals("YES", HttpHandler.postJobUpdateData(app, AppConfig.JOB_STATUS_UPDATE_URL, status).getStatusChanged());
        AppConfig.saveStringInPreferences(app, "preference_upload", "upload_mode", uploadMode);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5075);
        fix.setLongitude(73.8078);
        // A GPS fix with 8 m accuracy is set as the last known location, with the GPS provider
        // enabled, so the screens find a location.
        fix.setAccuracy(8);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return home;
    }

    /** What the consumer list sends to the display screen for the job's consumer. */
    private static Intent listedConsumer() {
        return new Intent().putExtra("CONSUMER_NUMBER", CONSUMER).putExtra("MAKE_CODE", "MAKE A - 001").putExtra("METER_NUMBER", METER);
    }

    private static Intent proceed(DisplayConsumerActivity display) {
        // Clicks proceed on the display screen and checks that the intent it starts is for the
        // reading screen.
        display.findViewById(R.id.btnProceedForReading).performClick();
        Intent intent = nextStarted();
        assertEquals(Consumer_Reading_Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Consumer_Reading_Activity readingScreen(Intent toDisplay) {
        // Goes from display screen to reading screen in one step, for tests that start from a
        // consumer intent.
        return start(Consumer_Reading_Activity.class, proceed(start(DisplayConsumerActivity.class, toDisplay)));
    }

    /** Reads the meter as normal with a photo and saves; returns the screen's result. */
    private static Intent readNormally(Intent readingIntent, String kwh) throws IOException {
        Consumer_Reading_Activity reading = start(Consumer_Reading_Activity.class, readingIntent);
        select(reading.findViewById(R.id.meterstatus_SPN), "0 - Normal");
        ((EditText) reading.findViewById(R.id.kwh_ET)).setText(kwh);
        takePhoto(reading);
        reading.findViewById(R.id.save_reading_button).performClick();
        // Waits until the save has finished and the screen closed before reading its result
        // intent.
        waitFor(reading::isFinishing);
        return shadowOf(reading).getResultIntent();
    }

    /** Plays the camera screen: writes a JPEG to the file it is given and returns. */
    private static void takePhoto(Consumer_Reading_Activity reading) throws IOException {
        reading.findViewById(R.id.take_photo_button).performClick();
        Intent camera = nextStarted();
        // Without a camera package set, the photo button starts the app's own CameraActivity.
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Writes a 64 by 48 JPEG to the path the reading screen passed in PHOTOFILENAME, as
        // CameraActivity would.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(camera.getStringExtra("PHOTOFILENAME")));
        // Delivers RESULT_OK so the reading screen treats the photo as taken.
        shadowOf(reading).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** The named JOB_DETAILS columns of the consumer, joined by "|". */
    private static String row(String columns, String consumer) {
        // The column list is put into the SQL as written, while the consumer number is bound as a
        // parameter.
        Cursor cursor = MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select " + columns + " from JOB_DETAILS where CONSUMER_NUMBER = ?", new String[]{consumer});
        // Fails the test if the consumer has no row.
        assertTrue(cursor.moveToFirst());
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // A SQL NULL comes back from getString as null and StringBuilder writes it as "null",
            // while an empty string leaves nothing, as in "1|502||1".
            values.append(i > 0 ? "|" : "").append(cursor.getString(i));
        }
        cursor.close();
        return values.toString();
    }
}
