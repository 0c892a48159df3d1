/*
 * Lets the user pick a BU, fetch that BU's DTC list from the server, save it on the device, clear
 * a saved list once no uploads are pending, and open the upload screen. onCreate decides which
 * mode the screen starts in. A non-empty saved list is shown and the main button acts as Clear.
 * Otherwise the BU spinner is filled from the locally stored BU list or, if that is empty, from
 * the server. Fetch runs getDTCListforBU_Async, which keeps its result and BU code in activity
 * fields, and the Download button later saves exactly those fields, so a Fetch has to complete
 * before Download has anything to save.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.DTC_List_Adapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.Custom_DTC_DTO;
import in.obvovel.meterreadingapp.dto.DTC;
import in.obvovel.meterreadingapp.dto.DTC_DTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DTCDownloadActivity extends Activity {

    public static final String TAG = "DTC Download Activity";
    private Spinner spnBU;
    private ListView DTC_list;
    /**
     * Result of the most recent fetch that returned at least one DTC. It is set only in
     * getDTCListforBU_Async.onPostExecute and read by the Download branch of the main button.
     */
    private DTC_DTO objdtc_list;
    /**
     * BU code that the result in objdtc_list was fetched for. It is always set together with
     * objdtc_list.
     */
    private String objdtc_bu;
    /**
     * btn_DTC_Download shows either the Download string or the job_detail_clear string, and its
     * click handler picks its action by comparing that text.
     */
    private Button btn_DTC_Download,btn_fetch_DTC,btn_dtc_upload;
    private ArrayAdapter<String> buAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dtcdownload);
        spnBU = (Spinner)findViewById(R.id.search_job_bu_spinner_dtc);
        DTC_list = (ListView)findViewById(R.id.lst_DTC);
        btn_DTC_Download = (Button)findViewById(R.id.btn_DTC_DL);
        btn_fetch_DTC = (Button)findViewById(R.id.btn_dtc_Fetch);
        btn_dtc_upload = (Button)findViewById(R.id.btn_DTC_upload);
        // Opens SOS_Upload with the extra METHOD set to NORMAL; this screen itself stays open
        // underneath.
        btn_dtc_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DTCDownloadActivity.this,SOS_Upload.class);
                intent.putExtra("METHOD","NORMAL");
                startActivity(intent);
            }
        });
        // DTC rows already saved on the device. A non-empty list switches the screen into Clear
        // mode instead of Download mode.
        List<Custom_DTC_DTO> lstDTC = MahaEmpDatabaseHandler.getInstance(DTCDownloadActivity.this).getDTC_CustomList();
        if(lstDTC.size()>0){
            DTC_List_Adapter DTCAdapter = new DTC_List_Adapter(DTCDownloadActivity.this, lstDTC);
            DTC_list.setAdapter(DTCAdapter);
            if(lstDTC.size()>0){
                ((TextView)findViewById(R.id.txt_Banner_dtc)).setVisibility(View.GONE);
                findViewById(R.id.ll_bu_dtc).setVisibility(View.GONE);
                btn_DTC_Download.setText(getResources().getString(R.string.job_detail_clear));
                btn_DTC_Download.setEnabled(true);
                btn_dtc_upload.setVisibility(View.VISIBLE);
            }else{
                ((TextView)findViewById(R.id.txt_Banner_dtc)).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bu_dtc).setVisibility(View.VISIBLE);
                btn_DTC_Download.setText(getResources().getString(R.string.Download));
                btn_DTC_Download.setEnabled(false);
                btn_dtc_upload.setVisibility(View.GONE);
            }
        }

        btn_fetch_DTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetching needs a BU and data connectivity. Without them the user only sees a
                // message.
                if(spnBU.getSelectedItem()==null){
                    Toast.makeText(DTCDownloadActivity.this,"Unable to obtain accessible BU List. Please check whether data network is available", Toast.LENGTH_LONG).show();
                }else if(Utils.isDataAvailable(DTCDownloadActivity.this)){
                    new getDTCListforBU_Async().execute();
                }else{
                    Toast.makeText(DTCDownloadActivity.this,"No Network Available. Please be within data network range for further activity.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_DTC_Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String SelectedBU = "";
                String SelectedText;
                // The button doubles as "Download" (save fetched list) and "Clear" (remove saved list)
                if(btn_DTC_Download.getText().equals(DTCDownloadActivity.this.getResources().getString(R.string.Download))){
                    // The BU code the most recent Fetch was made for, even if the spinner has been
                    // changed since.
                    SelectedBU = objdtc_bu;
                    SelectedText = SelectedBU.toString().trim();
                    // This saves the list from the most recent Fetch under that BU code.
                    if(MahaEmpDatabaseHandler.getInstance(DTCDownloadActivity.this).saveDTCList(SelectedText ,objdtc_list)){
                        Toast.makeText(DTCDownloadActivity.this,"DTC List Saved Successfully.", Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        Toast.makeText(DTCDownloadActivity.this,"Unable to Save DTC List. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                }else{
                    // Clearing is refused while the database reports pending DTC uploads, so saved
                    // rows that still have to be sent are not deleted.
                    boolean isPending = MahaEmpDatabaseHandler.getInstance(DTCDownloadActivity.this).getPendingDTCUploads();
                    if(isPending) {
                        Toast.makeText(DTCDownloadActivity.this, "Cannot clear DTC List. There are pending uploads in the list", Toast.LENGTH_LONG).show();
                    }else{
                        // After clearing, the activity finishes. Reopening it finds no saved list
                        // and starts in Download mode with the BU picker visible.
                        MahaEmpDatabaseHandler.getInstance(DTCDownloadActivity.this).clearDTCList();
                        Toast.makeText(DTCDownloadActivity.this, "DTC List Cleared from device.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        });
        // Locally stored BUs. When present they fill the spinner without any network call.
        List<BU> lstBU = MahaEmpDatabaseHandler.getInstance(this).getBuList().getBU();

        if(lstBU.size()==0){
            if(Utils.isDataAvailable(this)){
                // The server is asked only when no BU is stored locally, and only when a data
                // connection is available.
                new GetAccessibleBU_Async().execute();
            }else{
                Toast.makeText(this,"Unable to obtain accessible BU List. Please check whether data network is available",Toast.LENGTH_LONG).show();
            }
        }else{
            Iterator<BU> itBU = lstBU.iterator();
            BU objBU;
            List<String> listBU = new ArrayList<>();
            while (itBU.hasNext()){
                objBU = itBU.next();
                // Entries use the "code - name" format, which getDTCListforBU_Async later splits
                // on "-" to recover the code.
                listBU.add(objBU.getBuCode() +" - "+objBU.getBuName());
                // Each BU is written again through saveBUList even though it was just read from
                // the local list.
                MahaEmpDatabaseHandler.getInstance(DTCDownloadActivity.this).saveBUList(objBU.getBuCode() ,objBU.getBuName());
            }
            buAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listBU);
            buAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnBU.setAdapter(buAdapter);
        }
    }
    /**
     * Fetches the DTCs of the BU selected in the spinner on a background thread, with a progress
     * dialog shown meanwhile. It then shows the DTCs as sorted "number - name" rows in the list.
     */
    private class getDTCListforBU_Async extends AsyncTask<String, String, DTC_DTO>{

        private MahaEmpProgressDialog dialog;
        private ArrayList<DTC> listDTC;
        /**
         * BU code sent with this request. It is copied to objdtc_bu when results arrive, so later
         * spinner changes do not affect what Download saves.
         */
        private String bu;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(DTCDownloadActivity.this);
            dialog.show();
        }
        @Override
        protected DTC_DTO doInBackground(String... params) {
            Map<String, String> call_params = new HashMap<>();
            // Only the BU code part of the selected entry is sent. Spinner entries are built as
            // "code - name", so the text before the first "-" is the BU code. For example,
            // "4512 - Pune" gives "4512". This relies on BU codes never containing "-".
            bu = (spnBU.getSelectedItem().toString().split("-")[0]).trim();
            call_params.put("bu",bu);
            return HttpHandler.getDTCList(DTCDownloadActivity.this, AppConfig.DTC_GET_URL,call_params);
        }

        @Override
        protected void onPostExecute(DTC_DTO result) {
            super.onPostExecute(result);
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            listDTC  = (ArrayList<DTC>) result.getDTC();
            // An empty result changes nothing. The list, the Download button state and
            // objdtc_list/objdtc_bu stay as they were after any earlier fetch.
            if(listDTC.size()>0) {
                Iterator<DTC> itDTC = listDTC.iterator();
                List<String> lstDTC1 = new ArrayList<>();
                while (itDTC != null && itDTC.hasNext()) {
                    DTC objDTC = itDTC.next();
                    lstDTC1.add(objDTC.getDTCNumber() + " - " + objDTC.getDTCName());

                }
                // Sorting uses plain string order, so numbers compare character by character. For
                // example, "10 - A" sorts before "9 - B" because '1' comes before '9'.
                Collections.sort(lstDTC1);

                // The list view reuses the spinner item layouts for its rows.
                ArrayAdapter<String> dtcAdapter = new ArrayAdapter<String>(DTCDownloadActivity.this, android.R.layout.simple_spinner_item, lstDTC1);
                dtcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                DTC_list.setAdapter(dtcAdapter);
                // The rows shown are only display text. The full result and its BU code are kept
                // here for the Download button to save.
                objdtc_list = result;
                objdtc_bu = bu;
                if(lstDTC1.size()>0){
                    btn_DTC_Download.setEnabled(true);
                }else{
                    btn_DTC_Download.setEnabled(false);
                }
            }
        }
    }
    /**
     * Asks the server for the BUs accessible to the logged-in user, stores them on the device and
     * in the application, and fills the spinner.
     */
    private class GetAccessibleBU_Async extends AsyncTask<String,String,AccessibleBUDTO>{
        private MahaEmpProgressDialog dialog;

        private ArrayAdapter<String> buAdapter;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(DTCDownloadActivity.this);
            dialog.show();
        }

        @Override
        protected AccessibleBUDTO doInBackground(String... strings) {
            AccessibleBUDTO accessibleBUDTO = null;
            try{
                String officeType, locationID;
                // Both request values come from the logged-in user's details: the office type and
                // the location ID.
                officeType = MahaEmpApplication.getLoginUser(DTCDownloadActivity.this).getUserDetails().getOfficeType();
                locationID = MahaEmpApplication.getLoginUser(DTCDownloadActivity.this).getUserDetails().getLocationID();
                accessibleBUDTO = HttpHandler.GetAccessibleBUList(DTCDownloadActivity.this, AppConfig.GetAccessibleBU_URL,officeType,locationID);
            }catch (Exception e){
                // Any exception, including one while reading the login details, yields a new
                // AccessibleBUDTO. onPostExecute therefore still receives an object rather than
                // null.
                accessibleBUDTO = new AccessibleBUDTO();
            }
            return accessibleBUDTO;
        }

        @Override
        protected void onPostExecute(AccessibleBUDTO result) {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            // No BU, or an empty code on the first BU, means no accessible BU was returned. In that
            // case nothing is stored and the spinner stays empty.
            BU objBU = result.getBU().isEmpty() ? new BU("", "") : result.getBU().get(0);
            if(!objBU.getBuCode().equals("")) {
                // The whole result is stored in the database and on the application object. Each
                // BU is then also saved individually in the loop below.
                MahaEmpDatabaseHandler.getInstance(DTCDownloadActivity.this).setBUList(result);
                MahaEmpApplication.setAccessiblebulist(result);
                Iterator<BU> itBU = result.getBU().iterator();

                List<String> listBU = new ArrayList<>();
                while (itBU.hasNext()) {
                    objBU = itBU.next();
                    listBU.add(objBU.getBuCode() + " - " + objBU.getBuName());
                    MahaEmpDatabaseHandler.getInstance(DTCDownloadActivity.this).saveBUList(objBU.getBuCode(), objBU.getBuName());
                }
                // This adapter is assigned to the task's own buAdapter field, not the activity's
                // field of the same name.
                buAdapter = new ArrayAdapter<>(DTCDownloadActivity.this, android.R.layout.simple_spinner_item, listBU);
                buAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBU.setAdapter(buAdapter);
            }
        }
    }
}
