/*
 * One entry pairing an OTM_CODE with its OTM_REASON text, plus ten more string fields, each read
 * from or written to the JSON key of the same name. Every field is a String, and nothing here
 * checks or converts the values.
 */
package in.obvovel.meterreadingapp.dto.LoginDTO;

import com.google.gson.annotations.SerializedName;

public class OTM_Reason {

    @SerializedName("OTM_CODE")
    private String OTM_CODE;
    @SerializedName("OTM_REASON")
    private String OTM_REASON;
    @SerializedName("DTW")
    private String DTW;
    @SerializedName("DTC")
    private String DTC;
    @SerializedName("DT0")
    private String DT0;
    @SerializedName("DT8")
    private String DT8;
    @SerializedName("DTP")
    private String DTP;
    @SerializedName("DT7")
    private String DT7;
    @SerializedName("DT9")
    private String DT9;
    @SerializedName("DT1")
    private String DT1;
    @SerializedName("DTT")
    private String DTT;
    @SerializedName("DTD")
    private String DTD;

    /**
     * The no-argument constructor leaves all fields null until setters or deserialization fill
     * them.
     */
    public OTM_Reason() {
    }

    /**
     * Arguments are positional and all Strings, so swapping two, such as DT7 and DT9, still
     * compiles and stores each value under the other key; keep the order OTM_CODE, OTM_REASON,
     * DTW, DTC, DT0, DT8, DTP, DT7, DT9, DT1, DTT, DTD.
     */
    public OTM_Reason(String OTM_CODE, String OTM_REASON, String DTW, String DTC, String DT0, String DT8, String DTP, String DT7, String DT9, String DT1, String DTT, String DTD) {
        this.OTM_CODE = OTM_CODE;
        this.OTM_REASON = OTM_REASON;
        this.DTW = DTW;
        this.DTC = DTC;
        this.DT0 = DT0;
        this.DT8 = DT8;
        this.DTP = DTP;
        this.DT7 = DT7;
        this.DT9 = DT9;
        this.DT1 = DT1;
        this.DTT = DTT;
        this.DTD = DTD;
    }

    public String getOTM_CODE() {
        return OTM_CODE;
    }

    public void setOTM_CODE(String OTM_CODE) {
        this.OTM_CODE = OTM_CODE;
    }

    public String getOTM_REASON() {
        return OTM_REASON;
    }

    public void setOTM_REASON(String OTM_REASON) {
        this.OTM_REASON = OTM_REASON;
    }

    public String getDTW() {
        return DTW;
    }

    public void setDTW(String DTW) {
        this.DTW = DTW;
    }

    public String getDTC() {
        return DTC;
    }

    public void setDTC(String DTC) {
        this.DTC = DTC;
    }

    public String getDT0() {
        return DT0;
    }

    public void setDT0(String DT0) {
        this.DT0 = DT0;
    }

    public String getDT8() {
        return DT8;
    }

    public void setDT8(String DT8) {
        this.DT8 = DT8;
    }

    public String getDTP() {
        return DTP;
    }

    public void setDTP(String DTP) {
        this.DTP = DTP;
    }

    public String getDT7() {
        return DT7;
    }

    public void setDT7(String DT7) {
        this.DT7 = DT7;
    }

    public String getDT9() {
        return DT9;
    }

    public void setDT9(String DT9) {
        this.DT9 = DT9;
    }

    public String getDT1() {
        return DT1;
    }

    public void setDT1(String DT1) {
        this.DT1 = DT1;
    }

    public String getDTT() {
        return DTT;
    }

    public void setDTT(String DTT) {
        this.DTT = DTT;
    }

    public String getDTD() {
        return DTD;
    }

    public void setDTD(String DTD) {
        this.DTD = DTD;
    }
}
