package in.obvovel.meterreadingapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Receipt implements Parcelable {

	// 0 J O I N
	public static final String ID = "ID";

	// 1 J O I N
	public static final String TRANSACTION_ID = "TRANSACTION_ID";
	/**
	 * Gateway transaction id, kept apart from TRANSACTION_ID.
	 */
	public static final String PG_TRANS_ID = "PG_TRANS_ID";

	// 2 C O N S U M E R
	public static final String CONSUMER_NUMBER = "CON_NO";
	public static final String CONSUMER_NAME = "CON_NAME";
	public static final String BILL_MONTH = "BILL_MONTH";
	public static final String BILLING_UNIT = "BU";
	public static final String BILLDUEDATE = "BILL_DUE_DATE";

	// 3 C O N S U M E R    R E C E I P T
	public static final String PC = "PC";
	public static final String RECEIPT_TYPE = "RECEIPT_TYPE";

	// 4 B A N K
	public static final String STATUS_MESSAGE = "STATUS";
	/**
	 * The name is BANK_REFERENCE but the text is "BANK_ID".
	 */
	public static final String BANK_REFERENCE = "BANK_ID";
	/**
	 * The text is "BANK_NAME", while the JSON key for the same field is "BankCode".
	 */
	public static final String BANK_NAME = "BANK_NAME";
	/**
	 * Amount is kept as a String here, and no numeric parsing or rounding happens in this class.
	 */
	public static final String AMOUNT = "AMOUNT";
	public static final String DATE_TIME = "DATE_TIME";
	public static final String PAID_VIA_APP = "PAID_VIA_APP";


	/**
	 * J O I N - data.
	 */
	@SerializedName("ReceiptID")
	private String receiptID;

	/**
	 * P A Y M E N T   G A T E W A Y S  - data.
	 */
	// T R A N S A C T I O N   R E F E R E N C E  - ID
	@SerializedName("TransactionID")
	private String transactionIndentifier;

	/**
	 * JSON key "PGTransID". In the constructor and in the Parcel it comes after receiptType, not
	 * after transactionIndentifier.
	 */
	@SerializedName("PGTransID")
	private String pgTransID;

	/**
	 * P R O F I L E - data.
	 */
	// C O N S U M E R   N U M B E R
	@SerializedName("ConsumerNo")
	private String consumerNumber;

	// C O N S U M E R   N A M E
	@SerializedName("ConsumerName")
	private String consumerName;


	// B I L L   M O N T H
	@SerializedName("BillMonth")
	private String billMonth;

	// B I L L I N G   U N I T
	@SerializedName("BillingUnit")
	private String consumerBillingUnit;

	// BILL - DUE - DATE
	@SerializedName("BillDueDate")
	private String billduedate;

	/**
	 * R E C E I P T   T Y P E - data
	 */
	// P C
	@SerializedName("PC")
	private String consumerPc;

	// R E C E I P T   T Y P E
	@SerializedName("ReceiptType")
	private String receiptType;


	/**
	 * B A N K - data
	 */
	// S T A T U S   M E S S A G E
	@SerializedName("StatusMessage")
	private String statusMessage;

	// B A N K   R E F E R E N C E
	@SerializedName("BankReferenceID")
	private String bankReferenceId;

	// B A N K   N A M E
	@SerializedName("BankCode")
	private String bankName;

	// A M O U N T
	@SerializedName("Amount")
	private String amount;

	// D A T E   T I M E
	@SerializedName("TransactionDateTime")
	private String dateTime;

	// P A I D   V I A   A P P
	@SerializedName("Paidviaapp")
	private String paidViaApp;

	/**
	 * The argument order differs from the field declaration order: pgTransID comes after
	 * receiptType. All sixteen are Strings, so a misplaced argument compiles and lands in the
	 * wrong field.
	 */
	public Receipt(String receiptID, String transactionIndentifier, String consumerNumber, String consumerName, String billMonth, String consumerBillingUnit, String billduedate, String consumerPc, String receiptType, String pgTransID, String statusMessage, String bankReferenceId, String bankName, String amount, String dateTime, String paidViaApp) {
		this.receiptID = receiptID;
		this.transactionIndentifier = transactionIndentifier;
		this.consumerNumber = consumerNumber;
		this.consumerName = consumerName;
		this.billMonth = billMonth;
		this.consumerBillingUnit = consumerBillingUnit;
		this.billduedate = billduedate;
		this.consumerPc = consumerPc;
		this.receiptType = receiptType;
		this.pgTransID = pgTransID;
		this.statusMessage = statusMessage;
		this.bankReferenceId = bankReferenceId;
		this.bankName = bankName;
		this.amount = amount;
		this.dateTime = dateTime;
		this.paidViaApp = paidViaApp;
	}

	/**
	 * Sets every field to null explicitly, the same result as the default field values.
	 */
	public Receipt(){
		this.receiptID = null;
		this.transactionIndentifier = null;
		this.consumerNumber = null;
		this.consumerName = null;
		this.billMonth = null;
		this.consumerBillingUnit = null;
		this.billduedate = null;
		this.consumerPc = null;
		this.receiptType = null;
		this.pgTransID = null;
		this.statusMessage = null;
		this.bankReferenceId = null;
		this.bankName = null;
		this.amount = null;
		this.dateTime = null;
		this.paidViaApp = null;
	}

	public String getReceiptID() {
		return receiptID;
	}

	public void setReceiptID(String receiptID) {
		this.receiptID = receiptID;
	}

	public String getTransactionIndentifier() {
		return transactionIndentifier;
	}

	public void setTransactionIndentifier(String transactionIndentifier) {
		this.transactionIndentifier = transactionIndentifier;
	}

	public String getConsumerNumber() {
		return consumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public String getConsumerName() {
		return consumerName;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public String getConsumerBillingUnit() {
		return consumerBillingUnit;
	}

	public void setConsumerBillingUnit(String consumerBillingUnit) {
		this.consumerBillingUnit = consumerBillingUnit;
	}

	public String getBillduedate() {
		return billduedate;
	}

	public void setBillduedate(String billduedate) {
		this.billduedate = billduedate;
	}

	public String getConsumerPc() {
		return consumerPc;
	}

	public void setConsumerPc(String consumerPc) {
		this.consumerPc = consumerPc;
	}

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getPgTransID() {
		return pgTransID;
	}

	public void setPgTransID(String pgTransID) {
		this.pgTransID = pgTransID;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getBankReferenceId() {
		return bankReferenceId;
	}

	public void setBankReferenceId(String bankReferenceId) {
		this.bankReferenceId = bankReferenceId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getPaidViaApp() {
		return paidViaApp;
	}

	public void setPaidViaApp(String paidViaApp) {
		this.paidViaApp = paidViaApp;
	}

	@Override
	public String toString() {
		// Prints all sixteen fields in constructor order. Null fields appear as "null".
		return "Receipt [receiptID=" + receiptID + ", transactionIndentifier=" + transactionIndentifier + ", consumerNumber=" + consumerNumber + ", consumerName=" + consumerName + ", billMonth=" + billMonth + ", consumerBillingUnit=" + consumerBillingUnit + ", billduedate=" + billduedate + ", consumerPc=" + consumerPc + ", receiptType=" + receiptType + ", pgTransID=" + pgTransID + ", statusMessage=" + statusMessage + ", bankReferenceId=" + bankReferenceId + ", bankName=" + bankName + ", amount=" + amount + ", dateTime=" + dateTime + ", paidViaApp=" + paidViaApp + "]";
	}

	/**
	 * Reads in constructor order, with pgTransID tenth. The order must stay identical to
	 * writeToParcel, because any mismatch silently moves values between String fields.
	 */
	protected Receipt(Parcel in) {
		receiptID = in.readString();
		transactionIndentifier = in.readString();
		consumerNumber = in.readString();
		consumerName = in.readString();
		billMonth = in.readString();
		consumerBillingUnit = in.readString();
		billduedate = in.readString();
		consumerPc = in.readString();
		receiptType = in.readString();
		pgTransID = in.readString();
		statusMessage = in.readString();
		bankReferenceId = in.readString();
		bankName = in.readString();
		amount = in.readString();
		dateTime = in.readString();
		paidViaApp = in.readString();
	}

	/**
	 * The write order must mirror the Parcel constructor above.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(receiptID);
		dest.writeString(transactionIndentifier);
		dest.writeString(consumerNumber);
		dest.writeString(consumerName);
		dest.writeString(billMonth);
		dest.writeString(consumerBillingUnit);
		dest.writeString(billduedate);
		dest.writeString(consumerPc);
		dest.writeString(receiptType);
		dest.writeString(pgTransID);
		dest.writeString(statusMessage);
		dest.writeString(bankReferenceId);
		dest.writeString(bankName);
		dest.writeString(amount);
		dest.writeString(dateTime);
		dest.writeString(paidViaApp);
	}

	@Override
	public int describeContents() {
		// 0 because only Strings are written, with no file descriptors.
		return 0;
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild Receipts from a Parcel.
	 */
	public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
		@Override
		public Receipt createFromParcel(Parcel in) {
			return new Receipt(in);
		}

		@Override
		public Receipt[] newArray(int size) {
			return new Receipt[size];
		}
	};
}
