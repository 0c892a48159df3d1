/*
 * One entry of the login reply's AccessibleBUList array, holding the BUCode and BUName strings; it
 * is Serializable, so a Logindto carrying a list of these can be Java-serialized.
 */
package in.obvovel.meterreadingapp.dto.LoginDTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessibleBUList implements Serializable {

@SerializedName("BUCode")
@Expose
private String buCode;
@SerializedName("BUName")
@Expose
private String buName;

public String getBUCode() {
return buCode;
}

public void setBUCode(String buCode) {
this.buCode = buCode;
}

public String getBUName() {
return buName;
}

public void setBUName(String buName) {
this.buName = buName;
}

}
