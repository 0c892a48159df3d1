/*
 * Runs the first step of a solar net-meter reading for the consumer passed in as "ConsInfo": the
 * user picks whether reading is possible, then a meter status, then a reason, and for some reasons
 * also a natural calamity type or a new meter make and number. Each listener writes its choice
 * into the shared reqDTO as soon as it is made, and shows or hides the Proceed button and the two
 * optional panels. Spinner entries are "CODE - text" labels, and the code is read by splitting the
 * label on "-". Proceed adds consumer, job and meter fields, hands reqDTO and the consumer to
 * SolarMeterReadingS1Activity under "REQ" and "DTO", and closes this screen.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.NetMeter.NetMeterDTO;
import in.obvovel.meterreadingapp.util.Utils;

import java.util.ArrayList;

public class SolarMeterReadingS0Activity extends Activity {

	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	/**
	 * The consumer from the launching intent; it is read without a null check in onCreate,
	 * initComponents and the listeners.
	 */
	private ConsumerList objconsumer;
	/**
	 * The request filled step by step by the listeners and forwarded to the next screen. Its
	 * new-meter fields hold null until a valid entry is made.
	 */
	private NetMeterDTO reqDTO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android accepts requestFeature only before any
		// content is added.
		actionBarSetup();

		setContentView(R.layout.activity_solar_meter_reading_s0);

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(backButtonListner);

		reqDTO = new NetMeterDTO();
		// Set once here and not changed anywhere else in this activity.
		reqDTO.setN_0_Status("0");

		// A missing extra yields null, and the getJobMeter call that follows then throws.
		objconsumer = (ConsumerList) getIntent().getParcelableExtra("ConsInfo");

		// Without a job meter, reading is always treated as possible
		if (!objconsumer.getJobMeter()) {
			((RadioButton) findViewById(R.id.rdg_not_possible))
					.setVisibility(View.GONE);
			((RadioButton) findViewById(R.id.rdg_possible)).setChecked(true);
		}

		// The radio button is checked above, before initComponents attaches the group listener.
		// That listener therefore does not fire for it, and initComponents fills the status list
		// itself for that case.
		initComponents();

	}

	/**
	 * Replaces the standard action bar content with the shared header layout and turns off the
	 * home icon and button.
	 */
	private void actionBarSetup() {

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		final ActionBar actionBar = getActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);

	}

	private void initComponents() {

		// Kept in a field because the radio listener and the faulty-meter dialog later swap its
		// adapter or change its selection.
		spnMeterStatus = (Spinner) findViewById(R.id.meterstatus_SPN);
		spnMeterStatus.setOnItemSelectedListener(MeterStatusListener);
		((Spinner) findViewById(R.id.meterstatusreason_SPN))
				.setOnItemSelectedListener(ReasonListener);
		((RadioGroup) findViewById(R.id.readingpossibility_rg))
				.setOnCheckedChangeListener(checkedChangeListener);
		((TextView) findViewById(R.id.consumer_number_value)).setText(objconsumer.getConsumerNo());

		((TextView) findViewById(R.id.meter_number_value)).setText(objconsumer.getMeterNumber());
		((Button) findViewById(R.id.proceedBTN)).setOnClickListener(NextButtonListener);

		// Index 0 is a placeholder. CalamitiesListener treats position 0 as no choice and stores
		// the chosen label itself, such as "FLOOD", not a code.
		String[] items = new String[] { "--SELECT--", "FLOOD", "STORM",
				"TSUNAMI", "EARTHQUAKE", "LANDSLIDE" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		Spinner spin = (Spinner) findViewById(R.id.calamity_SPN);
		spin.setAdapter(adapter);
		spin.setOnItemSelectedListener(CalamitiesListener);

		ArrayList<String> metermakeCodewithNamesArrayList = new ArrayList<String>(
				Utils.getMeterMakeCodesWithNames());
		// The placeholder shifts every real make to position 1 or later, which matches the
		// position > 0 check in NewMakeCodeListener.
		metermakeCodewithNamesArrayList.add(0, "--SELECT--");
		ArrayAdapter<String> adapterMakeCode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				metermakeCodewithNamesArrayList);

		Spinner spinCode = (Spinner) findViewById(R.id.metermake_SPN);
		spinCode.setAdapter(adapterMakeCode);
		spinCode.setOnItemSelectedListener(NewMakeCodeListener);

		((EditText) findViewById(R.id.meternumber_ET))
				.addTextChangedListener(NewMeterNumberWatcher);

		// When there is no job meter, the "possible" list is loaded here directly. With a job
		// meter, the status spinner gets a list only once the user checks one of the two radio
		// buttons.
		if (!objconsumer.getJobMeter()) {

			ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,Utils
					.getMeterStatusEligible(this, objconsumer,true));
			adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnMeterStatus.setAdapter(adp1);
		}

	}

	OnClickListener backButtonListner = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Each change hides Proceed and reloads the status list: true asks for the statuses where
	 * reading is possible, false for those where it is not. The user must then pick a status and a
	 * reason again before Proceed can reappear.
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			((Button) findViewById(R.id.proceedBTN))
					.setVisibility(View.GONE);

			if (checkedId == R.id.rdg_possible) {
				ArrayAdapter<String> adp1 = new ArrayAdapter<String>(
						SolarMeterReadingS0Activity.this,
						android.R.layout.simple_spinner_item,
						Utils.getMeterStatusEligible(
								SolarMeterReadingS0Activity.this, objconsumer,
								true));
				adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnMeterStatus.setAdapter(adp1);

			} else if (checkedId == R.id.rdg_not_possible) {
				ArrayAdapter<String> adpNP = new ArrayAdapter<String>(
						SolarMeterReadingS0Activity.this,
						android.R.layout.simple_spinner_item,
						Utils.getMeterStatusEligible(
								SolarMeterReadingS0Activity.this, objconsumer,
								false));
				adpNP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnMeterStatus.setAdapter(adpNP);

			}
		}
	};

	OnItemSelectedListener MeterStatusListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// Position 0 is the "--SELECT--" entry, or the first entry of whatever list Utils
			// returned.
			if (position > 0) {
				// Takes the text before the first "-", for example "4 - text" gives "4".
				String strMS_Code = parent.getItemAtPosition(position)
						.toString().split("-")[0].trim();

				// Status 1 on a consumer whose faulty flag is "N" raises a warning. The dialog
				// cannot be cancelled, so Ok is the only way out, and Ok moves the spinner to
				// position 1. That selection runs this listener again for the entry there.
				if (strMS_Code.equals("1")
						&& objconsumer.getFAULTY_ACC_FLAG().equals("N")) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							SolarMeterReadingS0Activity.this);
					alert.setTitle("Faulty Meter");
					alert.setMessage("Meter is checked by MSEDCL staff and found OK. "
							+ "Please take correct reading and donot give faulty status");
					alert.setCancelable(false);
					alert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									spnMeterStatus.setSelection(1);

								}
							});
					alert.show();
				}

				// The new-meter panel stays hidden for every status except 4. Under status 4,
				// ReasonListener opens it only for reason 401.
				if (!strMS_Code.equals("4")) {
					((LinearLayout) findViewById(R.id.newmeterdetails_LL))
							.setVisibility(View.GONE);
				}

				ArrayList<String> reasonsArrayList = (ArrayList<String>) Utils
						.getReasonsForMS(SolarMeterReadingS0Activity.this,
								strMS_Code);

				Spinner spinnerReasons = (Spinner) findViewById(R.id.meterstatusreason_SPN);

				// Status 5 on a consumer with previous status 0 offers only these reasons
				if (objconsumer.getMeterStatus().equals("0")
						&& strMS_Code.equals("5")) {
					ArrayList<String> ar = new ArrayList<String>();
					for (String string : reasonsArrayList) {

						if (string.contains("501") || string.contains("502")
								|| string.contains("505")
								|| string.contains("507")) {
							ar.add(string);
						}
					}
					reasonsArrayList.clear();
					reasonsArrayList.add("--SELECT--");
					reasonsArrayList.addAll(ar);
				}

				ArrayAdapter<String> adapterReasons = new ArrayAdapter<String>(
						SolarMeterReadingS0Activity.this,
						android.R.layout.simple_spinner_item, reasonsArrayList);
				adapterReasons
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinnerReasons.setAdapter(adapterReasons);

				// Status 0 preselects the first real reason, so ReasonListener runs at once and
				// usually shows Proceed without another tap.
				if (strMS_Code.equals("0")) {
					spinnerReasons.setSelection(1);
				}

			} else {
				// With no status chosen, the reason spinner gets only the placeholder, and both
				// panels and Proceed are hidden.
				ArrayList<String> arlSelectSPN = new ArrayList<String>();
				arlSelectSPN.add("--SELECT--");

				ArrayAdapter<String> adapterSPN = new ArrayAdapter<String>(
						SolarMeterReadingS0Activity.this,
						android.R.layout.simple_spinner_item, arlSelectSPN);
				adapterSPN
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				((Spinner) findViewById(R.id.meterstatusreason_SPN))
						.setAdapter(adapterSPN);

				((LinearLayout) findViewById(R.id.naturalcalamity_LL))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.newmeterdetails_LL))
						.setVisibility(View.GONE);
				((Button) findViewById(R.id.proceedBTN))
						.setVisibility(View.GONE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Stores the reason code, not the status code, in meter_status. For example, status "4" with
	 * reason "401 - text" stores "401".
	 */
	AdapterView.OnItemSelectedListener ReasonListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (position > 0) {
				String strReasonCode = parent.getAdapter().getItem(position)
						.toString().split("-")[0].trim();
				// Choosing the placeholder later leaves this value unchanged; only the button and
				// panels are reset.
				reqDTO.setMeter_status(strReasonCode);

				// 505 keeps Proceed hidden until a calamity type is picked. 401 shows Proceed only
				// once a new meter make and number are stored; their listeners decide it later.
				if (strReasonCode.equals("505")) {
					((LinearLayout) findViewById(R.id.naturalcalamity_LL))
							.setVisibility(View.VISIBLE);
					((Button) findViewById(R.id.proceedBTN))
							.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.newmeterdetails_LL))
							.setVisibility(View.GONE);

				} else if (strReasonCode.equals("401")) {
					((LinearLayout) findViewById(R.id.newmeterdetails_LL))
							.setVisibility(View.VISIBLE);
					((Button) findViewById(R.id.proceedBTN))
							.setVisibility(reqDTO.getNewmetermake() != null && reqDTO.getNewmeternumber() != null ? View.VISIBLE : View.GONE);

				} else {
					((LinearLayout) findViewById(R.id.newmeterdetails_LL))
							.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.naturalcalamity_LL))
							.setVisibility(View.GONE);
					((Button) findViewById(R.id.proceedBTN))
							.setVisibility(View.VISIBLE);
				}
			} else {
				((Button) findViewById(R.id.proceedBTN))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.naturalcalamity_LL))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.newmeterdetails_LL))
						.setVisibility(View.GONE);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Only matters while the calamity panel is shown for reason 505; clearing to null on the
	 * placeholder keeps a stale type from being sent.
	 */
	AdapterView.OnItemSelectedListener CalamitiesListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (position > 0) {
				String strType = parent.getAdapter().getItem(position)
						.toString();
				reqDTO.setCalamityType(strType);
				((Button) findViewById(R.id.proceedBTN))
						.setVisibility(View.VISIBLE);
			} else {
				reqDTO.setCalamityType(null);
				((Button) findViewById(R.id.proceedBTN))
						.setVisibility(View.GONE);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Reads the part after the first "-", for example "NAME - 12" gives "12". Proceed is shown
	 * only if a meter number has already been accepted.
	 */
	AdapterView.OnItemSelectedListener NewMakeCodeListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (position > 0) {
				String strMakeCode = parent.getAdapter().getItem(position)
						.toString().split("-")[1].trim();
				reqDTO.setNewmetermake(strMakeCode);

				if (reqDTO.getNewmeternumber() != null) {
					((Button) findViewById(R.id.proceedBTN))
							.setVisibility(View.VISIBLE);
				} else {
					((Button) findViewById(R.id.proceedBTN))
							.setVisibility(View.GONE);

				}

			} else {
				reqDTO.setNewmetermake(null);
				((Button) findViewById(R.id.proceedBTN))
						.setVisibility(View.GONE);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	// Accepts the new meter number only at 8 characters with a make selected
	TextWatcher NewMeterNumberWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The number is kept only at exactly 8 characters and only if a make is already
			// chosen. If all 8 characters are typed before a make is picked, the number is stored
			// as null. NewMakeCodeListener then finds no number and keeps Proceed hidden until the
			// text is edited again.
			if (s.length() == 8 && reqDTO.getNewmetermake() != null) {
				reqDTO.setNewmeternumber(s.toString());
				((Button) findViewById(R.id.proceedBTN))
						.setVisibility(View.VISIBLE);
			} else {
				reqDTO.setNewmeternumber(null);
				((Button) findViewById(R.id.proceedBTN))
						.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Assigned in initComponents and shared by the radio listener, MeterStatusListener and the
	 * faulty-meter dialog.
	 */
	Spinner spnMeterStatus;

	/**
	 * Fills the fields that do not depend on the user's choices just before moving on, so they
	 * match the consumer shown on screen.
	 */
	OnClickListener NextButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			reqDTO.setConsumer_number(objconsumer.getConsumerNo());
			MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler
					.getInstance(SolarMeterReadingS0Activity.this);
			// The job number comes from the shared database handler instance, not from the intent.
			reqDTO.setJob_id(db.getJobNumber());
			reqDTO.setMeter_number(objconsumer.getMeterNumber());
			// The consumer carries the make's label "NAME - CODE"; keys and uploads use the code
			reqDTO.setMake_code(objconsumer.getMeterMake().split("-")[1].trim());

			Intent intent = new Intent(SolarMeterReadingS0Activity.this,
					SolarMeterReadingS1Activity.class);
			intent.putExtra("REQ", reqDTO);
			intent.putExtra("DTO", objconsumer);
			startActivity(intent);
			// Closes this screen, so pressing Back on the next step does not return here.
			finish();
		}
	};
}
