/*
 * Shows a live back-camera preview on a TextureView and takes a JPEG picture that is handed to a
 * PhotoHandler along with the file name from the PHOTOFILENAME extra. The camera is opened in
 * onSurfaceTextureAvailable. It is released in onPause or onSurfaceTextureDestroyed, and onResume
 * reopens it if the surface is still there. The shared params object carries focus, zoom and flash
 * settings between the zoom seek bar, the flash spinner and the lifecycle methods, and each change
 * is applied with setParameters. After a capture the button stays disabled until refershView
 * restarts the preview.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.handler.PhotoHandler;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.io.IOException;

public class CameraActivity extends Activity implements
		TextureView.SurfaceTextureListener, View.OnClickListener {
	/**
	 * Null whenever no camera is held; onPause and onSurfaceTextureDestroyed reset it so onResume
	 * can tell whether a reopen is needed.
	 */
	private Camera mCamera;
	private TextureView myTexture;
	private Button takePicture;
	private Spinner spn_flash;
	private String TAG = "Camer Activity";

	private SeekBar zoomseeker;
	private TextView zoomperc, headerTextView;
	/**
	 * Read when the camera opens, then edited in place by the zoom and flash listeners. It
	 * outlives a released camera so its settings can be applied again. While it or mCamera is
	 * null, listener calls end in their empty catch blocks.
	 */
	Camera.Parameters params;

	private String photofilename = "";

	private ImageButton navigationDrawerButton;
	private SlidingDrawer slidingdrawer;
	private Button SlidingButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_camera);

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras holding PHOTOFILENAME; getExtras() returns null
		// when it has none.
		photofilename = extras.getString("PHOTOFILENAME");

		takePicture = (Button) findViewById(R.id.capture_Photo);
		takePicture.setOnClickListener(this);
		myTexture = (TextureView) findViewById(R.id.preview);
		myTexture.setSurfaceTextureListener(this);

		zoomperc = (TextView) findViewById(R.id.zoom_perc);
		zoomperc.setText("0 %");
		zoomseeker = (SeekBar) findViewById(R.id.zoomBar);

		zoomseeker
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean arg2) {
						float temppercentage = 0;
						try {
							// The percentage is shown only as a label. For example, progress 15 on
							// a bar whose max is 30 shows "50.00 %".
							temppercentage = ((float) progress / (float) seekBar
									.getMax()) * 100;
							zoomperc.setText(String.format("%.2f",
									temppercentage)
									+ " %");

							// The bar's maximum is set to getMaxZoom, so progress is used directly
							// as a zoom index.
							params.setZoom(progress);
							mCamera.setParameters(params);

						} catch (Exception ex) {

						}

					}
				});

		// Spinner to change flash settings while taking photo
		spn_flash = (Spinner) findViewById(R.id.spn_flashmode);
		spn_flash
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Positions 1 to 4 select on, off, auto and torch. Position 0 and any
						// other position leave the flash as it is. If the camera rejects a mode,
						// the failure is ignored.
						switch (position) {
						case 1:

							try {
								params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
								mCamera.setParameters(params);
							} catch (Exception e) {

							}

							break;

						case 2:

							try {
								params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
								mCamera.setParameters(params);
							} catch (Exception e) {

							}

							break;

						case 3:
							try {
								params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
								mCamera.setParameters(params);
							} catch (Exception e) {

							}

							break;
						case 4:
							try {
								params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
								mCamera.setParameters(params);
							} catch (Exception e) {

							}
							break;
						default:
							break;
						}

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	protected void onResume() {
		super.onResume();
		// onPause gives the camera up while the preview keeps its surface, so the camera is opened
		// again here with the zoom and flash the user left.
		if (mCamera == null && myTexture.isAvailable()) {
			// onSurfaceTextureAvailable replaces params with the reopened camera's defaults, so
			// the user's object is held here and put back before it is applied.
			Camera.Parameters kept = params;
			onSurfaceTextureAvailable(myTexture.getSurfaceTexture(), myTexture.getWidth(), myTexture.getHeight());
			params = kept;
			mCamera.setParameters(params);
		}
		if (params != null) {
			try {

				spn_flash.setSelection(0);
				// The stored flash_val is used directly as the spinner position, and the listener
				// above turns that position into a flash mode.
				int fl_val = AppConfig.getIntFromPreferences(this,
						"preference_camera_flash", "flash_val");

				spn_flash.setSelection(fl_val);
			} catch (Exception e) {
				Log.d("CAMERA EXCEPTION", e.getMessage());
			}
		}

	}

	protected void onPause() {
		super.onPause();
		// Other apps may use the camera while this screen is away.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void actionBarSetup() {
		// requestFeature only works before content is set, which is why onCreate calls this before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// The id is the first back-facing camera, or -1 when there is none.
		int id = findBackFacingCamera();
		mCamera = Camera.open(id);
		params = mCamera.getParameters();
		Camera.Size i = mCamera.getParameters().getPreviewSize();
		// A camera refuses parameters with a focus mode it does not offer.
		if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			// Applied at once, separately from later zoom and flash changes.
			mCamera.setParameters(params);
		}
		try {
			// If the texture cannot be attached, the error is ignored and the preview is started
			// anyway.
			mCamera.setPreviewTexture(surface);
		} catch (IOException t) {
		}

		mCamera.startPreview();
		// Re-enables capture for the newly opened camera, including after a capture left the
		// button disabled.
		takePicture.setEnabled(true);

		myTexture.setAlpha(1.0f);
		myTexture.setRotation(90.0f);

		if (params.isZoomSupported()) {

			// The zoom bar then runs from 0 to the camera's highest zoom index.
			zoomseeker.setMax(params.getMaxZoom());

		} else {
			// Without zoom support the bar is hidden, so no zoom index is ever set.
			zoomseeker.setVisibility(View.GONE);
		}

		try {

			int fl_val = AppConfig.getIntFromPreferences(this,
					"preference_camera_flash", "flash_val");

			spn_flash.setSelection(fl_val);
		} catch (Exception e) {
			Log.d("CAMERA EXCEPTION", e.getMessage());
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// The camera, unless onPause has released it, is released here, so a new surface reopens it
		// in onSurfaceTextureAvailable. Returning true lets the view release the SurfaceTexture.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		// true tells the TextureView that no further rendering uses the surface.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	private int findBackFacingCamera() {
		int cameraId = -1;

		int numberOfCameras = Camera.getNumberOfCameras();
		// Cameras are checked in id order, and the loop stops at the first back-facing one.
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				Log.d(TAG, "Camera found");
				break;
			}
		}
		return cameraId;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ic_navigation_drawer_imagebutton:
			finish();

			break;

		case R.id.capture_Photo:
			captureMeterPhoto();
			break;

		}

	}

	private void captureMeterPhoto() {
		// A new handler is made for each capture and given the file name from the launching
		// intent.
		PhotoHandler picture = new PhotoHandler(this);
		picture.setPhotoFile(photofilename);
		// PhotoHandler is passed as the third, JPEG callback and receives the encoded picture. The
		// camera takes one picture at a time, so the button waits until the preview runs again.
		takePicture.setEnabled(false);
		mCamera.takePicture(null, null, picture);
	}

	/**
	 * The preview stops after takePicture, so it must be restarted, and the button enabled, before
	 * another capture. Failures are ignored.
	 */
	public void refershView() {
		try {
			// Stopping first makes the restart work whether or not the preview is still running.
			mCamera.stopPreview();
			mCamera.startPreview();
		} catch (Exception e) {

		}
		takePicture.setEnabled(true);

	}

}
