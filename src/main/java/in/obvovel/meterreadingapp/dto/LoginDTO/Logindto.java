/*
 * Gson target for the login reply, combining a version check, the user lookup result, the user's
 * details and two lookup lists. Gson fills the nested UserDetails, AccessibleBUList and
 * PermissibleMeterstatus objects from the same JSON. The class is Serializable, so the whole reply
 * can be passed on as one object, but that works only while every nested type and list
 * implementation is Serializable too.
 */
package in.obvovel.meterreadingapp.dto.LoginDTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.obvovel.meterreadingapp.dto.UserDetails;

import java.io.Serializable;
import java.util.List;

public class Logindto implements Serializable {


    /**
     * This is the only key here in lower camel case while the others start with a capital; Gson
     * matches each key case-sensitively, so a mismatch leaves the field null.
     */
    @SerializedName("isValidVersion")
    @Expose
    private String isValidVersion;
    @SerializedName("ResponseStatus")
    @Expose
    private String responseStatus;
    @SerializedName("UserExist")
    @Expose
    private String userExist;
    @SerializedName("UserDetails")
    @Expose
    private UserDetails userDetails;
    @SerializedName("InvalidInputDetails")
    @Expose
    private String invalidInputDetails;
    /**
     * Boxed Integer, so a missing LatestVerCode stays null; comparing it with an int unboxes it
     * and throws NullPointerException in that case.
     */
    @SerializedName("LatestVerCode")
    @Expose
    private Integer latestVerCode;
    @SerializedName("LatestVerName")
    @Expose
    private String latestVerName;
    /**
     * Both lists are null, not empty, when the reply omits their key, so code that iterates them
     * must check for null first.
     */
    @SerializedName("AccessibleBUList")
    @Expose
    private List<AccessibleBUList> accessibleBUList = null;
    @SerializedName("PermissibleMeterStatus")
    @Expose
    private List<PermissibleMeterstatus> permissibleMeterStatus = null;

    /**
     * Kept as the raw server string; nothing here parses it into a date or time.
     */
    @SerializedName("ServerTimeStamp")
    @Expose
    private String serverTimeStamp;


    public String getIsValidVersion() {
        return isValidVersion;
    }

    public void setIsValidVersion(String isValidVersion) {
        this.isValidVersion = isValidVersion;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getUserExist() {
        return userExist;
    }

    public void setUserExist(String userExist) {
        this.userExist = userExist;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public String getInvalidInputDetails() {
        return invalidInputDetails;
    }

    public void setInvalidInputDetails(String invalidInputDetails) {
        this.invalidInputDetails = invalidInputDetails;
    }

    public Integer getLatestVerCode() {
        return latestVerCode;
    }

    public void setLatestVerCode(Integer latestVerCode) {
        this.latestVerCode = latestVerCode;
    }

    public String getLatestVerName() {
        return latestVerName;
    }

    public void setLatestVerName(String latestVerName) {
        this.latestVerName = latestVerName;
    }

    public List<AccessibleBUList> getAccessibleBUList() {
        return accessibleBUList;
    }

    public void setAccessibleBUList(List<AccessibleBUList> accessibleBUList) {
        this.accessibleBUList = accessibleBUList;
    }

    public List<PermissibleMeterstatus> getPermissibleMeterStatus() {
        return permissibleMeterStatus;
    }

    public void setPermissibleMeterStatus(List<PermissibleMeterstatus> permissibleMeterStatus) {
        this.permissibleMeterStatus = permissibleMeterStatus;
    }

    public String getServerTimeStamp() {
        return serverTimeStamp;
    }

    public void setServerTimeStamp(String serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }

    /**
     * Builds a one-line dump of every field; nested objects and lists print through their own
     * toString, and AccessibleBUList and PermissibleMeterstatus define none, so their entries show
     * as class name and hash.
     */
    @Override
    public String toString() {
        return "Logindto{" +
                "isValidVersion='" + isValidVersion + '\'' +
                ", responseStatus='" + responseStatus + '\'' +
                ", userExist='" + userExist + '\'' +
                ", userDetails=" + userDetails +
                ", invalidInputDetails='" + invalidInputDetails + '\'' +
                ", latestVerCode=" + latestVerCode +
                ", latestVerName='" + latestVerName + '\'' +
                ", accessibleBUList=" + accessibleBUList +
                ", permissibleMeterStatus=" + permissibleMeterStatus +
                ", serverTimeStamp='" + serverTimeStamp + '\'' +
                '}';
    }
}
