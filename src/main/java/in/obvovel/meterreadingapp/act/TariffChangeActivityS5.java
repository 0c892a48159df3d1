/*
 * Displays the activity_tariff_change_s5 layout as an AppCompat screen; onCreate only calls super
 * and sets the layout, and there is no other code.
 */
package in.obvovel.meterreadingapp.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.obvovel.meterreadingapp.R;

public class TariffChangeActivityS5 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_change_s5);
    }
}
