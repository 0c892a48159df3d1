/*
 * Gson-mapped consumer record holding number, business-unit name, consumer name, three address
 * lines, pin, phone, email and mobile, all as strings. Every field carries @Expose and an explicit
 * @SerializedName, so it is read and written under the listed key even when Gson is set to require
 * @Expose. toString prints every field, nulls included.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumerInfo {

    /**
     * Field names match their JSON keys, capital letter included, and setters take lower-camel
     * parameters so assignments need no this. prefix.
     */
    @Expose
    @SerializedName("ConsumerNumber")
    private String ConsumerNumber;
    @Expose
    @SerializedName("BUName")
    private String BUName;
    @Expose
    @SerializedName("ConsumerName")
    private String ConsumerName;
    @Expose
    @SerializedName("AddressLine1")
    private String AddressLine1;
    @Expose
    @SerializedName("AddressLine2")
    private String AddressLine2;
    @Expose
    @SerializedName("AddressLine3")
    private String AddressLine3;
    /**
     * "pin" and "phone" are lower-case keys while the others are capitalised; Gson matches names
     * case-sensitively, so "Pin" or "Phone" in a response would leave these fields null.
     */
    @Expose
    @SerializedName("pin")
    private String pin;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("Email")
    private String Email;
    @Expose
    @SerializedName("Mobile")
    private String Mobile;

    public String getConsumerNumber() {
        return ConsumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        ConsumerNumber = consumerNumber;
    }

    public String getBUName() {
        return BUName;
    }

    public void setBUName(String bUName) {
        BUName = bUName;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getAddressLine3() {
        return AddressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        AddressLine3 = addressLine3;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    @Override
    public String toString() {
        // A null field appears as the text "null" because string concatenation converts it.
        return "ConsumerInfo [ConsumerNumber=" + ConsumerNumber + ", BUName=" + BUName + ", ConsumerName=" + ConsumerName + ", AddressLine1=" + AddressLine1 + ", AddressLine2=" + AddressLine2 + ", AddressLine3=" + AddressLine3 + ", pin=" + pin + ", phone=" + phone + ", Email=" + Email + ", Mobile=" + Mobile + "]";
    }

}
