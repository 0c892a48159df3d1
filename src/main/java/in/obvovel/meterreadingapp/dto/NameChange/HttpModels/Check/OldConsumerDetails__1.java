/*
 * Carries the old consumer's record as it appears inside an Application: consumer number, billing
 * unit, meter number, name, category, subcategory and mobile, with no tariff code. Gson maps it
 * from the keys in @SerializedName. The Parcel constructor and writeToParcel copy the seven
 * strings in one order. That order follows the field declarations, not the order of the accessors
 * below.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OldConsumerDetails__1 implements Parcelable{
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
    /**
     * As in OldConsumerDetails, the oldConsumerMobile key fills the field named mobileNumber.
     */
    @SerializedName("oldConsumerMobile")
    @Expose
    private String mobileNumber;

    /**
     * Meter number is read third, right after billing unit, matching writeToParcel. Its getter
     * sits last in the class, which has no effect on the Parcel order.
     */
    protected OldConsumerDetails__1(Parcel in) {
        consumerNumber = in.readString();
        billingUnit = in.readString();
        meterNumber = in.readString();
        oldConsumerName = in.readString();
        consumerCategory = in.readString();
        consumerSubcategory = in.readString();
        mobileNumber = in.readString();
    }

    /**
     * Application's constructor relies on this CREATOR, which it finds through
     * OldConsumerDetails__1's class loader.
     */
    public static final Creator<OldConsumerDetails__1> CREATOR = new Creator<OldConsumerDetails__1>() {
        @Override
        public OldConsumerDetails__1 createFromParcel(Parcel in) {
            return new OldConsumerDetails__1(in);
        }

        @Override
        public OldConsumerDetails__1[] newArray(int size) {
            return new OldConsumerDetails__1[size];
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

    public String getConsumerSubcategory() {
        return consumerSubcategory;
    }

    public void setConsumerSubcategory(String consumerSubcategory) {
        this.consumerSubcategory = consumerSubcategory;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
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
        dest.writeString(mobileNumber);
    }
}
