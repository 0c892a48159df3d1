/*
 * Records a generation meter's status, kWh reading and photo for the consumer passed as
 * "CONSUMER", saved against that consumer's generation meter number. The status spinner joins the
 * reading-possible and not-possible lists. Its listener sets genStatus and genKwhAcceptable, which
 * decide whether the reading field is shown and which inputs checkAndSave requires. The camera
 * writes to a fixed "_GEN" file for the consumer.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.util.Utils;

import java.io.File;
import java.util.List;

/**
 * The generation meter's status, reading and photo for a consumer whose generation meter make and
 * number GenerationPanelMeterMakeCaptureActivity took; saved with that number.
 */
public class GenMeterReadingActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult to mark the photo as taken.
	 */
	private static final int CAMERA_REQUEST = 1888;

	private ConsumerList objconsumer;
	/**
	 * Status code before the first "-" of the chosen entry, or null while the placeholder at
	 * position 0 is selected.
	 */
	private String genStatus;
	private boolean genKwhAcceptable;
	/**
	 * Fixed per-consumer path with a "_GEN" suffix under the app's files directory; a new capture
	 * overwrites it.
	 */
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gen_meter_reading);

		objconsumer = getIntent().getParcelableExtra("CONSUMER");
		((TextView) findViewById(R.id.consumer_number_value)).setText(objconsumer.getConsumerNo());
		((TextView) findViewById(R.id.gen_meter_number_value)).setText(objconsumer.getGEN_METER_NUMBER());
		photoFile = new File(getFilesDir(), "MeterReadingPhotos/" + objconsumer.getConsumerNo().replace(' ', '0')
				+ MahaEmpDatabaseHandler.getInstance(this).getPhotoSuffix() + "_GEN.jpg");

		// The second list's position-0 entry is skipped, so the joined list keeps just one leading
		// entry.
		List<String> statuses = Utils.getMeterStatusEligible(this, objconsumer, true);
		List<String> notPossible = Utils.getMeterStatusEligible(this, objconsumer, false);
		statuses.addAll(notPossible.subList(1, notPossible.size()));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statuses);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spnGenStatus = (Spinner) findViewById(R.id.gen_meterstatus_SPN);
		spnGenStatus.setAdapter(adapter);
		spnGenStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// For "5 - X" the code is "5"; isGENKWHAcceptable then decides whether the reading
				// field shows.
				genStatus = position > 0 ? parent.getItemAtPosition(position).toString().split("-")[0].trim() : null;
				genKwhAcceptable = genStatus != null
						&& MahaEmpDatabaseHandler.getInstance(GenMeterReadingActivity.this).isGENKWHAcceptable(genStatus);
				findViewById(R.id.gen_LL).setVisibility(genKwhAcceptable ? View.VISIBLE : View.GONE);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.kwh_gen_photo_BTN).setOnClickListener(this);
		findViewById(R.id.submitBTN).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.kwh_gen_photo_BTN) {
			// Creates the folder before the camera writes to the FileProvider URI for photoFile.
			photoFile.getParentFile().mkdirs();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
			startActivityForResult(camera, CAMERA_REQUEST);
		} else if (v.getId() == R.id.submitBTN) {
			checkAndSave();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a tick on the button marks the capture; no preview is shown.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			((Button) findViewById(R.id.kwh_gen_photo_BTN)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
		}
	}

	/**
	 * A status that takes a reading needs the reading and the photo; any other is saved without
	 * them. The export photo is not taken here.
	 */
	private void checkAndSave() {
		// A hidden field is read as "", so a value typed before changing status is not saved.
		String kwh = genKwhAcceptable ? ((EditText) findViewById(R.id.kwh_gen_ET)).getText().toString().trim() : "";
		String message = null;
		// Only the first failing check is reported; a status with no reading needs neither kWh nor
		// photo.
		if (genStatus == null)
			message = "Please select the generation meter status.";
		else if (genKwhAcceptable && kwh.isEmpty())
			message = "Please enter the generation KWH reading.";
		else if (genKwhAcceptable && !photoFile.exists())
			message = "Please take the generation meter photo.";
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			return;
		}
		// The row is keyed by consumer, meter number and the make code after the first "-" of the
		// meter make; the photo path is passed only when a reading was required.
		MahaEmpDatabaseHandler.getInstance(this).updategenerationmeterreading(objconsumer.getConsumerNo(),
				objconsumer.getMeterNumber(), objconsumer.getMeterMake().split("-")[1].trim(), genStatus, kwh,
				genKwhAcceptable ? photoFile.getPath() : "", "", objconsumer.getGEN_METER_NUMBER());
		Toast.makeText(this, "Generation meter reading saved.", Toast.LENGTH_LONG).show();
		finish();
	}
}
