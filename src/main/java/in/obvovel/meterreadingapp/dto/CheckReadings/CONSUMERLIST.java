/*
 * Describes one consumer entry in a check-readings reply, with 22 String fields that Gson fills
 * from upper-case JSON keys such as CONSUMER_NUMBER and METER_NUMBER. Each field has a plain
 * getter and setter with no checks, so a missing key simply leaves its field null. Readings,
 * coordinates and averages stay as text here, and any parsing into numbers falls to the code that
 * reads them.
 */
package in.obvovel.meterreadingapp.dto.CheckReadings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CONSUMERLIST {

    @SerializedName("BU")
    @Expose
    private String bU;
    @SerializedName("PC")
    @Expose
    private String pC;
    @SerializedName("BILLMONTH")
    @Expose
    private String bILLMONTH;
    @SerializedName("CONSUMER_NUMBER")
    @Expose
    private String cONSUMERNUMBER;
    @SerializedName("CONSUMER_NAME")
    @Expose
    private String cONSUMERNAME;
    @SerializedName("METER_NUMBER")
    @Expose
    private String mETERNUMBER;
    @SerializedName("MAKE_CODE")
    @Expose
    private String mAKECODE;
    /**
     * Gson also accepts a JSON number for a String field and stores its literal text, so both
     * "1234" and 1234 in the reply end up as "1234" here.
     */
    @SerializedName("PREV_READING")
    @Expose
    private String pREVREADING;
    @SerializedName("PREV_MONTH")
    @Expose
    private String pREVMONTH;
    @SerializedName("MF")
    @Expose
    private String mF;
    @SerializedName("AVERAGE")
    @Expose
    private String aVERAGE;
    @SerializedName("DIGIT")
    @Expose
    private String dIGIT;
    @SerializedName("ADDRESS")
    @Expose
    private String aDDRESS;
    @SerializedName("POLE")
    @Expose
    private String pOLE;
    /**
     * Latitude, longitude and accuracy are separate strings, so code that places the consumer on a
     * map must parse each one and handle null or blank values first.
     */
    @SerializedName("LATITUDE")
    @Expose
    private String lATITUDE;
    @SerializedName("LONGITUDE")
    @Expose
    private String lONGITUDE;
    @SerializedName("ACCURACY")
    @Expose
    private String aCCURACY;
    @SerializedName("DTC")
    @Expose
    private String dTC;
    /**
     * A sequence held as text sorts as text: "10" comes before "9" unless the caller parses the
     * values first.
     */
    @SerializedName("MR_ROUTE_SEQ")
    @Expose
    private String mRROUTESEQ;
    @SerializedName("SOLAR_FLAG")
    @Expose
    private String sOLARFLAG;
    @SerializedName("METER_STATUS")
    @Expose
    private String mETERSTATUS;
    /**
     * Like the other readings, this field stays null rather than zero when the key is absent.
     */
    @SerializedName("PREV_EXPORT_KWH")
    @Expose
    private String pREVEXPORTKWH;

    public String getBU() {
        return bU;
    }

    /**
     * Setters store the value as given, with no trimming or validation.
     */
    public void setBU(String bU) {
        this.bU = bU;
    }

    public String getPC() {
        return pC;
    }

    public void setPC(String pC) {
        this.pC = pC;
    }

    public String getBILLMONTH() {
        return bILLMONTH;
    }

    public void setBILLMONTH(String bILLMONTH) {
        this.bILLMONTH = bILLMONTH;
    }

    public String getCONSUMERNUMBER() {
        return cONSUMERNUMBER;
    }

    public void setCONSUMERNUMBER(String cONSUMERNUMBER) {
        this.cONSUMERNUMBER = cONSUMERNUMBER;
    }

    public String getCONSUMERNAME() {
        return cONSUMERNAME;
    }

    public void setCONSUMERNAME(String cONSUMERNAME) {
        this.cONSUMERNAME = cONSUMERNAME;
    }

    public String getMETERNUMBER() {
        return mETERNUMBER;
    }

    public void setMETERNUMBER(String mETERNUMBER) {
        this.mETERNUMBER = mETERNUMBER;
    }

    public String getMAKECODE() {
        return mAKECODE;
    }

    public void setMAKECODE(String mAKECODE) {
        this.mAKECODE = mAKECODE;
    }

    public String getPREVREADING() {
        return pREVREADING;
    }

    public void setPREVREADING(String pREVREADING) {
        this.pREVREADING = pREVREADING;
    }

    public String getPREVMONTH() {
        return pREVMONTH;
    }

    public void setPREVMONTH(String pREVMONTH) {
        this.pREVMONTH = pREVMONTH;
    }

    public String getMF() {
        return mF;
    }

    public void setMF(String mF) {
        this.mF = mF;
    }

    public String getAVERAGE() {
        return aVERAGE;
    }

    public void setAVERAGE(String aVERAGE) {
        this.aVERAGE = aVERAGE;
    }

    public String getDIGIT() {
        return dIGIT;
    }

    public void setDIGIT(String dIGIT) {
        this.dIGIT = dIGIT;
    }

    public String getADDRESS() {
        return aDDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        this.aDDRESS = aDDRESS;
    }

    public String getPOLE() {
        return pOLE;
    }

    public void setPOLE(String pOLE) {
        this.pOLE = pOLE;
    }

    public String getLATITUDE() {
        return lATITUDE;
    }

    public void setLATITUDE(String lATITUDE) {
        this.lATITUDE = lATITUDE;
    }

    public String getLONGITUDE() {
        return lONGITUDE;
    }

    public void setLONGITUDE(String lONGITUDE) {
        this.lONGITUDE = lONGITUDE;
    }

    public String getACCURACY() {
        return aCCURACY;
    }

    public void setACCURACY(String aCCURACY) {
        this.aCCURACY = aCCURACY;
    }

    public String getDTC() {
        return dTC;
    }

    public void setDTC(String dTC) {
        this.dTC = dTC;
    }

    public String getMRROUTESEQ() {
        return mRROUTESEQ;
    }

    public void setMRROUTESEQ(String mRROUTESEQ) {
        this.mRROUTESEQ = mRROUTESEQ;
    }

    public String getSOLARFLAG() {
        return sOLARFLAG;
    }

    public void setSOLARFLAG(String sOLARFLAG) {
        this.sOLARFLAG = sOLARFLAG;
    }

    public String getMETERSTATUS() {
        return mETERSTATUS;
    }

    public void setMETERSTATUS(String mETERSTATUS) {
        this.mETERSTATUS = mETERSTATUS;
    }

    public String getPREVEXPORTKWH() {
        return pREVEXPORTKWH;
    }

    public void setPREVEXPORTKWH(String pREVEXPORTKWH) {
        this.pREVEXPORTKWH = pREVEXPORTKWH;
    }

}
