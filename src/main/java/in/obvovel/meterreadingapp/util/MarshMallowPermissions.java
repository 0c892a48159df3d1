/*
 * Works out which of six runtime permissions the activity does not yet hold and asks for only
 * those, in one system request. The activity has to handle the reply itself.
 */
package in.obvovel.meterreadingapp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions the app needs. The answer arrives in the activity's
 * onRequestPermissionsResult with request code 200.
 */
public class MarshMallowPermissions {

    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity activity;

    public MarshMallowPermissions(Activity activity) {
        this.activity = activity;
    }

    public void requestAllPermissions() {
        List<String> missing = new ArrayList<>();
        // For example, with only CAMERA granted, the other five are collected in array order and
        // requested together.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, no request is made, so
        // onRequestPermissionsResult is not called at all for this round.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
