/*
 * Records the outcome of one name-change attempt: response status, application ID, old and new
 * names, two strings named for photo upload and application creation, and the user name. Gson maps
 * it to upper-case JSON keys. It can be built whole through the seven-argument constructor or
 * piece by piece through setters, and it moves between Android components as a Parcelable.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.NCLog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NCLogDTO implements Parcelable{

    /**
     * The JSON keys are upper-case and differ from the Java field names, so renaming a field is
     * harmless but changing a SerializedName value breaks the mapping.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    private String responseStatus;

    @SerializedName("APPLNID")
    @Expose
    private String ApplnID;

    @SerializedName("OLDNAME")
    @Expose
    private String OldName;

    @SerializedName("NEWNAME")
    @Expose
    private String NewName;

    @SerializedName("DIDUPLOADPHOTO")
    @Expose
    private String didUploadPhoto;

    @SerializedName("DIDCREATEAPPLN")
    @Expose
    private String didCreateAppln;

    @SerializedName("USERNAME")
    @Expose
    private String Username;

    /**
     * Left empty so Gson and callers can create an instance and fill it later. Every field starts
     * as null.
     */
    public NCLogDTO(){

    }

    /**
     * Arguments come in the same order as the parcel layout. All seven are strings, so swapping
     * two of them at a call site compiles and goes unnoticed.
     */
    public NCLogDTO(String responseStatus, String applnID, String oldName, String newName, String didUploadPhoto, String didCreateAppln, String username) {
        this.responseStatus = responseStatus;
        ApplnID = applnID;
        OldName = oldName;
        NewName = newName;
        this.didUploadPhoto = didUploadPhoto;
        this.didCreateAppln = didCreateAppln;
        Username = username;
    }

    /**
     * Must read in writeToParcel's order, from responseStatus to Username, since a Parcel stores
     * values without names.
     */
    protected NCLogDTO(Parcel in) {
        responseStatus = in.readString();
        ApplnID = in.readString();
        OldName = in.readString();
        NewName = in.readString();
        didUploadPhoto = in.readString();
        didCreateAppln = in.readString();
        Username = in.readString();
    }

    public static final Creator<NCLogDTO> CREATOR = new Creator<NCLogDTO>() {
        @Override
        public NCLogDTO createFromParcel(Parcel in) {
            return new NCLogDTO(in);
        }

        @Override
        public NCLogDTO[] newArray(int size) {
            return new NCLogDTO[size];
        }
    };

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getApplnID() {
        return ApplnID;
    }

    public void setApplnID(String applnID) {
        ApplnID = applnID;
    }

    public String getOldName() {
        return OldName;
    }

    public void setOldName(String oldName) {
        OldName = oldName;
    }

    public String getNewName() {
        return NewName;
    }

    public void setNewName(String newName) {
        NewName = newName;
    }

    public String getDidUploadPhoto() {
        return didUploadPhoto;
    }

    public void setDidUploadPhoto(String didUploadPhoto) {
        this.didUploadPhoto = didUploadPhoto;
    }

    public String getDidCreateAppln() {
        return didCreateAppln;
    }

    public void setDidCreateAppln(String didCreateAppln) {
        this.didCreateAppln = didCreateAppln;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseStatus);
        dest.writeString(ApplnID);
        dest.writeString(OldName);
        dest.writeString(NewName);
        dest.writeString(didUploadPhoto);
        dest.writeString(didCreateAppln);
        dest.writeString(Username);
    }
}
