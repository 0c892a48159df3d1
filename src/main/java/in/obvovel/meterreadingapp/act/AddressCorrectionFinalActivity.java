/*
 * Shows the outcome of an address-correction photo upload: the consumer number, application
 * number, file-type label and size label that the capture screen puts in the intent extras. The
 * header back button and the OK button both just finish the activity.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;

public class AddressCorrectionFinalActivity extends Activity {
    //start - header variables
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    //end - header variables

    private TextView consumernumber_textview, applnnumber_textview, filetype_textview, sizeflag_textview;
    private Button ok_Button;
    /**
     * Keys for the four extras; the capture screen writes its values under these same constants.
     */
    public static String C_FILE_VALIDITY="FILE_VALIDITY";
    public static String C_SIZE_FLAG="SIZE_FLAG";
    public static String C_CONSUMER_NUMBER="CONSUMER_NUMBER";
    public static String C_APPLN_NUMBER="APPLN_NUMBER";
    private String file_validity,consumer_number,appln_number,filesize_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarSetup();

        setContentView(R.layout.activity_address_correction_final);
        //start - header initialization
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);

        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(backButtonListner);
        //end - header initialization
        consumer_number=getIntent().getStringExtra(C_CONSUMER_NUMBER);
        appln_number=getIntent().getStringExtra(C_APPLN_NUMBER);
        file_validity=getIntent().getStringExtra(C_FILE_VALIDITY);
        filesize_flag=getIntent().getStringExtra(C_SIZE_FLAG);
        initComponents();
    }

    View.OnClickListener backButtonListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Must run before setContentView, since window features can only be requested before content
     * is added; it installs the shared header layout that onCreate then looks up by id.
     */
    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    /**
     * Only displays the values read in onCreate; nothing here changes them.
     */
    private void initComponents() {
       consumernumber_textview=findViewById(R.id.consumernumber_textview);
       consumernumber_textview.setText(consumer_number);
       applnnumber_textview=findViewById(R.id.applnnumber_textview);
       applnnumber_textview.setText(appln_number);
       filetype_textview=findViewById(R.id.filetype_textview);
       filetype_textview.setText(file_validity);
       sizeflag_textview=findViewById(R.id.filesize_textview);
       sizeflag_textview.setText(filesize_flag);
       ok_Button=findViewById(R.id.OK_button);
       ok_Button.setOnClickListener(okListener);
    }

    View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Returns to whatever screen lies below, because the capture screen finished itself
            // before starting this one.
            finish();
        }
    };
}
