/*
 * Lets the user pick a BU and a pc value, fetch a list of check-reading or verification consumers
 * from the server, review it, and save it to the local database. onCreate fills the BU spinner
 * from the database, or, when the database holds no BUs and data is available, from the server
 * through GetAccessibleBU_Async; the pc spinner holds 1 to 9. The search button starts one of two
 * AsyncTasks, chosen by the radio buttons; they differ only in URL and in the mode string stored
 * in preferences. A search that returns consumers fills lstconsumers, the Summary tab and the List
 * tab, and shows the download button. The download button passes lstconsumers and the stored
 * username to saveCheckReadingJob, and on success a dialog closes the activity.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.CheckReadingAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.CheckReadings.CONSUMERLIST;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingJob;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click listener for the search and download buttons; the back button in
 * the custom header has a separate listener that only finishes.
 */
public class CheckReadingJobDLActivity extends Activity implements
        View.OnClickListener {
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private Spinner bu;
    private Spinner pc;

    /**
     * Rebuilt whenever a BU list is loaded, either from the database in onCreate or from the
     * server in GetAccessibleBU_Async.
     */
    private ArrayAdapter<String> buAdapter;

    private Spinner billmonth;
    private ArrayAdapter<String> billmonthadapter;

    /**
     * btnDownload is shown only after a search returns at least one consumer, and is hidden again
     * when a search returns none.
     */
    private Button btnSearch, btnDownload;
    private ListView lstConsumers;
    public CheckReadingAdapter objConsumerLstAdapter;
    /**
     * Set only by a search that returns at least one consumer, and read by the download handler; a
     * later empty search leaves it unchanged but hides the download button.
     */
    private List<CONSUMERLIST> lstconsumers;

    private TextView lbl_count, lbl_mr_routes;
    private LinearLayout ll_job;


    public static final String TAG = "Check Reading Download";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //actionbar setup
        actionBarSetup();

        setContentView(R.layout.activity_check_reading_job_dl);

        headerTextView = (TextView) findViewById(R.id.header_text);
        // The shared header layout is reused here, and its drawer button becomes a back button
        // that closes this screen.
        headerTextView.setText(R.string.EMPLOYEE_APP);
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckReadingJobDLActivity.this.finish();
            }
        });

        this.bu = (Spinner) findViewById(R.id.bu_spinner);
        this.pc = (Spinner) findViewById(R.id.pc_spinner);

        // The BU list cached in the database is tried first, so the network is used only when that
        // cache is empty.
        List<BU> buList = MahaEmpDatabaseHandler.getInstance(this).getBuList()
                .getBU();
        if (buList.size() == 0) {
            // With no cached BUs and no data connection, the BU spinner stays without an adapter,
            // and both searches then return null and show the failure dialog.
            if (Utils.isDataAvailable(this)) {
                new GetAccessibleBU_Async().execute();
            } else {
                Toast.makeText(
                        this,
                        "Unable to obtain accessible BU List. Please check whether data network is available",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // Each label has the form "code - name"; the search tasks split on "-" to get the code
            // back.
            List<String> businesses = new ArrayList<String>();
            for (Iterator<BU> iterator = buList.iterator(); iterator.hasNext(); ) {
                BU bu = iterator.next();
                businesses.add(bu.getBuCode() + " - " + bu.getBuName());
                // Each listed BU is also passed to saveBUList, the same way the network path does.
                MahaEmpDatabaseHandler.getInstance(this).saveBUList(
                        bu.getBuCode(), bu.getBuName());
            }
            buAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, businesses);
            buAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bu.setAdapter(buAdapter);
        }


        // The pc choices are the strings "1" to "9", sent to the server exactly as selected.
        List<String> pcs = new ArrayList<String>();
        for (int i = 1; i <= 9; i++) {
            pcs.add(Integer.toString(i));
        }

        ArrayAdapter<String> pcAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, pcs);
        pcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pc.setAdapter(pcAdapter);

        Calendar c = Calendar.getInstance(Locale.US);

        List<String> bmonths = new ArrayList<String>();

        // A TabHost found with findViewById needs setup() before addTab; the Summary tab shows
        // tab1 (count and routes) and the List tab shows tab2 (the consumer list).
        TabHost th = (TabHost) findViewById(R.id.tabHost);
        th.setup();

        TabHost.TabSpec specs = th.newTabSpec("Tab One");
        specs.setContent(R.id.tab1);
        specs.setIndicator("Summary");
        th.addTab(specs);

        specs = th.newTabSpec("Tab Two");
        specs.setContent(R.id.tab2);
        specs.setIndicator("List");
        th.addTab(specs);

        //search menu
        this.btnSearch = (Button) findViewById(R.id.btn_search);
        this.btnSearch.setOnClickListener(this);

        ll_job = (LinearLayout) findViewById(R.id.ll_chkdata);
        lbl_count = (TextView) findViewById(R.id.lblconscount);
        lbl_mr_routes = (TextView) findViewById(R.id.lbldistinctmr_route);
        // Lets the route label scroll when it holds more lines than its height shows.
        lbl_mr_routes.setMovementMethod(new ScrollingMovementMethod());

        this.lstConsumers = (ListView) findViewById(R.id.lstconsumers);

        //save jobs
        this.btnDownload = (Button) findViewById(R.id.btnDownload);
        this.btnDownload.setOnClickListener(this);
    }

    private void actionBarSetup() {
        // This must run before setContentView; requesting a window feature after content is
        // set throws, which is why onCreate calls it first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }


    @Override
    public void onClick(View view) {
        // The Normal option runs the check-reading search and the Verification option runs the
        // verification search; with neither checked, only a toast is shown.
        if (view.getId() == R.id.btn_search) {
            RadioButton rdbNormal = (RadioButton) findViewById(R.id.rdb_Normal);
            RadioButton rdb5PVER = (RadioButton) findViewById(R.id.rdb_Verification);
            if (rdbNormal.isChecked()) {
                new DownLoadCheckReadingTask().execute();
            } else if (rdb5PVER.isChecked()) {
                new DownLoadVerificationReadingTask().execute();
            } else {
                Toast.makeText(this, "Please select an option", Toast.LENGTH_LONG).show();
            }
        }

        // Saves the list from the last search that returned consumers, under the username stored
        // at login.
        if (view.getId() == R.id.btnDownload) {
            MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(this);
            String username = AppConfig.getStringFromPreferences(this,
                    "preference_login", "username");

            // saveCheckReadingJob reports success as a boolean, which chooses between the success
            // and failure dialogs.
            if (db.saveCheckReadingJob(lstconsumers, username)) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle("Save List");
                builder.setMessage("Consumers downloaded to device successfully. Please proceed for check reading submission activity.");

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing on Ok returns the user to the previous screen once the consumers
                        // are on the device.
                        CheckReadingJobDLActivity.this.finish();
                    }

                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle("Save List Failure");
                builder.setMessage("Unable to download check reading consumers to device.");
                builder.setPositiveButton("Ok", null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }


    /**
     * Loads the BUs the logged-in user may access, then caches them in the database and the
     * application and fills the BU spinner; it runs only when the database had no BUs.
     */
    private class GetAccessibleBU_Async extends AsyncTask<String, String, AccessibleBUDTO> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays up during the request and is dismissed first thing in
            // onPostExecute.
            dialog = MahaEmpProgressDialog.createDialog(CheckReadingJobDLActivity.this);
            dialog.show();
        }

        @Override
        protected AccessibleBUDTO doInBackground(String... params) {
            AccessibleBUDTO response = null;
            try {

                // The request is keyed by the login user's office type and location ID.
                response = HttpHandler.GetAccessibleBUList(CheckReadingJobDLActivity.this,
                        AppConfig.GetAccessibleBU_URL,
                        MahaEmpApplication.getLoginUser(CheckReadingJobDLActivity.this).getUserDetails().getOfficeType(),
                        MahaEmpApplication.getLoginUser(CheckReadingJobDLActivity.this).getUserDetails().getLocationID());

            } catch (Exception e) {
                // Any failure becomes an empty DTO instead of null, so onPostExecute always gets
                // an object to inspect.
                response = new AccessibleBUDTO();
            }
            return response;
        }

        @Override
        protected void onPostExecute(AccessibleBUDTO result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {

                // With no BUs the user cannot search, so a toast is shown and the activity is
                // asked to finish.
                if (result.getBU().size() <= 0) {
                    Toast.makeText(CheckReadingJobDLActivity.this, "No BU in this login", Toast.LENGTH_LONG).show();
                    CheckReadingJobDLActivity.this.finish();
                }
                // A non-empty first BU code is taken as a real list; setBUList stores the whole
                // DTO so the next onCreate reads it from the database instead of the network.
                if (!result.getBU().get(0).getBuCode().equals("")) {
                    MahaEmpDatabaseHandler.getInstance(CheckReadingJobDLActivity.this).setBUList(result);
                    MahaEmpApplication.setAccessiblebulist(result);

                    List<String> businesses = new ArrayList<String>();
                    for (Iterator<BU> iterator = result.getBU().iterator(); iterator.hasNext(); ) {
                        BU bu = iterator.next();
                        businesses.add(bu.getBuCode() + " - " + bu.getBuName());
                        MahaEmpDatabaseHandler.getInstance(CheckReadingJobDLActivity.this).saveBUList(bu.getBuCode(), bu.getBuName());
                    }
                    buAdapter = new ArrayAdapter<String>(CheckReadingJobDLActivity.this,
                            android.R.layout.simple_spinner_item, businesses);
                    buAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    bu.setAdapter(buAdapter);
                }
            } catch (Exception e) {
                // Any exception while reading or storing the result ends up here, and the spinner
                // is left unfilled.
                Toast.makeText(CheckReadingJobDLActivity.this, "No BU's found for this office type.", Toast.LENGTH_LONG).show();

            }

        }

    }


    /**
     * Runs the normal check-reading search for the selected BU and pc and shows the results; it
     * marks the mode as KEY_NORMAL.
     */
    private class DownLoadCheckReadingTask extends AsyncTask<String, String, CheckReadingJob> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the request and dismissed at the start of onPostExecute, before any
            // result dialog.
            dialog = MahaEmpProgressDialog.createDialog(CheckReadingJobDLActivity.this);
            dialog.show();
        }

        @Override
        protected CheckReadingJob doInBackground(String... params) {
            // The BU spinner labels have the form "code - name", so splitting on "-" and trimming
            // gives back the code, e.g. "4510 - Town" gives "4510". This only works if the code
            // itself has no "-". With no BU in the spinner there is nothing to search.
            if (bu.getSelectedItem() == null) return null;
            String business = bu.getSelectedItem().toString().split("-")[0].trim();
            // The BU code and pc string are sent to the check-reading URL; HttpHandler builds the
            // CheckReadingJob from the reply.
            CheckReadingJob response = HttpHandler.GetCheckReadingTask(CheckReadingJobDLActivity.this,
                    AppConfig.GetCheckReadingTask_URL, business,
                    pc.getSelectedItem().toString());
            Log.d("MAHAEMP", "Check Reading DownloaddoInBackground()--> response = " + response);
            return response;
        }

        @Override
        protected void onPostExecute(final CheckReadingJob result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A null result, as when no BU is selected, gets the same dialog as a FAILURE status.
            if (result == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(CheckReadingJobDLActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Failure");
                builder.setMessage("Unable to get check reading eligible consumers");
                builder.setPositiveButton("Ok", null);
                final AlertDialog dialog = builder.create();
                dialog.show();

            } else if (result.getRESPONSESTATUS().equals("FAILURE")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(CheckReadingJobDLActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Failure");
                builder.setMessage("Unable to get check reading eligible consumers");
                builder.setPositiveButton("Ok", null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            } else if (result.getRESPONSESTATUS().equals("SUCCESS")) {
                Log.d("Check Reading Download", result.toString());

                // With no consumers the download button is hidden, so nothing can be saved from
                // this search.
                if (result.getCONSUMERLIST().size() == 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(CheckReadingJobDLActivity.this);
                    builder.setCancelable(true);
                    builder.setTitle("Empty List");
                    builder.setMessage("No consumers found eligiblefor check reading submission. Please refine the criteria.");
                    builder.setPositiveButton("Ok", null);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    CheckReadingJobDLActivity.this.btnDownload.setVisibility(View.GONE);
                } else {
                    lstconsumers = result.getCONSUMERLIST();
                    btnDownload.setVisibility(View.VISIBLE);

                    // Records which kind of list was fetched: KEY_NORMAL here, KEY_5PC_VER in the
                    // verification task.
                    AppConfig.saveStringInPreferences(CheckReadingJobDLActivity.this,
                            "CHECK_READING", "KEY_CR_MODE", "KEY_NORMAL");
                }


                // The summary is refreshed for every SUCCESS, including an empty list, which shows
                // a count of 0 and no routes.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ll_job.setVisibility(View.VISIBLE);
                        lbl_count.setText(Integer.toString(result.getCONSUMERLIST().size()));


                        // Counts consumers per route key; for example, MRROUTESEQ values
                        // "R1-0004", "R1-0004" and "R2-0007" give "R1 - 0004" with 2 and "R2 -
                        // 0007" with 1.
                        Map<String, Integer> distinct_list = new HashMap<String, Integer>();
                        int value = 0;
                        for (final CONSUMERLIST consumer : result.getCONSUMERLIST()) {
                            // Each MRROUTESEQ must hold at least two "-"-separated parts; only the
                            // first two, trimmed, form the key, so "R1-0004-12" also counts toward
                            // "R1 - 0004".
                            String[] mrroute_seq_array = consumer.getMRROUTESEQ().split("-");
                            String key = mrroute_seq_array[0].trim() + " - " + mrroute_seq_array[1].trim();

                            if (distinct_list.containsKey(key)) {
                                value = distinct_list.get(key);
                                value = value + 1;
                                distinct_list.put(key, value);
                            } else {
                                distinct_list.put(key, 1);
                            }

                        }

                        List<String> sorted_list = new ArrayList<String>();

                        // There is one line per distinct route. The label scrolls, through the
                        // movement method set in onCreate, when there are more routes than fit.
                        // The routes of an earlier search are cleared first.
                        lbl_mr_routes.setText("");
                        lbl_mr_routes.setLines(distinct_list.size());

                        // Each line reads "key (count)", for example "R1 - 0004 (2)".
                        for (Map.Entry<String, Integer> entry : distinct_list.entrySet()) {
                            sorted_list.add(entry.getKey() + " (" + entry.getValue() + ")");
                        }

                        // The sort compares whole strings, so "R10 - 1 (3)" comes before "R9 - 1
                        // (2)".
                        Collections.sort(sorted_list);

                        for (String temp : sorted_list) {
                            lbl_mr_routes.append(temp);
                            lbl_mr_routes.append("\n");

                        }

                    }
                });


                // The List tab gets a new adapter over the full result, replacing the one from any
                // earlier search.
                objConsumerLstAdapter = new CheckReadingAdapter(CheckReadingJobDLActivity.this, result.getCONSUMERLIST());
                lstConsumers.setAdapter(objConsumerLstAdapter);
            }
        }
    }

    /**
     * Runs the verification search, following the same steps as DownLoadCheckReadingTask but with
     * the verification URL and the mode KEY_5PC_VER.
     */
    private class DownLoadVerificationReadingTask extends AsyncTask<String, String, CheckReadingJob> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = MahaEmpProgressDialog.createDialog(CheckReadingJobDLActivity.this);
            dialog.show();
        }

        @Override
        protected CheckReadingJob doInBackground(String... params) {
            // As in the normal search, a missing BU selection returns null, and the BU code is the
            // text before the first "-" of the "code - name" label.
            if (bu.getSelectedItem() == null) return null;
            String business = bu.getSelectedItem().toString().split("-")[0].trim();

            // The only difference in the request from the normal search is the verification URL.
            CheckReadingJob response = HttpHandler.GetCheckReadingTask(CheckReadingJobDLActivity.this,
                    AppConfig.GetVerificationReadingTask_URL, business,
                    pc.getSelectedItem().toString());
            Log.d("MAHAEMP", "Check Reading DownloaddoInBackground()--> response = " + response);
            return response;
        }

        @Override
        protected void onPostExecute(final CheckReadingJob result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A null result, as when no BU is selected, gets the same failure dialog as a FAILURE
            // status.
            if (result == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(CheckReadingJobDLActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Failure");
                builder.setMessage("Unable to get check reading eligible consumers");
                builder.setPositiveButton("Ok", null);
                final AlertDialog dialog = builder.create();
                dialog.show();

            } else if (result.getRESPONSESTATUS().equals("FAILURE")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(CheckReadingJobDLActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Failure");
                builder.setMessage("Unable to get check reading eligible consumers");
                builder.setPositiveButton("Ok", null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            } else if (result.getRESPONSESTATUS().equals("SUCCESS")) {
                Log.d("Check Reading Download", result.toString());


                // An empty list hides the download button, so the previous list cannot be saved
                // from here.
                if (result.getCONSUMERLIST().size() == 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(CheckReadingJobDLActivity.this);
                    builder.setCancelable(true);
                    builder.setTitle("Empty List");
                    builder.setMessage("No consumers found eligiblefor check reading submission. Please refine the criteria.");
                    builder.setPositiveButton("Ok", null);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    CheckReadingJobDLActivity.this.btnDownload.setVisibility(View.GONE);
                } else {

                    // Marks the saved list as a verification list, in contrast to KEY_NORMAL set
                    // by the normal search.
                    AppConfig.saveStringInPreferences(CheckReadingJobDLActivity.this,
                            "CHECK_READING", "KEY_CR_MODE", "KEY_5PC_VER");

                    lstconsumers = result.getCONSUMERLIST();
                    btnDownload.setVisibility(View.VISIBLE);
                }


                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {


                        ll_job.setVisibility(View.VISIBLE);
                        lbl_count.setText(Integer.toString(result.getCONSUMERLIST().size()));


                        // Same per-route tally as the normal search: the first two "-"-separated
                        // parts of MRROUTESEQ, trimmed and joined with " - ", form the key.
                        Map<String, Integer> distinct_list = new HashMap<String, Integer>();
                        int value = 0;
                        for (final CONSUMERLIST consumer : result.getCONSUMERLIST()) {
                            String[] mrroute_seq_array = consumer.getMRROUTESEQ().split("-");
                            String key = mrroute_seq_array[0].trim() + " - " + mrroute_seq_array[1].trim();

                            if (distinct_list.containsKey(key)) {
                                value = distinct_list.get(key);
                                value = value + 1;
                                distinct_list.put(key, value);
                            } else {
                                distinct_list.put(key, 1);
                            }

                        }

                        List<String> sorted_list = new ArrayList<String>();

                        // Clears the routes of any earlier search and sizes the label to one line
                        // per distinct route.
                        lbl_mr_routes.setText("");
                        lbl_mr_routes.setLines(distinct_list.size());

                        for (Map.Entry<String, Integer> entry : distinct_list.entrySet()) {
                            sorted_list.add(entry.getKey() + " (" + entry.getValue() + ")");
                        }

                        // Lines are in plain string order, so "R10 - 1" comes before "R9 - 1".
                        Collections.sort(sorted_list);

                        for (String temp : sorted_list) {
                            lbl_mr_routes.append(temp);
                            lbl_mr_routes.append("\n");

                        }

                    }
                });


                // Replaces the List tab's adapter with the verification consumers.
                objConsumerLstAdapter = new CheckReadingAdapter(CheckReadingJobDLActivity.this, result.getCONSUMERLIST());
                lstConsumers.setAdapter(objConsumerLstAdapter);
            }
        }

    }
}
