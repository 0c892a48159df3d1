/*
 * Shows a settings screen whose tabs are activities run through a LocalActivityManager: Language
 * first, then Diagnostics. onCreate prepares the header and tabs, and the resume, pause and
 * destroy steps are passed on to the manager. Both the back key and the header back button open
 * HomeActivity and finish this screen instead of returning to the previous one.
 * setLanguageBySelection turns the checked radio button's label into a language code.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.util.AppConfig;

public class SettingsActivity extends Activity implements View.OnClickListener {

    private Button btnSubmit;
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private RadioButton rbLanguage;
    private RadioGroup rgLanguage;

    private TabHost host;
    private LocalActivityManager mLocalActivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, so the header is set up first.
        actionBarSetup();
        setContentView(R.layout.activity_settings);


        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);

        mLocalActivityManager = new LocalActivityManager(this, false);
        host = (TabHost) findViewById(R.id.tabHost);
        // The manager is dispatched before host.setup takes it, because the TabHost starts each
        // tab's activity through it.
        mLocalActivityManager.dispatchCreate(savedInstanceState);

        host.setup(mLocalActivityManager);

        // Language is added first, so it is the tab shown when the screen opens.
        TabHost.TabSpec spec_language = host.newTabSpec("Language");
        Intent intent = new Intent(SettingsActivity.this, LanguageSettings.class);
        spec_language.setIndicator("Language");
        spec_language.setContent(intent);


        host.addTab(spec_language);

        // The upload preferences tab is prepared but not added
        TabHost.TabSpec spec_upload_behaviour = host.newTabSpec("UploadBehaviour");
        Intent intent_behaviour = new Intent(SettingsActivity.this, UploadPreferences.class);
        spec_upload_behaviour.setIndicator("Upload Preferences");
        spec_upload_behaviour.setContent(intent_behaviour);

        TabHost.TabSpec spec_diagnostic = host.newTabSpec("Diagnostic");
        Intent intent_diagnostic = new Intent(SettingsActivity.this, DiagnosticActivity.class);
        spec_diagnostic.setIndicator("Diagnostics");
        spec_diagnostic.setContent(intent_diagnostic);
        // Diagnostics becomes the second and last visible tab.
        host.addTab(spec_diagnostic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the currently shown embedded tab activity together with this screen.
        mLocalActivityManager.dispatchResume();
//To set default language on current activity creation
        AppConfig.setCurrentLanguage(null, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }


    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }


//Always Overriding Back Press to go to Home Page
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity and finishes this screen, so the previous screen is not returned
        // to; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header button does the same as the back key: it opens HomeActivity and closes
            // this screen.
            case R.id.ic_navigation_drawer_imagebutton:
                Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();

                break;

            default:
                break;
        }
    }

    private void setLanguageBySelection() {

        rbLanguage = (RadioButton) findViewById(rgLanguage.getCheckedRadioButtonId());
        // The label is compared exactly: "English" gives "en", and any other checked label,
        // whatever its text, gives "mr". After the language is set, the home screen opens and this
        // activity finishes.
        if (rbLanguage.getText().toString().equals("English")) {
            AppConfig.setCurrentLanguage("en", this);
        } else {
            AppConfig.setCurrentLanguage("mr", this);
        }
        //go back to home page
        Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

}
