/*
 * Carries one log record as seven Strings: a response status, an application id, old and new
 * names, two did-flags and a username. Gson maps it to and from JSON using the upper-case keys in
 * the annotations, and Gson matches those keys case-sensitively. Android's Parcel mechanism copies
 * it between components through writeToParcel and the Parcel constructor, and the constructor must
 * read the seven strings in the same order they are written.
 */
package in.obvovel.meterreadingapp.dto.AddressCorrection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NCLogDTO implements Parcelable {

	@Expose
	@SerializedName("RESPONSESTATUS")
	private String responseStatus;
	@Expose
	@SerializedName("APPLNID")
	private String ApplnID;
	@Expose
	@SerializedName("OLDNAME")
	private String OldName;
	@Expose
	@SerializedName("NEWNAME")
	private String NewName;
	@Expose
	@SerializedName("DIDUPLOADPHOTO")
	private String didUploadPhoto;
	@Expose
	@SerializedName("DIDCREATEAPPLN")
	private String didCreateAppln;
	@Expose
	@SerializedName("USERNAME")
	private String Username;

	/**
	 * Lets Gson and callers build an instance and fill it afterwards; every field stays null until
	 * set.
	 */
	public NCLogDTO() {

	}

	public NCLogDTO(String responseStatus, String applnID, String oldName,
			String newName, String didUploadPhoto, String didCreateAppln,
			String username) {
		this.responseStatus = responseStatus;
		ApplnID = applnID;
		OldName = oldName;
		NewName = newName;
		this.didUploadPhoto = didUploadPhoto;
		this.didCreateAppln = didCreateAppln;
		Username = username;
	}

	/**
	 * Reads the seven strings in exactly the order writeToParcel writes them; a null written there
	 * comes back as null.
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

	/**
	 * Android looks this field up by the name CREATOR when it rebuilds instances from a Parcel, so
	 * it must stay public, static and named this way.
	 */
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

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here defines the parcel layout, with responseStatus first and Username last;
	 * a new field has to go at the same position both here and in the Parcel constructor.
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
