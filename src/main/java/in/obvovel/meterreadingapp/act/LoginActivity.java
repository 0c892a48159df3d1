/*
 * Signs a user in as either an employee or an agency and routes them onward. A click on the login
 * button, or Enter in the password field, checks the input and the network, shows a progress
 * dialog and starts the matching controller. The controller gets the typed credentials and the app
 * version code, and answers through doResponseAction or showFailure. A successful reply is checked
 * for app version, user existence and device-clock drift. Only then is the login saved to the
 * application, preferences and database, and HomeActivity opened. The isexecuting flag keeps to
 * one request at a time.
 */
package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import in.obvovel.meterreadingapp.util.MarshMallowPermissions;
import in.obvovel.meterreadingapp.util.Utils;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

import java.io.IOException;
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

public class LoginActivity extends Activity implements View.OnClickListener, LoginResultCallable {
    EditText usernameEditText, passwordEditText;
    Button loginButton;
    private TextView versionNumberTextView;
    private MahaEmpProgressDialog dialog;
    private boolean isPaused = false;
    /**
     * Set when a request starts and cleared in both callbacks; while it is true, onClick sends
     * nothing new.
     */
    private boolean isexecuting = false;
    /**
     * Set to "EMPLOYEE" or "AGENCY" in onClick just before the matching controller starts;
     * saveLoginInstance later writes it to preferences.
     */
    String Login_Type;
    RadioButton rb_LoginSel;

    private TextView txt_Change_Password;
    /**
     * Static, so the show/hide state is shared across instances of this activity; true means the
     * next tap reveals the password.
     */
    private static boolean passflag = true;

    /**
     * Reset to an empty string before every request, so the controllers receive "" here.
     */
    String imei = "";
    RadioGroup rg_loginType;
    private ImageButton showpass;

    Context context;

    private static final int PERM_PHONESTATE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        loginButton = (Button) findViewById(R.id.loginButton);
        versionNumberTextView = (TextView) findViewById(R.id.txt_versionNumber);
        versionNumberTextView.setText(getResources().getString(
                R.string.EMPLOYEE_APP));
        usernameEditText = (EditText) findViewById(R.id.UserNameEditText);
        passwordEditText = (EditText) findViewById(R.id.PasswordEditText);
        // Enter is consumed on both key down and key up, but login only fires on key up, so one
        // key press makes one attempt.
        passwordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP)
                        onClick(v);
                    return true;
                }
                return false;
            }
        });

        loginButton.setOnClickListener(this);
        showpass = (ImageButton) findViewById(R.id.imgbtn_showpass);
        // Each tap switches the password field between plain and masked text, then flips passflag.
        showpass.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (passflag) {
                                                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                            } else {
                                                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                            }
                                            passflag = !passflag;
                                        }
                                    }
        );
        rg_loginType = (RadioGroup) findViewById(R.id.rg_login_sel);
        rg_loginType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Changing the login type clears both fields and caps the username length. The cap
                // is 8 characters for the employee label and 20 for the agency label or any other
                // button.
                int selectedId = rg_loginType.getCheckedRadioButtonId();

                rb_LoginSel = (RadioButton) findViewById(selectedId);

                int maxLength = 20;

                // The type is found by comparing the button text with the localized label strings,
                // so the layout text must match those resources.
                if (rb_LoginSel.getText().toString().equals(getResources().getString(R.string.lblEmployee))) {
                    maxLength = 8;
                } else if (rb_LoginSel.getText().toString().equals(getResources().getString(R.string.lblAgency))) {
                    maxLength = 20;
                }

                usernameEditText.setText("");
                passwordEditText.setText("");
                // setFilters replaces every filter on the username field with just this length
                // filter.
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                usernameEditText.setFilters(FilterArray);
            }
        });

        txt_Change_Password = (TextView) findViewById(R.id.txt_Change_Pass);
        txt_Change_Password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent loginIntent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
                startActivity(loginIntent);
            }
        });

        // The database handler's logout runs every time this screen is created, before any new
        // login.
        MahaEmpDatabaseHandler.getInstance(this).doLogout();

        int currentapiVersion = Utils.getAPILevel();
        // Runtime permissions are requested only on Android 6.0 (API 23) and above.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
            MarshMallowPermissions mmp = new MarshMallowPermissions(this);
            mmp.requestAllPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doResponseAction(final Logindto logindto) {
        // Cleared first so that a new attempt is allowed whatever the reply; the progress dialog
        // closes before any alert appears.
        isexecuting = false;
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Only "SUCCESS" and two exact server texts are recognised; any other status falls through
        // to the generic failure alert at the end.
        if (logindto.getResponseStatus().equals("SUCCESS")) {
            try {

                // An outdated version is handled before anything else. The login is saved only
                // when the user taps Ok, and UpdateActivity then opens with MANDATORY_FLAG true
                // and the latest version name as intent extras.
                if (logindto.getIsValidVersion().equals("NO")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    alert.setTitle("Invalid App Version");
                    alert.setMessage("Please update the app version from play store to continue.");
                    alert.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    saveLoginInstance(logindto);
                                    Intent intent = new Intent(LoginActivity.this, UpdateActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("MANDATORY_FLAG", true);
                                    bundle.putString("LATEST_VERSION", logindto.getLatestVerName());
                                    intent.putExtra("MANDATORY_FLAG", true);
                                    intent.putExtra("LATEST_VERSION", logindto.getLatestVerName());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    alert.show();

                    return;
                }

                if (logindto.getUserExist().equals("YES")) {
                    // The permitted meter statuses and the accessible BUs are stored before the
                    // clock check, so they are kept even when that check blocks the login.
                    MahaEmpDatabaseHandler.getInstance(this).refreshMSList(logindto.getPermissibleMeterStatus());

                    List<BU> lstBUs = new ArrayList<>();
                    // Each accessible-BU entry in the reply is copied into a BU holding its code
                    // and name, and the list is stored through the database handler.
                    for (AccessibleBUList accessibleBUList : logindto.getAccessibleBUList()) {
                        BU bu = new BU();
                        bu.setBuCode(accessibleBUList.getBUCode());
                        bu.setBuName(accessibleBUList.getBUName());

                        lstBUs.add(bu);
                    }
                    AccessibleBUDTO accessibleBUDTO = new AccessibleBUDTO(lstBUs);
                    MahaEmpDatabaseHandler.getInstance(this).setBUList(accessibleBUDTO);
                    try {
                        // Locale.US makes the month abbreviation in the server time stamp parse in
                        // English whatever the device language.
                        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
                        Date serverDate = format.parse(logindto.getServerTimeStamp());
                        Date deviceDate = Calendar.getInstance(Locale.US).getTime();

                        // Math.abs makes a device clock that is ahead count the same as one that
                        // is behind.
                        long difference = Math.abs(serverDate.getTime() - deviceDate.getTime());
                        System.out.println("server Date : " + serverDate);
                        System.out.println("device date : " + deviceDate);
                        System.out.println("different : " + difference);
                        //milliseconds

                        long different = difference;

                        // A day is 86,400,000 ms; each remainder is then split into hours
                        // (3,600,000), minutes (60,000) and seconds (1,000). For example,
                        // 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
                        long daysInMilli = 1000 * 60 * 60 * 24;

                        long elapsedDays = different / daysInMilli;
                        different = different % daysInMilli;

                        long elapsedHours = different / 3600000;
                        different = different % 3600000;

                        long elapsedMinutes = different / 60000;
                        different = different % 60000;

                        long elapsedSeconds = different / 1000;

                        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n",
                                elapsedDays,
                                elapsedHours, elapsedMinutes, elapsedSeconds);

                        // Only days and hours are tested, so a drift under one hour passes. 59 min
                        // 59 s gives 0 and 0 and the login continues, while 1 h 30 min is blocked
                        // and Ok only closes the screen.
                        if (elapsedDays > 0 || elapsedHours > 0) {

                            androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_AppCompat_Light);
                            adb.setTitle("Invalid Device Date");
                            adb.setMessage(String.format("The device date is found to be different than server date by " + elapsedDays + " days and " + elapsedHours + " hours" + ". " +
                                    "Please rectify the date to continue taking reading." +
                                    " \n\nDevice date: \t" + format.format(deviceDate) + " \nServer Date: \t" + format.format(serverDate)));
                            adb.setCancelable(false);
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            adb.show();
                        } else {
                            // The order is: save the login, store the reply's device ID as the
                            // token, then open HomeActivity.
                            saveLoginInstance(logindto);
                            Utils.StoreToken(LoginActivity.this, logindto.getUserDetails().getDeviceID());
                            handleLogin();
                        }
                    } catch (Exception e) {
                        Log.d("LOGIN ACT", e.getMessage());
                        saveLoginInstance(logindto);
                        handleLogin();
                    }
                    return;
                }

                // A successful reply whose user-exists flag is not "YES" is treated as rejected
                // credentials.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(false);
                alert.setTitle("Invalid Credentials");
                alert.setMessage("The username or password is incorrect. " +
                        "Please try again.");
                alert.setPositiveButton("Ok", null);
                alert.show();

                return;
            } catch (Exception e) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(false);
                alert.setTitle("Failure");
                alert.setMessage("There was a problem while " +
                        "connecting server. " +
                        "Please try again after some time.");
                alert.setPositiveButton("Ok", null);
                alert.show();
                return;
            }
        } else if (logindto.getResponseStatus().equals("THIS USER IS ALREADY LOGGED IN TO ANOTHER DEVICE")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setTitle("Already logged in to another device.");
            alert.setMessage("This user (" + usernameEditText.getText().toString() + ") is already logged in to another device. Please use a different user.");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Ok dismisses the progress dialog again if it is still showing.
                    if ((LoginActivity.this.dialog != null) && LoginActivity.this.dialog.isShowing()) {
                        LoginActivity.this.dialog.dismiss();
                    }
                }
            });
            alert.show();

        } else if (logindto.getResponseStatus().equals("A NEWER VERSION OF METER READING APP IS AVAILABLE ON PLAY STORE. PLEASE UPDATE THE APP.")) {
            // Leads to the same result as the version check above, but is reached through the
            // response status. Here the two values travel in a Bundle added with putExtras, which
            // gives the same extra keys.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setTitle("Invalid App Version");
            alert.setMessage("Please update the app version from play store to continue.");
            alert.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            saveLoginInstance(logindto);
                            Intent intent = new Intent(LoginActivity.this, UpdateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("MANDATORY_FLAG", true);
                            bundle.putString("LATEST_VERSION", logindto.getLatestVerName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    });
            alert.show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setTitle("Failure");
            alert.setMessage("There was a problem while " +
                    "connecting server. " +
                    "Please try again after some time.");
            alert.setPositiveButton("Ok", null);
            alert.show();

        }
    }

    @Override
    public void showFailure(String message) {
        isexecuting = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Failure");
        alert.setMessage(message);
        alert.setPositiveButton("Ok", null);
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so input of only spaces counts as empty; this check runs before
        // the network check and the in-progress guard.
        if (TextUtils.isEmpty(usernameEditText.getText().toString().trim()) || TextUtils.isEmpty(passwordEditText.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "Enter Username or Password", Toast.LENGTH_SHORT).show();
        } else {

            // Both Utils checks, network and data, must pass before anything is sent.
            if (Utils.isNetworkAvailable(context) && Utils.isDataAvailable(context)) {

                if (!isexecuting) {
                    isexecuting = true;
                    dialog = MahaEmpProgressDialog.createDialog(this);
                    dialog.show();

                    // The version code goes to the controller as text; it stays 0 if the package
                    // info can't be read.
                    int versionCode = 0;
                    try {
                        versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    String username = usernameEditText.getText().toString().trim();
                    String password = passwordEditText.getText().toString().trim();

                    imei = "";
                    // The controller is chosen by the same label comparison used when the type
                    // changes; the progress dialog is already showing at this point.
                    rb_LoginSel = (RadioButton) findViewById(rg_loginType.getCheckedRadioButtonId());
                    if (rb_LoginSel.getText().toString().equals(getResources().getString(R.string.lblEmployee))) {
                        Login_Type = "EMPLOYEE";
                        // Both controllers receive the username, password, version code, the empty
                        // imei and "NA", plus this activity as the callback.
                        new EmployeeLoginController(username, password, Integer.toString(versionCode), imei, "NA", this).start();
                    } else if (rb_LoginSel.getText().toString().equals(getResources().getString(R.string.lblAgency))) {
                        Login_Type = "AGENCY";
                        AgencyLoginController alc = new AgencyLoginController(username, password, Integer.toString(versionCode), imei, "NA", this);
                        // Only the agency controller's start declares these checked exceptions;
                        // each one is printed to the stack trace.
                        try {
                            alc.start();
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

                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "No Internet Available",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the current field text, so it must run while the fields still hold the credentials
     * behind this reply; Login_Type comes from the preceding onClick. The reply goes to
     * MahaEmpApplication, and the username, password and login type go to the "preference_login"
     * preferences. The database handler receives the reply last.
     */
    private void saveLoginInstance(Logindto logindto) {
        MahaEmpApplication.setLoginUser(logindto);
        AppConfig.saveStringInPreferences(context, "preference_login", "username", usernameEditText.getText().toString().trim());
        AppConfig.saveStringInPreferences(context, "preference_login", "password", passwordEditText.getText().toString().trim());
        AppConfig.saveStringInPreferences(context, "preference_login", "LOGIN_TYPE", Login_Type);

        MahaEmpDatabaseHandler.getInstance(this).setLoginDetails(logindto, context);
    }

    /**
     * Finishes after starting HomeActivity, so back from home does not return to this screen.
     */
    public void handleLogin() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    public void handleExit(LoginUser loginUser) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERM_PHONESTATE: {
                // 0 is PackageManager.PERMISSION_GRANTED, and only the first result is read;
                // request codes other than PERM_PHONESTATE reach only the superclass.
                if (grantResults[0] == 0) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
                            Context.TELEPHONY_SERVICE);
                    imei = "0";
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Permission");
                    dialog.setMessage("Required Permission was denied by user. Please try again.");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        }
    }
}
