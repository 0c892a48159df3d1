/*
 * Static helpers for photo encoding, network, GPS and airplane-mode checks, token storage, TLS
 * setup for an OkHttp builder, and code-to-name lookups that build spinner entries. Two static
 * fields carry state between calls. readDate holds a caller's chosen date, with today as the
 * fallback. settingsDialog keeps settings prompts from stacking on one activity. The
 * database-backed spinner helpers put "--SELECT--" first, so index 0 is the empty choice.
 */
package in.obvovel.meterreadingapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.PermissibleMeterStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class Utils {

    /**
     * getToken and StoreToken share this file and key, so changing either one leaves a stored
     * token unreachable.
     */
    private static final String TOKEN_PREFERENCE = "preference_token";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    /**
     * Meter makes by code. Names hold no "-", because the lists show "NAME - CODE" and callers
     * split on "-".
     */
    private static final Map<String, String> METER_MAKES = new LinkedHashMap<>();
    static {
        // A LinkedHashMap keeps insertion order, so getMeterMakeCodesWithNames lists the makes
        // from 001 to 008.
        METER_MAKES.put("001", "MAKE A");
        METER_MAKES.put("002", "MAKE B");
        METER_MAKES.put("003", "MAKE C");
        METER_MAKES.put("004", "MAKE D");
        METER_MAKES.put("005", "MAKE E");
        METER_MAKES.put("006", "MAKE F");
        METER_MAKES.put("007", "MAKE G");
        METER_MAKES.put("008", "MAKE H");
    }

    /**
     * Consumer meter statuses by code; reason codes start with their status code.
     */
    private static final Map<Integer, String> METER_STATUSES = new HashMap<>();
    static {
        // getStatusforMSCode returns the bare number, for example "9", for any code not put here.
        METER_STATUSES.put(0, "NORMAL METER");
        METER_STATUSES.put(1, "FAULTY METER");
        METER_STATUSES.put(2, "LOCKED METER");
        METER_STATUSES.put(3, "METER OVERFLOW");
        METER_STATUSES.put(4, "METER CHANGE");
        METER_STATUSES.put(5, "METER INACCESSIBLE");
    }

    /**
     * DTC meter statuses. 0 and 3 take a reading; 1 and 7 take an assessment with a zero reading.
     */
    private static final String[] DTC_METER_STATUSES = {
            "0 - NORMAL",
            "1 - FAULTY",
            "3 - METER OVERFLOW",
            "7 - NO METER"
    };

    /**
     * Static, so a date set on one screen lasts until setReadDate(null) is called or the process
     * restarts.
     */
    private static String readDate;
    /**
     * The last settings prompt built. showSettingsDialog checks it to avoid opening a second
     * prompt while this one still shows on the same activity.
     */
    private static AlertDialog settingsDialog;

    public Utils() {
    }

    /**
     * Base64 of the photo at path, decoded at half size and compressed to JPEG; "" on any failure.
     */
    public String getFileFromDB(String path) {
        // Any failure ends in the catch and yields "". That includes decodeFile returning null for
        // a missing or unreadable file, which makes compress throw.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each dimension, so a 4000x3000 photo decodes as 2000x1500, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // NO_WRAP keeps the Base64 text on one line, without inserted newlines.
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order. An IPv6-only setup
            // or any exception gives "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static int getAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * True when any network, Wi-Fi or mobile, is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Unlike isDataAvailable, this checks every network the manager reports, not only the
        // active one.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the active network is connected and can pass data.
     */
    public static boolean isDataAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network, as when nothing is connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void ensureDataConnected(Activity activity) {
        // Only shows a prompt. It returns at once whether or not data is on.
        if (!isDataAvailable(activity)) {
            showSettingsDialog(activity, "No Data Connection",
                    "Mobile data is not available. Please switch on the mobile data or Wi-Fi and be within data network range. Readings taken now are saved for later upload.",
                    Settings.ACTION_WIRELESS_SETTINGS);
        }
    }

    public static void checkGPS(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so the prompt appears even when network location is on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showSettingsDialog(activity, "GPS Disabled",
                    "GPS is not enabled on your device. Please switch on the GPS to capture the location.",
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }

    /**
     * Shows a dialog whose button opens the given settings screen. An activity gets at most one
     * such dialog at a time.
     */
    private static void showSettingsDialog(final Activity activity, String title, String message, final String settingsAction) {
        // A prompt still showing on this activity blocks a new one even if the title differs, so
        // an open GPS prompt hides a data prompt. A prompt owned by another activity does not
        // block.
        if (settingsDialog != null && settingsDialog.isShowing() && settingsDialog.getOwnerActivity() == activity) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The action passed in is a Settings constant, so the button opens that settings
                // screen.
                activity.startActivity(new Intent(settingsAction));
            }
        });
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton("Cancel", null);
        settingsDialog = builder.create();
        // The owner is recorded so the guard above can compare it on the next call.
        settingsDialog.setOwnerActivity(activity);
        settingsDialog.show();
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Falls back to 0 when the setting is absent, so a missing value counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isRunningOnEmulator(Context context) {
        // A single match in fingerprint, model, manufacturer, brand and device, product or
        // hardware is enough. So a device whose product string contains "sdk" is reported as an
        // emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.DEVICE.startsWith("emulator")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }

    /**
     * The device token the server issued at login, "" when none is stored.
     */
    public static String getToken(Context context) throws GeneralSecurityException, IOException {
        // Reads back exactly what StoreToken wrote under the shared file and key.
        return AppConfig.getStringFromPreferences(context, TOKEN_PREFERENCE, KEY_DEVICE_TOKEN);
    }

    public static void StoreToken(Context context, String token) {
        AppConfig.saveStringInPreferences(context, TOKEN_PREFERENCE, KEY_DEVICE_TOKEN, token);
    }

    /**
     * Makes the builder trust the system's certificate authorities. Plain http is unaffected.
     */
    public static OkHttpClient.Builder setSSLSocketFactory(Context context, OkHttpClient.Builder builder)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default CA store.
        trustManagerFactory.init((KeyStore) null);
        // The same X509TrustManager goes to both the SSLContext and the builder, because OkHttp's
        // sslSocketFactory takes the factory and its trust manager together.
        X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        // Returns the same builder, now configured, so calls can be chained.
        return builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
    }

    /**
     * The read date set last, or today as dd-MMM-yy when none was set.
     */
    public static String getReadDate() {
        if (readDate == null) {
            // Computed on each call and never stored, so readDate stays null. Locale.US keeps the
            // month abbreviation in English whatever the device language.
            return new SimpleDateFormat("dd-MMM-yy", Locale.US).format(Calendar.getInstance().getTime());
        }
        return readDate;
    }

    public static void setReadDate(String date) {
        readDate = date;
    }

    /**
     * Make name for the code; an unknown code is returned as it is, null as "".
     */
    public static String getMakeForCode(String code) {
        if (code == null) {
            return "";
        }
        // The code is trimmed only for the lookup: " 002 " gives "MAKE B", while an unknown " 099
        // " is returned untrimmed.
        String name = METER_MAKES.get(code.trim());
        return name != null ? name : code;
    }

    public static List<String> getMeterMakeCodesWithNames() {
        List<String> result = new ArrayList<>();
        for (String code : METER_MAKES.keySet()) {
            // Each entry reads "NAME - CODE", for example "MAKE A - 001".
            result.add(getMakeNameForCode(code));
        }
        return result;
    }

    public static String getMakeNameForCode(String code) {
        // An unknown code shows up on both sides: "099" gives "099 - 099".
        return getMakeForCode(code) + " - " + code;
    }

    public static String getStatusforMSCode(int code) {
        String status = METER_STATUSES.get(code);
        return status != null ? status : String.valueOf(code);
    }

    /**
     * "--SELECT--" followed by "CODE - DESC" of the statuses allowed when a reading is, or is not,
     * possible.
     */
    public static List<String> getMeterStatusEligible(Context context, ConsumerList consumer, boolean readingPossible) {
        MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(context);
        // readingPossible picks which database query supplies the statuses, and their order is
        // kept.
        List<PermissibleMeterStatus> statuses = readingPossible ? db.getPermissibleMSForRP() : db.getPermissibleMSForRNP();
        List<String> result = new ArrayList<>();
        result.add("--SELECT--");
        for (PermissibleMeterStatus status : statuses) {
            // Each status sits one index after its position in the query result, because
            // "--SELECT--" takes index 0.
            result.add(status.getMeter_status_code() + " - " + status.getMeter_status_desription());
        }
        return result;
    }

    /**
     * "--SELECT--" followed by "REASONCODE - REASONDESC" of the given status.
     */
    public static List<String> getReasonsForMS(Context context, String msCode) {
        List<String> result = new ArrayList<>();
        result.add("--SELECT--");
        // msCode goes to the database unchanged. A code with no reasons leaves only "--SELECT--".
        for (PermissibleMeterStatus reason : MahaEmpDatabaseHandler.getInstance(context).getReasonsForMS(msCode)) {
            result.add(reason.getReason_code() + " - " + reason.getReason_desc());
        }
        return result;
    }

    public static List<String> getMeterStatusListWithNames_DTC() {
        List<String> result = new ArrayList<>();
        // Builds a new list on each call, so callers can change it without touching
        // DTC_METER_STATUSES.
        Collections.addAll(result, DTC_METER_STATUSES);
        return result;
    }
}
