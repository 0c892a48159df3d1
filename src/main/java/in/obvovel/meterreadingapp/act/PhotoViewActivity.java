/*
 * Shows the activity_photo_view layout and nothing more; no data is loaded or passed in here.
 */
package in.obvovel.meterreadingapp.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.obvovel.meterreadingapp.R;

public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
    }
}
