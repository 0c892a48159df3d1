/*
 * Maps one code-and-reason pair from the OTM_CODE and OTM_REASON keys; @Expose keeps both fields
 * when Gson is set to include only exposed fields.
 */
package in.obvovel.meterreadingapp.dto.newconsumerverification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptableReason {

  @SerializedName("OTM_CODE")
  @Expose
  private String otmCode;
  @SerializedName("OTM_REASON")
  @Expose
  private String otmReason;

  public String getOtmCode() {
    return otmCode;
  }

  public void setOtmCode(String otmCode) {
    this.otmCode = otmCode;
  }

  public String getOtmReason() {
    return otmReason;
  }

  public void setOtmReason(String otmReason) {
    this.otmReason = otmReason;
  }
}
