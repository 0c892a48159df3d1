package in.obvovel.meterreadingapp.dto.InformTheft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a theft report: RESPONSE_STATUS is SUCCESS when the report was taken, and MESSAGE says
 * so or why not.
 */
public class TheftDTO {

@SerializedName("RESPONSE_STATUS")
@Expose
private String responseStatus;
@SerializedName("MESSAGE")
@Expose
private String message;

public String getRESPONSESTATUS() {
return responseStatus;
}

public String getMESSAGE() {
return message;
}

}
