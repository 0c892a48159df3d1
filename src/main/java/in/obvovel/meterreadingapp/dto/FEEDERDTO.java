/*
 * Wraps the JSON array under the key "FEEDERLIST", one entry per feeder, through Gson annotations.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FEEDERDTO {
    @SerializedName("FEEDERLIST")
    @Expose
    private List<FEEDERLIST> FEEDERLIST = new ArrayList<FEEDERLIST>();

    public List<FEEDERLIST> getFEEDERLIST() {
        return FEEDERLIST;
    }

    public void setFEEDERLIST(List<FEEDERLIST> FEEDERLIST) {
        this.FEEDERLIST = FEEDERLIST;
    }
}
