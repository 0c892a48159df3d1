/*
 * Menu screen offering feeder, DTC and consumer meter reading as tappable labels. onClick
 * dispatches by view id to the matching method. Feeder and DTC go straight to MainActivityHandler.
 * Consumer reading first checks the stored job number and, when it is not positive, shows a dialog
 * whose OK closes the screen. The back image button in the custom action-bar header opens
 * HomeActivity.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
import in.obvovel.meterreadingapp.handler.MainActivityHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;

/**
 * Class to provide options to select object , Feeder /DTC / Consumer
 *
 */
public class ObjectSelectionActivity extends Activity implements View.OnClickListener {

	private TextView lblFeederMeter, lblDTCMeterReading, lblConsumerMeterReading;
	private Logindto objLoginUser;
	private TextView headerTextView;
    private ImageButton navigationDrawerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects requestFeature once content has
		// been set.
		actionBarSetup();
		setContentView(R.layout.activity_object_selection);
		objLoginUser = MahaEmpApplication
				.getLoginUser(ObjectSelectionActivity.this);
		lblFeederMeter = (TextView) findViewById(R.id.txtFeederCapture);
		lblDTCMeterReading = (TextView) findViewById(R.id.txtDTCCapture);
		lblConsumerMeterReading = (TextView) findViewById(R.id.txtConsumerReading);
		lblFeederMeter.setOnClickListener(this);
		lblDTCMeterReading.setOnClickListener(this);
		lblConsumerMeterReading.setOnClickListener(this);
        headerTextView = (TextView) findViewById(R.id.header_text);
        // The header layout comes from actionBarSetup, yet its views are found through this
        // activity's findViewById.
        headerTextView.setText(R.string.EMPLOYEE_APP);

        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the language and checks GPS each time the screen comes back to the front, not
		// only on creation.
		AppConfig.setCurrentLanguage(null, this);
        Utils.checkGPS(this);
	}

	private void actionBarSetup(){
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar mActionBar = getActionBar();
        // Only the custom header view is shown; the home icon and home button are turned off.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.header);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setHomeButtonEnabled(false);
    }

	public void showFeederReadingCapture(View v) {
		new MainActivityHandler(this).onFeederMEterCaptureSelect();
	}

	public void showDTCCapture(View v) {
		new MainActivityHandler(this).onDTCCaptureSelect();
	}

	/** Method will initialize the consumer reading Activity.
	 * @param view
	 */
	public void initConsumerReading(View view) {
		// The stored job number is parsed as an int. "0" leads to the no-job dialog, while any
		// value above zero, such as "1523", opens consumer reading.
		if (Integer.parseInt(MahaEmpDatabaseHandler.getInstance(
				ObjectSelectionActivity.this).getJobNumber()) > 0) {
			new MainActivityHandler(this).onConsumerReadingInit();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder
					.setMessage(
							"No Job in Device. Please download a job to proceed for Consumer Meter Reading.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									finish();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Each label and the back button share this listener, so a new clickable view needs its
		// own case here.
		switch (v.getId()){
            case R.id.ic_navigation_drawer_imagebutton:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.txtConsumerReading:
                initConsumerReading(v);
                break;
            case R.id.txtDTCCapture:
                showDTCCapture(v);
                break;
            case R.id.txtFeederCapture:
                showFeederReadingCapture(v);
                break;
        }
	}
}
