/*
 * Maps one feeder JSON object onto Java fields through Gson: its business unit code and name,
 * substation code and name, feeder code and name, and the meter's make code and number. Each value
 * is a String that is stored and returned unchanged.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FEEDERLIST {

    @SerializedName("BU")
    @Expose
    private String BU;
    @SerializedName("BUName")
    @Expose
    private String BUName;
    @SerializedName("SubStation")
    @Expose
    private String SubStation;
    @SerializedName("SubStationName")
    @Expose
    private String SubStationName;
    @SerializedName("Feeder")
    @Expose
    private String Feeder;
    @SerializedName("FeederName")
    @Expose
    private String FeederName;
    /**
     * The JSON key is "MakeCode" while the field is makeCode. Without this annotation Gson's
     * default case-sensitive matching would leave the field null. The same applies to meterNumber
     * below.
     */
    @SerializedName("MakeCode")
    @Expose
    private String makeCode;
    @SerializedName("MeterNumber")
    @Expose
    private String meterNumber;
    
    public String getBU() {
        return BU;
    }

    public void setBU(String BU) {
        this.BU = BU;
    }

    public String getBUName() {
        return BUName;
    }

    public void setBUName(String BUName) {
        this.BUName = BUName;
    }

    public String getSubStation() {
        return SubStation;
    }

    /**
     * The parameter is lower-case while the field is capitalised, so the explicit this is only for
     * readability here. The other capitalised setters work the same way.
     */
    public void setSubStation(String subStation) {
        this.SubStation = subStation;
    }

    public String getSubStationName() {
        return SubStationName;
    }

    public void setSubStationName(String subStationName) {
        this.SubStationName = subStationName;
    }

    public String getFeeder() {
        return Feeder;
    }

    public void setFeeder(String feeder) {
        this.Feeder = feeder;
    }

    public String getFeederName() {
        return FeederName;
    }

    public void setFeederName(String feederName) {
        this.FeederName = feederName;
    }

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

}
