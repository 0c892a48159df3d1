/*
 * Gson-mapped wrapper for a JSON array under the key "BU", with each element parsed into a BU.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccessibleBUDTO {

    /**
     * Starts as an empty list, so a response without the key yields an empty list instead of null.
     */
    @SerializedName("BU")
    @Expose
    private List<BU> BU = new ArrayList<BU>();

    public AccessibleBUDTO() {
    }

    public AccessibleBUDTO(List<in.obvovel.meterreadingapp.dto.BU> BU) {
        this.BU = BU;
    }

    public List<in.obvovel.meterreadingapp.dto.BU> getBU() {
        return BU;
    }

    public void setBU(List<in.obvovel.meterreadingapp.dto.BU> BU) {
        this.BU = BU;
    }

    @Override
    public String toString() {
        return "AccessibleBUDTO [BU=" + BU + "]";
    }

}
