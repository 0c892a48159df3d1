/*
 * Lets the user pick an error report type from a spinner and lists the matching readings from the
 * local database. Pressing Go runs processRequest, which picks the database query by the exact
 * spinner text, fills the list through an Error_Adapter and shows the row count. The header button
 * closes the screen.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.Error_Adapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.Err_DTO;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class ErrReportActivity extends Activity implements View.OnClickListener {

	private ImageButton navigationDrawerButton;
	private TextView headerTextView;
	private Spinner spnReportType;
	private Button btnGo;
	private ListView lstrpt;
	private TextView txtErrCount;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarSetup();
        setContentView(R.layout.activity_err_report);
        
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);

        navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);

        spnReportType = (Spinner) findViewById(R.id.spn_Report_Type_Err_Act);
        btnGo = (Button) findViewById(R.id.btn_Go_Err_Act);
        lstrpt = (ListView) findViewById(R.id.lst_Err_Details_Err_Act);
        txtErrCount = (TextView) findViewById(R.id.txt_err_count_Err_Act);


        btnGo.setOnClickListener(this);
        // Spinner Drop down elements
		String[] strRtp = getResources().getStringArray(R.array.Error_Report_Types);
   
		// Creating adapter for spinner
			
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, Arrays.asList(strRtp));
		
		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// attaching data adapter to spinner
		spnReportType.setAdapter(dataAdapter);
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.setCurrentLanguage(null, this);
	}

	/**
	 * This runs before setContentView because window features have to be requested before content
	 * is set. It swaps the action bar for the custom header layout.
	 */
	private void actionBarSetup(){
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
	}
	

	/**
	 * Any other selection changes nothing, so the previous list and count stay on screen. Each
	 * query result is cast to ArrayList, and the count label shows its size; for example, three
	 * rows show "3".
	 */
	private void processRequest(){

		String strTyp = spnReportType.getSelectedItem().toString();
		Error_Adapter adp;
		ArrayList<Err_DTO> arrE;
		
		if(strTyp.equals("Current Reading Less Than Previous Reading")){
		
			MahaEmpDatabaseHandler dbh = MahaEmpDatabaseHandler.getInstance(this);
			arrE = (ArrayList<Err_DTO>) dbh.getCurrRdgLTPrevRdg();
			adp = new Error_Adapter(this, arrE);
			lstrpt.setAdapter(adp);
			txtErrCount.setText(Integer.toString(arrE.size()));
			
		}else if(strTyp.equals("4 Times average reading")){

			MahaEmpDatabaseHandler dbh = MahaEmpDatabaseHandler.getInstance(this);
			arrE = (ArrayList<Err_DTO>) dbh.get4TAvgRdg();
			adp = new Error_Adapter(this, arrE);
			lstrpt.setAdapter(adp);
			txtErrCount.setText(Integer.toString(arrE.size()));

		}

	}

	@Override
	public void onClick(View v) {
		// The Go button runs the report and the header button finishes the activity.
		int id = v.getId();
		switch (id) {

			case R.id.btn_Go_Err_Act:
				processRequest();
			break;
	
			case R.id.ic_navigation_drawer_imagebutton:
				this.finish();
			break;
			default:
			break;
		}
	}	
}
