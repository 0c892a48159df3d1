/*
 * Wraps the single RESPONSE_STATUS string that Gson reads from a token refresh reply; the value is
 * kept as raw text with no checking.
 */
package in.obvovel.meterreadingapp.dto.Notification;

import com.google.gson.annotations.SerializedName;

public class TokenRefreshResp {
    @SerializedName("RESPONSE_STATUS")
    private String ResponseStatus;

    public TokenRefreshResp() {
    }

    public TokenRefreshResp(String responseStatus) {
        ResponseStatus = responseStatus;
    }

    public String getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        ResponseStatus = responseStatus;
    }
}
