/*
 * Builds a request body whose three strings Gson writes under CONSNUMBER, USERNAME and EMPFLAG.
 * The class has only the implicit no-argument constructor, so callers fill it through setters, and
 * by default Gson omits any field left null.
 */
package in.obvovel.meterreadingapp.dto.newconsumerverification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Request {

  @SerializedName("CONSNUMBER")
  @Expose
  private String consnumber;
  @SerializedName("USERNAME")
  @Expose
  private String username;

  @SerializedName("EMPFLAG")
  @Expose
  private String empflag;

  public String getConsnumber() {
    return consnumber;
  }

  public void setConsnumber(String consnumber) {
    this.consnumber = consnumber;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getEmpflag() {
    return empflag;
  }

  public void setEmpflag(String empflag) {
    this.empflag = empflag;
  }
}
