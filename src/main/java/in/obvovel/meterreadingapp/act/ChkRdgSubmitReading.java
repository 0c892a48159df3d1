/*
 * Collects a check reading for one consumer: the meter status from a spinner, the kWh (plus export
 * kWh when the stored record's solar flag is "Y"), a camera photo and the latest location fix. The
 * consumer number from the "ConsInfo" parcel loads the full record from the database, and that
 * record is the shared state: checkAndSave fills it, stores it, and only after a successful local
 * save starts UploadCheckReadingTask. The task posts the record and, whatever the reply, closes
 * the screen, so a reading the server refused stays stored.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.CheckReadingResponseDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.File;
import java.util.List;

/**
 * Takes the check reading of the consumer the list passed as "ConsInfo": meter status, kWh where the
 * status takes one (and the export kWh of a solar meter), photo, location and time. Saves it,
 * uploads it to the endpoint of the job's mode, marks it uploaded when the server took it, and
 * goes back to the list.
 */
public class ChkRdgSubmitReading extends Activity implements View.OnClickListener, LocationListener {

	/**
	 * Request code sent with the camera intent, checked in onActivityResult so only this screen's
	 * camera result refreshes the preview.
	 */
	private static final int CAMERA_REQUEST = 1888;

	/**
	 * Stored record of the consumer; the fields checkAndSave sets on it are what gets saved and
	 * then posted by the upload task.
	 */
	private CheckReadingRequestDTO objconsumer;
	/**
	 * Status code before the first "-" of the chosen spinner entry, or null while position 0 is
	 * selected; kwhAcceptable follows it and decides which inputs checkAndSave requires.
	 */
	private String strMS_Code;
	private boolean kwhAcceptable, solar;
	/**
	 * One fixed file per consumer under the app's files directory, so a new photo overwrites the
	 * old one, and a file left from an earlier capture still counts as taken when checkAndSave
	 * tests exists().
	 */
	private File photoFile;
	/**
	 * Latest fix: seeded in onResume from the first provider with a last known location, then
	 * replaced by each onLocationChanged; null means saving with "0.00" coordinates.
	 */
	private Location location;
	private LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set is not allowed.
		actionBarSetup();
		setContentView(R.layout.activity_chk_rdg_submit_reading);

		((TextView) findViewById(R.id.header_text)).setText(R.string.EMPLOYEE_APP);
		ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		// The row gives what it shows; the stored record adds the rest, its solar flag as Y/N
		CheckReadingRequestDTO consInfo = getIntent().getParcelableExtra("ConsInfo");
		// Only the consumer number is taken from the parcel; every other field comes from the
		// database row.
		objconsumer = MahaEmpDatabaseHandler.getInstance(this).getChkRdgConsumer(consInfo.getConsumernumber());
		solar = "Y".equals(objconsumer.getSolarflag());
		((TextView) findViewById(R.id.consumer_number_value)).setText(objconsumer.getConsumernumber());
		((TextView) findViewById(R.id.consumer_name_value)).setText(objconsumer.getConsumername());
		((TextView) findViewById(R.id.meter_number_value)).setText(objconsumer.getMakecode() + "-" + objconsumer.getMeternumber());
		((TextView) findViewById(R.id.consumer_address_value)).setText(objconsumer.getConsumeraddress());
		photoFile = new File(getFilesDir(), "MeterReadingPhotos/CHK_" + objconsumer.getConsumernumber() + ".jpg");

		// The "possible" list and the "not possible" list are joined into one spinner; subList(1,
		// ...) skips the second list's position-0 entry, so the joined list keeps just one leading
		// entry, the one the listener reads as no selection.
		List<String> statuses = Utils.getMeterStatusEligible(this, null, true);
		List<String> notPossible = Utils.getMeterStatusEligible(this, null, false);
		statuses.addAll(notPossible.subList(1, notPossible.size()));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statuses);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spnMeterStatus = (Spinner) findViewById(R.id.meterstatus_SPN);
		spnMeterStatus.setAdapter(adapter);
		spnMeterStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// For an entry "5 - X" the code is "5"; position 0 gives null so checkAndSave asks
				// for a status.
				strMS_Code = position > 0 ? parent.getItemAtPosition(position).toString().split("-")[0].trim() : null;
				kwhAcceptable = strMS_Code != null
						&& MahaEmpDatabaseHandler.getInstance(ChkRdgSubmitReading.this).isGENKWHAcceptable(strMS_Code);
				findViewById(R.id.kwh_LL).setVisibility(kwhAcceptable ? View.VISIBLE : View.GONE);
				// Export kWh is shown only when the status takes a reading and the meter is solar;
				// checkAndSave reads it under the same condition.
				findViewById(R.id.export_kwh_LL).setVisibility(kwhAcceptable && solar ? View.VISIBLE : View.GONE);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.take_photo_button).setOnClickListener(this);
		findViewById(R.id.submitBTN).setOnClickListener(this);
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
		// Asks for updates every 1000 ms with no minimum distance from each enabled provider;
		// without location permission the SecurityException is swallowed and location stays as it
		// was.
		Utils.checkGPS(this);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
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
		// Stops the updates registered in onResume, so no fixes arrive while the screen is paused.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ic_navigation_drawer_imagebutton) {
			finish();
		} else if (v.getId() == R.id.take_photo_button) {
			// Creates the photo folder first, since the camera app writes straight to the
			// FileProvider URI for photoFile.
			photoFile.getParentFile().mkdirs();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
			startActivityForResult(camera, CAMERA_REQUEST);
		} else if (v.getId() == R.id.submitBTN) {
			checkAndSave();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Decodes the file the camera wrote to; a cancelled capture leaves the preview unchanged.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK)
			((ImageView) findViewById(R.id.photo_imageview)).setImageBitmap(BitmapFactory.decodeFile(photoFile.getPath()));
	}

	/**
	 * A status that takes a reading needs the kWh, the export kWh on a solar meter, and the photo.
	 */
	private void checkAndSave() {
		// Fields hidden by the status are read as "", so a value typed before changing status is
		// not saved.
		String kwh = kwhAcceptable ? ((EditText) findViewById(R.id.kwh_ET)).getText().toString().trim() : "";
		String exportKwh = kwhAcceptable && solar ? ((EditText) findViewById(R.id.export_kwh_ET)).getText().toString().trim() : "";
		String message = null;
		// Checks run in order and only the first failing message is shown; a status without a kWh
		// reading needs no photo.
		if (strMS_Code == null)
			message = "Please select the meter status.";
		else if (kwhAcceptable && kwh.isEmpty())
			message = "Please enter the KWH reading.";
		else if (kwhAcceptable && solar && exportKwh.isEmpty())
			message = "Please enter the export KWH reading.";
		else if (kwhAcceptable && !photoFile.exists())
			message = "Please take the meter photo.";
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			return;
		}
		objconsumer.setMeterstatus(strMS_Code);
		objconsumer.setReadingKWH(kwh);
		objconsumer.setExportKWH(exportKwh);
		// An existing photo is attached even for a status that needs none; otherwise the path is
		// "".
		objconsumer.setPhotofilename(photoFile.exists() ? photoFile.getPath() : "");
		objconsumer.setReadingdate(AppConfig.getCurrentFormattedDateTime());
		// Without a fix the coordinates go out as "0.00" and accuracy as "0".
		objconsumer.setLatitude(location == null ? "0.00" : String.valueOf(location.getLatitude()));
		objconsumer.setLongitude(location == null ? "0.00" : String.valueOf(location.getLongitude()));
		objconsumer.setAccuracy(location == null ? "0" : String.valueOf(location.getAccuracy()));
		objconsumer.setAppname("MREADAPP");
		objconsumer.setAppversion("105");
		objconsumer.setCpfno(AppConfig.getStringFromPreferences(this, "preference_login", "username"));
		// Upload starts only after the local save succeeds, so every posted reading is already
		// stored.
		if (MahaEmpDatabaseHandler.getInstance(this).saveCheckReading(objconsumer))
			new UploadCheckReadingTask().execute();
		else
			Toast.makeText(this, "Unable to save the reading. Please try again.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Posts the saved reading to the endpoint of the job's mode, normal or 5% verification; only a
	 * reading the server took is marked uploaded, the others stay for the list's upload.
	 */
	private class UploadCheckReadingTask extends AsyncTask<String, String, CheckReadingResponseDTO> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = MahaEmpProgressDialog.createDialog(ChkRdgSubmitReading.this);
			dialog.show();
		}

		@Override
		protected CheckReadingResponseDTO doInBackground(String... params) {
			// Runs off the UI thread: loads the photo from its saved path into the record before
			// posting.
			objconsumer.setMeterphoto(new Utils().getFileFromDB(objconsumer.getPhotofilename()));
			// The mode stored under KEY_CR_MODE picks the endpoint: VAL_5PC_VER goes to the
			// verification URL, any other value to the normal one.
			String url = AppConfig.getStringFromPreferences(ChkRdgSubmitReading.this, AppConfig.CheckReading, AppConfig.KEY_CR_MODE)
					.equals(AppConfig.VAL_5PC_VER) ? AppConfig.CheckReading_Submit_VerURL : AppConfig.CheckReading_Submit_NEWURL;
			return HttpHandler.postCheckReading(ChkRdgSubmitReading.this, url, objconsumer);
		}

		@Override
		protected void onPostExecute(CheckReadingResponseDTO result) {
			if (dialog.isShowing())
				dialog.dismiss();
			// Only an exact "SUCCESS" marks the row uploaded; any other status leaves it for a
			// later upload.
			if (result.getResponseStatus().equals("SUCCESS")) {
				// The row is found by consumer number, make code and meter number together.
				MahaEmpDatabaseHandler.getInstance(ChkRdgSubmitReading.this).updateCheckRdgStatus(
						objconsumer.getConsumernumber(), objconsumer.getMakecode(), objconsumer.getMeternumber());
				Toast.makeText(ChkRdgSubmitReading.this, result.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ChkRdgSubmitReading.this, "Upload To Server Failed: " + result.getMessage()
						+ " The check reading is saved for later upload.", Toast.LENGTH_LONG).show();
			}
			// Closes in both outcomes, taking the user back to the list.
			finish();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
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
