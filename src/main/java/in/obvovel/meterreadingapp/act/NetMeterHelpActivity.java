/*
 * Shows a static help screen under the shared custom header, whose back button finishes only this
 * activity.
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

public class NetMeterHelpActivity extends Activity {

    private TextView headerTextView;
    private ImageButton navigationDrawerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because requestFeature is refused once content has been
        // set.
        actionBarSetup();
        setContentView(R.layout.activity_net_meter_help);
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        // The header's button is given the back image and made visible, so it acts as a back
        // control here rather than opening a drawer.
        navigationDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//This closes ONLY this activity.
            }
        });
    }

    /**
     * Same header setup as the name-correction screens: it requests the action bar, shows only the
     * custom header layout in it, and turns off the home icon and its taps.
     */
    private void actionBarSetup() {
        // Request the action bar window feature.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        // Set up the action bar to show the custom header view.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }
}
