/*
 * Login reply that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Gson sets the annotated fields from the keys named by the public constants, while
 * loginResponse has no annotation. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order, since a Parcel stores values by position with no keys.
 */
package in.obvovel.meterreadingapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoginUser implements Parcelable {

	int loginResponse;
	
	/**
	 * Key names for the JSON reply, reused in the annotations below so most fields and their keys
	 * are defined in one place.
	 */
	public static final String RESPONSE_STATUS = "ResponseStatus";
	public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
	public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";

	public static final String KEY_USER_EXIST = "UserExist";
	public static final String KEY_USER_DETAILS = "UserDetails";
	public static final String KEY_USER_LATEST_VERSION_CODE = "LatestVerCode";
	public static final String KEY_USER_LATEST_VERSION_NAME = "LatestVerName";
	public static final String KEY_USER_INVALID_INPUT_DETAILS = "InvalidInputDetails";
	public static final String KEY_USER_IS_VALID_VERSION = "isValidVersion";
	public static final String KEY_USER_PERMISSIBLE_MS = "PermissibleMeterStatus";
	public static final String KEY_SERVER_TIME_STAMP = "ServerTimeStamp";
	public static final String KEY_USER_ACCESSIBLE_BU = "AccessibleBUList";

	/**
	 * Values isValidVersion is compared against; the field keeps the raw string, so any other
	 * value, including null, matches neither.
	 */
	public static final String VALUE_USER_IS_VALID_VERSION_YES = "YES";
	public static final String VALUE_USER_IS_VALID_VERSION_NO = "NO";

	@SerializedName(RESPONSE_STATUS)
	private String responseStatus;

	@SerializedName(KEY_USER_EXIST)
	private String userExist;

	@SerializedName(KEY_USER_DETAILS)
	private UserDetails userDetails;

	@SerializedName(KEY_USER_LATEST_VERSION_CODE)
	private String latestVerCode;

	@SerializedName(KEY_USER_LATEST_VERSION_NAME)
	private String latestverName;

	@SerializedName(KEY_USER_INVALID_INPUT_DETAILS)
	private String invalidInputDetails;

	@SerializedName(KEY_USER_IS_VALID_VERSION)
	private String isValidVersion;
	
	/**
	 * May be null after Gson parsing if the key is absent, but after unparcelling it is always a
	 * list, possibly empty.
	 */
	@SerializedName(KEY_USER_PERMISSIBLE_MS)
	private List<PermissibleMeterStatus> PermissibleMeterStatuses;
	
	/**
	 * Uses the literal with the same text as KEY_USER_ACCESSIBLE_BU, so changing one without the
	 * other would make them disagree.
	 */
	@SerializedName("AccessibleBUList")
	private List<BU> AccessibleBuList;

	@SerializedName(KEY_SERVER_TIME_STAMP)
	private String serverTimeStamp;
	
	public LoginUser() {
	}

	/**
	 * Stores the given lists by reference, so later changes to the caller's lists show through
	 * this object.
	 */
	public LoginUser(int loginResponse, String responseStatus, String userExist,
			UserDetails userDetails, String latestVerCode,
			String latestverName, String invalidInputDetails,
			String isValidVersion,List<PermissibleMeterStatus> p_meterStatuses,
			List<BU> accBUlist, String serverTimeStamp) {
		super();
		this.loginResponse = loginResponse;
		this.responseStatus = responseStatus;
		this.userExist = userExist;
		this.userDetails = userDetails;
		this.latestVerCode = latestVerCode;
		this.latestverName = latestverName;
		this.invalidInputDetails = invalidInputDetails;
		this.isValidVersion = isValidVersion;
		this.PermissibleMeterStatuses = p_meterStatuses;
		this.AccessibleBuList = accBUlist;
		this.serverTimeStamp = serverTimeStamp;
	}

	public int getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(int loginResponse) {
		this.loginResponse = loginResponse;
	}

	public String getServerTimeStamp() {
		return serverTimeStamp;
	}

	public void setServerTimeStamp(String serverTimeStamp) {
		this.serverTimeStamp = serverTimeStamp;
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

	public String getLatestVerCode() {
		return latestVerCode;
	}

	public void setLatestVerCode(String latestVerCode) {
		this.latestVerCode = latestVerCode;
	}

	public String getLatestverName() {
		return latestverName;
	}

	public void setLatestverName(String latestverName) {
		this.latestverName = latestverName;
	}

	public String getInvalidInputDetails() {
		return invalidInputDetails;
	}

	public void setInvalidInputDetails(String invalidInputDetails) {
		this.invalidInputDetails = invalidInputDetails;
	}

	public String getIsValidVersion() {
		return isValidVersion;
	}

	public void setIsValidVersion(String isValidVersion) {
		this.isValidVersion = isValidVersion;
	}

	public List<PermissibleMeterStatus> getPermissibleMeterStatuses() {
		return PermissibleMeterStatuses;
	}

	public void setPermissibleMeterStatuses(
			List<PermissibleMeterStatus> permissibleMeterStatuses) {
		PermissibleMeterStatuses = permissibleMeterStatuses;
	}



	/**
	 * @return the accessibleBuList
	 */
	public List<BU> getAccessibleBuList() {
		return AccessibleBuList;
	}

	/**
	 * @param accessibleBuList the accessibleBuList to set
	 */
	public void setAccessibleBuList(List<BU> accessibleBuList) {
		AccessibleBuList = accessibleBuList;
	}

	@Override
	public String toString() {
		// Leaves out both lists and serverTimeStamp, so log output never shows them; userDetails
		// prints through its own toString.
		return "LoginUser [loginResponse=" + loginResponse
				+ ", responseStatus=" + responseStatus + ", userExist="
				+ userExist + ", userDetails=" + userDetails
				+ ", latestVerCode=" + latestVerCode + ", latestverName="
				+ latestverName + ", invalidInputDetails="
				+ invalidInputDetails + ", isValidVersion=" + isValidVersion
				+ "]";
	}


	/* *************** Parcelable Methods and Creator *********************** */
	protected LoginUser(Parcel in) {
		// Reads fields in exactly the order writeToParcel writes them; adding or moving a field on
		// only one side shifts every later read and corrupts the rebuilt object.
		loginResponse = in.readInt();
		responseStatus = in.readString();
		userExist = in.readString();
		// readValue needs the UserDetails class loader to rebuild what writeValue wrote;
		// UserDetails must be a type Parcel.writeValue can marshal, or writing fails at runtime.
		userDetails = (UserDetails) in.readValue(UserDetails.class.getClassLoader());
		latestVerCode = in.readString();
		latestverName = in.readString();
		invalidInputDetails = in.readString();
		isValidVersion = in.readString();
		// Fresh lists are created before readTypedList fills them, so a list written as null comes
		// back as an empty list rather than null.
		AccessibleBuList = new ArrayList<BU>();
		// Each CREATOR must read back exactly what that class's own writeToParcel wrote, since
		// writeTypedList calls writeToParcel on each element.
		in.readTypedList(AccessibleBuList, BU.CREATOR);
		PermissibleMeterStatuses = new ArrayList<PermissibleMeterStatus>();
		in.readTypedList(PermissibleMeterStatuses, PermissibleMeterStatus.CREATOR);
		serverTimeStamp = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(loginResponse);
		dest.writeString(responseStatus);
		dest.writeString(userExist);
		dest.writeValue(userDetails);
		dest.writeString(latestVerCode);
		dest.writeString(latestverName);
		dest.writeString(invalidInputDetails);
		dest.writeString(isValidVersion);
		// BU list goes before the meter statuses, the reverse of the constructor's parameter
		// order; for example, swapping only these two lines would make the reader rebuild status
		// data with BU.CREATOR.
		dest.writeTypedList(AccessibleBuList);
		dest.writeTypedList(PermissibleMeterStatuses);
		dest.writeString(serverTimeStamp);
	}

	/**
	 * Android finds this field by the name CREATOR when rebuilding instances, so it must keep that
	 * name and stay public static final even though no code here refers to it.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<LoginUser> CREATOR = new Parcelable.Creator<LoginUser>() {
		@Override
		public LoginUser createFromParcel(Parcel in) {
			return new LoginUser(in);
		}

		@Override
		public LoginUser[] newArray(int size) {
			// Only allocates an array of nulls of the given size; the elements are filled in
			// separately.
			return new LoginUser[size];
		}
	};

}
