/*
 * Collects the net meter readings for the consumer passed in as the "DTO" extra and completes the
 * "REQ" NetMeterDTO. The kWh section is shown or hidden according to the status from the earlier
 * step, and the generation section according to the status picked here. Each of five photo buttons
 * opens the camera with a fixed output file, and a tick marks each photo taken. On submit,
 * checkAndSave validates the input, fills the DTO with readings, photo paths, the last known
 * location and login details, and writes it to the database through two update calls. If data is
 * available, SubmitNetMeterTask then posts it with the photos' contents and opens S4 on success;
 * otherwise the screen simply closes.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.NetMeter.NetMeterDTO;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Second net meter step: the import, export and generation readings with their photos and the kVA
 * maximum demands, as far as the statuses allow a reading. The reading is saved, submitted to the
 * server and shown by SolarMeterReadingS4Activity.
 */
public class SolarMeterReadingS1Activity extends Activity implements View.OnClickListener {

	// Photo buttons and the endings of their file names; the request code is the index
	private static final int[] PHOTO_BUTTONS = { R.id.kwh_import_photo_BTN, R.id.kwh_export_photo_BTN,
			R.id.kwh_gen_photo_BTN, R.id.kva_import_photo_BTN, R.id.kva_export_photo_BTN };
	/**
	 * Must stay in the same order as PHOTO_BUTTONS and the indices in setPhotos. With the empty
	 * first tag, a base name X gives X.jpg for the import photo and X_EXP.jpg for the export
	 * photo.
	 */
	private static final String[] PHOTO_TAGS = { "", "_EXP", "_GEN", "_KVI", "_KVE" };

	/**
	 * Source of the numbers shown on screen, the reference coordinates for the distance, and the
	 * contact details.
	 */
	private ConsumerList objconsumer;
	/**
	 * Arrives from the earlier step, is filled in place here, and is passed on to S4.
	 */
	private NetMeterDTO reqDTO;
	/**
	 * kwhAcceptable is fixed in onCreate, while genKwhAcceptable changes with each pick in the
	 * generation status spinner.
	 */
	private boolean kwhAcceptable, genKwhAcceptable;
	/**
	 * Null while the spinner is on position 0, and checkAndSave treats that as no status chosen.
	 */
	private String genStatus;
	/**
	 * Paths are computed in onCreate, with each index matching the button at the same index in
	 * PHOTO_BUTTONS.
	 */
	private final String[] photoFiles = new String[PHOTO_TAGS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_solar_meter_reading_s1);

		((TextView) findViewById(R.id.header_text)).setText(R.string.EMPLOYEE_APP);
		ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		reqDTO = (NetMeterDTO) getIntent().getParcelableExtra("REQ");
		objconsumer = (ConsumerList) getIntent().getParcelableExtra("DTO");
		((TextView) findViewById(R.id.consumer_number_value)).setText(objconsumer.getConsumerNo());
		((TextView) findViewById(R.id.meter_number_value)).setText(objconsumer.getMeterNumber());
		((TextView) findViewById(R.id.gen_meter_number_value)).setText(objconsumer.getGEN_METER_NUMBER());

		MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(this);
		// Spaces in the consumer number become '0' so the file name holds none; for example, "12
		// 34" becomes "12034".
		String photoName = objconsumer.getConsumerNo().replace(' ', '0') + db.getPhotoSuffix();
		for (int i = 0; i < PHOTO_TAGS.length; i++) {
			// Each path is fixed for the consumer and suffix, so retaking a photo overwrites the
			// earlier file.
			photoFiles[i] = new File(getFilesDir(), "MeterReadingPhotos/" + photoName + PHOTO_TAGS[i] + ".jpg").getPath();
			findViewById(PHOTO_BUTTONS[i]).setOnClickListener(this);
		}

		// The reason chosen in S0 decides whether the meter takes a reading
		kwhAcceptable = db.isKWHAcceptable(reqDTO.getMeter_status());
		// A hidden section's readings are later saved as "" even if something was typed in it.
		findViewById(R.id.kwh_LL).setVisibility(kwhAcceptable ? View.VISIBLE : View.GONE);

		List<String> statuses = Utils.getMeterStatusEligible(this, objconsumer, true);
		List<String> notPossible = Utils.getMeterStatusEligible(this, objconsumer, false);
		// Skips the second list's first entry, so only one entry sits at position 0, and
		// GenStatusListener reads that position as no status.
		statuses.addAll(notPossible.subList(1, notPossible.size()));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statuses);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spnGenStatus = (Spinner) findViewById(R.id.gen_meterstatus_SPN);
		spnGenStatus.setAdapter(adapter);
		spnGenStatus.setOnItemSelectedListener(GenStatusListener);

		findViewById(R.id.help_BTN).setOnClickListener(this);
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

	AdapterView.OnItemSelectedListener GenStatusListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Keeps the text before the first "-", trimmed; for example, "12 - Normal" gives "12".
			genStatus = position > 0 ? parent.getItemAtPosition(position).toString().split("-")[0].trim() : null;
			// With no status chosen the generation section stays hidden, and the database is not
			// asked.
			genKwhAcceptable = genStatus != null
					&& MahaEmpDatabaseHandler.getInstance(SolarMeterReadingS1Activity.this).isGENKWHAcceptable(genStatus);
			findViewById(R.id.gen_LL).setVisibility(genKwhAcceptable ? View.VISIBLE : View.GONE);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	public void onClick(View v) {
		// The request code is the button's index, which lets onActivityResult find the button to
		// tick.
		for (int i = 0; i < PHOTO_BUTTONS.length; i++) {
			if (v.getId() == PHOTO_BUTTONS[i]) {
				File file = new File(photoFiles[i]);
				// Creates the MeterReadingPhotos folder if it is missing, so the camera has a
				// place to write.
				file.getParentFile().mkdirs();
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The authority must match a FileProvider declared for the package name plus
				// ".fileprovider", or getUriForFile throws.
				camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
				startActivityForResult(camera, i);
			}
		}
		if (v.getId() == R.id.help_BTN) {
			startActivity(new Intent(this, NetMeterHelpActivity.class));
		} else if (v.getId() == R.id.submitBTN) {
			checkAndSave();
		} else if (v.getId() == R.id.ic_navigation_drawer_imagebutton) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the button unticked. Validation checks whether the file
		// exists, not whether the tick is shown.
		if (resultCode == RESULT_OK && requestCode < PHOTO_BUTTONS.length) {
			((Button) findViewById(PHOTO_BUTTONS[requestCode])).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
		}
	}

	/**
	 * Returns the field's text trimmed, so a field holding only spaces counts as empty.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	/** The photo's file, or its Base64 content for the server; "" when it was not taken. */
	private String photo(int i, boolean encoded) {
		// Only existence on disk is checked, so a file left earlier at the same path counts as
		// taken.
		if (!new File(photoFiles[i]).exists())
			return "";
		return encoded ? new Utils().getFileFromDB(photoFiles[i]) : photoFiles[i];
	}

	/**
	 * Called with false before saving, so the database gets paths, and with true only around the
	 * upload.
	 */
	private void setPhotos(boolean encoded) {
		reqDTO.setMeterPhoto(photo(0, encoded));
		reqDTO.setExportkwh_meterPhoto(photo(1, encoded));
		reqDTO.setGen_meterPhoto(photo(2, encoded));
		reqDTO.setKva_imp_photo(photo(3, encoded));
		reqDTO.setKva_exp_photo(photo(4, encoded));
	}

	/**
	 * Import and export readings with their photos are needed where the reason takes a reading,
	 * and the generation reading with its photo where the generation meter's status takes one.
	 */
	private void checkAndSave() {
		// The first failing check sets the message. The kVA readings and photos are never
		// required.
		String message = null;
		if (kwhAcceptable && (text(R.id.kwh_import_ET).isEmpty() || text(R.id.kwh_export_ET).isEmpty()))
			message = "Please enter the import and export KWH readings.";
		else if (kwhAcceptable && (photo(0, false).isEmpty() || photo(1, false).isEmpty()))
			message = "Please take the import and export meter photos.";
		else if (genStatus == null)
			message = "Please select the generation meter status.";
		else if (genKwhAcceptable && text(R.id.kwh_gen_ET).isEmpty())
			message = "Please enter the generation KWH reading.";
		else if (genKwhAcceptable && photo(2, false).isEmpty())
			message = "Please take the generation meter photo.";
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			return;
		}

		// Readings whose section is not accepted are stored as "" instead of the field's text.
		reqDTO.setKwh(kwhAcceptable ? text(R.id.kwh_import_ET) : "");
		reqDTO.setExport_kwh(kwhAcceptable ? text(R.id.kwh_export_ET) : "");
		reqDTO.setKva_md_import(kwhAcceptable ? text(R.id.kva_import_ET) : "");
		reqDTO.setKva_md_export(kwhAcceptable ? text(R.id.kva_export_ET) : "");
		reqDTO.setGen_meter_status(genStatus);
		reqDTO.setGen_kwh(genKwhAcceptable ? text(R.id.kwh_gen_ET) : "");
		setPhotos(false);

		// These defaults stay when no enabled provider has a last location or when location
		// permission is refused, because the SecurityException is caught.
		reqDTO.setLatitude("0.00");
		reqDTO.setLongitude("0.00");
		reqDTO.setAccuracy("0");
		reqDTO.setDistance("0");
		try {
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			// The first enabled provider with a cached location wins; no fresh fix is requested.
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					reqDTO.setLatitude(String.valueOf(location.getLatitude()));
					reqDTO.setLongitude(String.valueOf(location.getLongitude()));
					reqDTO.setAccuracy(String.valueOf(location.getAccuracy()));
					float[] metres = new float[1];
					// Measures from the consumer's stored coordinates to the device and rounds to
					// whole metres; for example, 12.6 m is stored as "13".
					Location.distanceBetween(Double.parseDouble(objconsumer.getLatitude()), Double.parseDouble(objconsumer.getLongitude()),
							location.getLatitude(), location.getLongitude(), metres);
					reqDTO.setDistance(String.valueOf(Math.round(metres[0])));
					break;
				}
			}
		} catch (SecurityException e) {
		}
		reqDTO.setIsAbnormal(objconsumer.getABNORMAL_LOC_FLAG());
		// Appends the current time to Utils.getReadDate(), using Locale.US so the digits are
		// ASCII.
		reqDTO.setReadDateTime(Utils.getReadDate() + new SimpleDateFormat(" HH:mm:ss", Locale.US).format(new Date()));
		reqDTO.setUsername(AppConfig.getStringFromPreferences(this, "preference_login", "username"));
		reqDTO.setMobileNumber(objconsumer.getPhoneNo());
		reqDTO.setEmailID(objconsumer.getEmail());
		reqDTO.setAppversion(String.valueOf(AppConfig.app_version_code));
		String camPkg = AppConfig.getStringFromPreferences(this, "preference_camera_flash", AppConfig.KEY_CAMERA_PKG);
		// An empty stored camera package is sent as "NA".
		reqDTO.setCamPkg(camPkg.isEmpty() ? "NA" : camPkg);
		// The reading stays at "0" until the server confirms it in SubmitNetMeterTask.
		reqDTO.setIs_Uploaded("0");

		MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(this);
		// Literal values fill columns this screen does not collect, and a null new meter number,
		// new meter make or calamity type is replaced with a fixed default.
		db.updatemeterreading(reqDTO.getConsumer_number(), reqDTO.getMeter_number(), reqDTO.getMake_code(),
				reqDTO.getMeter_status(), reqDTO.getKwh(), reqDTO.getMeterPhoto(), "0", reqDTO.getUsername(),
				reqDTO.getMobileNumber(), reqDTO.getLatitude(), reqDTO.getLongitude(), reqDTO.getAccuracy(),
				reqDTO.getReadDateTime(), reqDTO.getAppversion(), reqDTO.getIsAbnormal(), reqDTO.getDistance(),
				reqDTO.getCamPkg(), reqDTO.getExport_kwh(),
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
				reqDTO.getNewmeternumber() == null ? "00000000" : reqDTO.getNewmeternumber(),
				reqDTO.getNewmetermake() == null ? "000" : reqDTO.getNewmetermake(), reqDTO.getN_0_Status(),
				reqDTO.getCalamityType() == null ? "N/A" : reqDTO.getCalamityType(), reqDTO.getEmailID(),
				reqDTO.getKva_md_import(), "N/A", reqDTO.getKva_md_export(), "0.00", "NA", "0.00",
				reqDTO.getKva_imp_photo(), reqDTO.getKva_exp_photo());
		// The generation reading is stored by a separate call, which also takes the export photo
		// and the generation meter number.
		db.updategenerationmeterreading(reqDTO.getConsumer_number(), reqDTO.getMeter_number(), reqDTO.getMake_code(),
				genStatus, reqDTO.getGen_kwh(), reqDTO.getGen_meterPhoto(), reqDTO.getExportkwh_meterPhoto(),
				objconsumer.getGEN_METER_NUMBER());

		// With no data connection, the reading stays saved with upload flag "0" and the screen
		// closes without posting.
		if (Utils.isDataAvailable(this)) {
			new SubmitNetMeterTask().execute();
		} else {
			Toast.makeText(this, "Network Not Available. Meter Reading is saved for later upload.", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Sends the photos' contents, not their files; the request that goes on to S4 holds the files
	 * again, which keeps it small enough for an intent.
	 */
	private class SubmitNetMeterTask extends AsyncTask<String, String, UploadJobsResponseDTO> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = MahaEmpProgressDialog.createDialog(SolarMeterReadingS1Activity.this);
			dialog.show();
		}

		@Override
		protected UploadJobsResponseDTO doInBackground(String... params) {
			// Swaps the paths for encoded content only for the duration of the post, so the file
			// reading runs off the main thread and the intent to S4 carries paths.
			setPhotos(true);
			UploadJobsResponseDTO response = HttpHandler.postNetMeterData(SolarMeterReadingS1Activity.this,
					AppConfig.NetMeterReading_UPDATE_URL, reqDTO);
			setPhotos(false);
			return response;
		}

		@Override
		protected void onPostExecute(UploadJobsResponseDTO response) {
			dialog.dismiss();
			// Uses the same three-field test as consumer readings in SOS_Upload.
			if (response.getResponseStatus().equals("SUCCESS") && response.getValidJob().equals("YES")
					&& response.getSaved().equals("YES")) {
				MahaEmpDatabaseHandler.getInstance(SolarMeterReadingS1Activity.this).setUploadStatus(
						reqDTO.getConsumer_number(), reqDTO.getMeter_number(), reqDTO.getMake_code(), "1");
				Intent intent = new Intent(SolarMeterReadingS1Activity.this, SolarMeterReadingS4Activity.class);
				intent.putExtra("REQ", reqDTO);
				intent.putExtra("DTO", objconsumer);
				startActivity(intent);
			} else {
				Toast.makeText(SolarMeterReadingS1Activity.this,
						"Readings Saved but not uploaded to the server. " + response.getMESSAGE(), Toast.LENGTH_LONG).show();
			}
			// The screen closes in both cases; on failure the saved reading keeps upload flag "0".
			finish();
		}
	}
}
