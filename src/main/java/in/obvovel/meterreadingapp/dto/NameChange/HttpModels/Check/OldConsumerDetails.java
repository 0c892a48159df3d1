/*
 * Holds the current consumer's account record in a check response: consumer number, billing unit,
 * meter number, name, category, subcategory, tariff code and mobile. Gson fills it from the JSON
 * keys in @SerializedName. The Parcel constructor and writeToParcel copy the eight strings in one
 * shared order. It differs from OldConsumerDetails__1, the record used inside Application, only by
 * having the tariff code field.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OldConsumerDetails implements Parcelable{
    @SerializedName("consumerNumber")
    @Expose
    private String consumerNumber;
    @SerializedName("billingUnit")
    @Expose
    private String billingUnit;
    @SerializedName("meterNumber")
    @Expose
    private String meterNumber;
    @SerializedName("oldConsumerName")
    @Expose
    private String oldConsumerName;
    @SerializedName("consumerCategory")
    @Expose
    private String consumerCategory;
    @SerializedName("consumerSubcategory")
    @Expose
    private String consumerSubcategory;
    @SerializedName("tariffCode")
    @Expose
    private String tariffCode;
    @SerializedName("oldConsumerMobile")
    @Expose
    private String mobileNumber;

    /**
     * The order must match writeToParcel exactly, with tariffCode seventh and mobileNumber eighth.
     * Since all values are strings, any mismatch moves values into the wrong fields without
     * raising an error.
     */
    protected OldConsumerDetails(Parcel in) {
        consumerNumber = in.readString();
        billingUnit = in.readString();
        meterNumber = in.readString();
        oldConsumerName = in.readString();
        consumerCategory = in.readString();
        consumerSubcategory = in.readString();
        tariffCode = in.readString();
        mobileNumber = in.readString();
    }

    /**
     * CheckResponseDTO's readParcelable, through the class loader it passes, relies on this
     * CREATOR to rebuild the record.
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

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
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

    public String getConsumerSubcategory() {
        return consumerSubcategory;
    }

    public void setConsumerSubcategory(String consumerSubcategory) {
        this.consumerSubcategory = consumerSubcategory;
    }

    public String getTariffCode() {
        return tariffCode;
    }

    public void setTariffCode(String tariffCode) {
        this.tariffCode = tariffCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consumerNumber);
        dest.writeString(billingUnit);
        dest.writeString(meterNumber);
        dest.writeString(oldConsumerName);
        dest.writeString(consumerCategory);
        dest.writeString(consumerSubcategory);
        dest.writeString(tariffCode);
        dest.writeString(mobileNumber);
    }
}
