/*
 * Gson-mapped login reply holding the response status, user existence flag, user details and
 * invalid-input text; fromJson turns a JSON string into an instance.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class Login {

	/**
	 * Request parameter names for the login call; nothing in this class reads them.
	 */
	public static final String USER_NAME = "login";
	public static final String PASSWORD = "password";

	@SerializedName("InvalidInputDetails")
	private String InvalidInPutDetails;

	@SerializedName("ResponseStatus")
	private String ResponseStatus;

	@SerializedName("UserDetails")
	private UserDetails UserDetails;

	@SerializedName("UserExist")
	private String UserExist;

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public String getUserExist() {
		return UserExist;
	}

	public void setUserExist(String userExist) {
		UserExist = userExist;
	}

	public UserDetails getUserDetails() {
		return UserDetails;
	}

	public void setUserDetails(UserDetails userDetails) {
		UserDetails = userDetails;
	}

	public String getInvalidInPutDetails() {
		return InvalidInPutDetails;
	}

	public void setInvalidInPutDetails(String invalidInPutDetails) {
		InvalidInPutDetails = invalidInPutDetails;
	}

	/**
	 * Builds a fresh default Gson on each call, so no state is shared between calls; malformed
	 * JSON throws Gson's JsonSyntaxException, and null or empty input returns null.
	 */
	public static Login fromJson(String json) {
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();
		return gson.fromJson(json, Login.class);
	}
}
