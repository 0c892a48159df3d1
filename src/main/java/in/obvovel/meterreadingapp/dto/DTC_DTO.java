/*
 * Wraps the JSON array under the key "DTC" as a list of DTC entries, one per transformer meter.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DTC_DTO {

    @SerializedName("DTC")
    @Expose
    private List<DTC> DTC = new ArrayList<DTC>();


    public List<DTC> getDTC() {
        return DTC;
    }

    public void setDTC(List<DTC> dTC)
    {
        DTC = dTC;
    }

}
