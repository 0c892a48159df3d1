/*
 * Describes one permissible meter status: a status code and description, a reason code and
 * description, a reading position flag and kwh_acc, all as strings. Gson fills it from JSON
 * through the @SerializedName keys, and @Expose marks each field for a Gson instance that keeps
 * only exposed fields. Being Parcelable, it can travel between Android components: writeToParcel
 * and the Parcel constructor write and read the same six strings in the same order, and CREATOR
 * rebuilds instances from that stream.
 */
package in.obvovel.meterreadingapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PermissibleMeterStatus implements Parcelable {

    @Expose
    @SerializedName("meter_status_code")
    private String meter_status_code;
    /**
     * The Java field name differs from its JSON key "meter_status_desc", so renaming the field
     * does not change the wire format, but changing the annotation does.
     */
    @Expose
    @SerializedName("meter_status_desc")
    private String meter_status_desription;
    @Expose
    @SerializedName("reason_code")
    private String reason_code;
    @Expose
    @SerializedName("reason_desc")
    private String reason_desc;
    @Expose
    @SerializedName("reading_pos_flag")
    private String reading_pos_flag;
    @Expose
    @SerializedName("kwh_acc")
    private String kwh_acc;

    /**
     * Leaves every field null, and gives Gson and other callers a way to build an empty instance
     * before filling it through setters.
     */
    public PermissibleMeterStatus() {

    }

    /**
     * The arguments are all strings and are assigned in field order, so swapping two of them
     * compiles but stores values in the wrong fields.
     */
    public PermissibleMeterStatus(String meter_status_code, String meter_status_desription, String reason_code, String reason_desc, String reading_pos_flag, String kwh_acc) {
        this.meter_status_code = meter_status_code;
        this.meter_status_desription = meter_status_desription;
        this.reason_code = reason_code;
        this.reason_desc = reason_desc;
        this.reading_pos_flag = reading_pos_flag;
        this.kwh_acc = kwh_acc;
    }

    /**
     * @return The status_code
     */
    public String getMeter_status_code() {
        return meter_status_code;
    }

    /**
     * @param status_code The status_code
     */
    public void setMeter_status_code(String status_code) {
        this.meter_status_code = status_code;
    }

    /**
     * @return The status_desription
     */
    public String getMeter_status_desription() {
        return meter_status_desription;
    }

    /**
     * @param status_desription The status_desription
     */
    public void setMeter_status_desription(String status_desription) {
        this.meter_status_desription = status_desription;
    }

    /**
     * @return The reading_pos_flag
     */
    public String getReading_pos_flag() {

        return reading_pos_flag;
    }

    /**
     * @param reading_pos_flag The reading_pos_flag
     */
    public void setReading_pos_flag(String reading_pos_flag) {
        this.reading_pos_flag = reading_pos_flag;
    }

    /**
     * @return The reason_code
     */
    public String getReason_code() {
        return reason_code;
    }

    /**
     * @param reason_code The reason_code
     */
    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    /**
     * @return The reason_desc
     */
    public String getReason_desc() {

        return reason_desc;
    }

    /**
     * @param reason_desc The reason_desc
     */
    public void setReason_desc(String reason_desc) {
        this.reason_desc = reason_desc;
    }

    /**
     * @return The kwh_acc
     */
    public String getKwh_acc() {
        return kwh_acc;
    }

    /**
     * @param kwh_acc The kwh_acc
     */
    public void setKwh_acc(String kwh_acc) {
        this.kwh_acc = kwh_acc;
    }

    /**
     * The flags argument is ignored, and the six strings go out in a fixed order that the Parcel
     * constructor must read back in exactly the same sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(meter_status_code);
        parcel.writeString(meter_status_desription);
        parcel.writeString(reason_code);
        parcel.writeString(reason_desc);
        parcel.writeString(reading_pos_flag);
        parcel.writeString(kwh_acc);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them, and because every field is a
     * String, a reordering on either side would move values between fields without any error.
     */
    protected PermissibleMeterStatus(Parcel parcel) {
        meter_status_code = parcel.readString();
        meter_status_desription = parcel.readString();
        reason_code = parcel.readString();
        reason_desc = parcel.readString();
        reading_pos_flag = parcel.readString();
        kwh_acc = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors, which holds because only strings
        // are written.
        return 0;
    }

    /**
     * Android finds this public static field by name to unparcel the type: createFromParcel calls
     * the protected Parcel constructor, and newArray makes typed arrays of the requested size.
     */
    public static final Creator<PermissibleMeterStatus> CREATOR = new Creator<PermissibleMeterStatus>() {
        @Override
        public PermissibleMeterStatus createFromParcel(Parcel in) {
            return new PermissibleMeterStatus(in);
        }

        @Override
        public PermissibleMeterStatus[] newArray(int size) {
            return new PermissibleMeterStatus[size];
        }
    };
}
