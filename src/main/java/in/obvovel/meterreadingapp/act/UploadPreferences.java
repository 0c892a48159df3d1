/*
 * Lets the user pick an upload mode, immediate or manual, and stores it under key upload_mode in
 * the preference_upload store through AppConfig. The radio group's listener keeps the help text,
 * the Save button and the upload_pref field in step with the checked button. On start the stored
 * mode is read back and its radio checked, which fires that listener, so Save is enabled and the
 * field filled without a tap.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.util.AppConfig;

public class UploadPreferences extends Activity {

	private RadioGroup rg_pref;
	private Button btn_save;
	private TextView lbl_help;
	/**
	 * Holds the value Save writes; it stays empty until a radio is checked.
	 */
	private String upload_pref = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_preferences);
		lbl_help = (TextView) findViewById(R.id.lblInstruction_help);
		btn_save = (Button) findViewById(R.id.btnSavePref);
		// Save starts disabled, so an empty mode cannot be saved from a fresh screen.
		btn_save.setEnabled(false);
		rg_pref = (RadioGroup) findViewById(R.id.rg_upload_pref);
		rg_pref.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				if(checkedId == R.id.rb_Immediate)
				{
					lbl_help.setText(getResources().getString(R.string.immediate_upload_help));
					upload_pref = "immediate";
					btn_save.setEnabled(true);
				}
				else if(checkedId == R.id.rb_Manual)
				{
					lbl_help.setText(getResources().getString(R.string.manual_upload_help));
					btn_save.setEnabled(true);
					upload_pref = "manual";
				}
				else
				{
					// Reached when the group reports no checked button, as after clearCheck;
					// upload_pref keeps its last value but Save is disabled.
					lbl_help.setText("");
					btn_save.setEnabled(false);
				}
			}
		});		
		
		try {
			// This local shadows the field, which is filled only by the listener that setChecked
			// below triggers. A stored value other than the two modes checks nothing, and any
			// exception while reading leaves Save disabled.
			String upload_pref = AppConfig.getStringFromPreferences(UploadPreferences.this, "preference_upload", "upload_mode");
			if(upload_pref.equals("immediate"))
				{
					((RadioButton)findViewById(R.id.rb_Immediate)).setChecked(true);
				}
			else if(upload_pref.equals("manual"))
				{
					((RadioButton)findViewById(R.id.rb_Manual)).setChecked(true);
				}
			
		} catch (Exception e) {
			
		}
		
		
		// Saves whatever upload_pref holds at the moment of the click.
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					AppConfig.saveStringInPreferences(UploadPreferences.this, "preference_upload", "upload_mode", upload_pref);
					Toast.makeText(UploadPreferences.this, "Upload Preference Saved as " + upload_pref, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(UploadPreferences.this, "Upload Preferences were not saved.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.upload_preferences, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
