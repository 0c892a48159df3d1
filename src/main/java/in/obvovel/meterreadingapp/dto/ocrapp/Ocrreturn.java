/*
 * Gson target that holds a single Kwh object under the JSON key "KWH", read through getKwh and
 * setKwh.
 */
package in.obvovel.meterreadingapp.dto.ocrapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ocrreturn {

    @SerializedName("KWH")
    @Expose
    private Kwh kwh;

    public Kwh getKwh() {
        return kwh;
    }

    public void setKwh(Kwh kwh) {
        this.kwh = kwh;
    }
}
