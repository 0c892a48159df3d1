/*
 * Drives the name- and address-correction screens end to end under Robolectric, against the
 * in-process server object SERVER, and asserts on both the views and what SERVER recorded in its
 * corrections state. Each test signs in and reaches a view-info screen, either through the home
 * grid and the consumer list or by starting the screen directly. It then follows each intent the
 * app starts: follow waits for the intent, checks its target and starts it with that same intent.
 * takePhotoAndSubmit plays the camera round trip. withoutRoute and the latch test swap entries in
 * SERVER's route map to force 404s or delays. restoreServer runs after every test so each one
 * starts from the loaded correction data.
 */
package in.obvovel.meterreadingapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import in.obvovel.meterreadingapp.act.AddrCorrectionConsumerListActivity;
import in.obvovel.meterreadingapp.act.AddrCorrectionPhotoCaptureActivity;
import in.obvovel.meterreadingapp.act.AddressCorrectionFinalActivity;
import in.obvovel.meterreadingapp.act.AddressCorrectionViewInfoActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.NameChangePhotoCaptureActivity;
import in.obvovel.meterreadingapp.act.NameCorrectionNewDetailsActivity;
import in.obvovel.meterreadingapp.act.NameCorrectionViewInfoActivity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check.CheckResponseDTO;
import in.obvovel.meterreadingapp.handler.NameChangeController;
import in.obvovel.meterreadingapp.handler.NameChangeResultCallable;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import server.MeterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CorrectionTest extends AppTestBase {

    /**
     * Three consumer numbers shared by the tests; pick tells the two of job 102 apart by filtering
     * on the tails "61" and "79".
     */
    private static final String RAHUL = "170010000061", KAVITA = "170010000079", NITIN = "170020000017";

    @After
    public void restoreServer() throws Exception {
        // Clears job 102's allocatedTo, because agencyHomeWithJob downloads that job for the
        // agency in several tests.
        SERVER.jobs.job("102").allocatedTo = null;
        // Reloads the correction records, dropping the applications, documents and log entries a
        // test added; the assertions on log.get(0) and on an empty log depend on this reset.
        SERVER.corrections.load();
    }

    /** An application awaiting documents takes one through the photo screen; once it has one, Next is no longer offered. */
    @Test
    public void nameCorrectionUploadsADocumentToTheApplicationOnce() {
        // Grid position 3 leads through the consumer list to the name-correction screen; the
        // address test uses position 4 for the same list.
        HomeActivity home = agencyHomeWithJob();
        ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, 3, 3);
        Activity list = follow(AddrCorrectionConsumerListActivity.class);
        pick(list, "79");

        NameCorrectionViewInfoActivity info = follow(NameCorrectionViewInfoActivity.class);
        // The application number appears only after the asynchronous check answers, so the test
        // polls until it shows instead of reading it at once.
        waitFor(() -> text(info, R.id.appln_number_value).equals("NC45100001"));
        assertEquals("KAVITA SURESH KULKARNI", text(info, R.id.newdetails_consumername_value));
        info.findViewById(R.id.next_button).performClick();

        NameChangePhotoCaptureActivity capture = follow(NameChangePhotoCaptureActivity.class);
        assertEquals("NC45100001", text(capture, R.id.applnnumber_textview));
        takePhotoAndSubmit(capture, photo(false));
        AddressCorrectionFinalActivity done = follow(AddressCorrectionFinalActivity.class);
        // The four views are joined so one assertion covers them all; VALID and ACCEPTABLE are the
        // server's verdicts on the file's type and size (see the oversized-photo test for
        // OVERFLOW).
        assertEquals(KAVITA + "NC45100001" + "VALIDACCEPTABLE", text(done, R.id.consumernumber_textview)
                + text(done, R.id.applnnumber_textview) + text(done, R.id.filetype_textview) + text(done, R.id.filesize_textview));
        // The stored file name is the application number, then 1, then the signed-in agency code.
        assertTrue(new File("target/server-files", "NC45100001_1_AG2001.jpg").isFile());
        // DIDCREATEAPPLN is "N" because the application already existed; in the new-details test,
        // where the form creates it, the same field is "Y".
        assertEquals("N" + "KAVITA SURESH KULKARNI", SERVER.corrections.log.get(0).get("DIDCREATEAPPLN").getAsString()
                + SERVER.corrections.log.get(0).get("NEWNAME").getAsString());

        // Starts the info screen directly for the same consumer: now that the application holds a
        // document, the check leaves Next hidden.
        NameCorrectionViewInfoActivity again = start(NameCorrectionViewInfoActivity.class, new Intent().putExtra("cons_number", KAVITA));
        waitFor(() -> text(again, R.id.appln_number_value).equals("NC45100001"));
        assertEquals(View.GONE, again.findViewById(R.id.next_button).getVisibility());
    }

    /** The new-details form, handed the check's answer as its caller does, creates the application and takes its document. */
    @Test
    public void theNewDetailsFormCreatesAnApplication() {
        signIn(true, "AG2001", "agency@2001");
        // A one-element array, because the anonymous callback can only capture an effectively
        // final local and still has to hand the result out.
        CheckResponseDTO[] check = new CheckResponseDTO[1];
        // Calls the name-change check directly instead of through its screen; a failure is
        // ignored, so only a result ends the wait below.
        new NameChangeController().new CheckApplicationController(new NameChangeResultCallable() {
            public void doResultAction(Object result) { check[0] = (CheckResponseDTO) result; }
            public void performFailureSteps(String error) { }
        }).callAPI(RAHUL, RuntimeEnvironment.getApplication());
        waitFor(() -> check[0] != null);

        // The check's response goes in under the "REQ" extra, which is how the form receives it
        // from its caller.
        NameCorrectionNewDetailsActivity details = start(NameCorrectionNewDetailsActivity.class, new Intent().putExtra("REQ", check[0]));
        assertEquals(RAHUL, text(details, R.id.consumer_number_value));
        // fields and values are parallel arrays, filled pairwise by the loop below; their orders
        // must match.
        int[] fields = {R.id.firstname_value, R.id.middlename_value, R.id.lastname_value, R.id.emailid_value,
                R.id.mobilenumber_value, R.id.phonenumber_value, R.id.aadharnumber_value};
        String[] values = {"RAHUL", "ANANT", "DESHPANDE", "rahul@example.com", "9822111061", "02025511061", "123412341234"};
        for (int i = 0; i < fields.length; i++) ((EditText) details.findViewById(fields[i])).setText(values[i]);
        details.findViewById(R.id.submit_btn).performClick();

        NameChangePhotoCaptureActivity capture = follow(NameChangePhotoCaptureActivity.class);
        // The application ID is chosen by the server when the form is submitted, so the test reads
        // it back from the server's names map instead of hard-coding it.
        String id = SERVER.corrections.names.get(RAHUL).get("applicationID").getAsString();
        assertEquals(id, text(capture, R.id.applnnumber_textview));
        takePhotoAndSubmit(capture, photo(false));
        AddressCorrectionFinalActivity done = follow(AddressCorrectionFinalActivity.class);
        assertEquals(id, text(done, R.id.applnnumber_textview));
        assertEquals(id + "Y", SERVER.corrections.log.get(0).get("APPLNID").getAsString() + SERVER.corrections.log.get(0).get("DIDCREATEAPPLN").getAsString());
    }

    /**
     * Address correction through grid position 4 and consumer 61: the info screen shows both the
     * existing and the new address, and the upload adds exactly one document to the application's
     * docList.
     */
    @Test
    public void addressCorrectionUploadsADocumentToTheApplication() {
        HomeActivity home = agencyHomeWithJob();
        ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, 4, 4);
        Activity list = follow(AddrCorrectionConsumerListActivity.class);
        pick(list, "61");

        AddressCorrectionViewInfoActivity info = follow(AddressCorrectionViewInfoActivity.class);
        // Next becomes visible only once the check answers with an application awaiting documents,
        // so its visibility serves as the readiness signal.
        waitFor(() -> info.findViewById(R.id.next_button).getVisibility() == View.VISIBLE);
        assertEquals("AC45100001" + "21 JM ROAD SHIVAJINAGAR" + "4 FC ROAD SHIVAJINAGAR", text(info, R.id.appln_number_value)
                + text(info, R.id.existingaddress_textview) + text(info, R.id.newaddress_textview));
        info.findViewById(R.id.next_button).performClick();

        AddrCorrectionPhotoCaptureActivity capture = follow(AddrCorrectionPhotoCaptureActivity.class);
        takePhotoAndSubmit(capture, photo(false));

        AddressCorrectionFinalActivity done = follow(AddressCorrectionFinalActivity.class);
        assertEquals(RAHUL + "AC45100001" + "VALIDACCEPTABLE", text(done, R.id.consumernumber_textview)
                + text(done, R.id.applnnumber_textview) + text(done, R.id.filetype_textview) + text(done, R.id.filesize_textview));
        assertEquals(1, SERVER.corrections.addresses.get(RAHUL).getAsJsonArray("docList").size());
        assertEquals("ADDRESS CORRECTION" + "N", SERVER.corrections.log.get(0).get("NEWNAME").getAsString()
                + SERVER.corrections.log.get(0).get("DIDCREATEAPPLN").getAsString());
    }

    @Test
    public void anEmployeeSeesNeitherTileAndADeviceWithoutConsumersSaysSo() {
        // An employee's grid shows 3 tiles and an agency's shows 5; only the agency's view goes on
        // to a tap.
        HomeActivity employee = start(HomeActivity.class, signIn(false, "EMP1002", "emp@1002"));
        assertEquals(3, ((GridView) employee.findViewById(R.id.home_grid_view)).getAdapter().getCount());

        HomeActivity agency = start(HomeActivity.class, signIn(true, "AG2001", "agency@2001"));
        GridView grid = agency.findViewById(R.id.home_grid_view);
        assertEquals(5, grid.getAdapter().getCount());
        // No job has been downloaded here, so position 3 finds no consumers: it shows a toast, and
        // nextStarted returns null because no screen was started.
        grid.performItemClick(null, 3, 3);
        assertEquals("No Consumer data in this device", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Only an application awaiting documents (address 61, name 20) lets the user on to the photo; with none, the name screen refuses too. */
    @Test
    public void onlyAnApplicationAwaitingDocumentsOffersUpload() {
        signIn(true, "AG2001", "agency@2001");
        // Each row holds a consumer number and the dialog message its address check should
        // produce.
        String[][] cases = {{KAVITA, "Application is already rejected. Hence cannot proceed."},
                {NITIN, "Application is already approved. Hence cannot proceed."}};
        for (String[] c : cases) {
            AddressCorrectionViewInfoActivity info = start(AddressCorrectionViewInfoActivity.class, new Intent().putExtra("cons_number", c[0]));
            // Without the reset at the end of each pass, this wait would be satisfied at once by
            // the previous case's dialog.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(View.GONE, info.findViewById(R.id.next_button).getVisibility());
            ShadowAlertDialog.reset();
        }
        // The name check gives different messages for the same consumers: a rejected name
        // application, and none at all for consumer 61.
        String[][] names = {{NITIN, "Previous application was rejected. Please ask consumer to initiate another application."},
                {RAHUL, "Application does not exist for this consumer. Hence cannot proceed."}};
        for (String[] c : names) {
            NameCorrectionViewInfoActivity name = start(NameCorrectionViewInfoActivity.class, new Intent().putExtra("cons_number", c[0]));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(View.GONE, name.findViewById(R.id.next_button).getVisibility());
            ShadowAlertDialog.reset();
        }
        // None of the refused checks reaches the upload, so the server's correction log stays
        // empty.
        assertEquals(0, SERVER.corrections.log.size());
    }

    /** The server judges the file it receives: a busy photo is a JPEG too large to keep. */
    @Test
    public void aDocumentOverTheSizeLimitIsReportedAndNotKept() {
        signIn(true, "AG2001", "agency@2001");
        AddressCorrectionViewInfoActivity info = start(AddressCorrectionViewInfoActivity.class, new Intent().putExtra("cons_number", RAHUL));
        waitFor(() -> info.findViewById(R.id.next_button).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.next_button).performClick();
        // photo(true) produces the noisy bitmap, whose JPEG exceeds the server's size limit.
        takePhotoAndSubmit(follow(AddrCorrectionPhotoCaptureActivity.class), photo(true));

        AddressCorrectionFinalActivity done = follow(AddressCorrectionFinalActivity.class);
        assertEquals("VALID" + "OVERFLOW", text(done, R.id.filetype_textview) + text(done, R.id.filesize_textview));
        // OVERFLOW means the server stored nothing, so the application's docList stays empty.
        assertEquals(0, SERVER.corrections.addresses.get(RAHUL).getAsJsonArray("docList").size());
    }

    /** An HTTP error from the server is a failure: the upload closes its progress dialog and says so, the lookups go no further. */
    @Test
    public void anHttpErrorFromTheServerIsReportedAsAFailure() {
        signIn(true, "AG2001", "agency@2001");
        AddressCorrectionViewInfoActivity info = start(AddressCorrectionViewInfoActivity.class, new Intent().putExtra("cons_number", RAHUL));
        waitFor(() -> info.findViewById(R.id.next_button).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.next_button).performClick();
        AddrCorrectionPhotoCaptureActivity capture = follow(AddrCorrectionPhotoCaptureActivity.class);
        // With the upload route removed the server answers 404, and the app's toast carries that
        // status after its own prefix.
        withoutRoute("/NCMRAddrChange/NCMRAddrChAppl/uploadDoc", () -> {
            takePhotoAndSubmit(capture, photo(false));
            waitFor(() -> "There was a problem while connecting server:\nHTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The upload's progress dialog must have been closed, and no final screen was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        // A failed address check shows a generic processing-error dialog and keeps Next hidden.
        withoutRoute("/NCMRAddrChange/NCMRAddrChAppl/check", () -> {
            AddressCorrectionViewInfoActivity failed = start(AddressCorrectionViewInfoActivity.class, new Intent().putExtra("cons_number", RAHUL));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("There was an error while processing application.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(View.GONE, failed.findViewById(R.id.next_button).getVisibility());
        });
        // A failed name check shows no dialog; its only outward sign is a log entry under this
        // tag, so the test waits for that entry.
        withoutRoute("/App_Requests/changeOfName/check", () -> {
            NameCorrectionViewInfoActivity name = start(NameCorrectionViewInfoActivity.class, new Intent().putExtra("cons_number", KAVITA));
            waitFor(() -> !ShadowLog.getLogsForTag("CheckResponse Failure").isEmpty());
            assertEquals(View.GONE, name.findViewById(R.id.next_button).getVisibility());
        });
    }

    /** Closing the address screen while its lookup runs takes the progress dialog with it, and the late answer shows nothing. */
    @Test
    public void closingTheAddressScreenDuringItsLookupLeavesNoDialog() {
        signIn(true, "AG2001", "agency@2001");
        // The route map is a private field of SERVER, read by reflection; Route is a one-method
        // interface, so the lambda below can wrap the original handler.
        Map<String, MeterServer.Route> routes = ReflectionHelpers.getField(SERVER, "routes");
        String path = "/NCMRAddrChange/NCMRAddrChAppl/check";
        MeterServer.Route check = routes.get(path);
        CountDownLatch answer = new CountDownLatch(1);
        // The wrapper blocks the server's handling thread until the latch is released, then
        // delegates, so the check's answer arrives only after the screen is gone.
        routes.put(path, r -> {
            answer.await();
            return check.handle(r);
        });
        try {
            // setup() runs create, start and resume, so the lookup starts and its progress dialog
            // shows before the check answers.
            ActivityController<AddressCorrectionViewInfoActivity> screen = Robolectric.buildActivity(AddressCorrectionViewInfoActivity.class,
                    new Intent().putExtra("cons_number", KAVITA)).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            screen.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Releases the blocked check; the "Addr Correct" log entry marks that the late answer
            // was processed, and no alert may follow it.
            answer.countDown();
            waitFor(() -> !ShadowLog.getLogsForTag("Addr Correct").isEmpty());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Puts the real check route back even when an assertion above fails, so later tests
            // are not left blocked.
            routes.put(path, check);
        }
    }

    /** Runs the steps while the server replacement does not know the path, so that it answers 404. */
    private static void withoutRoute(String path, Runnable steps) {
        // Removes the path from SERVER's private route map for the duration of the steps; the
        // finally block puts the removed route back even when the steps throw.
        Map<String, MeterServer.Route> routes = ReflectionHelpers.getField(SERVER, "routes");
        MeterServer.Route route = routes.remove(path);
        try {
            steps.run();
        } finally {
            routes.put(path, route);
        }
    }

    /** Signs in as the agency and puts job 102 (consumers RAHUL and KAVITA) on the device, as the download screen does. */
    private HomeActivity agencyHomeWithJob() {
        // Downloads job 102 through HttpHandler and saves it in the local database directly,
        // without driving the download screen; it signs in first because the download is made as
        // AG2001.
        Intent home = signIn(true, "AG2001", "agency@2001");
        MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).saveJob(HttpHandler.DownloadJobDetails(
                RuntimeEnvironment.getApplication(), AppConfig.DownloadJob_URL, "AG2001", "102", "105"), "AG2001");
        return start(HomeActivity.class, home);
    }

    /** Types part of a number into the list's filter and taps the one consumer left. */
    private static void pick(Activity list, String part) {
        ListView consumers = list.findViewById(R.id.consumers_listview);
        // Before filtering, the list holds both consumers of job 102; the typed tail must narrow
        // it to exactly one.
        assertEquals(2, consumers.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.consumer_number_edittext)).setText(part);
        assertEquals(1, consumers.getAdapter().getCount());
        // The row view is built through the adapter and passed as the clicked view, as a real tap
        // would supply it.
        consumers.performItemClick(consumers.getAdapter().getView(0, null, consumers), 0, 0);
    }

    /** Chooses the first document type, plays the camera with the photo and submits. */
    private static void takePhotoAndSubmit(Activity capture, Bitmap photo) {
        ((Spinner) capture.findViewById(R.id.Document_spinner)).setSelection(1);
        // Lets the spinner's selection listener run before the capture button is pressed; position
        // 1 is the first document type.
        idleFor(100);
        capture.findViewById(R.id.btnCapture).performClick();
        // The capture button must start an ACTION_IMAGE_CAPTURE intent; the test then answers it
        // itself, putting the bitmap in the "data" extra where a camera returns its thumbnail.
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        capture.findViewById(R.id.btnSubmit).performClick();
    }

    /** A camera thumbnail: plain, or busy (random pixels) so that its JPEG is large. */
    private static Bitmap photo(boolean busy) {
        // A 160×120 light-grey bitmap; when busy is false the loop below never runs, and the flat
        // image compresses small.
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.LTGRAY);
        Random random = new Random(1);
        // Fills each pixel in row-major order, column i % 160 and row i / 160; ORing with
        // 0xff000000 makes every pixel opaque, and seed 1 gives the same noise on every run.
        for (int i = 0; busy && i < 160 * 120; i++) b.setPixel(i % 160, i / 160, random.nextInt() | 0xff000000);
        return b;
    }

    /** Waits for the app to start the given screen and starts it with the app's intent. */
    private static <T extends Activity> T follow(Class<T> type) {
        // A one-element array lets the polling lambda hand out the intent it found; starting with
        // that same intent carries the app's extras into the next screen.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }
}
