/*
 * Shows an animated splash screen, requests runtime permissions on API 23 and later, and two
 * seconds later either stops at an emulator warning or tries the saved sign-in. With stored
 * credentials and a working connection, doLogin starts an employee or agency login controller
 * chosen by the stored login type, passing this activity as the callback. The result comes back
 * through doResponseAction or showFailure. Without a connection, doLogin restores the locally
 * stored user and opens the home screen with no server check. doResponseAction checks the app
 * version, the user and the device clock against the server, stores meter statuses and accessible
 * BUs, then saves the login and opens HomeActivity.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.obvovel.meterreadingapp.MahaEmpApplication;
import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.LoginDTO.AccessibleBUList;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
import in.obvovel.meterreadingapp.dto.LoginUser;
import in.obvovel.meterreadingapp.handler.AgencyLoginController;
import in.obvovel.meterreadingapp.handler.EmployeeLoginController;
import in.obvovel.meterreadingapp.handler.LoginResultCallable;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.FontUtils;
import in.obvovel.meterreadingapp.util.MarshMallowPermissions;
import in.obvovel.meterreadingapp.util.Utils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements LoginResultCallable so the login controllers can hand their outcome back to
 * doResponseAction, or their error text to showFailure.
 */
public class SplashActivity extends Activity implements LoginResultCallable {

    private static final String TAG = "SplashActivity - ";
    /**
     * Request code matched in onRequestPermissionsResult; results arriving with any other code
     * fall through the switch untouched.
     */
    private static final int PERM_PHONESTATE = 200;
    private FontUtils fontUtils;
    private TextView mahaTextView, vitranTextView,versionNumberTextView;
    private TextView subAppNameTextView;
    /**
     * Filled from Utils.getToken in doLogin and sent to the login controllers; it stays empty if
     * getToken throws, and becomes "0" once the phone-state permission is granted.
     */
    String imei = "";

    /**
     * The credentials and login type are read once from the "preference_login" preferences in
     * initComponent and stay empty strings until then; doLogin relies on them being loaded first.
     */
    private String userName = "";
    private String password = "";
    private String Login_Type = "";
    // OK on a refused saved sign-in leads to the login screen.
    private final DialogInterface.OnClickListener openLogin = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    };

    /**
     * initComponent runs first, so the delayed login check is already scheduled before the
     * permission request on API 23 and later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        initComponent();
        if (Utils.getAPILevel() >= android.os.Build.VERSION_CODES.M) {
            MarshMallowPermissions marshMallowPermissions = new MarshMallowPermissions(this);
            marshMallowPermissions.requestAllPermissions();
        }

    }



    /**
     * The GPS check runs on every resume, not just the first start, so it repeats whenever the
     * activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.checkGPS(this);
    }

    /**
     * Binds the views and fonts, starts the loader animation, loads the saved login values, and
     * schedules the emulator check followed by doLogin two seconds later.
     */
    private void initComponent() {

        fontUtils = FontUtils.getInstance(this);

        mahaTextView = (TextView) findViewById(R.id.maha_name);
        vitranTextView = (TextView) findViewById(R.id.pay_name);
        subAppNameTextView = (TextView) findViewById(R.id.subappname);

        ImageView iv = (ImageView) findViewById(R.id.loader);
        iv.setBackgroundResource(R.drawable.horizonloader);
        // The cast holds because the background was just set to the horizonloader resource on the
        // line above.
        AnimationDrawable ad = (AnimationDrawable) iv.getBackground();
        ad.start();


        // These reads feed doLogin; preference changes made after this point are not picked up by
        // this activity.
        Login_Type = AppConfig.getStringFromPreferences(this, "preference_login", "LOGIN_TYPE");
        userName = AppConfig.getStringFromPreferences(this, "preference_login", "username");
        password = AppConfig.getStringFromPreferences(this, "preference_login", "password");

        mahaTextView.setTypeface(FontUtils.getFont(AppConfig.FONT_ROBOTO_BOLD));
        vitranTextView.setTypeface(FontUtils.getFont(AppConfig.FONT_ROBOTO_BOLD));
        subAppNameTextView.setTypeface(FontUtils.getFont(AppConfig.FONT_ROBOTO_LIGHT));

        // The Handler is created on the main thread here, so the delayed runnable, its dialog and
        // doLogin all run on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The path is built from the external storage root plus windows/BstSharedFolder;
                // if that folder exists, it is treated the same as a detected emulator.
                File file = new File(
                        Environment.getExternalStorageDirectory().toString()+File.separatorChar+"windows"+File.separatorChar+"BstSharedFolder");

                // Refuse to continue on emulators or when an emulator shared folder is present.
                if(Utils.isRunningOnEmulator(SplashActivity.this) ||
                        file.exists()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        builder.setTitle("Emulator Detected");
                        builder.setMessage("It is suspected that an emulator is used for using the app. This is prohibited. Please use the app on actual device and capture readings at proper consumer locations only.");
                        // Pressing Ok only closes the activity, so no login is attempted.
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.show();
                }else{
                    doLogin();
                }
            }
        }, 2000L);
    }

    /**
     * Has three outcomes: without saved credentials it goes to LoginActivity; with credentials but
     * no connectivity it goes straight to HomeActivity from the local database; otherwise it
     * starts a network login whose result arrives asynchronously through the callback methods.
     */
    public void doLogin() {

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {



            // Both network availability and data availability must pass; failing either one takes
            // the offline branch below.
            if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {

                // If the package lookup fails, the version code stays 0 and is sent to the server
                // as "0".
                int versionCode = 0;

                try {
                    versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }


                try {
                    // When getToken throws, the exception is only printed and imei keeps its
                    // earlier value.
                    imei = Utils.getToken(this);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The login type must match "EMPLOYEE" or "AGENCY" exactly; any other value starts
                // no controller.
                if(Login_Type.equals("EMPLOYEE")){
                    // Receives the fixed fifth argument "NA" and this activity as the result
                    // callback.
                    EmployeeLoginController employeeLoginController = new EmployeeLoginController(
                            userName, password,Integer.toString(versionCode), imei, "NA",this);
                    employeeLoginController.start();
                }else if(Login_Type.equals("AGENCY")){
                    AgencyLoginController agencyLoginController = new AgencyLoginController(
                            userName, password,Integer.toString(versionCode), imei, "NA",this);
                    // Certificate, key store and I/O errors from the agency start are caught and
                    // printed here, and this method triggers no dialog or navigation for them.
                    try {
                        agencyLoginController.start();
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (KeyStoreException e) {
                        e.printStackTrace();
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Offline sign-in: the locally stored user is put on the application and a success
                // toast is shown, with no server validation.
                Logindto loginUser = MahaEmpDatabaseHandler.getInstance(this).getLoggedInUser();
                MahaEmpApplication.setLoginUser(loginUser);
                Toast.makeText(this,getResources().getString(R.string.toast_login_success),Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else {
            // With no saved username or password, the user goes to the login screen and the splash
            // is closed.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }


    /**
     * Only a "SUCCESS" status reaches the detailed checks, which run in this order: version, user
     * existence, storing meter statuses and BUs, the clock check, then saving and navigation. Two
     * exact failure strings get their own dialogs, and every other status gets the generic Failure
     * dialog.
     */
    @Override
    public void doResponseAction(Logindto result) {
        if (result.getResponseStatus().equals("SUCCESS")) {
            try {
                // If this field is null, the equals call throws and control jumps to the outer
                // catch, which shows the generic Failure dialog.
                if (result.getIsValidVersion().equals("NO")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle("Invalid App Version");
                    builder.setMessage("Please update the app version from play store to continue.");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // UpdateActivity receives MANDATORY_FLAG set to true and the latest
                            // version name as intent extras, and the splash is then finished.
                            Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("MANDATORY_FLAG", true);
                            bundle.putString("LATEST_VERSION", result.getLatestVerName());
                            intent.putExtra("MANDATORY_FLAG", true);
                            intent.putExtra("LATEST_VERSION", result.getLatestVerName());
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.show();
                    // The return stops processing, so an outdated app stores no meter statuses,
                    // BUs or login details.
                    return;
                }

                // Any value other than exactly "YES" is treated as invalid credentials, and Ok
                // leads back to LoginActivity.
                if (!result.getUserExist().equals("YES")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle("Invalid Credentials");
                    builder.setMessage("The username or password is incorrect. Please try again.");
                    builder.setPositiveButton("Ok", openLogin);
                    builder.show();
                    return;
                }

                // Meter statuses and BUs are written before the clock check, so they stay stored
                // even when the date check below rejects the login.
                MahaEmpDatabaseHandler.getInstance(this).refreshMSList(result.getPermissibleMeterStatus());

                // Each AccessibleBUList entry is copied into a BU with its code and name; an empty
                // list stores an empty AccessibleBUDTO.
                List<BU> lstBUs = new ArrayList<>();
                for (AccessibleBUList accessibleBUList : result.getAccessibleBUList()) {
                    BU bu = new BU();
                    bu.setBuCode(accessibleBUList.getBUCode());
                    bu.setBuName(accessibleBUList.getBUName());
                    lstBUs.add(bu);
                }

                AccessibleBUDTO accessibleBUDTO = new AccessibleBUDTO(
                        lstBUs
                );
                MahaEmpDatabaseHandler.getInstance(this).setBUList(accessibleBUDTO);

                // Locale.US makes the month abbreviation parse in English whatever the device
                // language is.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);

                try {
                    // Despite its name, deviceDate holds the parsed server timestamp. A parse
                    // failure jumps to the inner catch, which continues the login without any
                    // clock check.
                    Date deviceDate = formatter.parse(result.getServerTimeStamp());
                    Date currentDate = Calendar.getInstance(Locale.US).getTime();

                    // The absolute value makes a device clock that is ahead count the same as one
                    // that is behind.
                    long diff = Math.abs(deviceDate.getTime() - currentDate.getTime());


                    System.out.println("server Date : " + deviceDate);
                    System.out.println("device date : " + currentDate);

                    System.out.println("different : " + diff);

                    // Worked example: a gap of 5,400,000 ms (90 minutes) gives 0 days and 1 hour,
                    // so the login is rejected; a gap of 3,540,000 ms (59 minutes) gives 0 hours
                    // and passes.
                    long diffDays = diff / (24 * 60 * 60 * 1000);
                    long diffhrs = diff % (24 * 60 * 60 * 1000);
                    long diffHours = diffhrs / (60 * 60 * 1000);
                    long diffMinutes = diffhrs % (60 * 60 * 1000) / (60 * 1000);
                    long diffSeconds = diffhrs % (60 * 1000) / 1000;

                    System.out.printf(
                            "%d days, %d hours, %d minutes, %d seconds%n",
                            diffDays,
                            diffHours,
                            diffMinutes,
                            diffSeconds);

                    // Device clock must be within an hour of the server clock.
                    if (diffDays > 0 || diffHours > 0) {
                        // The message states only whole days and hours of the gap, and reformats
                        // both times with the same pattern used for parsing.
                        String msg = String.format("The device date is found to be different than server date by "+diffDays+" days and "+diffHours+" hours. Please rectify the date to continue taking reading. \n\nDevice date: \t"+formatter.format(currentDate)+" \nServer Date: \t"+formatter.format(deviceDate));

                        // Uses the AppCompat builder with the Theme_AppCompat_Light style, unlike
                        // the platform AlertDialog used elsewhere in this class.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.Theme_AppCompat_Light);
                        builder.setTitle("Invalid Device Date");
                        builder.setMessage(msg);
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Closes the app flow without saving the login, so the next launch
                                // repeats the whole check.
                                finish();
                            }
                        });
                        builder.show();
                    } else {
                        saveLoginInstance(result);
                        handleLogin();
                    }
                } catch (Exception e) {
                    // Any exception in parsing or comparing the dates falls through to a normal
                    // login: the result is saved and the home screen opens.
                    Log.d("LOGIN ACT", e.getMessage());

                    saveLoginInstance(result);
                    handleLogin();
                }
            } catch (Exception e) {
                // Catches failures from the checks and storage steps above; the null listener
                // means Ok only dismisses the dialog, leaving the splash on screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Failure");
                builder.setMessage("There was a problem while connecting server. Please try again after some time.");
                builder.setPositiveButton("Ok", null);
                builder.show();
            }

        } else if (result.getResponseStatus().equals("THIS USER IS ALREADY LOGGED IN TO ANOTHER DEVICE")) {

            // The status is matched against the full server text exactly; the user name is shown
            // and Ok returns to LoginActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Already logged in to another device.");
            builder.setMessage("This user (" + userName + ") is already logged in to another device. Please use a different user.");
            builder.setPositiveButton("Ok", openLogin);
            builder.show();

        } else if (result.getResponseStatus().equals("A NEWER VERSION OF METER READING APP IS AVAILABLE ON PLAY STORE. PLEASE UPDATE THE APP.")) {

            // Same mandatory-update flow as the version check above, but here the flag and version
            // name reach UpdateActivity inside a Bundle attached with putExtras.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Invalid App Version");
            builder.setMessage("Please update the app version from play store to continue.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("MANDATORY_FLAG", true);
                    bundle.putString("LATEST_VERSION", result.getLatestVerName());
                    intent.putExtras(bundle);
                    dialog.dismiss();
                    startActivity(intent);
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else {

            // Any unrecognised status lands here; Ok only dismisses, so the splash stays open with
            // no further navigation.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Failure");
            builder.setMessage("There was a problem while connecting server. Please try again after some time.");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }
    }

    /**
     * Holds the login result in memory on the application and persists it through the database
     * handler; the offline branch of doLogin later reads a stored user from that same handler.
     */
    private void saveLoginInstance(Logindto logindto){
        MahaEmpApplication.setLoginUser(logindto);
        MahaEmpDatabaseHandler.getInstance(this).setLoginDetails(logindto, this);
    }

    /**
     * Handles only PERM_PHONESTATE and reads grantResults[0], so it expects at least one result. A
     * grant sets imei to "0"; a denial shows a dialog whose Ok closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERM_PHONESTATE: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    imei = "0";
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Permission");
                    builder.setMessage("Required Permission was denied by user. Please try again.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();

                }
                return;
            }
        }
    }

    /**
     * Single-button dialog built from the single_button_dialog layout; its button dismisses the
     * dialog and then finishes the whole activity.
     */
    private class CustomDialog extends Dialog {
        private String messageText;
        private String buttonText;

        private TextView dialogTextView;
        private Button okButton;

        /**
         * Takes its default message and button label from string resources.
         */
        public CustomDialog(Context context) {
            super(context);
            // The title feature must be removed before setContentView, because Android requires
            // window features to be requested before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);

            this.messageText = getResources().getString(R.string.dialog_text_wrong_cons_info);
            this.buttonText = getResources().getString(R.string.dialog_btn_ok);

            // The transparent window background lets only the layout's own drawing show around the
            // content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initDialogComponent();
        }

        public CustomDialog(Context context, String messageText, String buttonText) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);

            this.messageText = messageText;
            this.buttonText = buttonText;

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initDialogComponent();
        }

        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog is dismissed before the activity finishes, so it is not left
                    // attached to a window that is closing.
                    dismiss();
                    finish();
                }
            });

            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }
    }

    /**
     * Called by a login controller with an error text; the null listener means Ok only closes the
     * dialog, and the splash stays on screen.
     */
    @Override
    public void showFailure(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Failure");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", null);
        builder.show();
    }

    /**
     * Final step of a successful server login after saveLoginInstance: opens HomeActivity and
     * removes the splash from the back stack.
     */
    public void handleLogin() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * The LoginUser argument is ignored; the method only finishes the activity.
     */
    public void handleExit(LoginUser ackResponse) {
        finish();
    }

    /**
     * The toast is posted with runOnUiThread because doInBackground runs off the main thread,
     * where a toast cannot be shown directly.
     */
    private class ToastTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SplashActivity.this, "N/A", Toast.LENGTH_LONG).show();
                }
            });
            return  null;
        }
    }
}
