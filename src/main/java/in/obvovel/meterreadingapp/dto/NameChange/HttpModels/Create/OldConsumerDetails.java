/*
 * Describes the consumer whose name is being changed: consumer number, billing unit, current name,
 * category, mobile and tariff code, all as strings. It is nested in HttpRequest under the
 * oldConsumerDetails key, serialized to JSON by Gson, and copied across Android components through
 * the paired Parcel constructor and writeToParcel.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OldConsumerDetails implements Parcelable{

    /**
     * Identifiers such as consumerNumber are kept as strings, so leading zeros or non-digit
     * characters pass into the JSON unchanged.
     */
    @SerializedName("consumerNumber")
    @Expose
    private String consumerNumber;
    @SerializedName("billingUnit")
    @Expose
    private String billingUnit;
    @SerializedName("oldConsumerName")
    @Expose
    private String oldConsumerName;
    @SerializedName("consumerCategory")
    @Expose
    private String consumerCategory;
    @SerializedName("oldConsumerMobile")
    @Expose
    private String oldConsumerMobile;
    @SerializedName("tariffCode")
    @Expose
    private String tariffCode;

    public OldConsumerDetails() {
    }

    /**
     * Reads six strings by position, matching writeToParcel's order from consumerNumber to
     * tariffCode. A mismatch would silently put values in the wrong fields rather than fail.
     */
    protected OldConsumerDetails(Parcel in) {
        consumerNumber = in.readString();
        billingUnit = in.readString();
        oldConsumerName = in.readString();
        consumerCategory = in.readString();
        oldConsumerMobile = in.readString();
        tariffCode = in.readString();
    }

    /**
     * Android looks up this static field by name when HttpRequest calls readParcelable for the old
     * details, so it must stay public, static and named CREATOR.
     */
    public static final Creator<OldConsumerDetails> CREATOR = new Creator<OldConsumerDetails>() {
        @Override
        public OldConsumerDetails createFromParcel(Parcel in) {
            return new OldConsumerDetails(in);
        }

        @Override
        public OldConsumerDetails[] newArray(int size) {
            return new OldConsumerDetails[size];
        }
    };

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getBillingUnit() {
        return billingUnit;
    }

    public void setBillingUnit(String billingUnit) {
        this.billingUnit = billingUnit;
    }

    public String getOldConsumerName() {
        return oldConsumerName;
    }

    public void setOldConsumerName(String oldConsumerName) {
        this.oldConsumerName = oldConsumerName;
    }

    public String getConsumerCategory() {
        return consumerCategory;
    }

    public void setConsumerCategory(String consumerCategory) {
        this.consumerCategory = consumerCategory;
    }

    public String getOldConsumerMobile() {
        return oldConsumerMobile;
    }

    public void setOldConsumerMobile(String oldConsumerMobile) {
        this.oldConsumerMobile = oldConsumerMobile;
    }

    public String getTariffCode() {
        return tariffCode;
    }

    public void setTariffCode(String tariffCode) {
        this.tariffCode = tariffCode;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consumerNumber);
        dest.writeString(billingUnit);
        dest.writeString(oldConsumerName);
        dest.writeString(consumerCategory);
        dest.writeString(oldConsumerMobile);
        dest.writeString(tariffCode);
    }
}
