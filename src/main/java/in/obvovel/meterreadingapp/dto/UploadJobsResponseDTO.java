package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply to a job upload. Every field is kept as the raw string the server sent, and
 * nothing here parses or checks the values.
 */
public class UploadJobsResponseDTO {

	@SerializedName("ValidJob")
	@Expose
	private String validJob;

	@SerializedName("MESSAGE")
	@Expose
	private String mESSAGE;

	@SerializedName("ResponseStatus")
	@Expose
	private String responseStatus;

	@SerializedName("Saved")
	@Expose
	private String saved;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public UploadJobsResponseDTO() {
	}

	public UploadJobsResponseDTO(String validJob, String mESSAGE,
			String responseStatus, String saved) {
		this.validJob = validJob;
		this.mESSAGE = mESSAGE;
		this.responseStatus = responseStatus;
		this.saved = saved;
	}

	/**
	 * 
	 * @return The validJob
	 */
	public String getValidJob() {
		return validJob;
	}

	/**
	 * 
	 * @param validJob
	 *            The ValidJob
	 */
	public void setValidJob(String validJob) {
		this.validJob = validJob;
	}

	/**
	 * 
	 * @return The mESSAGE
	 */
	public String getMESSAGE() {
		return mESSAGE;
	}

	/**
	 * 
	 * @param mESSAGE
	 *            The MESSAGE
	 */
	public void setMESSAGE(String mESSAGE) {
		this.mESSAGE = mESSAGE;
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

	/**
	 * 
	 * @return The saved
	 */
	public String getSaved() {
		return saved;
	}

	/**
	 * 
	 * @param saved
	 *            The Saved
	 */
	public void setSaved(String saved) {
		this.saved = saved;
	}

}
