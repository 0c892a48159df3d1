/*
 * Lets a meter reader choose a consumer in one of two ways and then opens DisplayConsumerActivity
 * with that consumer's number, meter number and make code. In the list tab, the eligible consumers
 * for a reading slot are loaded from the local database and filtered as the user types a consumer
 * or meter number. In the manual tab, a 12-character consumer number is looked up first in the
 * local record. If that consumer is not on a job meter, a verification request goes through
 * ConsumerVerificationController, and its answer fills the meter number, the make code and the
 * reason spinner. The consumer found by that lookup is kept in objConsumer, and the submit button
 * later validates the fields and attaches it to the intent. Every resume reloads the eligible list
 * and the reading slots.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.JobDetailsAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.MeterDetails;
import in.obvovel.meterreadingapp.dto.newconsumerverification.AcceptableReason;
import in.obvovel.meterreadingapp.dto.newconsumerverification.Request;
import in.obvovel.meterreadingapp.dto.newconsumerverification.Response;
import in.obvovel.meterreadingapp.handler.ConsumerVerificationController;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Also serves as the click listener for the back button and the submit button, which onClick tells
 * apart by view id.
 */
public class ConsumerInfoActivity extends FragmentActivity implements View.OnClickListener {
	public static final String TAG = "Consumer Info Activity";
	private ImageButton navigationDrawerButton;
	private ListView lstConsumers;
	private JobDetailsAdapter objConsumerLstAdapter;
	/**
	 * Full eligible list for the current view; the search filter builds new lists from it and does
	 * not change it, and it is replaced by onResume and by each reading-slot selection.
	 */
	private ArrayList<MeterDetails> lsteligibleconsumers;
	private AutoCompleteTextView txt_meter_number, txt_consumer_number;
	private TextView headerTextView, lblselconsumer;
	private Button btnSubmit;
	private Spinner spn_make_code, spn_rdg_slot, spn_manual_consumers;
	/**
	 * Make names from Utils with "--SELECT--" inserted at index 0, so position 0 of the make
	 * spinner means nothing is chosen and submit rejects it.
	 */
	private ArrayList<String> lstMakeCodes;
	ArrayAdapter<String> buAdapter;
	private ActionBar actionBar;
	private String str_consumer_number, str_meter_number, str_makeCode;
	private EditText txtsearch;
	private RadioGroup rg_cons_criteria;
	private RadioButton rb_consumer, rb_meternumber;

	/**
	 * Kept as a field so the lookup response can find the spinner position of a make name.
	 */
	private ArrayAdapter<String> makecodeadapter;
	/**
	 * Set by the 12-character lookup, either from the local record or from a same-billing-unit
	 * response; it is null after a response without a usable consumer, and submit sends it as
	 * "DTO" only when it is non-null.
	 */
	ConsumerList objConsumer;
	
	private String[] tabs = { "Manual Select", "View List" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Window.requestFeature has to be called before
		// any content is added to the window.
		actionBarSetup();
		setContentView(R.layout.activity_consumer_info);
		
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);
		lblselconsumer=(TextView)findViewById(R.id.lblselbanner);
		
		TabHost host = (TabHost)findViewById(R.id.tabHost);
		// A TabHost obtained through findViewById needs setup() before addTab, otherwise adding
		// tabs fails.
		host.setup();
		
		//Tab 1
		TabHost.TabSpec spec = host.newTabSpec("Tab One");
		spec.setContent(R.id.AutoSelectRoot);
		spec.setIndicator("List Selection");
		host.addTab(spec);
 
		//Tab 2
		spec = host.newTabSpec("Tab Two");
		spec.setContent(R.id.ManualSelectRoot);
		spec.setIndicator("Manual Selection");
		host.addTab(spec);

		txt_meter_number = (AutoCompleteTextView) findViewById(R.id.meter_number_edittext);
		
		txt_consumer_number= (AutoCompleteTextView) findViewById(R.id.txt_consumer_number);

		spn_make_code = (Spinner) findViewById(R.id.make_code_spinner);
		// The cast assumes Utils returns an ArrayList; inserting at 0 shifts every make name one
		// position down in the adapter.
		lstMakeCodes =   (ArrayList<String>) Utils.getMeterMakeCodesWithNames();
		lstMakeCodes.add(0,"--SELECT--");
		
		makecodeadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,lstMakeCodes);
		makecodeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_make_code.setAdapter(makecodeadapter);

		spn_rdg_slot=(Spinner) findViewById(R.id.spn_rdg_slot);
		
		rg_cons_criteria=(RadioGroup) findViewById(R.id.rg_cons_criteria);
		// Only changes the search hint; the filter below reads which radio button is checked on
		// every keystroke, so the criterion switches without rebuilding anything.
		rg_cons_criteria.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
            	
            	if (checkedId==R.id.rb_consumernumber){
            		txtsearch.setHint("Enter Consumer Number");
            	}
            	else if (checkedId==R.id.rb_meternumber){
            		txtsearch.setHint("Enter Meter Number");
            	}
            	
            }
        });
		
		rb_consumer=(RadioButton) findViewById(R.id.rb_consumernumber);
		rb_meternumber=(RadioButton) findViewById(R.id.rb_meternumber);
		
		
		MahaEmpDatabaseHandler dbhandler=MahaEmpDatabaseHandler.getInstance(this);
		// Meter-number suggestions get an adapter only when the database returns some, while
		// consumer-number suggestions are always attached, even when empty.
		ArrayList<String> autoCompleteTextList=(ArrayList<String>) dbhandler.getAutoCompleteConsumers();
		if (autoCompleteTextList.size() > 0) {
			ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, autoCompleteTextList);
			txt_meter_number.setAdapter(autoAdapter);
		}
		
		spn_manual_consumers = (Spinner) findViewById(R.id.spn_manual_consumers);

		ArrayList<String> autoCompleteConsumers = (ArrayList<String>) dbhandler.getAutoCompleteConsumerNumbers();
		ArrayAdapter<String> consumerArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, autoCompleteConsumers);
		txt_consumer_number.setAdapter(consumerArrayAdapter);
		
		txt_consumer_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The lookup fires only when the text is exactly 12 characters long. For example,
				// typing the twelfth digit triggers it once, a thirteenth digit does nothing, and
				// deleting back to 12 triggers it again.
				if(!s.toString().isEmpty() && s.toString().length() == 12){
					// The progress dialog is dismissed on each path: the local job-meter branch,
					// onResponse, and onFailure, which the empty-body case also reaches.
					final MahaEmpProgressDialog dialog = MahaEmpProgressDialog.createDialog(ConsumerInfoActivity.this);
					dialog.show();
					objConsumer = MahaEmpDatabaseHandler.getInstance(ConsumerInfoActivity.this).getConsumerInfo(s.toString().trim());
					// A consumer already on a job meter is filled from the local record and no
					// network call is made; it needs no other-than-master reason.
					if(objConsumer.getJobMeter()){
						// The "N/A" entry has no "-", so submit passes it on whole as the reason
						// code.
						txt_meter_number.setText(objConsumer.getMeterNumber().trim());
						((Spinner)findViewById(R.id.spn_otm_reason)).setAdapter(new ArrayAdapter<String>(ConsumerInfoActivity.this, android.R.layout.simple_list_item_1, new String[]{"N/A"}));
						dialog.dismiss();
					}else{
						Callback<Response> callback = new Callback<Response>() {
							@Override
							public void onResponse(Call<Response> call, retrofit2.Response<Response> CVMobileresponse) {
								// An HTTP error status brings no body; it is a failed lookup.
								if(CVMobileresponse.body() == null){
									onFailure(call, new Exception("HTTP " + CVMobileresponse.code()));
									return;
								}
								dialog.dismiss();
								// Cleared so that only a consumer accepted below, from the same
								// billing unit, can later be sent as "DTO".
								objConsumer = null;
								// No consumer in the body means not a master consumer and the
								// server's message is shown. If no acceptable reasons come back,
								// OK closes the activity; otherwise OK only dismisses the dialog
								// so the user can pick a reason.
								if(CVMobileresponse.body().getConsumer() == null){
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConsumerInfoActivity.this);
									alertDialog.setTitle("Other than master Consumer");
									alertDialog.setMessage(CVMobileresponse.body().getMessage());
									alertDialog.setCancelable(false);
									if(CVMobileresponse.body().getAcceptableReasons() == null) {
										alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														ConsumerInfoActivity.this.finish();
													}
												});
									}else{
										alertDialog.setNegativeButton("OK", null);
									}
									alertDialog.show();
									// "--SELECT--" always comes first, so submit fails until a
									// real reason is chosen. With no reasons it is the only entry.
									// A reason "X" with code "5" is listed as "X - 5".
									ArrayList<String> reasonCodes = new ArrayList<String>();
									reasonCodes.add("--SELECT--");
									if(CVMobileresponse.body().getAcceptableReasons() != null)
									for(AcceptableReason reason: CVMobileresponse.body().getAcceptableReasons()){
										reasonCodes.add(reason.getOtmReason()+" - "+reason.getOtmCode());
									}
									ArrayAdapter<String> reasonAdapter = new ArrayAdapter<String>(ConsumerInfoActivity.this, android.R.layout.simple_list_item_1, reasonCodes);
									Spinner reasonCodeSpinner = (Spinner)findViewById(R.id.spn_otm_reason);
									reasonCodeSpinner.setAdapter(reasonAdapter);
								}else{
									// The consumer is accepted only when its billing unit equals
									// the current job's billing unit from the local database.
									if(CVMobileresponse.body().getConsumer().getBu().equals(MahaEmpDatabaseHandler.getInstance(ConsumerInfoActivity.this).getJobBillingUnit())){
										ArrayList<String> reasonCodes = new ArrayList<String>();
										reasonCodes.add("--SELECT--");
										if(CVMobileresponse.body().getAcceptableReasons() != null)
										for(AcceptableReason reason: CVMobileresponse.body().getAcceptableReasons()){
											reasonCodes.add(reason.getOtmReason()+" - "+reason.getOtmCode());
										}
										ArrayAdapter<String> reasonAdapter = new ArrayAdapter<String>(ConsumerInfoActivity.this, android.R.layout.simple_list_item_1, reasonCodes);
										Spinner reasonCodeSpinner = (Spinner)findViewById(R.id.spn_otm_reason);
										reasonCodeSpinner.setAdapter(reasonAdapter);
										// Built from the response consumer and marked as a master
										// consumer, so it can be sent on at submit.
										objConsumer = new ConsumerList(CVMobileresponse.body().getConsumer());
										objConsumer.setOtherThanMaster(false);
										txt_meter_number.setText(objConsumer.getMeterNumber());
										Log.d("Make",String.valueOf(objConsumer.getMeterMake()));
										Log.d("EMAIL",String.valueOf(CVMobileresponse.body().getConsumer().getEmail()));
										// A make code above zero is replaced by its make name, and
										// the spinner moves to that name. A zero or negative code,
										// such as "0", is stored as "0-0", and the user is asked
										// to check the meter on site.
										if(objConsumer.getMeterMake()!= null){
											if(Integer.parseInt(objConsumer.getMeterMake())>0){
												spn_make_code.setSelection(makecodeadapter.getPosition(Utils.getMakeNameForCode(objConsumer.getMeterMake())));
												objConsumer.setMeterMake(Utils.getMakeNameForCode(objConsumer.getMeterMake()));
											}else{
												objConsumer.setMeterMake(objConsumer.getMeterMake()+"-"+objConsumer.getMeterMake());
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConsumerInfoActivity.this);
												alertDialog.setTitle("Other than master Consumer");
												alertDialog.setMessage("Please verify the consumer meter number and make code as per meter found on location and update the same in meter reading app.");
												alertDialog.setCancelable(false);
												alertDialog.setNegativeButton("OK", null);
												alertDialog.show();
											}
										}
										
									}else{
										AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConsumerInfoActivity.this);
										alertDialog.setTitle("Other than master Consumer");
										alertDialog.setMessage("This consumer does not belong to current billing unit");
										alertDialog.setCancelable(false);
										alertDialog.setNegativeButton("OK", null);
										// Clearing the field re-runs the text watcher with empty
										// text, which does nothing because the length is not 12.
										txt_consumer_number.setText("");
										alertDialog.show();
									}
								}
								}

							@Override
							public void onFailure(Call<Response> call, Throwable t) {
								dialog.dismiss();
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConsumerInfoActivity.this);
								alertDialog.setTitle("Other than master Consumer");
								alertDialog.setMessage("There was a problem fetching consumer details");
								alertDialog.setCancelable(false);
								alertDialog.setNegativeButton("OK", null);
								txt_consumer_number.setText("");
								alertDialog.show();
								ConsumerInfoActivity.this.finish();
							}
						};
						// The request carries the typed consumer number and the login type and
						// username stored in the "preference_login" preferences.
						ConsumerVerificationController controller = new ConsumerVerificationController();
						Request request = new Request();
						request.setConsnumber(s.toString());
						String loginType = AppConfig.getStringFromPreferences(ConsumerInfoActivity.this, "preference_login", "LOGIN_TYPE");
						String username = AppConfig.getStringFromPreferences(ConsumerInfoActivity.this, "preference_login", "username");
						request.setEmpflag(loginType);
						request.setUsername(username);
						controller.start(request,callback,ConsumerInfoActivity.this);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		btnSubmit = (Button) findViewById(R.id.submit_con_bu_button);
		btnSubmit.setOnClickListener(this);
		lstConsumers =(ListView) findViewById(R.id.lstEligibleConsumers);
		txtsearch = (EditText) findViewById(R.id.filteredit_search_consumer);
		txtsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Two or more characters filter by substring, not prefix: "45" matches "1234567".
				// If neither radio button is checked, the result is empty. Zero or one character
				// restores the full list. Nothing happens until a list has been loaded.
				if (lsteligibleconsumers != null) {
					if (s.length() > 1) {
						ArrayList<MeterDetails> filteredlst = new ArrayList<MeterDetails>();
						if (lsteligibleconsumers.size() > 0)

						{
							for (MeterDetails consumer : lsteligibleconsumers) {

								if (rb_consumer.isChecked()) {
									if (consumer.getConsumerNumber().contains(
											s.toString()))
										filteredlst.add(consumer);
								} else if (rb_meternumber.isChecked()) {
									if (consumer.getMeterNumber().contains(
											s.toString()))
										filteredlst.add(consumer);
								}
							}
						}
						
						// The banner is updated only on the filtering path; short text restores
						// the list without changing the banner.
						if(filteredlst.isEmpty())
							lblselconsumer.setText(getResources().getString(R.string.NoConsFound));
						else
							lblselconsumer.setText(getResources().getString(R.string.SelectConsForDL));
						
						objConsumerLstAdapter = new JobDetailsAdapter(
								ConsumerInfoActivity.this, filteredlst);
						lstConsumers.setAdapter(objConsumerLstAdapter);
					} else {
						objConsumerLstAdapter = new JobDetailsAdapter(
								ConsumerInfoActivity.this,
								lsteligibleconsumers);
						lstConsumers.setAdapter(objConsumerLstAdapter);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Values are read from the clicked row's text views rather than from the adapter data, and
		// any exception, such as a missing view, is ignored, so the click then does nothing.
		lstConsumers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					String consumer_number = ((TextView) view
							.findViewById(R.id.txt_Consumer_num_Meter_lst)).getText().toString();
					String meter_number = ((TextView) view
							.findViewById(R.id.txtmeter_numberval)).getText()
							.toString().trim();
					String make_code = ((TextView) view
							.findViewById(R.id.txtmakecodeval)).getText()
							.toString().trim();
					Intent intnt = new Intent(ConsumerInfoActivity.this,
							DisplayConsumerActivity.class);

					intnt.putExtra("CONSUMER_NUMBER", consumer_number);
					intnt.putExtra("MAKE_CODE", make_code);
					intnt.putExtra("METER_NUMBER", meter_number);
					startActivity(intnt);
				} catch (Exception ex) {

				}
			}
		});
		
		spn_rdg_slot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Reloads the eligible consumers for the chosen slot and shows them unfiltered;
				// any text already in the search box is not applied again until it changes.
				lsteligibleconsumers = (ArrayList<MeterDetails>) MahaEmpDatabaseHandler
						.getInstance(ConsumerInfoActivity.this)
						.getEligibleConsumers(ConsumerInfoActivity.this,spn_rdg_slot.getSelectedItem().toString());
				
				objConsumerLstAdapter = new JobDetailsAdapter(
						ConsumerInfoActivity.this,lsteligibleconsumers);
				lstConsumers.setAdapter(objConsumerLstAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** Set Current Language **/
		AppConfig.setCurrentLanguage(null, this);

		// Here the list is loaded without a slot. The adapter is replaced only when the result is
		// non-empty, so an empty result leaves the previous list on screen.
		lsteligibleconsumers = (ArrayList<MeterDetails>) MahaEmpDatabaseHandler
				.getInstance(this).getEligibleConsumers(this);
		if (lsteligibleconsumers.size() > 0) {
			objConsumerLstAdapter = new JobDetailsAdapter(this,
					lsteligibleconsumers);
			lstConsumers.setAdapter(objConsumerLstAdapter);
		}
		
		List<String> slots=MahaEmpDatabaseHandler
                .getInstance(this).getAvailableReadingSlots();
		
		// The slot spinner gets a new adapter on every resume, so the earlier slot selection is
		// not kept.
		ArrayAdapter<String> slotsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,slots);
		slotsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_rdg_slot.setAdapter(slotsAdapter);
		
		// Runs the GPS and data-connection checks on every return to this screen, not only on
		// first creation.
		Utils.checkGPS(this);
		Utils.ensureDataConnected(this);

	}

	/**
	 * Swaps the default action bar for the custom header layout with no home icon or home button.
	 */
	private void actionBarSetup() {
		// show the custom header in the action bar
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	/**
	 * The checks run in order and the first failure shows a toast and stops. Both numbers are
	 * required, the meter number needs at least 8 characters, a make must be chosen, and a reason
	 * other than "--SELECT--" must be chosen.
	 */
	public void getConsumerInfoAndProceed() {
		Intent intent = new Intent(this, DisplayConsumerActivity.class);
		str_consumer_number=txt_consumer_number.getText().toString().trim();
		str_meter_number=txt_meter_number.getText().toString().trim();
		str_makeCode = spn_make_code.getSelectedItem().toString().trim();
		

		if (str_consumer_number.equals("") || str_meter_number.equals("")){
			Toast.makeText(this, "Please enter valid data", Toast.LENGTH_LONG).show();
			return;
		}
		if (!str_meter_number.equals("") && str_meter_number.length() < 8) {
			Toast.makeText(
					this,
					"Please enter valid data. Meter Number must have atleast 8 digits.",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!str_meter_number.equals("")&& str_makeCode.equals("--SELECT--")) {
			Toast.makeText(this, "Please select a valid meter make code.",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		Spinner otmReasonSpinner = (Spinner) findViewById(R.id.spn_otm_reason);

		if (otmReasonSpinner.getSelectedItem().toString().equals("--SELECT--")) {
			Toast.makeText(this, "Please select a valid reason code.",
					Toast.LENGTH_LONG).show();
			return;
		}

		// The earlier empty check means this always holds here, so the typed consumer number is
		// always put first.
		if (!str_consumer_number.equals("")) {
			intent.putExtra("CONSUMER_NUMBER",str_consumer_number);
		}
		// After the checks above, this block is skipped only when the selected make text is blank.
		if (!str_meter_number.equals("") && !str_makeCode.equals("") && !str_makeCode.equals("--SELECT--")) { 
			// While the manual-consumer spinner is not GONE, its selection overrides the typed
			// consumer number under the same key.
			if(spn_manual_consumers.getVisibility() != View.GONE){
				intent.putExtra("CONSUMER_NUMBER", spn_manual_consumers.getSelectedItem().toString().trim());
			}
			intent.putExtra("MAKE_CODE", str_makeCode);
			intent.putExtra("METER_NUMBER", str_meter_number);
			// Entries built above join reason and code with " - ", so the code is the text after
			// the last "-"; an entry without one is sent whole.
			String otmReason = otmReasonSpinner.getSelectedItem().toString();
			// For example, "Meter burnt - 7" yields "7".
			otmReason = otmReason.substring(otmReason.lastIndexOf("-") + 1).trim();
			intent.putExtra("OTM", otmReason);
			// The entered meter number and the chosen make name replace the values from the lookup
			// before the record is attached.
			if(objConsumer!=null){
				objConsumer.setMeterNumber(str_meter_number);
				objConsumer.setMeterMake(str_makeCode);
				intent.putExtra("DTO", objConsumer);
			}else{
				Log.d("DTO","Not Added");
			}
			
		}
		// This activity finishes after starting the next one, so going back from
		// DisplayConsumerActivity does not return here.
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The back button only closes the screen; submit goes through the validation in
		// getConsumerInfoAndProceed.
		switch (v.getId()) {
		
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
			
		case R.id.submit_con_bu_button:
			getConsumerInfoAndProceed();
			break;

		default:
			break;
		}
	}

}
