/*
 * Collects the new owner's name, email, mobile, phone and Aadhar number for a name correction,
 * sends them with the old consumer's details as a create-application request, and on success moves
 * to photo capture. onCreate reads the CheckResponseDTO passed under "REQ" and shows its consumer
 * number. The submit button runs isDataValid, which copies the inputs into the String fields, and
 * only then starts CreateApplicationTask. The task builds the HttpRequest from those fields and
 * dto in the background and hands it to the create controller along with nameChangeResultCallable.
 * The callback forwards dto, the request and the server response to the next screen; req is
 * assigned before callAPI is made.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check.CheckResponseDTO;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.HttpRequest;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.HttpResponse;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.NewConsumerDetails;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.OldConsumerDetails;
import in.obvovel.meterreadingapp.handler.NameChangeController;
import in.obvovel.meterreadingapp.handler.NameChangeResultCallable;

public class NameCorrectionNewDetailsActivity extends Activity {

    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private Button submitButton;
    private TextView consumernumber_textview;
    private EditText firstname_edittext,middlename_edittext,lastname_edittext,emailid_edittext,mobilenumber_edittext,phonenumber_edittext,aadharnumber_edittext;
    /**
     * Copies of the inputs made by isDataValid on the UI thread and read later by doInBackground
     * when it builds the request; each holds the last value that passed its own check.
     */
    private String FirstName,MiddleName,LastName,EmailID,MobileNumber,AadharNumber,PhoneNumber;
    /**
     * Set in onCreate from the "REQ" extra and left null when that extra is absent.
     */
    CheckResponseDTO dto;//for sending to the next page
    /**
     * Assigned in doInBackground just before callAPI, so the success callback can forward the
     * exact request that was sent.
     */
    HttpRequest req;//sending to next page
    View.OnClickListener backButtonListner=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener nextButtonClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is sent when a field fails, because isDataValid has already shown a toast
            // for the first bad field. Each tap that passes validation starts a new task, so two
            // such taps send two requests.
            if(isDataValid()){
                new CreateApplicationTask().execute();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Window.requestFeature is rejected once content
        // has been set.
        actionBarSetup();
        setContentView(R.layout.activity_name_correction_new_details);
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(backButtonListner);
        consumernumber_textview=(TextView)findViewById(R.id.consumer_number_value);
        firstname_edittext=(EditText)findViewById(R.id.firstname_value);
        middlename_edittext=(EditText)findViewById(R.id.middlename_value);
        lastname_edittext=(EditText)findViewById(R.id.lastname_value);
        emailid_edittext=(EditText)findViewById(R.id.emailid_value);
        mobilenumber_edittext=(EditText)findViewById(R.id.mobilenumber_value);
        phonenumber_edittext=(EditText)findViewById(R.id.phonenumber_value);
        aadharnumber_edittext=(EditText)findViewById(R.id.aadharnumber_value);
        submitButton=(Button)findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(nextButtonClick);
        // A missing extra or a null value inside the DTO throws here; the exception is printed and
        // the screen stays open without a consumer number shown.
        try{
            dto=getIntent().getParcelableExtra("REQ");//getting the CheckResponseDTO object
            Log.d("New Application",dto.getOldConsumerDetails().getConsumerNumber());
            // With no application ("N") the number comes from the top-level old details; any other
            // value, such as "Y", reads it from the existing application's old details.
            if (dto.getApplicationExistsYN().equals("N")) {
                consumernumber_textview.setText(dto.getOldConsumerDetails().getConsumerNumber());
            } else {
                consumernumber_textview.setText(dto.getApplication().getOldConsumerDetails().getConsumerNumber());
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the action bar, shows only the custom header layout in it, and turns off the home
     * icon and home taps.
     */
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
     * Checks the fields in screen order, stopping at the first failure with a toast and returning
     * false. Each String field is stored only after its own check passes, so a later failure still
     * leaves earlier fields updated. Text fields only need to be non-empty, so a single space
     * passes.
     */
    private Boolean isDataValid(){
        if(firstname_edittext.getText().toString().isEmpty()){
            Toast.makeText(this,"Please Enter First Name",Toast.LENGTH_LONG).show();
            return false;
        }
        FirstName=firstname_edittext.getText().toString();
        if(middlename_edittext.getText().toString().isEmpty()){
            Toast.makeText(this,"Please Enter Middle Name",Toast.LENGTH_LONG).show();
            return false;
        }
        MiddleName=middlename_edittext.getText().toString();
        if(lastname_edittext.getText().toString().isEmpty()){
            Toast.makeText(this,"Please Enter Last Name",Toast.LENGTH_LONG).show();
            return false;
        }
        LastName=lastname_edittext.getText().toString();
        if(emailid_edittext.getText().toString().isEmpty()){
            Toast.makeText(this,"Please Enter Email ID of the consumer",Toast.LENGTH_LONG).show();
            return false;
        }
        EmailID=emailid_edittext.getText().toString();
        // Length is the only check: "98765" fails, and any 10 or more characters pass, whether or
        // not they are digits.
        if (!(mobilenumber_edittext.getText().toString().length()>=10)){
            Toast.makeText(this,"Please Enter valid mobile number of the consumer",Toast.LENGTH_LONG).show();
            return false;
        }
        MobileNumber=mobilenumber_edittext.getText().toString();
        if(phonenumber_edittext.getText().toString().isEmpty()){
            Toast.makeText(this,"Please Enter phone number of the consumer",Toast.LENGTH_LONG).show();
            return false;
        }
        PhoneNumber=phonenumber_edittext.getText().toString();
        // Same length-only rule with a minimum of 12, so an 11-character entry is rejected.
        if (!(aadharnumber_edittext.getText().toString().length()>=12)){
            Toast.makeText(this,"Please Enter Aadhar Card Number of the consumer",Toast.LENGTH_LONG).show();
            return false;
        }
        AadharNumber=aadharnumber_edittext.getText().toString();
        return true;
    }

    /**
     * Builds and sends the create request off the UI thread; the pre and post hooks only call
     * super, so no progress dialog is shown while it runs.
     */
    class CreateApplicationTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            NameChangeController controller = new NameChangeController();
            // The inner controller is created through the outer instance and given
            // nameChangeResultCallable, which receives the server's answer.
            NameChangeController.CreateNameCorrectionApplicationController cntrl =
                    controller.new CreateNameCorrectionApplicationController(nameChangeResultCallable);
            req = new HttpRequest();
            // Reason code "10" is the same code NameCorrectionViewInfoActivity requires before it
            // offers photo capture for an existing application.
            req.setReasonForTransferCd("10");
            // Old details always come from the top-level getOldConsumerDetails(), and its mobile
            // number is sent as the old consumer mobile.
            OldConsumerDetails oldConsumerDetails = new OldConsumerDetails();
            oldConsumerDetails.setBillingUnit(dto.getOldConsumerDetails().getBillingUnit());
            oldConsumerDetails.setConsumerCategory(dto.getOldConsumerDetails().getConsumerCategory());
            oldConsumerDetails.setConsumerNumber(dto.getOldConsumerDetails().getConsumerNumber());
            oldConsumerDetails.setOldConsumerMobile(dto.getOldConsumerDetails().getMobileNumber());
            oldConsumerDetails.setOldConsumerName(dto.getOldConsumerDetails().getOldConsumerName());
            oldConsumerDetails.setTariffCode(dto.getOldConsumerDetails().getTariffCode());
            req.setOldConsumerDetails(oldConsumerDetails);

            NewConsumerDetails newConsumerDetails = new NewConsumerDetails();
            newConsumerDetails.setNewConsumerAdharNumber(AadharNumber);
            newConsumerDetails.setNewConsumerEmail(EmailID);
            newConsumerDetails.setNewConsumerFirstName(FirstName);
            newConsumerDetails.setNewConsumerMiddleName(MiddleName);
            newConsumerDetails.setNewConsumerLastName(LastName);
            newConsumerDetails.setNewConsumerMobile(MobileNumber);
            newConsumerDetails.setNewConsumerPhone(PhoneNumber);
            req.setNewConsumerDetails(newConsumerDetails);

            // Passes this activity as the context. The answer comes back through
            // nameChangeResultCallable, not through this task's return value, which is always
            // null.
            cntrl.callAPI(req,NameCorrectionNewDetailsActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    NameChangeResultCallable nameChangeResultCallable=new NameChangeResultCallable() {
        @Override
        public void doResultAction(Object result) {
            // Casts the result to HttpResponse and logs the application ID it carries before
            // moving on.
            HttpResponse resp = (HttpResponse) result;
            Log.d("New Request NC", resp.getApplicationID());
            // The photo step receives the check DTO, the request that was sent and the response,
            // with "APPL" set to "Y" where the view-info screen sends "N". The finish() that
            // follows removes this form, so Back does not return to it.
            Intent intent = new Intent(NameCorrectionNewDetailsActivity.this, NameChangePhotoCaptureActivity.class);
            intent.putExtra("REQ", dto);
            intent.putExtra("HTTPREQ",req);
            intent.putExtra("RESP", resp);
            intent.putExtra("APPL", "Y");
            startActivity(intent);
            finish();
        }

        @Override
        public void performFailureSteps(String error) {
            Toast.makeText(NameCorrectionNewDetailsActivity.this,"There was a problem while connecting server:\n"+error,Toast.LENGTH_LONG).show();
        }
    };
}
