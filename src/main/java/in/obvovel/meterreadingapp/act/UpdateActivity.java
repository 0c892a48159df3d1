/*
 * Shows an update prompt whose text and second button depend on a mandatory flag and a
 * latest-version string passed as intent extras. onResume reads the extras, binds both buttons to
 * this activity as click listener, and builds the note by putting the app name and version into a
 * string resource. onClick sends the update button to a view intent on the store URL and the
 * second button to exit (mandatory) or skip to login (optional). The back key is swallowed, so the
 * buttons are the only way off the screen.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.LoginUser;
import in.obvovel.meterreadingapp.util.AppConfig;

public class UpdateActivity extends Activity implements View.OnClickListener{
    private Button updateButton;
    private Button inAppActionButton;
    private TextView updateNoteTextView;
    private LoginUser user;
    private String updateType;

    private static final String STATE_LOGIN_USER = "STATE_LOGIN_USER";
    private static final String STATE_UPDATE_TYPE = "STATE_UPDATE_TYPE";
    /**
     * Starts true, so with no extras the screen acts as a mandatory update and its second button
     * exits.
     */
    boolean mandatoryflag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception in this block ends the activity through the catch below, such as a missing
        // MANDATORY_FLAG extra that cannot unbox or an extra of another type that fails its cast.
        try {
            Bundle bundle = getIntent().getExtras();
            // Stays "0" only when the intent carries no extras at all.
            String latest_version = "0";
            if (bundle != null) {
                mandatoryflag = (Boolean) bundle.get("MANDATORY_FLAG");
                latest_version = (String) bundle.get("LATEST_VERSION");
            }
            // Views and listeners are bound here rather than in onCreate, so they are looked up
            // again on every resume.
            updateNoteTextView = (TextView) findViewById(R.id.update_note);
            inAppActionButton = (Button) findViewById(R.id.in_app_action_button);
            inAppActionButton.setOnClickListener(this);
            updateButton = (Button) findViewById(R.id.update_button);
            updateButton.setOnClickListener(this);

            String updateNote;
            if (mandatoryflag) {
                // $app_name$ and $app_build_version$ are literal markers in the resource swapped
                // by plain replace, so with version "12" the note shows 12 where
                // $app_build_version$ stood.
                updateNote = getResources()
                        .getString(R.string.mandatory_update_note)
                        .replace("$app_name$", getResources().getString(R.string.app_name))
                        .replace("$app_build_version$",latest_version);
                updateNoteTextView.setText(updateNote);
                inAppActionButton.setText(R.string.update_in_app_action_exit);
            } else {
                updateNote = getResources()
                        .getString(R.string.optional_update_note)
                        .replace("$app_name$", getResources().getString(R.string.app_name))
                        .replace("$app_build_version$", latest_version);
                updateNoteTextView.setText(updateNote);
                inAppActionButton.setText(R.string.update_in_app_action_skip);
            }
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the two values stored by onSaveInstanceState under the same keys.
        user = savedInstanceState.getParcelable(STATE_LOGIN_USER);
        updateType = savedInstanceState.getString(STATE_UPDATE_TYPE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_LOGIN_USER, user);
        outState.putString(STATE_UPDATE_TYPE, updateType);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the view id picks the action, and mandatoryflag,
        // set in onResume, decides what the second button does.
        switch (v.getId()) {
            case R.id.update_button:
                onUpdateClick();
                break;
            case R.id.in_app_action_button:
                if (mandatoryflag) {
                    onExitClick();
                } else {
                    onSkipClick();
                }
                break;
        }
    }

    /**
     * Overriding without calling super keeps the back key from closing this screen.
     */
    @Override
    public void onBackPressed() {
        //Do nothing!
    }

    private void onUpdateClick() {
        // Hands the store URL to whichever app handles ACTION_VIEW; this screen stays open
        // underneath.
        String appUrl = AppConfig.PLAY_STORE_URL;
        Uri myUri = Uri.parse(appUrl);
        Intent update = new Intent(Intent.ACTION_VIEW, myUri);
        startActivity(update);
    }

    private void onSkipClick() {
        // LoginActivity is started before finish, so skipping leads straight to login and this
        // screen leaves the back stack.
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    private void onExitClick() {
        finish();
    }
}
