/*
 * Carries the reply to a create request as three strings, a status, an application ID and a
 * service request ID, filled by Gson from the named JSON keys and copyable through an Android
 * Parcel.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HttpResponse implements Parcelable {

    @SerializedName("responseStatus")
    @Expose
    private String responseStatus;
    @SerializedName("applicationID")
    @Expose
    private String applicationID;
    @SerializedName("serviceRequestID")
    @Expose
    private String serviceRequestID;

    public HttpResponse() {
    }

    /**
     * Field order here must mirror writeToParcel exactly, since a Parcel holds bare values with no
     * names. A null string written there comes back as null.
     */
    protected HttpResponse(Parcel in) {
        responseStatus = in.readString();
        applicationID = in.readString();
        serviceRequestID = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<HttpResponse> CREATOR = new Creator<HttpResponse>() {
        @Override
        public HttpResponse createFromParcel(Parcel in) {
            return new HttpResponse(in);
        }

        @Override
        public HttpResponse[] newArray(int size) {
            return new HttpResponse[size];
        }
    };

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getServiceRequestID() {
        return serviceRequestID;
    }

    public void setServiceRequestID(String serviceRequestID) {
        this.serviceRequestID = serviceRequestID;
    }

    /**
     * Zero says the parcel holds no file descriptors, which fits since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseStatus);
        dest.writeString(applicationID);
        dest.writeString(serviceRequestID);
    }
}
