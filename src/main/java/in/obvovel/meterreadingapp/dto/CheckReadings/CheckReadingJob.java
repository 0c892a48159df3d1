/*
 * Wraps a check-readings reply: a status string and the list of CONSUMERLIST entries, both filled
 * by Gson from the RESPONSESTATUS and CONSUMERLIST keys.
 */
package in.obvovel.meterreadingapp.dto.CheckReadings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckReadingJob {

    @SerializedName("RESPONSESTATUS")
    @Expose
    private String rESPONSESTATUS;
    /**
     * The list starts null and stays null when the key is absent, so callers must check for null
     * as well as for an empty list.
     */
    @SerializedName("CONSUMERLIST")
    @Expose
    private List<CONSUMERLIST> cONSUMERLIST = null;

    public List<CONSUMERLIST> getCONSUMERLIST() {
        return cONSUMERLIST;
    }

    public void setCONSUMERLIST(List<CONSUMERLIST> cONSUMERLIST) {
        this.cONSUMERLIST = cONSUMERLIST;
    }

    public String getRESPONSESTATUS() {
        return rESPONSESTATUS;
    }

    public void setRESPONSESTATUS(String rESPONSESTATUS) {
        this.rESPONSESTATUS = rESPONSESTATUS;
    }

}
