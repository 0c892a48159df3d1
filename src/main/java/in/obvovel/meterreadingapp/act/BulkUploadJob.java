/*
 * Shows the statistics of the job stored on the device and lets the user upload its readings or
 * clear the job. onCreate reads a JobStatisticsDTO once from the database handler and copies its
 * fields into the labels. A single onClick handles the back, upload and clear buttons. Clearing
 * asks for confirmation; finishJob_Async then reports a status change for the job to the server
 * and wipes the local database only when the server confirms it. The upload button serialises the
 * stored readings to JSON and writes them to the debug log.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.JobStatisticsDTO;
import in.obvovel.meterreadingapp.dto.JobUpdateDTO;
import in.obvovel.meterreadingapp.dto.RNT_DTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class BulkUploadJob extends Activity implements View.OnClickListener{

	private TextView headerTextView;
	private ImageButton navigationDrawerButton;
	private TextView lbljobnumber;
	private TextView lblJobName;
	private TextView lbltotalmeter;
	private TextView lbljobmetersdownloaded,lblothermetersdowloaded,lbltotalmetersdownloaded,
	lblnotyetdownloaded,lblJobStatus;
	private JobStatisticsDTO objstats;
	private Button btnUpload,btnClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_upload_clear_job);

		headerTextView = (TextView)findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);

		navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		// Statistics are read once here, so the labels do not change while the screen stays open.
		// The counts are turned into text first, because setText given a bare int would treat it
		// as a resource id.
		objstats=MahaEmpDatabaseHandler.getInstance(BulkUploadJob.this).getJobStats();
		lbljobnumber=(TextView)findViewById(R.id.jobno_textview_value);
		lblJobName=(TextView)findViewById(R.id.jobname_textview_value);
		lbltotalmeter=(TextView)findViewById(R.id.meter_configured_textview_value);
		lbljobmetersdownloaded=(TextView)findViewById(R.id.Job_meter_down_textview_value);
		lblothermetersdowloaded=(TextView)findViewById(R.id.other_meter_down_textview_value);
		lbltotalmetersdownloaded=(TextView)findViewById(R.id.total_meter_down_textview_value);
		lblnotyetdownloaded=(TextView)findViewById(R.id.meter_not_down_textview_value);
		lblJobStatus=(TextView)findViewById(R.id.job_status_textview_value);

		btnUpload=(Button)findViewById(R.id.upload_button);
		btnClear=(Button)findViewById(R.id.clear_button);
		lbljobnumber.setText(objstats.getJobNumber());
		lblJobName.setText(objstats.getJobName());
		lbltotalmeter.setText(Integer.toString(objstats.getMetersconfigured()));
		lbljobmetersdownloaded.setText(Integer.toString(objstats.getJobdownloaded()));
		lblothermetersdowloaded.setText(Integer.toString(objstats.getOtherdownloaded()));
		lbltotalmetersdownloaded.setText(Integer.toString(objstats.getTotaldownloaded()));
		lblnotyetdownloaded.setText(Integer.toString(objstats.getNotdownloaded()));
		lblJobStatus.setText(objstats.getJobStatus());

		btnUpload.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);

	}
	/**
	 * Reads the stored readings, serialises them with Gson and writes the JSON to the debug log.
	 * Any exception is logged by its message and the screen stays as it is.
	 */
	private void forceUploadJob(){
		try{
			Object rnaReadings = MahaEmpDatabaseHandler.getInstance(this).
					getRNAReadings();
			Gson g = new Gson();
			Log.d("RNA_JSON",g.toJson(rnaReadings));
		}catch(Exception e)
		{
			Log.d("GSON EX",e.getMessage());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.setCurrentLanguage(null, this);
	}

	/**
	 * Asks before clearing because local readings may be lost. No cancels the dialog and Yes
	 * starts finishJob_Async; being non-cancelable, the dialog can only be closed through these
	 * two buttons.
	 */
	private void clearjob(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("Clear Job");builder.setMessage("Are you sure you want to clear job from " +
				"this device? \nYou may lose all the unsaved readings.")
				.setCancelable(false).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();	

					}
				}).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						new finishJob_Async().execute();
					}
				});
		AlertDialog a= builder.create();
		a.show();
	}
	@Override
	public void onClick(View v) {
		// One listener serves all three controls, told apart by view id; the back button simply
		// finishes the activity.
		switch(v.getId())
		{
		case R.id.clear_button:
			clearjob();

			break;
		case R.id.upload_button:
			forceUploadJob();
			break;

		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		}


	}
	/**
	 * Tells the server the job's new status, then clears the device. The progress dialog is shown
	 * on the UI thread before the request and dismissed in onPostExecute.
	 */
	private class finishJob_Async extends AsyncTask<String,String,JobUpdateDTO>{
		private RNT_DTO objrnt;
		private MahaEmpProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog=MahaEmpProgressDialog.createDialog(BulkUploadJob.this);
			dialog.show();
		}


		@Override
		protected JobUpdateDTO doInBackground(String... arg0) {
			final String UPDATE_JOB_STSTUS = AppConfig.JOB_STATUS_UPDATE_URL;
			Map<String,String> json=new HashMap<String, String>();
			// The installed version code is sent as appversion. If the package lookup fails it
			// falls back to 0, so the request still goes out with "0".
			int currentAppVersion= 0;
			try {
				currentAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				currentAppVersion=0;
			}
			// The request carries the stored job number, status "3", the login read from
			// preferences with "preference_login" and "username", the fixed app name and the
			// version code.
			json.put("jobid",MahaEmpDatabaseHandler.getInstance(BulkUploadJob.this).getJobNumber());
			json.put("status","3");
			json.put("login",AppConfig.getStringFromPreferences(BulkUploadJob.this, "preference_login",
					"username"));
			json.put("appname","MREADAPP");
			json.put("appversion",Integer.toString(currentAppVersion));
			// Runs on the background thread; the JobUpdateDTO it returns is handed to
			// onPostExecute.
			return HttpHandler.
					postJobUpdateData(BulkUploadJob.this,UPDATE_JOB_STSTUS,json);

		}

		@Override
		protected void onPostExecute(JobUpdateDTO result) {
			super.onPostExecute(result);
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			Log.d("BULK_UPLOAD","On Post Execute"+result.toString());

			// Three checks must all pass before anything is deleted: responseStatus "SUCCESS",
			// validInfo "YES" and statusChanged "YES". For example, SUCCESS, YES, NO gives the
			// server-busy toast and leaves the database intact.
			if(result.getResponseStatus().equals("SUCCESS"))
			{
				if(result.getValidInfo().equals("YES"))
				{
					if(result.getStatusChanged().equals("YES"))
					{
						// Only a confirmed status change clears the local database. On true the
						// user gets a toast and HomeActivity is started, but this activity itself
						// is not finished.
						boolean b=MahaEmpDatabaseHandler.getInstance(BulkUploadJob.this).clearDB();
						if(b)
						{
							
							Toast.makeText(BulkUploadJob.this, "Job Has Been Cleared from this device.", Toast.LENGTH_LONG).show();
							Intent in = new Intent(BulkUploadJob.this,HomeActivity.class);
							startActivity(in);
						}else
						{
							Toast.makeText(BulkUploadJob.this, "Error has occurred while clearing job from this device.", 
									Toast.LENGTH_LONG).show();	
						}


					}else //statusChanged != YES
					{
						Toast.makeText(BulkUploadJob.this, "The server is busy.Please try again later.", 
								Toast.LENGTH_LONG).show();
					}



				}else
				{
					Toast.makeText(BulkUploadJob.this, "Invalid Information sent. Please contact system administrator.", 
							Toast.LENGTH_LONG).show();
				}


			}else
			{
				Toast.makeText(BulkUploadJob.this, "The server is busy. Please try again later.", 
						Toast.LENGTH_LONG).show();	
			}

		}

	}
}
