/*
 * Lets the user pick a meter make from a spinner and type a meter number. It then stores the
 * combined value on the consumer that came in the intent, passes that consumer on to
 * GenMeterReadingActivity, and finishes so that back does not return here.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.util.Utils;

import java.util.ArrayList;

public class GenerationPanelMeterMakeCaptureActivity extends Activity {

    private Button btnSubmit;
    private EditText txt_meter_number;
    private Spinner spn_make_code;
    private ArrayList<String> lstMakeCodes;
    private ConsumerList objconsumer = null;
    private ArrayAdapter<String> makecodeadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generation_panel_meter_make_capture);

        objconsumer = getIntent().getParcelableExtra("CONSUMER");

        btnSubmit = (Button) findViewById(R.id.submit_con_bu_button);
        // The listener reads the spinner and the text field, which are assigned further down in
        // onCreate. This works because no click can arrive before onCreate returns.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Keeps only the trimmed piece of the selected entry between its first and second
                // "-" and joins it to the typed number with "-". For example, an entry "X - 07"
                // and number 1234 give "07-1234".
                objconsumer.setGEN_METER_NUMBER(spn_make_code.getSelectedItem().toString().split("-")[1].trim() + "-" + txt_meter_number.getText().toString());
                Intent i = new Intent(GenerationPanelMeterMakeCaptureActivity.this, GenMeterReadingActivity.class);
                i.putExtra("CONSUMER", objconsumer);
                startActivity(i);
                finish();
            }
        });

        txt_meter_number = (EditText) findViewById(R.id.meter_number_edittext);
        spn_make_code = (Spinner) findViewById(R.id.make_code_spinner);
        // Each entry from this list has to contain a "-", because the submit step takes the piece
        // after it.
        lstMakeCodes = (ArrayList<String>) Utils.getMeterMakeCodesWithNames();
        makecodeadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lstMakeCodes);
        makecodeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_make_code.setAdapter(makecodeadapter);

    }
}
