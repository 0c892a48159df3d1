/*
 * Models the answer to a name-change check: a response status, two strings whose keys end in YN,
 * the current consumer's details, any existing application, a timestamp and a list of reasons.
 * Gson maps each JSON key named in @SerializedName onto its field. The Parcel constructor and
 * writeToParcel let the whole tree pass between Android components, and Application,
 * OldConsumerDetails and Reason each parcel themselves in turn. The seven values travel in one
 * fixed order that both methods must keep identical.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckResponseDTO implements Parcelable{
    @SerializedName("responseStatus")
    @Expose
    private String responseStatus;
    /**
     * Kept as the raw string that was sent. No code here turns it into a boolean, so callers
     * compare the text themselves.
     */
    @SerializedName("validConsumerYN")
    @Expose
    private String validConsumerYN;
    @SerializedName("applicationExistsYN")
    @Expose
    private String applicationExistsYN;
    @SerializedName("oldConsumerDetails")
    @Expose
    private OldConsumerDetails oldConsumerDetails;

    @SerializedName("application")
    @Expose
    private Application application;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("reasons")
    @Expose
    private List<Reason> reasons = null;


    /**
     * Reads in the same order writeToParcel writes. An application or consumer-details object that
     * was null when written comes back null, because writeParcelable and readParcelable both
     * handle null.
     */
    protected CheckResponseDTO(Parcel in) {
        responseStatus = in.readString();
        validConsumerYN = in.readString();
        applicationExistsYN = in.readString();
        oldConsumerDetails = in.readParcelable(OldConsumerDetails.class.getClassLoader());
        // Application's class loader is passed so that its CREATOR, and through it the nested
        // consumer details and documents, can be resolved.
        application = in.readParcelable(Application.class.getClassLoader());
        timestamp = in.readString();
        reasons = in.createTypedArrayList(Reason.CREATOR);
    }

    public static final Creator<CheckResponseDTO> CREATOR = new Creator<CheckResponseDTO>() {
        @Override
        public CheckResponseDTO createFromParcel(Parcel in) {
            return new CheckResponseDTO(in);
        }

        @Override
        public CheckResponseDTO[] newArray(int size) {
            return new CheckResponseDTO[size];
        }
    };

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getValidConsumerYN() {
        return validConsumerYN;
    }

    public void setValidConsumerYN(String validConsumerYN) {
        this.validConsumerYN = validConsumerYN;
    }

    public String getApplicationExistsYN() {
        return applicationExistsYN;
    }

    public void setApplicationExistsYN(String applicationExistsYN) {
        this.applicationExistsYN = applicationExistsYN;
    }

    public OldConsumerDetails getOldConsumerDetails() {
        return oldConsumerDetails;
    }

    public void setOldConsumerDetails(OldConsumerDetails oldConsumerDetails) {
        this.oldConsumerDetails = oldConsumerDetails;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<Reason> getReasons() {
        return reasons;
    }

    public void setReasons(List<Reason> reasons) {
        this.reasons = reasons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseStatus);
        dest.writeString(validConsumerYN);
        dest.writeString(applicationExistsYN);
        dest.writeParcelable(oldConsumerDetails, flags);
        dest.writeParcelable(application, flags);
        dest.writeString(timestamp);
        // Written last, to match the final createTypedArrayList call with Reason.CREATOR. A null
        // list is recorded as null and read back as null, not as an empty list.
        dest.writeTypedList(reasons);
    }
}
