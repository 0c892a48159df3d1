/*
 * Models the server's receipts response: a response status, an isUpdated flag held as a string,
 * and a list of Receipt objects that Gson decodes from the "Receipts" key. The KEY_ constants name
 * the JSON keys, and the annotations here use them directly. responseCode is not tied to any key,
 * and its value comes only from setResponseCode.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiptsHTTPDTO {

	// KEYS
	// 0 J S O N - key - words
	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	public static final String KEY_IS_UPDATED = "isUpdated";
	public static final String KEY_RECEIPTS = "Receipts";

	// 1 R E C E I P T S
	public static final String KEY_ID = "ReceiptID";
	public static final String KEY_TRANSACTION_ID = "TransactionID";
	public static final String KEY_PG_TRANS_ID = "PGTransID";
	public static final String KEY_CONSUMER_NUMBER = "ConsumerNo";
	public static final String KEY_CONSUMER_NAME = "ConsumerName";
	public static final String KEY_BILL_MONTH = "BillMonth";
	public static final String KEY_BILLING_UNIT = "BillingUnit";
	public static final String KEY_BILLDUEDATE = "BillDueDate";
	public static final String KEY_PC = "PC";
	public static final String KEY_RECEIPT_TYPE = "ReceiptType";
	public static final String KEY_STATUS_MESSAGE = "StatusMessage";
	public static final String KEY_BANK_REFERENCE = "BankReferenceID";
	public static final String KEY_BANK_CODE = "BankCode";
	public static final String KEY_AMOUNT = "Amount";
	public static final String KEY_DATE_TIME = "TransactionDateTime";
	public static final String KEY_PAID_VIA_APP = "Paidviaapp";

	// V A L U E S
	// 2 J S O N - values - words

	@SerializedName(KEY_RESPONSE_STATUS)
	private String ResponseStatus;

	@SerializedName(KEY_IS_UPDATED)
	private String isUpdated;

	/**
	 * Stays null when the response lacks the "Receipts" key and when the no-arg constructor is
	 * used, so callers must check for null before iterating.
	 */
	@SerializedName(KEY_RECEIPTS)
	private List<Receipt> Receipts;

	// H T T P    R E S P O N S E    C O D E
	// 3
	private int responseCode;

	public ReceiptsHTTPDTO(String responseStatus, String isUpdated, List<Receipt> receipts) {
		ResponseStatus = responseStatus;
		this.isUpdated = isUpdated;
		Receipts = receipts;
	}

	/**
	 * All three JSON fields start null, and responseCode keeps its default of 0 until it is set.
	 */
	public ReceiptsHTTPDTO() {
		this.ResponseStatus = null;
		this.isUpdated = null;
		this.Receipts = null;
	}

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public String getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(String isUpdated) {
		this.isUpdated = isUpdated;
	}

	public List<Receipt> getReceipts() {
		return Receipts;
	}

	public void setReceipts(List<Receipt> receipts) {
		Receipts = receipts;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	@Override
	public String toString() {
		// Embeds the list's own string form, which lists each element through Receipt.toString.
		return "ReceiptsHTTPDTO [ResponseStatus=" + ResponseStatus + ", isUpdated=" + isUpdated + ", Receipts="+ Receipts + ", responseCode=" + responseCode + "]";
	}
}
