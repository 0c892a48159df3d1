/*
 * Carries the name and contact fields of the new consumer named in an application. They are read
 * from JSON through the @SerializedName keys and copied across Parcels by the constructor and
 * writeToParcel. All six values are strings, written and read in the same fixed order: first,
 * middle and last name, email, mobile, phone. Because every value is a string, a reorder in only
 * one method would not fail; it would quietly put one value into another's field.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewConsumerDetails implements Parcelable{
    @SerializedName("newConsumerFirstName")
    @Expose
    private String newConsumerFirstName;
    @SerializedName("newConsumerMiddleName")
    @Expose
    private String newConsumerMiddleName;
    @SerializedName("newConsumerLastName")
    @Expose
    private String newConsumerLastName;
    @SerializedName("newConsumerEmail")
    @Expose
    private String newConsumerEmail;
    @SerializedName("newConsumerMobile")
    @Expose
    private String newConsumerMobile;
    @SerializedName("newConsumerPhone")
    @Expose
    private String newConsumerPhone;

    /**
     * Each readString returns the next string, or null where null was written, so JSON fields that
     * were absent stay null after a round trip.
     */
    protected NewConsumerDetails(Parcel in) {
        newConsumerFirstName = in.readString();
        newConsumerMiddleName = in.readString();
        newConsumerLastName = in.readString();
        newConsumerEmail = in.readString();
        newConsumerMobile = in.readString();
        newConsumerPhone = in.readString();
    }

    /**
     * Android looks this up under the exact name CREATOR when Application unparcels its
     * newConsumerDetails.
     */
    public static final Creator<NewConsumerDetails> CREATOR = new Creator<NewConsumerDetails>() {
        @Override
        public NewConsumerDetails createFromParcel(Parcel in) {
            return new NewConsumerDetails(in);
        }

        @Override
        public NewConsumerDetails[] newArray(int size) {
            return new NewConsumerDetails[size];
        }
    };

    public String getNewConsumerFirstName() {
        return newConsumerFirstName;
    }

    public void setNewConsumerFirstName(String newConsumerFirstName) {
        this.newConsumerFirstName = newConsumerFirstName;
    }

    public String getNewConsumerMiddleName() {
        return newConsumerMiddleName;
    }

    public void setNewConsumerMiddleName(String newConsumerMiddleName) {
        this.newConsumerMiddleName = newConsumerMiddleName;
    }

    public String getNewConsumerLastName() {
        return newConsumerLastName;
    }

    public void setNewConsumerLastName(String newConsumerLastName) {
        this.newConsumerLastName = newConsumerLastName;
    }

    public String getNewConsumerEmail() {
        return newConsumerEmail;
    }

    public void setNewConsumerEmail(String newConsumerEmail) {
        this.newConsumerEmail = newConsumerEmail;
    }

    public String getNewConsumerMobile() {
        return newConsumerMobile;
    }

    public void setNewConsumerMobile(String newConsumerMobile) {
        this.newConsumerMobile = newConsumerMobile;
    }

    public String getNewConsumerPhone() {
        return newConsumerPhone;
    }

    public void setNewConsumerPhone(String newConsumerPhone) {
        this.newConsumerPhone = newConsumerPhone;
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newConsumerFirstName);
        dest.writeString(newConsumerMiddleName);
        dest.writeString(newConsumerLastName);
        dest.writeString(newConsumerEmail);
        dest.writeString(newConsumerMobile);
        dest.writeString(newConsumerPhone);
    }
}
