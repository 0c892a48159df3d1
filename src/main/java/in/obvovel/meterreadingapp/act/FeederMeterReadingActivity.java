/*
 * Records one feeder meter reading: the user picks a business unit, substation, feeder, meter
 * number and make code from chained spinners, then enters a reading and a reading date-time, and
 * may add a photo. Feeder rows come from the local database or, if none are cached, from a
 * background fetch, and are published into MahaEmpApplication. Each spinner's selection listener
 * filters that shared list to fill the next spinner. onResume starts a location tracker and
 * onPause stops it, and the tracked coordinates are stored with the reading. makeRequest always
 * saves the reading locally first, then either uploads it through SubmitLocationTask, which marks
 * the saved row on success, or explains that it will be sent later.
 */
package in.obvovel.meterreadingapp.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.FEEDERDTO;
import in.obvovel.meterreadingapp.dto.FEEDERLIST;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the back button and the photo button. The reading is
 * submitted through makeRequest and the date is chosen through setDate, which take a View.
 */
public class FeederMeterReadingActivity extends Activity implements View.OnClickListener{
	protected Spinner spnBU, spnSSNo, spnFeederNo;
	protected EditText txt_reading, EditText_feederReadingDateTime;
	/**
	 * Filled only by updateLocations. They stay 0.0 until a tracker call succeeds, and are saved
	 * and uploaded as they are.
	 */
	protected double currentLatitude, currentLongitude;
	private Calendar calendar;
	private TextView headertext;
	private ImageButton drawerButton;
	private int year, month, day, mHour, mMinute, mSecond;
	private TextView dateView;
	private Location locatedLocation;	

	/**
	 * Request code that onActivityResult checks to recognise the camera's answer.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private Button takePhotoButton;
	private ImageView photoImageView;
	/**
	 * Set only after the camera image has been copied to its permanent name. Until then
	 * makeRequest stores an empty photo path.
	 */
	private File photoFile;
	private String photoFolder;
	/**
	 * imageStringEncoded holds the URL-encoded Base64 form of the compressed preview. While it is
	 * null the upload sends an empty photo value.
	 */
	private String imageString = null, imageStringEncoded;
	private Spinner spn_meter_number, spn_Make_Code;
	private boolean photoTaken = false;

	ArrayAdapter<String> ssAdapter, buAdapter,
	feederAdapter, makecodeadapter,meternumberadapter;

	private int mYear, mMonth, mDay;
	/**
	 * Written by the date listener and read by the time listener to decide whether a future time
	 * must be clamped.
	 */
	private boolean pickedToday;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	private Location staleLocat;
	/**
	 * A new tracker is created on every resume; onPause stops the current one.
	 */
	private ProviderLocationTracker tracker;
	private static final String TAG = "Capture Object -";
	private DatePicker datePicker;
	private int dateflag = 0;
	private static final int EDIT_REQUEST = 1999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestFeature only works before content is set, so this call has to come before
		// setContentView.
		actionBarSetup();

		setContentView(R.layout.activity_feeder_meter_reading);

		spnBU = (Spinner) findViewById(R.id.txtBU_Feederactivity);
		spnSSNo = (Spinner) findViewById(R.id.spn_SubStationNumber);
		spnFeederNo = (Spinner) findViewById(R.id.spn_FeederNumber);
		txt_reading = (EditText) findViewById(R.id.txtfeedrkwh);
		spn_meter_number = (Spinner) findViewById(R.id.spn_MeterNumber);
		spn_Make_Code = (Spinner) findViewById(R.id.spn_makeCode);

		photoImageView = (ImageView) findViewById(R.id.photo_imageview);
		takePhotoButton = (Button) findViewById(R.id.take_photo_button);
		takePhotoButton.setOnClickListener(this);
		// Both the camera's temp.jpg and the renamed FDR_ photos live in this folder inside the
		// app's internal files directory.
		photoFolder = new File(getFilesDir(), "MeterReadingPhotos").getAbsolutePath();

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);
		mSecond = calendar.get(Calendar.SECOND);

		EditText_feederReadingDateTime = (EditText) findViewById(R.id.feeder_date);
		EditText_feederReadingDateTime.setFocusable(false);
		// Calendar.MONTH counts from zero, so one is added before showDate formats it as the
		// two-digit key, for example March gives 2, then 3, then "03".
		showDate(year, month + 1, day, mHour, mMinute, mSecond);

		headertext = (TextView) findViewById(R.id.header_text);
		headertext.setText(R.string.EMPLOYEE_APP);

		drawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		drawerButton.setVisibility(View.VISIBLE);
		drawerButton.setImageResource(R.drawable.back_selector);
		drawerButton.setOnClickListener(this);

		// The spinner starts with the login user's business units as "code - name". A successful
		// server fetch later replaces it with the units found in the feeder rows.
		List<BU> bus=MahaEmpApplication.getAccessiblebulist(this).getBU();
		List<String> bulist = new ArrayList<String>();

		for (Iterator iterator = bus.iterator(); iterator
				.hasNext();) {
			BU b =  (BU) iterator.next();
			bulist.add(b.getBuCode()+" - "+b.getBuName());
		}

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, bulist);
		spinnerArrayAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnBU.setAdapter(spinnerArrayAdapter);


		List<FEEDERLIST> feederlist = MahaEmpDatabaseHandler.getInstance(this)
				.getAccessibleFeeders();
		// The spinner listeners read the feeder list from MahaEmpApplication, so the cached rows
		// are published there. With no cached rows it is empty until the server's list arrives.
		if (feederlist.size() > 0) {
			FEEDERDTO v_feeder = new FEEDERDTO();
			v_feeder.setFEEDERLIST(feederlist);
			MahaEmpApplication
			.setAccessiblefeeders(v_feeder);

		}else{

			MahaEmpApplication.setAccessiblefeeders(new FEEDERDTO());
			new GetAccessibleFeeders_Async().execute();

		}

		spnBU.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The code is the text before the first "-", trimmed, so "4521 - East" gives
				// "4521". A code that itself contained "-" would be cut short.
				String selected_bu_code = spnBU.getSelectedItem().toString()
						.split("-")[0].toString().trim();

				// Each feeder row repeats its substation, so a set removes duplicates. The sort is
				// on the whole "code - name" text and is lexicographic, so "10" comes before "9".
				HashSet<String> Sslist = new HashSet<String>();
				if (MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()!=null){
					for (FEEDERLIST f : MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()){

						if(f.getBU().equals(selected_bu_code)){

							Sslist.add(f.getSubStation()+" - "+f.getSubStationName());

						}
					}

					List<String> list = new ArrayList<String>();

					list.addAll(Sslist);
					Collections.sort(list);
					ssAdapter = new ArrayAdapter<String>(
							FeederMeterReadingActivity.this,
							android.R.layout.simple_spinner_item, list);

					// Installing a new adapter changes the substation selection, and the
					// substation listener then refills the feeder spinner in the same way.
					spnSSNo.setAdapter(ssAdapter);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spnSSNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String selected_ss_code = spnSSNo.getSelectedItem()
						.toString().split("-")[0].toString().trim();

				HashSet<String> feederlist = new HashSet<String>();

				if (MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()!=null){

					for (FEEDERLIST f : MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()){

						if (f.getSubStation().equals(selected_ss_code)){

							feederlist.add(f.getFeeder()+" - "+f.getFeederName());
						}

					}

					List<String> list = new ArrayList<String>();

					list.addAll(feederlist);
					Collections.sort(list);
					feederAdapter = new ArrayAdapter<String>(
							FeederMeterReadingActivity.this,
							android.R.layout.simple_spinner_item, list);

					spnFeederNo.setAdapter(feederAdapter);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		
		spnFeederNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String selected_feeder_code = spnFeederNo.getSelectedItem()
						.toString().split("-")[0].toString().trim();
				// Meters are matched on both feeder and substation codes, so a feeder with the
				// same code under another substation adds nothing.
				String selected_subs_code = spnSSNo.getSelectedItem().toString().split("-")[0].toString().trim();

				HashSet<String> meterNumberlist = new HashSet<String>();

				if (MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()!=null){

					for (FEEDERLIST f : MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()){

						if (f.getFeeder().equals(selected_feeder_code) && f.getSubStation().equals(selected_subs_code) ){

							// Meter numbers are stored bare, with no name suffix, so the meter
							// listener and makeRequest use the whole trimmed text.
							meterNumberlist.add(f.getMeterNumber());
						}

					}

					List<String> list = new ArrayList<String>();

					list.addAll(meterNumberlist);
					Collections.sort(list);
					meternumberadapter = new ArrayAdapter<String>(
							FeederMeterReadingActivity.this,
							android.R.layout.simple_spinner_item, list);

					spn_meter_number.setAdapter(meternumberadapter);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		/*
		 *  Spinner for meter make codes
		 * */
		spn_Make_Code = (Spinner) findViewById(R.id.spn_makeCode);

		// The make-code spinner always holds the full list. The meter listener below only moves
		// its selection and never replaces the adapter.
		List<String> makelist = Utils.getMeterMakeCodesWithNames();

		makecodeadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, makelist);
		spn_Make_Code.setAdapter(makecodeadapter);

		spn_meter_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String selected_feeder_number=spn_meter_number.getSelectedItem().toString().trim();
				HashSet<String> makecodes = new HashSet<String>();

				if (MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()!=null){

					for (FEEDERLIST f : MahaEmpApplication.getAccessiblefeeders().getFEEDERLIST()){

						if (f.getMeterNumber().equals(selected_feeder_number)){
							// Built as make name, " - ", then code. It has to equal a makelist
							// entry exactly, or getPosition returns -1.
							makecodes.add(Utils.getMakeForCode(f.getMakeCode())+" - "+f.getMakeCode());
						}

					}

					List<String> list = new ArrayList<String>();

					list.addAll(makecodes);
					Collections.sort(list);			

					// The selected meter number came from at least one row, so the list is never
					// empty here. With several make codes for one meter, the lexicographically
					// first is selected.
					spn_Make_Code.setSelection(makecodeadapter.getPosition(list.get(0)));
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}
	/**
	 * Fetches the feeders for the logged-in user's office type and location ID behind a progress
	 * dialog, and installs them only if real rows come back.
	 */
	private class GetAccessibleFeeders_Async extends AsyncTask<String, String, FEEDERDTO>{

		private MahaEmpProgressDialog  progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=MahaEmpProgressDialog.createDialog(FeederMeterReadingActivity.this);
			progressDialog.show();
		}
		@Override
		protected FEEDERDTO doInBackground(String... params) {

			try {
				return HttpHandler.GetAccessibleFeeders(FeederMeterReadingActivity.this,

						AppConfig.GetAccessibleFeeders_URL, 
						MahaEmpApplication
						.getLoginUser(FeederMeterReadingActivity.this)
						.getUserDetails()
						.getOfficeType(),
						MahaEmpApplication
						.getLoginUser(FeederMeterReadingActivity.this)
						.getUserDetails()
						.getLocationID() 
						);
			} catch (Exception e) {
				// Any failure becomes an empty result instead of an exception, so onPostExecute
				// still runs and dismisses the dialog.
				return new FEEDERDTO();
			}  
		}

		@Override
		protected void onPostExecute(FEEDERDTO result) {

			if (progressDialog.isShowing()){
				progressDialog.dismiss();
			}

			
			// No rows, or a first row with an empty BU, count as no data, and the shared feeder list
			// and BU spinner are left as they were.
			if(result.getFEEDERLIST()!=null && !result.getFEEDERLIST().isEmpty() && !result.getFEEDERLIST().get(0).getBU().equals("")){
			// Replaces the shared list that all spinner listeners read, then rebuilds the
			// business-unit spinner from the distinct BU values of these rows.
			MahaEmpApplication.setAccessiblefeeders(result);

			Iterator<FEEDERLIST> i=result.getFEEDERLIST().iterator();
			HashSet<String> busubsets = new HashSet<String>();

			while (i.hasNext()) {
				FEEDERLIST b = i.next();
				busubsets.add(b.getBU()+" - "+b.getBUName());
			}

			List<String> bulist = new ArrayList<String>();

			bulist.addAll(busubsets);
			Collections.sort(bulist);

			buAdapter = new ArrayAdapter<String>(
					FeederMeterReadingActivity.this,
					android.R.layout.simple_spinner_item, bulist);

			buAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


			// The new adapter restarts the cascade from the business-unit listener.
			spnBU.setAdapter(buAdapter);
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		AppConfig.setCurrentLanguage(null, this);
		// Tracking restarts on each resume, so the coordinates are refreshed whenever the form
		// comes back into view.
		trackLocation();
	}

	@Override
	protected void onPause() {
		// The tracker is null if trackLocation found no provider or failed before creating one.
		super.onPause();
		// onResume starts a new tracker each time, so the one it started is stopped here.
		if (tracker != null) {
			tracker.stop();
		}
	}

	private void showDate(int year, int month, int day, int hour, int minute,
			int second) {
		// Produces day-month-year hour:minute:second with no zero padding and a four-digit year.
		// For example, day 5, hour 9, minute 7 and second 3 give "5-<month name>-<year> 9:7:3",
		// while setDate pads its values and writes a two-digit year.
		EditText_feederReadingDateTime.setText(new StringBuilder().append(day)
				.append("-")
				.append(AppConfig.getMonthReverseMap()
				.get(String.format("%02d", month)))
				.append("-")
				.append(year).append(" ").append(hour).append(":").append(minute).append(":").append(second));
	}

	private void actionBarSetup() {

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	private void trackLocation() {

		ProviderLocationTracker.ProviderType providerType = getLocationProvider();

		if (providerType != null) {
			try {

				// With a network connection the provider chosen by getLocationProvider is used.
				// Without one GPS is forced, even when the network provider was chosen.
				if (Utils.isNetworkAvailable(FeederMeterReadingActivity.this)){

					tracker = new ProviderLocationTracker(
							FeederMeterReadingActivity.this, providerType);
					tracker.start();

					// Coordinates come from the possibly stale location, because a fresh fix may
					// not exist right after start. locatedLocation is kept, but it is not what
					// gets stored.
					staleLocat = tracker.getPossiblyStaleLocation();

					locatedLocation = tracker.getLocation();

					updateLocations(staleLocat.getLatitude(),
							staleLocat.getLongitude());

				}else{
					ProviderLocationTracker.ProviderType type = ProviderLocationTracker.ProviderType.GPS;

					tracker = new ProviderLocationTracker(
							FeederMeterReadingActivity.this, type);
					tracker.start();

					staleLocat = tracker.getPossiblyStaleLocation();

					locatedLocation = tracker.getLocation();

					// Any exception in this block is swallowed and leaves the previous
					// coordinates, which are 0.0 if none has succeeded yet.
					updateLocations(staleLocat.getLatitude(),
							staleLocat.getLongitude());
				}
			} catch (Exception err) {
			}

		} else {

			// Reached only when getLocationProvider finds neither provider enabled.
			Toast.makeText(
					FeederMeterReadingActivity.this,
					"GPS OR Location Services is not enabled on your device",
					Toast.LENGTH_LONG).show();
		}

	}

	// Prefers the network provider, falls back to GPS
	private ProviderLocationTracker.ProviderType getLocationProvider() {

		// Each provider check has its own try, so an exception from the network check still lets
		// GPS be tried. The result is null when neither is enabled.
		LocationManager lManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		try {
			boolean isNetworkEnabled = lManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (isNetworkEnabled)
				return ProviderLocationTracker.ProviderType.NETWORK;
		} catch (Exception ex) {
		}

		try {
			boolean isGPSEnabled = lManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (isGPSEnabled)
				return ProviderLocationTracker.ProviderType.GPS;
		} catch (Exception ex) {
		}
		return null;
	}

	private void updateLocations(double latitude, double longitude) {

		currentLongitude = longitude;
		currentLatitude = latitude;

	}

	/**
	 * Validates the form, stores the reading in the local database, then uploads it at once or
	 * shows an offline notice. The reading is never lost when the upload cannot run.
	 */
	public void makeRequest(View view) {
		
		// The reading must be a positive integer. parseInt throws on an empty text, on decimals such
		// as "12.5" or on values above 2147483647, and those are refused as invalid too.
		int reading;
		try {
			reading = Integer.parseInt(txt_reading.getText().toString());
		} catch (NumberFormatException e) {
			reading = 0;
		}
		if (reading<=0){
			Toast.makeText(this, "Invalid Reading",
					Toast.LENGTH_LONG).show();
			return;	
		
		}
		// With no feeders for the BU there is no substation, feeder or meter to read.
		if (spnSSNo.getSelectedItem() == null) {
			Toast.makeText(this, "No Feeders Found. Please try again", Toast.LENGTH_LONG).show();
			return;
		}

		// The substation check above also covers these spinners in practice, because the BU and
		// feeder spinners are filled in the same cascade.
		String BU = spnBU.getSelectedItem().toString().split("-")[0]
				.toString().trim();
		String SSno = spnSSNo.getSelectedItem().toString().split("-")[0]
				.toString().trim();
		String Fno = spnFeederNo.getSelectedItem().toString().split("-")[0]
				.toString().trim();
		String Readingdatetimestring = EditText_feederReadingDateTime.getText()
				.toString();
		String meterreading = txt_reading.getText().toString();

		String latitude = Double.toString(currentLatitude);
		String longitude = Double.toString(currentLongitude);
		String photopath = "";

		if (photoFile != null)
			photopath = photoFile.getAbsolutePath();

		String login = AppConfig.getStringFromPreferences(this,
				"preference_login", "username");

		// The make code is the text after the first "-", so an entry "Make - 12" gives "12".
		String metermakecode = spn_Make_Code.getSelectedItem().toString()
				.split("-")[1].toString().trim();
		String meternumber = spn_meter_number.getSelectedItem().toString()
				.trim();

		// The save happens before any upload attempt. A later successful upload finds this row
		// again by substation, feeder, make code, meter number and date-time text.
		MahaEmpDatabaseHandler.getInstance(this).saveFeederMeterReadings(BU,
				SSno, Fno, metermakecode, meternumber, latitude, longitude,
				meterreading, Readingdatetimestring, photopath, login);

		// With a data connection the upload task reads the same widgets again, so the values it
		// sends match what was just saved.
		if (Utils.isDataAvailable(this)) {
			new SubmitLocationTask().execute();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Offline");
			dialog.setMessage("Feeder Reading for " + SSno + "-" + Fno+"\nAt "
					+ Readingdatetimestring
					+ "\nhas been saved. The reading cannot be uploaded at this moment. \nIt will be uploaded when network is available.");
			// Cancelling with back only closes the dialog and leaves the form open; only OK
			// finishes the activity.
			dialog.setCancelable(true);
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			AlertDialog al = dialog.create();
			al.show();
		}
	}

	/**
	 * Chains two dialogs: choosing a date rewrites the field with the date alone, then the time
	 * dialog appends the time.
	 */
	public void setDate(View view) {

		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		EditText_feederReadingDateTime.setFocusable(true);
		datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// The fields are named explicitly because the local strings below shadow
						// mYear, mMonth and mDay. They hold today's values, captured when setDate
						// ran.
						pickedToday = year == FeederMeterReadingActivity.this.mYear && monthOfYear == FeederMeterReadingActivity.this.mMonth
								&& dayOfMonth == FeederMeterReadingActivity.this.mDay;
						// substring(2) keeps the last two digits of a four-digit year. Month and
						// day are padded to two digits, so March 7 gives "03" and "07", and "03"
						// is the key getMonthReverseMap expects.
						String mYear = String.valueOf(year).substring(2);
						String mMonth = String.valueOf(monthOfYear + 1);
						String mDay = String.valueOf(dayOfMonth);

						if (mMonth.trim().length() != 2) {
							mMonth = "0".concat(mMonth);
						}

						if (mDay.trim().length() != 2) {
							mDay = "0".concat(mDay);
						}

						EditText_feederReadingDateTime.setText(new StringBuilder()
								.append(mDay)
								.append("-")
								.append(AppConfig.getMonthReverseMap()
								.get(mMonth)).append("-").append(mYear));

						// The time dialog is shown only after a date is set, so the appended time
						// always follows a freshly written date.
						timePickerDialog.show();
					}
				}, mYear, mMonth, mDay);
		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		Calendar ca = Calendar.getInstance();
		mHour = ca.get(Calendar.HOUR_OF_DAY);
		mMinute = ca.get(Calendar.MINUTE);
		mSecond = ca.get(Calendar.SECOND);

		timePickerDialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						String mHour = String.valueOf(hourOfDay);
						String mMinute = String.valueOf(minute);
						// TimePicker has no seconds, so the seconds captured when setDate ran are
						// used.
						String mSeconds = String.valueOf(mSecond);

						if (mHour.trim().length() != 2) {
							mHour = "0".concat(mHour);
						}

						if (mMinute.trim().length() != 2) {
							mMinute = "0".concat(mMinute);
						}

						if (mSeconds.trim().length() != 2) {
							mSeconds = "0".concat(mSeconds);
						}

						// Worked case: today picked, now 14:20, picked 14:30. The hours are equal
						// and 30 > 20, so the else branch appends "14:20:00". These current values
						// are not padded, so 9:05 becomes "9:5:00".
						int curHrs = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
						int curMin = Calendar.getInstance().get(Calendar.MINUTE);

						// A time after the current one today is replaced by the current time
						if (!pickedToday || hourOfDay < curHrs || (hourOfDay == curHrs && minute <= curMin)){
							EditText_feederReadingDateTime.append(" "
									+ mHour
									+ ":" + mMinute
									+ ":" + mSeconds);
						}else{
							String Hr=String.valueOf(curHrs);
							String Min=String.valueOf(curMin);

							EditText_feederReadingDateTime.append(" "
									+ Hr
									+ ":" + Min
									+ ":" + "00");

						}
					}
				}, mHour, mMinute, true);
		timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (which == DialogInterface.BUTTON_NEGATIVE) {

					// Cancelling the time dialog replaces the whole field, including the date just
					// picked, with the current formatted date-time.
					EditText_feederReadingDateTime.setText(AppConfig.getCurrentFormattedDateTime());

				}
			}
		});

		// Readings may be entered for the last 30 days only
	    Calendar minCal = Calendar.getInstance();
	    // The allowed range runs from exactly 30 days before now up to the present moment.
	    minCal.add(Calendar.DAY_OF_YEAR, -30);
	    datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
	    Calendar maxCal = Calendar.getInstance();
	    
	    datePickerDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());

		datePickerDialog.show();
		// show does not block, so this runs at once and keeps the field from taking keyboard input
		// while the dialogs handle it.
		EditText_feederReadingDateTime.setFocusable(false);
	}

	@Override
	public void onClick(View v) {

		// The soft keyboard is hidden on every click handled here, before acting on the view id.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		switch (v.getId()) {
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;

		case R.id.take_photo_button:
			OnTakePhotoClick();
			break;

		default:
			break;
		}
	}

	private void OnTakePhotoClick() {
		// The camera writes the full image to temp.jpg through a FileProvider URI. The authority,
		// package name plus ".fileprovider", must match a provider declared for the app.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The folder has to exist before the camera app can write into it.
		createHidenDir();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
				getPackageName() + ".fileprovider", new File(photoFolder, "temp.jpg")));
		startActivityForResult(intent, CAMERA_REQUEST);
	}


	private void createHidenDir() {

		File file = new File(photoFolder);
		file.mkdir();

		File nomedia = new File(file, ".nomedia");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{

		Log.d("HERE","In activity result"+resultCode);
		// Cancelled or failed captures are ignored. The photo button is hidden after the first
		// successful one, so a form carries at most one photo.
		if(requestCode == CAMERA_REQUEST && resultCode==RESULT_OK){

			takePhotoButton.setVisibility(View.GONE);
			File path=new File(photoFolder);

			// Finds temp.jpg in the folder. If it is absent, path still points at the folder
			// itself.
			File[] flist=path.listFiles();
			for(File f:flist){
				if (f.getName().equals("temp.jpg")){
					path=f;
					break;
				}
			}
			try {
				Bitmap preview_bitmap = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The preview is decoded at half width and height and is the image that gets
				// uploaded. The thumbnail below is sized to the display, for showing only.
				options.inSampleSize = 2;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				preview_bitmap = BitmapFactory.decodeFile(path.getAbsolutePath(),
						options);

				Bitmap thumbnail = decodeSampledBitmapFromFile(path.getAbsolutePath(),
						AppConfig.getDisplaySize(this).x,
						AppConfig.getDisplaySize(this).y);
				
				// The permanent name uses the current milliseconds, so a later photo does not
				// overwrite an earlier one.
				photoFile = new File(photoFolder,
						"FDR_"+Long.toString(Calendar.getInstance().getTimeInMillis())+".jpg");

				InputStream in = new FileInputStream(path);
				OutputStream out = new FileOutputStream(photoFile);

				byte[] buf = new byte[1024];
				int c=0;
				// Copies in 1024-byte chunks until read stops returning data.
				while((c = in.read(buf)) > 0){
					out.write(buf, 0, c);
				}

				in.close();
				out.close();

				//Delete temp file
				path.delete();
				
				
				photoImageView.setImageBitmap(thumbnail);

				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				// Quality 50 JPEG of the half-size preview, Base64 encoded and then URL-encoded
				// with UTF-8 for the upload parameter.
				preview_bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
				byte [] ba = bao.toByteArray();
				imageString = new BASE64Encoder().encode(ba);
				imageStringEncoded=URLEncoder.encode(imageString,"UTF-8");
				photoTaken = true;

				Log.d("MAHAEMP", TAG + "onActivityResult() from EDIT called");


			}catch(OutOfMemoryError ex){

				Toast.makeText(this, "Application on low memory.Please restart the app.",Toast.LENGTH_LONG).show();

			}catch (Exception e){
				Toast.makeText(this,"Unexpected error occured.Please restart the app.",Toast.LENGTH_LONG).show();
			}



		}
	}
	
	/**
	 * Returns the largest power of two that keeps both halved dimensions above the request.
	 * Example: 4000x3000 with 500x500 requested: halves 2000 and 1500, 1 becomes 2, then 4, and
	 * stops at 1500/4 = 375, giving 4 and a 1000x750 decode.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within the requested size in both directions keeps 1, meaning no
		// down-sampling.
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
	 * Decodes twice: the first pass only fills outWidth and outHeight without allocating pixels,
	 * and the second decodes at the computed sample size.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path,int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		return  BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Posts the reading fields to the server behind a progress dialog. On full success it marks
	 * the saved row and closes the form.
	 */
	private class SubmitLocationTask extends AsyncTask<String, String, HTTPMR_Response_DTO> {

		private MahaEmpProgressDialog  progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=MahaEmpProgressDialog.createDialog(FeederMeterReadingActivity.this);
			progressDialog.show();
		}

		@Override
		protected HTTPMR_Response_DTO doInBackground(String...args) {

			// Each value is read again from the widgets, using the same splitting rules
			// makeRequest used to save them.
			Map<String, String> params = new HashMap<String, String>();

			params.put("bu", spnBU.getSelectedItem().toString().split("-")[0]
					.toString().trim());
			params.put("ssno", spnSSNo.getSelectedItem().toString()
					.split("-")[0].toString().trim());
			params.put("feederno", spnFeederNo.getSelectedItem().toString()
					.split("-")[0].toString().trim());

			params.put("readingdatetime", EditText_feederReadingDateTime
					.getText().toString());

			params.put("reading", txt_reading.getText().toString());
			params.put("latitude", Double.toString(currentLatitude));
			params.put("longitude", Double.toString(currentLongitude));
			if (imageStringEncoded != null) {

				params.put("photo", imageStringEncoded);
			} else {
				// Without a photo the key is still sent, with an empty value.
				params.put("photo", "");
			}

			params.put(
					"login",
					AppConfig.getStringFromPreferences(
							FeederMeterReadingActivity.this,
							"preference_login",
							"username"));
			params.put(
					"makecode",
					spn_Make_Code.getSelectedItem().toString().split("-")[1]
							.toString().trim());
			params.put("meterno", spn_meter_number.getSelectedItem()
					.toString().trim());

			return HttpHandler
					.postFeederMeterData(
							AppConfig.FEEDER_UPDATE_URL,
							params);
		}

		@Override
		protected void onPostExecute(HTTPMR_Response_DTO result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Log.d(TAG, "On Post Execute" + result.toString());
			// Checks run in order: status, validity, authorisation, saved. Each failure shows its
			// own message and leaves the form open for another try.
			if (result.getResponseStatus().equals("SUCCESS")) {

				if (result.getIsValid().equals("YES")) {

					if (result.getIsAuthorised().equals("YES")) {

						if (result.getSaved().equals("YES")) {

							String SSno = spnSSNo.getSelectedItem().toString()
									.split("-")[0].toString().trim();
							String Fno = spnFeederNo.getSelectedItem()
									.toString().split("-")[0].toString().trim();
							String ReadingDateTime = EditText_feederReadingDateTime
									.getText().toString();

							String metercode=spn_Make_Code.getSelectedItem().toString().split("-")[1].toString().trim();
							String meterno = spn_meter_number.getSelectedItem().toString().trim();
							
							// Sets the flag of the saved row to "1", found by the same substation,
							// feeder, make code, meter and date-time values that makeRequest
							// stored.
							MahaEmpDatabaseHandler
									.getInstance(FeederMeterReadingActivity.this)
									.update_feeder_flag(SSno, Fno, metercode,meterno, ReadingDateTime, "1");
							Toast.makeText(FeederMeterReadingActivity.this,	"Data Uploaded To Server", Toast.LENGTH_LONG).show();
							// The activity closes only after a confirmed save on the server.
							finish();
						} else {
							Toast.makeText(FeederMeterReadingActivity.this,	"Data Not Saved to server.", Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(FeederMeterReadingActivity.this,
								"You are not authorized to upload data to server.",
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(FeederMeterReadingActivity.this,
							"Invalid data sent To Server. Not Saved.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(FeederMeterReadingActivity.this,
						"Upload To Server Failed", Toast.LENGTH_LONG).show();
			}
		}
	}
}
