/*
 * Plain mutable record of per-job download and upload counts alongside the job's identifiers,
 * assignee and status. Values are only stored here, never computed or cross-checked.
 */
package in.obvovel.meterreadingapp.dto;

public class JobStatisticsDTO {

	private String JobNumber;
	private String JobName;
	private String BU;
	private String PC;
	private String JobAssignedTo;
	/**
	 * Counters are ints defaulting to 0, so a count never set cannot be told apart from a real
	 * zero.
	 */
	private int metersconfigured;
	private int jobdownloaded;
	private int otherdownloaded;
	/**
	 * Stored on its own; no count in this class is derived from another, so callers must keep
	 * related counts consistent themselves.
	 */
	private int totaldownloaded;
	private int notdownloaded;
	private int notuploaded;
	/**
	 * Free text; no set of allowed values is enforced.
	 */
	private String JobStatus;

	public int getNotuploaded() {
		return notuploaded;
	}

	public void setNotuploaded(int notuploaded) {
		this.notuploaded = notuploaded;
	}

	public String getJobStatus() {
		return JobStatus;
	}

	public void setJobStatus(String jobStatus) {
		JobStatus = jobStatus;
	}

	public String getJobNumber() {
		return JobNumber;
	}

	public void setJobNumber(String jobNumber) {
		JobNumber = jobNumber;
	}

	public String getJobName() {
		return JobName;
	}

	public void setJobName(String jobName) {
		JobName = jobName;
	}

	public String getBU() {
		return BU;
	}

	public void setBU(String bU) {
		BU = bU;
	}

	public String getPC() {
		return PC;
	}

	public void setPC(String pC) {
		PC = pC;
	}

	public int getMetersconfigured() {
		return metersconfigured;
	}

	public void setMetersconfigured(int metersconfigured) {
		this.metersconfigured = metersconfigured;
	}

	public int getJobdownloaded() {
		return jobdownloaded;
	}

	public void setJobdownloaded(int jobdownloaded) {
		this.jobdownloaded = jobdownloaded;
	}

	public int getOtherdownloaded() {
		return otherdownloaded;
	}

	public void setOtherdownloaded(int otherdownloaded) {
		this.otherdownloaded = otherdownloaded;
	}

	public int getTotaldownloaded() {
		return totaldownloaded;
	}

	public void setTotaldownloaded(int totaldownloaded) {
		this.totaldownloaded = totaldownloaded;
	}

	public int getNotdownloaded() {
		return notdownloaded;
	}

	public void setNotdownloaded(int notdownloaded) {
		this.notdownloaded = notdownloaded;
	}

	public String getJobAssignedTo() {
		return JobAssignedTo;
	}

	public void setJobAssignedTo(String jobAssignedTo) {
		JobAssignedTo = jobAssignedTo;
	}

}
