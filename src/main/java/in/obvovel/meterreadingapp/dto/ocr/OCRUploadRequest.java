/*
 * Gson maps each private string field to the JSON key named in its @SerializedName, so the wire
 * keys stay fixed even though the Java field names differ. The getters and setters are plain
 * pass-throughs with no checks, and any field left unset stays null.
 */
package in.obvovel.meterreadingapp.dto.ocr;

import com.google.gson.annotations.SerializedName;

public class OCRUploadRequest {

    @SerializedName("KWH_N")
    private String kwh_n;

    /**
     * The message property travels under the key "ERRMSG", so getMessage and setMessage read and
     * write that key.
     */
    @SerializedName("ERRMSG")
    private String message;

    @SerializedName("CONSUMERNUMBER")
    private String ConsumerNumber;


    @SerializedName("METERNUMBER")
    private String MeterNumber;

    @SerializedName("MAKECODE")
    private String MakeCode;


    /**
     * Unlike its upper-case neighbours, this key is lower case, and Gson matches key names
     * case-sensitively.
     */
    @SerializedName("ocr_kwh")
    private String ocr_kwh;

    /**
     * The elapsed time is kept as a string, so no numeric parsing or range check happens here.
     */
    @SerializedName("ELAPSEDTIMEMILLIS")
    private String ElapsedTimeMillis;

    /**
     * The JSON key is "uploaded_by" while the field and its accessors use uploadBy.
     */
    @SerializedName("uploaded_by")
    private String uploadBy;

    @SerializedName("JOB_ID_C")
    private String JobNumber;

    public String getJobNumber() {
        return JobNumber;
    }

    public void setJobNumber(String jobNumber) {
        JobNumber = jobNumber;
    }

    public String getConsumerNumber() {
        return ConsumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        ConsumerNumber = consumerNumber;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public String getMakeCode() {
        return MakeCode;
    }

    public void setMakeCode(String makeCode) {
        MakeCode = makeCode;
    }

    public String getOcr_kwh() {
        return ocr_kwh;
    }

    public void setOcr_kwh(String ocr_kwh) {
        this.ocr_kwh = ocr_kwh;
    }

    public String getElapsedTimeMillis() {
        return ElapsedTimeMillis;
    }

    public void setElapsedTimeMillis(String elapsedTimeMillis) {
        ElapsedTimeMillis = elapsedTimeMillis;
    }

    public String getUploadBy() {
        return uploadBy;
    }

    public void setUploadBy(String uploadBy) {
        this.uploadBy = uploadBy;
    }

    public String getKwh_n() {
        return kwh_n;
    }

    public void setKwh_n(String kwh_n) {
        this.kwh_n = kwh_n;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
