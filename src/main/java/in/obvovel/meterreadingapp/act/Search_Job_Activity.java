/*
 * Shows a tab screen whose tabs are separate activities run inside this one through a
 * LocalActivityManager. onCreate sets up the custom header and binds the TabHost to that manager.
 * onResume rebuilds every tab from the stored job number, BU list, DTC list and network state, and
 * each lifecycle step is passed on to the manager. A nested AsyncTask fetches the feeders the
 * logged-in user may access, stores them app-wide and fills the feeder list with sorted,
 * de-duplicated labels.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.CUSTOM_FEEDER_DTO;
import in.obvovel.meterreadingapp.dto.DTC_DTO;
import in.obvovel.meterreadingapp.dto.FEEDERDTO;
import in.obvovel.meterreadingapp.dto.FEEDERLIST;
import in.obvovel.meterreadingapp.dto.JobStatisticsDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The header back button is the only view that registers this activity as its click listener.
 */
public class Search_Job_Activity extends Activity implements View.OnClickListener {
    LocalActivityManager mLocalActivityManager;
    TabHost host;
    private final String TAG="Search Job - ";
    private TextView lblSelect;
    private Spinner spnBU;
    private ListView lst_feeder_view;
    private ListView DTC_list;
    private JobStatisticsDTO objstats;
    private TextView lbljobnumber;
    private TextView lblJobName;
    private TextView lblJobStatus;
    private TextView lbltotalmeter;
    private TextView lbltotalmetersdownloaded;
    private TextView lbljobmetersdownloaded;
    private TextView lblnotyetdownloaded;
    private TextView lblothermetersdowloaded;
    private Button btnClear;
    private Button btnUpload;
    private Button btnFeederDownload;
    private Button btn_DTC_Download;
    private Button btn_fetch_DTC;
    private List<CUSTOM_FEEDER_DTO> feeder_lst_custom;
    private FEEDERDTO feederList;
    private DTC_DTO objdtc_list;
    private ListView jobslist;
    private ArrayAdapter<String> dtc_array_adapter;
    ArrayAdapter<String> buAdapter;

    private ImageButton navigationDrawerButton;
    private TextView headerTextView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar feature must be requested before setContentView, because Android rejects
        // requestFeature once content has been added.
        actionBarSetup();
        setContentView(R.layout.activity_search_job);
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);

        // The false flag turns off single-activity mode, so both tab activities can stay alive at
        // once.
        mLocalActivityManager = new LocalActivityManager(this, false);
        host = (TabHost) findViewById(R.id.tabHost);
        // The manager must be created and dispatched before host.setup receives it, because the
        // TabHost starts each tab's activity through it.
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        host.setup(mLocalActivityManager);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The spec is created before the old tabs are cleared, and the rebuild runs on every
        // resume so the tabs follow changes made while the screen was away; clearing first stops
        // tabs piling up, and errors from clearing are ignored.
        TabHost.TabSpec spec = host.newTabSpec("Download Job");
        Intent intent;
        try {
            host.clearAllTabs();
        } catch (Exception ignored) {
        }

        // A stored job number of "0" means no job is held, so the first tab opens
        // NewJobDownloadActivity; any other value, such as "1234", opens Detailed_Stats.
        if (!MahaEmpDatabaseHandler.getInstance(this).getJobNumber().equals("0")) {
            intent = new Intent(this, Detailed_Stats.class);
        } else {
            intent = new Intent(this, NewJobDownloadActivity.class);
        }
        spec.setIndicator("Allocated Task");
        spec.setContent(intent);
        host.addTab(spec);

        Intent intent_dtc;
        // With no BU entries stored, no DTC tab is added and the screen keeps only the "Allocated
        // Task" tab.
        final int BU_SIZE = MahaEmpDatabaseHandler.getInstance(this).getBuList().getBU().size();

        if (BU_SIZE > 0) {

            // Both branches add the same tab, so it appears when DTC rows already exist locally or
            // when a data connection is available; offline with no stored DTC rows, the tab is
            // left out.
            if (MahaEmpDatabaseHandler.getInstance(this).getDTCList().size() > 0)
//Downloaded Previously
            {
                TabHost.TabSpec spec_download_dtc = host.newTabSpec("DTC");
                intent_dtc = new Intent(this, DTCDownloadActivity.class);
                spec_download_dtc.setContent(intent_dtc);
                spec_download_dtc.setIndicator("DTC Download");
                host.addTab(spec_download_dtc);

            } else if (Utils.isDataAvailable(this))
//Not downloaded yet, internet available
            {
                TabHost.TabSpec spec_download_dtc = host.newTabSpec("DTC");
                intent_dtc = new Intent(this, DTCDownloadActivity.class);
                spec_download_dtc.setContent(intent_dtc);
                spec_download_dtc.setIndicator("DTC Download");
                host.addTab(spec_download_dtc);

            }
        }
        // Runs after the tabs are rebuilt, so the embedded activity that was just added gets
        // resumed along with this screen.
        mLocalActivityManager.dispatchResume();
//To set default language on current activity creation
        AppConfig.setCurrentLanguage(null, this);
    } //onResume Ends

    @Override
    protected void onPause() {
        super.onPause();
        // The embedded tab activities pause with this screen and are destroyed with it.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing isFinishing() lets the manager tell the embedded activities whether this screen
        // is closing for good.
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }



    /**
     * Replaces the title bar with the shared header layout and turns off the system home button,
     * so back navigation goes through the header's image button.
     */
    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // Only the header back button is handled, and finish() returns to whichever screen opened
        // this one.
        switch (v.getId()) {
            case R.id.ic_navigation_drawer_imagebutton:
                finish();
                break;
            default:
                break;
        }
    }





//Async
    private class GetAccessibleFeeders_Async extends AsyncTask<String,String,FEEDERDTO>
    {
        private MahaEmpProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(Search_Job_Activity.this);
            dialog.show();
        }
        @Override
        protected FEEDERDTO doInBackground(String... params) {
            FEEDERDTO res=new FEEDERDTO();
            try {
                // The request is built from the logged-in user's office type and location ID; any
                // exception is swapped for an empty FEEDERDTO so that onPostExecute always gets a
                // result.
                res = HttpHandler.GetAccessibleFeeders(Search_Job_Activity.this, AppConfig.GetAccessibleFeeders_URL, MahaEmpApplication.getLoginUser(Search_Job_Activity.this).getUserDetails().getOfficeType(), MahaEmpApplication.getLoginUser(Search_Job_Activity.this).getUserDetails().getLocationID());
            }catch (Exception e)
            {
                // An empty result is handled in onPostExecute
                res = new FEEDERDTO();
            }
            return res;
        }
        @Override
        protected void onPostExecute(FEEDERDTO res) {
            // The dialog is dismissed only if it is still showing.
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            // The toast appears only when the list is empty; a non-empty list whose first entry
            // has a BU of "" leaves the view unchanged and shows no message.
            if(res.getFEEDERLIST().size()>0)
            {
                if(!res.getFEEDERLIST().get(0).getBU().equals(""))
                {

                    // Successful Access of Feeders
                    MahaEmpApplication.setAccessiblefeeders(res);
                    // The result is kept both app-wide and in this activity's field.
                    feederList=res;

                    // Each label has the form "substation - feeder (trimmed name)", for example
                    // "SS1 - 11 (North)". The set merges entries that give the same label, so two
                    // rows with the same values show once.
                    Set<String> feederSet= new HashSet<String>();
                    List<String> feederList_str = new ArrayList<String>();

                    for (FEEDERLIST obj: res.getFEEDERLIST()) {
                        feederSet.add(obj.getSubStation()+" - "+obj.getFeeder()+" ("+obj.getFeederName().trim()+")" );
                    }

                    feederList_str.addAll(feederSet);
                    // HashSet order is not defined, so the labels are sorted to keep the list
                    // order stable between runs.
                    Collections.sort(feederList_str);

                    ArrayAdapter<String> array_adapter;
                    array_adapter =
                            new ArrayAdapter<String>(Search_Job_Activity.this,
                                    android.R.layout.simple_spinner_item,
                                    feederList_str);

                    lst_feeder_view.setAdapter(array_adapter);

                }
            }
            else
            {
                Toast.makeText(Search_Job_Activity.this, "No Feeders Found. Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

}
