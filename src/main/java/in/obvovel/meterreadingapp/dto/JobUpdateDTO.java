/*
 * Gson target for a job status update reply: three exposed String fields mapped to the
 * ResponseStatus, StatusChanged and ValidInfo keys, with plain accessors.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobUpdateDTO {


	@Expose
	@SerializedName("ResponseStatus")
	private String responseStatus;
	@Expose
	@SerializedName("StatusChanged")
	private String statusChanged;
	/**
	 * Declared last but its accessors come first; neither order matters to Gson, which maps by the
	 * annotation key.
	 */
	@Expose
	@SerializedName("ValidInfo")
	private String validInfo;

	public String getValidInfo() {
		return validInfo;
	}

	public void setValidInfo(String validInfo) {
		this.validInfo = validInfo;
	}

	/**
	 * 
	 * @return The statusChanged
	 */
	public String getStatusChanged() {
		return statusChanged;
	}

	/**
	 * 
	 * @param statusChanged
	 *            The StatusChanged
	 */
	public void setStatusChanged(String statusChanged) {
		this.statusChanged = statusChanged;
	}

	/**
	 * 
	 * @return The responseStatus
	 */
	public String getResponseStatus() {
		return responseStatus;
	}

	/**
	 * 
	 * @param responseStatus
	 *            The ResponseStatus
	 */
	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

}
