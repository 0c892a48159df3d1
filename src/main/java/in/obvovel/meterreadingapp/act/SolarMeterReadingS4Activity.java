/*
 * Shows the last screen of a solar reading after submission: the consumer and meter number from
 * "DTO", and the meter status and the kWh, export kWh and generation kWh from the NetMeterDTO
 * under "REQ". Back only closes the screen; Finish opens ConsumerInfoActivity and then closes this
 * one.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.NetMeter.NetMeterDTO;

public class SolarMeterReadingS4Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Has to run before setContentView, because Android rejects requestFeature once content is
		// added.
		actionBarSetup();

		setContentView(R.layout.activity_solar_meter_reading_s4);

		TextView headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);

		ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(backButtonListner);

		// Both extras must be present; a missing one yields null, and the first setText that uses
		// it throws.
		ConsumerList objconsumer = (ConsumerList) getIntent()
				.getParcelableExtra("DTO");
		NetMeterDTO reqDTO = (NetMeterDTO) getIntent()
				.getParcelableExtra("REQ");

		((TextView) findViewById(R.id.consumer_number_value))
				.setText(objconsumer.getConsumerNo());

		((TextView) findViewById(R.id.meter_number_value)).setText(objconsumer
				.getMeterNumber());

		((TextView) findViewById(R.id.meter_status_value)).setText(reqDTO
				.getMeter_status());

		((TextView) findViewById(R.id.kwh_value)).setText(reqDTO.getKwh());

		((TextView) findViewById(R.id.kwh_export_value)).setText(reqDTO
				.getExport_kwh());

		((TextView) findViewById(R.id.kwh_gen_value)).setText(reqDTO
				.getGen_kwh());

		((TextView) findViewById(R.id.status_tv))
				.setText("SUBMITTED TO SERVER");

		// Fixed text above: nothing on this screen reads a server response.
		findViewById(R.id.finishBTN).setOnClickListener(FinishButtonListener);

	}

	private void actionBarSetup() {

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		final ActionBar actionBar = getActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);

	}

	OnClickListener backButtonListner = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	OnClickListener FinishButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Started with no extras or flags, so ConsumerInfoActivity gets no consumer data from
			// this screen.
			Intent intent = new Intent(SolarMeterReadingS4Activity.this,
					ConsumerInfoActivity.class);
			startActivity(intent);

			finish();
		}
	};
}
