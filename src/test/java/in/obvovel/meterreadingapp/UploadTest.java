/*
 * Robolectric tests of uploading readings through SOS_Upload. They cover regular upload from job
 * statistics, SOS upload by long-clicking the home header, check-reading upload, and the refusal
 * when more than one job is on the device. Each test puts a job on the device with
 * JobDownloadTest's helpers, starts the upload, and opens the results list with uploaded. It then
 * compares the row texts with the server's stored readings and with the database's pending count.
 */
package in.obvovel.meterreadingapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import in.obvovel.meterreadingapp.act.Detailed_Stats;
import in.obvovel.meterreadingapp.act.DisplayCheckRdgConsumersActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.SOS_Upload;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.CheckReadings.CONSUMERLIST;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;

import static in.obvovel.meterreadingapp.JobDownloadTest.allocatedTask;
import static in.obvovel.meterreadingapp.JobDownloadTest.db;
import static in.obvovel.meterreadingapp.JobDownloadTest.jobOnDevice;
import static in.obvovel.meterreadingapp.JobDownloadTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadTest extends AppTestBase {

    @Before
    @After
    public void readyJobs() {
        // Runs both before and after each test, so every test starts and ends with the jobs as
        // readyJobs sets them.
        new JobDownloadTest().readyJobs();
    }

    /** Opens the upload screen the caller started and waits for its list of results. */
    static ListView uploaded(String method) {
        Intent intent = nextStarted();
        assertEquals(SOS_Upload.class.getName(), intent.getComponent().getClassName());
        // The METHOD extra names the upload path. These tests use REG, SOS and CHECK_READINGS
        // here, and NORMAL by a direct start.
        assertEquals(method, intent.getStringExtra("METHOD"));
        SOS_Upload screen = start(SOS_Upload.class, intent);
        ListView list = screen.findViewById(R.id.lst_upload);
        // Waits for the adapter to be set, then populateItems creates the child rows so text can
        // read them by position.
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    static String text(ListView list, int row, int id) {
        // row is a child index in the laid-out list, and in these tests row 0 is a section header.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void uploadFromJobStatistics() {
        HomeActivity home = jobOnDevice();
        read("170010000037", "10000037", "003", "100050");
        Detailed_Stats stats = allocatedTask(home, Detailed_Stats.class);
        stats.findViewById(R.id.upload_button).performClick();
        // Confirms the upload question. The statistics screen then finishes and starts the upload
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(stats.isFinishing());

        ListView list = uploaded("REG");
        // Two rows: the header and the one reading.
        assertEquals(2, list.getCount());
        assertEquals("Consumer Meter Reading", text(list, 0, R.id.lblHeader));
        assertEquals("170010000037", text(list, 1, R.id.lblConsumerNumber));
        assertEquals("100050", text(list, 1, R.id.lblKWH));
        assertEquals("Saved", text(list, 1, R.id.response));
        // The server keys readings by job, consumer, make code and meter, as in
        // 101/170010000037/003/10000037.
        assertEquals("100050", SERVER.jobs.readings.get("101/170010000037/003/10000037").get("readingKWH"));
        assertEquals(0, db().getJobStats().getNotuploaded());
    }

    @Test
    public void readingsTheServerDoesNotSaveStayPending() {
        HomeActivity home = jobOnDevice();
        read("170010000053", "10000053", "004", "470");
        // Reallocating job 101 on the server makes it refuse the device's reading for that job.
        SERVER.jobs.job("101").allocatedTo = "EMP1002";
        // A DTC meter reading saved locally adds a second section to the results list.
        db().saveDTCMeterReadings("9999", "D9999999", "001", "99999999", "18.5308", "73.8475", "120",
                "17-Dec-2026 10:00:00", "", "EMP1001", "1", "", "Y");

        home.findViewById(R.id.header_text).performLongClick();
        ListView list = uploaded("SOS");
        // Four rows: the reading header, the refused reading, the DTC header and the DTC reading.
        assertEquals(4, list.getCount());
        assertEquals("Job 101 is not on this user's device.", text(list, 1, R.id.response));
        assertEquals("DTC Meter Reading", text(list, 2, R.id.lblHeader));
        assertEquals("D9999999", text(list, 3, R.id.dtc_number_lbl));
        assertEquals("Not Uploaded", text(list, 3, R.id.upload_status_lbl));
        // The refused reading stays pending, and no key for its consumer reached the server.
        assertEquals(1, db().getJobStats().getNotuploaded());
        assertTrue(SERVER.jobs.readings.keySet().stream().noneMatch(k -> k.contains("170010000053")));
    }

    /** A reading whose photo name is empty (NULL) goes up with the one after it. */
    @Test
    public void sosUploadTakesAReadingWithoutAPhotoName() {
        HomeActivity home = jobOnDevice();
        read("170010000037", "10000037", "003", "100050");
        read("170010000053", "10000053", "004", "470");
        // Sets the photo name of every job row to NULL.
        db().getWritableDatabase().execSQL("UPDATE JOB_DETAILS SET PHOTO_FILE_NAME = NULL");

        home.findViewById(R.id.header_text).performLongClick();
        ListView list = uploaded("SOS");
        // A header and both readings, all of them uploaded.
        assertEquals(3, list.getCount());
        assertEquals(0, db().getJobStats().getNotuploaded());
    }

    @Test
    public void moreThanOneJobOnTheDeviceUploadsNothing() throws Exception {
        HomeActivity home = jobOnDevice();
        // A second job, 102, is downloaded and saved, so two jobs are on the device.
        db().saveJob(HttpHandler.DownloadJobDetails(home, AppConfig.DownloadJob_URL, "EMP1001", "102", "105"), "EMP1001");
        read("170010000061", "10000061", "002", "2300");

        // Started directly with METHOD NORMAL rather than by a click.
        start(SOS_Upload.class, new Intent(home, SOS_Upload.class).putExtra("METHOD", "NORMAL"));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("More than one job found in device. Cannot upload.\nJob ID: 101\nJob ID: 102",
                shadowOf(message).getMessage().toString());
        assertTrue(SERVER.jobs.readings.keySet().stream().noneMatch(k -> k.contains("170010000061")));

        // Logout from the drawer still asks, though the pending readings could not be read.
        ListView drawer = home.findViewById(R.id.left_drawer);
        shadowOf(drawer).populateItems();
        // Child 3 of the drawer is the logout item, as the message checked below shows.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        assertEquals("Are you sure you want to logout?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void checkReadingsTheServerDoesNotSaveStayPending() {
        CONSUMERLIST consumer = new Gson().fromJson("{'BU':'9999','PC':'1','CONSUMER_NUMBER':'999999999999',"
                + "'METER_NUMBER':'99999999','MAKE_CODE':'001','DTC':'D9999999','PREV_READING':'100','SOLAR_FLAG':'N'}", CONSUMERLIST.class);
        // One check-reading consumer and its 150 kWh reading are saved for EMP1001.
        db().saveCheckReadingJob(Collections.singletonList(consumer), "EMP1001");
        CheckReadingRequestDTO reading = new CheckReadingRequestDTO();
        reading.setConsumernumber("999999999999");
        reading.setMeternumber("99999999");
        reading.setMakecode("001");
        reading.setReadingKWH("150");
        db().saveCheckReading(reading);

        start(DisplayCheckRdgConsumersActivity.class).findViewById(R.id.btnUpload).performClick();
        ListView list = uploaded("CHECK_READINGS");
        assertEquals("Check Reading", text(list, 0, R.id.lblHeader));
        assertEquals("999999999999", text(list, 1, R.id.lblConsumerNumber));
        assertEquals("150", text(list, 1, R.id.lblKWH));
        // The reading is listed but stays in the pending check-reading list.
        assertEquals(1, db().getPendingCheckReadingUploads().getObjnewcheckList().size());
    }
}
