/*
 * Holds one consumer reading's upload record as plain strings: identity, reading, status, abnormal
 * flags, timestamp and response text. It implements the Uploadable marker, so it shares one type
 * with DTCUpload and UploadHeader entries. Values are stored exactly as given, with no parsing or
 * validation, so numeric or time text stays in whatever format the caller used.
 */
package in.obvovel.meterreadingapp.dto.UploadStatus;

import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;

public class ConsumerUpload implements Uploadable {
    private String ConsumerNumber;
    private String MeterNumber;
    private String Reading;
    private String MeterStatus;
    private String AbnormalFlag;
    /**
     * Kept as text separately from AbnormalFlag; nothing in this class links the two or checks
     * that the distance is numeric.
     */
    private String AbnormalDistance;
    private String JobNumber;
    private String ReadingTime;
    /**
     * Filled only through the nine-argument constructor or setResponse; a default-built instance
     * leaves it null, like every other field.
     */
    private String Response;

    public ConsumerUpload() {
    }

    public ConsumerUpload(Consumer_Upload_DTO consumer_upload_dto) {
    }

    /**
     * Assigns the nine arguments in declaration order. Since every parameter is a String, swapping
     * two at a call site still compiles, for example passing readingTime where reading belongs.
     */
    public ConsumerUpload(String consumerNumber, String meterNumber, String reading, String meterStatus, String abnormalFlag, String abnormalDistance, String jobNumber, String readingTime, String response) {
        ConsumerNumber = consumerNumber;
        MeterNumber = meterNumber;
        Reading = reading;
        MeterStatus = meterStatus;
        AbnormalFlag = abnormalFlag;
        AbnormalDistance = abnormalDistance;
        JobNumber = jobNumber;
        ReadingTime = readingTime;
        Response = response;

    }

    public String getConsumerNumber() {
        return ConsumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        ConsumerNumber = consumerNumber;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public String getReading() {
        return Reading;
    }

    public void setReading(String reading) {
        Reading = reading;
    }

    public String getMeterStatus() {
        return MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        MeterStatus = meterStatus;
    }

    public String getAbnormalFlag() {
        return AbnormalFlag;
    }

    public void setAbnormalFlag(String abnormalFlag) {
        AbnormalFlag = abnormalFlag;
    }

    public String getAbnormalDistance() {
        return AbnormalDistance;
    }

    public void setAbnormalDistance(String abnormalDistance) {
        AbnormalDistance = abnormalDistance;
    }

    public String getJobNumber() {
        return JobNumber;
    }

    public void setJobNumber(String jobNumber) {
        JobNumber = jobNumber;
    }

    public String getReadingTime() {
        return ReadingTime;
    }

    public void setReadingTime(String readingTime) {
        ReadingTime = readingTime;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
