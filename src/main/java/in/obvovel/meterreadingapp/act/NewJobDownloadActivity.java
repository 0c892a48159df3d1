/*
 * Lets the user pick a billing unit and a PC digit, fetch the jobs ready for that pair from the
 * server, and download one chosen job into the local database. onCreate fills the BU spinner from
 * the stored list, or from GetAccessibleBU_Async when the store is empty, and fills the PC spinner
 * with 0 to 9. Submit runs GetReadyJobs_Async to fill the job list. Tapping a row and accepting
 * sets selJobID, clears the photo folder and runs DownloadJob_Async. A successful download saves
 * the job, sets the GPS flag to "Y" and chains UpdateJobStatus_Async, which reports status 2 and
 * returns to HomeActivity.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.JobsAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.JobDetails;
import in.obvovel.meterreadingapp.dto.JobUpdateDTO;
import in.obvovel.meterreadingapp.dto.Jobs;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity to search for ready meter reading jobs by BU and PC and download one.
 *
 */
@SuppressWarnings("deprecation")
public class NewJobDownloadActivity extends Activity {

	public static final String TAG = "New Job Download";

	/**
	 * The bu spinner holds "code - name" strings, and only the code part is sent to the server.
	 * The pc spinner holds the digits 0 to 9.
	 */
	private Spinner bu, pc;
	private ArrayAdapter<String> buAdapter;
	private Button submit;
	private TextView lblSelect;
	private ListView jobslist;
	/**
	 * Kept on the activity rather than on one task, because the dialog opened by DownloadJob_Async
	 * (or GetGPSFlag_Async) is dismissed later by UpdateJobStatus_Async.
	 */
	private MahaEmpProgressDialog lastdialog;
	/**
	 * Set by the Accept handler before DownloadJob_Async starts, and read on that task's
	 * background thread.
	 */
	String selJobID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_job_download);

		bu = (Spinner) findViewById(R.id.search_job_bu_spinner);
		pc = (Spinner) findViewById(R.id.search_job_PC_spinner);
		jobslist = (ListView) findViewById(R.id.job_list_listview);
		lblSelect = (TextView) findViewById(R.id.lblselect);
		submit = (Button) findViewById(R.id.btnb_submit_search_job);

		// When the "updateflag" preference is "yes", downloading is blocked: submit is hidden and
		// a non-cancelable dialog's OK finishes the screen. Any other stored value shows the
		// button.
		boolean ENABLE = AppConfig.getStringFromPreferences(
				NewJobDownloadActivity.this, "preference_update", "updateflag")
				.equals("yes");

		if (ENABLE == true) {
			submit.setEnabled(false);
			submit.setVisibility(View.GONE);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					NewJobDownloadActivity.this);

			// Setting Dialog Title
			alertDialog.setCancelable(false);
			alertDialog.setTitle("New Update Available");

			// Setting Dialog Message
			alertDialog
					.setMessage("New Jobs cannot be downloaded with an old version of app. Please update app to continue");

			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							finish();

						}
					});

			// Showing Alert Message
			alertDialog.show();
		} else {
			submit.setEnabled(true);
			submit.setVisibility(View.VISIBLE);
		}

		// The network is checked on each press; without data only a toast appears and no task
		// starts.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isDataAvailable(NewJobDownloadActivity.this)) {
					new GetReadyJobs_Async().execute();
				} else {
					Toast.makeText(NewJobDownloadActivity.this,
							"No Network to download job", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		jobslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The job id is read from the tapped row's own text view, so the id in the dialog
				// and the id downloaded are the same text.
				final TextView jobid = (TextView) view
						.findViewById(R.id.job_id_value_textview);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						NewJobDownloadActivity.this);

				alertDialogBuilder.setTitle("Select Jobs");
				alertDialogBuilder
						.setMessage(
								"Download Job "
										+ jobid.getText().toString()
										+ "? \nSelect Accept to continue download and proceed to reading. Select Cancel to go back.")
						.setCancelable(false)
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								})
						.setPositiveButton("Accept",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										selJobID = jobid.getText().toString();
										// Everything under the photo save folder is cleared before
										// the new job is fetched.
										removePhotos(AppConfig.DEFAULT_FOLDER_PATH_AG_NC_PHOTO_SAVE);
										new DownloadJob_Async().execute();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show alert

				alertDialog.show();

			}
		});

		// The stored BU list comes first. Only an empty store triggers a server fetch, which needs
		// a data connection. Otherwise the spinner is built from the stored entries, and each
		// entry is also passed back to saveBUList.
		List<BU> listfromdb = MahaEmpDatabaseHandler.getInstance(
				NewJobDownloadActivity.this).getBuList().getBU();

		if (listfromdb.size() == 0) {
			if (Utils.isDataAvailable(NewJobDownloadActivity.this)) {
				new GetAccessibleBU_Async().execute();
			} else {
				Toast.makeText(
						NewJobDownloadActivity.this,
						"Unable to obtain accessible BU List. Please check whether data network is available",
						Toast.LENGTH_LONG).show();
			}
		}

		else if (listfromdb.size() != 0) {
			Iterator<BU> it = listfromdb.iterator();
			List<String> bulist = new ArrayList<String>();
			while (it.hasNext()) {
				BU bu1 = it.next();
				// For example, BU code 4521 with name North becomes "4521 - North";
				// GetReadyJobs_Async later splits on "-" and trims to get "4521".
				String s = bu1.getBuCode() + " - " + bu1.getBuName();

				bulist.add(s);
				MahaEmpDatabaseHandler.getInstance(NewJobDownloadActivity.this)
						.saveBUList(bu1.getBuCode(), bu1.getBuName());
			}

			buAdapter = new ArrayAdapter<String>(NewJobDownloadActivity.this,
					android.R.layout.simple_spinner_item, bulist);
			buAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			bu.setAdapter(buAdapter);
		}

		// The PC choices are always the ten digits 0 through 9, whatever BU is selected.
		List<String> pcList = new ArrayList<String>();
		for (int i = 0; i <= 9; i++) {
			pcList.add(Integer.toString(i));
		}

		ArrayAdapter<String> pcArrayAdapter = new ArrayAdapter<String>(
				NewJobDownloadActivity.this,
				android.R.layout.simple_spinner_item, pcList);
		pcArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pc.setAdapter(pcArrayAdapter);

	}

	/**
	 * Works depth first: files are deleted, subdirectories are emptied by recursion and then
	 * deleted. The folder at path itself is kept. A missing path or a non-directory makes list()
	 * return null, so nothing happens.
	 */
	private void removePhotos(String path) {
		File file = new File(path);
		if (file.list() != null) {
			for (File fileOrDirectory : file.listFiles()) {
				if (fileOrDirectory.isDirectory()) {
					removePhotos(fileOrDirectory.getAbsolutePath());
					fileOrDirectory.delete();
				} else {
					fileOrDirectory.delete();
				}
			}
		}
	}

	/** Async Task to fetch the list of jobs ready for download. */
	private class GetReadyJobs_Async extends
			AsyncTask<String, String, Jobs> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog
					.createDialog(NewJobDownloadActivity.this);
			dialog.show();
		}

		@Override
		protected Jobs doInBackground(String... params) {
			try {
				// Takes the text before the first "-" of the selected entry, so "4521 - North"
				// yields "4521".
				String buCode = bu.getSelectedItem().toString().split("-")[0]
						.toString().trim();
				String pcValue = pc.getSelectedItem().toString();
				String loginName = AppConfig.getStringFromPreferences(
						NewJobDownloadActivity.this, "preference_login",
						"username");
				String loginType = AppConfig.getStringFromPreferences(
						NewJobDownloadActivity.this, "preference_login",
						"LOGIN_TYPE");

				// The stored login type is mapped for the server: EMPLOYEE becomes "YES" and
				// AGENCY becomes "NO". Any other value is sent unchanged.
				if (loginType.equals("EMPLOYEE"))
					loginType = "YES";
				else if (loginType.equals("AGENCY"))
					loginType = "NO";

				return HttpHandler.GetActiveJobsList(
						NewJobDownloadActivity.this,
						AppConfig.GetActiveJobs_URL, buCode, pcValue,
						loginName, loginType);
			} catch (Exception es) {
				return new Jobs();

			}

		}

		@Override
		protected void onPostExecute(Jobs result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A non-empty result shows the label and a fresh adapter. An empty one hides both, so
			// results from an earlier search do not stay on screen.
			if (!result.getJobList().isEmpty()) {
				lblSelect.setVisibility(View.VISIBLE);
				JobsAdapter adapter = new JobsAdapter(
						NewJobDownloadActivity.this, result.getJobList());
				jobslist.setAdapter(adapter);

				jobslist.setVisibility(View.VISIBLE);
			} else {
				lblSelect.setVisibility(View.GONE);
				jobslist.setVisibility(View.GONE);
				Toast.makeText(NewJobDownloadActivity.this,
						"No Jobs under this BU-PC to Download.",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/** Async Task to download Jobs. */
	private class DownloadJob_Async extends
			AsyncTask<String, String, JobDetails> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the shared field so that UpdateJobStatus_Async can dismiss it after the
			// status report.
			lastdialog = MahaEmpProgressDialog
					.createDialog(NewJobDownloadActivity.this);
			lastdialog.show();
		}

		@Override
		protected JobDetails doInBackground(String... params) {
			// Stays 0 when the package lookup fails. It is sent as text, together with the
			// username and selJobID.
			int version = 0;
			try {
				String pname = getPackageName();
				try {
					PackageInfo pinfo = getPackageManager().getPackageInfo(
							pname, 0);

					version = pinfo.versionCode;

				} catch (PackageManager.NameNotFoundException e) {

				}

				String loginName = AppConfig.getStringFromPreferences(
						NewJobDownloadActivity.this, "preference_login",
						"username");
				JobDetails JobList = HttpHandler.DownloadJobDetails(
						NewJobDownloadActivity.this, AppConfig.DownloadJob_URL,
						loginName, selJobID, Integer.toString(version));

				Log.d(TAG, "HERE");
				return JobList;
			} catch (Exception es) {
				es.printStackTrace();
				return new JobDetails();

			}

		}

		@Override
		protected void onPostExecute(JobDetails result) {

			try {
				// A non-empty consumer list counts as success. The job is saved under the
				// logged-in username, the GPS flag is set to "Y", and the status report follows.
				if (!result.getConsumerList().isEmpty()) {

					MahaEmpDatabaseHandler.getInstance(
							NewJobDownloadActivity.this).saveJob(

					result,
							AppConfig.getStringFromPreferences(
									NewJobDownloadActivity.this,
									"preference_login", "username"));

					MahaEmpDatabaseHandler.getInstance(
							NewJobDownloadActivity.this).updateGPSFlag("Y");

					new UpdateJobStatus_Async().execute();

				}

				else {
					// With no consumers the server message is shown, or a generic retry text when
					// it is empty. OK closes the screen.
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							NewJobDownloadActivity.this);

					// Setting Dialog Title
					alertDialog.setCancelable(false);
					alertDialog.setTitle("Invalid Version");

					// Setting Dialog Message
					alertDialog.setMessage(result.getMessage().isEmpty() ? "Unable to download job at this moment. Please try again later." : result.getMessage());
                    alertDialog.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    finish();

                                }
                            });
                       alertDialog.show();
				}

			} catch (Exception e) {

				e.printStackTrace();
				// Reached when reading the result throws. The server message is shown if it is
				// non-empty, otherwise the generic retry text. Either OK closes the screen.
				if (!result.getMessage().isEmpty()) {
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							NewJobDownloadActivity.this);

					// Setting Dialog Title
					alertDialog.setCancelable(false);
					alertDialog.setTitle("Invalid Version");

					// Setting Dialog Message
					alertDialog.setMessage(result.getMessage());

					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();

								}
							});

					// Showing Alert Message
					alertDialog.show();
				} else {
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							NewJobDownloadActivity.this);

					// Setting Dialog Title
					alertDialog.setCancelable(false);
					alertDialog.setTitle("Invalid Version");

					// Setting Dialog Message
					alertDialog
							.setMessage("Unable to download job at this moment. Please try again later.");

					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();

								}
							});

					// Showing Alert Message
					alertDialog.show();
				}

			}

		}

	}

	/** Async Task to download the Billing Units accessible to the login. */
	private class GetAccessibleBU_Async extends AsyncTask<String, String, AccessibleBUDTO> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog
					.createDialog(NewJobDownloadActivity.this);
			dialog.show();
		}

		@Override
		protected AccessibleBUDTO doInBackground(String... params) {
			try {

				// Sends the logged-in user's office type and location ID. Any exception returns a
				// new AccessibleBUDTO.
				return HttpHandler
						.GetAccessibleBUList(NewJobDownloadActivity.this,
								AppConfig.GetAccessibleBU_URL, MahaEmpApplication
										.getLoginUser(
												NewJobDownloadActivity.this)
										.getUserDetails().getOfficeType(),
								MahaEmpApplication
										.getLoginUser(
												NewJobDownloadActivity.this)
										.getUserDetails().getLocationID());
			} catch (Exception es) {
				return new AccessibleBUDTO();

			}

		}

		@Override
		protected void onPostExecute(AccessibleBUDTO result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				// An empty BU list shows a toast and finishes the screen.
				if (result.getBU().size() <= 0) {
					Toast.makeText(NewJobDownloadActivity.this,
							"No BU in this login", Toast.LENGTH_LONG).show();
					finish();
				}

				// A non-empty code in the first entry is taken as a valid reply. The list is then
				// stored in the database and in the application, each entry is saved, and the
				// spinner is built as in onCreate.
				if (!result.getBU().get(0).getBuCode().equals("")) {

					MahaEmpDatabaseHandler.getInstance(
							NewJobDownloadActivity.this).setBUList(result);
					MahaEmpApplication.setAccessiblebulist(result);
					Iterator<BU> it = result.getBU().iterator();
					List<String> bulist = new ArrayList<String>();
					while (it.hasNext()) {
						BU bu = it.next();
						String s = bu.getBuCode() + " - " + bu.getBuName();

						bulist.add(s);
						MahaEmpDatabaseHandler.getInstance(
								NewJobDownloadActivity.this).saveBUList(
								bu.getBuCode(), bu.getBuName());
					}

					buAdapter = new ArrayAdapter<String>(
							NewJobDownloadActivity.this,
							android.R.layout.simple_spinner_item, bulist);
					buAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					bu.setAdapter(buAdapter);
				}
			}

			catch (Exception e) {
				Toast.makeText(NewJobDownloadActivity.this,
						"No BU's found for this office type.",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Posts the bu field under the key "bu" to the GPS flag URL. Callers set bu before execute;
	 * otherwise "" is sent.
	 */
	private class GetGPSFlag_Async extends
			AsyncTask<String, String, String> {

		public String bu = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lastdialog = MahaEmpProgressDialog
					.createDialog(NewJobDownloadActivity.this);
			lastdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			Map<String, String> map = new HashMap<String, String>();

			map.put("bu", bu);

			return HttpHandler.getGPSFlag(NewJobDownloadActivity.this,
					AppConfig.GET_GPS_FLAG_URL, map);
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (lastdialog.isShowing()) {
				lastdialog.dismiss();
			}

			Log.d("FLAG GPS", "On Post Execute " + result.toString());

			try {
				// An empty result leaves the stored flag unchanged, and errors while saving it are
				// ignored. The status report runs in every case.
				if (!result.isEmpty() && result != null) {
					MahaEmpDatabaseHandler.getInstance(
							NewJobDownloadActivity.this).updateGPSFlag(result);

				}
			} catch (Exception e) {

			}
			new UpdateJobStatus_Async().execute();

		}

	}

	/** Async Task to update the status of the downloaded Job. */
	private class UpdateJobStatus_Async extends
			AsyncTask<String, String, JobUpdateDTO> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JobUpdateDTO doInBackground(String... params) {

			// The job id is read back from the database, which holds the job just saved. The
			// status is fixed at "2", and the app version is the versionCode, or 0 when the lookup
			// fails.
			Map<String, String> map = new HashMap<String, String>();

			int version = 0;
			try {
				String pname = getPackageName();
				PackageInfo pinfo = getPackageManager().getPackageInfo(pname, 0);

				version = pinfo.versionCode;

			} catch (PackageManager.NameNotFoundException e) {

			}

			map.put("jobid", MahaEmpDatabaseHandler.getInstance(
					NewJobDownloadActivity.this).getJobNumber());
			map.put("status", "2");
			map.put("login",
					AppConfig.getStringFromPreferences(
							NewJobDownloadActivity.this, "preference_login",
							"username"));

			map.put("appname", "MREADAPP");
			map.put("appversion", Integer.toString(version));

			return HttpHandler
					.postJobUpdateData(NewJobDownloadActivity.this,
							AppConfig.JOB_STATUS_UPDATE_URL,
							map);
		}

		@Override
		protected void onPostExecute(JobUpdateDTO result) {

			super.onPostExecute(result);
			// Closes the progress dialog opened by the download task.
			if (lastdialog.isShowing()) {
				lastdialog.dismiss();
			}

			Log.d("BULK_UPLOAD", "On Post Execute " + result.toString());

			// The success toast appears only when the status is SUCCESS and both validInfo and
			// statusChanged are "YES". SUCCESS with any other flags shows nothing, and any other
			// status shows the busy toast. In every case the app then returns to HomeActivity.
			if (result.getResponseStatus().equals("SUCCESS")) {
				if (result.getValidInfo().equals("YES")) {
					if (result.getStatusChanged().equals("YES")) {
						Toast.makeText(NewJobDownloadActivity.this,
								"Job Downloaded Successfully.", Toast.LENGTH_LONG)
								.show();
					}
				}
			} else {
				Toast.makeText(NewJobDownloadActivity.this,
						"The server is busy. Please try again later.",
						Toast.LENGTH_LONG).show();
			}

			Intent home = new Intent(NewJobDownloadActivity.this,
					HomeActivity.class);
			startActivity(home);
			finish();

		}

	}

}
