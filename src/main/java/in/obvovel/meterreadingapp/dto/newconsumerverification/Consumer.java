/*
 * Holds one consumer record read from JSON, with @SerializedName tying each upper-case, camel-case
 * or snake_case key to a String field. Every value, numeric ones included, is kept as text, so
 * callers parse readings, factors, digit counts and coordinates themselves. Each accessor passes
 * its field straight through except getEmail, which substitutes a placeholder for a missing
 * address. A key absent from the payload leaves its field null, since the class relies on the
 * implicit no-argument constructor and no field has an initializer.
 */
package in.obvovel.meterreadingapp.dto.newconsumerverification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*POJO*/
public class Consumer {
  /**
   * Gson matches these names exactly and case-sensitively, so CONSUMERNUMBER must stay upper case
   * while consumerName stays camel case. A misspelled key is silently ignored and the field stays
   * null instead of raising an error.
   */
  @SerializedName("CONSUMERNUMBER")
  @Expose
  private String consumernumber;
  @SerializedName("makeCode")
  @Expose
  private String makeCode;
  @SerializedName("meterNumber")
  @Expose
  private String meterNumber;
  @SerializedName("dtcCode")
  @Expose
  private String dtcCode;
  @SerializedName("mrcy")
  @Expose
  private String mrcy;
  @SerializedName("route")
  @Expose
  private String route;
  /**
   * Kept as a string, so a value sent as "007" keeps its leading zeros, which conversion to a
   * number would turn into 7. Sorting these as text puts "10" before "9".
   */
  @SerializedName("seq")
  @Expose
  private String seq;
  /**
   * Null when the key is missing, so any arithmetic on it needs a null check before parsing, for
   * example turning "1250.5" into 1250.5.
   */
  @SerializedName("prevReading")
  @Expose
  private String prevReading;
  @SerializedName("mulFactor")
  @Expose
  private String mulFactor;
  @SerializedName("meterStatus")
  @Expose
  private String meterStatus;
  @SerializedName("meterAvg")
  @Expose
  private String meterAvg;
  @SerializedName("meterDigit")
  @Expose
  private String meterDigit;
  /**
   * Latitude, longitude and accuracy are strings. Gson's String adapter also accepts a numeric
   * JSON token, so 12.97 sent unquoted is stored as the text "12.97".
   */
  @SerializedName("latitude")
  @Expose
  private String latitude;
  @SerializedName("longitude")
  @Expose
  private String longitude;
  @SerializedName("consumerName")
  @Expose
  private String consumerName;
  @SerializedName("accuracy")
  @Expose
  private String accuracy;
  @SerializedName("phoneNo")
  @Expose
  private String phoneNo;


  /**
   * Read through getEmail, which hides a null here; the field itself can still be null after
   * parsing.
   */
  @SerializedName("email")
  @Expose

  private String email;
  /**
   * The solar_rt_flag, prev_export_kwh and SOLAR_SACTION_CAPACITY values are independent strings;
   * nothing in this class requires one to be present when another is.
   */
  @SerializedName("solar_rt_flag")
  @Expose
  private String solarRtFlag;
  @SerializedName("prev_export_kwh")
  @Expose
  private String prevExportKwh;
  /**
   * The three GEN_METER keys fill separate strings with no cross-check; genMeterNumber is written
   * by Gson through reflection on the private field.
   */
  @SerializedName("GEN_METER_NUMBER")
  @Expose
  private String genMeterNumber;
  @SerializedName("GEN_METER_PREV_READING_KWH")
  @Expose
  private String genMeterPrevReadingKwh;
  @SerializedName("GEN_METER_DIGITS")
  @Expose
  private String genMeterDigits;
  @SerializedName("consumerAddress")
  @Expose
  private String consumerAddress;
  /**
   * Flags such as this one and DISCONN_TAG stay plain strings, so tests on them must compare text
   * and allow for null when the key is absent.
   */
  @SerializedName("FAULTY_DECLARED_FLAG")
  @Expose
  private String faultyDeclaredFlag;
  @SerializedName("DISCONN_TAG")
  @Expose
  private String disconnTag;
  @SerializedName("TARIFF_CODE_C")
  @Expose
  private String tariffCodeC;
  @SerializedName("FIRST_BILL_FLAG")
  @Expose
  private String firstBillFlag;
  /**
   * Unlike its neighbours, this key is PascalCase, so it must be spelled MeterTypeCode exactly in
   * the payload.
   */
  @SerializedName("MeterTypeCode")
  @Expose
  private String meterTypeCode;
  @SerializedName("SOLAR_SACTION_CAPACITY")
  @Expose
  private String solarSactionCapacity;
  @SerializedName("BU")
  @Expose
  private String bu;
  @SerializedName("PC")
  @Expose
  private String pc;
  /**
   * Its accessors are named getCLoad and setCLoad, while the JSON key C_Load is mixed case and
   * must match exactly.
   */
  @SerializedName("C_Load")
  @Expose
  private String cLoad;
  @SerializedName("LOAD_TYPE")
  @Expose
  private String loadType;


  /**
   * FREEZE_CODE, URFLAG and BILLMTH are stored verbatim like the rest; no format or length is
   * imposed on them here.
   */
  @SerializedName("FREEZE_CODE")
  @Expose
  private String freezeCode;
  @SerializedName("URFLAG")
  @Expose
  private String urflag;
  @SerializedName("BILLMTH")
  @Expose
  private String billmth;

  public String getConsumernumber() {
    return consumernumber;
  }

  public void setConsumernumber(String consumernumber) {
    this.consumernumber = consumernumber;
  }

  public String getMakeCode() {
    return makeCode;
  }

  public void setMakeCode(String makeCode) {
    this.makeCode = makeCode;
  }

  public String getMeterNumber() {
    return meterNumber;
  }

  public void setMeterNumber(String meterNumber) {
    this.meterNumber = meterNumber;
  }

  public String getDtcCode() {
    return dtcCode;
  }

  public void setDtcCode(String dtcCode) {
    this.dtcCode = dtcCode;
  }

  public String getMrcy() {
    return mrcy;
  }

  public void setMrcy(String mrcy) {
    this.mrcy = mrcy;
  }

  public String getRoute() {
    return route;
  }

  public void setRoute(String route) {
    this.route = route;
  }

  public String getSeq() {
    return seq;
  }

  public void setSeq(String seq) {
    this.seq = seq;
  }

  public String getPrevReading() {
    return prevReading;
  }

  public void setPrevReading(String prevReading) {
    this.prevReading = prevReading;
  }

  public String getMulFactor() {
    return mulFactor;
  }

  public void setMulFactor(String mulFactor) {
    this.mulFactor = mulFactor;
  }

  public String getMeterStatus() {
    return meterStatus;
  }

  public void setMeterStatus(String meterStatus) {
    this.meterStatus = meterStatus;
  }

  public String getMeterAvg() {
    return meterAvg;
  }

  public void setMeterAvg(String meterAvg) {
    this.meterAvg = meterAvg;
  }

  public String getMeterDigit() {
    return meterDigit;
  }

  public void setMeterDigit(String meterDigit) {
    this.meterDigit = meterDigit;
  }

  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public String getConsumerName() {
    return consumerName;
  }

  public void setConsumerName(String consumerName) {
    this.consumerName = consumerName;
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

  /**
   * Returns the text "0" instead of null, for example when the payload has no email key, so
   * callers never see null from this getter. An empty string from the JSON passes through
   * unchanged rather than becoming "0".
   */
  public String getEmail() {
    if (email == null)
      return "0";
    else
      return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getSolarRtFlag() {
    return solarRtFlag;
  }

  public void setSolarRtFlag(String solarRtFlag) {
    this.solarRtFlag = solarRtFlag;
  }

  public String getPrevExportKwh() {
    return prevExportKwh;
  }

  public void setPrevExportKwh(String prevExportKwh) {
    this.prevExportKwh = prevExportKwh;
  }

  public String getGenMeterNumber() {
    return genMeterNumber;
  }

  public String getGenMeterPrevReadingKwh() {
    return genMeterPrevReadingKwh;
  }

  public void setGenMeterPrevReadingKwh(String genMeterPrevReadingKwh) {
    this.genMeterPrevReadingKwh = genMeterPrevReadingKwh;
  }

  public String getGenMeterDigits() {
    return genMeterDigits;
  }

  public void setGenMeterDigits(String genMeterDigits) {
    this.genMeterDigits = genMeterDigits;
  }

  public String getConsumerAddress() {
    return consumerAddress;
  }

  public void setConsumerAddress(String consumerAddress) {
    this.consumerAddress = consumerAddress;
  }

  public String getFaultyDeclaredFlag() {
    return faultyDeclaredFlag;
  }

  public void setFaultyDeclaredFlag(String faultyDeclaredFlag) {
    this.faultyDeclaredFlag = faultyDeclaredFlag;
  }

  public String getDisconnTag() {
    return disconnTag;
  }

  public void setDisconnTag(String disconnTag) {
    this.disconnTag = disconnTag;
  }

  public String getTariffCodeC() {
    return tariffCodeC;
  }

  public void setTariffCodeC(String tariffCodeC) {
    this.tariffCodeC = tariffCodeC;
  }

  public String getFirstBillFlag() {
    return firstBillFlag;
  }

  public void setFirstBillFlag(String firstBillFlag) {
    this.firstBillFlag = firstBillFlag;
  }

  public String getMeterTypeCode() {
    return meterTypeCode;
  }

  public void setMeterTypeCode(String meterTypeCode) {
    this.meterTypeCode = meterTypeCode;
  }

  public String getSolarSactionCapacity() {
    return solarSactionCapacity;
  }

  public void setSolarSactionCapacity(String solarSactionCapacity) {
    this.solarSactionCapacity = solarSactionCapacity;
  }

  public String getBu() {
    return bu;
  }

  public void setBu(String bu) {
    this.bu = bu;
  }

  public String getPc() {
    return pc;
  }

  public void setPc(String pc) {
    this.pc = pc;
  }

  public String getCLoad() {
    return cLoad;
  }

  public void setCLoad(String cLoad) {
    this.cLoad = cLoad;
  }

  public String getLoadType() {
    return loadType;
  }

  public void setLoadType(String loadType) {
    this.loadType = loadType;
  }

  public String getFreezeCode() {
    return freezeCode;
  }

  public void setFreezeCode(String freezeCode) {
    this.freezeCode = freezeCode;
  }

  public String getUrflag() {
    return urflag;
  }

  public void setUrflag(String urflag) {
    this.urflag = urflag;
  }

  public String getBillmth() {
    return billmth;
  }

  public void setBillmth(String billmth) {
    this.billmth = billmth;
  }
}
