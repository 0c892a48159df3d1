/*
 * Holds the app's fixed settings and a few helpers built on them. Server addresses come from
 * ROOT_URL plus a path, and request-parameter names, preference file and key names, and stored
 * values sit beside them as plain constants. The static helpers read and write SharedPreferences
 * by file name and key, switch the process-wide default Locale, and build fixed lists and maps of
 * choices. They also format the current time. State shared across calls lives in the
 * SharedPreferences files, such as PREF_LANGUAGE and LOGIN_PREFERENCE, and in the JVM default
 * Locale, which setCurrentLanguage changes and getCurrentLanguage reads.
 */
package in.obvovel.meterreadingapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.HomeGridItem;
import in.obvovel.meterreadingapp.dto.LocationObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppConfig {
    public static final boolean DEBUG = false; 
    public static final String app_version="7.13.7"; 
    public static final String build_version=app_version; 
    public static final int app_version_code=105;
    public static final String TAG_APP="MAHAEMP";
    public static final String DATABASE_NAME = "DBMeterReading";

    /**
     * Computed once, when the class is initialized, and every endpoint below is concatenated from
     * it at the same moment. The system property read by serverUrl must therefore be set before
     * AppConfig is first touched; setting it later changes nothing. Because this value comes from
     * a method call, it is not a compile-time constant, so Java rejects any field above this line
     * that refers to it; keep it declared before its users.
     */
    public static final String ROOT_URL = serverUrl("https://meterapp.example") + "/meterapp_v8_19";

    /**
     * The one server setting: the system property "meterapp.server" (for example
     * "http://127.0.0.1:8080"), when set, takes the place of the scheme and host of every server
     * address. Unset, the given addresses stay.
     */
    public static String serverUrl(String url) {
        // System.getProperty returns null when the property is unset, which is the case that
        // leaves the address untouched.
        String server = System.getProperty("meterapp.server");
        // The pattern is anchored at the start and stops at the first slash, so only scheme, "://"
        // and host with any port are swapped, and any path stays. An address that does not start
        // with http or https is returned as is. The property value is used as a regex replacement
        // string, so a backslash or dollar sign in it is read as an escape or group reference, not
        // literally.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static final int CONSUMER_NUMBER_LENGTH = 12;
    public static final int BILLING_UNIT_LENGHT = 4;
    /**
     * Resolved at class load from the external storage root. The trailing slash lets callers
     * append a file name directly.
     */
    public static final String DEFAULT_FOLDER_PATH_AG_NC_PHOTO_SAVE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MeterReadingPhotos/";

    public static final String MIME_TYPE_PDF = "application/pdf";

    public static final String CHANNEL_ID = "9898";
    public static final String KEY_NOTIFICATION_DTC_READ = "1";
    public static final String KEY_NOTIFICATION_MSG_TYPE = "messagetype";

    /**
     * A response field name and the two values compared against it; the comparison itself happens
     * in the callers.
     */
    public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
    public static final String VALUE_RESPONSE_SUCCESS = "SUCCESS";
    public static final String VALUE_RESPONSE_FAILURE = "FAILURE";
    public static final String KEY_PREFERENCE_USERNAME = "username";
    public static final String KEY_PREFERENCE_PASSWORD = "password";
    public static final String KEY_PREFERENCE_PHOTO_DATE_MODE = "Photo_date_val";
    public static final String VAL_NORMAL = "KEY_NORMAL";
    public static final String VAL_5PC_VER = "KEY_5PC_VER";
    public static final String KEY_PREV_MR = "KEY_PREV_MR";
    public static final String KEY_PREV_RT = "KEY_PREV_RT";
    public static final String KEY_PREFERENCE_UPLOAD_MODE = "upload_mode";
    public static final String KEY_PREFERENCE_UPDATE_FLAG = "updateflag";
    public static final String KEY_PREFERENCE_CAMER_FLASH_MODE = "flash_val";
    /**
     * Key inside the LOGIN_PREFERENCE file. getServicesList reads it and compares it with
     * LOGIN_AGENCY, so the stored value must match LOGIN_EMPLOYEE or LOGIN_AGENCY exactly, case
     * included.
     */
    public static final String KEY_PREFERENCE_LOGIN_TYPE = "LOGIN_TYPE";
    public static final String KEY_CR_MODE = "KEY_CR_MODE";
    public static final String KEY_CAMERA_PKG = "CAMERA_PKG";

    /**
     * Preference file name; KEY_PREF_LANGUAGE below is the key inside it that setCurrentLanguage
     * reads and writes.
     */
    public static final String PREF_LANGUAGE = "pref_language";
    public static final String KEY_PREF_LANGUAGE = "selected_language";

    public static final String ISO_lANGUAGE_CODE_ENGLISH = "en";
    public static final String ISO_lANGUAGE_CODE_HINDI = "hi";
    public static final String ISO_lANGUAGE_CODE_MARATHI = "mr";
    /**
     * Same value as ISO_lANGUAGE_CODE_ENGLISH. setCurrentLanguage falls back to the English
     * constant directly, so changing only this default would not change that fallback.
     */
    public static final String ISO_lANGUAGE_CODE_DEFAULT = ISO_lANGUAGE_CODE_ENGLISH;

    public static final String VAL_PREFERENCE_UPLOAD_IMMEDIATE = "immediate";
    public static final String VAL_PREFERENCE_UPLOAD_MANUAL = "manual";
    public static final String UPDATE_AVAILABLE_YES = "yes";
    public static final String UPDATE_AVAILABLE_NO = "no";

    public static final String PDF_RECEIPTS_FOLDER_NAME = "Examplepower Payment Receipts";

    public static final boolean DATEPRINT_MODE_ON = true;
    public static final boolean DATEPRINT_MODE_OFF = false;

    /**
     * Flash modes start at 1. Zero, which getIntFromPreferences returns for a missing key, matches
     * none of them.
     */
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int FLASH_MODE_AUTO = 3;
    public static final int FLASH_MODE_TORCH = 4;

    public static final String LOGIN_EMPLOYEE = "EMPLOYEE";
    public static final String LOGIN_AGENCY = "AGENCY";


    /**
     * The values are not in declaration order: LOGOUT is 2, SETTINGS is 3 and JOB_DETAILS is 4.
     */
    public static final int MENU_LIST_JOBS = 0;
    public static final int MENU_LIST_PHOTOCAPTURE = 1;
    public static final int MENU_LIST_JOB_DETAILS = 4;
    public static final int MENU_LIST_SETTINGS = 3;
    public static final int MENU_LIST_LOGOUT = 2;

    /**
     * The first three values match the positions of the first three items that getServicesList
     * always adds: jobs, photo reading and inform theft.
     */
    public static final int MENU_GRID_JOBS = 0;
    public static final int MENU_GRID_PHOTOCAPTURE = 1;
    public static final int MENU_GRID_POWERTHEFT = 2;
    public static final int MENU_GRID_CHECK_READINGS = 3;
    public static final int MENU_GRID_ADDR_CRR = 4;
    public static final int MENU_GRID_LOGOUT = 5;

    /**
     * Preference file names, passed as preferenceFileName to the save and get helpers below. A key
     * written in one file is not visible through another.
     */
    public static final String CAMERA_PREFERENCE = "preference_camera_flash";
    public static final String LOGIN_PREFERENCE = "preference_login";
    public static final String UPLOAD_PREFERENCE = "preference_upload";
    public static final String UPDATE_PREFERENCE = "preference_update";
    public static final String PHOTO_DATE_PREFERENCE = "preference_camera_date";

    public static final String STATE_CURRENT_RECEIPT = "currentReceipt";
    public static final String STATE_MAIN_LOGIN_USER = "STATE_MAIN_LOGIN_USER";
    public static final String STATE_AG_CONN_CONSUMER = "STATE_AG_CONSUMER";
    public static final String STATE_AG_CONN_IS_CON_INFO_FETCHED = "STATE_AG_IS_CON_INFO_FETCHED";

    // RNA Receipt
    public static final String RECEIPTS_URL = "https://mobileapp.meterapp.example/App_Requests/Receipts";
    /**
     * Kept as a string with a leading zero, so it must be compared as text; parsed as a number it
     * would read as 300.
     */
    public static final String KEY_RECEIPT_STATUS_CODE_SUCCESS = "0300";
    public static final String KEY_RECEIPT_STATUS_MESSAGE_SUCCESS = "success";
    public static final String KEY_RECEIPT_STATUS_MESSAGE_FAILURE = "failure";
    public static final String KEY_RECEIPT_RESPONSE_IS_UPDATED_YES = "YES";
    public static final String KEY_RECEIPT_PAID_VIA_APP_YES = "YES";
    public static final String KEY_RECEIPTS_RESPONSE_SUCCESS = "SUCCESS";

    // DC Status
    private static final String DC_STATUS_TD = "TD";
    /**
     * Private; callers get these codes only through getConsumerDCStatusTypes, in the order TD then
     * PD.
     */
    private static final String DC_STATUS_PD = "PD";

    // Feeder Outage
    public static final String FEEDER_OUTAGE_TYPE_1 = "Load Shedding";
    /**
     * These two strings are both the keys of getFeederOutageTypeCodeMap and the values that
     * getFeederOutageReasons compares against. Changing one string changes both lookups.
     */
    public static final String FEEDER_OUTAGE_TYPE_2 = "Forced Outage";

    /**
     * Private. They reach callers only through getFeederOutageReasons, grouped by outage type, and
     * getFeederOutageReasonCodeMap, which maps each one to its code.
     */
    private static final String FEEDER_OUTAGE_REASON_1 = "Planned Load Shedding";
    private static final String FEEDER_OUTAGE_REASON_2 = "Maintainance";
    private static final String FEEDER_OUTAGE_REASON_3 = "DLS (Discrete Load Shedding)";
    private static final String FEEDER_OUTAGE_REASON_4 = "EHV Feeder Breakdown";
    private static final String FEEDER_OUTAGE_REASON_5 = "Examplepower Feeder Breakdown";


    public static final String FONT_ENCODING_UTF_EIGHT = "UTF-8";

    public static final String LOAD_ROBOTO_BOLD = "font/roboto_bold.ttf";
    public static final String LOAD_ROBOTO_LIGHT = "font/roboto_light.ttf";
    public static final String LOAD_ROBOTO_ITALIC = "font/roboto_italic.ttf";
    public static final String LOAD_ROBOTO_REGULAR = "font/roboto_regular.ttf";

    /**
     * Each value is a distinct power of two, so each occupies one bit and any bitwise OR of them
     * can be split back into its parts.
     */
    public static final int FONT_ROBOTO_REGULAR = 2048;
    public static final int FONT_ROBOTO_BOLD = 4096;
    public static final int FONT_ROBOTO_LIGHT = 8192;
    public static final int FONT_ROBOTO_ITALIC = 16384;

    public static final String REQ_PARAM_USERNAME = "login";
    public static final String REQ_PARAM_PASSWORD = "password";

    public static final String REQ_PARAM_LAST_TRANSACTION_TIME = "lastTranTime";
    public static final String REQ_PARAM_APPVERSION = "appversion";
    public static final String REQ_PARAM_CONSUMER_NUMBER = "Con";
    public static final String REQ_PARAM_BILLING_UNIT = "BU";

    /**
     * Built from ROOT_URL at class initialization, like every endpoint that uses it, so it follows
     * the server override only if that was set in time.
     */
    public static final String LOGOUT_URL_AGENCY = ROOT_URL + "/GetAgencyLogin/logout";

    public static final String REQ_PARAM_CHANGE_PASS_USERNAME = "userid";
    public static final String REQ_PARAM_CHANGE_PASS_OLD_PASSWORD = "oldpassword";
    public static final String REQ_PARAM_CHANGE_PASS_NEW_PASSWORD = "newpassword";
    public static final String REQ_PARAM_CHANGE_PASS_IS_EMP = "Emp_flag";
    public static final String REQ_PARAM_VALUE_CHANGE_PASS_IS_EMP_YES = "YES";
    public static final String REQ_PARAM_VALUE_CHANGE_PASS_IS_EMP_NO = "NO";

    public static final String CONSUMER_SORT = "CONSUMER_SORT";

    public static final String KEY_ZONE = "Zone";
    public static final String KEY_CIRCLE = "Circle";
    public static final String KEY_DIVISION = "Division";
    public static final String KEY_SUB_DIVISION = "Sub-Division";

    public static final String RNA_UPLOAD_URL = ROOT_URL + "/mreading/uploadrnabatch";

    public static final String ConsumerReading_UPDATE_URL = ROOT_URL + "/mreading/upload";
    public static final String NetMeterReading_UPDATE_URL = ROOT_URL + "/mreading/uploadnetmeter";
    public static final String DownloadJob_URL = ROOT_URL + "/mreading/download";


    public static final String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=in.obvovel.meterreadingapp";


    public static final String CheckReading_Submit_URL = ROOT_URL + "/mreading/SubmitCheckReading";

    public static final String CheckReading = "CHECK_READING";

    public static final String CheckReading_Submit_NEWURL = ROOT_URL + "/chkreading/upload";

    public static final String CheckReading_Submit_VerURL = ROOT_URL + "/chkreading/upload5pc";

    public static final String GetVerificationReadingTask_URL = ROOT_URL + "/chkreading/get5pcverificationConsumers";


    public static final String TheftTypesURL = ROOT_URL + "/InformTheft/GetTheftTypes";
    public static final String TheftInfoURL = ROOT_URL + "/InformTheft/Inform";

    public static final String Server_TimeStamp_URL = ROOT_URL + "/serverProps/getServerTimestamp";

    public static final String KEY_CONSUMER_NUMBER = "cons_number";
    public static final String KEY_METER_NUMBER = "meter_number";
    public static final String KEY_METER_MAKE = "meter_make";
    public static final String KEY_BILLING_UNIT = "billing_unit";

    public static final String GetCheckReadingTask_URL = ROOT_URL + "/chkreading/getEligibleConsumers";

    public static final String DTC_GET_URL = ROOT_URL + "/GetDTCListFromBU";
    public static final String DTC_UPDATE_URL = ROOT_URL + "/reading/dtc";

    public static final String FEEDER_UPDATE_URL = ROOT_URL + "/reading/feeder";
    public static final String EMP_LOGOUT_URL = ROOT_URL + "/GetEmpLogin/logout";
    public static final String LOGIN_URL = ROOT_URL + "/GetEmpLogin/doLogin";
    public static final String LOGIN_URL_AGENCY = ROOT_URL + "/GetAgencyLogin/login";
    public static final String LOCATION_UPDATE_URL = ROOT_URL + "/CaptureObjLocation";
    public static final String GetConsumerInfo_URL = ROOT_URL + "/GetConInfo";
    /**
     * Same path as GET_BU_SELECTABLES_URL and GET_FEEDER_SELECTABLES_URL further down. Both pairs
     * resolve to the same endpoint.
     */
    public static final String GetAccessibleFeeders_URL = ROOT_URL + "/GetAccess/SubStationFeeder";
    public static final String GetAccessibleBU_URL = ROOT_URL + "/GetAccess/bu";
    public static final String JOB_STATUS_UPDATE_URL = ROOT_URL + "/mreading/changejobstatus";
    public static final String GetActiveJobs_URL = ROOT_URL + "/mreading/getreadyjobs";
    public static final String GET_DC_INFO_URL = ROOT_URL + "/EntryDisconn/check";
    public static final String POST_TD_PD_STATUS_URL = ROOT_URL + "/EntryDisconn/save";
    public static final String GET_AG_NC_INFO_URL = ROOT_URL + "/AgConn/check";
    public static final String POST_AG_NC_INFO_URL = ROOT_URL + "/AgConn/save";
    public static final String GET_ACCESSIBLE_LOCATION_URL = ROOT_URL + "/GetAccessLocations";
    public static final String GET_GPS_FLAG_URL = ROOT_URL + "/GPS_CHECK";
    public static final String GET_BU_SELECTABLES_URL = ROOT_URL + "/GetAccess/bu";
    public static final String GET_FEEDER_SELECTABLES_URL = ROOT_URL + "/GetAccess/SubStationFeeder";
    public static final String POST_FEEDER_OUTAGE_URL = ROOT_URL + "/EntryFeederOutage";
    public static final String POST_LOAD_SHIFTING_URL = ROOT_URL + "/EntryLoadShifting";
    public static final String POST_CHANGE_PASS_URL = ROOT_URL + "/ChangeLoginPassword";
    public static final String TOKEN_REFRESH_URL = ROOT_URL + "/TokenRefresh";

    public static final String REQ_PARAM_TD_P_LOGIN = "login";

    public static final String VALUE_IS = "=";

    /**
     * Same wire name as REQ_PARAM_DC_CONSUMER_NUMBER, so the check and save disconnection requests
     * send the consumer under one key.
     */
    public static final String REQ_PARAM_TD_PD_CONSUMER_NUMBER = "consumerno";
    public static final String REQ_PARAM_TD_PD_BU = "billunit";
    public static final String REQ_PARAM_TD_PD_OPTION = "option"; //value = PD or TD
    public static final String REQ_PARAM_DC_CONSUMER_NUMBER = "consumerno";
    public static final String REQ_PARAM_TD_PD_FINAL_READING = "finalReading";
    public static final String REQ_PARAM_TD_PD_DISCONNECTION_DATE = "disconndate";
    public static final String REQ_PARAM_TD_PD_REMARK = "remark";

    //Load Shifting
    public static final String REQ_PARAM_LOAD_SHIFTING_LOGIN = "login";
    public static final String REQ_PARAM_LOAD_SHIFTING_BU = "billunit";
    public static final String REQ_PARAM_LOAD_SHIFTING_SRC_SUB_STATION = "sourcesubstation";
    public static final String REQ_PARAM_LOAD_SHIFTING_SRC_FEEDER_CODE = "sourcefeedercode";
    public static final String REQ_PARAM_LOAD_SHIFTING_DEST_SUB_STATION = "destsubstation";
    public static final String REQ_PARAM_LOAD_SHIFTING_DEST_FEEDER_CODE = "destfeedercode";
    public static final String REQ_PARAM_LOAD_SHIFTING_READING_MONTH = "readingmonth";
    public static final String REQ_PARAM_LOAD_SHIFTING_START_DATE_TIME = "startdate";
    public static final String REQ_PARAM_LOAD_SHIFTING_END_DATE_TIME = "enddate";

    /**
     * The BU and feeder selectable requests use identical parameter names.
     */
    public static final String REQ_PARAM_GET_BU_SELECTABLES_OFFICE_TYPE = "officetype";
    public static final String REQ_PARAM_GET_BU_SELECTABLES_OFFICE_CODE = "officecode";
    public static final String REQ_PARAM_GET_FEEDER_SELECTABLES_OFFICE_TYPE = "officetype";
    public static final String REQ_PARAM_GET_FEEDER_SELECTABLES_OFFICE_CODE = "officecode";

    //Feeder Outage
    public static final String REQ_PARAM_FEEDER_OUTAGE_LOGIN = "login";
    public static final String REQ_PARAM_FEEDER_OUTAGE_BU = "billunit";
    public static final String REQ_PARAM_FEEDER_OUTAGE_SUB_STATION = "substation";
    public static final String REQ_PARAM_FEEDER_OUTAGE_FEEDER_CODE = "feeder";
    public static final String REQ_PARAM_FEEDER_OUTAGE_REMARK = "remark";
    public static final String REQ_PARAM_FEEDER_OUTAGE_REASON = "reason";
    public static final String REQ_PARAM_FEEDER_OUTAGE_START_DATE_TIME = "startdate";
    public static final String REQ_PARAM_FEEDER_OUTAGE_END_DATE_TIME = "enddate";
    public static final String REQ_PARAM_FEEDER_OUTAGE_TYPE = "type";

    //AG NC
    public static final String REQ_PARAM_AG_NC_LOGIN = "login";
    public static final String REQ_PARAM_AG_NC_ACTION = "action";
    public static final String REQ_PARAM_AG_NC_CONSUMER_NUMBER = "consumerno";
    public static final String REQ_PARAM_AG_NC_BILLING_UNIT = "bu";
    public static final String REQ_PARAM_AG_NC_READING = "reading";
    public static final String REQ_PARAM_AG_NC_LATTITUDE = "latitude";
    public static final String REQ_PARAM_AG_NC_LONGITUDE = "longitude";
    public static final String REQ_PARAM_AG_NC_METER_PHOTO = "meterphoto";
    public static final String REQ_PARAM_AG_NC_RELEASE_DATE = "releasedate";
    public static final String REQ_PARAM_AG_NC_APPLICATION_NUMBER = "appno";
    public static final String REQ_PARAM_AG_NC_REMARK = "remark";

    /**
     * The value sent under REQ_PARAM_AG_NC_ACTION. It is a string, so it goes out as the text "1".
     */
    public static final String REQ_PARAM_VALUE_AG_NC_ACTION_GET_CON_INFO = "1";
    public static final int OFFICE_COUNT = 4;

    //Location
    public static final String REQ_PARAM_SOURCE = "source";
    public static final String REQ_PARAM_OBJECT_ID = "id";
    public static final String REQ_PARAM_OBJECT_LATITUDE = "latitude";
    public static final String REQ_PARAM_OBJECT_LONGITUTE = "longitude";
    public static final String REQ_PARAM_OBJECT_LOGIN = "login";
    public static final String REQ_PARAM_OBJECT_CODE = "value";
    public static final String REQ_PARAM_OBJECT_OFFICE_TYPE = "officetype";
    public static final String REQ_PARAM_OBJECT_OFFICE_CODE = "officecode";
    public static final String REQ_PARAM_OBJECT_DESIGNATION = "designation";


    public static Point getDisplaySize(Activity activityContext) {
        Point mDisplaySize = new Point();
        mDisplaySize.set(300, 400);
        return mDisplaySize;
    }

    /**
     * Writes through a private-mode preference file named by the caller. apply updates the
     * in-memory copy at once and writes to disk in the background, so a read right after this call
     * already sees the new value. The three save helpers that follow work the same way, each with
     * its own value type.
     */
    public static void saveStringInPreferences(Context con, String preferenceFileName, String preferenceKey, String preferenceValue) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(preferenceKey, preferenceValue);
        editor.apply();
    }

    public static void saveIntegerInPreferences(Context con, String preferenceFileName, String preferenceKey, int preferenceValue) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(preferenceKey, preferenceValue);
        editor.apply();
    }

    public static void saveBooleanInPreferences(Context con, String preferenceFileName, String preferenceKey, boolean preferenceValue) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(preferenceKey, preferenceValue);
        editor.apply();
    }

    public static void saveLongInPreferences(Context con, String preferenceFileName, String preferenceKey, long preferenceValue) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(preferenceKey, preferenceValue);
        editor.apply();
    }

    /**
     * Each getter returns a fixed default when the key is absent: 0L here, "" for strings, 0 for
     * ints and false for booleans. A stored value equal to the default therefore cannot be told
     * apart from a missing one.
     */
    public static long getLongFromPreferences(Context con, String preferenceFileName, String preferenceKey) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        return sharedPref.getLong(preferenceKey, 0L);
    }

    /**
     * Never returns null for a missing key, since the default is the empty string. Callers such as
     * getServicesList rely on this when they call equals on the result.
     */
    public static String getStringFromPreferences(Context con, String preferenceFileName, String preferenceKey) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        return sharedPref.getString(preferenceKey, "");
    }

    public static int getIntFromPreferences(Context con, String preferenceFileName, String preferenceKey) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        return sharedPref.getInt(preferenceKey, 0);
    }

    public static boolean getBooleanFromPreferences(Context con, String preferenceFileName, String preferenceKey) {
        SharedPreferences sharedPref = con.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(preferenceKey, false);
    }

    /**
     * Each call builds a new HashMap, so a caller may change the map it gets without affecting
     * other callers. Keys are upper-case three-letter month names; values are two-digit numbers
     * with a leading zero. The int argument is not read.
     */
    public static Map<String, String> getMonthMap(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("JAN", "01");
        map.put("FEB", "02");
        map.put("MAR", "03");
        map.put("APR", "04");
        map.put("MAY", "05");
        map.put("JUN", "06");
        map.put("JUL", "07");
        map.put("AUG", "08");
        map.put("SEP", "09");
        map.put("OCT", "10");
        map.put("NOV", "11");
        map.put("DEC", "12");
        return map;
    }

    /**
     * Keys must be two-digit strings: "3" finds nothing and yields null, while "03" yields "MAR".
     * This is why getCurrentFormattedDateTime pads the month before looking it up.
     */
    public static Map<String, String> getMonthReverseMap() {
        Map<String, String> map = new HashMap<>();
        map.put("01", "JAN");
        map.put("02", "FEB");
        map.put("03", "MAR");
        map.put("04", "APR");
        map.put("05", "MAY");
        map.put("06", "JUN");
        map.put("07", "JUL");
        map.put("08", "AUG");
        map.put("09", "SEP");
        map.put("10", "OCT");
        map.put("11", "NOV");
        map.put("12", "DEC");
        return map;
    }

    /**
     * Picks the language code and then applies it only when needed. Passing null means using the
     * saved choice, or English when nothing is saved. Example: the saved value is "mr", the
     * default locale is "en", and the call passes null. setLanguage becomes "mr", which equals the
     * saved value but not the loaded one, so the locale is applied and "mr" is saved again. The
     * next call finds both match and does nothing.
     */
    public static void setCurrentLanguage(String selectedLanguage, ContextWrapper c) {
        String setLanguage;
        // TextUtils.isEmpty covers the "" that getStringFromPreferences returns when no language
        // was ever saved.
        if (selectedLanguage == null) {
            setLanguage = getStringFromPreferences(c, PREF_LANGUAGE, KEY_PREF_LANGUAGE);
            if (TextUtils.isEmpty(setLanguage)) setLanguage = ISO_lANGUAGE_CODE_ENGLISH;
        } else setLanguage = selectedLanguage;

        // Re-read even when setLanguage came from the same preference. The check below needs the
        // saved value whichever branch ran.
        String selectedLang = getStringFromPreferences(c, PREF_LANGUAGE, KEY_PREF_LANGUAGE);
        // The JVM default Locale, which the branch below also sets, so after one application it
        // already equals setLanguage.
        String loadedLang = Locale.getDefault().getLanguage();

        // Apply the locale when it differs from either the saved or the currently loaded language
        if (!setLanguage.equalsIgnoreCase(selectedLang) || !setLanguage.equalsIgnoreCase(loadedLang)) {
            // The code is used only as a language, with no country, so the resulting Locale
            // carries just the language.
            Locale locale = new Locale(setLanguage);
            Locale.setDefault(locale);
            // A fresh Configuration with only its locale set is passed to the update.
            Configuration config = new Configuration();
            config.locale = locale;
            // Updates the resources of the wrapper's base context, not the wrapper itself. Strings
            // loaded afterwards through that base context use the new locale.
            c.getBaseContext().getResources().updateConfiguration(config, c.getBaseContext().getResources().getDisplayMetrics());
            // Saved last, so a later call with null finds this language as the saved choice.
            saveStringInPreferences(c, PREF_LANGUAGE, KEY_PREF_LANGUAGE, setLanguage);
        }
    }

    /**
     * Reads the process-wide default, which reflects the most recent Locale.setDefault call made
     * in setCurrentLanguage.
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Builds the home grid items in a fixed order, taking each name from string resources, so the
     * labels follow whatever locale is active at call time. Three items are always present; an
     * agency login adds two more at the end, giving five.
     */
    public static List<HomeGridItem> getServicesList(Context context) {
        List<HomeGridItem> listServices = new ArrayList<>();

        HomeGridItem homeGridItem = new HomeGridItem();
        homeGridItem.setItemName(context.getResources().getString(R.string.Job));
        homeGridItem.setImagePath(R.drawable.job_grid);
        listServices.add(homeGridItem);

        homeGridItem = new HomeGridItem();
        homeGridItem.setItemName(context.getResources().getString(R.string.PhotoReading));
        homeGridItem.setImagePath(R.drawable.meter_reading_grid);
        listServices.add(homeGridItem);

        homeGridItem = new HomeGridItem();
        homeGridItem.setItemName(context.getResources().getString(R.string.informTheft));
        homeGridItem.setImagePath(R.drawable.power_theft_grid);
        listServices.add(homeGridItem);

        // Returns "" when no login type was saved, so the equals call below cannot meet null; that
        // case counts as not an agency login.
        String mainUser = getStringFromPreferences(context, LOGIN_PREFERENCE, KEY_PREFERENCE_LOGIN_TYPE);
        if (mainUser.equals(LOGIN_AGENCY)) {
            homeGridItem = new HomeGridItem();
            homeGridItem.setItemName(context.getResources().getString(R.string.NameCorrectionTitle));
            homeGridItem.setImagePath(R.drawable.name_correction_grid);
            listServices.add(homeGridItem);

            homeGridItem = new HomeGridItem();
            homeGridItem.setItemName(context.getResources().getString(R.string.AddrCorrectionTitle));
            homeGridItem.setImagePath(R.drawable.address_correction_grid);
            listServices.add(homeGridItem);
        }

        return listServices;
    }

    /**
     * Ids are strings and are neither consecutive nor in list order ("2" is missing, "6" comes
     * after "7"), so look an entry up by its id, not by its position.
     */
    public static List<LocationObject> getLocationList() {
        // Every entry gets status "A". The first four names reuse the KEY_ constants; the rest are
        // literal strings.
        List<LocationObject> result = new ArrayList<>();

        LocationObject newObject = new LocationObject();
        newObject.setId("1");
        newObject.setName(KEY_ZONE);
        newObject.setStatus("A");
        result.add(newObject);

        newObject = new LocationObject();
        newObject.setId("3");
        newObject.setName(KEY_CIRCLE);
        newObject.setStatus("A");
        result.add(newObject);

        newObject = new LocationObject();
        newObject.setId("4");
        newObject.setName(KEY_DIVISION);
        newObject.setStatus("A");
        result.add(newObject);

        newObject = new LocationObject();
        newObject.setId("5");
        newObject.setName(KEY_SUB_DIVISION);
        newObject.setStatus("A");
        result.add(newObject);

        newObject = new LocationObject();
        // Declared before id "6", so list position 4 holds "Feeder" and position 5 holds
        // "Substation".
        newObject.setId("7");
        newObject.setName("Feeder");
        newObject.setStatus("A");
        result.add(newObject);

        newObject = new LocationObject();
        newObject.setId("6");
        newObject.setName("Substation");
        newObject.setStatus("A");
        result.add(newObject);

        newObject = new LocationObject();
        newObject.setId("8");
        newObject.setName("DTC");
        newObject.setStatus("A");
        result.add(newObject);

        newObject = new LocationObject();
        newObject.setId("9");
        newObject.setName("HT Consumer");
        newObject.setStatus("A");
        result.add(newObject);

        return result;
    }

    /**
     * Builds a new list on each call, with TD before PD; these are the two values the option
     * parameter accepts.
     */
    public static List<String> getConsumerDCStatusTypes() {
        List<String> result = new ArrayList<>();
        result.add(DC_STATUS_TD);
        result.add(DC_STATUS_PD);
        return result;
    }

    /**
     * Maps each outage type's display string to its three-digit code. As a HashMap it has no
     * defined iteration order, so use it for lookups only, not to order choices.
     */
    public static Map<String, String> getFeederOutageTypeCodeMap() {
        Map<String, String> map = new HashMap<>();
        map.put(FEEDER_OUTAGE_TYPE_1, "001");
        map.put(FEEDER_OUTAGE_TYPE_2, "002");
        return map;
    }

    /**
     * Matching ignores case, so "load shedding" selects the same three reasons as the exact
     * constant. A type that is neither constant returns an empty list, and a null type throws
     * NullPointerException when equalsIgnoreCase is called on it.
     */
    public static List<String> getFeederOutageReasons(String outageType) {
        List<String> result = new ArrayList<>();
        // The two branches never overlap: reasons 1 to 3 belong to the first type and reasons 4
        // and 5 to the second.
        if (outageType.equalsIgnoreCase(FEEDER_OUTAGE_TYPE_1)) {

            result.add(FEEDER_OUTAGE_REASON_1);
            result.add(FEEDER_OUTAGE_REASON_2);
            result.add(FEEDER_OUTAGE_REASON_3);
        }

        else if (outageType.equalsIgnoreCase(FEEDER_OUTAGE_TYPE_2)) {

            result.add(FEEDER_OUTAGE_REASON_4);
            result.add(FEEDER_OUTAGE_REASON_5);
        }
        // Always a new list, in the declared order of the reasons.
        return result;
    }

    /**
     * Keys are the exact reason strings, and HashMap lookups are case-sensitive. Passing a string
     * taken from getFeederOutageReasons finds its code, but a re-cased version of it returns null.
     */
    public static Map<String, String> getFeederOutageReasonCodeMap() {
        Map<String, String> map = new HashMap<>();
        map.put(FEEDER_OUTAGE_REASON_1, "001");
        map.put(FEEDER_OUTAGE_REASON_2, "002");
        map.put(FEEDER_OUTAGE_REASON_3, "003");
        map.put(FEEDER_OUTAGE_REASON_4, "004");
        map.put(FEEDER_OUTAGE_REASON_5, "005");
        return map;
    }

    /**
     * Builds a dd-MMM-yy HH:mm:ss timestamp from the device's current default time zone by hand,
     * not through a date formatter. The month abbreviation comes from getMonthReverseMap, so it is
     * always upper-case English regardless of locale.
     */
    public static String getCurrentFormattedDateTime() {
        Calendar rightNow = Calendar.getInstance();
        int year = rightNow.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 below turns index 2 into month 3.
        int month = rightNow.get(Calendar.MONTH);
        int date = rightNow.get(Calendar.DATE);

        // HOUR_OF_DAY gives the 24-hour clock, 0 to 23, so no AM/PM marker is needed.
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int minute = rightNow.get(Calendar.MINUTE);
        int second = rightNow.get(Calendar.SECOND);

        // Drops the first two characters, which for a four-digit year leaves its last two digits.
        String mYear = String.valueOf(year).substring(2);
        String mMonth = String.valueOf(month+1);
        String mDate = String.valueOf(date);
        String mHour  = String.valueOf(hour);
        String mMin  = String.valueOf(minute);
        String mSec  = String.valueOf(second);

        // Each part gets a single leading zero when it is one digit. For example, a month index of
        // 2 becomes "3", then "03", which the reverse map turns into "MAR". Day 5, hour 9, minute
        // 7 and second 3 become "05", "09", "07" and "03". Together these give "05-MAR-yy
        // 09:07:03", with yy being the two year digits. The month must be padded before the
        // lookup, because "3" is not a key in the reverse map.
        if (mMonth.trim().length() != 2) mMonth = '0' + mMonth;
        if (mDate.trim().length() != 2) mDate = '0' + mDate;
        if (mHour.trim().length() != 2) mHour = '0' + mHour;
        if (mMin.trim().length() != 2) mMin = '0' + mMin;
        if (mSec.trim().length() != 2) mSec = '0' + mSec;

        // Format: dd-MMM-yy HH:mm:ss
        String currentFormattedTimeStamp = mDate + "-" + getMonthReverseMap().get(mMonth) + "-" + mYear + " " + mHour + ":" + mMin + ":" + mSec;

        // Each call reads the clock again, so two calls in a row can differ by a second or more.
        return currentFormattedTimeStamp;
    }
}
