/*
 * Shows one consumer's master details and sends the meter reader to the reading screen that fits
 * that consumer. onCreate takes the consumer from the intent's "DTO" parcel or, failing that, from
 * the local database. It fills the labels and hides the proceed button when the read flag is not
 * "0". onResume checks GPS, data and airplane mode, starts location tracking through trackLocation
 * and refreshes the stored read date, and onPause stops the location updates. The reading screen
 * reports back through onActivityResult, which sets the status message and may reveal the name and
 * address correction buttons.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DisplayConsumerActivity extends Activity implements View.OnClickListener, LocationListener {

    public static final String TAG = "Consumer Display";

    Bundle extras;

    private ImageButton navigationDrawerButton;
    private TextView headerTextView;
    /**
     * These come from the intent extras. consumer_number is filled from the database consumer when
     * the intent carries none, and it is the value the correction screens receive.
     */
    private String consumer_number, make_code, meter_number;
    private Button btngetConInfo;
    private TextView txt_Message;

    private TextView lblConsumerNumber;
    private TextView lblConsumerName;
    private TextView lblMeterNumber;
    private TextView lblMakeCode;
    private TextView lblDTCCode;
    private TextView lblMRCY;
    private TextView lblAddress;

    /**
     * Both buttons are hidden in onCreate and shown only after a reading returns while the login
     * type is AGENCY.
     */
    private Button btnProceedForNC, btnProceedForAC;

    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    private Context mContext;
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute
    /**
     * The read date from Utils, loaded in onResume and sent as the reading date in the upload.
     */
    private String servertimestamp = "";
    Location location;
    Location GPS_Location;
    protected LocationManager locationManager;

    /**
     * trackLocation, updateLocations and onLocationChanged all write these values, so whichever
     * runs last decides the stored coordinates.
     */
    double latitude;
    double longitude;
    double accuracy;

    private String READFLAG = "READFLAG";
    ConsumerList objconsumer;
    /**
     * This is false on each new instance, so the net-meter question in onCreate is asked every
     * time the screen is created. It becomes true once a reading result arrives.
     */
    private boolean isRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarSetup();
        setContentView(R.layout.activity_display_consumer);
        extras = getIntent().getExtras();

        consumer_number = extras.getString("CONSUMER_NUMBER");
        make_code = extras.getString("MAKE_CODE");
        meter_number = extras.getString("METER_NUMBER");

        MahaEmpDatabaseHandler dbh = MahaEmpDatabaseHandler.getInstance(this);
        // Will contain consumer name, meter number, make code, mr cycle, route, sequence
       try {
           // A failure while reading the parcel is printed and leaves objconsumer null, which
           // sends the code into the database lookup below.
           objconsumer = extras.getParcelable("DTO");
       }catch (Exception e){
           e.printStackTrace();
       }
        // Without a passed consumer, load it from the database.
       if(objconsumer==null){
           // With a consumer number the lookup uses all three keys. Without one it matches on make
           // code and meter number only, and the number is taken from the consumer found.
           if (!(consumer_number==null)) {
                objconsumer = dbh.getConsumerInfo(consumer_number, make_code, meter_number);
            } else {
                objconsumer = dbh.getConsumerInfo(make_code, meter_number);
                consumer_number = objconsumer.getConsumerNo();
            }
        }else{
           if(!isRead){
               // A passed consumer named "NEW CONSUMER" has to be classed before reading, because
               // ProceedToCaptureReading chooses the reading screen from SOLAR_RT_FLAG.
               if(objconsumer.getConsumername().equals("NEW CONSUMER")){
                   AlertDialog.Builder isNetmetered = new AlertDialog.Builder(this);
                   // The dialog is not cancelable, so the user has to pick one of the two buttons.
                   isNetmetered.setCancelable(false);
                   isNetmetered.setTitle("Is Net-Meter Installed?");
                   isNetmetered.setMessage("Please select the type of this consumer");
                   isNetmetered.setPositiveButton("Net Metering Consumer", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // "Y" makes ProceedToCaptureReading open the solar reading screen, and
                           // the generation meter number is set to eight zeros.
                           objconsumer.setSOLAR_RT_FLAG("Y");
                           objconsumer.setGEN_METER_NUMBER("00000000");
                       }
                   });
                   isNetmetered.setNegativeButton("Normal Consumer", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // "N" makes ProceedToCaptureReading open Consumer_Reading_Activity and
                           // wait for its result.
                           objconsumer.setSOLAR_RT_FLAG("N");
                           dialog.dismiss();
                       }
                   });
                   isNetmetered.show();
               }
           }
       }

        // The "OTM" extra is stored on the consumer before the consumer is handed to the reading
        // screen, whichever way the consumer was obtained.
        objconsumer.setOTM_REASON_CODE(extras.getString("OTM"));
        lblConsumerNumber = (TextView) findViewById(R.id.txtConsumerNumber_DisplayAct);
        lblConsumerName = (TextView) findViewById(R.id.txtConsumerName_DisplayAct);
        lblMeterNumber = (TextView) findViewById(R.id.txtMeter_Number_DisplayAct);
        lblMakeCode = (TextView) findViewById(R.id.txtMake_Code_DisplayAct);
        lblDTCCode = (TextView) findViewById(R.id.txtDTC_DisplayAct);
        lblMRCY = (TextView) findViewById(R.id.txtMR_RT_SEQ_DisplayAct);
        lblAddress = (TextView) findViewById(R.id.txtConsumerAddress_DisplayAct);
        btngetConInfo = (Button) findViewById(R.id.btnProceedForReading);

        btnProceedForNC = (Button) findViewById(R.id.btnProceedForNC);
        btnProceedForNC.setOnClickListener(btnNCClicked);
        // Both correction buttons start hidden, and onActivityResult is what shows them.
        btnProceedForNC.setVisibility(View.GONE);

        btnProceedForAC = (Button) findViewById(R.id.btnProceedForAC);
        btnProceedForAC.setOnClickListener(btnACClicked);
        btnProceedForAC.setVisibility(View.GONE);

        btngetConInfo.setOnClickListener(this);

        // An already read consumer cannot be read again.
        try {
            // Any flag other than "0" counts as read. If the flag is null, the call throws, the
            // exception is ignored and the proceed button stays visible.
            if (!objconsumer.getReadFlag().equals("0")) {
                txt_Message = (TextView) findViewById(R.id.lblStatus);
                txt_Message.setText("This consumer is already read. Please select a different consumer.");
                txt_Message.setVisibility(View.VISIBLE);
                btngetConInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        mContext = this;

        // If consumer is not in master, the labels show 'NEW CONSUMER'.
        if (objconsumer != null) {
            try {
                // A consumer with no number is treated as new. Its number, name, cycle and DTC
                // code are set to "NEW CONSUMER", while the meter number and make code come from
                // the intent, so the reading carries what the user entered.
                if ((objconsumer.getConsumerNo() == null) || (objconsumer.getConsumerNo().isEmpty())) {
                    objconsumer.setConsumerNo("NEW CONSUMER");
                    lblConsumerNumber.setText("NEW CONSUMER");
                    lblConsumerName.setText("NEW CONSUMER");
                    objconsumer.setMeterNumber(meter_number);
                    lblMeterNumber.setText(meter_number);
                    objconsumer.setMeterMake(make_code);
                    lblMakeCode.setText(make_code);
                    objconsumer.setMRCY("NEW CONSUMER");
                    lblMRCY.setText("NEW CONSUMER");
                    objconsumer.setDTCCode("NEW CONSUMER");
                    lblDTCCode.setText("NEW CONSUMER");
                    lblAddress.setText("NEW CONSUMER");
                }else {
                    lblConsumerNumber.setText(objconsumer.getConsumerNo());
                    lblConsumerName.setText(objconsumer.getConsumername());
                    lblMeterNumber.setText(objconsumer.getMeterNumber());
                    lblMakeCode.setText(objconsumer.getMeterMake());
                    // The cycle label joins cycle, route and sequence with hyphens; for example
                    // 12, 3 and 45 give "12-3-45".
                    lblMRCY.setText(objconsumer.getMRCY() + "-" + objconsumer.getROUTE() + "-"
                            + objconsumer.getSEQUENCE());
                    // If this call throws, the catch below leaves the address label unset without
                    // stopping the screen.
                    lblDTCCode.setText(objconsumer.getDTCCode().toString());
                    lblAddress.setText(objconsumer.getCONS_ADDR());
                }
            } catch (Exception e) {
            }
        }

        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);

        // The header's drawer button is reused as a back button, and onClick finishes the activity
        // when it is pressed.
        navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.setCurrentLanguage(null, this);

        Utils.checkGPS(this);
        // Location tracking restarts on every resume because onPause removes the updates.
        updateLocations();
        Utils.ensureDataConnected(this);
        // In airplane mode a non-cancelable dialog is shown, and its OK button closes the screen.
        // The read date code below still runs while the dialog is up.
        if(Utils.isAirplaneModeOn(this)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Airplane Mode");
            builder.setMessage("Airplane mode is On. Please switch on the mobile data, GPS and disable the airplane mode for proper functioning of the app.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DisplayConsumerActivity.this.finish();
                }
            });
            builder.create().show();
        }
        servertimestamp = Utils.getReadDate();
        Date datenow = Calendar.getInstance(Locale.US).getTime();
        Date versiondate = new Date(Date.parse(servertimestamp));
        // The stored date is replaced with today in "dd-MMM-yy" form when today's year, month or
        // day of month is greater than the stored one's, with each part compared on its own. For
        // example, a stored 05 January against a current 03 February differs in month, so the date
        // is replaced.
        if(datenow.getYear()>versiondate.getYear() || datenow.getMonth()>versiondate.getMonth() || datenow.getDate()>versiondate.getDate()){
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yy");
            Utils.setReadDate(format.format(datenow));
        }
    }

    /**
     * Registers this activity for network and GPS updates, at most once a minute or every 10
     * metres, and reads the last known fixes. Only the network fix is returned. A GPS fix writes
     * latitude and longitude directly, and when both fixes exist, updateLocations then overwrites
     * those values with the network fix. With neither provider enabled nothing is registered, and
     * the location field is returned unchanged, which is null on the first call.
     */
    private Location trackLocation(){

        try
        {
            locationManager = (LocationManager)mContext.getSystemService(LOCATION_SERVICE);

            // Get GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Get Network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGPSEnabled || isNetworkEnabled)
            {
                // Location services enabled
                this.canGetLocation = true;

                // Get location from network
                if (isNetworkEnabled)
                {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    Log.d("Network", "Network");

                    if (locationManager != null)
                    {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null)
                        {
                            latitude = location.getLatitude();

                            longitude = location.getLongitude();
                        }
                    }
                }

                // Location services from GPS
                if (isGPSEnabled)
                {
                    // GPS updates are requested only while no GPS fix has been stored, so once a
                    // fix is found, later resumes skip GPS registration.
                    if(GPS_Location==null)
                    {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");

                        if (locationManager != null)
                        {
                            GPS_Location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (GPS_Location != null)
                            {
                                latitude = GPS_Location.getLatitude();

                                longitude = GPS_Location.getLongitude();

                                Log.d("GPS Enabled Locations", "" + latitude + " " + longitude);
                            }
                        }
                    }
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return location;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            // locationManager stays null when trackLocation never assigned it; the exception is
            // then printed and ignored.
            locationManager.removeUpdates(this);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * With no network fix, the null location throws. Coordinates then fall back to 0.0, unless a
     * GPS fix gave them, while accuracy keeps its previous value.
     */
    private void updateLocations() {
        try {
            Location loc = trackLocation();
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();
            accuracy = loc.getAccuracy();
        } catch (Exception e) {
            if (GPS_Location == null) {
                longitude = 0.0;
                latitude = 0.0;
            }
        }

    }

    /**
     * Opens the name correction screen and finishes this one, so the back button does not return
     * here.
     */
    View.OnClickListener btnNCClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(DisplayConsumerActivity.this, NameCorrectionViewInfoActivity.class);
            // This passes the consumer number from the intent, or that of the consumer looked up by
            // make code and meter number.
            i.putExtra("cons_number", consumer_number);
            startActivity(i);
            finish();
        }
    };

    /**
     * The same hand-off as btnNCClicked, but to the address correction screen.
     */
    View.OnClickListener btnACClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(DisplayConsumerActivity.this, AddressCorrectionViewInfoActivity.class);
            i.putExtra("cons_number", consumer_number);
            startActivity(i);
            finish();
        }
    };


    /**
     * This is called in onCreate before setContentView, because a window feature has to be
     * requested before content is added. It replaces the action bar with the custom header layout.
     */
    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    /**
     * A consumer whose SOLAR_RT_FLAG is "N" goes to Consumer_Reading_Activity under request code
     * 1, which onActivityResult handles. Any other flag opens SolarMeterReadingS0Activity without
     * asking for a result, so the status message here is not updated.
     */
    public void ProceedToCaptureReading() {
        Utils.ensureDataConnected(this);
        if (objconsumer.getSOLAR_RT_FLAG().equals("N")) {
            Intent readParams = new Intent(this, Consumer_Reading_Activity.class);
            readParams.putExtra("ConsInfo", objconsumer);
            startActivityForResult(readParams, 1);
        } else {
            Intent readParams = new Intent(this, SolarMeterReadingS0Activity.class);
            readParams.putExtra("ConsInfo", objconsumer);
            startActivity(readParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled; a cancelled reading leaves the screen
        // as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            isRead = true;
            boolean readStatus = data.getBooleanExtra("READSTATUS", false);
            boolean uploadStatus = data.getBooleanExtra("UPLOADSTATUS",false);

            boolean dtcStatus = data.getBooleanExtra("DTC_STATUS", false);

            txt_Message = (TextView) findViewById(R.id.lblStatus);
            String loginType = AppConfig.getStringFromPreferences(this, "preference_login", "LOGIN_TYPE");

            // Name and address correction are offered only when the login type is AGENCY.
            if (loginType.equals("AGENCY")) {
                btnProceedForNC.setVisibility(View.VISIBLE);
                btnProceedForAC.setVisibility(View.VISIBLE);
            }

            // A saved reading hides the proceed button, so the consumer cannot be read twice from
            // this screen. The message tells whether the upload was also submitted.
            if (readStatus) {
                if (uploadStatus) {
                    txt_Message.setText("Data submitted for upload to server.");
                    txt_Message.setVisibility(View.VISIBLE);
                } else {
                    txt_Message.setText("Readings Saved but not uploaded to the server");
                    txt_Message.setVisibility(View.VISIBLE);
                }
                btngetConInfo.setVisibility(View.GONE);
            }

            // A false or missing DTC_STATUS brings up a reminder to take the DTC reading, except
            // when the consumer name is "NEW CONSUMER".
            if(!dtcStatus){
                if(!objconsumer.getConsumername().equals("NEW CONSUMER")){
                    AlertDialog.Builder reminderClosing = new AlertDialog.Builder(this);
                    reminderClosing.setTitle("DTC Reading");
                    reminderClosing.setMessage("DTC " + objconsumer.getDTCCode().toString() + " is not read for this consumer. Kindly take the DTC reading.");
                    reminderClosing.setNegativeButton("Ok", null);
                    reminderClosing.show();
                }
            }
        }
    }

    /**
     * Opens Consumer_Reading_Activity with the consumer without asking for a result, so
     * onActivityResult does not run for this path.
     */
    public void readingObstructed() {
        Intent readingData = new Intent(this, Consumer_Reading_Activity.class);
        readingData.putExtra("ConsInfo", objconsumer);
        startActivity(readingData);
    }

    private void uploadMismatch() {
        Utils.ensureDataConnected(this);
        AlertDialog.Builder uploadMismatch = new AlertDialog.Builder(this);
        uploadMismatch.setTitle("Meter Mismatch");
        uploadMismatch.setMessage("Are you sure the meter number mentioned is master is different than the actual meter?");
        uploadMismatch.setCancelable(true);
        uploadMismatch.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        uploadMismatch.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addConsumerToDB();
                if(AppConfig.getStringFromPreferences(DisplayConsumerActivity.this,"preference_upload","upload_mode").equals("immediate")){
                    if(Utils.isDataAvailable(DisplayConsumerActivity.this)){
                        new SubmitLocationTask().execute();
                    }else {
                        Toast.makeText(DisplayConsumerActivity.this, "Network Not Available. Meter Reading is saved for later upload.", Toast.LENGTH_LONG).show();
                        DisplayConsumerActivity.this.finish();
                    }
                }else {
                    Toast.makeText(DisplayConsumerActivity.this,"Data is saved for later upload.",Toast.LENGTH_LONG).show();
                    DisplayConsumerActivity.this.finish();
                }
            }
        });
        AlertDialog alertDialog = uploadMismatch.create();
        alertDialog.show();
    }

    private void addConsumerToDB() {
        MahaEmpDatabaseHandler.getInstance(DisplayConsumerActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The proceed button starts reading capture, and the header button closes the screen.
        int id = v.getId();
        switch (id) {
            case R.id.btnProceedForReading:
                ProceedToCaptureReading();
                break;

            case R.id.ic_navigation_drawer_imagebutton:
                this.finish();
            	break;
            default:
                break;
        }
    }

    /**
     * Posts a meter-status record for the displayed consumer to the consumer reading URL, with a
     * progress dialog shown while it runs. The activity finishes after every outcome, and after a
     * fully successful response the local upload status is set to "1" first.
     */
    private class SubmitLocationTask extends AsyncTask<String, String, UploadJobsResponseDTO> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = MahaEmpProgressDialog.createDialog(DisplayConsumerActivity.this);
            dialog.show();
        }

        @Override
        protected UploadJobsResponseDTO doInBackground(String... params) {
            Map<String, String> locationParams = new HashMap<String, String>();
            // Stays 0 if the package info cannot be found.
            int apkVersion = 0;
            try {
                apkVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }

            MahaEmpDatabaseHandler dbh = MahaEmpDatabaseHandler.getInstance(DisplayConsumerActivity.this);
            String job_number = dbh.getJobNumber();
            locationParams.put("jobid", job_number);
            // The make code sent is the second hyphen-separated part of the make code label,
            // trimmed; for example "AB-12" gives "12".
            locationParams.put("makecode", lblMakeCode.getText().toString().split("-")[1].toString().trim());
            locationParams.put("meternumber", lblMeterNumber.getText().toString());
            // The reading flag "1", meter status "4", empty reading and photo fields and zero
            // coordinates are fixed values, so the tracked location is not sent.
            String flag = "1";
            locationParams.put("readingflag", flag);
            locationParams.put("readingKWH", "");
            locationParams.put("latitude", "0.00");
            locationParams.put("longitude", "0.00");
            locationParams.put("accuracy", "0");
            locationParams.put("consumer_number", objconsumer.getConsumerNo().trim());
            locationParams.put("meterphoto", "");
            locationParams.put("imagefilename", "");
            locationParams.put("cpfno", AppConfig.getStringFromPreferences(DisplayConsumerActivity.this, "preference_login", "username"));
            locationParams.put("meterstatus", "4");
            locationParams.put("mobile", "");
            locationParams.put("readingdate", servertimestamp);
            locationParams.put("appname", "MREADAPP");
            locationParams.put("appversion", Integer.toString(apkVersion));

            return HttpHandler.postConsumerMeterData(DisplayConsumerActivity.this, AppConfig.ConsumerReading_UPDATE_URL, locationParams);

        }

        @Override
        protected void onPostExecute(UploadJobsResponseDTO uploadData) {
            super.onPostExecute(uploadData);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A null response shows a busy message. Otherwise the upload is marked only after
            // SUCCESS, a valid job and a saved record, checked in that order.
            if (uploadData == null) {
                Toast.makeText(DisplayConsumerActivity.this, "Server is busy. Please try again after some time.", Toast.LENGTH_LONG).show();
            }
            Log.d(TAG,"On Post Execute" + uploadData);
            if (uploadData != null) {
                if (uploadData.getResponseStatus().equals("SUCCESS")) {
                    if (uploadData.getValidJob().equals("YES")) {

                        if (uploadData.getSaved().equals("YES")) {
                            Toast.makeText(DisplayConsumerActivity.this, "Data Upload To Server Successfull", Toast.LENGTH_LONG).show();
                            MahaEmpDatabaseHandler dbh = MahaEmpDatabaseHandler.getInstance(DisplayConsumerActivity.this);
                            // The upload status is keyed by the consumer and meter numbers from
                            // the labels and by the same make code split used in doInBackground.
                            dbh.setUploadStatus(lblConsumerNumber.getText().toString(), lblMeterNumber.getText().toString(), lblMakeCode.getText().toString().split("-")[1].toString().trim().toString(), "1");

                            DisplayConsumerActivity.this.finish();
                        } else {
                            Toast.makeText(DisplayConsumerActivity.this, "Unable to save record please try after some time", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(DisplayConsumerActivity.this, "Invalid Job", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DisplayConsumerActivity.this, "Upload To Server Failed", Toast.LENGTH_LONG).show();
                }

            }
            // This runs for every response, so the screen closes even after a failure toast.
            DisplayConsumerActivity.this.finish();
        }

    }




    /**
     * The location manager calls this for the providers registered in trackLocation, and it
     * updates the coordinates and accuracy that later reads see.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Location",provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("Location",extras.keySet().toString());
    }
}
