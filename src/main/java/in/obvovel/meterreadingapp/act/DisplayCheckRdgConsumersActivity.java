/*
 * Shows locally stored check-reading consumers in three tabs: pending consumers, all consumers and
 * a summary of meter counts. onCreate wires the views and listeners, and onResume fills both lists
 * and the counters from MahaEmpDatabaseHandler. Tapping a pending row rebuilds a
 * CheckReadingRequestDTO from the row's text fields and opens ChkRdgSubmitReading to enter a
 * reading. The search buttons swap the pending list's adapter for a filtered or full query result,
 * Upload opens SOS_Upload, and Clear removes the stored check readings after confirmation.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.DisplayCheckReadingAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingConsumer;
import in.obvovel.meterreadingapp.dto.CheckReadings.Statistics;

import java.util.List;

/**
 * Holds the views as fields because the click listeners and onResume reach them after onCreate
 * returns.
 */
public class DisplayCheckRdgConsumersActivity extends Activity {

	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	/**
	 * lstPendingConsumers must be assigned in onCreate before onResume runs, since onResume sets
	 * its adapter without a null check.
	 */
	private ListView lstPendingConsumers, lstAllConsumers;
	/**
	 * Each adapter is replaced, not updated, whenever its list is reloaded or searched.
	 */
	private DisplayCheckReadingAdapter objPendingConsumerLstAdapter;
	private DisplayCheckReadingAdapter objAllConsumerLstAdapter;

	private EditText txtSearch;
	private Button btnSearch;
	private Button btnClearSearch;
	/**
	 * These labels get their text in onResume; the Upload listener reads lblnotuploaded back as
	 * its only source for the pending upload count.
	 */
	private TextView lbltotal, lblread, lblnotread, lbluploaded, lblnotuploaded;
	private Button btnUpload;
	private Button btnClear;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Runs before setContentView because Android requires window features to be requested
		// before content is added, and requestFeature throws after that point.
		actionBarSetup();
		setContentView(R.layout.activity_display_check_rdg_consumers);

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);

		navigationDrawerButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// tabs.setup() is needed because the TabHost comes from the layout rather than from a
		// TabActivity; addTab would fail without it.
		TabHost tabs=(TabHost)findViewById(R.id.tabHost);
		tabs.setup();

		// Tab order is pending, all, then summary, so the pending list is the tab shown first;
		// each spec points at a content view already in the layout.
		TabHost.TabSpec spec=tabs.newTabSpec("Tab One");
		spec.setContent(R.id.tab2);
		spec.setIndicator("Pending Consumers");
		tabs.addTab(spec);

		spec=tabs.newTabSpec("Tab Two");
		spec.setContent(R.id.tab3);
		spec.setIndicator("All Consumers");
		tabs.addTab(spec);

		spec=tabs.newTabSpec("Tab Two");
		spec.setContent(R.id.tab1);
		spec.setIndicator("Summary");
		tabs.addTab(spec);

		lstPendingConsumers=(ListView)findViewById(R.id.lstconsumerspending);
		
		
		// Relies on the row layout of DisplayCheckReadingAdapter, because every value is read back
		// from the tapped row's TextViews rather than from the adapter's data.
		lstPendingConsumers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				TextView bupcbmtxt = (TextView) v.findViewById(R.id.bupcbm);
				// The bupcbm text must hold at least three "/"-separated parts, for example
				// "A/B/C" gives bu "A", pc "B" and billmnth "C"; fewer parts throw
				// ArrayIndexOutOfBoundsException.
				String[] tempbupcbmarray = bupcbmtxt.getText().toString().split("/");
				String bu = tempbupcbmarray[0];
				String pc = tempbupcbmarray[1];
				String billmnth = tempbupcbmarray[2];
				TextView consnotxt = (TextView) v.findViewById(R.id.consno);
				String consno =  consnotxt.getText().toString();
				TextView consnametxt = (TextView) v.findViewById(R.id.consname);
				String consname =  consnametxt.getText().toString();
				TextView consaddrtxt = (TextView) v.findViewById(R.id.consaddress);
				String consaddr =  consaddrtxt.getText().toString();
				TextView meterctxt = (TextView) v.findViewById(R.id.meterno);
				String cons_mtr_no =  meterctxt.getText().toString();
				// The meter text must contain a "-", for example "XY - 123" gives makecode "XY"
				// and meterno "123" after trimming; without a "-" the read of temparray[1] throws.
				String[] temparray = cons_mtr_no.split("-");
				String meterno = temparray[1].trim();
				String makecode = temparray[0].trim();
				TextView polectxt = (TextView) v.findViewById(R.id.conspole);
				String pole =  polectxt.getText().toString();
				TextView solartxt = (TextView) v.findViewById(R.id.hasnetmeter); 
				String solarflag =  solartxt.getText().toString();
				// The DTO is passed as an Intent extra under the key "ConsInfo", so
				// ChkRdgSubmitReading must read it with the same key.
				CheckReadingRequestDTO objRequestDto = new CheckReadingRequestDTO();
				objRequestDto.setConsumernumber(consno);
				objRequestDto.setConsumername(consname);
				objRequestDto.setMakecode(makecode);
				objRequestDto.setMeternumber(meterno);
				objRequestDto.setBu(bu);
				objRequestDto.setPc(pc);
				objRequestDto.setBillmnth(billmnth);
				objRequestDto.setSolarflag(solarflag);
				objRequestDto.setConsumeraddress(consaddr);
				objRequestDto.setPole(pole);
				Intent objIntent = new Intent(DisplayCheckRdgConsumersActivity.this, ChkRdgSubmitReading.class);
				objIntent.putExtra("ConsInfo", objRequestDto);
				startActivity(objIntent);
			}
		});


		lstAllConsumers=(ListView)findViewById(R.id.lstconsumersall);

		lbltotal = (TextView) findViewById(R.id.lbltotalmeters);
		lblread = (TextView) findViewById(R.id.lbl_read_meters);
		lblnotread =  (TextView) findViewById(R.id.lbl_not_read_meters);
		lbluploaded =  (TextView) findViewById(R.id.lbl_uploaded_meters);
		lblnotuploaded =  (TextView) findViewById(R.id.lbl_not_uploaded_meters);

		btnUpload = (Button) findViewById(R.id.btnUpload);
		btnClear = (Button) findViewById(R.id.btnClear);
		
		btnUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// lblnotuploaded must hold a plain integer, otherwise parseInt throws
				// NumberFormatException; at zero or below the click does nothing.
				int notuploaded = Integer.parseInt(lblnotuploaded.getText().toString());
				if(notuploaded>0)
				{
					Intent objIntent = new Intent(DisplayCheckRdgConsumersActivity.this, SOS_Upload.class);
					// The "METHOD" extra tells SOS_Upload which kind of data to upload.
					objIntent.putExtra("METHOD", "CHECK_READINGS");
					startActivity(objIntent);
				}

			}
		});

		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// setCancelable(false) means the dialog can only close through one of its two
				// buttons.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(DisplayCheckRdgConsumersActivity.this);		        
		        alertDialog.setTitle("Clear Check Reading Consumers");
		        alertDialog.setMessage("Are you sure you want to clear the check reading list?");
		        alertDialog.setCancelable(false);
		        
		        // Both Discard and Yes close this activity, so after the dialog the user is never
		        // left on this screen.
		        alertDialog.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	// As discard button is clicked, close the existing activity
		            	 
		            	DisplayCheckRdgConsumersActivity.this.finish();
		            } 
		        });
		 
		        // On pressing "Yes" button
		        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            	// Removes the check readings through the shared handler instance, then
		            	// finishes so no list still shows the cleared rows.
		            	MahaEmpDatabaseHandler.getInstance(DisplayCheckRdgConsumersActivity.this).remove_CheckReadings();
		            	DisplayCheckRdgConsumersActivity.this.finish();
		            }
		        });
		 
		        AlertDialog alertdlg = alertDialog.create();
		        alertdlg.show();
			}
		});

		txtSearch = (EditText) findViewById(R.id.txtsearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);

		btnSearch.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				
				// Passes the trimmed search text to getPendingCheckConsumer; only the pending list
				// is filtered, while the all-consumers tab and the summary stay as onResume last
				// set them.
				List<CheckReadingConsumer> arrCheckReadingConsumers = MahaEmpDatabaseHandler
								.getInstance(DisplayCheckRdgConsumersActivity.this).getPendingCheckConsumer(txtSearch.getText().toString().trim());
				objPendingConsumerLstAdapter=new DisplayCheckReadingAdapter(DisplayCheckRdgConsumersActivity.this, arrCheckReadingConsumers);
				lstPendingConsumers.setAdapter(objPendingConsumerLstAdapter);

				// Hides the soft keyboard using the clicked button's window token, so the results
				// are not covered.
				InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
		btnClearSearch = (Button) findViewById(R.id.btnCleartext);

		btnClearSearch.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Restores the unfiltered pending list by the same query onResume uses, then
				// empties the search box.
				List<CheckReadingConsumer> arrCheckReadingConsumers = MahaEmpDatabaseHandler
								.getInstance(DisplayCheckRdgConsumersActivity.this).getPendingCheckConsumers();
				objPendingConsumerLstAdapter=new DisplayCheckReadingAdapter(DisplayCheckRdgConsumersActivity.this, arrCheckReadingConsumers);
				lstPendingConsumers.setAdapter(objPendingConsumerLstAdapter);
				txtSearch.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
	}

	/**
	 * Replaces the default action bar content with the header layout, and that layout provides
	 * header_text and the back button looked up in onCreate.
	 */
	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		// DISPLAY_SHOW_CUSTOM as the only display option hides the title and home icon, so only
		// the custom view is shown.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}
	

	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Pending and all consumers and statistics are reloaded on every resume, so readings
		// submitted elsewhere show up here.
		List<CheckReadingConsumer> arrCheckReadingConsumers = MahaEmpDatabaseHandler
								.getInstance(this).getPendingCheckConsumers();
		objPendingConsumerLstAdapter=new DisplayCheckReadingAdapter(this, arrCheckReadingConsumers);
		lstPendingConsumers.setAdapter(objPendingConsumerLstAdapter);
		// The all-consumers list is only set here, so a search never changes it until the next
		// resume.
		objAllConsumerLstAdapter=new DisplayCheckReadingAdapter(this, MahaEmpDatabaseHandler.getInstance(this).getAllCheckConsumers());
		lstAllConsumers.setAdapter(objAllConsumerLstAdapter);



		// The summary counters are read in the same pass as the lists, so the Upload button's
		// check uses the not-uploaded count from the latest resume.
		Statistics objStatistics = MahaEmpDatabaseHandler.getInstance(this).getCheckReadingStats();
		
		lbltotal.setText(objStatistics.getTotalMeters());
		lblread.setText(objStatistics.getReadMeters());
		lblnotread.setText(objStatistics.getPendingMeters());
		lbluploaded.setText(objStatistics.getUploadedMeters());
		lblnotuploaded.setText(objStatistics.getNotUploadedMeters());
		
	}

}
