/*
 * Holds the body of a create request: a nested block for the existing consumer, a nested block for
 * the new one, and a reason code, mapped to JSON keys by Gson and passable between Android
 * components as a Parcelable. Writing and reading go field by field in one fixed order, and the
 * two nested objects are written and rebuilt by their own Parcelable code.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HttpRequest implements Parcelable{

    @SerializedName("oldConsumerDetails")
    @Expose
    private OldConsumerDetails oldConsumerDetails;
    @SerializedName("newConsumerDetails")
    @Expose
    private NewConsumerDetails newConsumerDetails;
    @SerializedName("reasonForTransferCd")
    @Expose
    private String reasonForTransferCd;

    public HttpRequest() {
    }

    /**
     * Reads back in the exact order writeToParcel wrote: old details, new details, then the reason
     * string. Reordering either side shifts every later value. Each nested read passes that
     * class's loader so its CREATOR can be found.
     */
    protected HttpRequest(Parcel in) {
        oldConsumerDetails = in.readParcelable(OldConsumerDetails.class.getClassLoader());
        newConsumerDetails = in.readParcelable(NewConsumerDetails.class.getClassLoader());
        reasonForTransferCd = in.readString();
    }

    public static final Creator<HttpRequest> CREATOR = new Creator<HttpRequest>() {
        @Override
        public HttpRequest createFromParcel(Parcel in) {
            return new HttpRequest(in);
        }

        @Override
        public HttpRequest[] newArray(int size) {
            return new HttpRequest[size];
        }
    };

    public OldConsumerDetails getOldConsumerDetails() {
        return oldConsumerDetails;
    }

    public void setOldConsumerDetails(OldConsumerDetails oldConsumerDetails) {
        this.oldConsumerDetails = oldConsumerDetails;
    }

    public NewConsumerDetails getNewConsumerDetails() {
        return newConsumerDetails;
    }

    public void setNewConsumerDetails(NewConsumerDetails newConsumerDetails) {
        this.newConsumerDetails = newConsumerDetails;
    }

    public String getReasonForTransferCd() {
        return reasonForTransferCd;
    }

    public void setReasonForTransferCd(String reasonForTransferCd) {
        this.reasonForTransferCd = reasonForTransferCd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(oldConsumerDetails, flags);
        dest.writeParcelable(newConsumerDetails, flags);
        dest.writeString(reasonForTransferCd);
    }
}
