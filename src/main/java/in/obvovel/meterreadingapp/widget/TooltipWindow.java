/*
 * Wraps a PopupWindow around a single TextView. Callers set the text, then showToolTip places the
 * popup under the anchor and schedules dismissal on the main looper, so each show restarts the
 * timeout.
 */
package in.obvovel.meterreadingapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text popup below its anchor. It closes on a touch outside it or after a few seconds.
 */
public class TooltipWindow {

	/**
	 * In milliseconds, counted from the latest showToolTip.
	 */
	private static final long DISMISS_DELAY = 3000;

	private final PopupWindow tipWindow;
	private final TextView tipText;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			// An outside touch may have closed the popup already, so the check avoids a second
			// dismiss.
			if (tipWindow.isShowing()) {
				tipWindow.dismiss();
			}
		}
	};

	public TooltipWindow(Context context) {
		// Converts 8dp to pixels: at density 2.0 the padding is 16 px on each side.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		tipText = new TextView(context);
		tipText.setTextColor(Color.WHITE);
		tipText.setBackgroundColor(0xE0333333);
		tipText.setPadding(padding, padding, padding, padding);
		tipWindow = new PopupWindow(tipText, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tipWindow.setOutsideTouchable(true);
		tipWindow.setTouchable(true);
	}

	public boolean isTooltipShown() {
		return tipWindow.isShowing();
	}

	public void setTooltipText(String text) {
		tipText.setText(text);
	}

	public void showToolTip(View anchor) {
		tipWindow.showAsDropDown(anchor);
		// The pending dismissal is removed first, so a second show within three seconds gets a
		// full three seconds again instead of closing early.
		handler.removeCallbacks(dismissRunnable);
		handler.postDelayed(dismissRunnable, DISMISS_DELAY);
	}
}
