/*
 * Holds an officer's profile and device details as Strings: office type, location id, device id,
 * name, designation, email and contact number. Gson maps it from JSON through the KEY_ constants,
 * which other code can use as the same names. It can travel through Android Parcels, where the
 * Parcel constructor and writeToParcel agree on an order different from the field declarations. It
 * can also go through Java serialization, which works on the fields themselves.
 */
package in.obvovel.meterreadingapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetails implements Parcelable, Serializable {

	/**
	 * These annotations refer to constants declared further down. Because they are compile-time
	 * constants, they are valid in annotations wherever they appear in the class.
	 */
	@SerializedName(UserDetails.KEY_OFFICE_TYPE)
	private String OfficeType;
	@SerializedName(UserDetails.KEY_LOCATION_ID)
	private String LocationID;
	@SerializedName(UserDetails.KEY_DEVICE_ID)
	private String DeviceID;
	@SerializedName(UserDetails.KEY_OFFICER_NAME)
	private String OfficerName;
	@SerializedName(UserDetails.KEY_OFFICER_DESIGNATION)
	private String OfficerDesignation;
	@SerializedName(UserDetails.KEY_OFFICER_EMAIL_ID)
	private String OfficerEmailID;
	@SerializedName(UserDetails.KEY_OFFICER_CONTACT_NO)
	private String OfficerContactNo;

	/**
	 * These are public so other code can use the same JSON names. Changing a value changes the key
	 * Gson reads for its field.
	 */
	public static final String KEY_OFFICE_TYPE = "OfficeType";
	public static final String KEY_LOCATION_ID = "LocationID";
	public static final String KEY_DEVICE_ID = "DeviceID";
	public static final String KEY_OFFICER_NAME = "OfficerName";
	public static final String KEY_OFFICER_DESIGNATION = "OfficerDesignation";
	public static final String KEY_OFFICER_EMAIL_ID = "OfficerEmailID";
	public static final String KEY_OFFICER_CONTACT_NO = "OfficerContactNo";

	/**
	 * Apart from the Parcel constructor this is the only constructor, so Gson or the setters fill
	 * the fields, and each field is null until then.
	 */
	public UserDetails() {

	}

	/**
	 * Reads LocationID first and DeviceID last, following the order writeToParcel uses rather than
	 * the declaration order, which starts with OfficeType.
	 */
	protected UserDetails(Parcel in) {
		LocationID = in.readString();
		OfficeType = in.readString();
		OfficerName = in.readString();
		OfficerDesignation = in.readString();
		OfficerEmailID = in.readString();
		OfficerContactNo = in.readString();
		DeviceID = in.readString();
	}

	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}

	public String getOfficeType() {
		return OfficeType;
	}

	public void setOfficeType(String officeType) {
		OfficeType = officeType;
	}

	public String getOfficerName() {
		return OfficerName;
	}

	public void setOfficerName(String officerName) {
		OfficerName = officerName;
	}

	public String getOfficerDesignation() {
		return OfficerDesignation;
	}

	public void setOfficerDesignation(String officerDesignation) {
		OfficerDesignation = officerDesignation;
	}

	public String getOfficerEmailID() {
		return OfficerEmailID;
	}

	public void setOfficerEmailID(String officerEmailID) {
		OfficerEmailID = officerEmailID;
	}

	public String getOfficerContactNo() {
		return OfficerContactNo;
	}

	public void setOfficerContactNo(String officerContactNo) {
		OfficerContactNo = officerContactNo;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	/**
	 * Any reordering here must be repeated in the Parcel constructor. Otherwise values land in the
	 * wrong fields; for example, swapping the first two writes would put the location id into
	 * OfficeType.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(LocationID);
		dest.writeString(OfficeType);
		dest.writeString(OfficerName);
		dest.writeString(OfficerDesignation);
		dest.writeString(OfficerEmailID);
		dest.writeString(OfficerContactNo);
		dest.writeString(DeviceID);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
		@Override
		public UserDetails createFromParcel(Parcel in) {
			return new UserDetails(in);
		}

		@Override
		public UserDetails[] newArray(int size) {
			return new UserDetails[size];
		}
	};
}
