/*
 * Takes one consumer's meter reading and saves it to the database, either against the job meter or
 * as an extra consumer. Three listeners chain together: the reading-possible radio group fills the
 * status spinner, the chosen status fills the reason spinner, and the chosen reason decides
 * whether a kWh field is shown. checkAndSave validates the input, asks for confirmation when the
 * reading is below the previous one, and then save stores the row. In immediate upload mode with
 * network available, UploadReadingTask posts that row; either way finishWithResult returns
 * READSTATUS, UPLOADSTATUS and DTC_STATUS to the caller.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.dto.uploadJob.UploadJobRequestDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Takes one consumer's meter reading: whether a reading is possible, the meter status and its
 * reason, the kWh when the reason accepts one, the meter photo and the location. Saves it on the
 * job meter or as an extra consumer, uploads it at once in "immediate" upload mode, and returns
 * READSTATUS, UPLOADSTATUS and DTC_STATUS to the caller.
 */
public class Consumer_Reading_Activity extends Activity implements View.OnClickListener, LocationListener {

	/**
	 * Request code matched in onActivityResult; both the settings camera and CameraActivity are
	 * started with it.
	 */
	private static final int CAMERA_REQUEST = 1888;

	private ConsumerList objconsumer;
	/**
	 * The reason spinner depends on the status spinner: each status selection rebuilds the reason
	 * adapter.
	 */
	private Spinner spnMeterStatus, spnReason;
	/**
	 * strMS_Code comes from the status spinner and strReasonCode from the reason spinner, each
	 * null at position 0; photoFile is a path string, not a File.
	 */
	private String strMS_Code, strReasonCode, photoFile;
	/**
	 * Set by the reason listener; it decides whether the kWh field shows, whether a photo is
	 * required and whether the previous-reading check runs.
	 */
	private boolean kwhAcceptable;
	private Location location;
	private LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_consumer_reading);

		((TextView) findViewById(R.id.header_text)).setText(R.string.EMPLOYEE_APP);
		ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		// The parcel is the whole consumer record; no database lookup happens here.
		objconsumer = (ConsumerList) getIntent().getParcelableExtra("ConsInfo");
		((TextView) findViewById(R.id.consumer_number_value)).setText(objconsumer.getConsumerNo());
		((TextView) findViewById(R.id.meter_number_value)).setText(objconsumer.getMeterNumber());
		// Consumer number (12) and BU, PC and bill month (9) give the 21 characters the uploads cut
		photoFile = AppConfig.DEFAULT_FOLDER_PATH_AG_NC_PHOTO_SAVE + objconsumer.getConsumerNo().replace(' ', '0')
				+ MahaEmpDatabaseHandler.getInstance(this).getPhotoSuffix() + ".jpg";

		// Both listeners and the radio group listener are registered before rdg_possible is
		// checked, because that check fires checkedChangeListener, and only checkedChangeListener
		// fills the status spinner.
		spnMeterStatus = (Spinner) findViewById(R.id.meterstatus_SPN);
		spnMeterStatus.setOnItemSelectedListener(MeterStatusListener);
		spnReason = (Spinner) findViewById(R.id.meterstatusreason_SPN);
		spnReason.setOnItemSelectedListener(ReasonListener);
		((RadioGroup) findViewById(R.id.readingpossibility_rg)).setOnCheckedChangeListener(checkedChangeListener);
		// Without a job meter, reading is always treated as possible
		if (!objconsumer.getJobMeter())
			findViewById(R.id.rdg_not_possible).setVisibility(View.GONE);
		((RadioButton) findViewById(R.id.rdg_possible)).setChecked(true);

		findViewById(R.id.take_photo_button).setOnClickListener(this);
		findViewById(R.id.save_reading_button).setOnClickListener(this);
	}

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
		// Reapplies the app language each time the screen resumes.
		AppConfig.setCurrentLanguage(null, this);
		Utils.checkGPS(this);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Requests updates every 1000 ms with no minimum distance from each enabled provider and
		// seeds location from the first last known fix; without permission location stays as it
		// was.
		try {
			for (String provider : locationManager.getProviders(true)) {
				locationManager.requestLocationUpdates(provider, 1000, 0, this);
				if (location == null)
					location = locationManager.getLastKnownLocation(provider);
			}
		} catch (SecurityException e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the updates registered in onResume.
		locationManager.removeUpdates(this);
	}

	/**
	 * Rebuilds the status list for the checked option; a new adapter starts again at the
	 * placeholder, so the earlier status and reason are not kept.
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Consumer_Reading_Activity.this,
					android.R.layout.simple_spinner_item, Utils.getMeterStatusEligible(
							Consumer_Reading_Activity.this, objconsumer, checkedId == R.id.rdg_possible));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnMeterStatus.setAdapter(adapter);
		}
	};

	AdapterView.OnItemSelectedListener MeterStatusListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The status code is the text before the first "-", so "5 - X" gives "5".
			strMS_Code = position > 0 ? parent.getItemAtPosition(position).toString().split("-")[0].trim() : null;
			// A meter found OK on checking (FAULTY_ACC_FLAG "N") cannot be given the faulty status
			if ("1".equals(strMS_Code) && "N".equals(objconsumer.getFAULTY_ACC_FLAG())) {
				// Tells the reader why status 1 is refused, then clears the code and puts the
				// spinner back on the placeholder.
				new AlertDialog.Builder(Consumer_Reading_Activity.this).setTitle("Faulty Meter")
						.setMessage("The meter was checked and found OK. Please take the correct reading and do not give the faulty status.")
						.setPositiveButton("Ok", null).show();
				strMS_Code = null;
				spnMeterStatus.setSelection(0);
			}
			// With no status only "--SELECT--" is offered, so strReasonCode stays null and
			// checkAndSave blocks the save.
			List<String> reasons = strMS_Code == null ? Collections.singletonList("--SELECT--")
					: Utils.getReasonsForMS(Consumer_Reading_Activity.this, strMS_Code);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Consumer_Reading_Activity.this,
					android.R.layout.simple_spinner_item, reasons);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnReason.setAdapter(adapter);
			// Status 0 preselects its first reason
			if ("0".equals(strMS_Code))
				spnReason.setSelection(1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * The reason code, not the status code, is what gets stored as the meter status.
	 */
	AdapterView.OnItemSelectedListener ReasonListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The reason code is the text before the first "-", like the status code; position 0
			// gives null.
			strReasonCode = position > 0 ? parent.getItemAtPosition(position).toString().split("-")[0].trim() : null;
			kwhAcceptable = strReasonCode != null
					&& MahaEmpDatabaseHandler.getInstance(Consumer_Reading_Activity.this).isKWHAcceptable(strReasonCode);
			// The kWh field is shown only for a reason the database marks as accepting kWh.
			findViewById(R.id.kwh_LL).setVisibility(kwhAcceptable ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		case R.id.take_photo_button:
			takePhoto();
			break;
		case R.id.save_reading_button:
			checkAndSave();
			break;
		}
	}

	/**
	 * The camera app chosen in the camera settings takes the photo if there is one, else the app's
	 * own camera screen; either writes it to the photo file.
	 */
	private void takePhoto() {
		// Makes the photo folder before either camera writes into it.
		new File(AppConfig.DEFAULT_FOLDER_PATH_AG_NC_PHOTO_SAVE).mkdirs();
		String cameraPkg = AppConfig.getStringFromPreferences(this, "preference_camera_flash", AppConfig.KEY_CAMERA_PKG);
		Intent intent;
		// An empty KEY_CAMERA_PKG means no camera app was chosen, so CameraActivity gets the path
		// as "PHOTOFILENAME".
		if (cameraPkg.isEmpty()) {
			intent = new Intent(this, CameraActivity.class).putExtra("PHOTOFILENAME", photoFile);
		} else {
			// The chosen camera app gets a FileProvider URI for the path and write permission on
			// it.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setPackage(cameraPkg)
					.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
							getPackageName() + ".fileprovider", new File(photoFile)))
					.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		startActivityForResult(intent, CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Shows the photo from the file the camera wrote; a cancelled capture changes nothing.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK)
			((ImageView) findViewById(R.id.photo_imageview)).setImageBitmap(BitmapFactory.decodeFile(photoFile));
	}

	/**
	 * A kWh reading needs the reading, within the meter's digits, and the photo. A reading below
	 * the previous one, unless the meter rolled over (status 3), is saved only when confirmed.
	 */
	private void checkAndSave() {
		// final because the confirmation dialog's click handler passes it to save later.
		final String kwh = kwhAcceptable ? ((EditText) findViewById(R.id.kwh_ET)).getText().toString().trim() : "";
		String message = null;
		// Only the first failing check is reported. The digit check compares string length with
		// getMeterDigit: with "5", "123456" (6 characters) is rejected. A missing fix blocks
		// saving only while isGPSCheckEnabled is true.
		if (strReasonCode == null)
			message = "Please select the meter status and reason.";
		else if (kwhAcceptable && kwh.isEmpty())
			message = "Please enter the KWH reading.";
		else if (kwh.length() > Integer.parseInt(objconsumer.getMeterDigit()))
			message = "The reading cannot have more than " + objconsumer.getMeterDigit() + " digits.";
		else if (kwhAcceptable && !new File(photoFile).exists())
			message = "Please take the meter photo.";
		else if (location == null && MahaEmpDatabaseHandler.getInstance(this).isGPSCheckEnabled())
			message = "Location is not available yet. Please wait for the GPS location.";
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else if (kwhAcceptable && !strMS_Code.equals("3")
				&& Double.parseDouble(kwh) < Double.parseDouble(objconsumer.getPrevReading())) {
			new AlertDialog.Builder(this).setTitle("Reading Less Than Previous")
					.setMessage("The reading " + kwh + " is less than the previous reading "
							+ objconsumer.getPrevReading() + ". Do you want to save it?")
					.setNegativeButton("No", null)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// "Yes" saves the lower reading; "No" only closes the dialog and
							// leaves the input for correction.
							save(kwh);
						}
					}).show();
		} else {
			save(kwh);
		}
	}

	/**
	 * Stores the reading and then chooses between finishing at once and starting the upload, based
	 * on the upload mode and the network.
	 */
	private void save(String kwh) {
		MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(this);
		// The make code is the part after the first "-" of the meter make, e.g. "X-07" gives "07";
		// the same code keys the row for the upload and setUploadStatus.
		String makeCode = objconsumer.getMeterMake().split("-")[1].trim();
		String photo = new File(photoFile).exists() ? photoFile : "";
		String cpf = AppConfig.getStringFromPreferences(this, "preference_login", "username");
		// Defaults used when there is no fix: zero coordinates, accuracy and distance, and
		// abnormal "N".
		String lat = "0.00", lon = "0.00", acc = "0", distance = "0", abnormal = "N";
		if (location != null) {
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
			acc = String.valueOf(location.getAccuracy());
			float[] metres = new float[1];
			// Distance in metres from the consumer's stored coordinates to the current fix,
			// rounded, so 152.6 m is saved as "153".
			Location.distanceBetween(Double.parseDouble(objconsumer.getLatitude()), Double.parseDouble(objconsumer.getLongitude()),
					location.getLatitude(), location.getLongitude(), metres);
			distance = String.valueOf(Math.round(metres[0]));
			// The database decides from the fix whether the reading is flagged abnormal ("Y").
			abnormal = db.checkReadingQuantumAtLocation(location) ? "Y" : "N";
		}
		// The time of day in HH:mm:ss is appended to Utils.getReadDate(), giving a date and time
		// string.
		String readRtc = Utils.getReadDate() + new SimpleDateFormat(" HH:mm:ss", Locale.US).format(new Date());
		String camPkg = AppConfig.getStringFromPreferences(this, "preference_camera_flash", AppConfig.KEY_CAMERA_PKG);
		// "NA" is recorded when no camera app is chosen, meaning CameraActivity took the photo.
		camPkg = camPkg.isEmpty() ? "NA" : camPkg;
		String appVersion = String.valueOf(AppConfig.app_version_code);
		// The ANDROID_ID value goes in the imei argument.
		String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		boolean saved;
		// Job meters update their existing row, and the chosen route is remembered; other
		// consumers are inserted as extra consumers.
		if (objconsumer.getJobMeter()) {
			saved = db.updatemeterreading(objconsumer.getConsumerNo(), objconsumer.getMeterNumber(), makeCode,
					strReasonCode, kwh, photo, "0", cpf, objconsumer.getPhoneNo(), lat, lon, acc, readRtc, appVersion,
					abnormal, distance, camPkg, "0", imei, "00000000", "000", "0", "N/A", objconsumer.getEmail(),
					"0.00", "N/A", "0.00", "0.00", "NA", "0.00", "", "");
			// The consumer list starts at this route next time
			AppConfig.saveStringInPreferences(this, "CONSUMER_SORT", AppConfig.KEY_PREV_MR, objconsumer.getMRCY());
			AppConfig.saveStringInPreferences(this, "CONSUMER_SORT", AppConfig.KEY_PREV_RT, objconsumer.getROUTE());
		} else {
			// Not in the master ("NEW CONSUMER") is other than master; a verified consumer is not
			saved = db.addExtraConsumer(objconsumer.getConsumerNo(), objconsumer.getMeterNumber(), makeCode,
					strReasonCode, kwh, photo, "0", cpf, objconsumer.getPhoneNo(), lat, lon, acc, readRtc, appVersion,
					camPkg, "0", imei, objconsumer.getConsumername().equals("NEW CONSUMER") ? "Y" : "N",
					objconsumer.getOTM_REASON_CODE(), null, null);
		}
		// A failed save keeps the screen open so the user can retry. Otherwise the reading is
		// uploaded now only in immediate mode with network available; in every other case the
		// screen closes with UPLOADSTATUS false.
		if (!saved) {
			Toast.makeText(this, "Unable to save the reading. Please try again.", Toast.LENGTH_LONG).show();
		} else if (!AppConfig.getStringFromPreferences(this, "preference_upload", "upload_mode")
				.equals(AppConfig.VAL_PREFERENCE_UPLOAD_IMMEDIATE)) {
			Toast.makeText(this, "Data is saved for later upload.", Toast.LENGTH_LONG).show();
			finishWithResult(false);
		} else if (!Utils.isDataAvailable(this)) {
			Toast.makeText(this, "Network Not Available. Meter Reading is saved for later upload.", Toast.LENGTH_LONG).show();
			finishWithResult(false);
		} else {
			new UploadReadingTask().execute(makeCode);
		}
	}

	/**
	 * Called only after a successful save, which is why READSTATUS is always true.
	 */
	private void finishWithResult(boolean uploaded) {
		Intent data = new Intent();
		data.putExtra("READSTATUS", true);
		data.putExtra("UPLOADSTATUS", uploaded);
		// Tells the caller whether the consumer's DTC now counts as read, using the DTC code from
		// the record.
		data.putExtra("DTC_STATUS", MahaEmpDatabaseHandler.getInstance(this).isDTCRead(objconsumer.getDTCCode()));
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Posts the saved reading; only a saved reply for a valid job marks it uploaded ("1").
	 */
	private class UploadReadingTask extends AsyncTask<String, String, UploadJobsResponseDTO> {
		private MahaEmpProgressDialog dialog;
		/**
		 * Kept from the execute argument so onPostExecute marks the same row whose data was
		 * posted.
		 */
		private String makeCode;

		@Override
		protected void onPreExecute() {
			dialog = MahaEmpProgressDialog.createDialog(Consumer_Reading_Activity.this);
			dialog.show();
		}

		@Override
		protected UploadJobsResponseDTO doInBackground(String... params) {
			makeCode = params[0];
			// Reads the just-saved row back from the database, so the post carries exactly what
			// was stored.
			UploadJobRequestDTO request = new UploadJobRequestDTO(MahaEmpDatabaseHandler.getInstance(Consumer_Reading_Activity.this)
					.getConsumerUploadInfo(objconsumer.getConsumerNo(), objconsumer.getMeterNumber(), makeCode));
			return HttpHandler.postConsumerMeterData(Consumer_Reading_Activity.this, AppConfig.ConsumerReading_UPDATE_URL, HttpHandler.form(request));
		}

		@Override
		protected void onPostExecute(UploadJobsResponseDTO result) {
			if (dialog.isShowing())
				dialog.dismiss();
			// The upload counts only if the status is "SUCCESS" and both the valid-job and saved
			// flags are "YES"; anything else leaves the row pending.
			boolean uploaded = result.getResponseStatus().equals("SUCCESS") && result.getValidJob().equals("YES")
					&& result.getSaved().equals("YES");
			if (uploaded) {
				MahaEmpDatabaseHandler.getInstance(Consumer_Reading_Activity.this).setUploadStatus(
						objconsumer.getConsumerNo(), objconsumer.getMeterNumber(), makeCode, "1");
				Toast.makeText(Consumer_Reading_Activity.this, "Data Upload To Server Successfull", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Consumer_Reading_Activity.this, "Upload To Server Failed: " + result.getMESSAGE()
						+ " Meter Reading is saved for later upload.", Toast.LENGTH_LONG).show();
			}
			// Both outcomes close the screen and report whether the upload went through.
			finishWithResult(uploaded);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Keeps only the newest fix; save reads it when the user saves.
		this.location = location;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
