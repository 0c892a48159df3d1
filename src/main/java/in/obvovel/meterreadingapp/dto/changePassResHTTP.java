/*
 * Carries the result of a password change request: a numeric response code plus status,
 * user-exists, old-password-valid and update-status strings. Gson fills the string fields under
 * the KEY_ constant names, and callers compare the returned values with the VALUE_ constants.
 * toString prints all five fields.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.SerializedName;

public class changePassResHTTP {

	private int responseCode;
	@SerializedName(KEY_RESPONSE_STATUS)
	private String responseStatus;
	@SerializedName(KEY_USER_EXISTS)
	private String userExists;
	@SerializedName(KEY_VALID_OLD_PASSWORD)
	private String isOldPassValid;
	@SerializedName(KEY_PASSWORD_UPDATE_STATUS)
	private String isPassUpdated;

	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	public static final String KEY_USER_EXISTS = "UserExists";
	public static final String KEY_VALID_OLD_PASSWORD = "ValidOldPassword";
	/**
	 * Gson matches names exactly, so this lower-case key must match the JSON as written.
	 */
	public static final String KEY_PASSWORD_UPDATE_STATUS = "passwordupdatestatus";

	public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
	public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";

	/**
	 * The YES and NO strings are the same across all three flag groups. A call such as
	 * VALUE_USER_EXISTS_YES.equals(getIsUserExists()) gives false rather than throwing when the
	 * key was absent and the field is null.
	 */
	public static final String VALUE_USER_EXISTS_YES = "YES";
	public static final String VALUE_USER_EXISTS_NO = "NO";

	public static final String VALUE_VALID_OLD_PASSWORD_YES = "YES";
	public static final String VALUE_VALID_OLD_PASSWORD_NO = "NO";

	public static final String VALUE_PASSWORD_UPDATE_STATUS_YES = "YES";
	public static final String VALUE_PASSWORD_UPDATE_STATUS_NO = "NO";

	public changePassResHTTP() {
	}

	public changePassResHTTP(int responseCode, String responseStatus,
			String userExists, String isOldPassValid, String isPassUpdated) {
		this.responseCode = responseCode;
		this.responseStatus = responseStatus;
		this.userExists = userExists;
		this.isOldPassValid = isOldPassValid;
		this.isPassUpdated = isPassUpdated;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getIsUserExists() {
		return userExists;
	}

	public void setUserExists(String userExists) {
		this.userExists = userExists;
	}

	public String getIsOldPassValid() {
		return isOldPassValid;
	}

	public void setIsOldPassValid(String isOldPassValid) {
		this.isOldPassValid = isOldPassValid;
	}

	public String getIsPassUpdated() {
		return isPassUpdated;
	}

	public void setIsPassUpdated(String isPassUpdated) {
		this.isPassUpdated = isPassUpdated;
	}

	/**
	 * Lists all five fields in declaration order, and a value that was never set prints as null.
	 */
	@Override
	public String toString() {
		return "changePassResHTTP [responseCode=" + responseCode
				+ ", responseStatus=" + responseStatus + ", userExists="
				+ userExists + ", isOldPassValid=" + isOldPassValid
				+ ", isPassUpdated=" + isPassUpdated + "]";
	}

}
