/*
 * Robolectric tests of the net meter reading path for one consumer of job 101. S0 takes whether a
 * reading is possible and the status and reason, S1 takes the import, export, kVA and generation
 * readings with photos and a GPS fix, submitting saves the JOB_DETAILS row and posts to
 * SERVER.netMeter, and S4 shows the result. downloadJob puts the job on the device through
 * HttpHandler and marks it allocated on the server; openS0 reaches S0 through the screens from
 * home, while s1 builds S1's intent directly. next skips started intents of other types, and
 * texts, join and row turn values into space-joined strings so a single assertion checks many
 * fields. freeJob101 resets job 101 on the server around each test.
 */
package in.obvovel.meterreadingapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import in.obvovel.meterreadingapp.act.ConsumerInfoActivity;
import in.obvovel.meterreadingapp.act.DisplayConsumerActivity;
import in.obvovel.meterreadingapp.act.GenMeterReadingActivity;
import in.obvovel.meterreadingapp.act.GenerationPanelMeterMakeCaptureActivity;
import in.obvovel.meterreadingapp.act.HomeActivity;
import in.obvovel.meterreadingapp.act.NetMeterHelpActivity;
import in.obvovel.meterreadingapp.act.ObjectSelectionActivity;
import in.obvovel.meterreadingapp.act.SolarMeterReadingS0Activity;
import in.obvovel.meterreadingapp.act.SolarMeterReadingS1Activity;
import in.obvovel.meterreadingapp.act.SolarMeterReadingS4Activity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.NetMeter.NetMeterDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import server.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 101's consumer 170010000053 has a net meter (make 004) and generation meter 005-50000053. */
public class NetMeterTest extends AppTestBase {

    private static final String CONSUMER = "170010000053";

    /** Job 101 is other tests' too: it is ready and nobody's before and after each test here. */
    @Before
    @After
    public void freeJob101() {
        // Also called within a test after downloadJob, so that the server no longer counts job 101
        // as EMP1001's.
        Jobs.Job job = SERVER.jobs.job("101");
        job.status = "1";
        job.allocatedTo = null;
    }

    @Test
    public void netMeterReadFromTheConsumerListIsSavedSubmittedAndShown() throws Exception {
        SolarMeterReadingS0Activity s0 = openS0();
        ((RadioButton) s0.findViewById(R.id.rdg_possible)).setChecked(true);
        choose(s0, R.id.meterstatus_SPN, "0 - Normal");
        s0.findViewById(R.id.proceedBTN).performClick();
        SolarMeterReadingS1Activity s1 = start(SolarMeterReadingS1Activity.class, next(SolarMeterReadingS1Activity.class));
        s1.findViewById(R.id.help_BTN).performClick();
        start(NetMeterHelpActivity.class, next(NetMeterHelpActivity.class));
        enter(s1, R.id.kwh_import_ET, "520");
        enter(s1, R.id.kwh_export_ET, "150");
        enter(s1, R.id.kva_import_ET, "2.4");
        choose(s1, R.id.gen_meterstatus_SPN, "0 - Normal");
        enter(s1, R.id.kwh_gen_ET, "700");
        s1.findViewById(R.id.submitBTN).performClick();
        // The first submit has no photos, so it only shows this toast and S1 stays open for the
        // photos and the second submit.
        assertEquals("Please take the import and export meter photos.", ShadowToast.getTextOfLatestToast());
        photo(s1, R.id.kwh_import_photo_BTN);
        photo(s1, R.id.kwh_export_photo_BTN);
        photo(s1, R.id.kwh_gen_photo_BTN);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5324);
        fix.setLongitude(73.8492);
        // An enabled GPS provider with a last known fix gives the saved row and the request
        // latitude 18.5324.
        shadowOf(s1.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(s1.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        s1.findViewById(R.id.submitBTN).performClick();
        waitFor(s1::isFinishing);

        SolarMeterReadingS4Activity s4 = start(SolarMeterReadingS4Activity.class, next(SolarMeterReadingS4Activity.class));
        // S4 shows the status saved as 001 for "0 - Normal", and the consumer's meter number
        // rather than the net meter make 004, which goes only to the server.
        assertEquals(CONSUMER + " 10000053 001 520 150 700 SUBMITTED TO SERVER", texts(s4, R.id.consumer_number_value,
                R.id.meter_number_value, R.id.meter_status_value, R.id.kwh_value, R.id.kwh_export_value, R.id.kwh_gen_value, R.id.status_tv));
        Map<String, String> sent = SERVER.netMeter.readings.get("101/" + CONSUMER);
        assertEquals("004 10000053 001 520 150 2.4 0 700 EMP1001 18.5324", join(sent, "make_code", "meter_number", "meter_status",
                "kwh", "export_kwh", "kva_md_import", "gen_meter_status", "gen_kwh", "username", "latitude"));
        for (String photo : new String[] {"meterPhoto", "exportkwh_meterPhoto", "gen_meterPhoto"})
            assertNotNull(BitmapFactory.decodeFile(new File("target/server-files", sent.get(photo)).getPath()));
        Map<String, String> row = row();
        assertEquals("001 520 150 2.4 0 700 1 1 18.5324 11", join(row, "MS", "KWH", "EXPORT_KWH", "KVA_MD_IMP", "GEN_METER_STATUS",
                "GEN_CURR_READING", "IS_READ", "IS_UPLOADED", "LATITUDE", "DISTANCE"));
        // Only the ends of the stored photo paths are checked, since the rest depends on where the
        // device stores them.
        assertTrue(row.get("PHOTO_FILE_NAME").endsWith("/" + CONSUMER + "451031226.jpg"));
        assertTrue(row.get("EXP_METER_PHOTO").endsWith("_EXP.jpg"));

        s4.findViewById(R.id.finishBTN).performClick();
        // Finish returns to the consumer list.
        assertNotNull(next(ConsumerInfoActivity.class));
    }

    @Test
    public void statusThatTakesNoReadingIsSavedAndSubmittedWithoutOne() {
        SolarMeterReadingS0Activity s0 = openS0();
        ((RadioButton) s0.findViewById(R.id.rdg_not_possible)).setChecked(true);
        choose(s0, R.id.meterstatus_SPN, "5 - Reading not possible");
        choose(s0, R.id.meterstatusreason_SPN, "501 - Door locked");
        s0.findViewById(R.id.proceedBTN).performClick();
        SolarMeterReadingS1Activity s1 = start(SolarMeterReadingS1Activity.class, next(SolarMeterReadingS1Activity.class));
        // With reading not possible, S1 hides the kWh fields.
        assertEquals(View.GONE, s1.findViewById(R.id.kwh_LL).getVisibility());
        choose(s1, R.id.gen_meterstatus_SPN, "5 - Reading not possible");
        s1.findViewById(R.id.submitBTN).performClick();
        waitFor(s1::isFinishing);

        assertNotNull(next(SolarMeterReadingS4Activity.class));
        // join writes empty values as nothing: "501", "", "5", "" gives "501  5 ", so kWh and
        // generation kWh are empty strings, not null.
        assertEquals("501  5 ", join(SERVER.netMeter.readings.get("101/" + CONSUMER), "meter_status", "kwh", "gen_meter_status", "gen_kwh"));
        // Five fields are empty or short, so "501  5   1 1" is MS 501, no kWh, generation status
        // 5, no generation reading, no photo, read and uploaded.
        assertEquals("501  5   1 1", join(row(), "MS", "KWH", "GEN_METER_STATUS", "GEN_CURR_READING", "PHOTO_FILE_NAME", "IS_READ", "IS_UPLOADED"));
    }

    @Test
    public void newMeterFoundProceedsOnlyWithTheNewMetersMakeAndNumber() {
        SolarMeterReadingS0Activity s0 = openS0();
        // A second reason of status 4, as the job's list of statuses may give it.
        MahaEmpDatabaseHandler.getInstance(s0).getWritableDatabase()
                .execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('4', 'Meter changed', 'Y', '402', 'Meter replaced', 'Y')");
        ((RadioButton) s0.findViewById(R.id.rdg_possible)).setChecked(true);
        choose(s0, R.id.meterstatus_SPN, "4 - Meter changed");
        // Switching between the two reasons twice checks that Proceed follows every change in both
        // directions, not just the first.
        for (int i = 0; i < 2; i++) {
            choose(s0, R.id.meterstatusreason_SPN, "402 - Meter replaced");
            assertEquals(View.VISIBLE, s0.findViewById(R.id.proceedBTN).getVisibility());
            choose(s0, R.id.meterstatusreason_SPN, "401 - New meter found");
            assertEquals(View.GONE, s0.findViewById(R.id.proceedBTN).getVisibility());
        }
    }

    @Test
    public void generationMeterMakeNumberAndReadingAreSaved() throws Exception {
        // This test and the next two start from downloadJob and not openS0, so there is no home
        // screen or consumer search.
        downloadJob();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenerationPanelMeterMakeCaptureActivity.class)
                .putExtra("CONSUMER", MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication())
                        .getConsumerInfo(CONSUMER, "MAKE D - 004", "10000053"));
        GenerationPanelMeterMakeCaptureActivity capture = start(GenerationPanelMeterMakeCaptureActivity.class, intent);
        choose(capture, R.id.make_code_spinner, "MAKE F - 006");
        enter(capture, R.id.meter_number_edittext, "60000099");
        capture.findViewById(R.id.submit_con_bu_button).performClick();
        GenMeterReadingActivity reading = start(GenMeterReadingActivity.class, next(GenMeterReadingActivity.class));
        choose(reading, R.id.gen_meterstatus_SPN, "0 - Normal");
        enter(reading, R.id.kwh_gen_ET, "705");
        photo(reading, R.id.kwh_gen_photo_BTN);
        reading.findViewById(R.id.submitBTN).performClick();

        assertTrue(reading.isFinishing());
        Map<String, String> row = row();
        // The make chosen and the number typed are stored together as make-number.
        assertEquals("006-60000099 0 705", join(row, "GEN_METER_NUMBER", "GEN_METER_STATUS", "GEN_CURR_READING"));
        // Unlike the server copies, the generation photo is read from the path stored in the row.
        assertNotNull(BitmapFactory.decodeFile(row.get("GEN_METER_PHOTO")));
    }

    /**
     * The reason chosen in S0 decides the kWh readings (101 is a faulty meter that takes none), the
     * generation meter's status its own reading (status 5 by its first reason).
     */
    @Test
    public void readingsAreTakenWhereTheStatusAllowsThem() {
        downloadJob();
        for (String reason : new String[] {"101", "501"})
            assertEquals(reason, View.GONE, s1(reason).findViewById(R.id.kwh_LL).getVisibility());
        SolarMeterReadingS1Activity s1 = s1("001");
        assertEquals(View.VISIBLE, s1.findViewById(R.id.kwh_LL).getVisibility());
        for (String status : new String[] {"0 - Normal", "1 - Faulty", "5 - Reading not possible"}) {
            choose(s1, R.id.gen_meterstatus_SPN, status);
            // Only generation status 0 shows the generation reading field; 1 and 5 hide it.
            assertEquals(status, status.startsWith("0") ? View.VISIBLE : View.GONE, s1.findViewById(R.id.gen_LL).getVisibility());
        }
    }

    @Test
    public void readingTheServerRefusesStaysOnTheDeviceForLaterUpload() {
        downloadJob();
        // Resets the server's allocation after the download, so the device has the job but the
        // server refuses its readings.
        freeJob101();
        SolarMeterReadingS1Activity s1 = s1("501");
        choose(s1, R.id.gen_meterstatus_SPN, "5 - Reading not possible");
        s1.findViewById(R.id.submitBTN).performClick();
        waitFor(s1::isFinishing);

        assertEquals("Readings Saved but not uploaded to the server. Job 101 is not on this user's device.", ShadowToast.getTextOfLatestToast());
        assertNull(next(SolarMeterReadingS4Activity.class));
        // IS_READ 1 with IS_UPLOADED 0 marks the reading as saved and waiting for upload.
        assertEquals("501 1 0", join(row(), "MS", "IS_READ", "IS_UPLOADED"));
    }

    /** Job 101 on the device of EMP1001, as the download screen puts it there. */
    private static void downloadJob() {
        // Fetches job 101's details from SERVER through HttpHandler and saves them for EMP1001, as
        // the download screen does.
        MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).saveJob(HttpHandler.DownloadJobDetails(
                RuntimeEnvironment.getApplication(), AppConfig.DownloadJob_URL, "EMP1001", "101", "105"), "EMP1001");
        Map<String, String> status = new HashMap<>();
        status.put("jobid", "101");
        status.put("status", "2");
        status.put("login", "EMP1001");
        // Sets the server status to "2" for EMP1001; the call must report the change with "YES".
        assertEquals("YES", HttpHandler.postJobUpdateData(RuntimeEnvironment.getApplication(), AppConfig.JOB_STATUS_UPDATE_URL, status).getStatusChanged());
    }

    /** Home, Photo Reading, Consumer Reading, the consumer found in the list, Proceed. */
    private static SolarMeterReadingS0Activity openS0() {
        HomeActivity home = start(HomeActivity.class, signIn(false, "EMP1001", "emp@1001"));
        downloadJob();
        // Grid position 1 opens the reading object selection, unlike position 0 used by the
        // download tests.
        shadowOf((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(1);
        start(ObjectSelectionActivity.class, next(ObjectSelectionActivity.class)).findViewById(R.id.txtConsumerReading).performClick();
        ConsumerInfoActivity info = start(ConsumerInfoActivity.class, next(ConsumerInfoActivity.class));
        // Filtering by the consumer number leaves that consumer at position 0 of the list.
        enter(info, R.id.filteredit_search_consumer, CONSUMER);
        shadowOf((ListView) info.findViewById(R.id.lstEligibleConsumers)).performItemClick(0);
        start(DisplayConsumerActivity.class, next(DisplayConsumerActivity.class)).findViewById(R.id.btnProceedForReading).performClick();
        return start(SolarMeterReadingS0Activity.class, next(SolarMeterReadingS0Activity.class));
    }

    /** S1 as S0 opens it for the consumer with the reason given. */
    private static SolarMeterReadingS1Activity s1(String reason) {
        // Fills the request S0 would pass: job 101, the net meter's make 004 and meter 10000053,
        // and the given reason as its status.
        NetMeterDTO req = new NetMeterDTO();
        req.setN_0_Status("0");
        req.setMeter_status(reason);
        req.setConsumer_number(CONSUMER);
        req.setJob_id("101");
        req.setMeter_number("10000053");
        req.setMake_code("004");
        return start(SolarMeterReadingS1Activity.class, new Intent(RuntimeEnvironment.getApplication(), SolarMeterReadingS1Activity.class)
                .putExtra("REQ", req).putExtra("DTO", MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication())
                        .getConsumerInfo(CONSUMER, "MAKE D - 004", "10000053")));
    }

    /** The next started screen of the type, passing over others (the camera); null when none. */
    private static Intent next(Class<?> type) {
        Intent intent;
        do {
            intent = nextStarted();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())));
        return intent;
    }

    private static String texts(Activity screen, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids)
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) screen.findViewById(id)).getText());
        return sb.toString();
    }

    private static String join(Map<String, String> values, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++)
            sb.append(i > 0 ? " " : "").append(values.get(keys[i]));
        return sb.toString();
    }

    /** The consumer's JOB_DETAILS row. */
    private static Map<String, String> row() {
        Cursor cursor = MahaEmpDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select * from JOB_DETAILS where CONSUMER_NUMBER = ?", new String[] {CONSUMER});
        cursor.moveToFirst();
        Map<String, String> row = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++)
            row.put(cursor.getColumnName(i), cursor.getString(i));
        cursor.close();
        return row;
    }
}
