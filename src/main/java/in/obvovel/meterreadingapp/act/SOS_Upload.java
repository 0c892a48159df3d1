/*
 * Reads the pending readings that the METHOD extra selects from the device database and hands them
 * to a background task that posts them to the server one at a time. Consumer, DTC, feeder and
 * check readings go in that order, each kind to its own URL. A reading the server confirms as
 * saved is flagged in the database with status "1". The task builds a single list of rows, with a
 * header before each kind that has readings, and the activity shows that list through
 * UploadListAdapter when the task ends. If reading the pending set throws, an alert shows the
 * exception's message and closes the screen when the user taps Ok.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.UploadListAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.CheckReadingResponseDTO;
import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.dto.DTC_Upload_DTO;
import in.obvovel.meterreadingapp.dto.Feeder_Upload_dto;
import in.obvovel.meterreadingapp.dto.HTTPMR_Response_DTO;
import in.obvovel.meterreadingapp.dto.Master_Upload_DTO;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.dto.UploadStatus.ConsumerUpload;
import in.obvovel.meterreadingapp.dto.UploadStatus.DTCUpload;
import in.obvovel.meterreadingapp.dto.UploadStatus.UploadHeader;
import in.obvovel.meterreadingapp.dto.UploadStatus.Uploadable;
import in.obvovel.meterreadingapp.dto.uploadJob.UploadJobRequestDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the pending readings and lists what the server answered for each. The extra "METHOD"
 * picks what is pending: "SOS" every reading taken, "CHECK_READINGS" the check readings, "REG" and
 * "NORMAL" the readings not yet uploaded.
 */
public class SOS_Upload extends Activity implements View.OnClickListener {

	/**
	 * Stays empty until the upload task's onPostExecute sets its adapter.
	 */
	private ListView lstUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_sos_upload);
		((TextView) findViewById(R.id.header_text)).setText(R.string.EMPLOYEE_APP);
		ImageButton back = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.back_selector);
		back.setOnClickListener(this);
		lstUpload = (ListView) findViewById(R.id.lst_upload);

		// Any value other than "SOS" or "CHECK_READINGS" falls through to getPendingUploads.
		String method = getIntent().getStringExtra("METHOD");
		MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(this);
		try {
			Master_Upload_DTO pending;
			if (method.equals("SOS"))
				pending = db.getPendingUploadsSOS();
			else if (method.equals("CHECK_READINGS"))
				pending = db.getPendingCheckReadingUploads();
			else
				pending = db.getPendingUploads();
			// The upload runs off the main thread, so onCreate returns at once and the list fills
			// only when the task finishes.
			new Upload_Task(pending).execute();
		} catch (Exception e) {
			// More than one job on the device: nothing can be uploaded.
			new AlertDialog.Builder(this).setTitle(R.string.scr_upload).setMessage(e.getMessage())
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		}
	}

	/**
	 * Requests the action bar feature, which Android allows only before setContentView; this is
	 * why onCreate calls it first.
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
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the language setting is applied again when the user comes back
		// from another screen.
		AppConfig.setCurrentLanguage(null, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ic_navigation_drawer_imagebutton)
			finish();
	}

	/**
	 * Posts each pending reading in turn and marks on the device the ones the server saved; the
	 * others stay pending. Returns the rows to list, a header before each kind.
	 */
	private class Upload_Task extends AsyncTask<String, String, List<Uploadable>> {
		/**
		 * Set once in the constructor; doInBackground walks its four lists in a fixed order.
		 */
		private final Master_Upload_DTO pending;
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole upload.
		 */
		private MahaEmpProgressDialog dialog;

		Upload_Task(Master_Upload_DTO pending) {
			this.pending = pending;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(SOS_Upload.this);
			dialog.show();
		}

		@Override
		protected List<Uploadable> doInBackground(String... params) {
			MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(SOS_Upload.this);
			// Resolved once before the loops. DTC and feeder rows show one of these two labels,
			// while consumer and check rows show the server's own message.
			String uploaded = getString(R.string.scr_uploaded), notUploaded = getString(R.string.scr_not_uploaded_meters);
			List<Uploadable> items = new ArrayList<>();

			// A kind with no readings adds no header. For example, two consumer readings and no
			// DTC readings give three rows before the feeder section starts.
			if (!pending.getObjconsumer_list().isEmpty())
				items.add(new UploadHeader(getString(R.string.scr_consumer_meter_reading)));
			for (Consumer_Upload_DTO dto : pending.getObjconsumer_list()) {
				// Posts are sequential and blocking, so each reading waits for the previous one's
				// response.
				UploadJobsResponseDTO res = HttpHandler.postConsumerMeterData(SOS_Upload.this,
						AppConfig.ConsumerReading_UPDATE_URL, HttpHandler.form(new UploadJobRequestDTO(dto)));
				// A consumer reading counts as saved only when all three fields match: status
				// SUCCESS, valid job YES and saved YES.
				if (res.getResponseStatus().equals("SUCCESS") && res.getValidJob().equals("YES") && res.getSaved().equals("YES"))
					db.setUploadStatus(dto.getConsumer_number(), dto.getMeter_number(), dto.getMake_code(), "1");
				// The row is added whether or not the server saved the reading, and it carries the
				// server's MESSAGE as its status text.
				items.add(new ConsumerUpload(dto.getConsumer_number(), dto.getMeter_number(), dto.getKwh(), dto.getMeter_status(),
						dto.getAbnormal_location_flag(), dto.getDistance(), dto.getJob_id(), dto.getReadRTC(), res.getMESSAGE()));
			}

			if (!pending.getObjdtc_list().isEmpty())
				items.add(new UploadHeader(getString(R.string.scr_dtc_meter_reading)));
			for (DTC_Upload_DTO dto : pending.getObjdtc_list()) {
				// DTC readings go as a form of named fields built here, whereas consumer readings
				// go through HttpHandler.form of an UploadJobRequestDTO.
				Map<String, String> post = new HashMap<String, String>();
				post.put("bu", dto.getBu_code());
				post.put("dtcno", dto.getDtc_number());
				post.put("readingdatetime", dto.getReading_date_time());
				post.put("reading", dto.getKwh());
				post.put("latitude", dto.getLatitude());
				post.put("longitude", dto.getLongitude());
				post.put("makecode", dto.getMake_code());
				post.put("meterno", dto.getMeter_number());
				post.put("photo", dto.getPhoto());
				post.put("login", dto.getUsername());
				post.put("meter_status", dto.getMeter_status());
				post.put("assessment", dto.getAssessment());
				post.put("NamePlateVisibility", dto.getFaceplateStatus());
				HTTPMR_Response_DTO res = HttpHandler.postDTCMeterData(SOS_Upload.this, AppConfig.DTC_UPDATE_URL, post);
				// DTC readings also need isAuthorised set to YES, which makes four checks against
				// the consumer reading's three.
				boolean saved = res.getResponseStatus().equals("SUCCESS") && res.getIsValid().equals("YES")
						&& res.getIsAuthorised().equals("YES") && res.getSaved().equals("YES");
				// The database row is found by DTC number, make code, meter number and reading
				// time together.
				if (saved)
					db.update_dtc_flag(dto.getDtc_number(), dto.getMake_code(), dto.getMeter_number(), dto.getReading_date_time(), "1");
				items.add(new DTCUpload(dto.getDtc_number(), dto.getKwh(), saved ? uploaded : notUploaded));
			}

			if (!pending.getObjfeeder_list().isEmpty())
				items.add(new UploadHeader(getString(R.string.scr_feeder_meter_reading)));
			for (Feeder_Upload_dto dto : pending.getObjfeeder_list()) {
				Map<String, String> post = new HashMap<String, String>();
				// Only the feeder's bu code is trimmed before sending; the DTC form sends its bu
				// code as it is.
				post.put("bu", dto.getBu_code().trim());
				post.put("ssno", dto.getSs_number());
				post.put("feederno", dto.getFeeder_number());
				post.put("readingdatetime", dto.getReading_date_time());
				post.put("reading", dto.getKwh());
				post.put("latitude", dto.getLatitude());
				post.put("longitude", dto.getLongitude());
				post.put("photo", dto.getMeter_photo());
				post.put("login", dto.getUser_name());
				post.put("makecode", dto.getMake_code());
				post.put("meterno", dto.getMeter_number());
				HTTPMR_Response_DTO res = HttpHandler.postFeederMeterData(AppConfig.FEEDER_UPDATE_URL, post);
				boolean saved = res.getResponseStatus().equals("SUCCESS") && res.getIsValid().equals("YES")
						&& res.getIsAuthorised().equals("YES") && res.getSaved().equals("YES");
				if (saved)
					db.update_feeder_flag(dto.getSs_number(), dto.getFeeder_number(), dto.getMake_code(), dto.getMeter_number(), dto.getReading_date_time(), "1");
				// Feeder rows reuse DTCUpload, with the substation and feeder numbers joined as
				// the identifier; for example, "12" and "3" become "12 - 3".
				items.add(new DTCUpload(dto.getSs_number() + " - " + dto.getFeeder_number(), dto.getKwh(), saved ? uploaded : notUploaded));
			}

			// The check-reading job's mode, normal or 5% verification, decides where its readings go.
			String url = AppConfig.getStringFromPreferences(SOS_Upload.this, AppConfig.CheckReading, AppConfig.KEY_CR_MODE)
					.equals(AppConfig.VAL_5PC_VER) ? AppConfig.CheckReading_Submit_VerURL : AppConfig.CheckReading_Submit_NEWURL;
			if (!pending.getObjnewcheckList().isEmpty())
				items.add(new UploadHeader(getString(R.string.CheckReadingTitle)));
			for (CheckReadingRequestDTO dto : pending.getObjnewcheckList()) {
				// Just before each post, the DTO's meterphoto is replaced with what
				// Utils.getFileFromDB returns for the stored photo file name.
				dto.setMeterphoto(new Utils().getFileFromDB(dto.getPhotofilename()));
				CheckReadingResponseDTO res = HttpHandler.postCheckReading(SOS_Upload.this, url, dto);
				// Check readings are marked on the device on a SUCCESS status alone, unlike the
				// other three kinds.
				if (res.getResponseStatus().equals("SUCCESS"))
					db.updateCheckRdgStatus(dto.getConsumernumber(), dto.getMakecode(), dto.getMeternumber());
				// The abnormal flag and distance are left empty, and the job id position shows the
				// bu and pc joined by " - ".
				items.add(new ConsumerUpload(dto.getConsumernumber(), dto.getMeternumber(), dto.getReadingKWH(), dto.getMeterstatus(),
						"", "", dto.getBu() + " - " + dto.getPc(), dto.getReadingdate(), res.getMessage()));
			}
			// Handed to onPostExecute, which runs on the main thread.
			return items;
		}

		@Override
		protected void onPostExecute(List<Uploadable> items) {
			// The dialog is dismissed only if it is still showing.
			if (dialog.isShowing())
				dialog.dismiss();
			// The adapter is set once, with the full list, after every post has returned.
			lstUpload.setAdapter(new UploadListAdapter(items, SOS_Upload.this));
		}
	}
}
