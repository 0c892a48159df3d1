/*
 * Holds one consumer's meter-reading record, built in one of three ways: Gson fills the @Expose
 * fields from the JSON keys named by @SerializedName, a second constructor copies a
 * newconsumerverification Consumer, and the Parcelable methods let the record travel between
 * Android components. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel is read back by position, not by name. ReadFlag and the two Boolean flags carry
 * no Gson annotations and are set by the constructors and setters. Some getters substitute
 * defaults, so callers get coordinates and slot data even when the source left them out.
 */
package in.obvovel.meterreadingapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each instance holds a single consumer record; typed arrays of it come from the CREATOR's
 * newArray.
 */
public class ConsumerList implements Parcelable {

	@SerializedName("ConsumerNo")
	@Expose
	private String ConsumerNo;
	@SerializedName("MeterMake")
	@Expose
	private String MeterMake;
	@SerializedName("MeterNumber")
	@Expose
	private String MeterNumber;
	@SerializedName("DTCCode")
	@Expose
	private String DTCCode;
	@SerializedName("MRCY")
	@Expose
	private String MRCY;
	@SerializedName("ROUTE")
	@Expose
	private String ROUTE;
	@SerializedName("SEQUENCE")
	@Expose
	private String SEQUENCE;
	@SerializedName("PrevReading")
	@Expose
	private String PrevReading;
	@SerializedName("MulFactor")
	@Expose
	private String MulFactor;
	@SerializedName("MeterStatus")
	@Expose
	private String MeterStatus;
	@SerializedName("PrevMonth")
	@Expose
	private String PrevMonth;
	@SerializedName("MeterAvg")
	@Expose
	private String MeterAvg;
	@SerializedName("MeterDigit")
	@Expose
	private String MeterDigit;
	/**
	 * Coordinates are kept as text exactly as received; the getters below replace only null with
	 * "0.0".
	 */
	@Expose
	@SerializedName("Latitude")
	private String latitude;
	@Expose
	@SerializedName("Longitude")
	private String longitude;

	/**
	 * Bound to the lowercase key consumername; Gson matches keys case-sensitively, so a payload
	 * with another casing leaves this null.
	 */
	@Expose
	@SerializedName("consumername")
	private String consumername;

	/**
	 * The Parcel methods handle accuracy first, ahead of ConsumerNo, so it must stay first in
	 * both.
	 */
	@Expose
	@SerializedName("accuracy")
	private String accuracy;

	@Expose
	@SerializedName("PhoneNo")
	private String phoneNo;

	public String getOTM_REASON_CODE() {
		return OTM_REASON_CODE;
	}

	public void setOTM_REASON_CODE(String OTM_REASON_CODE) {
		this.OTM_REASON_CODE = OTM_REASON_CODE;
	}

	public String getMeterDigit() {
		return MeterDigit;
	}

	public void setMeterDigit(String meterDigit) {
		MeterDigit = meterDigit;
	}

	public String getConsumerNo() {
		return ConsumerNo;
	}

	public void setConsumerNo(String consumerNo) {
		ConsumerNo = consumerNo;
	}

	public String getMeterMake() {
		return MeterMake;
	}

	public void setMeterMake(String meterMake) {
		MeterMake = meterMake;
	}

	public String getMeterNumber() {
		return MeterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		MeterNumber = meterNumber;
	}

	public String getDTCCode() {
		return DTCCode;
	}

	public void setDTCCode(String dTCCode) {
		DTCCode = dTCCode;
	}

	public String getMRCY() {
		return MRCY;
	}

	public void setMRCY(String mRCY) {
		MRCY = mRCY;
	}

	public String getROUTE() {
		return ROUTE;
	}

	public void setROUTE(String rOUTE) {
		ROUTE = rOUTE;
	}

	public String getSEQUENCE() {
		return SEQUENCE;
	}

	public void setSEQUENCE(String sEQUENCE) {
		SEQUENCE = sEQUENCE;
	}

	public String getPrevReading() {
		return PrevReading;
	}

	public void setPrevReading(String prevReading) {
		PrevReading = prevReading;
	}

	public String getMulFactor() {
		return MulFactor;
	}

	public void setMulFactor(String mulFactor) {
		MulFactor = mulFactor;
	}

	public String getMeterStatus() {
		return MeterStatus;
	}

	public void setMeterStatus(String meterStatus) {
		MeterStatus = meterStatus;
	}

	public String getPrevMonth() {
		return PrevMonth;
	}

	public void setPrevMonth(String prevMonth) {
		PrevMonth = prevMonth;
	}

	public String getMeterAvg() {
		return MeterAvg;
	}

	public void setMeterAvg(String meterAvg) {
		MeterAvg = meterAvg;
	}

	/**
	 * Returns "0.0" when no latitude was set, so a caller parsing it as a number gets 0.0 instead
	 * of a null; an empty string is still returned unchanged.
	 */
	public String getLatitude() {
		if (latitude != null) {
			return latitude;
		}
		return "0.0";

	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Same rule as getLatitude: only null becomes "0.0".
	 */
	public String getLongitude() {
		if (longitude != null) {
			return longitude;
		}
		return "0.0";
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getConsumername() {
		return consumername;
	}

	public void setConsumername(String consumername) {
		this.consumername = consumername;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getSOLAR_RT_FLAG() {
		return SOLAR_RT_FLAG;
	}

	public void setSOLAR_RT_FLAG(String SOLAR_RT_FLAG) {
		this.SOLAR_RT_FLAG = SOLAR_RT_FLAG;
	}

	public String getPREV_EXPORT_KWH() {
		return PREV_EXPORT_KWH;
	}

	public void setPREV_EXPORT_KWH(String PREV_EXPORT_KWH) {
		this.PREV_EXPORT_KWH = PREV_EXPORT_KWH;
	}

	public String getGEN_METER_NUMBER() {
		return GEN_METER_NUMBER;
	}

	public void setGEN_METER_NUMBER(String GEN_METER_NUMBER) {
		this.GEN_METER_NUMBER = GEN_METER_NUMBER;
	}

	public String getGEN_METER_STATUS() {
		return GEN_METER_STATUS;
	}

	public void setGEN_METER_STATUS(String GEN_METER_STATUS) {
		this.GEN_METER_STATUS = GEN_METER_STATUS;
	}

	public String getGEN_PREV_READING() {
		return GEN_PREV_READING;
	}

	public void setGEN_PREV_READING(String GEN_PREV_READING) {
		this.GEN_PREV_READING = GEN_PREV_READING;
	}

	public String getGEN_METER_DIGITS() {
		return GEN_METER_DIGITS;
	}

	public void setGEN_METER_DIGITS(String GEN_METER_DIGITS) {
		this.GEN_METER_DIGITS = GEN_METER_DIGITS;
	}

	public String getFAULTY_ACC_FLAG() {
		return FAULTY_ACC_FLAG;
	}

	public void setFAULTY_ACC_FLAG(String FAULTY_ACC_FLAG) {
		this.FAULTY_ACC_FLAG = FAULTY_ACC_FLAG;
	}

	/**
	 * A null field makes trim() throw NullPointerException, and the catch turns that into the
	 * default; a blank value such as "  " also yields "03 PM to 05 PM". Any other value is
	 * returned as stored, without trimming.
	 */
	public String getSLOT_DEFINITION() {
		String deflt = "03 PM to 05 PM";
		try {
			if (SLOT_DEFINITION.trim().equals(""))
				return deflt;
			else if (SLOT_DEFINITION == null)
				return deflt;
			else
				return SLOT_DEFINITION;
		} catch (Exception e) {
			return deflt;
		}

	}

	public void setSLOT_DEFINITION(String SLOT_DEFINITION) {
		this.SLOT_DEFINITION = SLOT_DEFINITION;
	}

	/**
	 * Same fallback as getSLOT_DEFINITION with the default "4": null reaches the catch, blank
	 * returns "4", and a value such as " 7 " comes back as " 7 ", untrimmed.
	 */
	public String getSLOT_NUMBER() {
		String deflt = "4";
		try {
			if (SLOT_NUMBER.trim().equals(""))
				return deflt;
			else if (SLOT_NUMBER == null)
				return deflt;
			else
				return SLOT_NUMBER;
		} catch (Exception e) {
			return deflt;
		}

	}

	public void setSLOT_NUMBER(String SLOT_NUMBER) {
		this.SLOT_NUMBER = SLOT_NUMBER;
	}

	public String getDISCONN_TAG() {
		return DISCONN_TAG;
	}

	public void setDISCONN_TAG(String DISCONN_TAG) {
		this.DISCONN_TAG = DISCONN_TAG;
	}

	public String getCONS_ADDR() {
		return CONS_ADDR;
	}

	public void setCONS_ADDR(String CONS_ADDR) {
		this.CONS_ADDR = CONS_ADDR;
	}

	public String getReadFlag() {
		return ReadFlag;
	}

	public void setReadFlag(String readFlag) {
		ReadFlag = readFlag;
	}

	public String getABNORMAL_LOC_FLAG() {
		return ABNORMAL_LOC_FLAG;
	}

	public void setABNORMAL_LOC_FLAG(String ABNORMAL_LOC_FLAG) {
		this.ABNORMAL_LOC_FLAG = ABNORMAL_LOC_FLAG;
	}

	public String getTARIFF_CODE_C() {
		return TARIFF_CODE_C;
	}

	public void setTARIFF_CODE_C(String TARIFF_CODE_C) {
		this.TARIFF_CODE_C = TARIFF_CODE_C;
	}

	public String getFIRST_BILL_FLAG() {
		return FIRST_BILL_FLAG;
	}

	public void setFIRST_BILL_FLAG(String FIRST_BILL_FLAG) {
		this.FIRST_BILL_FLAG = FIRST_BILL_FLAG;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Returns the wrapper, which can be null after setJobMeter(null) or after unparcelling a 0
	 * byte; unboxing it into a boolean would then throw.
	 */
	public Boolean getJobMeter() {
		return isJobMeter;
	}

	public void setJobMeter(Boolean jobMeter) {
		isJobMeter = jobMeter;
	}

	/**
	 * Starts both flags at false rather than null, so a fresh record parcels them as byte 2 and
	 * reads them back as false.
	 */
	public ConsumerList() {
		isJobMeter = false;
		isOtherThanMaster = false;
	}

	/**
	 * Rebuilds a record from a Parcel written by writeToParcel. Each read must match the write at
	 * the same position, so a new field has to go into the same spot in both methods; otherwise
	 * every later value shifts into the wrong field.
	 */
	protected ConsumerList(Parcel in) {
		isJobMeter = false;
		isOtherThanMaster = false;
		accuracy = in.readString();
		ConsumerNo = in.readString();
		MeterMake = in.readString();
		MeterNumber = in.readString();
		DTCCode = in.readString();
		MRCY = in.readString();
		ROUTE = in.readString();
		SEQUENCE = in.readString();
		PrevReading = in.readString();
		MulFactor = in.readString();
		MeterStatus = in.readString();
		PrevMonth = in.readString();
		MeterAvg = in.readString();
		MeterDigit = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		consumername = in.readString();
		phoneNo = in.readString();
		email = in.readString();
		SOLAR_RT_FLAG = in.readString();
		PREV_EXPORT_KWH = in.readString();
		GEN_METER_NUMBER = in.readString();
		GEN_METER_STATUS = in.readString();
		GEN_PREV_READING = in.readString();
		GEN_METER_DIGITS = in.readString();
		FAULTY_ACC_FLAG = in.readString();
		SLOT_DEFINITION = in.readString();
		SLOT_NUMBER = in.readString();
		DISCONN_TAG = in.readString();
		CONS_ADDR = in.readString();
		ReadFlag = in.readString();
		// Booleans use a three-state byte: 0 restores null, 1 gives true and any other value gives
		// false, so the 2 that writeToParcel stores for false reads back as false.
		byte tmpIsJobMeter = in.readByte();
		isJobMeter = tmpIsJobMeter == 0 ? null : tmpIsJobMeter == 1;
		byte tmpIsOtherThanMaster = in.readByte();
		isOtherThanMaster = tmpIsOtherThanMaster == 0 ? null : tmpIsOtherThanMaster == 1;
		ABNORMAL_LOC_FLAG = in.readString();
		TARIFF_CODE_C = in.readString();
		FIRST_BILL_FLAG = in.readString();
		METER_TYPE_CODE = in.readString();

		OTM_REASON_CODE = in.readString();
		SOLAR_SACTION_CAPACITY = in.readString();
	}

	/**
	 * Writes every field in the order the Parcel constructor reads them; null strings are allowed,
	 * since Parcel.writeString records null and readString restores it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accuracy);
		dest.writeString(ConsumerNo);
		dest.writeString(MeterMake);
		dest.writeString(MeterNumber);
		dest.writeString(DTCCode);
		dest.writeString(MRCY);
		dest.writeString(ROUTE);
		dest.writeString(SEQUENCE);
		dest.writeString(PrevReading);
		dest.writeString(MulFactor);
		dest.writeString(MeterStatus);
		dest.writeString(PrevMonth);
		dest.writeString(MeterAvg);
		dest.writeString(MeterDigit);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(consumername);
		dest.writeString(phoneNo);
		dest.writeString(email);
		dest.writeString(SOLAR_RT_FLAG);
		dest.writeString(PREV_EXPORT_KWH);
		dest.writeString(GEN_METER_NUMBER);
		dest.writeString(GEN_METER_STATUS);
		dest.writeString(GEN_PREV_READING);
		dest.writeString(GEN_METER_DIGITS);
		dest.writeString(FAULTY_ACC_FLAG);
		dest.writeString(SLOT_DEFINITION);
		dest.writeString(SLOT_NUMBER);
		dest.writeString(DISCONN_TAG);
		dest.writeString(CONS_ADDR);
		dest.writeString(ReadFlag);
		// Encodes null as 0, true as 1 and false as 2, so null survives the round trip as a value
		// separate from false.
		dest.writeByte((byte) (isJobMeter == null ? 0 : isJobMeter ? 1 : 2));
		dest.writeByte((byte) (isOtherThanMaster == null ? 0 : isOtherThanMaster ? 1 : 2));
		dest.writeString(ABNORMAL_LOC_FLAG);
		dest.writeString(TARIFF_CODE_C);
		dest.writeString(FIRST_BILL_FLAG);
		dest.writeString(METER_TYPE_CODE);
		dest.writeString(OTM_REASON_CODE);
		dest.writeString(SOLAR_SACTION_CAPACITY);
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static field by its required name CREATOR to rebuild records and typed
	 * arrays when reading from a Parcel.
	 */
	public static final Creator<ConsumerList> CREATOR = new Creator<ConsumerList>() {
		@Override
		public ConsumerList createFromParcel(Parcel in) {
			return new ConsumerList(in);
		}

		@Override
		public ConsumerList[] newArray(int size) {
			return new ConsumerList[size];
		}
	};

	@Expose
	@SerializedName("SOLAR_RT_FLAG")
	private String SOLAR_RT_FLAG;

	/**
	 * Bound to the lowercase key prev_export_kwh, while the field name stays upper case.
	 */
	@Expose
	@SerializedName("prev_export_kwh")
	private String PREV_EXPORT_KWH;

	@Expose
	@SerializedName("GEN_METER_NUMBER")
	private String GEN_METER_NUMBER;

	@Expose
	@SerializedName("GEN_METER_STATUS")
	private String GEN_METER_STATUS;

	/**
	 * The JSON key GEN_METER_PREV_READING_KWH differs from the field name; renaming the field is
	 * harmless as long as this key stays.
	 */
	@Expose
	@SerializedName("GEN_METER_PREV_READING_KWH")
	private String GEN_PREV_READING;

	@Expose
	@SerializedName("GEN_METER_DIGITS")
	private String GEN_METER_DIGITS;

	/**
	 * Filled from the key FAULTY_DECLARED_FLAG, not from a key matching the field name.
	 */
	@Expose
	@SerializedName("FAULTY_DECLARED_FLAG")
	private String FAULTY_ACC_FLAG;

	@Expose
	@SerializedName("SLOT_DEFINITION")
	private String SLOT_DEFINITION;

	@Expose
	@SerializedName("SLOT_NUMBER")
	private String SLOT_NUMBER;

	@Expose
	@SerializedName("DISCONN_TAG")
	private String DISCONN_TAG;

	/**
	 * Filled from the key CONSUMER_ADDRESS.
	 */
	@Expose
	@SerializedName("CONSUMER_ADDRESS")
	private String CONS_ADDR;

	/**
	 * Copies values one to one through the Consumer's getters and sets some local state: ReadFlag
	 * starts at "0", ABNORMAL_LOC_FLAG at "N" and both Boolean flags at false. GEN_METER_STATUS,
	 * SLOT_DEFINITION, SLOT_NUMBER and OTM_REASON_CODE are left null here, so the two slot getters
	 * return their defaults for such a record.
	 */
	public ConsumerList(in.obvovel.meterreadingapp.dto.newconsumerverification.Consumer consumer) {
		isJobMeter = false;
		isOtherThanMaster = false;
		this.accuracy = consumer.getAccuracy();
		this.ConsumerNo = consumer.getConsumernumber();
		this.MeterMake = consumer.getMakeCode();
		this.MeterNumber = consumer.getMeterNumber();
		this.ReadFlag = "0";

		this.DTCCode = consumer.getDtcCode();
		this.MRCY = consumer.getMrcy();
		this.ROUTE = consumer.getRoute();
		this.SEQUENCE = consumer.getSeq();
		this.PrevReading = consumer.getPrevReading();
		this.MulFactor = consumer.getMulFactor();
		this.MeterStatus = consumer.getMeterStatus();
		this.PrevMonth = consumer.getBillmth();
		this.MeterAvg = consumer.getMeterAvg();
		this.MeterDigit = consumer.getMeterDigit();
		this.latitude = consumer.getLatitude();
		this.longitude = consumer.getLongitude();
		this.consumername = consumer.getConsumerName();
		this.phoneNo = consumer.getPhoneNo();
		this.email = consumer.getEmail();
		this.SOLAR_RT_FLAG = consumer.getSolarRtFlag();
		this.PREV_EXPORT_KWH = consumer.getPrevExportKwh();
		this.GEN_METER_NUMBER = consumer.getGenMeterNumber();
		this.GEN_PREV_READING = consumer.getGenMeterPrevReadingKwh();
		this.GEN_METER_DIGITS = consumer.getGenMeterDigits();
		this.FAULTY_ACC_FLAG = consumer.getFaultyDeclaredFlag();
		this.DISCONN_TAG = consumer.getDisconnTag();
		this.CONS_ADDR = consumer.getConsumerAddress();
		this.isJobMeter = false;
		this.ABNORMAL_LOC_FLAG = "N";
		this.TARIFF_CODE_C = consumer.getTariffCodeC();
		this.FIRST_BILL_FLAG = consumer.getFirstBillFlag();
		this.METER_TYPE_CODE = consumer.getMeterTypeCode();
		this.SOLAR_SACTION_CAPACITY = consumer.getSolarSactionCapacity();

	}

	/**
	 * Filled from the JSON key ABNORMAL_FLAG; the Consumer constructor seeds it with "N".
	 */
	@Expose
	@SerializedName("ABNORMAL_FLAG")
	private String ABNORMAL_LOC_FLAG;

	@Expose
	@SerializedName("TARIFF_CODE_C")
	private String TARIFF_CODE_C;

	@Expose
	@SerializedName("FIRST_BILL_FLAG")
	private String FIRST_BILL_FLAG;

	/**
	 * Filled from the upper-case key EMAIL, although the field name is lower case.
	 */
	@Expose
	@SerializedName("EMAIL")
	private String email;

	/**
	 * Has no Gson annotations; it is set by the constructors or setJobMeter and carried through
	 * the Parcel as a three-state byte.
	 */
	private Boolean isJobMeter;

	@Expose
	@SerializedName("METER_TYPE_CODE")
	private String METER_TYPE_CODE;

	/**
	 * Has no Gson annotations; of the constructors, only the Consumer one assigns it a literal,
	 * "0", while the Parcel constructor restores whatever was written.
	 */
	private String ReadFlag;

	/**
	 * Like isJobMeter, a nullable Boolean that the Parcel stores in three states and both
	 * non-Parcel constructors start at false.
	 */
	private Boolean isOtherThanMaster;

	public Boolean getOtherThanMaster() {
		return isOtherThanMaster;
	}

	public void setOtherThanMaster(Boolean otherThanMaster) {
		isOtherThanMaster = otherThanMaster;
	}

	@Expose
	@SerializedName("OTM_REASON_CODE")
	private String OTM_REASON_CODE;

	/**
	 * Written and read last in the Parcel layout, so a field added after it leaves every earlier
	 * position unchanged.
	 */
	@Expose
	@SerializedName("SOLAR_SACTION_CAPACITY")
	private String SOLAR_SACTION_CAPACITY;

	public String getMETER_TYPE_CODE() {
		return METER_TYPE_CODE;
	}

	public void setMETER_TYPE_CODE(String METER_TYPE_CODE) {
		this.METER_TYPE_CODE = METER_TYPE_CODE;
	}

	public String getSOLAR_SACTION_CAPACITY() {
		return SOLAR_SACTION_CAPACITY;
	}

	public void setSOLAR_SACTION_CAPACITY(String SOLAR_SACTION_CAPACITY) {
		this.SOLAR_SACTION_CAPACITY = SOLAR_SACTION_CAPACITY;
	}
}
