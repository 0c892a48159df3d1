/*
 * Looks up the name-correction state for the consumer number passed as "cons_number", shows the
 * old and new consumer details with phone numbers masked, and decides whether the Next button may
 * lead on. onCreate starts FetchDetailsTask, which shows a progress dialog and calls the check
 * controller in the background with resultCallable. The callback stores the CheckResponseDTO and
 * fills the labels from either the top-level old details or the existing application. It also sets
 * nextClass and the button's visibility from the application's workflow status and reason code.
 * Next forwards the DTO under "REQ", with "APPL" set to "N", to nextClass and closes this screen.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check.CheckResponseDTO;
import in.obvovel.meterreadingapp.handler.NameChangeController;
import in.obvovel.meterreadingapp.handler.NameChangeResultCallable;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

public class NameCorrectionViewInfoActivity extends Activity {

    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private Button btnNext;
    /**
     * Target of Next. It stays null until the callback assigns it, and each branch that makes Next
     * visible assigns it first.
     */
    private Class nextClass;
    /**
     * Set only by the callback and forwarded unchanged by Next.
     */
    private CheckResponseDTO dto;
    private String Consumer_Number;
    View.OnClickListener backButtonListner=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener nextButtonListner=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // nextClass is read at tap time, so it reflects the last result handled by the
            // callback.
            Intent intent=new Intent(NameCorrectionViewInfoActivity.this,nextClass);
            intent.putExtra("REQ", dto);
            intent.putExtra("APPL", "N");
            startActivity(intent);
            // Closing this screen means Back from the next screen skips it.
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestFeature is refused once content is set.
        actionBarSetup();
        setContentView(R.layout.activity_name_correction_view_info);
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(backButtonListner);
        btnNext=(Button)findViewById(R.id.next_button);
        btnNext.setOnClickListener(nextButtonListner);
        try{
            // getStringExtra returns null when the extra is absent, and the fetch is still started
            // with that value.
            Consumer_Number=getIntent().getStringExtra("cons_number");//getting the Consumer Number
            new FetchDetailsTask().execute();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    NameChangeResultCallable resultCallable=new NameChangeResultCallable() {
        @Override
        public void doResultAction(Object result) {
            // An answer that comes after the screen has gone has nothing to show on.
            if (isDestroyed()) return;
            // The result is cast to CheckResponseDTO and kept in dto so that Next can forward it.
            dto=(CheckResponseDTO)result;
            Log.d("Check Response Nm Chng",dto.getResponseStatus());
            TextView consumer_number = (TextView) findViewById(R.id.consumer_number_value);
            TextView billing_unit = (TextView) findViewById(R.id.billing_unit_value);
            TextView meter_number = (TextView) findViewById(R.id.meternumber_value);
            TextView consumer_name = (TextView) findViewById(R.id.consumer_name_value);
            TextView category = (TextView) findViewById(R.id.category_value);
            TextView subcategory = (TextView) findViewById(R.id.subcategory_value);
            TextView mobilenumber = (TextView) findViewById(R.id.mobilenumber_value);
            TextView app_number = (TextView) findViewById(R.id.appln_number_value);
            TextView application_status = (TextView) findViewById(R.id.appln_status_value);
            TextView newdetails_consumer_name = (TextView) findViewById(R.id.newdetails_consumername_value);
            TextView newdetails_emailid = (TextView) findViewById(R.id.newdetails_emailid_value);
            TextView newdetails_mobilenumber = (TextView) findViewById(R.id.newdetails_mobilenumber_value);
            TextView newdetails_phonenumber = (TextView) findViewById(R.id.newdetails_phonenumber_value);
            TextView newdetails_aadharnumber = (TextView) findViewById(R.id.newdetails_aadharnumber_value);

            // Without an application ("N") only the old details exist, so the application and
            // new-details labels show N/A and an alert ends the flow. nextClass is pointed at the
            // new-details form, but Next is hidden, so that form cannot be reached from here.
            if(dto.getApplicationExistsYN().equals("N")) {
                consumer_number.setText(dto.getOldConsumerDetails().getConsumerNumber());
                billing_unit.setText(dto.getOldConsumerDetails().getBillingUnit());
                meter_number.setText(dto.getOldConsumerDetails().getMeterNumber());
                consumer_name.setText(dto.getOldConsumerDetails().getOldConsumerName());
                category.setText(dto.getOldConsumerDetails().getConsumerCategory());
                subcategory.setText(dto.getOldConsumerDetails().getConsumerSubcategory());
                // Masked through formatPhoneNumber, so only the last four characters are shown.
                mobilenumber.setText(formatPhoneNumber(dto.getOldConsumerDetails().getMobileNumber()));
                app_number.setText("N/A");
                application_status.setText("N/A");
                newdetails_consumer_name.setText("N/A");
                newdetails_emailid.setText("N/A");
                newdetails_mobilenumber.setText("N/A");
                newdetails_phonenumber.setText("N/A");
                nextClass = NameCorrectionNewDetailsActivity.class;
                btnNext.setVisibility(View.GONE);
                AlertDialog.Builder alert = new AlertDialog.Builder(NameCorrectionViewInfoActivity.this);

                alert.setCancelable(false);
                alert.setMessage("Application does not exist for this consumer. Hence cannot proceed.");
                alert.setTitle("Name Correction");
                alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
            else{
                consumer_number.setText(dto.getApplication().getOldConsumerDetails().getConsumerNumber());
                billing_unit.setText(dto.getApplication().getOldConsumerDetails().getBillingUnit());
                meter_number.setText(dto.getApplication().getOldConsumerDetails().getMeterNumber());
                consumer_name.setText(dto.getApplication().getOldConsumerDetails().getOldConsumerName());
                category.setText(dto.getApplication().getOldConsumerDetails().getConsumerCategory());
                subcategory.setText(dto.getApplication().getOldConsumerDetails().getConsumerSubcategory());
                mobilenumber.setText(formatPhoneNumber(dto.getApplication().getOldConsumerDetails().getMobileNumber()));
                app_number.setText(dto.getApplication().getApplicationID());
                application_status.setText(dto.getApplication().getWorkflowStatusDesc());
                // The parts are joined with single spaces; Java string concatenation writes a null
                // part as the text null.
                newdetails_consumer_name.setText(dto.getApplication().getNewConsumerDetails().getNewConsumerFirstName()+" "+dto.getApplication().getNewConsumerDetails().getNewConsumerMiddleName()+" "+dto.getApplication().getNewConsumerDetails().getNewConsumerLastName());
                newdetails_emailid.setText(dto.getApplication().getNewConsumerDetails().getNewConsumerEmail());
                newdetails_mobilenumber.setText(formatPhoneNumber(dto.getApplication().getNewConsumerDetails().getNewConsumerMobile()));
                newdetails_phonenumber.setText(formatPhoneNumber(dto.getApplication().getNewConsumerDetails().getNewConsumerPhone()));
                // Next, hidden until then, is shown with photo capture as its target only for status
                // "20", reason "10", and a document list that is null or empty. An exception in these
                // checks is printed, and Next stays hidden.
                if (dto.getApplication().getWorkflowStatusID().equals("20")) {
                    if (dto.getApplication().getReasonForTransferCd().equals("10")) {
                        try {
                            if (dto.getApplication().getDocuments() != null) {
                                if (dto.getApplication().getDocuments().size() <= 0) {
                                    nextClass = NameChangePhotoCaptureActivity.class;
                                    btnNext.setVisibility(View.VISIBLE);
                                } else {
                                    btnNext.setVisibility(View.GONE);
                                }
                            } else {
                                nextClass = NameChangePhotoCaptureActivity.class;
                                btnNext.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        btnNext.setVisibility(View.GONE);
                    }
                } else if (dto.getApplication().getWorkflowStatusID().equals("21")) {
                    btnNext.setVisibility(View.GONE);
                    AlertDialog.Builder alert = new AlertDialog.Builder(NameCorrectionViewInfoActivity.this);
                    alert.setCancelable(false);
                    alert.setMessage("Previous application was rejected. Please ask consumer to initiate another application.");
                    alert.setTitle("Name Correction");
                    alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    nextClass = NameCorrectionNewDetailsActivity.class;
                } else if (dto.getApplication().getWorkflowStatusID().equals("22")) {
                    if (dto.getApplication().getReasonForTransferCd().equals("10")) {
                        btnNext.setVisibility(View.GONE);
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(NameCorrectionViewInfoActivity.this);
                        alert.setCancelable(false);
                        alert.setMessage("Name Correction Application does not exist for this consumer. Hence cannot proceed.");
                        alert.setTitle("Name Correction");
                        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }
            }
        }

        @Override
        public void performFailureSteps(String error) {
            Log.d("CheckResponse Failure",error);
        }
    };


    private void actionBarSetup() {
        // Request the action bar window feature.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        // Set up the action bar to show the custom header view.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }
    /**
     * Keeps the last four characters behind six X's, so "9876543210" becomes "XXXXXX3210" and
     * "1234" becomes "XXXXXX1234". A null, or a string shorter than four characters, throws inside
     * the try and yields ten X's, so "123" gives "XXXXXXXXXX".
     */
    private String formatPhoneNumber(String number){
        try {
            String last4digits=number.substring(number.length()-4);
            return "XXXXXX"+last4digits;
        }
        catch (Exception e ){
            return "XXXXXXXXXX";
        }
    }

    /**
     * Runs the check call off the UI thread while a progress dialog covers the screen.
     */
    class FetchDetailsTask extends AsyncTask<Void,Void,Void> {
        private MahaEmpProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute on the UI thread, so the dialog is up before doInBackground
            // starts.
            progressDialog = MahaEmpProgressDialog.createDialog(NameCorrectionViewInfoActivity.this);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            NameChangeController controller = new NameChangeController();
            NameChangeController.CheckApplicationController cntrl =
                    controller.new CheckApplicationController(resultCallable);
            // The DTO arrives through resultCallable, not through this task's return value, which
            // is always null.
            cntrl.callAPI(Consumer_Number,NameCorrectionViewInfoActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed once callAPI has returned; isShowing skips the dismiss if the dialog is
            // already closed.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

}
