/*
 * Shows the help layout under a custom action-bar header, with a back button that simply closes
 * the screen.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;

public class HelpActivity extends Activity implements View.OnClickListener {

	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action-bar feature has to be requested before setContentView, because Android
		// rejects requestFeature once content has been set.
		actionBarSetup();
		setContentView(R.layout.activity_help);

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		// The header's navigation-drawer button is reused as a back button: it is made visible,
		// its image is swapped and its clicks go to onClick.
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ic_navigation_drawer_imagebutton:
				finish();
				break;
		}
	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionbar = getActionBar();
		// Only the custom header view is displayed; the home icon and its button behaviour are
		// switched off.
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setCustomView(R.layout.header);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setHomeButtonEnabled(false);
	}
}
