package in.obvovel.meterreadingapp.dto.ocrapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "KWH" object of an OCR reply: the kWh value read from the photo and the error message.
 */
public class Kwh {

    @SerializedName("KWH_N")
    @Expose
    private String kwhN;

    @SerializedName("ERRMSG")
    @Expose
    private String errmsg;

    public String getKwhN() {
        return kwhN;
    }

    public void setKwhN(String kwhN) {
        this.kwhN = kwhN;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
