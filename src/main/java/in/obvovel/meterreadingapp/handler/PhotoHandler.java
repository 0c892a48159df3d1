package in.obvovel.meterreadingapp.handler;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.Toast;

import in.obvovel.meterreadingapp.act.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the JPEG that CameraActivity takes to the photo file and returns it as the activity's
 * result. When the file cannot be written the preview restarts for another try.
 */
public class PhotoHandler implements Camera.PictureCallback {

	private final CameraActivity context;
	private String photoFile;

	public PhotoHandler(CameraActivity context) {
		this.context = context;
	}

	public void setPhotoFile(String photoFile) {
		this.photoFile = photoFile;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		try {
			File file = new File(photoFile);
			file.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
			context.setResult(Activity.RESULT_OK, new Intent().putExtra("PHOTOFILENAME", photoFile));
			context.finish();
		} catch (Exception e) {
			Toast.makeText(context, "Photo could not be saved. Please try again.", Toast.LENGTH_LONG).show();
			context.refershView();
		}
	}
}
