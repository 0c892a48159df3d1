/*
 * Runs a change-password screen for a user who picks employee or agency, then types a user id, the
 * old password and the new password twice. A tap on submit runs local checks in onSubmitClick, and
 * only input that passes them starts SubmitChangePasswordTask. That task shows a progress dialog,
 * posts the form through HttpHandler, and turns the server's response into a CustomDialog message.
 * The dialog's OK button reads its format: a success dialog sends the user to LoginActivity and
 * closes this screen, and any other dismisses only itself.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.changePassResHTTP;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The back button and the submit button share this class as their click listener, so onClick tells
 * them apart by view id.
 */
public class ChangePasswordActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "ChangePasswordActivity - ";

	private ImageButton navigationDrawerButton;
	private TextView headerTextView, userNameTextView,
			oldPasswordTextView, newPasswordTextView,
			confirmPasswordTextView;

	private EditText userNameEditText,
			oldPasswordEditText, newPasswordEditText, confirmPasswordEditText,
			userNotificationEditText;

	private Button submitButton;

	/**
	 * The radio buttons choose whether the posted Emp_flag is YES (employee) or NO (agency).
	 */
	private RadioButton employeeRadioButton, agencyRadioButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar feature is requested before setContentView, because Window.requestFeature
		// fails once content has been added.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		// The view lookups run only after setContentView; before it, findViewById would find
		// nothing and the calls on its result would fail.
		initComponent();
	}

	private void initComponent() {

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Change Password");

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		// The header's drawer button is reused as a back arrow, and onClick routes its tap to
		// onNavigationButtonClick.
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submit_button_change_password);
		submitButton.setOnClickListener(this);

		employeeRadioButton = (RadioButton) findViewById(R.id.radioButton);
		agencyRadioButton = (RadioButton) findViewById(R.id.radioButton2);

		userNameTextView = (TextView) findViewById(R.id.textview_userid);
		userNameEditText = (EditText) findViewById(R.id.edittext_userid);

		oldPasswordTextView = (TextView) findViewById(R.id.old_password_textview);
		oldPasswordEditText = (EditText) findViewById(R.id.old_password_edittext);

		newPasswordTextView = (TextView) findViewById(R.id.new_password_textview);
		newPasswordEditText = (EditText) findViewById(R.id.new_password_edittext);

		confirmPasswordTextView = (TextView) findViewById(R.id.confirm_password_textview);
		confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_edittext);

	}

	private void actionBarSetup() {
		// Enable the action bar
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		// Show the custom header layout in the action bar
		ActionBar actionBar = getActionBar();
		// Passing DISPLAY_SHOW_CUSTOM alone replaces every display flag, so the default title and
		// home icon are cleared and only the custom header shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	public void onClick(View view) {
		// Clicks from any view other than these two ids fall through the switch and are ignored.
		switch (view.getId()) {
		case R.id.ic_navigation_drawer_imagebutton: // Back Button
			onNavigationButtonClick();
			break;

		case R.id.submit_button_change_password:
			onSubmitClick();
			break;

		}
	}

	/**
	 * The checks run in a fixed order: a role is chosen, all four fields are filled, the new
	 * password differs from the old, and the new password matches the confirmation. The first
	 * check that fails shows its dialog and stops the submit. For example, old "abc" with new
	 * "abc" gets the same-password message even when the confirmation differs.
	 */
	private void onSubmitClick() {

		try {
			if (!employeeRadioButton.isChecked() && !agencyRadioButton.isChecked()) {
				CustomDialog customDialog = new CustomDialog(this,
						getResources().getString(
								R.string.dialog_text_chng_password_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				customDialog.show();
				return;
			}

			// TextUtils.isEmpty tests only for zero length, so a field holding just spaces counts
			// as filled.
			if (TextUtils.isEmpty(userNameEditText.getText())
					|| TextUtils.isEmpty(oldPasswordEditText.getText())
					|| TextUtils.isEmpty(newPasswordEditText.getText())
					|| TextUtils.isEmpty(confirmPasswordEditText.getText())) {

				CustomDialog customDialog = new CustomDialog(
						this,
						getResources()
								.getString(
										R.string.dialog_text_chng_password_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				customDialog.show();

			} else {
				// The comparisons are exact and case-sensitive on untrimmed text, so "Abc" and
				// "abc" count as different passwords.
				if (newPasswordEditText
						.getText()
						.toString()
						.equals(
								oldPasswordEditText.getText().toString())) {
					CustomDialog customDialog = new CustomDialog(
							this,
							getResources()
									.getString(
											R.string.dialog_text_chng_password_old_new_passwords_same),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
					customDialog.show();
				} else if (!newPasswordEditText
						.getText()
						.toString()
						.equals(
								confirmPasswordEditText.getText().toString())) {
					CustomDialog customDialog = new CustomDialog(
							this,
							getResources()
									.getString(
											R.string.dialog_text_chng_password_passwords_dont_match),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
					customDialog.show();
				} else {
					// doInBackground never reads the empty-string argument, because it takes the
					// form values straight from the fields.
					new SubmitChangePasswordTask().execute("");
				}
			}
		} catch (Exception e) {

		}

	}

	private void onNavigationButtonClick() {
		// Finishing the activity returns the user to whatever screen started it.
		ChangePasswordActivity.this.finish();
	}

	/**
	 * The task shows a progress dialog on the UI thread, makes the HTTP post off it, and maps the
	 * parsed response to a result dialog back on the UI thread.
	 */
	private class SubmitChangePasswordTask extends
			AsyncTask<String, String, changePassResHTTP> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(ChangePasswordActivity.this);
			dialog.show();
		}

		@Override
		protected changePassResHTTP doInBackground(String... params) {

			String url = AppConfig.POST_CHANGE_PASS_URL;
			Map<String, String> postDataParams = new HashMap<String, String>();
			// onSubmitClick has already required one role to be checked, so Emp_flag is always set
			// here.
			if (employeeRadioButton.isChecked()) {
				postDataParams.put("Emp_flag", "YES");
			} else if (agencyRadioButton.isChecked()) {
				postDataParams.put("Emp_flag", "NO");
			}
			// Only the user id is trimmed; the passwords are sent exactly as typed, so leading or
			// trailing spaces become part of them.
			postDataParams.put("userid", userNameEditText.getText().toString()
					.trim());
			postDataParams.put("oldpassword", oldPasswordEditText.getText()
					.toString());
			postDataParams.put("newpassword", newPasswordEditText.getText()
					.toString());

			// The result can be null, and onPostExecute treats null the same as an unexpected
			// response code.
			return HttpHandler.postChangePass(ChangePasswordActivity.this, url,
					postDataParams);

		}

		@Override
		protected void onPostExecute(changePassResHTTP result) {

			super.onPostExecute(result);
			try {
				// The progress dialog is dismissed first, whatever the outcome, so the spinner
				// never stays on screen after the request ends.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			} catch (Exception e) {
			}
			// A screen closed with Back, or turned, while the request ran has no window for a dialog.
			if (isFinishing() || isDestroyed()) {
				return;
			}

			// A 200 response is checked flag by flag: the status must be SUCCESS, then
			// IsUserExists, IsOldPassValid and IsPassUpdated must each be YES, with case ignored.
			// The first flag that fails picks the message. For example, status "success", user
			// "yes" and old password "NO" give the invalid-old-password dialog.
			if (result != null && result.getResponseCode() == 200) {
				if (result.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
					if (result.getIsUserExists().equalsIgnoreCase("YES")) {
						if (result.getIsOldPassValid().equalsIgnoreCase("YES")) {
							if (result.getIsPassUpdated().equalsIgnoreCase(
									"YES")) {

								CustomDialog customDialog = new CustomDialog(
										ChangePasswordActivity.this,
										getResources()
												.getString(
														R.string.dialog_text_chng_password_success),
										getResources().getString(
																R.string.dialog_btn_ok),
														CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS);
								customDialog.show();
							} else {

								CustomDialog customDialog = new CustomDialog(
										ChangePasswordActivity.this,
										getResources()
												.getString(
														R.string.dialog_text_chng_password_failure),
										getResources().getString(
																R.string.dialog_btn_ok),
														CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
								customDialog.show();
							}
						} else {

							CustomDialog customDialog = new CustomDialog(
									ChangePasswordActivity.this,
									getResources()
											.getString(
													R.string.dialog_text_chng_password_invalid_old_password),
									getResources().getString(
											R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
							customDialog.show();
						}
					} else {
						CustomDialog customDialog = new CustomDialog(
								ChangePasswordActivity.this,
								getResources()
										.getString(
												R.string.dialog_text_chng_password_user_doesnt_exist),
								getResources().getString(
										R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
						customDialog.show();
					}
				} else {
					CustomDialog customDialog = new CustomDialog(
							ChangePasswordActivity.this,
							getResources().getString(
									R.string.dialog_text_chng_password_failure),
							getResources()
									.getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
					customDialog.show();
				}

			} else if (result != null && ((result.getResponseCode() == 408)||(result.getResponseCode() == 404))) {
				CustomDialog customDialog = new CustomDialog(
						ChangePasswordActivity.this,
						getResources().getString(
								R.string.dialog_server_not_responding),
						getResources()
								.getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
				customDialog.show();
			} else {
				CustomDialog customDialog = new CustomDialog(
						ChangePasswordActivity.this,
						getResources().getString(
								R.string.dialog_text_chng_password_failure),
						getResources()
								.getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
				customDialog.show();
			}

		}

	}

	/**
	 * The dialog has no title and a transparent window background, and it cannot be dismissed with
	 * Back or by tapping outside it. Its buttons are the only way to close it.
	 */
	private class CustomDialog extends Dialog {
		private String LeftButtonText, RightButtonText;
		private String messageText;
		private String buttonText;
		private TextView dialogTextView;
		private Button okButton;
		private Button leftButton;
		private Button rightButton;
		/**
		 * Of these format codes, only DIALOG_FORMAT_SAVE_SUCCESS changes what OK does; every other
		 * format just dismisses the dialog.
		 */
		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;

		private int format;

		public CustomDialog(Context context, String messageText,
				String buttonText, int DialogAction) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);

			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = DialogAction;
			setCancelable(false);
			// A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
			// around the content.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		/**
		 * This constructor sets neither the button text nor the format. The format stays 0, which
		 * matches no constant, so OK only dismisses.
		 */
		public CustomDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		/**
		 * The OK handler reads format when it is clicked rather than when it is built, so it sees
		 * the value the constructor assigned before this method ran.
		 */
		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// After a successful change, the login screen opens and this activity
					// finishes, so pressing Back from login does not return to the filled-in form.
					if (format == DIALOG_FORMAT_SAVE_SUCCESS) {
						CustomDialog.this.dismiss();
						Intent i = new Intent(ChangePasswordActivity.this,
								LoginActivity.class);
						startActivity(i);
						ChangePasswordActivity.this.finish();
					} else {
						CustomDialog.this.dismiss();
					}
				}

			});
			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}

		// GPS Dialog
		public CustomDialog(Context context, String messageText,
				String buttonLeft, String buttonRight, int DialogAction) {
			// This constructor leaves format unset and uses the two-button layout, which
			// initDialogComponent2 wires instead of the single OK button.
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);
			this.messageText = messageText;
			this.LeftButtonText = buttonLeft;
			this.RightButtonText = buttonRight;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent2();
		}

		private void initDialogComponent2() {
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The left button only closes the dialog and leaves the activity as it was.
					CustomDialog.this.dismiss();
				}

			});

			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The right button opens the system location settings, then closes both the
					// dialog and this activity.
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
					CustomDialog.this.dismiss();
					ChangePasswordActivity.this.finish();
				}

			});

			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}
	}
}
