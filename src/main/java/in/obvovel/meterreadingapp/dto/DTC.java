/*
 * Maps one JSON object with the keys MakeCode, MeterNumber, DTCNumber and DTCName onto Java fields
 * through Gson annotations. Instances are built by Gson or by the setters.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTC {

    @SerializedName("MakeCode")
    @Expose
    private String makeCode;
    @SerializedName("MeterNumber")
    @Expose
    private String meterNumber;
    @SerializedName("DTCNumber")
    @Expose
    private String DTCNumber;
    @SerializedName("DTCName")
    @Expose
    private String DTCName;

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getDTCNumber() {
        return DTCNumber;
    }

    public void setDTCNumber(String DTCNumber) {
        this.DTCNumber = DTCNumber;
    }

    public String getDTCName() {
        return DTCName;
    }

    public void setDTCName(String dTCName) {
        this.DTCName = dTCName;
    }

}
