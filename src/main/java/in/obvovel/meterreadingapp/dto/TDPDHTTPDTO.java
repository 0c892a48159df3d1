/*
 * Models the server's answer to a meter check: a response status, a valid-info flag, the consumer
 * number, billing unit, meter serial number, reading and meter status, all as strings. The KEY_
 * constants bind each field to its JSON name through @SerializedName. The VALUE_ constants give
 * the strings that responseStatus and validInfo are compared against, and because both flags are
 * plain strings, a value with other spelling or case matches none of them.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.SerializedName;

public class TDPDHTTPDTO {
	
	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	public static final String KEY_IS_VALID_INFO = "ValidInfo";
	public static final String KEY_METER_CONSUMER_NUMBER = "ConsumerNo";
	public static final String KEY_METER_BILLNG_UNIT = "BU";
	public static final String KEY_METER_SERIAL_NUMBER = "SerialNo";	
	public static final String KEY_METER_METER_READING = "Reading";
	public static final String KEY_METER_METER_STATUS = "MeterStatus";	
	
	/**
	 * SUCCESS and FAILURE pair with responseStatus, YES and NO with validInfo, and nothing in this
	 * class enforces them, so any other string from the server is stored unchanged.
	 */
	public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
	public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";
	public static final String VALUE_IS_VALID_INFO_YES = "YES";
	public static final String VALUE_IS_VALID_INFO_NO = "NO";
	
	// P R O F I L E
	@SerializedName(KEY_RESPONSE_STATUS)
	private String responseStatus;
	
	/**
	 * Null when the response lacks "ValidInfo", and a null value equals neither YES nor NO.
	 */
	@SerializedName(KEY_IS_VALID_INFO)
	private String validInfo;
	
	@SerializedName(KEY_METER_CONSUMER_NUMBER)
	private String consumerNumber;
	
	@SerializedName(KEY_METER_BILLNG_UNIT)
	private String billUnit;
	
	@SerializedName(KEY_METER_SERIAL_NUMBER)
	private String meterSerialNo;
	
	
	// R E A D I N G    T Y P E
	@SerializedName(KEY_METER_METER_READING)
	private String meterReading;	
	
	@SerializedName(KEY_METER_METER_STATUS)
	private String meterStatus;

	/**
	 * Every field starts null, which is the state Gson overwrites with whatever keys the JSON
	 * contains.
	 */
	public TDPDHTTPDTO() {
		this.responseStatus = null;
		this.validInfo = null;
		this.consumerNumber = null;
		this.billUnit = null;
		this.meterSerialNo = null;
		this.meterReading = null;
		this.meterStatus = null;
	}	
	
	/**
	 * Arguments are assigned in field order, from the response status through to the meter status,
	 * and since all are strings, a swapped pair still compiles.
	 */
	public TDPDHTTPDTO(String responseStatus, String validInfo, String consumerNumber, String billUnit, String meterSerialNo, String meterReading, String meterStatus) {
		this.responseStatus = responseStatus;
		this.validInfo = validInfo;
		this.consumerNumber = consumerNumber;
		this.billUnit = billUnit;
		this.meterSerialNo = meterSerialNo;
		this.meterReading = meterReading;
		this.meterStatus = meterStatus;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getValidInfo() {
		return validInfo;
	}

	public void setValidInfo(String validInfo) {
		this.validInfo = validInfo;
	}

	public String getConsumerNumber() {
		return consumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public String getBillUnit() {
		return billUnit;
	}

	public void setBillUnit(String billUnit) {
		this.billUnit = billUnit;
	}

	public String getMeterSerialNo() {
		return meterSerialNo;
	}

	public void setMeterSerialNo(String meterSerialNo) {
		this.meterSerialNo = meterSerialNo;
	}

	public String getMeterReading() {
		return meterReading;
	}

	public void setMeterReading(String meterReading) {
		this.meterReading = meterReading;
	}

	public String getMeterStatus() {
		return meterStatus;
	}

	public void setMeterStatus(String meterStatus) {
		this.meterStatus = meterStatus;
	}

	@Override
	public String toString() {
		// Prints every field, nulls included, so a log line shows which keys the response lacked.
		return "TDPDHTTPDTO [responseStatus=" + responseStatus + ", validInfo=" + validInfo + ", consumerNumber=" + consumerNumber + ", billUnit=" + billUnit + ", meterSerialNo=" + meterSerialNo + ", meterReading=" + meterReading + ", meterStatus=" + meterStatus + "]";
	}

}
