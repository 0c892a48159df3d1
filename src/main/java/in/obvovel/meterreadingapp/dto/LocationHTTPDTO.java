/*
 * Gson target for the reply to a location upload, holding a status string and three boolean flags
 * whose JSON keys come from the public KEY_ constants. The flags are primitive booleans, so a
 * missing key leaves false, and an absent Saved or authorisation flag reads exactly like an
 * explicit false.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.SerializedName;

public class LocationHTTPDTO {

	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	/**
	 * Bound to isValidObject; the string must match the server's key character for character, so
	 * it must not be respelled to match the field name.
	 */
	public static final String KEY_IS_VALID_OBJECT = "isValidObejct";
	public static final String KEY_IS_USER_AUTHORISED = "isUserAuthorised";
	public static final String KEY_IS_SAVED = "Saved";

	/**
	 * Values callers compare responseStatus against; the field itself accepts any string,
	 * including null.
	 */
	public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
	public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";

	/**
	 * Fields are package-private, so code in this package can read or write them directly as well
	 * as through the accessors.
	 */
	@SerializedName(KEY_RESPONSE_STATUS)
	String responseStatus;

	@SerializedName(KEY_IS_VALID_OBJECT)
	boolean isValidObject;

	@SerializedName(KEY_IS_USER_AUTHORISED)
	boolean isUserAuthorised;

	@SerializedName(KEY_IS_SAVED)
	boolean saved;

	public LocationHTTPDTO() {
		super();
	}

	public LocationHTTPDTO(String responseStatus, boolean isValidObject,
			boolean isUserAuthorised, boolean saved) {
		super();
		this.responseStatus = responseStatus;
		this.isValidObject = isValidObject;
		this.isUserAuthorised = isUserAuthorised;
		this.saved = saved;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public boolean isValidObject() {
		return isValidObject;
	}

	public void setValidObject(boolean isValidObject) {
		this.isValidObject = isValidObject;
	}

	public boolean isUserAuthorised() {
		return isUserAuthorised;
	}

	public void setUserAuthorised(boolean isUserAuthorised) {
		this.isUserAuthorised = isUserAuthorised;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	@Override
	public String toString() {
		return "LocationHTTPDTO [responseStatus=" + responseStatus
				+ ", isValidObject=" + isValidObject + ", isUserAuthorised="
				+ isUserAuthorised + ", saved=" + saved + "]";
	}

}
