/*
 * Lets the user choose an object type, which swaps between the feeder and transformer input panes,
 * set a transformer date, and take a photo with the system camera app. The camera app writes
 * temp.jpg into MeterReadingPhotos under the app's files directory through a FileProvider URI.
 * onActivityResult then decodes that file twice: once at half size, which is re-encoded as JPEG,
 * Base64 and URL-encoded into imageStringEncoded, and once downsampled to the display size for the
 * preview. After that the file is deleted. The year, month and day fields seed both the date label
 * and the date picker dialog.
 */
package in.obvovel.meterreadingapp.act;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;

public class CaptureSelectionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Request code that onActivityResult matches to recognise the camera app's reply.
	 */
	private static final int CAMERA_REQUEST = 1888;
	Button takePhotoButton;
	private ImageView photoImageView;
	private String photoFolder;
	String imageString = null;
	/**
	 * Set only after the photo has been decoded and fully encoded.
	 */
	private boolean photoTaken = false;
	private String imageStringEncoded;
	private static final int EDIT_REQUEST = 1999;
	private static final String TAG = "Capture Object -";

	private Calendar cal;
	private int day;
	private int month;
	private int year;
	private TextView dateView;
	private DatePicker datePicker;
	/**
	 * Only 0 is ever assigned, so every date chosen updates the transformer date.
	 */
	private int dateflag = 0;

	private EditText feeder_hh, feeder_mm;

	private TextView headerTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_selection);

		Spinner spinner = (Spinner) findViewById(R.id.object_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.ObjectList, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		photoImageView = (ImageView) findViewById(R.id.photo_imageview);
		takePhotoButton = (Button) findViewById(R.id.take_photo_button);
		takePhotoButton.setOnClickListener(this);
		photoFolder = new File(getFilesDir(), "MeterReadingPhotos").getAbsolutePath();

		dateView = (TextView) findViewById(R.id.dtc_date);
		cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, so 1 is added for display. For example, March is 2 and is
		// shown as 3.
		showDateDTC(year, month + 1, day);

	}

	protected void onResume() {
		super.onResume();
		AppConfig.setCurrentLanguage(null, this);
	}

	public void setDateDTC(View view) {

		dateflag = 0;
		// Dialog 999 is created by onCreateDialog below and, being a managed dialog, is kept for
		// reuse on later calls.
		showDialog(999);
		Toast.makeText(getApplicationContext(), "ca", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 999:
			// Seeded with the fields set in onCreate. onDateSet does not change them, because its
			// parameters hide the fields of the same names.
			return new DatePickerDialog(this, myDateListener, year, month, day);

		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker arg0, int year, int month, int dayOfMonth) {

			// Only dateflag 0 updates the transformer date. month is zero-based.
			if (dateflag == 0)
				showDateDTC(year, month + 1, dayOfMonth);

		}
	};

	private void showDateDTC(int year, int month, int day) {

		// Printed without zero padding. For example, day 5 of the third month shows as 5/3/
		// followed by the year.
		dateView.setText(new StringBuilder().append(day).append("/").append(month).append("/").append(year));
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		TextView photoLabelTextView = (TextView) findViewById(R.id.photo_textview);
		RelativeLayout fr = (RelativeLayout) findViewById(R.id.photopane);
		// The current layout params are copied and a BELOW rule is added, so the photo pane sits
		// under whichever input pane is visible.
		RelativeLayout.LayoutParams frp = new RelativeLayout.LayoutParams(fr.getLayoutParams());
		View feederView = findViewById(R.id.Feeder_Capture);
		View Dtcview = findViewById(R.id.DTC_Capture);

		switch (position) {

		case 0:
			feederView.setVisibility(View.VISIBLE);
			Dtcview.setVisibility(View.GONE);
			frp.addRule(RelativeLayout.BELOW, R.id.Feeder_Capture);
			fr.setLayoutParams(frp);
			photoLabelTextView.setText("Feeder Meter Photo");

			break;

		case 1:
			Toast.makeText(getApplicationContext(), "Transformer Selected", Toast.LENGTH_SHORT).show();
			feederView.setVisibility(View.GONE);
			Dtcview.setVisibility(View.VISIBLE);
			frp.addRule(RelativeLayout.BELOW, R.id.DTC_Capture);
			fr.setLayoutParams(frp);
			photoLabelTextView.setText("Feeder Meter Photo");
			break;

		// Only the feeder pane is hidden here. The transformer pane and the photo pane's position
		// stay as the previous selection left them.
		case 2:
			Toast.makeText(getApplicationContext(), "Consumer Selected", Toast.LENGTH_SHORT).show();
			feederView.setVisibility(View.GONE);

			break;
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard on every click, before dispatching on the view id.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		switch (v.getId()) {
		case R.id.take_photo_button:
			onTakePhotoClick();

			break;

		}
	}

	private void onTakePhotoClick() {
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The folder must exist before the camera app can write into it. The .nomedia file tells
		// media scanners to skip it, and an error creating it is ignored.
		createHidenDir();
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photoFolder, "temp.jpg")));
		startActivityForResult(intent, CAMERA_REQUEST);
	}

	private void createHidenDir() {
		File folder = new File(photoFolder);
		folder.mkdir();
		File nomedia = new File(folder, ".nomedia");
		try {
			nomedia.createNewFile();
		} catch (IOException e) {
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("HERE", "In activity result" + resultCode);

		// Only CAMERA_REQUEST with RESULT_OK (-1) is handled; every other result is ignored.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

			takePhotoButton.setVisibility(View.GONE);
			File direc = new File(photoFolder);
			// If temp.jpg or the folder is absent (listFiles then returns null), photo stays the
			// directory, decoding returns null, and the compress call ends in the generic catch.
			File photo = direc;
			// The directory listing is searched by name instead of opening temp.jpg directly.
			File list[] = direc.listFiles();
			for (int linx = 0; list != null && linx < list.length; linx++) {
				if (list[linx].getName().equals("temp.jpg")) {
					photo = list[linx];
					break;
				}
			}

			try {

				Bitmap bitmap;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 halves each side. For example, a 4000x3000 photo is encoded
				// at 2000x1500.
				options.inSampleSize = 2;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
				Bitmap sampleBitmap = decodeSampledBitmapFromFile(photo.getAbsolutePath(),
						AppConfig.getDisplaySize(this).x, AppConfig.getDisplaySize(this).y);

				// Both bitmaps are already in memory, so the file can go before the encoding
				// below.
				boolean deleted = photo.delete();

				photoImageView.setImageBitmap(sampleBitmap);
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				// Re-compressing at quality 100 means the encoded bytes are not the camera app's
				// original file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
				byte[] barray = byteStream.toByteArray();
				imageString = new BASE64Encoder().encode(barray);
				// URL encoding escapes the Base64 characters +, / and = as %2B, %2F and %3D.
				imageStringEncoded = URLEncoder.encode(imageString, "UTF-8");
				photoTaken = true;
				Log.d("MAHAEMP", TAG + "onActivityResult() from EDIT called");
			} catch (OutOfMemoryError ex) {
				Toast.makeText(this, "Application on low memory.Please restart the app.", Toast.LENGTH_LONG).show();
			} catch (Exception ex) {
				Toast.makeText(this, "Unexpected error occured.Please restart the app.", Toast.LENGTH_LONG).show();
			}
		}

	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Worked example: a 4000x3000 image with a requested size of 720x1280 gives halves 2000
		// and 1500. Both exceed the request at sample size 1, so it doubles to 2. At 2, 1500/2 =
		// 750 is not above 1280, so the loop stops and 2 is returned.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, no bitmap is returned; only outWidth and outHeight are
		// filled in for calculateInSampleSize.
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		return BitmapFactory.decodeFile(path, options);
	}

}
