/*
 * Holds one app entry as a display name, a package name and an icon bitmap, with plain getters and
 * setters and no checks.
 */
package in.obvovel.meterreadingapp.dto;

import android.graphics.Bitmap;

public class CameraSelectionDTO {

    /**
     * Package-private, so classes in this package can read these fields without the getters.
     */
    String AppName, PackageName;
    Bitmap icon;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
