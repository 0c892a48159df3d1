/*
 * Gson target for a job list reply: a response status string and a list of JobList entries, each
 * holding an ID, a name and a meter count.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Jobs {

  @Expose
  @SerializedName("ResponseStatus")
  private String ResponseStatus;
  /**
   * Starts as an empty ArrayList so a reply without JobList still yields an empty list; the getter
   * returns this same list, not a copy.
   */
  @Expose
  @SerializedName("JobList")
  private List<JobList> JobList = new ArrayList<>();

  /**
   *
   * @return
   * The JobList
   */
  public List<JobList> getJobList() {
    return JobList;
  }

  /**
   *
   * @param JobList
   * The JobList
   */
  public void setJobList(List<JobList> JobList) {
    this.JobList = JobList;
  }

  /**
   *
   * @return
   * The ResponseStatus
   */
  public String getResponseStatus() {
    return ResponseStatus;
  }

  /**
   *
   * @param ResponseStatus
   * The ResponseStatus
   */
  public void setResponseStatus(String ResponseStatus) {
    this.ResponseStatus = ResponseStatus;
  }

}
