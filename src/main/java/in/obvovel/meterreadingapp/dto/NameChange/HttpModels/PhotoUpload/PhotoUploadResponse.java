/*
 * Receives the result of a document upload as parsed by Gson into four string fields keyed by
 * their @SerializedName values. Unlike the request it implements neither Parcelable nor
 * Serializable, and any key absent from the JSON leaves its field null.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.PhotoUpload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoUploadResponse {
    @Expose
    @SerializedName("responseStatus")
    private String responseStatus;

    @Expose
    @SerializedName("applicationExistsYN")
    private String applicationExistsYN;

    @Expose
    @SerializedName("validFileTypeYN")
    private String validFileTypeYN;

    @Expose
    @SerializedName("withinSizeLimitYN")
    private String withinSizeLimitYN;

    /**
     * The getters return the raw strings with no checking or conversion, so callers compare them
     * as strings and must allow for null.
     */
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
