/*
 * The home screen of the meter-reading app. It applies the stored language and builds a custom
 * action bar header, a navigation drawer and a grid of service buttons, and it routes taps to job
 * search, photo capture, theft reporting, corrections, help and logout. Several AsyncTasks do
 * network work off the main thread: a token refresh on every create, a business-unit fetch when
 * the local table is empty, a server logout, a server-time fetch, and a re-login followed by
 * upload of pending consumer, DTC and feeder readings with a progress notification. State is
 * shared through the login preferences, the application object's login user and cached lists, and
 * the database handler singleton.
 */
package in.obvovel.meterreadingapp.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.HomeGridAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.dto.DTC_Upload_DTO;
import in.obvovel.meterreadingapp.dto.Feeder_Upload_dto;
import in.obvovel.meterreadingapp.dto.HTTPMR_Response_DTO;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
import in.obvovel.meterreadingapp.dto.LoginUser;
import in.obvovel.meterreadingapp.dto.Master_Upload_DTO;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.handler.MainActivityHandler;
import in.obvovel.meterreadingapp.handler.TokenRefreshController;
import in.obvovel.meterreadingapp.http.HttpHandler;
import in.obvovel.meterreadingapp.navigation.drawer.CustomDrawerAdapter;
import in.obvovel.meterreadingapp.navigation.drawer.DrawerItem;
import in.obvovel.meterreadingapp.recievers.MyPhoneStateListener;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.FontUtils;
import in.obvovel.meterreadingapp.util.MarshMallowPermissions;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.DrawerGarment;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;
import in.obvovel.meterreadingapp.widget.TooltipWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own click listener for the two header image buttons; the drawer callback methods
 * have empty bodies, and the drawer title changes come from the ActionBarDrawerToggle built in
 * initDrawerItem.
 */
public class HomeActivity extends Activity implements DrawerGarment.IDrawerCallbacks, View.OnClickListener{

	/**
	 * Prefix for the log lines written on job-number taps and in the business-unit response log.
	 */
	private final static String TAG = "MainActivity - ";
	
	private MainActivityHandler activityHandler;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private TextView lblSettings;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ImageButton drawerNavigationButton;
	private ImageButton settingsNavigationButton;
	private TextView lblLanguage;
	
	private CustomDrawerAdapter adapter;
	private List<DrawerItem> dataList;
	private boolean mDrawerOpen;
	private GridView homeGridButtonView;
	private HomeGridAdapter homeGridAdapter;
	private TextView headerTextView;
	TextView empName, empNo, empPost, empOfficeCode;
	Logindto loginUser;
	private TooltipWindow toolTipWindow;
	/**
	 * A single fixed id, so every notify call during an upload replaces the same notification
	 * instead of posting a new one.
	 */
	private final int NOTIFY_ID=9999;
	/**
	 * Static, so the count outlives any one activity instance. It is post-incremented inside
	 * setProgress, so the bar shows the value before the increment: the first saved record reports
	 * 0 and leaves the count at 1.
	 */
	private static volatile int progress_count;
	private int signalstrength;
	TelephonyManager tel;
	MyPhoneStateListener myPhoneStateListener;
	/**
	 * Total number of records to upload, computed in Upload_Consumer_Task.onPreExecute as the sum
	 * of the three pending list sizes.
	 */
	private int maxprog_val=0;
	/**
	 * Created together with the activity. Under the AsyncTask contract, one instance can be
	 * executed only once.
	 */
	private Upload_Consumer_Task objuploadtask = new Upload_Consumer_Task();
	NotificationCompat.Builder builder;
	NotificationManager nManager;
	/**
	 * Filled by the header long-press with the pending SOS uploads. Upload_Consumer_Task reads it
	 * for its progress maximum and for the records it sends, so it must be set before that task
	 * runs.
	 */
	Master_Upload_DTO objmaster_dto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and before any layout is inflated, so whatever language it
		// applies is already in place when strings and layouts are resolved.
		AppConfig.setCurrentLanguage(null, HomeActivity.this);
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Window.requestFeature throws once content has
		// been set.
		actionBarSetup();
		setContentView(R.layout.activity_home);
		
		// Runtime permissions exist only from API 23 onward; older devices grant them at install
		// time, so the request is skipped there.
		if(Utils.getAPILevel()>=android.os.Build.VERSION_CODES.M)
		{
			MarshMallowPermissions mrsh = new MarshMallowPermissions(this);
			mrsh.requestAllPermissions();
		}
		
		// Both init methods look up views from activity_home, so they must come after
		// setContentView. The drawer toggle also needs the action bar configured by
		// actionBarSetup.
		initDrawerItem();
		initComponent();
		
		try
		{
			// Defaults the upload mode to "immediate" when the value is missing or empty, and also
			// when reading it throws, so later readers always find a value.
			String val = AppConfig.getStringFromPreferences(this, "preference_upload", "upload_mode"); 
			if(val==null || val.equals(""))
			{
				AppConfig.saveStringInPreferences(this, "preference_upload", "upload_mode", "immediate");
			}
		}
		catch(Exception ex)
		{
			AppConfig.saveStringInPreferences(this, "preference_upload", "upload_mode", "immediate");
		}
		
		// The default of true is written only when the key is absent, so a false the user chose
		// earlier is kept.
		SharedPreferences mySharedPreference=getSharedPreferences("preference_camera_date",Activity.MODE_PRIVATE);
		if(mySharedPreference.contains("Photo_date_val")==false)
			AppConfig.saveBooleanInPreferences(HomeActivity.this,"preference_camera_date", "Photo_date_val",true);
		
		// Runs on every creation, including the recreation that follows a language change.
		new TokenRefreshTask().execute();
	}
	
	/**
	 * Raw AsyncTask that gathers the stored credentials, login type and device token on a
	 * background thread, then hands them to TokenRefreshController and starts it; it returns null
	 * and has no onPostExecute.
	 */
	private class TokenRefreshTask extends AsyncTask
	{
		
		@Override
		protected Object doInBackground(Object... params) {
			
			TokenRefreshController tc = new TokenRefreshController();
			String logintype = AppConfig.getStringFromPreferences(HomeActivity.this, "preference_login", "LOGIN_TYPE");
			String username = AppConfig.getStringFromPreferences(HomeActivity.this, "preference_login", "username");
			String password = AppConfig.getStringFromPreferences(HomeActivity.this, "preference_login", "password");
			TelephonyManager mngr = (TelephonyManager) HomeActivity.this.getSystemService( Context.TELEPHONY_SERVICE);
			// Stays empty when Utils.getToken throws either checked exception, and the refresh
			// still proceeds with that empty id.
			String devID = "";
			try
			{
				 devID = Utils.getToken(HomeActivity.this);
			} catch (GeneralSecurityException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			
			tc.setUsername(username);
			tc.setPassword(password);
			tc.setCallingContext(HomeActivity.this);
			tc.setDeviceId(devID);
			
			// Only the exact value "EMPLOYEE" gives flag "Y"; every other login type, AGENCY
			// included, gives "N".
			if(logintype.equals("EMPLOYEE"))
			{
				tc.setEmp_flag("Y");
			}
			else
			{
				tc.setEmp_flag("N");
			}
			
			tc.setToken("N/A");
			tc.Start();
			
			return null;
		}
		
		
	}
	
	/**
	 * Reapplies the language and rechecks the business-unit table each time the screen returns to
	 * the foreground, not only on first creation.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		AppConfig.setCurrentLanguage(null, HomeActivity.this);
		checkbulist();
		
		Utils.ensureDataConnected(this);
		
		Utils.isDataAvailable(getApplicationContext());
	}
	
	/**
	 * Fetches business units only when the local table has no rows and data is available.
	 * GetAccessibleBU_Async then saves them, so later resumes find rows and skip the network call.
	 */
	private void checkbulist()
	{
		if(MahaEmpDatabaseHandler.getInstance(this).getBuList().getBU().size()<=0)
		{
			if(Utils.isDataAvailable(HomeActivity.this))
			{
				new GetAccessibleBU_Async().execute();
			}
		}
		
	}
	
	/**
	 * Restores the login user into the application object from the same key written in
	 * onSaveInstanceState, so a recreated process still has the user the rest of the screen reads.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MahaEmpApplication.setLoginUser((Logindto) savedInstanceState.getSerializable("STATE_MAIN_LOGIN_USER"));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("STATE_MAIN_LOGIN_USER", MahaEmpApplication.getLoginUser(this));
	}
	
	/**
	 * Binds the employee header, the header long-press shortcut, the settings controls and the
	 * service grid. It reads the login user once, so the header text reflects the user at creation
	 * time.
	 */
	private void initComponent() {
		
		FontUtils.getInstance(HomeActivity.this);
		
		empName = (TextView) findViewById(R.id.employee_name_value);
		empNo = (TextView) findViewById(R.id.employee_cpf_value);
		empPost = (TextView) findViewById(R.id.employee_designation_value);
		empOfficeCode = (TextView) findViewById(R.id.employee_office_value);

		// Long-pressing the employee name only shows a fixed help toast.
		empName.setLongClickable(true);
		empName.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(HomeActivity.this, "Help Text", Toast.LENGTH_LONG).show();
				
				return true;
			}
		});
		
		loginUser = MahaEmpApplication.getLoginUser(this);
		toolTipWindow = new TooltipWindow(this);
		// Each detail falls back to an empty string when no login user is held. The employee
		// number comes from the stored username preference rather than from the login object.
		empName.setText("" + (loginUser != null ? loginUser.getUserDetails().getOfficerName() : ""));
		empNo.setText("" + AppConfig.getStringFromPreferences(HomeActivity.this, "preference_login", "username"));
		empPost.setText("" + (loginUser != null ? loginUser.getUserDetails().getOfficerDesignation() : ""));
		empOfficeCode.setText("" + (loginUser != null ? loginUser.getUserDetails().getLocationID() : ""));
		headerTextView = (TextView)findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);
		// Long-pressing the header opens SOS_Upload with METHOD=SOS, but only when at least one of
		// the consumer, DTC or feeder pending lists is non-empty. It also stores the loaded DTO in
		// objmaster_dto. Any exception, such as a null list, is swallowed, and returning false
		// leaves the long click unconsumed.
		headerTextView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				try
				{
					objmaster_dto = MahaEmpDatabaseHandler.getInstance(HomeActivity.this).getPendingUploadsSOS();
					if(objmaster_dto.getObjconsumer_list().size()>0 || 
							objmaster_dto.getObjdtc_list().size()>0 || objmaster_dto.getObjfeeder_list().size()>0 )
					{
						Intent i = new Intent(HomeActivity.this,SOS_Upload.class);
						i.putExtra("METHOD", "SOS");
						startActivity(i);
					}
				}
				catch(Exception ex)
				{
					
				}
				
				return false;
			}
		});
		
		// activityHandler carries out the photo capture, theft and correction actions chosen from
		// the grid and the drawer.
		activityHandler = new MainActivityHandler(this);
		drawerNavigationButton=(ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
		drawerNavigationButton.setOnClickListener(this);
		settingsNavigationButton=(ImageButton)findViewById(R.id.ic_settings_imagebutton);
		// The settings button is hidden by default in the header layout and made visible here. Its
		// taps, like the drawer button's, go to onClick(View) below.
		settingsNavigationButton.setVisibility(View.VISIBLE);
		settingsNavigationButton.setOnClickListener(this);
		
		lblSettings = (TextView)findViewById(R.id.lblSettings);
		// Opens SettingsActivity and finishes this screen, so Back from settings does not return
		// here.
		lblSettings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent settingsIntent = new Intent(HomeActivity.this, SettingsActivity.class);
				startActivity(settingsIntent);
				finish();
				
			}
		});
		// The click and long-click switches below assume the services list keeps its fixed order:
		// 0 job, 1 reading, 2 theft, 3 name, 4 address, 5 logout.
		homeGridAdapter = new HomeGridAdapter(this,AppConfig.getServicesList(this) );
		homeGridButtonView = (GridView) findViewById(R.id.home_grid_view);
		homeGridButtonView.setLongClickable(true);
		homeGridButtonView.setAdapter(homeGridAdapter);
		
		homeGridButtonView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				Log.d("HOME", "On Long Click");
				
				return false;
			}
		});
		
		
		// Picks the tooltip by grid position. Position 0 chooses between two texts depending on
		// whether the stored job number equals "0". A new tooltip is shown only when none is
		// already visible, and returning true consumes the long press so onItemClick does not also
		// fire.
		homeGridButtonView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String toolTipString = new String("");
				switch (position) {
				case 0:
					if(MahaEmpDatabaseHandler.getInstance(HomeActivity.this).getJobNumber().equals("0"))
						{
							toolTipString = getResources().getString(R.string.tool_tip_Job_I);
						}
					else
					{
						toolTipString = getResources().getString(R.string.tool_tip_Job_L);
					}
					
					break;
				case 1:
					toolTipString = getResources().getString(R.string.tool_tip_Capture_reading);
					break;
				case 2:
					toolTipString = getResources().getString(R.string.tool_tip_Inform_theft);
					break;
				case 3:
					toolTipString = getResources().getString(R.string.tool_tip_Name_correction);
					break;	
				case 4:
					toolTipString = getResources().getString(R.string.tool_tip_Addr_correction);
					break;	
				case 5:
					toolTipString = getResources().getString(R.string.tool_tip_Logout);
					break;
				default:

					break;
				}
				
				if (!toolTipWindow.isTooltipShown()) {
					toolTipWindow.setTooltipText(toolTipString);
					toolTipWindow.showToolTip(view);
				}
				
				return true;
			}
		});
		
		homeGridButtonView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				switch (position) {
				case 0:
					Log.d(TAG, "Job Number: "+ MahaEmpDatabaseHandler.getInstance(HomeActivity.this).getJobNumber());
					Intent i = new Intent(HomeActivity.this, Search_Job_Activity.class);
					startActivity(i);
					break;
				case 1:
					// When no business-unit list is cached, the first tap only starts a fetch,
					// which needs both network and data. A tap after the fetch completes reaches
					// photo capture.
					if(MahaEmpApplication.getAccessiblebulist(HomeActivity.this)==null)
					{
						if(Utils.isNetworkAvailable(HomeActivity.this) && Utils.isDataAvailable(HomeActivity.this))
						{
							new GetAccessibleBU_Async().execute(new String[]{""});
						} else {
							Toast.makeText(getApplicationContext(), "No Internet Available",
									Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						activityHandler.onPhotoCaptureClick();
					}
					break;
				case 2:
					activityHandler.onPowertheftClick();
					break;	
				case 3:
					activityHandler.submitNameCorrection();
					break;
				case 4: // Reports
					activityHandler.submitAddressCorrection();
					break;
				case 5: // Logout
					AlertDialog.Builder alert_logout = new AlertDialog.Builder(HomeActivity.this);

			        alert_logout.setTitle("Logout");
			        alert_logout.setMessage("Are you sure you want to logout?");
			        alert_logout.setCancelable(true);
			        
			        alert_logout.setNegativeButton("No",new DialogInterface.OnClickListener() {				
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							return;
						}
					});
			        
			        alert_logout.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// The EMPLOYEE login type logs out locally: it clears the stored
							// credentials and cached lists with no server call and without the
							// database logout that LogoutTask performs. Other types go through
							// LogoutTask, which needs data. Unlike the drawer Logout, this path
							// does not check pending uploads first.
							if(AppConfig.getStringFromPreferences(HomeActivity.this, 
						    		"preference_login", "LOGIN_TYPE").equals("EMPLOYEE"))
							{
								
								AppConfig.saveStringInPreferences(HomeActivity.this, 
							    		"preference_login", "username", "");
								AppConfig.saveStringInPreferences(HomeActivity.this, 
							    		"preference_login", "password", "");
								
								MahaEmpApplication.setAccessiblebulist(null);
								MahaEmpApplication.setAccessiblefeeders(null);
								
								Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
								startActivity(loginIntent);
								finish();
							}
					    	else
					    		if(Utils.isDataAvailable(HomeActivity.this))
					    		{
									new LogoutTask().execute();
								}
								else
								{
									AlertDialog.Builder alert_nonw = new AlertDialog.Builder(HomeActivity.this);
									alert_nonw.setCancelable(false);
							        alert_nonw.setMessage("Unable to logout due to network not available. Please ensure network connectivity and try again.");
							        alert_nonw.setTitle("No Network");
							        alert_nonw.setPositiveButton("Ok",new DialogInterface.OnClickListener() {						
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
									});
							        alert_nonw.show();
								}	
						}
					});
					alert_logout.create().show();
					break;
				default:

					break;
				}
				
			}
		});		
		
		// The Roboto bold header font is applied only for English or an empty language; other
		// languages keep the layout's typeface.
		String appLangStr = AppConfig.getCurrentLanguage();
		if(appLangStr.equalsIgnoreCase("en") || appLangStr.isEmpty() || appLangStr==null){
			headerTextView.setTypeface(FontUtils.getFont(AppConfig.FONT_ROBOTO_BOLD));
		}
	}

	/**
	 * Builds a four-entry drawer (job, photo reading, help, logout) from localized strings. Clicks
	 * are resolved by the displayed name rather than by row position.
	 */
	private void initDrawerItem() {
		
		
		dataList = new ArrayList<DrawerItem>();
		
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		//add a shadow to the right edge of the drawer
	    mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

	    dataList.add(new DrawerItem(getResources().getString(R.string.Job), R.drawable.job_list));
		dataList.add(new DrawerItem(getResources().getString(R.string.PhotoReading), R.drawable.meter_reading_list));
		dataList.add(new DrawerItem(getResources().getString(R.string.Help), R.drawable.help_list));
		dataList.add(new DrawerItem(getResources().getString(R.string.Logout), R.drawable.logout_list));
		
		adapter = new CustomDrawerAdapter(this, R.layout.custom_drawer_item,
				dataList);
 
		mDrawerList.setAdapter(adapter);
 
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
 
		// The app icon is not used for up navigation or as a home button; the drawer opens from
		// the custom header button instead.
		getActionBar().setDisplayHomeAsUpEnabled(Boolean.FALSE);
		getActionBar().setHomeButtonEnabled(Boolean.FALSE);
 
		getActionBar().setIcon(R.drawable.header_navigation_drawable);
		// The toggle switches the action bar title between the activity title and the drawer title
		// when the drawer settles. invalidateOptionsMenu makes the system call onCreateOptionsMenu
		// again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_navigation_drawer, R.string.drawer_open,
				R.string.drawer_close) {
 
			/* Called when a drawer has settled in a completely closed state */
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}
 
			/* Called when a drawer has settled in a completely open state */
			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};
		// Registers the toggle so it receives the drawer's open and close events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
	}

	/**
	 * Replaces the standard action bar with the custom header layout. requestFeature is only legal
	 * before content is set, which is why onCreate calls this first.
	 */
	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false); 
		actionBar.setHomeButtonEnabled(false);
	}
	/* The click listner for ListView in the navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the label text from the tapped row view and passes it on, so selectItem
			// matches by name, not by index.
			String name = ((TextView)view.findViewById(R.id.drawer_itemName)).getText().toString();
			selectItem(name);
		}
	}
	/**
	 * Compares the name against the same localized strings used to build the drawer, so matching
	 * works in whichever language is active. Each block is checked independently. Help has two
	 * blocks, and only the last one acts.
	 */
	private void selectItem(String name) {

		if(name.equals(getResources().getString(R.string.PhotoReading)))
		{
			if(MahaEmpApplication.getAccessiblebulist(this)==null)
			{
				if(Utils.isNetworkAvailable(HomeActivity.this) && Utils.isDataAvailable(HomeActivity.this))
				{
					new GetAccessibleBU_Async().execute(new String[]{""});
				} else {
					Toast.makeText(getApplicationContext(), "No Internet Available",
							Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				activityHandler.onPhotoCaptureClick();
			}
			
		}
		if(name.equals(getResources().getString(R.string.Job)))
		{
			Log.d(TAG, "Job Number: "+ MahaEmpDatabaseHandler.getInstance(this).getJobNumber());
			Intent i = new Intent(this, Search_Job_Activity.class);
			startActivity(i);
		}	
		if(name.equals(getResources().getString(R.string.Help)))
		{
		}	
		if(name.equals(getResources().getString(R.string.Logout)))
		{
			// Starts from an empty DTO, so a database failure leaves empty lists and logout is
			// allowed. Only the consumer and DTC lists block logout; pending feeder rows do not.
			Master_Upload_DTO pendingUploads = new Master_Upload_DTO();
			try
			{
				pendingUploads = MahaEmpDatabaseHandler.getInstance(this).getPendingUploads();
			}catch(Exception ex)
			{
				
			}
			if(pendingUploads.getObjconsumer_list().size()>0 || pendingUploads.getObjdtc_list().size()>0)
			{
				AlertDialog.Builder alert_cpu = new AlertDialog.Builder(this);
				alert_cpu.setCancelable(false);
		        alert_cpu.setTitle("Pending uploads");
		        alert_cpu.setMessage("Cannot logout of the app unless all the readings are uploaded to server.");	        
		        alert_cpu.setPositiveButton("Ok",new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				alert_cpu.show();
			}
			else
			{
				AlertDialog.Builder alert_logout = new AlertDialog.Builder(this);

		        alert_logout.setTitle("Logout");
		        alert_logout.setMessage("Are you sure you want to logout?");
		        alert_logout.setCancelable(true);
		        
		        alert_logout.setNegativeButton("No",new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						return;
					}
				});
		        
		        alert_logout.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Unlike the grid's logout, this path always goes through LogoutTask when
						// data is available, whatever the login type.
						if(Utils.isDataAvailable(HomeActivity.this))
						{
							new LogoutTask().execute();
						}
						else
						{
							AlertDialog.Builder alert_nonw = new AlertDialog.Builder(HomeActivity.this);
							alert_nonw.setCancelable(false);
					        alert_nonw.setMessage("Unable to logout due to network not available. Please ensure network connectivity and try again.");
					        alert_nonw.setTitle("No Network");
					        alert_nonw.setPositiveButton("Ok",new DialogInterface.OnClickListener() {						
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							});
					        alert_nonw.show();
						}
						
					}
				});
				alert_logout.create().show();
			}
			
		}
		if(name.equals(getResources().getString(R.string.Help)))
		{
			Intent i = new Intent(HomeActivity.this,HelpActivity.class);
			startActivity(i);
		}
	}
	
	@Override
	public void onDrawerClosed() {
		
	}

	@Override
	public void onDrawerOpened() {
		
	}
	
	/**
	 * mDrawerOpen is flipped only by this button, and it decides whether the button opens or
	 * closes the drawer.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ic_navigation_drawer_imagebutton:
			if(mDrawerOpen)
			{
				mDrawerLayout.closeDrawer(mDrawerList);
				mDrawerOpen = false;
			}
			else
			{
				mDrawerLayout.openDrawer(mDrawerList);
				mDrawerOpen =true;
			}
			break;
		case R.id.ic_settings_imagebutton:
			// The header settings icon opens the language chooser, not SettingsActivity.
			CustomLanguageSelectDialog dialog = new CustomLanguageSelectDialog(HomeActivity.this);
			dialog.show();
			break;
		}
	}
	
	/**
	 * Decodes the image at half its width and height (inSampleSize 2 turns 4000x3000 into
	 * 2000x1500) and recompresses it as JPEG at quality 100. It then Base64-encodes the bytes and
	 * URL-encodes the result as UTF-8. Any failure, including a null bitmap for an unreadable
	 * path, yields an empty string.
	 */
	private String getFileFromDB(String path) 
	{
		String encodedImage = "";
		try
		{
			
		File imagefile = new File(path);
		
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        
			Bitmap bmp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(),options);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			BASE64Encoder enc = new BASE64Encoder();
			encodedImage = enc.encode(b);
			encodedImage = URLEncoder.encode(encodedImage,"UTF-8");
		}
		catch(Exception ex)
		{
			encodedImage = "";
		}
		
		return encodedImage;
	}
	
	/**
	 * Returning true with no items added leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * A transparent, title-less dialog. The one-button form uses single_button_dialog, and its OK
	 * dismisses and finishes the activity. The two-button form uses two_button_dialog: left only
	 * dismisses, while right runs the handler's logout and opens LoginActivity.
	 */
	private class CustomDialog extends Dialog {

		private Button okButton;
		private Button leftButton, rightButton;
		private TextView dialogTextView;
		private String messageText;
		private String buttonText;
		private String LeftButtonText;
		private String RightButtonText;
		
		public CustomDialog(Context context) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			this.setContentView(R.layout.single_button_dialog);
			
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			initDialogComponent();
		}

		public CustomDialog(Context context, String messageText,
				String buttonText) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			initDialogComponent();
		}
		
		public CustomDialog(Context context, String messageText,
				String LeftButtonText, String RightButtonText) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.two_button_dialog);
			this.messageText = messageText;
			this.LeftButtonText = LeftButtonText;
			this.RightButtonText = RightButtonText;
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			initDialogComponent2();
		}

		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(messageText);

			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.this.dismiss();
					finish();
				}
			});
			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}
		
		private void initDialogComponent2() {
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					CustomDialog.this.dismiss();
				}
			});
			
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activityHandler.onLogoutClick();
					CustomDialog.this.dismiss();
					Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
					startActivity(loginIntent);
					finish();
				}
			});
			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}

	}

	/**
	 * A language chooser with English and Marathi radio buttons. Picking a language different from
	 * the current default saves it and recreates HomeActivity so everything is reloaded in that
	 * language.
	 */
	public class CustomLanguageSelectDialog extends Dialog {

		private RadioButton englishRadioButton;
		private RadioButton marathiRadioButton;
		TextView chooseLangtextview;
		
		public CustomLanguageSelectDialog(Context context) {
			super(context);
			
			this.requestWindowFeature(Window.FEATURE_NO_TITLE); //to remove title Bar
			this.setContentView(R.layout.language_preference);
			
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			this.setCancelable(true);
			
			initDialogComponent();
			
		}
		
		


		private void initDialogComponent() {
			
			chooseLangtextview = (TextView)findViewById(R.id.langSelectTextview);
			
			chooseLangtextview.setVisibility(View.GONE);
			
			englishRadioButton = (RadioButton) findViewById(R.id.radioButtonEnglish);
			marathiRadioButton = (RadioButton) findViewById(R.id.radioButtonMarathi);
			
			// Both "mr" and "hi" defaults check the Marathi button; every other default checks
			// English.
			if(Locale.getDefault().getLanguage().equalsIgnoreCase("mr") || Locale.getDefault().getLanguage().equalsIgnoreCase("hi"))
				marathiRadioButton.setChecked(true);
			else
				englishRadioButton.setChecked(true);
			
			marathiRadioButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(Locale.getDefault().getLanguage().equalsIgnoreCase("mr") || Locale.getDefault().getLanguage().equalsIgnoreCase("hi"))
					{
						// Choosing the language already active only closes the dialog, with no
						// restart.
						CustomLanguageSelectDialog.this.cancel();
					}
					else
					{
						CustomLanguageSelectDialog.this.cancel();
						// Scans the platform's ISO language list for "mr", case-insensitively.
						String isoLangCodes[] = Locale.getISOLanguages();
						boolean flag = false;
						for(String langCode : isoLangCodes)
						{
							if(langCode.equalsIgnoreCase("mr"))
							{
								flag = true;
							}
						}
						
						// fall back to Hindi when Marathi is not a known ISO language
						if(flag)
						{
							AppConfig.setCurrentLanguage("mr", HomeActivity.this);
						}
						else
						{
							AppConfig.setCurrentLanguage("hi", HomeActivity.this);
						}
						
						final Intent intent = getIntent();
				        // The Handler is created on the main thread, so the runnable runs there
				        // about 100 ms later. Finishing and restarting with the same intent
				        // recreates the activity, and onCreate then reapplies the saved language,
				        // with fade animations covering the swap.
				        new Handler().postDelayed(new Runnable() {
				            @Override
				            public void run() {
				    			HomeActivity.this.finish();
					            HomeActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadeout);
					            HomeActivity.this.startActivity(intent);
					            HomeActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadein);
				            }
				        }, 100);
					}
					
					
				}
			});
			
			
			englishRadioButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// An "en" default or an empty default language both count as English being
					// active already.
					if(Locale.getDefault().getLanguage().equalsIgnoreCase("en") || TextUtils.isEmpty(Locale.getDefault().getLanguage()))
					{
						CustomLanguageSelectDialog.this.cancel();
					}
					else
					{
						CustomLanguageSelectDialog.this.cancel();
						AppConfig.setCurrentLanguage("en", HomeActivity.this);
						
						final Intent intent = getIntent();
				        new Handler().postDelayed(new Runnable() {
				            @Override
				            public void run() {
				    			HomeActivity.this.finish();
					            HomeActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadeout);
					            HomeActivity.this.startActivity(intent);
					            HomeActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadein);
				            }
				        }, 100);
					}
					
					
				}
			});
			

		}
	}
	
	/**
	 * Shows a progress dialog, then logs out on the server. EMPLOYEE users go to the employee URL
	 * with "0" as the device argument; other types send the device token. Any exception returns
	 * "", which fails the SUCCESS check and leads to the error toast.
	 */
	private class LogoutTask extends AsyncTask<String, String, String>
	{
		private MahaEmpProgressDialog dialog;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(HomeActivity.this);
	    	dialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) 
		{
			try
			{
				TelephonyManager mngr = (TelephonyManager) HomeActivity.this.getSystemService( Context.TELEPHONY_SERVICE);
		    	String un = AppConfig.getStringFromPreferences(HomeActivity.this, 
			    		"preference_login", "username");
		    	
		    	if(AppConfig.getStringFromPreferences(HomeActivity.this, 
			    		"preference_login", "LOGIN_TYPE").equals("EMPLOYEE"))
				{
					return HttpHandler.doLogoutEmp(HomeActivity.this, AppConfig.EMP_LOGOUT_URL, un, "0");
				}
		    	else
		    	{    		
					String devID = Utils.getToken(HomeActivity.this);
					return HttpHandler.doLogout(HomeActivity.this, AppConfig.LOGOUT_URL_AGENCY, un, devID);
				}
			}
			catch(Exception e)
			{
				return "";
			}
	    	
	    	
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			try
			{
				// A substring match, so any response text containing "SUCCESS" counts. Only then
				// are credentials cleared, the database logout run, the cached lists cleared and
				// the login screen opened; on any other result the user stays logged in.
				if(result.contains("SUCCESS"))
				{
					AppConfig.saveStringInPreferences(HomeActivity.this, 
				    		"preference_login", "username","");
					AppConfig.saveStringInPreferences(HomeActivity.this, 
				    		"preference_login", "password","");
					
					MahaEmpDatabaseHandler.getInstance(HomeActivity.this).doLogout();
					MahaEmpApplication.setAccessiblebulist(null);
					MahaEmpApplication.setAccessiblefeeders(null);
					Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
					startActivity(loginIntent);
					finish();
				}
				else
					Toast.makeText(HomeActivity.this, "Error occurred while logging out. Please try again.",Toast.LENGTH_LONG).show();
			}
			catch(Exception e){}
		}		
	}

	/**
	 * Sets the reading date from the server's time string. When the result is null, empty or
	 * rejected, it falls back to the device date formatted as dd-MMM-yy with Locale.US.
	 */
	private class GetTimeStamp extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String res = HttpHandler.getServerTime(HomeActivity.this, AppConfig.Server_TimeStamp_URL);
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try
			{
				if(result!=null && !result.equals(""))
					Utils.setReadDate(result);
				else
					Utils.setReadDate(new SimpleDateFormat("dd-MMM-yy", Locale.US).format(Calendar.getInstance().getTime()));	
			}
			catch(Exception e)
			{
				Utils.setReadDate(new SimpleDateFormat("dd-MMM-yy", Locale.US).format(Calendar.getInstance().getTime()));
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// The cancel paths format without Locale.US, so the month abbreviation follows the
			// device locale and can differ from the US form used in onPostExecute.
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();
			Utils.setReadDate(formatter.format(date));
		}
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();
			Utils.setReadDate(formatter.format(date));
			
		}
	}
	
	
	/**
	 * Fetches the business units accessible to the logged-in user's office type and location. Any
	 * exception, such as a missing login user, returns an empty DTO.
	 */
	private class GetAccessibleBU_Async extends AsyncTask<String, String, AccessibleBUDTO>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected AccessibleBUDTO doInBackground(String... params) {
			try
			{
				AccessibleBUDTO res = HttpHandler.GetAccessibleBUList(HomeActivity.this, AppConfig.GetAccessibleBU_URL,
						MahaEmpApplication.getLoginUser(HomeActivity.this).getUserDetails().getOfficeType(),
						MahaEmpApplication.getLoginUser(HomeActivity.this).getUserDetails().getLocationID());
				
				Log.d("MAHAEMP", TAG + "doInBackground()--> response = " + res.toString());
				return res;
			}
			catch(Exception e)
			{
				return new AccessibleBUDTO();
			}
		}
		@Override
		protected void onPostExecute(AccessibleBUDTO result) {
			try
			{
				// Accepts the result only when the first unit has a non-empty code. An empty list
				// makes get(0) throw, which is caught, so nothing is cached or saved. On success
				// each unit is written to the database, which is what lets checkbulist skip later
				// fetches.
				if(!result.getBU().get(0).getBuCode().equals(""))
				{
					MahaEmpApplication.setAccessiblebulist(result);
					for(BU b : result.getBU())
		    		{
						MahaEmpDatabaseHandler.getInstance(HomeActivity.this).saveBUList(b.getBuCode(), b.getBuName());
		    		}
				}
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	/**
	 * Logs in again with the stored credentials, then posts each pending consumer, DTC and feeder
	 * record in turn, marking a record uploaded locally only when the server confirms it. It
	 * relies on objmaster_dto, builder and nManager being set before execute.
	 */
	private class Upload_Consumer_Task extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try
			{
				// For example, 3 consumer, 2 DTC and 1 feeder records give a maximum of 6. Any
				// exception here is swallowed, and the notification is then not posted.
				maxprog_val = objmaster_dto.getObjconsumer_list().size() +
						objmaster_dto.getObjdtc_list().size() + objmaster_dto.getObjfeeder_list().size();
				builder.setContentTitle("Meter Data Upload")
				   .setContentText("Upload in progress")
				   .setSmallIcon(R.drawable.logo_transparent)
				   .setProgress(maxprog_val,progress_count, false);
				nManager.notify(NOTIFY_ID, builder.build());
			}
			catch(Exception e)
			{
				
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays 0 when the package lookup fails, and that 0 is sent as the app version.
			int versionCode = 0;
			
			try
			{
			    PackageInfo pInfo = HomeActivity.this.getPackageManager().getPackageInfo(HomeActivity.this.getPackageName(), 0);
			    versionCode = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			    
			}
			
			Map<String, String> params_login = new HashMap<String, String>();
    		String username = AppConfig.getStringFromPreferences(HomeActivity.this, 
		    		"preference_login", "username");
    		String password = AppConfig.getStringFromPreferences(HomeActivity.this, 
		    		"preference_login", "password");
    		
    		params_login.put("login", username);
    		params_login.put("password", password);
    		params_login.put("appname", "MREADAPP");
    		params_login.put("appversion", String.valueOf(versionCode));
    		
    		String urlused = "";
			String logintype = AppConfig.getStringFromPreferences(HomeActivity.this, 
		    		"preference_login", "LOGIN_TYPE");
			// The login URL follows the login type. Any type other than EMPLOYEE or AGENCY leaves
			// the URL empty.
			if(logintype.equals("EMPLOYEE"))
			{
				urlused=AppConfig.LOGIN_URL;
			}
			else if(logintype.equals("AGENCY"))
			{
				urlused=AppConfig.LOGIN_URL_AGENCY;
			}
			
			LoginUser lu = HttpHandler.postLoginData(HomeActivity.this, urlused, params_login);
			// Nothing is uploaded unless the re-login returns HTTP 200; otherwise the task just
			// returns "".
			if(lu!=null && lu.getLoginResponse()==200)
			{
				for(int i=0;i<objmaster_dto.getObjconsumer_list().size();i++)
				{
					Consumer_Upload_DTO obj = objmaster_dto.getObjconsumer_list().get(i);
					
					Map<String, String> params_data = new HashMap<String, String>();
					params_data.put("jobid", obj.getJob_id());
		    		params_data.put("makecode", obj.getMake_code().trim());
		    		params_data.put("meternumber", obj.getMeter_number().trim());
		    		params_data.put("readingflag", "1");
		    			    		
		    		params_data.put("readingKWH", obj.getKwh().trim());
		    		
	    			// Coordinates are sent only for meter statuses 0, 1 and 3; every other status
	    			// sends 0.00 for both.
	    			if(!obj.getMeter_status().equals("1") && !obj.getMeter_status().equals("3") && !obj.getMeter_status().equals("0"))
	    			{
	    				params_data.put("latitude", "0.00");
	    				params_data.put("longitude", "0.00");
	    			}
	    			else
	    			{
	    				params_data.put("latitude", obj.getLatitude().trim());
	    				params_data.put("longitude", obj.getLongitude().trim());
	    			}
		    	
	    			try
	    			{
	    				if(!obj.getPhoto().isEmpty())
	    				{
	    					// For photo paths without the NEW0CONSUMER marker, the image name is
	    					// the 21 characters after the last slash, taken after ".jpg" is
	    					// removed. For example, with "/dir/" before the file name, the slash
	    					// is at index 4, so characters 5 to 25 are taken. A shorter name makes
	    					// substring throw, and the catch then clears the photo.
	    					if(!obj.getPhoto().contains("NEW0CONSUMER"))
	    					{
	    						int start = obj.getPhoto().lastIndexOf("/") + 1;
	    						String name = obj.getPhoto().replace(".jpg","").substring(start, start+21);
	    						
	    						params_data.put("imagefilename", name);
	    					}
	    					else
	    					{
	    						params_data.put("imagefilename","");
	    					}
	    					
	    					
		    				
		    				String path = obj.getPhoto();
		    				
		    				// The record's photo field is overwritten with the encoded image
		    				// content, or with "" when encoding fails.
		    				String img = getFileFromDB(path);
		    				obj.setPhoto(img);
	    				}
	    				else
	    				{
	    					params_data.put("imagefilename", "");
	    					obj.setPhoto("");
	    				}
	    			}
	    			catch(Exception ex)
	    			{
	    				obj.setPhoto("");
	    			}
	    			
	    			
	    			params_data.put("cpfno", obj.getLogin());
	    			params_data.put("consumer_number", obj.getConsumer_number().trim());
	    			params_data.put("meterstatus", obj.getMeter_status());
	    			params_data.put("mobile", obj.getMobile_number());
	    			
	    			try
	    			{
	    				UploadJobsResponseDTO resp = HttpHandler.postConsumerMeterData(HomeActivity.this, AppConfig.ConsumerReading_UPDATE_URL, params_data);
			    		
			    		// The local status becomes "1" only when status is SUCCESS, the job is
			    		// valid and the record was saved. Anything else leaves the record pending
			    		// for a later run, and a per-record exception is swallowed so the loop
			    		// continues.
			    		if(resp!=null && resp.getResponseStatus()!=null &&
			    				resp.getResponseStatus().equals("SUCCESS")) // Update the consumer status in local DB to '1' i.e., data found and uploaded to server. 
			    		{
			    			if(resp.getValidJob()!=null && resp.getValidJob().equals("YES"))
			    			{
			    				if(resp.getSaved()!=null && resp.getSaved().equals("YES"))
			    				{
			    					MahaEmpDatabaseHandler.getInstance(HomeActivity.this).setUploadStatus(obj.getConsumer_number(), 
					    					obj.getMeter_number(), obj.getMake_code(), "1");
			    					
			    					builder.setProgress(maxprog_val,progress_count++, false);
									nManager.notify(NOTIFY_ID, builder.build());
			    				}
			    			}
			    		} 
	    			}
	    			catch(Exception e)
	    			{
	    				
	    			}
	    		
	    		}
				// DTC records send their stored photo value as-is, and a confirmed save updates
				// the DTC flag. These records count toward maxprog_val, but this loop does not
				// advance the progress bar.
				for(int i=0;i<objmaster_dto.getObjdtc_list().size();i++)
				{
					DTC_Upload_DTO obj = objmaster_dto.getObjdtc_list().get(i);
					Map<String, String> params_data = new HashMap<String, String>();
					params_data.put("bu",obj.getBu_code());
					params_data.put("dtcno", obj.getDtc_number());
					params_data.put("readingdatetime", obj.getReading_date_time());
					params_data.put("reading", obj.getKwh());
					params_data.put("latitude", obj.getLatitude());
					params_data.put("longitude", obj.getLongitude() );
					params_data.put("makecode", obj.getMake_code());
					params_data.put("meterno", obj.getMeter_number());
					params_data.put("photo", obj.getPhoto());
					params_data.put("login", obj.getUsername());
					
					try
					{
						HTTPMR_Response_DTO resp = HttpHandler.postDTCMeterData(HomeActivity.this, AppConfig.DTC_UPDATE_URL, params_data);
						if(resp!=null && resp.getResponseStatus()!=null && resp.getResponseStatus().equals("SUCCESS"))
						{
							if(resp.getIsValid()!=null && resp.getIsValid().equals("YES"))
							{
								if(resp.getIsAuthorised()!=null && resp.getIsAuthorised().equals("YES"))
								{
									if(resp.getSaved()!=null && resp.getSaved().equals("YES"))
									{
										MahaEmpDatabaseHandler.getInstance(HomeActivity.this).update_dtc_flag(
												obj.getDtc_number(), obj.getMake_code(), obj.getMeter_number(), 
												obj.getReading_date_time(), "1");														
									}
								}
							} 
						}
					}
					catch(Exception e)
					{
						
					}
				}
				
				for(int i=0;i<objmaster_dto.getObjfeeder_list().size();i++)
				{
					Feeder_Upload_dto  obj = objmaster_dto.getObjfeeder_list().get(i);
					Map<String, String> params_data = new HashMap<String, String>();
					// Only the business-unit code is trimmed among the feeder fields; the other
					// values are sent as stored.
					params_data.put("bu", obj.getBu_code().trim());
				    params_data.put("ssno", obj.getSs_number());
				    params_data.put("feederno", obj.getFeeder_number());
				    params_data.put("readingdatetime", obj.getReading_date_time());
				    params_data.put("reading", obj.getKwh());
				    params_data.put("latitude", obj.getLatitude());
				    params_data.put("longitude", obj.getLongitude());
				    params_data.put("photo", obj.getMeter_photo());
				    params_data.put("login", obj.getUser_name());
				    params_data.put("makecode", obj.getMake_code());
				    params_data.put("meterno", obj.getMeter_number());
				   
				    try
				    {
				    	HTTPMR_Response_DTO resp = HttpHandler.postFeederMeterData(AppConfig.FEEDER_UPDATE_URL, params_data);
						if(resp!=null && resp.getResponseStatus()!=null && resp.getResponseStatus().equals("SUCCESS"))
						{
							if(resp.getIsValid()!=null && resp.getIsValid().equals("YES"))
							{
								if(resp.getIsAuthorised()!=null && resp.getIsAuthorised().equals("YES"))
								{
									// A feeder row is flagged "1" and the progress advanced only
									// after all four response checks pass.
									if(resp.getSaved()!=null && resp.getSaved().equals("YES"))
									{
										MahaEmpDatabaseHandler.getInstance(HomeActivity.this).update_feeder_flag(
												obj.getSs_number(), obj.getFeeder_number(),
												obj.getMake_code(), obj.getMeter_number(), 
												obj.getReading_date_time(), "1");
										
										builder.setProgress(maxprog_val,progress_count++, false);
										nManager.notify(NOTIFY_ID, builder.build());
									}
								}
							} 
						}
				    }
				    catch(Exception e)
				    {
				    	
				    }
				   
				}
			}
			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
				
			try
			{
				builder.setContentTitle("Meter Data Upload");
				builder.setContentText("Upload complete")
				   .setProgress(0, 0, false);
				nManager.notify(NOTIFY_ID, builder.build());	
			}
			catch(Exception e)
			{
				
			}	
		}	
	}
}
