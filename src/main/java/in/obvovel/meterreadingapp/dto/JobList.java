package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the job list response. MeterCount arrives as text, so callers must parse it and
 * handle null or non-numeric values themselves.
 */
public class JobList {

  @Expose
  @SerializedName("JobID")
  private String JobID;
  @Expose
  @SerializedName("JobName")
  private String JobName;
  @Expose
  @SerializedName("MeterCount")
  private String MeterCount;

  /**
   *
   * @return
   * The JobID
   */
  public String getJobID() {
    return JobID;
  }

  /**
   *
   * @param JobID
   * The JobID
   */
  public void setJobID(String JobID) {
    this.JobID = JobID;
  }

  /**
   *
   * @return
   * The JobName
   */
  public String getJobName() {
    return JobName;
  }

  /**
   *
   * @param JobName
   * The JobName
   */
  public void setJobName(String JobName) {
    this.JobName = JobName;
  }

  /**
   *
   * @return
   * The MeterCount
   */
  public String getMeterCount() {
    return MeterCount;
  }

  /**
   *
   * @param MeterCount
   * The MeterCount
   */
  public void setMeterCount(String MeterCount) {
    this.MeterCount = MeterCount;
  }

}
