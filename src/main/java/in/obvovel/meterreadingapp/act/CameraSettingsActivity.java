/*
 * Collects launcher activities whose APK path contains "camera" but not "fake" and lists them in a
 * spinner with their icons. onCreate also restores the date checkbox, which is checked by default,
 * and onResume checks the flash radio button that matches the stored flash_val. When the set
 * button is pressed, the chosen package and flash mode are written to the
 * "preference_camera_flash" preferences and the checkbox to "preference_camera_date", both through
 * AppConfig. CameraActivity reads the same flash_val.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.CameraSpinnerAdapter;
import in.obvovel.meterreadingapp.dto.CameraSelectionDTO;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a camera app, stored under CAMERA_PKG, the flash mode, stored under
 * flash_val, and whether photos include the date.
 */
public class CameraSettingsActivity extends Activity implements View.OnClickListener {

	private Spinner spn_cameraselect;
	private RadioGroup rbg_flash_pref;
	private RadioButton rb_on, rb_off, rb_auto, rb_torch;
	private Button btn_set_pref;
	private TextView txt_pref_help;
	private CheckBox chk_inc_date;
	/**
	 * Stays empty until the spinner reports a selection, and is saved as CAMERA_PKG even when
	 * empty.
	 */
	private String camSelected = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_settings);

		spn_cameraselect = (Spinner) findViewById(R.id.spn_CameraSelect);
		List<CameraSelectionDTO> list = new ArrayList<CameraSelectionDTO>();

		try {
			// Querying ACTION_MAIN with CATEGORY_LAUNCHER returns one entry per launcher activity,
			// so an app with two launcher activities is listed twice.
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pkgAppsList = getPackageManager()
					.queryIntentActivities(mainIntent, 0);

			for (ResolveInfo reInfo : pkgAppsList) {
				Drawable icon = getBaseContext().getPackageManager()
						.getApplicationIcon(reInfo.activityInfo.applicationInfo);
				// The filter below tests this APK path, not the app's label.
				String sourcedir = reInfo.activityInfo.applicationInfo.publicSourceDir;
				String sourcedirname = sourcedir.toString();
				String name = "???";
				String srcDirName = reInfo.activityInfo.applicationInfo.packageName;
				String pckgDirName = srcDirName.toString();

				if (reInfo != null) {
					PackageManager packageManager = getBaseContext()
							.getPackageManager();
					name = (String) packageManager
							.getApplicationLabel(reInfo.activityInfo.applicationInfo);

				}

				// Matching ignores case. For example, a path ending in /Camera/Camera.apk is kept,
				// and a path containing FakeCamera is dropped.
				if (sourcedirname.toLowerCase().contains("camera")
						&& !sourcedirname.toLowerCase().contains("fake")) {
					CameraSelectionDTO appdet = new CameraSelectionDTO();

					appdet.setAppName(name);
					appdet.setPackageName(pckgDirName);
					try {
						// The cast only works for bitmap icons. Any other drawable throws here and
						// is drawn into a new bitmap by getBitmapFromDrawable.
						Bitmap coBit = ((BitmapDrawable) icon).getBitmap();
						appdet.setIcon(coBit);
					} catch (Exception e) {
						e.printStackTrace();
						Bitmap coBit = getBitmapFromDrawable(icon);
						appdet.setIcon(coBit);
					}
					list.add(appdet);
				}
				Log.d("APPNAME", sourcedirname + " " + pckgDirName + " " + name);

			}
		} catch (Exception ex) {
			// Any failure ends the scan. Apps found up to that point stay in the list and are
			// still shown.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Camera Settings");
			alertDialog.setMessage(ex.getMessage());
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton("Ok", null);
			alertDialog.show();
		}
		CameraSpinnerAdapter cameraAdapter = new CameraSpinnerAdapter(this,
				list);
		spn_cameraselect.setAdapter(cameraAdapter);
		spn_cameraselect
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						TextView txtpkgName = (TextView) findViewById(R.id.lblPkgName);
						// The package name comes from the lblPkgName view.
						camSelected = txtpkgName.getText().toString();

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		txt_pref_help = (TextView) findViewById(R.id.txt_pref_help);

		chk_inc_date = (CheckBox) findViewById(R.id.chk_date_include);
		rb_on = (RadioButton) findViewById(R.id.rb_on);
		rb_off = (RadioButton) findViewById(R.id.rb_off);
		rb_auto = (RadioButton) findViewById(R.id.rb_auto);
		rb_torch = (RadioButton) findViewById(R.id.rb_torch);

		SharedPreferences sharedPref = getSharedPreferences(
				"preference_camera_date", Context.MODE_PRIVATE);
		// contains() tells an unsaved value apart from a saved false, so the box starts checked
		// until the user saves a choice.
		if (sharedPref.contains("Photo_date_val")) {
			boolean val = AppConfig.getBooleanFromPreferences(this,
					"preference_camera_date", "Photo_date_val");

			chk_inc_date.setChecked(val);
		} else {
			chk_inc_date.setChecked(true);
		}

		btn_set_pref = (Button) findViewById(R.id.btn_setPreference);
		btn_set_pref.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {

			int fl_val = AppConfig.getIntFromPreferences(this,
					"preference_camera_flash", "flash_val");
			// A value that matches none of the constants leaves the radio buttons as the layout
			// set them.
			switch (fl_val) {
			case AppConfig.FLASH_MODE_ON:
				rb_on.setChecked(true);
				break;
			case AppConfig.FLASH_MODE_OFF:
				rb_off.setChecked(true);
				break;
			case AppConfig.FLASH_MODE_AUTO:
				rb_auto.setChecked(true);
				break;
			case AppConfig.FLASH_MODE_TORCH:
				rb_torch.setChecked(true);

				break;
			}

		} catch (Exception ex) {
			Log.d("SETTINGS", ex.getMessage());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setPreference:
			// Both preferences are saved on each press, whether or not they changed.
			setFlashPreference();
			setPhotoDatePreference();
			Toast.makeText(this, "Preferences set successfully",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	private void setFlashPreference() {
		AppConfig.saveStringInPreferences(this,
				"preference_camera_flash", "CAMERA_PKG", camSelected);
		// The first checked button wins, in the order on, off, auto, torch. If none is checked, 0
		// is stored.
		AppConfig.saveIntegerInPreferences(this, "preference_camera_flash", "flash_val",
				rb_on.isChecked() ? AppConfig.FLASH_MODE_ON : rb_off.isChecked() ? AppConfig.FLASH_MODE_OFF
						: rb_auto.isChecked() ? AppConfig.FLASH_MODE_AUTO : rb_torch.isChecked() ? AppConfig.FLASH_MODE_TORCH : 0);
	}

	private void setPhotoDatePreference() {
		AppConfig.saveBooleanInPreferences(this,
				"preference_camera_date", "Photo_date_val",
				chk_inc_date.isChecked());
	}

	private Bitmap getBitmapFromDrawable(Drawable p) {
		// The bitmap is made at the drawable's intrinsic size. createBitmap throws for a drawable
		// with no intrinsic size (-1), and that error reaches the outer catch in onCreate.
		Bitmap bmp = Bitmap.createBitmap(p.getIntrinsicWidth(),
				p.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		p.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		p.draw(canvas);
		return bmp;
	}
}
