/*
 * Records a meter reading for a DTC chosen under a BU, optionally with a camera photo and the
 * device location, passes it to the local database handler and, in "immediate" upload mode with
 * data available, posts it to the server. onCreate chains the spinners: choosing a BU loads its
 * DTCs from the database or, if there are none, from the server via getDTCListforBU_Async;
 * choosing a DTC fills the meter list from lstDTC; the meter status decides whether the reading
 * field is editable. onResume starts a location tracker whose coordinates land in currentLatitude
 * and currentLongitude, and onPause stops it. A captured photo is copied to a timestamped file and
 * also turned into a small Base64, URL-encoded string that SubmitLocationTask sends. makeRequest
 * validates, saves, then uploads; a full server success flags the saved row by DTC, make code,
 * meter number and date-time.
 */
package in.obvovel.meterreadingapp.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.DTC;
import in.obvovel.meterreadingapp.dto.DTC_DTO;
import in.obvovel.meterreadingapp.dto.HTTPMR_Response_DTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.location.ProviderLocationTracker;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DTC_Reading_Activity extends Activity implements View.OnClickListener {
	
	/**
	 * Every spinner label here has the form "code - rest", and the code is recovered throughout by
	 * splitting on "-" and trimming the first piece, e.g. "12 - North" gives "12".
	 */
	protected Spinner spnBU;
	protected Spinner spnDTCNo;
	/**
	 * Holds the reading date-time as text; the same string is saved locally, sent to the server
	 * and later used to find the saved row when flagging it uploaded.
	 */
	protected TextView txtDTCReadingDateTime;
	protected EditText txt_reading;
	/**
	 * Stay 0.0 until trackLocation succeeds, and are sent as Double.toString values, e.g. "0.0".
	 */
	protected double currentLatitude;
	protected double currentLongitude;
	
	private DatePicker datePicker;
	private DatePickerDialog datePickerDialog;
	private Calendar calendar;
	
	private TextView dateView;
	private int year, month, day;
	
	private ImageButton navigationDrawerButton;
	
	private TextView headerTextView;
	
	/**
	 * The timestamped copy of the last captured photo; its absolute path is saved with the
	 * reading, and an empty path is saved while it is null.
	 */
	private File photoFile;
	private ImageView photoImageView;
	
	/**
	 * imageString is the Base64 of a 400x300 JPEG of the photo; imageStringEncoded is its
	 * URL-encoded form, sent as "photo" or replaced by "" while null.
	 */
	private String imageString = null;
	private boolean photoTaken = false;
	private String imageStringEncoded;
	
	/**
	 * Request code that onActivityResult matches to recognise a finished camera capture.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private static final int EDIT_REQUEST = 1999;
	
	private static final String TAG = "Capture Object -";
	
	/**
	 * Directory returned by createHidenDir where the camera writes temp.jpg; onActivityResult
	 * reads it back, so it must be set before the capture starts.
	 */
	String filepath;
	private String campkg;
	
	Button takePhotoButton;
	private int dateflag = 0;
	private Spinner spn_meter_number;
	private Spinner spn_Make_Code;
	private ArrayAdapter<String> makecodeadapter;
	/**
	 * Set in onCreate and refreshed in setDate; mSecond supplies the seconds part because the time
	 * picker only yields hour and minute.
	 */
	private int mYear, mMonth, mDay,mHour,mMinute,mSecond;
	private TimePickerDialog timePickerDialog;
	/**
	 * Current DTC rows, each pairing a DTC with one make code and meter number; replaced by the BU
	 * listener and by getDTCListforBU_Async, and read by the DTC listener.
	 */
	ArrayList<DTC> lstDTC;
	private Spinner spn_meter_status;
	private EditText txtdtcassessment;
	
	/**
	 * Replaced by a new tracker on every onResume; staleLocat is where the coordinates are taken
	 * from.
	 */
	private ProviderLocationTracker tracker;
	private Location staleLocat;
	private Location locatedLocation;
	private CheckBox chkFacePlateStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android only accepts requestFeature before content
		// is added to the window.
		actionBarSetup();
		setContentView(R.layout.activity_dtc_reading);
		
		Utils.checkGPS(this);
		
		spnBU = (Spinner) findViewById(R.id.spnBU_DTCactivity);
		spnDTCNo = (Spinner) findViewById(R.id.spnDTCNumber);
		txt_reading = (EditText) findViewById(R.id.txtdtckwh);
		photoImageView = (ImageView) findViewById(R.id.photo_imageview);
		takePhotoButton = (Button) findViewById(R.id.take_photo_button);
		takePhotoButton.setOnClickListener(this);
		
		// Calendar months are zero-based, so showDate below receives month + 1 to match its
		// two-digit month keys.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
	 	mMinute = calendar.get(Calendar.MINUTE);
	 	mSecond = calendar.get(Calendar.SECOND);
		
		txtDTCReadingDateTime = (TextView) findViewById(R.id.DTC_date);
		
		txtDTCReadingDateTime.setFocusable(false);
		
		// For day 5, month index 2 and time 9:07:03 this passes 3 and writes "05-", the map value
		// for "03", "-", the four-digit year and " 09:07:03".
		showDate(year, month + 1, day,mHour,mMinute,mSecond);
		
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);
		spn_meter_number = (Spinner) findViewById(R.id.spn_MeterNumber);
		
		// Each accessible BU becomes a label "code - name", whose code the listeners split back
		// out.
		List<BU> BU_list = MahaEmpApplication.getAccessiblebulist(this)
				.getBU();
		ArrayList<String> BU_list_string = new ArrayList<String>();
		for (BU bu : BU_list) {
			BU_list_string.add(bu.getBuCode() + " - " + bu.getBuName());
		}
		
		ArrayAdapter<String> BU_adapter = new ArrayAdapter<String>(
				DTC_Reading_Activity.this, android.R.layout.simple_spinner_item,
				BU_list_string);
		
		BU_adapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spnBU.setAdapter(BU_adapter);
		
		spnBU.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				MahaEmpDatabaseHandler mehandler = MahaEmpDatabaseHandler.getInstance(DTC_Reading_Activity.this);
				// Looks up DTCs only for the chosen BU's code, replacing the list built from
				// getDTCList() at startup.
				lstDTC = (ArrayList<DTC>) mehandler
						.getDTCList(spnBU.getSelectedItem().toString()
								.split("-")[0].toString().trim());
				
				// A non-empty result rebuilds the DTC spinner; re-enabling the photo button undoes
				// the disable applied when a server fetch returns no DTCs.
				if (lstDTC.size() > 0) {
					ArrayList<String> DTC_list_string = new ArrayList<String>();
					
					for (DTC dtc : lstDTC) {
						DTC_list_string.add(dtc.getDTCNumber() + " - "
								+ dtc.getDTCName());
					}
					// Sorting is on the whole label string, so it is lexicographic: "10 - A" sorts
					// before "9 - B".
					Collections.sort(DTC_list_string);
					
					ArrayAdapter<String> DTCNumber_adapter = new ArrayAdapter<String>(
							DTC_Reading_Activity.this,
							android.R.layout.simple_spinner_item, DTC_list_string);
					DTCNumber_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
					spnDTCNo.setAdapter(DTCNumber_adapter);
					takePhotoButton.setEnabled(true);
				} else {
					// nothing cached for this BU, fetch it from the server
					new getDTCListforBU_Async().execute();
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// Fills the DTC spinner from the unfiltered list before any BU selection, and stores that
		// list in lstDTC so the DTC listener has rows to search right away.
		MahaEmpDatabaseHandler mehandler = MahaEmpDatabaseHandler
				.getInstance(DTC_Reading_Activity.this);
		lstDTC = (ArrayList<DTC>) mehandler.getDTCList();
		ArrayList<String> DTC_list_string = new ArrayList<String>();
		for (DTC dtc : lstDTC) {
			DTC_list_string.add(dtc.getDTCNumber() + " - " + dtc.getDTCName());
		}
		Collections.sort(DTC_list_string);
		
		ArrayAdapter<String> DTCNumber_adapter = new ArrayAdapter<String>(
				DTC_Reading_Activity.this, android.R.layout.simple_spinner_item,
				DTC_list_string);
		
		DTCNumber_adapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spnDTCNo.setAdapter(DTCNumber_adapter);
		
		spnDTCNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			private ArrayAdapter<String> meternumberadapter;
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				String mDTCNumber = spnDTCNo.getSelectedItem().toString().split("-")[0].toString().trim();
				// lstDTC can hold several rows for one DTC; the set drops repeated "makecode -
				// meterno" labels before they are sorted into the meter spinner.
				HashSet<String> meternumberlist = new HashSet<String>();
				if (lstDTC != null) {
					for (DTC mddtc : lstDTC) {
						if (mddtc.getDTCNumber().equals(mDTCNumber)) {
							
							meternumberlist.add(mddtc.getMakeCode() + " - "
									+ mddtc.getMeterNumber());
						}
					}
					ArrayList<String> list = new ArrayList<String>();
					list.addAll(meternumberlist);
					Collections.sort(list);
					
					meternumberadapter = new ArrayAdapter<String>(
							DTC_Reading_Activity.this,
							android.R.layout.simple_spinner_item, list);
					spn_meter_number.setAdapter(meternumberadapter);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		spn_meter_status = (Spinner) findViewById(R.id.spn_meter_status);
		
		ArrayList<String> meter_status_list = (ArrayList<String>) Utils
		.getMeterStatusListWithNames_DTC();
		makecodeadapter = new ArrayAdapter<String>(DTC_Reading_Activity.this,
				android.R.layout.simple_spinner_item, meter_status_list);
		spn_meter_status.setAdapter(makecodeadapter);
		
		spn_meter_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String selected = spn_meter_status.getSelectedItem().toString()
				.split("-")[0].trim();
				LinearLayout normalreadingll = (LinearLayout) findViewById(R.id.llnormalreading);
				LinearLayout faultyreading = (LinearLayout) findViewById(R.id.llfaultyreading);
				
				// Statuses 1 and 7 force the reading to "0" and lock it; validateData only demands
				// a positive reading for statuses 0 and 3, and checks the assessment field for
				// every other status.
				if (selected.equals("1") || selected.equals("7")) {
					txt_reading.setText("0");
					txt_reading.setEnabled(false);
				} else {
					txt_reading.setEnabled(true);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		spn_meter_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		txtdtcassessment = (EditText) findViewById(R.id.txtdtcassessment);
		
		chkFacePlateStatus = (CheckBox) findViewById(R.id.chkFacePlate);
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to the screen: reapplies the language, rechecks GPS, starts a fresh
		// tracker and checks the data connection.
		AppConfig.setCurrentLanguage(null, this);
		Utils.checkGPS(this);
		trackLocation();
		Utils.ensureDataConnected(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onResume starts a new tracker each time, so the one it started is stopped here.
		if (tracker != null) {
			tracker.stop();
		}
	}
	
	/**
	 * Pads day, hour, minute and second to two digits and looks the month up in
	 * AppConfig.getMonthReverseMap by a two-digit key such as "03", so callers must pass a 1-based
	 * month; the year is written in full here, unlike setDate, which writes two digits.
	 */
	private void showDate(int year, int month, int day,int hour,int minute, int second) {
		txtDTCReadingDateTime.setText(new StringBuilder()
						.append(String.format("%02d", day))
						.append("-")
						.append(AppConfig.getMonthReverseMap()
								.get(String.format("%02d", (month))))
								.append("-").append(year).append(" ").append(String.format("%02d", hour))
								.append(":").append(String.format("%02d", minute))
								.append(":").append(String.format("%02d", second)));
	}
	
	private void actionBarSetup() {
		// Replaces the default action bar with the custom header layout, whose back button
		// onCreate wires to onClick.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}
	
	/**
	 * Shows a progress dialog, fetches the chosen BU's DTC list from the server off the UI thread,
	 * and rebuilds the DTC spinner from the result.
	 */
	private class getDTCListforBU_Async extends
	AsyncTask<String, String, DTC_DTO> {
		
		private MahaEmpProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(DTC_Reading_Activity.this);
			dialog.show();
		}
		
		@Override
		protected DTC_DTO doInBackground(String... params) {
			Map<String, String> requestParams = new HashMap<String, String>();
			
			// Only the BU code before the "-" is sent as the "bu" parameter.
			requestParams.put("bu", spnBU.getSelectedItem().toString()
					.split("-")[0].toString().trim());
			
			return HttpHandler.getDTCList(DTC_Reading_Activity.this,
					AppConfig.DTC_GET_URL, requestParams);
		}
		
		@Override
		protected void onPostExecute(final DTC_DTO result) {
			super.onPostExecute(result);
			// Dismisses only if the dialog is still showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// This replaces lstDTC, which the DTC listener uses to build the meter list. If none
			// are returned, the DTC and meter lists are emptied and photos are disabled.
			lstDTC = (ArrayList<DTC>) result.getDTC();
			if (lstDTC.size() > 0) {
				ArrayList<String> dtc_list_string = new ArrayList<String>();
				for (DTC dtc : lstDTC) {
					dtc_list_string.add(dtc.getDTCNumber() + " - "
							+ dtc.getDTCName());
				}
				// Same lexicographic label sort as the local-database path, so both sources list
				// DTCs in the same order.
				Collections.sort(dtc_list_string);
				ArrayAdapter<String> DTCNumber_adapter = new ArrayAdapter<String>(
						DTC_Reading_Activity.this,
						android.R.layout.simple_spinner_item, dtc_list_string);
				
				DTCNumber_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				spnDTCNo.setAdapter(DTCNumber_adapter);
				
				takePhotoButton.setEnabled(true);
			} else {
				Toast.makeText(DTC_Reading_Activity.this, "No DTC in BU",
						Toast.LENGTH_LONG).show();
				takePhotoButton.setEnabled(false);
				// Clearing the adapters makes getSelectedItem return null, which validateData
				// checks to block saving a reading for a BU with no DTCs.
				spnDTCNo.setAdapter(null);
				spn_meter_number.setAdapter(null);
			}
			
		}
	}
	
	/**
	 * Uses the enabled provider when a network is available and falls back to GPS otherwise.
	 * Coordinates come from the possibly stale location; any exception is caught and ignored,
	 * leaving the previous coordinates (0.0 before the first success).
	 */
	private void trackLocation() {
		
		ProviderLocationTracker.ProviderType providerType = getLocationProvider();
		// A null provider type means neither the network nor the GPS provider is enabled.
		if (providerType != null) {
			try {
				if (Utils.isNetworkAvailable(DTC_Reading_Activity.this)) {
					tracker = new ProviderLocationTracker(this, providerType);
					tracker.start();
					staleLocat = tracker.getPossiblyStaleLocation();
					locatedLocation = tracker.getLocation();
					
					updateLocations(staleLocat.getLatitude(),
							staleLocat.getLongitude());
				} else {
					tracker = new ProviderLocationTracker(this,
							ProviderLocationTracker.ProviderType.GPS);
					tracker.start();
					
					staleLocat = tracker.getPossiblyStaleLocation();
					locatedLocation = tracker.getLocation();
					
					updateLocations(staleLocat.getLatitude(),
							staleLocat.getLongitude());
				}
				
			} catch (Exception ex) {
				
			}
		} else {
			Toast.makeText(this,
					"GPS OR Location Services is not enabled on your device",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Prefers the network provider over GPS; an exception from isProviderEnabled counts as
	 * disabled, and null is returned when neither is enabled.
	 */
	private ProviderLocationTracker.ProviderType getLocationProvider() {
		
		LocationManager locMgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		try {
			if (locMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				return ProviderLocationTracker.ProviderType.NETWORK;
			}
		} catch (Exception ex) {
		}
		try {
			if (locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				return ProviderLocationTracker.ProviderType.GPS;
			}
		} catch (Exception ex) {
		}
		
		return null;
	}
	
	private void updateLocations(double latitude, double longitude) {
		currentLongitude = longitude;
		currentLatitude = latitude;
	}
	
	/**
	 * Statuses 0 and 3 require a positive integer reading; any other status requires a positive
	 * integer assessment. For example "12" passes, "0" fails with no message, and "abc" or ""
	 * throws NumberFormatException and shows the toast.
	 */
	private boolean validateData() {
		// A BU without DTCs leaves no DTC to read.
		if (spnDTCNo.getSelectedItem() == null) {
			Toast.makeText(DTC_Reading_Activity.this, "No DTC in BU", Toast.LENGTH_LONG).show();
			return false;
		}
		// The status code is the part of the label before "-", parsed as an int, so a label
		// without a numeric prefix would throw here.
		int mMSNstatus = Integer.parseInt(spn_meter_status.getSelectedItem()
				.toString().split("-")[0].trim());
		if ((mMSNstatus == 0) || (mMSNstatus == 3)) {
			int preset;
			boolean emptystring;
			try {
				preset = Integer.parseInt(txt_reading.getText().toString());
				emptystring = txt_reading.getText().toString().equals("");
			} catch (Exception ex) {
				Toast.makeText(DTC_Reading_Activity.this,
						"Reading cannot be zero or nothing.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (emptystring) {
				
				return false;
			}
			if (preset <= 0) {
				
				return false;
			}
		} else {
			int preset;
			
			boolean emptystring;
			try {
				preset = Integer.parseInt(txtdtcassessment.getText().toString());
				emptystring = txtdtcassessment.getText().toString().equals("");
			} catch (Exception ex) {
				Toast.makeText(DTC_Reading_Activity.this,
						"Assessment cannot be zero or nothing.",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (emptystring) {
				
				return false;
			}
			if (preset <= 0) {
				
				return false;
			}
		}
		return true;
	}
	
	public void makeRequest(View view) {
		// Nothing is saved or sent unless validateData passes.
		if (validateData()) {
		
		final String buCode = spnBU.getSelectedItem().toString().split("-")[0]
				.toString().trim();
		final String dtcNumber = spnDTCNo.getSelectedItem().toString()
				.split("-")[0].toString().trim();
		
		String strdtcaseessmentdatetime = txtDTCReadingDateTime.getText()
				.toString();
		String strdtcaseessment = txt_reading.getText().toString();
		String strlati = Double.toString(currentLatitude);
		String strlongi = Double.toString(currentLongitude);
		// The meter label is "makecode - meterno", so "AB - 123" gives make code "AB" and meter
		// number "123".
		String strmetano = spn_meter_number.getSelectedItem().toString();
		String strmakecode = strmetano.split("-")[0].toString().trim();
		String strmeterno = strmetano.split("-")[1].toString().trim();
		
		String mMeterstatus = spn_meter_status.getSelectedItem().toString()
				.split("-")[0].trim();
		
		// An empty path is stored when no photo was taken.
		String photopath = "";
		
		if (photoFile != null) {
			photopath = photoFile.getAbsolutePath();
		}
		
		String usrlogin = AppConfig.getStringFromPreferences(this, "preference_login", "username");
		
		String strassessment = txtdtcassessment.getText().toString().trim();
		
		// The checkbox is stored and sent as "Y" or "N".
		String isNamePlateVisible;
		if(chkFacePlateStatus.isChecked())
		{
			isNamePlateVisible="Y";
		}
		else
		{
			isNamePlateVisible="N";
		}
		
		MahaEmpDatabaseHandler db;
		db = MahaEmpDatabaseHandler
				.getInstance((DTC_Reading_Activity.this));
		// Saving comes before any upload, so the reading is kept even if the upload fails; only a
		// full server success in SubmitLocationTask flags this row.
		db.saveDTCMeterReadings(buCode, dtcNumber, strmakecode,strmeterno, strlati, strlongi,
				strdtcaseessment, strdtcaseessmentdatetime,
				photopath, usrlogin,mMeterstatus,strassessment,
				isNamePlateVisible);
		
		// In "immediate" mode the reading is posted now if data is available, or the offline
		// dialog explains it will go later; in any other mode the screen closes at once.
		if (AppConfig.getStringFromPreferences(this, "preference_upload",
				"upload_mode").equals("immediate")) {
			
			if (Utils.isDataAvailable(DTC_Reading_Activity.this)) {
				
				new SubmitLocationTask().execute();
			} else {
				AlertDialog.Builder unsaved_data_dialog = new AlertDialog.Builder(
						DTC_Reading_Activity.this);
				unsaved_data_dialog.setTitle("Offline");
				unsaved_data_dialog
				.setMessage("The reading cannot be uploaded at this moment. \nIt will be uploaded when network is available.");
				// Because the dialog is cancellable, dismissing it without OK leaves the screen
				// open.
				unsaved_data_dialog.setCancelable(true);
				unsaved_data_dialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								finish();
								
							}
						});
				unsaved_data_dialog.create().show();
			}
			
		} else {
			Toast.makeText(DTC_Reading_Activity.this,
					"Data is saved for later upload.", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}
		
	}
	
	/**
	 * Opens a date picker limited to the last 30 days up to today. Choosing a date writes
	 * "dd-<month>-yy" and opens the time picker, which appends " HH:mm:ss" using the chosen hour
	 * and minute and the second captured here.
	 */
	public void setDate(View view) {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		txtDTCReadingDateTime.setFocusable(true);
		
		datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				// substring(2) keeps the last two digits of a four-digit year.
				String mYearfinal = String.valueOf(year).substring(2);
				String mMonthfinal = String.valueOf(monthOfYear + 1);
				String mDayfinal = String.valueOf(dayOfMonth);
				// Pads single digits, so month "3" becomes "03" to match the month map's keys, and
				// day "5" becomes "05".
				if (mMonthfinal.trim().length() != 2) {
					mMonthfinal = "0".concat(mMonthfinal);
				}
				if (mDayfinal.trim().length() != 2) {
					mDayfinal = "0".concat(mDayfinal);
				}
				String strdate = mDayfinal
						+ "-"
						+ AppConfig.getMonthReverseMap().get(
								mMonthfinal) + "-"
								+ (mYearfinal);
				txtDTCReadingDateTime.setText(strdate);
				// timePickerDialog is assigned further down this method; this listener only runs
				// after the user picks a date, by which time it exists.
				timePickerDialog.show();
			}
		}, mYear, mMonth, mDay);
		// Cancelling the date picker leaves the field's previous text unchanged.
		datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
				getString(R.string.dialog_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
		// Captured once per setDate call, so the seconds written are those at the moment the
		// picker opened.
		Calendar cal = Calendar.getInstance();
		mHour = cal.get(Calendar.HOUR_OF_DAY);
	 	mMinute = cal.get(Calendar.MINUTE);
	 	mSecond = cal.get(Calendar.SECOND);
		timePickerDialog=new TimePickerDialog(DTC_Reading_Activity.this, 
				new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay,
					int minute) {
				
				String hour= String.valueOf( hourOfDay);
				String minut= String.valueOf( minute);
				String seconde = String.valueOf(mSecond);
				
				if(hour.trim().length()!=2)
				{
					hour = "0".concat(hour);
				}
				if(minut.trim().length()!=2)
				{
					minut = "0".concat(minut);
				}
				if(seconde.trim().length()!=2)
				{
					seconde = "0".concat(seconde);
				}
				// Appends to the date text just written by onDateSet, e.g. "05-<month>-xx" becomes
				// "05-<month>-xx 09:07:03".
				txtDTCReadingDateTime.append(" "+hour+":"+minut+":"+seconde);
			}
			}, mHour, mMinute, true);
		timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE,
				getString(R.string.dialog_btn_cancel),
				new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							// Cancelling the time picker replaces the whole field with the current
							// formatted date-time, discarding the date just picked.
							txtDTCReadingDateTime.setText(AppConfig.getCurrentFormattedDateTime());
						}
					}
				});
		
		
		
		// readings may be back-dated by at most 30 days
		Calendar c2 = Calendar.getInstance();
		c2.add(Calendar.DAY_OF_YEAR, -30);
		datePickerDialog.getDatePicker().setMinDate(c2.getTimeInMillis());
		Calendar c1 = Calendar.getInstance();
		// The upper bound is the current instant, so future dates cannot be chosen.
		datePickerDialog.getDatePicker().setMaxDate(c1.getTimeInMillis());
		datePickerDialog.show();
		txtDTCReadingDateTime.setFocusable(false);
	}
	
	/**
	 * Hides the soft keyboard first, then the header's back button closes the screen and the photo
	 * button starts a capture.
	 */
	@Override
	public void onClick(View v) {
		
		this.getWindow()
		.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		switch (v.getId()) {
		case R.id.ic_navigation_drawer_imagebutton:
		finish();
			break;
		case R.id.take_photo_button:
		onTakePhotoClick();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks the camera app to write into temp.jpg in the photo directory through a FileProvider URI
	 * whose authority is the package name plus ".fileprovider"; any failure is shown in a dialog
	 * with the exception's message.
	 */
	private void onTakePhotoClick() {
		filepath = createHidenDir();

		campkg = "N/A";
				
		try {
			Intent takecam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        File file = new File(filepath, "temp.jpg");
	        takecam.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),
					getPackageName() + ".fileprovider", file));
	        startActivityForResult(takecam, CAMERA_REQUEST);
		} catch (Exception e) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("Camera Settings");
			b.setMessage(e.getMessage());
			b.setCancelable(false);
			b.setPositiveButton("Ok", null);
			b.show();
		}
	}
	
	/**
	 * Creates MeterReadingPhotos and then DTC_Photos inside the app's files directory, parent
	 * first since mkdir creates one level only; mkdir returning false for an existing directory is
	 * harmless.
	 */
	private String createHidenDir() {
		File ExtStorage = new File(getFilesDir(),
				"MeterReadingPhotos");
		try {
			ExtStorage.mkdir();
		} catch (Exception e) {
			
			
		}
		
		ExtStorage = new File(getFilesDir(),
				"MeterReadingPhotos");
		ExtStorage = new File(ExtStorage + "/DTC_Photos/");
		
		try {
			ExtStorage.mkdir();
		} catch (Exception e) {
			
			
		}
		
		File nonMediaFile = new File(ExtStorage, ".nomedia");
		
		return ExtStorage.getAbsolutePath();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("HERE", "In activity result" + resultCode);

		// Only a completed capture is handled, and a cancelled camera
		// leaves the take-photo button visible.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK){
			takePhotoButton.setVisibility(View.GONE); 
			
			File photoFile = new File(filepath);

			
			// Looks for the camera's temp.jpg in the capture directory; the local photoFile
			// shadows the field of the same name.
			for (File file_ : photoFile.listFiles()) {
				if (file_.getName().equals("temp.jpg")) {
					
					photoFile = file_;
					break;
				}
			}
			
			try {
				// Two decodes: image at half size feeds the 400x300 upload JPEG, while imageNow is
				// sampled to the display size for the on-screen preview.
				BitmapFactory.Options fmo = new BitmapFactory.Options();
				fmo.inSampleSize = 2;
				fmo.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap image = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), fmo);
				
				Bitmap imageNow = decodeSampledBitmapFromFile(
					photoFile.getAbsolutePath(), AppConfig
					.getDisplaySize(DTC_Reading_Activity.this).x,
					AppConfig.getDisplaySize(DTC_Reading_Activity.this).y);
				
				// The field gets a new name such as DTC_<millis>.jpg, so each capture keeps its
				// own file while temp.jpg is reused.
				this.photoFile = new File(getFilesDir(),
					"MeterReadingPhotos/DTC_Photos/DTC_"
					+ Long.toString(Calendar.getInstance().getTimeInMillis())
					+ ".jpg");
				InputStream inputStream = new FileInputStream(photoFile);
				OutputStream outputStream = new FileOutputStream(this.photoFile);
			
				byte[] buffer =new byte[1024];
				int length;
			
				// Copies in 1 KB chunks; deleting temp.jpg afterwards leaves the directory ready
				// for the next capture.
				while ((length = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, length);
				}
				inputStream.close();
				outputStream.close();
				photoFile.delete();
				
				photoImageView.setImageBitmap(imageNow);
			
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// Scaled to exactly 400x300 regardless of aspect ratio, without filtering, and
				// compressed as JPEG at quality 70.
				Bitmap.createScaledBitmap(image, 400, 300, false).compress(
					Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
				
				byte[] byteArray = byteArrayOutputStream.toByteArray();
			
				imageString = new BASE64Encoder().encode(byteArray);
				// URL-encoding makes the Base64 text, which can contain "+", "/" and "=", fit a
				// form parameter.
				imageStringEncoded = URLEncoder.encode(imageString, "UTF-8");
				photoTaken = true;
				Log.d("MAHAEMP", "Capture Object -onActivityResult() from EDIT called");
			
			} catch (OutOfMemoryError e) {
				Toast.makeText(DTC_Reading_Activity.this,
					"Application on low memory.Please restart the app.",
					Toast.LENGTH_LONG).show();
			} catch (Exception e) {

				Toast.makeText(DTC_Reading_Activity.this,
					"Unexpected error occured.Please restart the app.",
					Toast.LENGTH_LONG).show();
			}
		}	
	}	
	
	/**
	 * Doubles the factor while both halved dimensions stay above the request. For a 4000x3000
	 * image and a 500x500 request: 1500 and 2000 exceed 500, giving 2, then 750 and 1000 give 4,
	 * then 375 fails, so 4 is returned and the decode is 1000x750.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
	int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		
		if (height > reqHeight || width > reqWidth) {
			
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			
			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
			&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		
		return inSampleSize;
	}
	
	/**
	 * reqWidth and reqHeight come from the display size here; the first decode only fills the
	 * bounds in options, and the second decodes the sampled pixels.
	 */
	public static Bitmap decodeSampledBitmapFromFile(final String path,
	final int reqWidth, final int reqHeight) {
		
		// First decode with inJustDecodeBounds=true to check dimensions
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(path, options);
		
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
		reqHeight);
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		return BitmapFactory.decodeFile(path, options);
	}
	
	/**
	 * Builds the upload form from the widgets' current values and the encoded photo, posts it to
	 * DTC_UPDATE_URL off the UI thread, and reports the server's verdict.
	 */
	private class SubmitLocationTask extends
	AsyncTask<String, String, HTTPMR_Response_DTO> {
		private MahaEmpProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(DTC_Reading_Activity.this);
			dialog.show();
			
		}
		
		@Override
		protected HTTPMR_Response_DTO doInBackground(String... params) {
			Map<String, String> requestParams = new HashMap<String, String>();
			
			requestParams.put("bu", spnBU.getSelectedItem().toString()
					.split("-")[0].toString().trim());
			requestParams.put("dtcno", spnDTCNo.getSelectedItem().toString()
					.split("-")[0].toString().trim());
			requestParams.put("readingdatetime", txtDTCReadingDateTime.getText()
					.toString());
			requestParams.put("reading", txt_reading.getText().toString());
			requestParams.put("latitude", Double.toString(currentLatitude));
			requestParams.put("longitude", Double.toString(currentLongitude));
			String strmetano = spn_meter_number.getSelectedItem().toString();
			String strmakecode = strmetano.split("-")[0].toString().trim();
			// Same "makecode - meterno" split as makeRequest, so the server receives the values
			// that were saved locally.
			String strmeterno = strmetano.split("-")[1].toString().trim();
			requestParams.put("makecode", strmakecode);
			requestParams.put("meterno", strmeterno);
			
			requestParams.put("assessment", txtdtcassessment.getText().toString());
			
			String isNamePlateVisible;
			if(chkFacePlateStatus.isChecked())
			{
				isNamePlateVisible="Y";
			}
			else
			{
				isNamePlateVisible="N";
			}
			
			requestParams.put("NamePlateVisibility", isNamePlateVisible);
			
			// An empty "photo" parameter is sent when no photo was captured.
			if (imageStringEncoded != null) {
				requestParams.put("photo", imageStringEncoded);
			} else {
				requestParams.put("photo", "");
			}
			
			requestParams.put("login",
					AppConfig.getStringFromPreferences(DTC_Reading_Activity.this,"preference_login","username"));
			
			requestParams.put("meter_status", spn_meter_status
					.getSelectedItem().toString().split("-")[0].trim());
			
			return HttpHandler.postDTCMeterData(DTC_Reading_Activity.this,
					AppConfig.DTC_UPDATE_URL, requestParams);
			
		}
		
		/**
		 * Each of status, validity, authorisation and saved must match before the local row is
		 * flagged and the screen closes; any other outcome shows a toast and leaves the saved
		 * row's flag unchanged.
		 */
		@Override
		protected void onPostExecute(HTTPMR_Response_DTO response_dto) {
			super.onPostExecute(response_dto);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
			Log.d(TAG, "On Post Execute" + response_dto.toString());
			
			if (response_dto.getResponseStatus().equals("SUCCESS")) {
				
				if (response_dto.getIsValid().equals("YES")) {
					if (response_dto.getIsAuthorised().equals("YES")) {
						if (response_dto.getSaved().equals("YES")) {
							
							// The row key is rebuilt from the widgets, so they must still show the
							// values used when makeRequest saved the reading for update_dtc_flag
							// to match it.
							String buCode = spnBU.getSelectedItem().toString()
							.split("-")[0].toString().trim();
							String dtcNumber = spnDTCNo.getSelectedItem().toString()
							.split("-")[0].toString().trim();
							
							String strdtcaseessmentdatetime = txtDTCReadingDateTime.getText()
							.toString();
							String strdtcaseessment = txt_reading.getText().toString();
							String strlati = Double.toString(currentLatitude);
							String strlongi = Double.toString(currentLongitude);
							String strmetano = spn_meter_number.getSelectedItem()
							.toString();
							String strmakecode = strmetano.split("-")[0].toString()
									.trim();
									String strmeterno = strmetano.split("-")[1].toString()
									.trim();
									
									MahaEmpDatabaseHandler db;
									db = MahaEmpDatabaseHandler
											.getInstance((DTC_Reading_Activity.this));
									
									// mark the locally stored reading as uploaded
									db.update_dtc_flag(dtcNumber, strmakecode, strmeterno, strdtcaseessmentdatetime, "1");
									
									Toast.makeText(DTC_Reading_Activity.this,
											"Data Uploaded To Server", Toast.LENGTH_LONG).show();
									
									finish();
						} else {
							Toast.makeText(DTC_Reading_Activity.this,
									"Data Not Saved to server.", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(DTC_Reading_Activity.this,
								"You are not authorized to upload data to server.",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(DTC_Reading_Activity.this,
							"Invalid data sent To Server. Not Saved.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				// Reached whenever the response status is anything other than "SUCCESS".
				Toast.makeText(DTC_Reading_Activity.this,
						"Upload To Server Failed", Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
