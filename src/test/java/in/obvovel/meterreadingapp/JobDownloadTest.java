/*
 * Robolectric tests that drive the job download screen from a signed-in home screen against
 * SERVER, then check the local database, the server's job records, toasts and the screens started.
 * home(), allocatedTask, search and accept each take one step of the screen path, and jobOnDevice
 * chains them to leave job 101 on the device for EMP1001. read() writes a reading straight into
 * the database, so statistics, clearing, error reports and bulk upload can be checked without the
 * reading screens. Tests change job status and allocation on SERVER, so readyJobs resets jobs 101
 * and 102 around each test.
 */
package in.obvovel.meterreadingapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.obvovel.meterreadingapp.act.BulkUploadJob;
import in.obvovel.meterreadingapp.act.Detailed_Stats;
import in.obvovel.meterreadingapp.act.ErrReportActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.NewJobDownloadActivity;
import in.obvovel.meterreadingapp.act.Search_Job_Activity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.JobDetails;
import in.obvovel.meterreadingapp.handler.MainActivityHandler;
import server.Jobs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobDownloadTest extends AppTestBase {

    /** Jobs 101 and 102 are ready before and after each test, whatever other tests do with them. */
    @Before
    @After
    public void readyJobs() {
        // Status "1" with no allocation is the state a download needs; a download leaves "2" and
        // the EMP1001 allocation, and a clear leaves "3".
        for (String id : new String[]{"101", "102"}) {
            Jobs.Job job = SERVER.jobs.job(id);
            job.status = "1";
            job.allocatedTo = null;
        }
    }

    /**
     * Activities and tests reach the same database through getInstance on the application context,
     * so what a screen writes is seen here.
     */
    static MahaEmpDatabaseHandler db() {
        return MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Home after EMP1001 signed in. */
    static HomeActivity home() {
        return start(HomeActivity.class, signIn(false, "EMP1001", "emp@1001"));
    }

    /** Home, Job: the screen of the Allocated Task tab, which must be of the given type. */
    static <T extends Activity> T allocatedTask(HomeActivity home, Class<T> type) {
        GridView grid = home.findViewById(R.id.home_grid_view);
        // Position 0 of the home grid opens the job search screen, whose intent is then taken from
        // the started queue.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Search_Job_Activity search = start(Search_Job_Activity.class, nextStarted());
        TabHost.TabSpec tab = shadowOf((TabHost) search.findViewById(R.id.tabHost)).getCurrentTabSpec();
        // Which screen the Allocated Task tab holds depends on the device: with no job it is
        // NewJobDownloadActivity, with job 101 on it it is Detailed_Stats.
        Intent content = shadowOf(tab).getContentAsIntent();
        // Checking the class first makes a wrong tab fail on the class name rather than later in
        // start.
        assertEquals(type.getName(), content.getComponent().getClassName());
        return start(type, content);
    }

    /** The job download screen after searching BU 4510 (the first) and the given PC. */
    static NewJobDownloadActivity search(HomeActivity home, int pc) {
        NewJobDownloadActivity screen = allocatedTask(home, NewJobDownloadActivity.class);
        ((Spinner) screen.findViewById(R.id.search_job_PC_spinner)).setSelection(pc);
        screen.findViewById(R.id.btnb_submit_search_job).performClick();
        // A search ends either in a toast (nothing to download) or in the list becoming visible,
        // so both end the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null || screen.findViewById(R.id.job_list_listview).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Taps the job's row, accepts, and waits until the screen finishes or shows a message. */
    static void accept(NewJobDownloadActivity screen, int row) {
        ListView list = screen.findViewById(R.id.job_list_listview);
        // The row index is passed as both position and id, and the tap opens the confirmation
        // dialog taken below.
        list.performItemClick(list.getChildAt(row), row, row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success finishes the screen; a refusal shows a new dialog, found by comparing identity
        // with confirm.
        waitFor(() -> screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != confirm);
    }

    /** EMP1001 downloads job 101 (first row of BU 4510, PC 3); returns home as shown afterwards. */
    static HomeActivity jobOnDevice() {
        NewJobDownloadActivity screen = search(home(), 3);
        // Drops the intent started before accepting, so later nextStarted calls see only what
        // accepting starts.
        nextStarted();
        // Rows exist as child views only after populateItems, which getChildAt in accept needs.
        shadowOf((ListView) screen.findViewById(R.id.job_list_listview)).populateItems();
        accept(screen, 0);
        // The download starts HomeActivity again, and that new instance is the one that shows the
        // job.
        return start(HomeActivity.class, nextStarted());
    }

    /** Saves a reading of the job's consumer as the reading screen does. */
    static void read(String consumer, String meter, String make, String kwh) {
        // Only consumer, meter, make and kWh vary; the reader is always EMP1001, which the clear
        // tests rely on when they change a row's CPF.
        db().updatemeterreading(consumer, meter, make, "0", kwh, "", "0", "EMP1001", "9822000000", "18.5308", "73.8475",
                "10", "17-Dec-26 10:00:00", "105", "N", "0", "NA", "0", "", "00000000", "000", "0", "N/A", "", "0.00",
                "N/A", "0.00", "0.00", "NA", "0.00", "", "");
    }

    @Test
    public void downloadJob() {
        NewJobDownloadActivity screen = search(home(), 3);
        nextStarted();
        ListView list = screen.findViewById(R.id.job_list_listview);
        shadowOf(list).populateItems();
        // The list holds both ready jobs under PC 3, in id order.
        assertEquals(2, list.getCount());
        assertEquals("101", ((TextView) list.getChildAt(0).findViewById(R.id.job_id_value_textview)).getText().toString());
        assertEquals("102", ((TextView) list.getChildAt(1).findViewById(R.id.job_id_value_textview)).getText().toString());

        // Row 1 is job 102, so the device, stats and server all must show 102 and not 101.
        accept(screen, 1);
        assertEquals("102", db().getJobNumber());
        // Job 102 carries two meters, so two are configured after saving it.
        assertEquals(2, db().getJobStats().getMetersconfigured());
        assertEquals("2", SERVER.jobs.job("102").status);
        assertEquals("EMP1001", SERVER.jobs.job("102").allocatedTo);
        assertEquals("Job Downloaded Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Null shows that HomeActivity was the only screen started by the download.
        assertNull(nextStarted());
    }

    /** A job with a consumer without a route is not saved, and the GPS flag set after it still holds. */
    @Test
    public void jobThatCannotBeSavedLeavesTheDatabaseUsable() {
        // Gson reads the single-quoted names and strings; the consumer has no route field, so the
        // save must fail.
        JobDetails job = new Gson().fromJson("{'JobID':'901','BU':'4510','PC':'3','ConsumerList':[{'ConsumerNo':'000000000901',"
                + "'MeterMake':'001','MeterNumber':'M901','DTCCode':'D1','SEQUENCE':'1','PrevReading':'10'}],"
                + "'permissible_meter_status':[],'DTC_LIST':[]}", JobDetails.class);
        assertFalse(db().saveJob(job, "EMP1001"));
        // Writing and reading the GPS flag after the failed save shows the database still takes
        // writes.
        db().updateGPSFlag("Y");
        assertTrue(db().isGPSCheckEnabled());
    }

    @Test
    public void jobWithoutConsumersIsNotDownloadedAndTheScreenCloses() {
        Jobs.Job job = SERVER.jobs.job("102");
        // The consumers are kept aside and put back in finally, so the other tests find job 102
        // whole.
        List<Map<String, Object>> consumers = job.ConsumerList;
        job.ConsumerList = new ArrayList<>();
        try {
            NewJobDownloadActivity screen = search(home(), 3);
            nextStarted();
            shadowOf((ListView) screen.findViewById(R.id.job_list_listview)).populateItems();
            accept(screen, 1);
            AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Unable to download job at this moment. Please try again later.", shadowOf(message).getMessage().toString());
            message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the dismissed dialog's click run before checking that the screen is finishing.
            idleFor(100);
            assertTrue(screen.isFinishing());
            // "0" is what getJobNumber gives when no job is on the device.
            assertEquals("0", db().getJobNumber());
        } finally {
            job.ConsumerList = consumers;
        }
    }

    @Test
    public void noReadyJobUnderTheBuAndPc() {
        NewJobDownloadActivity screen = search(home(), 5);
        assertEquals("No Jobs under this BU-PC to Download.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.job_list_listview).getVisibility());
    }

    @Test
    public void jobTakenByAnotherUserMeanwhileIsRefused() {
        NewJobDownloadActivity screen = search(home(), 3);
        nextStarted();
        shadowOf((ListView) screen.findViewById(R.id.job_list_listview)).populateItems();
        // The server state changes after the list was loaded, so only the server's check at accept
        // time can refuse the job.
        SERVER.jobs.job("101").status = "2";
        SERVER.jobs.job("101").allocatedTo = "EMP1002";

        accept(screen, 0);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Job 101 is already allocated to another user.", shadowOf(message).getMessage().toString());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(screen.isFinishing());
        assertEquals("0", db().getJobNumber());
        // The refusal leaves the other user's allocation on the server untouched.
        assertEquals("EMP1002", SERVER.jobs.job("101").allocatedTo);
        assertNull(nextStarted());
    }

    @Test
    public void statisticsFollowTheReadingsTaken() {
        HomeActivity home = jobOnDevice();
        // One of job 101's five meters is read: 1 down, 5 - 1 = 4 not down, and 1 not uploaded,
        // because read() saves without uploading.
        read("170010000011", "10000011", "001", "1350");
        Detailed_Stats stats = allocatedTask(home, Detailed_Stats.class);
        assertEquals("101", text(stats, R.id.jobno_textview_value));
        assertEquals("5", text(stats, R.id.meter_configured_textview_value));
        assertEquals("1", text(stats, R.id.Job_meter_down_textview_value));
        assertEquals("4", text(stats, R.id.meter_not_down_textview_value));
        assertEquals("1", text(stats, R.id.meter_not_uploaded_textview_value));
        assertEquals("In Progress", text(stats, R.id.job_status_textview_value));

        stats.findViewById(R.id.btn_Detail_toggle).performClick();
        ListView list = stats.findViewById(R.id.lst_Detail_Toggle);
        assertEquals(View.VISIBLE, list.getVisibility());
        shadowOf(list).populateItems();
        assertEquals(5, list.getCount());
        // Row 0 is the meter just read, showing its 1350 kWh.
        assertEquals("1350", ((TextView) list.getChildAt(0).findViewById(R.id.txt_KWH_value_Meter_Lst)).getText().toString());
    }

    @Test
    public void clearUploadsPendingFinishesTheJobAndClearsTheDevice() {
        HomeActivity home = jobOnDevice();
        read("170010000029", "10000029", "002", "900");
        Detailed_Stats stats = allocatedTask(home, Detailed_Stats.class);

        stats.findViewById(R.id.clear_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing uploads the pending reading first, and the job number returns to "0" only once
        // the device is cleared.
        waitFor(() -> "0".equals(db().getJobNumber()));
        // SERVER keys readings as job/consumer/make/meter.
        assertEquals("900", SERVER.jobs.readings.get("101/170010000029/002/10000029").get("readingKWH"));
        assertEquals("3", SERVER.jobs.job("101").status);
        assertEquals("Job Has Been Cleared from this device.", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void clearKeepsTheJobWhileAReadingIsNotSavedByTheServer() {
        HomeActivity home = jobOnDevice();
        read("170010000029", "10000029", "002", "900");
        read("170010000037", "10000037", "003", "1200");
        // Taken on this device under another login, so the server does not save it for job 101.
        db().getWritableDatabase().execSQL("UPDATE JOB_DETAILS SET CPF = 'EMP1002' WHERE CONSUMER_NUMBER = '170010000037'");
        Detailed_Stats stats = allocatedTask(home, Detailed_Stats.class);

        stats.findViewById(R.id.clear_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // One refused reading keeps the job on the device, keeps it counted as not uploaded, and
        // leaves the server status at "2".
        assertEquals("101", db().getJobNumber());
        assertEquals(1, db().getJobStats().getNotuploaded());
        assertEquals("2", SERVER.jobs.job("101").status);
    }

    @Test
    public void errorReportsListReadingsBelowThePreviousAndOverFourTimesTheAverage() {
        HomeActivity home = jobOnDevice();
        // Three readings: under report type 0 only 170010000011 is listed, under type 1 only
        // 170010000029; 170010000045 at 3100 is in neither.
        read("170010000011", "10000011", "001", "1100");
        read("170010000029", "10000029", "002", "1245");
        read("170010000045", "10000045", "001", "3100");
        // The handler's reports action starts ErrReportActivity, taken from the started queue
        // next.
        new MainActivityHandler(home).onReportsClicked();
        ErrReportActivity report = start(ErrReportActivity.class, nextStarted());
        Spinner type = report.findViewById(R.id.spn_Report_Type_Err_Act);
        ListView list = report.findViewById(R.id.lst_Err_Details_Err_Act);

        report.findViewById(R.id.btn_Go_Err_Act).performClick();
        assertEquals("1", text(report, R.id.txt_err_count_Err_Act));
        shadowOf(list).populateItems();
        assertEquals("170010000011", ((TextView) list.getChildAt(0).findViewById(R.id.lbl_Consumer_no_err_item)).getText().toString());

        // Position 1 of the report type spinner; the list is filled again after each Go.
        type.setSelection(1);
        report.findViewById(R.id.btn_Go_Err_Act).performClick();
        assertEquals("1", text(report, R.id.txt_err_count_Err_Act));
        shadowOf(list).populateItems();
        assertEquals("170010000029", ((TextView) list.getChildAt(0).findViewById(R.id.lbl_Consumer_no_err_item)).getText().toString());
    }

    @Test
    public void bulkUploadJobShowsTheJobsCounts() {
        jobOnDevice();
        // Same counts as the statistics screen: five configured, one read, four left.
        read("170010000011", "10000011", "001", "1300");
        BulkUploadJob bulk = start(BulkUploadJob.class);
        assertEquals("101", text(bulk, R.id.jobno_textview_value));
        assertEquals("5", text(bulk, R.id.meter_configured_textview_value));
        assertEquals("1", text(bulk, R.id.total_meter_down_textview_value));
        assertEquals("4", text(bulk, R.id.meter_not_down_textview_value));
    }
}
