/*
 * Holds one consumer's details for the check-readings work as plain String fields with getters and
 * setters. Unlike CONSUMERLIST, it carries no Gson annotations. If Gson is used on it, Gson
 * matches JSON keys to the field names exactly as written, such as ConsuemrNumber and RT_Flag.
 */
package in.obvovel.meterreadingapp.dto.CheckReadings;

public class CheckReadingConsumer
{
    /**
     * Several fields echo CONSUMERLIST under other names, such as BILLMNTH here and BILLMONTH
     * there; nothing in this class copies values between the two.
     */
    private String ConsuemrNumber ;
    private String ConsumerName ;
    private String ConsumerAddress ;
    private String MeterNumber ;
    private String Pole ;
    /**
     * Location is a single string, unlike the separate LATITUDE and LONGITUDE fields in
     * CONSUMERLIST, so any split into coordinates happens outside this class.
     */
    private String Location ;
    private String RT_Flag ;
    private String DTC ;
    private String MRCY ;
    private String KWH ;
    private String MeterStatus ;
    private String UploadStatus ;
    private String BU ;
    private String PC ;
    private String BILLMNTH ;

    public String getBU() {
        return BU;
    }

    /**
     * Setters assign the argument directly, so null or blank input is stored as is and later
     * returned unchanged by the getters.
     */
    public void setBU(String bu) {
        BU = bu;
    }

    public String getPC() {
        return PC;
    }

    public void setPC(String pc) {
        PC = pc;
    }

    public String getBILLMNTH() {
        return BILLMNTH;
    }

    public void setBILLMNTH(String billmnth) {
        BILLMNTH = billmnth;
    }

    /**
     * PrevReading is declared apart from the other fields but handled the same way: it stays null
     * until setPrevReading is called.
     */
    private String PrevReading;

    public String getConsuemrNumber() {
        return ConsuemrNumber;
    }

    public void setConsuemrNumber(String consuemrNumber) {
        ConsuemrNumber = consuemrNumber;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public String getConsumerAddress() {
        return ConsumerAddress;
    }

    public void setConsumerAddress(String consumerAddress) {
        ConsumerAddress = consumerAddress;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public String getPole() {
        return Pole;
    }

    public void setPole(String pole) {
        Pole = pole;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getRT_Flag() {
        return RT_Flag;
    }

    public void setRT_Flag(String rtFlag) {
        RT_Flag = rtFlag;
    }

    public String getDTC() {
        return DTC;
    }

    public void setDTC(String dtc) {
        DTC = dtc;
    }

    public String getMRCY() {
        return MRCY;
    }

    public void setMRCY(String mrcy) {
        MRCY = mrcy;
    }

    public String getKWH() {
        return KWH;
    }

    public void setKWH(String kwh) {
        KWH = kwh;
    }

    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }

    public String getUploadStatus() {
        return UploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        UploadStatus = uploadStatus;
    }

    public String getPrevReading() {
        return PrevReading;
    }

    public void setPrevReading(String prevReading) {
        PrevReading = prevReading;
    }


}
