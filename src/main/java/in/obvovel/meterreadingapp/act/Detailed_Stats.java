/*
 * Shows the statistics of the job held on this device and lets the user clear or upload that job.
 * onCreate reads one JobStatisticsDTO and the meter list from the local database handler and fills
 * the labels. onClick then switches between the summary panel and the meter list, or starts the
 * clear or upload flow. Clearing runs Upload_All_Task, which posts each pending consumer, DTC and
 * feeder reading, marks accepted ones as uploaded, then asks the server to change the job status.
 * The local database is wiped only when the server confirms, while the upload button hands over to
 * SOS_Upload instead.
 */
package in.obvovel.meterreadingapp.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.JobDetailsAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.dto.DTC_Upload_DTO;
import in.obvovel.meterreadingapp.dto.Feeder_Upload_dto;
import in.obvovel.meterreadingapp.dto.HTTPMR_Response_DTO;
import in.obvovel.meterreadingapp.dto.JobStatisticsDTO;
import in.obvovel.meterreadingapp.dto.JobUpdateDTO;
import in.obvovel.meterreadingapp.dto.Master_Upload_DTO;
import in.obvovel.meterreadingapp.dto.MeterDetails;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick method serves every button that registers this activity as its listener, choosing
 * the action by view id.
 */
public class Detailed_Stats extends Activity implements View.OnClickListener{
    /**
     * Filled once in onCreate and not re-read later, so the counts shown stay as they were when
     * the screen opened, even after an upload.
     */
    private JobStatisticsDTO objstats;
    private ImageButton navigationDrawerButton;
    private TextView lbljobnumber,lblJobName,lbltotalmeter,lbljobmetersdownloaded,lblothermetersdowloaded,lbltotalmetersdownloaded,
            lblnotyetdownloaded,lblNotUploadedMeters,lblUploadedMeters,headerTextView,lblJobStatus,lblmismatch;
    private Button btnViewSummary,btnViewDetail,btnClear,btnupload;
    private View summaryView;
    private ListView lstJobDetails;
    /**
     * Backs the detail list; the adapter below is built on this same list instance.
     */
    ArrayList<MeterDetails> objmeterlist;
    JobDetailsAdapter objjobsadapter;
    public static final String TAG = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_stats);
        objstats = MahaEmpDatabaseHandler.getInstance(this).getJobStats();
        lbljobnumber = (TextView) findViewById(R.id.jobno_textview_value);
        lblJobName = (TextView) findViewById(R.id.jobname_textview_value);
        lbltotalmeter = (TextView) findViewById(R.id.meter_configured_textview_value);
        lbljobmetersdownloaded = (TextView) findViewById(R.id.Job_meter_down_textview_value);
        lblothermetersdowloaded = (TextView) findViewById(R.id.other_meter_down_textview_value);
        lbltotalmetersdownloaded = (TextView) findViewById(R.id.total_meter_down_textview_value);
        lblnotyetdownloaded = (TextView) findViewById(R.id.meter_not_down_textview_value);
        lblJobStatus = (TextView) findViewById(R.id.job_status_textview_value);

        lbljobnumber.setText(objstats.getJobNumber());
        lblJobName.setText(objstats.getJobName());
        // Counts go through Integer.toString because TextView.setText(int) treats an int as a
        // string resource id rather than as text.
        lbltotalmeter.setText(Integer.toString(objstats.getMetersconfigured()));
        lbljobmetersdownloaded.setText(Integer.toString(objstats.getJobdownloaded()));
        lblothermetersdowloaded.setText(Integer.toString(objstats.getOtherdownloaded()));
        lbltotalmetersdownloaded.setText(Integer.toString(objstats.getTotaldownloaded()));
        lblnotyetdownloaded.setText(Integer.toString(objstats.getNotdownloaded()));
        lblJobStatus.setText(objstats.getJobStatus());

        btnViewSummary = (Button) findViewById(R.id.btn_summary_toggle);
        btnViewDetail = (Button) findViewById(R.id.btn_Detail_toggle);
        lstJobDetails = (ListView) findViewById(R.id.lst_Detail_Toggle);
        summaryView = findViewById(R.id.rl_summary);

        //set onclick listeners
        btnViewSummary.setOnClickListener(this);
        btnViewDetail.setOnClickListener(this);

        // The cast needs the handler to return an ArrayList at run time; any other List type would
        // throw ClassCastException here.
        objmeterlist = (ArrayList<MeterDetails>)MahaEmpDatabaseHandler.getInstance(this).getMeterDetails(this);
        objjobsadapter = new JobDetailsAdapter(this, objmeterlist);
        lstJobDetails.setAdapter(objjobsadapter);

        lblNotUploadedMeters =(TextView) findViewById(R.id.meter_not_uploaded_textview_value);
        lblUploadedMeters =(TextView) findViewById(R.id.meter_uploaded_textview_value);
        int val_notupload = objstats.getNotuploaded();
        // The uploaded count is derived, not stored: with 50 meters downloaded and 12 not uploaded
        // the label shows 38.
        int val_upload = objstats.getTotaldownloaded() - val_notupload;
        lblNotUploadedMeters.setText(Integer.toString(val_notupload));
        lblUploadedMeters.setText(Integer.toString(val_upload));

        btnClear = (Button) findViewById(R.id.clear_button);
        btnClear.setOnClickListener(this);
        btnupload = (Button) findViewById(R.id.upload_button);
        btnupload.setOnClickListener(this);
        // When the job has an assignee who differs from the username saved under
        // "preference_login", the clear button is hidden and the mismatch notice shown, so only
        // the assigned user can clear the job here. The upload button stays available either way,
        // and a job with no assignee keeps both buttons.
        if(objstats.getJobAssignedTo()!=null) {
        if (!(AppConfig.getStringFromPreferences(this, "preference_login","username")).equals(objstats.getJobAssignedTo())) {
            btnClear.setVisibility(View.GONE);
            lblmismatch = (TextView) findViewById(R.id.txtmismatchjob);
            lblmismatch.setVisibility(View.VISIBLE);
        }
        }
    }
    /**
     * Window.requestFeature only takes effect before content is set, so this must run before
     * setContentView.
     */
    private void actionBarSetup(){
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setCustomView(R.layout.header);
        //to disable action bar icon
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the app language whenever the screen comes back to the foreground.
        AppConfig.setCurrentLanguage(null, this);
    }

    /**
     * Three outcomes: with pending readings the user is warned and the network is checked only
     * after Ok; with none pending the network is checked before asking to clear; without network
     * only a toast appears. Both confirm paths run the same upload task, which also clears the job
     * on success.
     */
    private void clearjob(){

        if(MahaEmpDatabaseHandler.getInstance(this).getPendingCount()>0){
            AlertDialog.Builder objbuilder = new AlertDialog.Builder(this);
            objbuilder.setTitle("Upload Data")
                    .setMessage("There are still pending consumers in this job. \n\nAre you sure you want to finish the job?")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (Utils.isDataAvailable(Detailed_Stats.this)) {

                                new Upload_All_Task().execute();
                            } else {
                                Toast.makeText(Detailed_Stats.this, "Network is unavailable. Please try again when network is available.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            AlertDialog alert = objbuilder.create();
            alert.show();

        }
        else if(Utils.isDataAvailable(this)) {
            AlertDialog.Builder objbuilder = new AlertDialog.Builder(this);
            objbuilder.setTitle("Clear Job");
            objbuilder.setMessage("Are you sure you want to clear job from this device? \nYou may lose all the unsaved readings.")
                    .setCancelable(false)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //  Action for 'NO' Button
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Action for 'Yes' Button
                            new Upload_All_Task().execute();
                        }
                    });
            AlertDialog alert = objbuilder.create();
            alert.show();
        }
        else{
            Toast.makeText(this, "No Network Available. Please try again later.", Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Runs the clear flow off the UI thread; the String parameters are not used. A null result
     * means at least one consumer reading was not saved, so the job update request was never sent.
     */
    private class Upload_All_Task extends AsyncTask<String, String, JobUpdateDTO> {
        /**
         * Set in onPreExecute on the UI thread and read in doInBackground, which AsyncTask starts
         * only after onPreExecute returns.
         */
        Master_Upload_DTO objmaster_dto;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                // The pending records are read on the UI thread before the background work starts.
                // If reading fails, the user sees a toast, the task stops and the activity is finished.
                objmaster_dto =  MahaEmpDatabaseHandler.getInstance(Detailed_Stats.this).getPendingUploads();
            }
            catch (Exception ex){
                Toast.makeText(Detailed_Stats.this,"Error while generating stats",Toast.LENGTH_LONG).show();
                cancel(true);
                finish();
            }

        }

        @Override
        protected JobUpdateDTO doInBackground(String... params) {



            // Only consumer results feed this flag; a rejected DTC or feeder reading does not stop
            // the job update.
            boolean allUploaded = true;
            for(int i=0;i<objmaster_dto.getObjconsumer_list().size();i++){
                Consumer_Upload_DTO dto = objmaster_dto.getObjconsumer_list().get(i);

                UploadJobsResponseDTO jobsResponseDTO;

                Map<String, String> postData = new HashMap<String, String>();
                // Consumer fields are trimmed before posting, except the job id, and readingflag
                // is always "1".
                postData.put("jobid", dto.getJob_id());
                postData.put("makecode", dto.getMake_code().trim());
                postData.put("meternumber", dto.getMeter_number().trim());
                postData.put("readingflag", "1");
                postData.put("readingKWH", dto.getKwh().trim());
                postData.put("latitude", dto.getLatitude().trim());
                postData.put("longitude", dto.getLongitude().trim());
                postData.put("consumer_number", dto.getConsumer_number().trim());


                try{
                    // Photo handling has three cases. No photo sends an empty file name and no
                    // meterphoto. A path containing NEW0CONSUMER sends an empty file name but
                    // still the encoded image. Any other path sends a name cut from the path plus
                    // the image. The dto's photo is overwritten with the encoded string or an
                    // empty one.
                    if(dto.getPhoto().isEmpty()){
                        postData.put("imagefilename", "");
                        dto.setPhoto("");
                    }
                    else{
                        if(dto.getPhoto().contains("NEW0CONSUMER")){
                            postData.put("imagefilename", "");
                        }
                        else{
                            int pos = dto.getPhoto().lastIndexOf("/")+1;
                            // Example: for "/dir/ABCDEFGHIJKLMNOPQRSTUVWX.jpg" pos is 5, ".jpg" is
                            // removed, and the 21 characters from index 5 give
                            // "ABCDEFGHIJKLMNOPQRSTU". A shorter name makes substring throw, which
                            // the catch below handles.
                            postData.put("imagefilename", dto.getPhoto().replace(".jpg", "").substring(pos, pos+21));
                        }
                        // getFileFromDB returns an empty string on any failure, so meterphoto can
                        // be sent empty while the file name is still set.
                        String photostring = getFileFromDB(dto.getPhoto());
                        dto.setPhoto(photostring);
                        postData.put("meterphoto", photostring);
                    }
                }
                catch (Exception ex){
                    // Whatever keys were put before the exception stay in postData; only the dto's
                    // photo is reset.
                    dto.setPhoto("");
                }
                postData.put("cpfno", dto.getLogin());
                postData.put("meterstatus",dto.getMeter_status());
                postData.put("mobile", dto.getMobile_number());
                // Each consumer is posted in its own request, in list order.
                jobsResponseDTO = HttpHandler.postConsumerMeterData(Detailed_Stats.this, AppConfig.ConsumerReading_UPDATE_URL, postData);
                // A reading counts as uploaded only when status, job validity and saved flag all
                // match; otherwise its local upload flag is left unchanged and the job will not be
                // cleared.
                if(jobsResponseDTO.getResponseStatus().equals("SUCCESS") && jobsResponseDTO.getValidJob().equals("YES") && jobsResponseDTO.getSaved().equals("YES")){
                    MahaEmpDatabaseHandler.getInstance(Detailed_Stats.this).setUploadStatus(dto.getConsumer_number(),dto.getMeter_number(),dto.getMake_code(),"1");

                }
                else allUploaded = false;

            }

            // DTC readings are posted as stored, with no trimming and no image encoding. They need
            // four matching response fields before their flag is set to "1" by DTC number, make
            // code, meter number and reading time.
            for(int i=0;i<objmaster_dto.getObjdtc_list().size();i++){
                DTC_Upload_DTO dto = objmaster_dto.getObjdtc_list().get(i);

                Map<String, String> postData_dtc = new HashMap<String, String>();
                postData_dtc.put("bu", dto.getBu_code());
                postData_dtc.put("dtcno",dto.getDtc_number() );
                postData_dtc.put("readingdatetime", dto.getReading_date_time());
                postData_dtc.put("reading", dto.getKwh());
                postData_dtc.put("latitude", dto.getLatitude());
                postData_dtc.put("longitude", dto.getLongitude());
                postData_dtc.put("makecode",dto.getMake_code());
                postData_dtc.put("meterno", dto.getMeter_number());
                postData_dtc.put("photo", dto.getPhoto());
                postData_dtc.put("login", dto.getUsername());

                HTTPMR_Response_DTO dtcResponse;
                dtcResponse = HttpHandler.postDTCMeterData(Detailed_Stats.this,AppConfig.DTC_UPDATE_URL, postData_dtc);

                if(dtcResponse.getResponseStatus().equals("SUCCESS") && dtcResponse.getIsValid().equals("YES") && dtcResponse.getIsAuthorised().equals("YES")&& dtcResponse.getSaved().equals("YES")){
                    MahaEmpDatabaseHandler.getInstance(Detailed_Stats.this).update_dtc_flag(dto.getDtc_number(),dto.getMake_code(),dto.getMeter_number(),dto.getReading_date_time(),"1");

                }


            }
            // Feeder readings follow the same pattern; only the BU code is trimmed, and the flag
            // is keyed by substation number, feeder number, make code, meter number and reading
            // time.
            for(int i=0;i<objmaster_dto.getObjfeeder_list().size();i++) {
                Feeder_Upload_dto dto = objmaster_dto.getObjfeeder_list().get(i);
                HTTPMR_Response_DTO feederResponse;
                Map<String, String> postData_feeder = new HashMap<String, String>();
                postData_feeder.put("bu", dto.getBu_code().trim());
                postData_feeder.put("ssno", dto.getSs_number());
                postData_feeder.put("feederno", dto.getFeeder_number());
                postData_feeder.put("readingdatetime", dto.getReading_date_time());
                postData_feeder.put("reading", dto.getKwh());
                postData_feeder.put("latitude", dto.getLatitude());
                postData_feeder.put("longitude", dto.getLongitude());
                postData_feeder.put("photo", dto.getMeter_photo());
                postData_feeder.put("login", dto.getUser_name());
                postData_feeder.put("makecode", dto.getMake_code());
                postData_feeder.put("meterno", dto.getMeter_number());
                feederResponse = HttpHandler.postFeederMeterData(AppConfig.FEEDER_UPDATE_URL, postData_feeder);
                if(feederResponse.getResponseStatus().equals("SUCCESS") && feederResponse.getIsValid().equals("YES") && feederResponse.getIsAuthorised().equals("YES") && feederResponse.getSaved().equals("YES")){
                    MahaEmpDatabaseHandler.getInstance(Detailed_Stats.this).update_feeder_flag(dto.getSs_number(), dto.getFeeder_number(), dto.getMake_code(), dto.getMeter_number(), dto.getReading_date_time(),"1");
                }

            }
            // A consumer reading the server did not save would be lost when the job is cleared,
            // so the job is then neither finished nor cleared.
            if(!allUploaded) return null;
            Map<String, String> postData_job = new HashMap<String, String>();


            // The installed versionCode is sent with the job update; if the package lookup fails
            // it is reported as 0.
            int app_Version;
            try {
                app_Version = Detailed_Stats.this.getPackageManager().getPackageInfo(Detailed_Stats.this.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                app_Version = 0;
            }
            // The job id comes from the local database, and the login from the same preference the
            // assignee check in onCreate reads.
            postData_job.put("jobid", MahaEmpDatabaseHandler.getInstance(Detailed_Stats.this).getJobNumber());
            // Status "3" is requested after every consumer, DTC and feeder record has been tried,
            // once every consumer reading was saved.
            postData_job.put("status", "3");
            postData_job.put("login", AppConfig.getStringFromPreferences(Detailed_Stats.this, "preference_login", "username"));
            postData_job.put("appname", "MREADAPP");
            postData_job.put("appversion",Integer.toString(app_Version));


            // The server's reply is handed to onPostExecute on the UI thread.
            return HttpHandler.postJobUpdateData(Detailed_Stats.this, AppConfig.JOB_STATUS_UPDATE_URL, postData_job);

        }

        @Override
        protected void onPostExecute(JobUpdateDTO jobResponse) {
            super.onPostExecute(jobResponse);

            // The local database is cleared only when the reply is SUCCESS, valid info is YES and
            // status changed is YES. Every other case leaves the job on the device and shows a
            // toast, and a null result shows the same busy message as a failed response.
            if (jobResponse != null) {
                if (jobResponse.getResponseStatus().equals("SUCCESS")) {

                    if (jobResponse.getValidInfo().equals("YES")) {
                        if (jobResponse.getStatusChanged().equals("YES")) {


                            // clearDB reports success as a boolean; on true the user is sent to
                            // HomeActivity.
                            if (MahaEmpDatabaseHandler.getInstance(Detailed_Stats.this).clearDB()) {



                                        Toast.makeText(Detailed_Stats.this, "Job Has Been Cleared from this device.", Toast.LENGTH_LONG).show();
                                        Intent editScreenIntent = new Intent(Detailed_Stats.this, HomeActivity.class);
                                        startActivity(editScreenIntent);
                            }
                            else
                                Toast.makeText(Detailed_Stats.this,"Error has occurred while clearing job from this device.", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(Detailed_Stats.this, "The server is busy.Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        Toast.makeText(Detailed_Stats.this, "Invalid Information sent. Please contact system administrator.", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(Detailed_Stats.this, "The server is busy. Please try again later.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(Detailed_Stats.this, "The server is busy. Please try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Checks the network first, then asks for confirmation; Yes opens SOS_Upload with METHOD "REG"
     * and closes this screen. Exceptions here are logged, not shown to the user.
     */
    private void forceUploadJob() {
        try {
            //Check network availability.
            if (Utils.isDataAvailable(this)) {

                AlertDialog.Builder objbuilder = new AlertDialog.Builder(this);
                objbuilder.setTitle("Upload Job to server.");
                objbuilder.setMessage("Are you sure you want to upload the job to server?").setCancelable(false)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        // Action for 'Yes' Button
                                        Intent editScreenIntent = new Intent(Detailed_Stats.this, SOS_Upload.class);
                                        editScreenIntent.putExtra("METHOD", "REG");
                                        startActivity(editScreenIntent);
                                        finish();
                                    }
                                });
                //Creating dialog box
                AlertDialog alert = objbuilder.create();
                alert.show();
            } else {
                Toast.makeText(this, "Cannot Upload Job as network is not available. Please ensure that" +
                        " data network is available and try again later.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.d("GSON EX", ex.getMessage());
        }

    }
    @Override
    public void onClick(View v) {
        // The summary and detail buttons swap the visibility of the two views, so exactly one of
        // them shows.
        switch (v.getId()) {
            case R.id.btn_summary_toggle:
                summaryView.setVisibility(View.VISIBLE);
                lstJobDetails.setVisibility(View.GONE);
                break;
            case R.id.btn_Detail_toggle:
                summaryView.setVisibility(View.GONE);
                lstJobDetails.setVisibility(View.VISIBLE);
                break;
            case R.id.ic_navigation_drawer_imagebutton:
                finish();
                break;
            case R.id.clear_button:
                clearjob();
                break;
            case R.id.upload_button:
                forceUploadJob();
                break;

            default:
                break;
        }

    }
    /**
     * Turns the image at the given file path into text for posting. It is decoded at half width
     * and height, stretched to 400 by 300, made grey, JPEG-compressed at quality 40 and
     * Base64-encoded. The result is then URL-encoded in UTF-8, which turns '+', '/' and '=' into
     * percent escapes. Any exception, including a file that cannot be decoded, yields an empty
     * string.
     */
    private String getFileFromDB(String path){
        try{

            File imgFile = new  File(path);
            String base64String="";
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes one pixel from each 2 by 2 block, so a 4000 by 3000 photo
            // arrives as 2000 by 1500, using a quarter of the memory.
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The fixed 400 by 300 target ignores aspect ratio, so a 1500 by 2000 portrait image
            // is squeezed into landscape shape. Filtering is off, so pixels are picked by nearest
            // neighbour.
            Bitmap bitmap1 = Bitmap.createScaledBitmap(myBitmap, 400, 300, false);
            Bitmap bmpGrayscale_1 = toGrayscale(bitmap1);
            // Quality 40 on a small grey image keeps the payload small before Base64, which grows
            // it by about a third.
            bmpGrayscale_1.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] b1 = baos.toByteArray();

            base64String = new BASE64Encoder().encode(b1);
            base64String = URLEncoder.encode(base64String, "UTF-8");
            return base64String;

        }
        catch(Exception exp1){
            return "";
        }
    }

    /**
     * Draws the source onto a new bitmap of the same size through a colour filter with zero
     * saturation. RGB_565 stores 16 bits per pixel and has no alpha channel, so any transparency
     * is dropped.
     */
    public static  Bitmap toGrayscale(Bitmap bmpOriginal)
    {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale_1 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c_1 = new Canvas(bmpGrayscale_1);

        Paint paint_1 = new Paint();
        ColorMatrix cm_1 = new ColorMatrix();
        // Saturation 0 sets red, green and blue of each pixel to the same weighted brightness
        // value.
        cm_1.setSaturation(0);
        ColorMatrixColorFilter f_1 = new ColorMatrixColorFilter(cm_1);
        paint_1.setColorFilter(f_1);
        c_1.drawBitmap(bmpOriginal, 0, 0, paint_1);
        return bmpGrayscale_1;

    }

}
