/*
 * Gson-mapped reply to a meter reading submission. Each of the four fields is bound by
 * @SerializedName to a capitalised JSON key and kept as a String, so flags such as Saved and
 * IsValid arrive as text rather than booleans and callers must compare the strings themselves.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.SerializedName;

public class HTTPMR_Response_DTO {

	 public HTTPMR_Response_DTO() {
		super();
	}
	/**
	 * Field names start with capitals, so the constructor and setters can assign them without
	 * this. because the lower-case parameters do not shadow them.
	 */
	@SerializedName("ResponseStatus")
		private String ResponseStatus;
		@SerializedName("Saved")
		private String Saved;
		@SerializedName("IsValid")
		private String IsValid;
		@SerializedName("IsAuthorised")
		private String IsAuthorised;
		
		
		public HTTPMR_Response_DTO(String responseStatus, String saved,
				String isValid, String isAuthorised) {
			super();
			ResponseStatus = responseStatus;
			Saved = saved;
			IsValid = isValid;
			IsAuthorised = isAuthorised;
		}


		public String getResponseStatus() {
			return ResponseStatus;
		}


		public void setResponseStatus(String responseStatus) {
			ResponseStatus = responseStatus;
		}


		public String getSaved() {
			return Saved;
		}


		public void setSaved(String saved) {
			Saved = saved;
		}


		public String getIsValid() {
			return IsValid;
		}


		public void setIsValid(String isValid) {
			IsValid = isValid;
		}


		public String getIsAuthorised() {
			return IsAuthorised;
		}


		public void setIsAuthorised(String isAuthorised) {
			IsAuthorised = isAuthorised;
		}


		/**
		 * The printed label is MeterReadingResponseDTO rather than this class's name, so search
		 * logs for that label.
		 */
		@Override
		public String toString() {
			return "MeterReadingResponseDTO [ResponseStatus=" + ResponseStatus
					+ ", Saved=" + Saved + ", IsValid=" + IsValid
					+ ", IsAuthorised=" + IsAuthorised + "]";
		}
}
