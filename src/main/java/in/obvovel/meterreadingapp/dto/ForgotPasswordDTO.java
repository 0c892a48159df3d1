/*
 * Mutable holder for a forgot-password reply: a numeric status plus three string fields, filled
 * either by setters after the no-argument constructor or all at once by the three-string
 * constructor.
 */
package in.obvovel.meterreadingapp.dto;

public class ForgotPasswordDTO {
	/**
	 * Key name constants kept beside the fields; nothing in this class reads them.
	 */
	public static final String LOGIN_ID_EXIST = "AccountExist";
	public static final String EMAIL_ID = "EmailId";
	private int responseStatusCode;
	private String responseCode;
	private String loginidExist;
	private String emailID;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getLoginidExist() {
		return loginidExist;
	}

	public void setLoginidExist(String loginidExist) {
		this.loginidExist = loginidExist;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public ForgotPasswordDTO() {
		super();
	}

	/**
	 * Leaves responseStatusCode at its int default of 0, so set it separately when it matters.
	 */
	public ForgotPasswordDTO(String responseCode, String loginidExist,
			String emailID) {
		super();
		this.responseCode = responseCode;
		this.loginidExist = loginidExist;
		this.emailID = emailID;
	}

	/**
	 * Omits responseStatusCode, so two instances that differ only in that code print identically.
	 */
	@Override
	public String toString() {
		return "ForgotPasswordDTO [responseCode=" + responseCode
				+ ", loginidExist=" + loginidExist + ", emailID=" + emailID
				+ "]";
	}

	public int getResponseStatusCode() {
		return responseStatusCode;
	}

	public void setResponseStatusCode(int responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}

}
