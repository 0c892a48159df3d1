/*
 * Runs the last step of a name change: the user picks an ID-proof type, photographs it, uploads
 * it, and the action is logged before AddressCorrectionFinalActivity opens. onCreate reads the
 * REQ, HTTPREQ, RESP and APPL intent extras, and initComponents works out the application ID and
 * consumer number, closing the screen if they cannot be found. Picking a type reveals the capture
 * button, a camera result shows the image and enables submit, and submit starts UploadPhotoTask.
 * Its callback starts RegisterForUserTask, whose callback opens the next screen. The chain shares
 * applicationid, MapID, imageStringEncoded and photo_response, and each must be set before the
 * step that reads it.
 */
package in.obvovel.meterreadingapp.act;

import Decoder.BASE64Encoder;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check.CheckResponseDTO;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.HttpRequest;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.HttpResponse;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.NCLog.NCLogDTO;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.PhotoUpload.PhotoUploadResponse;
import in.obvovel.meterreadingapp.handler.NameChangeController;
import in.obvovel.meterreadingapp.handler.NameChangeResultCallable;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Final step of a name change: choose an ID-proof type, photograph it, upload it, log the action,
 * then open AddressCorrectionFinalActivity.
 */
public class NameChangePhotoCaptureActivity extends Activity {

    private TextView headerTextView;
    private ImageButton navigationDrawerButton;

    /**
     * CAMERA_REQUEST is matched in onActivityResult and MY_CAMERA_PERMISSION_CODE in
     * onRequestPermissionsResult; each only ties a request to its reply.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private Spinner DocumentsSpinner;
    /**
     * Numeric code taken from the chosen DocTypes entry by DocumentListener; it is sent with the
     * upload and forms the middle part of the uploaded file name.
     */
    private String MapID;

    private Button btnCapture;
    private ImageView imgIDProof;
    /**
     * Every entry after index 0 has the form "code - label", and only the part before the first
     * hyphen is kept, so "45 - PAN Card" yields "45". Index 0 is a placeholder that keeps the
     * capture button hidden.
     */
    private String[] DocTypes = {" -- SELECT -- ", "1 - Aadhar Card", "2 - Voter ID Card" , "3 - Passport", "4 - Driving License", "5 - Senior Citizen's Card", "6 - Collector / Govt. Authorized PhotoID", "45 - PAN Card"};
    private Button btnSubmit;
    private TextView consumernumber_textview;
    private TextView applnnumber_textview;
    /**
     * Set once in initComponents, then used as the upload target, the file-name prefix and the
     * log's application ID.
     */
    String applicationid;

    CheckResponseDTO dto;
    HttpRequest req;
    HttpResponse resp;
    /**
     * Copied unchanged from the APPL extra into the log record's DidCreateAppln field.
     */
    String didCreateApplication;


    /**
     * The JPEG bytes are Base64-encoded and then URL-encoded; submitListener fills this before
     * UploadPhotoTask reads it.
     */
    private String imageStringEncoded;

    private void actionBarSetup(){
        // requestFeature has to run before setContentView, which is why onCreate calls
        // actionBarSetup first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    /**
     * Closes the screen with no result; nothing is uploaded or logged.
     */
    View.OnClickListener backButtonListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarSetup();
        setContentView(R.layout.activity_name_change_photo_capture);

        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);

        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(backButtonListner);

        // finish only marks the activity for closing, so initComponents still runs after a failed
        // read and must cope with missing extras itself.
        try{
            dto = getIntent().getParcelableExtra("REQ");
            req = getIntent().getParcelableExtra("HTTPREQ");
            resp = getIntent().getParcelableExtra("RESP");
            didCreateApplication = getIntent().getStringExtra("APPL");
        } catch (Exception e){
            e.printStackTrace();
            finish();
        }
        initComponents();
    }

    private void initComponents(){
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(submitListener);
        // Submit stays disabled until onActivityResult has put a photo in imgIDProof.
        btnSubmit.setEnabled(false);

        imgIDProof = (ImageView) findViewById(R.id.imgIDProof);

        btnCapture = (Button) findViewById(R.id.btnCapture);
        btnCapture.setOnClickListener(captureListener);
        // Capture stays hidden until DocumentListener sees a real document type.
        btnCapture.setVisibility(View.GONE);

        consumernumber_textview = (TextView)findViewById(R.id.consumernumber_textview);
        applnnumber_textview = (TextView)findViewById(R.id.applnnumber_textview);


        DocumentsSpinner = (Spinner) findViewById(R.id.Document_spinner);
        DocumentsSpinner.setOnItemSelectedListener(DocumentListener);


        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DocTypes);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DocumentsSpinner.setAdapter(spinnerArrayAdapter);


        // Existing application: the consumer number comes from its old details, and the ID comes
        // from resp if present, else from the application. New application: the consumer number
        // comes from dto's old details, and the ID only from resp, without which the screen
        // closes. Any exception here also closes the screen.
        try{
            if (dto != null){
                Log.d("APPL",new Gson().toJson(dto));
                if(dto.getApplicationExistsYN().equals("Y")){
                    consumernumber_textview.setText(dto.getApplication().getOldConsumerDetails().getConsumerNumber());
                    if(resp!= null){
                        applnnumber_textview.setText(resp.getApplicationID());
                        applicationid = resp.getApplicationID();
                    }
                    else{
                        applnnumber_textview.setText(dto.getApplication().getApplicationID());
                        applicationid = dto.getApplication().getApplicationID();
                    }
                }
                else{
                    consumernumber_textview.setText(dto.getOldConsumerDetails().getConsumerNumber());
                    if(resp!= null){
                        applnnumber_textview.setText(resp.getApplicationID());
                        applicationid = resp.getApplicationID();
                    }
                    else{
                        Toast.makeText(NameChangePhotoCaptureActivity.this, "Application not found", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            } else {
                finish();
            }
        } catch (Exception e){
            e.printStackTrace();
            finish();
        }

    }



    View.OnClickListener captureListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // From API 23 the camera permission is checked at runtime; if it is missing, the
            // camera opens from onRequestPermissionsResult instead of here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                } else {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            }
            // Fallback for lower versions
            else {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // An empty grantResults array, as when the request is interrupted, is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    AdapterView.OnItemSelectedListener DocumentListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 7 gives "45 - PAN Card", split at "-" to "45 " and trimmed to "45".
            // Position 0 is the placeholder.
            if (position > 0) {
                btnCapture.setVisibility(View.VISIBLE);
                MapID = DocTypes[position].split("-")[0].trim();
            } else {
                btnCapture.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            btnCapture.setVisibility(View.GONE);

        }
    };

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // The bitmap is whatever onActivityResult put into imgIDProof, which is the
                // thumbnail the camera returned in its data extra.
                Bitmap b = ((BitmapDrawable) imgIDProof.getDrawable()).getBitmap();

                // The image is forced to exactly 400 by 300 pixels whatever its aspect ratio, and
                // the false flag turns off filtering.
                b = Bitmap.createScaledBitmap(b, 400, 300, false);

                b.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                byte[] byteArray = stream.toByteArray();
                BASE64Encoder encoder = new BASE64Encoder();

                String imgString = encoder.encode(byteArray);
                // URL-encoding turns the Base64 characters +, / and = into percent escapes before
                // the string is passed to the upload controller.
                imageStringEncoded = URLEncoder.encode(imgString, "UTF-8");

                // The upload runs on a background thread, and the result comes back through
                // uploadTaskCallable.
                new UploadPhotoTask().execute();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Toast.makeText(NameChangePhotoCaptureActivity.this, "Error Uploading Photo with encoding", Toast.LENGTH_SHORT).show();

            }


        }
    };

    /**
     * The file name joins the application ID, document code and logged-in username with
     * underscores; for example ID A1, code 45 and user u give A1_45_u.jpg.
     */
    class UploadPhotoTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            NameChangeController controller = new NameChangeController();
            NameChangeController.UploadPhotoController uploadPhotoController = controller.new UploadPhotoController(uploadTaskCallable);
            String username = AppConfig.getStringFromPreferences(NameChangePhotoCaptureActivity.this, "preference_login", "username");
            String filename = applicationid + "_" + MapID + "_" + username +".jpg";
            uploadPhotoController.callAPI(NameChangePhotoCaptureActivity.this, applicationid, MapID, imageStringEncoded, filename);
            return null;
        }
    }

    /**
     * Written by uploadTaskCallable before RegisterForUserTask starts, then read by
     * registerForUserCallable to build the file flags.
     */
    PhotoUploadResponse photo_response;

    /**
     * Logging starts only after a successful upload. A failure shows a toast and ends the chain,
     * leaving submit enabled for another attempt.
     */
    NameChangeResultCallable uploadTaskCallable = new NameChangeResultCallable() {
        @Override
        public void doResultAction(Object result) {
            photo_response = (PhotoUploadResponse)result;
            Log.d("Photo Upload",new Gson().toJson(photo_response));
            new RegisterForUserTask().execute();
        }

        @Override
        public void performFailureSteps(String cause) {
            Toast.makeText(NameChangePhotoCaptureActivity.this, "There was a problem while connecting server:\n" + cause, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * DidUploadPhoto is always "Y" because this task is started only from the upload success
     * callback.
     */
    class RegisterForUserTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            // This local dto hides the activity field, so the activity's CheckResponseDTO is
            // reached through NameChangePhotoCaptureActivity.this.dto.
            NCLogDTO dto = new NCLogDTO();
            dto.setApplnID(applicationid);
            dto.setDidCreateAppln(didCreateApplication);
            dto.setDidUploadPhoto("Y");
            String newName,oldName;
            // The names come from the existing application when there is one, otherwise from the
            // HTTPREQ request. Parts are joined with single spaces, so an empty middle name gives
            // "First  Last" with two spaces.
            if (NameChangePhotoCaptureActivity.this.dto.getApplicationExistsYN().equals("Y")){
                newName = NameChangePhotoCaptureActivity.this.dto.getApplication().getNewConsumerDetails().getNewConsumerFirstName() + " " + NameChangePhotoCaptureActivity.this.dto.getApplication().getNewConsumerDetails().getNewConsumerMiddleName() + " " + NameChangePhotoCaptureActivity.this.dto.getApplication().getNewConsumerDetails().getNewConsumerLastName();
                oldName = NameChangePhotoCaptureActivity.this.dto.getApplication().getOldConsumerDetails().getOldConsumerName();
            } else {
                newName = NameChangePhotoCaptureActivity.this.req.getNewConsumerDetails().getNewConsumerFirstName() + " " + NameChangePhotoCaptureActivity.this.req.getNewConsumerDetails().getNewConsumerMiddleName() + " " + NameChangePhotoCaptureActivity.this.req.getNewConsumerDetails().getNewConsumerLastName();
                oldName = NameChangePhotoCaptureActivity.this.req.getOldConsumerDetails().getOldConsumerName();
            }

            String username = AppConfig.getStringFromPreferences(NameChangePhotoCaptureActivity.this, "preference_login", "username");
            dto.setNewName(newName);
            dto.setOldName(oldName);
            dto.setUsername(username);

            NameChangeController controller = new NameChangeController();
            NameChangeController.NCLogController logController = controller.new NCLogController(registerForUserCallable);
            logController.callAPI(NameChangePhotoCaptureActivity.this, dto);

            return null;
        }
    }

    /**
     * On a successful log, the consumer number and application ID are resolved the same way as in
     * initComponents and passed on with the upload flags.
     */
    NameChangeResultCallable registerForUserCallable = new NameChangeResultCallable() {
        @Override
        public void doResultAction(Object result) {

            String consumer_number,appln_number;

            // The ID is the one shown and uploaded against. When no application existed before, it
            // comes from resp; initComponents already finishes the screen if resp is null then.
            if (NameChangePhotoCaptureActivity.this.dto.getApplicationExistsYN().equals("Y")) {
                consumer_number = NameChangePhotoCaptureActivity.this.dto.getApplication().getOldConsumerDetails().getConsumerNumber();
                appln_number = applicationid;
            } else {
                consumer_number = NameChangePhotoCaptureActivity.this.dto.getOldConsumerDetails().getConsumerNumber();
                appln_number = NameChangePhotoCaptureActivity.this.resp.getApplicationID();
            }

            // Only an exact "Y" gives VALID or ACCEPTABLE; any other value from the server gives
            // INVALID or OVERFLOW.
            String fileValidity = photo_response.getValidFileTypeYN().equals("Y")?"VALID":"INVALID";
            String sizeFlag = photo_response.getWithinSizeLimitYN().equals("Y")?"ACCEPTABLE":"OVERFLOW";

            Intent intent=new Intent(NameChangePhotoCaptureActivity.this, AddressCorrectionFinalActivity.class);
            intent.putExtra(AddressCorrectionFinalActivity.C_CONSUMER_NUMBER,consumer_number);
            intent.putExtra(AddressCorrectionFinalActivity.C_APPLN_NUMBER, appln_number);
            intent.putExtra(AddressCorrectionFinalActivity.C_FILE_VALIDITY,fileValidity);
            intent.putExtra(AddressCorrectionFinalActivity.C_SIZE_FLAG,sizeFlag);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the final screen
            // does not return to a completed upload.
            NameChangePhotoCaptureActivity.this.finish();
        }

        @Override
        public void performFailureSteps(String cause) {
            // The failure toast here is short, where the upload failure toast is long.
            Toast.makeText(NameChangePhotoCaptureActivity.this, "There was a problem while connecting server:\n" + cause, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture changes nothing, so the capture button stays visible for
        // another try.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            imgIDProof.setImageBitmap(photo);
            btnCapture.setVisibility(View.GONE);

            // Locking the spinner keeps MapID matching the captured photo until the screen closes.
            DocumentsSpinner.setEnabled(false);
            btnSubmit.setEnabled(true);
        }
    }
}
