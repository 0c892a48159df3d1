/*
 * Walks a field user through attaching one proof-document photo to an address-correction
 * application that arrives under the "REQ" extra. Picking a document type reveals the capture
 * button, and the camera result shows a thumbnail, locks the spinner and enables submit. Submit
 * shrinks and encodes the image, then UploadPhotoTask sends it. Only the upload's success callback
 * starts RegisterForUserTask, which logs the action. The log's success callback turns the upload
 * response flags into labels and passes them, with the consumer and application numbers, to
 * AddressCorrectionFinalActivity before closing this screen; the shared progress dialog opened
 * before the upload is dismissed by the callbacks that end the chain.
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
import android.provider.MediaStore;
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
import in.obvovel.meterreadingapp.dto.AddressCorrection.NCLogDTO;
import in.obvovel.meterreadingapp.dto.AddressCorrection.NCMRAddrChResponse;
import in.obvovel.meterreadingapp.dto.AddressCorrection.PhotoUploadResponse;
import in.obvovel.meterreadingapp.handler.AddressChangeController;
import in.obvovel.meterreadingapp.handler.AddressChangeResultCallable;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddrCorrectionPhotoCaptureActivity extends Activity {
    /**
     * Numeric document type code taken from the selected spinner entry; it is an upload parameter
     * and part of the file name, and it is always set before capture can start because the capture
     * button stays hidden until then.
     */
    private String MapID;
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
     MahaEmpProgressDialog progressDialog;

    private TextView applnnumber_textview,consumernumber_textview;
    private Button btnCapture, btnSubmit;
    private Spinner DocumentsSpinner;
    private ImageView imgIDProof;
    /**
     * Spinner entries. Index 0 is a placeholder that keeps capture hidden, and every other entry
     * must begin with its numeric code followed by a dash, since the selection listener keeps only
     * the text before the first dash.
     */
    private String[] DocTypes={" -- SELECT -- ","7 - Ration Card","8 - Approved Plan by Competent Govt. Authority","9 - Purchase / Sale Agreement ","10 - Owners NOC with Leave & License / Lease Agreement ",
            "11 - Developer Agreement with Land Owner/ Occupier/ Govt. Agency ","12 - Govt. Issued Property Card ","13 - Govt. Issued 7/12 Extract ","14 - Society Registration ","15 - Affidavit on Rs.200/- stamp paper ",
            "16 - Photo Pass (Recognized By Govt. Department) ","17 - Local Authority Tax Bill ","47 - Quarter allotment letter"};

    /**
     * Upload result saved by uploadTaskCallable and read only after the log call succeeds, when
     * its two Y/N flags become the labels shown on the final screen.
     */
    PhotoUploadResponse photo_response;
    /**
     * Base64 JPEG text, URL-encoded, built on submit and read by UploadPhotoTask in the
     * background.
     */
    private String imageStringEncoded;
    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code that ties the permission answer back to onRequestPermissionsResult, which then
     * opens the camera itself.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    String applicationid;
    private NCMRAddrChResponse dto;
    /**
     * Sent as the log's did-create-application flag; this screen only ever sets it to "N".
     */
    private String didCreateApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarSetup();
        setContentView(R.layout.activity_addr_correction_photo_capture);

        //start - header initialization
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);

        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(backButtonListner);
        //end - header initialization

        try{
            // Null when the caller sent no "REQ" extra; initComponents finishes the activity in
            // that case.
            dto=getIntent().getParcelableExtra("REQ");
            didCreateApplication="N";
        }
        catch (Exception e){
            e.printStackTrace();
            finish();
        }

        initComponents();
    }


    View.OnClickListener backButtonListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Must run before setContentView, because window features can only be requested before content
     * is added.
     */
    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    private void initComponents() {
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(submitListener);
        // Submit stays disabled until onActivityResult has put a camera bitmap into imgIDProof,
        // which the submit listener reads.
        btnSubmit.setEnabled(false);
        imgIDProof = findViewById(R.id.imgIDProof);
        btnCapture = findViewById(R.id.btnCapture);
        btnCapture.setOnClickListener(captureListener);
        // Hidden until a real document type is chosen, so MapID is set before any capture starts.
        btnCapture.setVisibility(View.GONE);
        consumernumber_textview = findViewById(R.id.consumernumber_textview);
        applnnumber_textview = findViewById(R.id.applnnumber_textview);
        //Documents Spinner
        DocumentsSpinner=findViewById(R.id.Document_spinner);
        DocumentsSpinner.setOnItemSelectedListener(DocumentListener);
        ArrayAdapter<String> array_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DocTypes);
        array_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DocumentsSpinner.setAdapter(array_adapter);
        try {
            if(dto!=null){
                Log.d("APPL",new Gson().toJson(dto));
                consumernumber_textview.setText(dto.getApplication().getConsumerNumber());
                applnnumber_textview.setText(dto.getApplication().getApplicationNumber());
                // Kept separately because both the upload call and the upload file name use the
                // application number.
                applicationid=dto.getApplication().getApplicationNumber();

            }
            else{
                finish();
            }
        }
        catch(Exception e){
            e.printStackTrace();
            finish();
        }
    }

    AdapterView.OnItemSelectedListener DocumentListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // Position 0 is the placeholder, so choosing it hides capture again without touching
            // MapID.
            if (position>0) {
                btnCapture.setVisibility(View.VISIBLE);
                // document type code is the number before the dash
                MapID=DocTypes[position];
                // For example "10 - Owners NOC ..." splits into "10 " and the rest, and trimming
                // the first piece gives "10".
                String[] splitMap = MapID.split("-");
                MapID=splitMap[0].trim();
            } else {
                btnCapture.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            btnCapture.setVisibility(View.GONE);

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE)
        {
            // An empty grant array means the request was interrupted, so it is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
            else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and other request codes leave the screen unchanged.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // With no output location set on the intent, the camera returns only a small thumbnail
            // bitmap under the "data" extra.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            imgIDProof.setImageBitmap(photo);
            btnCapture.setVisibility(View.GONE);
            // Locking the spinner keeps MapID matched to the photo that was taken for it.
            DocumentsSpinner.setEnabled(false);
            btnSubmit.setEnabled(true);
        }
    }

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            BitmapDrawable drawable = (BitmapDrawable) imgIDProof.getDrawable();
            Bitmap bm = drawable.getBitmap();
            // COMPRESSION HERE
            Bitmap preview_bitmap = Bitmap.createScaledBitmap(bm,400,300,false);
            preview_bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            byte[] byte_arr = stream.toByteArray();
            // Base64 text can contain '+', '/' and '=', so the next step turns those into percent
            // escapes before the upload.
            String imageStr = new BASE64Encoder().encode(byte_arr);
                imageStringEncoded = URLEncoder.encode(imageStr, "UTF-8");
                UploadPhotoTask task=new UploadPhotoTask();
                task.execute();
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Toast.makeText(AddrCorrectionPhotoCaptureActivity.this, "Error Uploading Photo with encoding", Toast.LENGTH_SHORT).show();
            }
        }
    };

    View.OnClickListener captureListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] { Manifest.permission.CAMERA },MY_CAMERA_PERMISSION_CODE);
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        }
    };

    /**
     * Runs the photo upload off the main thread; its result comes back through uploadTaskCallable,
     * not onPostExecute.
     */
    class UploadPhotoTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            // Stored in a field because the callbacks of both tasks dismiss it later.
            progressDialog= MahaEmpProgressDialog.createDialog(AddrCorrectionPhotoCaptureActivity.this);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AddressChangeController controller=new AddressChangeController();
            AddressChangeController.UploadPhotoController uploadPhotoController=controller.new UploadPhotoController(uploadTaskCallable);
            String username=AppConfig.getStringFromPreferences(AddrCorrectionPhotoCaptureActivity.this,"preference_login","username");
            // For application 123, code 7 and user abc the name is "123_7_abc.jpg".
            String filename=applicationid+"_"+MapID+"_"+username+".jpg";
            uploadPhotoController.callAPI(AddrCorrectionPhotoCaptureActivity.this, applicationid, dto.getApplication().getConsumerNumber(),dto.getApplication().getBUCode(), MapID, imageStringEncoded, filename);
            return null;
        }
    }

    /**
     * Second step of the chain. A successful upload starts the log task. A failure closes the
     * dialog and leaves the screen as it was, with submit still enabled for another try.
     */
    AddressChangeResultCallable uploadTaskCallable=new AddressChangeResultCallable() {
        @Override
        public void doResultAction(Object result) {
            // Kept for the log callback, which reads its validity and size flags.
            photo_response =(PhotoUploadResponse) result;
            Log.d("Photo Upload",new Gson().toJson(photo_response));
            RegisterForUserTask regTask=new RegisterForUserTask();
            regTask.execute();

        }

        @Override
        public void performFailureSteps(String errormessage) {
            progressDialog.dismiss();
            Toast.makeText(AddrCorrectionPhotoCaptureActivity.this, "There was a problem while connecting server:\n"+errormessage, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Records that a photo was uploaded for this application; it runs only after a successful
     * upload.
     */
    class RegisterForUserTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            NCLogDTO logDTO=new NCLogDTO();
            logDTO.setApplnID(dto.getApplication().getApplicationNumber());
            logDTO.setDidCreateAppln(didCreateApplication);
            logDTO.setDidUploadPhoto("Y");
            String username=AppConfig.getStringFromPreferences(AddrCorrectionPhotoCaptureActivity.this,"preference_login","username");
            // Both name fields carry the same fixed text for address corrections.
            logDTO.setNewName("ADDRESS CORRECTION");
            logDTO.setOldName("ADDRESS CORRECTION");
            logDTO.setUsername(username);

            AddressChangeController controller=new AddressChangeController();
            AddressChangeController.NCLogController logController=controller.new NCLogController(registerForUserCallable);
            logController.callAPI(AddrCorrectionPhotoCaptureActivity.this,logDTO);
            return null;
        }
    }

    /**
     * Last step of the chain. On success it builds the summary for the final screen and finishes
     * this one, so going back from the summary skips the capture screen.
     */
    AddressChangeResultCallable registerForUserCallable=new AddressChangeResultCallable() {
        @Override
        public void doResultAction(Object result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String consumer_number = dto.getApplication().getConsumerNumber();
            String appln_number = dto.getApplication().getApplicationNumber();
            String file_validity="";
            // Only an exact "Y" counts as valid and any other value shows INVALID; the same rule
            // maps the size flag to ACCEPTABLE or OVERFLOW.
            if(photo_response.getValidFileTypeYN().equals("Y")){file_validity="VALID";}else{file_validity="INVALID";}
            String size_valid="";
            if(photo_response.getWithinSizeLimitYN().equals("Y")){size_valid="ACCEPTABLE";}else{size_valid="OVERFLOW";}
            Intent in = new Intent(AddrCorrectionPhotoCaptureActivity.this, AddressCorrectionFinalActivity.class);
            in.putExtra(AddressCorrectionFinalActivity.C_CONSUMER_NUMBER, consumer_number);
            in.putExtra(AddressCorrectionFinalActivity.C_APPLN_NUMBER, appln_number);
            in.putExtra(AddressCorrectionFinalActivity.C_FILE_VALIDITY, file_validity);
            in.putExtra(AddressCorrectionFinalActivity.C_SIZE_FLAG, size_valid);
            startActivity(in);
            finish();
        }

        @Override
        public void performFailureSteps(String errormessage) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(AddrCorrectionPhotoCaptureActivity.this, "There was a problem while connecting server:\n"+errormessage, Toast.LENGTH_SHORT).show();
        }
    };
}
