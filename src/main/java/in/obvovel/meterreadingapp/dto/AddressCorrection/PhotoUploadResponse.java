/*
 * Holds the server's reply to a photo upload as four strings that Gson fills from the JSON keys
 * named in @SerializedName; nothing here checks or converts them.
 */
package in.obvovel.meterreadingapp.dto.AddressCorrection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoUploadResponse  {

    @SerializedName("responseStatus")
    @Expose
    private String responseStatus;
    /**
     * The three ...YN fields are kept as text rather than booleans, so callers compare the string
     * value themselves, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("applicationExistsYN")
    @Expose
    private String applicationExistsYN;
    @SerializedName("validFileTypeYN")
    @Expose
    private String validFileTypeYN;
    @SerializedName("withinSizeLimitYN")
    @Expose
    private String withinSizeLimitYN;

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getApplicationExistsYN() {
        return applicationExistsYN;
    }

    public void setApplicationExistsYN(String applicationExistsYN) {
        this.applicationExistsYN = applicationExistsYN;
    }

    public String getValidFileTypeYN() {
        return validFileTypeYN;
    }

    public void setValidFileTypeYN(String validFileTypeYN) {
        this.validFileTypeYN = validFileTypeYN;
    }

    public String getWithinSizeLimitYN() {
        return withinSizeLimitYN;
    }

    public void setWithinSizeLimitYN(String withinSizeLimitYN) {
        this.withinSizeLimitYN = withinSizeLimitYN;
    }

}
