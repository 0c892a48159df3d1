package in.obvovel.meterreadingapp.act;

import android.app.Activity;

// Placeholder so that the build compiles; written whole by its own issue.
public class ChkRdgSubmitReading extends Activity {
}
