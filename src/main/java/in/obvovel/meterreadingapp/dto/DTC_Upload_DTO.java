/*
 * Holds the values for one transformer meter reading upload: business unit code, transformer and
 * meter identity, the kWh reading, who took it, where, the photo, the meter status, the reading
 * time, an assessment and the faceplate status. Every field is a String that is stored and
 * returned exactly as given, with no parsing or defaults.
 */
package in.obvovel.meterreadingapp.dto;

public class DTC_Upload_DTO {
    private String bu_code;
    private String dtc_number;
    private String meter_number;
    private String make_code;
    private String kwh;
    private String username;
    private String latitude;
    private String longitude;
    private String photo;
    private String meter_status;
    /**
     * Unlike readRTC in the consumer upload holder, this time string is never reformatted. The
     * caller must supply it already in the form the receiver expects.
     */
    private String reading_date_time;
    private String assessment;
    /**
     * The capitalised field name means setFaceplateStatus assigns it without this. It behaves like
     * the other fields.
     */
    private String FaceplateStatus;

    public String getBu_code() {
        return bu_code;
    }

    public void setBu_code(String bu_code) {
        this.bu_code = bu_code;
    }

    public String getDtc_number() {
        return dtc_number;
    }

    public void setDtc_number(String dtc_number) {
        this.dtc_number = dtc_number;
    }

    public String getReading_date_time() {
        return reading_date_time;
    }

    public void setReading_date_time(String reading_date_time) {
        this.reading_date_time = reading_date_time;
    }

    public String getKwh() {
        return kwh;
    }

    public void setKwh(String kwh) {
        this.kwh = kwh;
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

    public String getMake_code() {
        return make_code;
    }

    public void setMake_code(String make_code) {
        this.make_code = make_code;
    }

    public String getMeter_number() {
        return meter_number;
    }

    public void setMeter_number(String meter_number) {
        this.meter_number = meter_number;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMeter_status() {
        return meter_status;
    }

    public void setMeter_status(String meter_status) {
        this.meter_status = meter_status;
    }

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public String getFaceplateStatus() {
        return FaceplateStatus;
    }

    public void setFaceplateStatus(String faceplateStatus) {
        FaceplateStatus = faceplateStatus;
    }
}
