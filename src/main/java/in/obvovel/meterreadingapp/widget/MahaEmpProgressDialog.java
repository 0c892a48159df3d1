/*
 * A blocking busy indicator that neither the back key nor an outside touch dismisses, so whoever
 * shows it must call dismiss.
 */
package in.obvovel.meterreadingapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Untitled, non-cancelable dialog that shows only a spinning progress indicator.
 */
public class MahaEmpProgressDialog extends Dialog {

	public MahaEmpProgressDialog(Context context) {
		super(context);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		setContentView(progressBar);
		// The transparent window background leaves only the spinner visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static MahaEmpProgressDialog createDialog(Context context) {
		return new MahaEmpProgressDialog(context);
	}
}
