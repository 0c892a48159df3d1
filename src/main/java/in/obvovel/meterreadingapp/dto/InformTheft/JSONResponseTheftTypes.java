/*
 * Gson target for a theft-type lookup reply: a list of type entries under THEFT_TYPES, plus a
 * RESPONSE_STATUS string.
 */
package in.obvovel.meterreadingapp.dto.InformTheft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSONResponseTheftTypes {

/**
 * Stays null when the reply has no THEFT_TYPES key, so callers must check it before iterating.
 */
@SerializedName("THEFT_TYPES")
@Expose
private List<THEFTTYPE> theftTypes = null;
@SerializedName("RESPONSE_STATUS")
@Expose
private String responseStatus;

public List<THEFTTYPE> getTHEFTTYPES() {
return theftTypes;
}

public void setTHEFTTYPES(List<THEFTTYPE> theftTypes) {
this.theftTypes = theftTypes;
}

public String getRESPONSESTATUS() {
return responseStatus;
}

public void setRESPONSESTATUS(String responseStatus) {
this.responseStatus = responseStatus;
}

}
