/*
 * One permitted meter-status entry from the login reply's PermissibleMeterStatus list, pairing a
 * status code and description with a reason code and description, plus readingPosFlag and kwhAcc
 * values, all mapped from snake_case JSON keys.
 */
package in.obvovel.meterreadingapp.dto.LoginDTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field stops previously serialized copies from being read back.
 */
public class PermissibleMeterstatus implements Serializable {

@SerializedName("meter_status_code")
@Expose
private String meterStatusCode;
@SerializedName("meter_status_desc")
@Expose
private String meterStatusDesc;
@SerializedName("reason_code")
@Expose
private String reasonCode;
@SerializedName("reason_desc")
@Expose
private String reasonDesc;
/**
 * readingPosFlag and kwhAcc both arrive as Strings, so any flag or numeric meaning must be parsed
 * by the caller.
 */
@SerializedName("reading_pos_flag")
@Expose
private String readingPosFlag;
@SerializedName("kwh_acc")
@Expose
private String kwhAcc;

public String getMeterStatusCode() {
return meterStatusCode;
}

public void setMeterStatusCode(String meterStatusCode) {
this.meterStatusCode = meterStatusCode;
}

public String getMeterStatusDesc() {
return meterStatusDesc;
}

public void setMeterStatusDesc(String meterStatusDesc) {
this.meterStatusDesc = meterStatusDesc;
}

public String getReasonCode() {
return reasonCode;
}

public void setReasonCode(String reasonCode) {
this.reasonCode = reasonCode;
}

public String getReasonDesc() {
return reasonDesc;
}

public void setReasonDesc(String reasonDesc) {
this.reasonDesc = reasonDesc;
}

public String getReadingPosFlag() {
return readingPosFlag;
}

public void setReadingPosFlag(String readingPosFlag) {
this.readingPosFlag = readingPosFlag;
}

public String getKwhAcc() {
   return kwhAcc;
}

   public void setKwhAcc(String kwhAcc) {
      this.kwhAcc = kwhAcc;
   }
}
