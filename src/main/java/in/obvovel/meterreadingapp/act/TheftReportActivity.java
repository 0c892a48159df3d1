/*
 * Loads the theft types from the server when the screen opens and fills the spinner with them,
 * behind a placeholder entry. Each photo is written to one fixed file; the result is decoded at
 * reduced size, shown, and kept as an encoded string. makeRequest checks the fields, then
 * SubmitTheftTask posts the form. The two tasks are linked through theftTypes and
 * imageStringEncoded: the submit maps the spinner position back into theftTypes and sends the
 * stored image string.
 */
package in.obvovel.meterreadingapp.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.InformTheft.JSONResponseTheftTypes;
import in.obvovel.meterreadingapp.dto.InformTheft.THEFTTYPE;
import in.obvovel.meterreadingapp.dto.InformTheft.TheftDTO;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for reporting a power theft. The theft types come from the server; the user picks one,
 * enters the suspect's name and address and a description, and takes a photo. The report is posted
 * with the login and the current time, and the screen closes once the server has taken it.
 */
public class TheftReportActivity extends Activity implements View.OnClickListener {

	/**
	 * Lets onActivityResult tell the camera's result apart from any other result.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private Spinner spn_theft_type;
	private EditText txt_suspect_name, txt_suspect_address, txt_theft_description;
	private ImageView photoImageView;
	/**
	 * Null until a photo has been processed, and makeRequest reads null as no photo taken.
	 */
	private String imageStringEncoded;
	/**
	 * Kept in server order; spinner position p maps to theftTypes.get(p - 1) because of the
	 * placeholder.
	 */
	private List<THEFTTYPE> theftTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_theft_report);

		TextView headertext = (TextView) findViewById(R.id.header_text);
		headertext.setText(R.string.EMPLOYEE_APP);
		ImageButton drawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		drawerButton.setVisibility(View.VISIBLE);
		drawerButton.setImageResource(R.drawable.back_selector);
		drawerButton.setOnClickListener(this);

		spn_theft_type = (Spinner) findViewById(R.id.spn_theft_type);
		txt_suspect_name = (EditText) findViewById(R.id.txt_suspect_name);
		txt_suspect_address = (EditText) findViewById(R.id.txt_suspect_address);
		txt_theft_description = (EditText) findViewById(R.id.txt_theft_description);
		photoImageView = (ImageView) findViewById(R.id.photo_imageview);
		findViewById(R.id.take_photo_button).setOnClickListener(this);

		// Until this task finishes, the spinner has no adapter and so no selection.
		new GetTheftTypes_Async().execute();
	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		case R.id.take_photo_button:
			Intent takecam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// mkdir creates only the MeterReadingPhotos folder itself, which is the single missing
			// level under the files directory.
			photoFile().getParentFile().mkdir();
			// Uses the same package-based FileProvider authority as the reading screens.
			takecam.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
					getPackageName() + ".fileprovider", photoFile()));
			startActivityForResult(takecam, CAMERA_REQUEST);
			break;
		default:
			break;
		}
	}

	/** The file the camera writes; the same each time, so a new photo replaces the last one. */
	private File photoFile() {
		return new File(getFilesDir(), "MeterReadingPhotos/THEFT.jpg");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			try {
				// Decodes the fixed file, passing 800 and 600 to the sampling helper, so the
				// bitmap that is shown and compressed is reduced in size.
				Bitmap photo = DTC_Reading_Activity.decodeSampledBitmapFromFile(photoFile().getAbsolutePath(), 800, 600);
				photoImageView.setImageBitmap(photo);
				// JPEG quality 70, then Base64, then URL-encoded for the form post, as the reading
				// screens send their photos.
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 70, bao);
				imageStringEncoded = URLEncoder.encode(new BASE64Encoder().encode(bao.toByteArray()), "UTF-8");
			} catch (Exception e) {
				// On failure, imageStringEncoded keeps its earlier value: null, or the previous
				// photo's string.
				Toast.makeText(this, "Unexpected error occured.Please restart the app.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Checks the fields in screen order and stops at the first empty one with a toast. */
	public void makeRequest(View view) {
		String message = null;
		// Catches both the placeholder at 0 and -1, which the spinner returns when it has no
		// adapter because the fetch failed.
		if (spn_theft_type.getSelectedItemPosition() < 1)
			message = "Please select the type of theft";
		else if (txt_suspect_name.getText().toString().trim().isEmpty())
			message = "Please Enter Suspect's Name";
		else if (txt_suspect_address.getText().toString().trim().isEmpty())
			message = "Please Enter Suspect's Address";
		else if (txt_theft_description.getText().toString().trim().isEmpty())
			message = "Please Enter Description of the theft";
		else if (imageStringEncoded == null)
			message = "Please take a photo";
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			return;
		}
		new SubmitTheftTask().execute();
	}

	/** Fills the type list; its first entry is a placeholder that counts as no type chosen. */
	private class GetTheftTypes_Async extends AsyncTask<String, String, JSONResponseTheftTypes> {

		private MahaEmpProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = MahaEmpProgressDialog.createDialog(TheftReportActivity.this);
			progressDialog.show();
		}

		@Override
		protected JSONResponseTheftTypes doInBackground(String... params) {
			return HttpHandler.getTheftTypes(TheftReportActivity.this, AppConfig.TheftTypesURL);
		}

		@Override
		protected void onPostExecute(JSONResponseTheftTypes result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The spinner stays empty, so every later submit stops at the type check.
			if (result == null || result.getTHEFTTYPES() == null) {
				Toast.makeText(TheftReportActivity.this, "Unable to fetch theft types", Toast.LENGTH_LONG).show();
				return;
			}
			theftTypes = result.getTHEFTTYPES();
			List<String> list = new ArrayList<String>();
			// Keeps position 0 for the placeholder, which is why the submit subtracts one.
			list.add(" -- SELECT -- ");
			for (THEFTTYPE t : theftTypes) {
				list.add(t.getCASEDESC());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(TheftReportActivity.this,
					android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spn_theft_type.setAdapter(adapter);
		}
	}

	private class SubmitTheftTask extends AsyncTask<String, String, TheftDTO> {

		private MahaEmpProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = MahaEmpProgressDialog.createDialog(TheftReportActivity.this);
			progressDialog.show();
		}

		@Override
		protected TheftDTO doInBackground(String... args) {
			Map<String, String> params = new HashMap<String, String>();
			// Subtracts one to skip the placeholder; for example, spinner position 2 selects
			// theftTypes.get(1).
			params.put("casetype", theftTypes.get(spn_theft_type.getSelectedItemPosition() - 1).getCASETYPE());
			params.put("suspectname", txt_suspect_name.getText().toString().trim());
			params.put("suspectaddress", txt_suspect_address.getText().toString().trim());
			params.put("description", txt_theft_description.getText().toString().trim());
			params.put("photo", imageStringEncoded);
			params.put("login", AppConfig.getStringFromPreferences(TheftReportActivity.this,
					"preference_login", "username"));
			// The timestamp is taken when the post is built, not when the photo was taken.
			params.put("datetime", AppConfig.getCurrentFormattedDateTime());
			return HttpHandler.postTheftInfo(TheftReportActivity.this, AppConfig.TheftInfoURL, params);
		}

		@Override
		protected void onPostExecute(TheftDTO result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A null result shows a failure toast and keeps the form, so the user can submit
			// again.
			if (result == null) {
				Toast.makeText(TheftReportActivity.this, "Upload To Server Failed", Toast.LENGTH_LONG).show();
				return;
			}
			// The server's message says whether the report was taken; the screen closes only then.
			Toast.makeText(TheftReportActivity.this, result.getMESSAGE(), Toast.LENGTH_LONG).show();
			// Written with the literal first so a null status does not throw. On any other status
			// the form stays open after the message.
			if ("SUCCESS".equals(result.getRESPONSESTATUS())) {
				finish();
			}
		}
	}
}
