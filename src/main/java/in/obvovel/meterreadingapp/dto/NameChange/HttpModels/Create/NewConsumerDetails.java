/*
 * Holds the new consumer's first, middle and last name, email, phone, mobile and
 * newConsumerAdharNumber as plain strings for the create request. Gson maps each field to its JSON
 * key. HttpRequest nests an instance and copies it with writeParcelable and readParcelable, which
 * reach the Parcel constructor and writeToParcel here. No field is validated or trimmed, and any
 * may be null.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewConsumerDetails implements Parcelable{

    /**
     * Each SerializedName value must match the JSON key exactly, because Gson uses it instead of
     * the Java field name. Expose only has effect if the Gson instance is built to exclude fields
     * without it.
     */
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
    @SerializedName("newConsumerPhone")
    @Expose
    private String newConsumerPhone;
    @SerializedName("newConsumerMobile")
    @Expose
    private String newConsumerMobile;
    @SerializedName("newConsumerAdharNumber")
    @Expose
    private String newConsumerAdharNumber;

    /**
     * Gson, and callers building a request, can start from this empty instance and fill it through
     * the setters.
     */
    public NewConsumerDetails() {
    }

    /**
     * Seven strings are read in the same order writeToParcel writes them: first, middle and last
     * name, email, phone, mobile, then newConsumerAdharNumber. Adding a field means adding it at
     * the same position on both sides.
     */
    protected NewConsumerDetails(Parcel in) {
        newConsumerFirstName = in.readString();
        newConsumerMiddleName = in.readString();
        newConsumerLastName = in.readString();
        newConsumerEmail = in.readString();
        newConsumerPhone = in.readString();
        newConsumerMobile = in.readString();
        newConsumerAdharNumber = in.readString();
    }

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

    public String getNewConsumerPhone() {
        return newConsumerPhone;
    }

    public void setNewConsumerPhone(String newConsumerPhone) {
        this.newConsumerPhone = newConsumerPhone;
    }

    public String getNewConsumerMobile() {
        return newConsumerMobile;
    }

    public void setNewConsumerMobile(String newConsumerMobile) {
        this.newConsumerMobile = newConsumerMobile;
    }

    public String getNewConsumerAdharNumber() {
        return newConsumerAdharNumber;
    }

    public void setNewConsumerAdharNumber(String newConsumerAdharNumber) {
        this.newConsumerAdharNumber = newConsumerAdharNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because only strings are written. The order below is the layout the Parcel
     * constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newConsumerFirstName);
        dest.writeString(newConsumerMiddleName);
        dest.writeString(newConsumerLastName);
        dest.writeString(newConsumerEmail);
        dest.writeString(newConsumerPhone);
        dest.writeString(newConsumerMobile);
        dest.writeString(newConsumerAdharNumber);
    }
}
