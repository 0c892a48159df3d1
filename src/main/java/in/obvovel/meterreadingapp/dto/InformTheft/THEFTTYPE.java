/*
 * One theft-type entry inside THEFT_TYPES: a CASE_TYPE code and its CASE_DESC text, both read as
 * strings by Gson, which matches the uppercase keys case-sensitively.
 */
package in.obvovel.meterreadingapp.dto.InformTheft;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class THEFTTYPE {

@SerializedName("CASE_TYPE")
@Expose
private String caseType;
@SerializedName("CASE_DESC")
@Expose
private String caseDesc;

public String getCASETYPE() {
return caseType;
}

public void setCASETYPE(String caseType) {
this.caseType = caseType;
}

public String getCASEDESC() {
return caseDesc;
}

public void setCASEDESC(String caseDesc) {
this.caseDesc = caseDesc;
}

}
