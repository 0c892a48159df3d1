/*
 * Business unit code and name, read from JSON with Gson and passed between Android components as a
 * Parcelable. The parcel constructor must read the two strings in the order writeToParcel writes
 * them: code, then name.
 */
package in.obvovel.meterreadingapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BU implements Parcelable {

    public final static String KEY_BU_CODE = "BUCode";
    public final static String KEY_BU_NAME = "BUName";

    @SerializedName(KEY_BU_CODE)
    private String buCode;

    @SerializedName(KEY_BU_NAME)
    private String buName;

    public BU() {
        super();
    }

    public BU(String buCode, String buName) {
        super();
        this.buCode = buCode;
        this.buName = buName;
    }

    public String getBuCode() {
        return buCode;
    }

    public void setBuCode(String buCode) {
        this.buCode = buCode;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    @Override
    public String toString() {
            // Joins code and name with " - ", e.g. code "12" and name "East" give "12 - East"; a
            // null field prints as "null".
            return buCode+" - "+ buName;
    }

    /**
     * Reads in writeToParcel's order; swapping these two lines would silently exchange code and
     * name.
     */
    protected BU(Parcel in) {
        buCode = in.readString();
        buName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buCode);
        dest.writeString(buName);
    }

    /**
     * Static creator the Android runtime uses to rebuild BU objects from a parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<in.obvovel.meterreadingapp.dto.BU> CREATOR = new Parcelable.Creator<in.obvovel.meterreadingapp.dto.BU>() {
        @Override
        public in.obvovel.meterreadingapp.dto.BU createFromParcel(Parcel in) {
            return new in.obvovel.meterreadingapp.dto.BU(in);
        }

        @Override
        public in.obvovel.meterreadingapp.dto.BU[] newArray(int size) {
            return new in.obvovel.meterreadingapp.dto.BU[size];
        }
    };
}
