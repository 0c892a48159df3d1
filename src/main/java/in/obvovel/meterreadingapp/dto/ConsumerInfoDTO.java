/*
 * Carries a consumer response: Gson binds the ResponseStatus, ConsumerExist and ConsumerInfo keys
 * to the same-named fields through @SerializedName, and the last key is bound as a nested object.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumerInfoDTO {
	@SerializedName("ResponseStatus")
	@Expose
	private String ResponseStatus;

	@SerializedName("ConsumerExist")
	@Expose
	private String ConsumerExist;

	@SerializedName("ConsumerInfo")
	@Expose
	private ConsumerInfo ConsumerInfo;

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public String getConsumerExist() {
		return ConsumerExist;
	}

	public void setConsumerExist(String consumerExist) {
		ConsumerExist = consumerExist;
	}

	public ConsumerInfo getConsumerInfo() {
		return ConsumerInfo;
	}

	public void setConsumerInfo(ConsumerInfo consumerInfo) {
		ConsumerInfo = consumerInfo;
	}

	/**
	 * Prints all three fields; the nested object appears through its own toString, or as null when
	 * the key was absent.
	 */
	@Override
	public String toString() {
		return "ConsumerInfoDTO [ResponseStatus=" + ResponseStatus + ", ConsumerExist=" + ConsumerExist
				+ ", ConsumerInfo=" + ConsumerInfo + "]";
	}

}
