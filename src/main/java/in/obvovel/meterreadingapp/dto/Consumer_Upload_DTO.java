/*
 * Holds the strings sent up for one consumer meter reading and carries no validation of its own.
 * Every field is a plain String with a matching getter and setter. The one exception is
 * getReadRTC, which may rewrite the stored reading time when it is read, depending on appversion.
 * Because that conversion happens at read time rather than in a setter, setAppversion and
 * setReadRTC can be called in either order. Both must be set before getReadRTC is called, or the
 * raw time comes back unchanged.
 */
package in.obvovel.meterreadingapp.dto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Consumer_Upload_DTO {
    private String job_id;
    private String mobile_number;
    private String consumer_number;
    private String make_code;
    private String meter_number;
    /**
     * Starts as "1" rather than null, so an upload that never calls setReading_flag still carries
     * this value.
     */
    private String reading_flag="1";
    private String kwh;
    private String latitude;
    private String longitude;
    private String photo;
    private String login;
    private String meter_status;
    private String accuracy;
    /**
     * Stored exactly as passed to setReadRTC. getReadRTC converts it only if it matches the
     * "dd-MMM-yy kk:mm:ss" pattern and appversion is below the threshold there.
     */
    private String readRTC;
    /**
     * Must parse as a base-ten int for getReadRTC to convert the reading time. A null, empty or
     * non-numeric value makes that getter return readRTC untouched.
     */
    private String appversion;
    private String abnormal_location_flag;
    private String distance;
    private String camerpkg;
    private String exportKWH;
    private String gen_kwh;
    private String gen_ms;
    private String gen_photo;
    private String new_meter_make;
    private String new_meter_number;
    private String imei;
    private String gen_meter_number;
    private String n0_status;
    /**
     * The capitalised name means setCalamityType assigns the field directly instead of through
     * this. The same holds for OutOfMasterReason below.
     */
    private String CalamityType;
    private String email;

    private String impKVAMD;
    private String expKVAMD;

    private String expPhoto;

    private String isOutOfJobYN;

    private String isOutOfMaster;
    private String OutOfMasterReason;

    private String ocrvalue;
    private String ocrtime;

    private String ocrmessage;

    private String kva_imp_photo;
    private String kva_exp_photo;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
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

    public String getReading_flag() {
        return reading_flag;
    }

    public void setReading_flag(String reading_flag) {
        this.reading_flag = reading_flag;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getMeter_status() {
        return meter_status;
    }

    public void setMeter_status(String meter_status) {
        this.meter_status = meter_status;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Returns the stored time, first rewriting it from the kk hour pattern (hours 1 to 24) to the
     * HH pattern (hours 0 to 23) when appversion parses below 35. For example, a time part of
     * 24:10:00 read with kk becomes 00:10:00 when formatted with HH. The converted text replaces
     * the field, so later calls and any serialiser reading the field see the HH form. A second
     * conversion leaves it as it is, since hours 00 to 23 read back unchanged under kk.
     */
    public String getReadRTC() {
        try {
            // Older app versions sent the time with the 1-24 hour pattern; normalise it and keep the result
            if(Integer.parseInt(appversion)<35){
                // Locale.US makes the MMM month abbreviations parse and format in English whatever
                // the device locale is, so the text round-trips the same way on every phone.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy kk:mm:ss", Locale.US);
                // Throws ParseException when the text does not fit the pattern. The catch below
                // then hands back the value unchanged instead of failing the upload.
                Date parseDate = sdf.parse(readRTC);
                sdf = new SimpleDateFormat("dd-MMM-yy HH:mm:ss", Locale.US);
                // Writes the result back into the field instead of only returning it, so the
                // getter has a side effect on this object's state.
                readRTC = sdf.format(parseDate);
            }
        }catch (Exception e){

            return readRTC;
        }

        return readRTC;
    }

    /**
     * Stores the raw text with no conversion. Any reformatting waits until getReadRTC is called.
     */
    public void setReadRTC(String readRTC) {
        this.readRTC = readRTC;

    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAbnormal_location_flag() {
        return abnormal_location_flag;
    }

    public void setAbnormal_location_flag(String abnormal_location_flag) {
        this.abnormal_location_flag = abnormal_location_flag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getConsumer_number() {
        return consumer_number;
    }

    public void setConsumer_number(String consumer_number) {
        this.consumer_number = consumer_number;
    }

    public String getCamerpkg() {
        return camerpkg;
    }

    public void setCamerpkg(String camerpkg) {
        this.camerpkg = camerpkg;
    }

    public String getExportKWH() {
        return exportKWH;
    }

    public void setExportKWH(String exportKWH) {
        this.exportKWH = exportKWH;
    }

    public String getGen_kwh() {
        return gen_kwh;
    }

    public void setGen_kwh(String gen_kwh) {
        this.gen_kwh = gen_kwh;
    }

    public String getGen_ms() {
        return gen_ms;
    }

    public void setGen_ms(String gen_ms) {
        this.gen_ms = gen_ms;
    }

    public String getGen_photo() {
        return gen_photo;
    }

    public void setGen_photo(String gen_photo) {
        this.gen_photo = gen_photo;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getGen_meter_number() {
        return gen_meter_number;
    }

    public void setGen_meter_number(String gen_meter_number) {
        this.gen_meter_number = gen_meter_number;
    }

    public String getNew_meter_number() {
        return new_meter_number;
    }

    public void setNew_meter_number(String new_meter_number) {
        this.new_meter_number = new_meter_number;
    }

    public String getNew_meter_make() {
        return new_meter_make;
    }

    public void setNew_meter_make(String new_meter_make) {
        this.new_meter_make = new_meter_make;
    }

    public String getN0_status() {
        return n0_status;
    }

    public void setN0_status(String n0_status) {
        this.n0_status = n0_status;
    }

    public String getCalamityType() {
        return CalamityType;
    }

    public void setCalamityType(String calamityType) {
        CalamityType = calamityType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImpKVAMD() {
        return impKVAMD;
    }

    public void setImpKVAMD(String impKVAMD) {
        this.impKVAMD = impKVAMD;
    }

    public String getExpKVAMD() {
        return expKVAMD;
    }

    public void setExpKVAMD(String expKVAMD) {
        this.expKVAMD = expKVAMD;
    }

    public String getExpPhoto() {
        return expPhoto;
    }

    public void setExpPhoto(String expPhoto) {
        this.expPhoto = expPhoto;
    }

    public String getIsOutOfJobYN() {
        return isOutOfJobYN;
    }

    public void setIsOutOfJobYN(String isOutOfJobYN) {
        this.isOutOfJobYN = isOutOfJobYN;
    }

    public String getIsOutOfMaster() {
        return isOutOfMaster;
    }

    public void setIsOutOfMaster(String isOutOfMaster) {
        this.isOutOfMaster = isOutOfMaster;
    }

    public String getOutOfMasterReason() {
        return OutOfMasterReason;
    }

    public void setOutOfMasterReason(String outOfMasterReason) {
        OutOfMasterReason = outOfMasterReason;
    }

    public String getOcrvalue() {
        return ocrvalue;
    }

    public void setOcrvalue(String ocrvalue) {
        this.ocrvalue = ocrvalue;
    }

    public String getOcrtime() {
        return ocrtime;
    }

    public void setOcrtime(String ocrtime) {
        this.ocrtime = ocrtime;
    }

    public String getOcrmessage() {
        return ocrmessage;
    }

    public void setOcrmessage(String ocrmessage) {
        this.ocrmessage = ocrmessage;
    }

    public String getKva_imp_photo() {
        return kva_imp_photo;
    }

    public void setKva_imp_photo(String kva_imp_photo) {
        this.kva_imp_photo = kva_imp_photo;
    }

    public String getKva_exp_photo() {
        return kva_exp_photo;
    }

    public void setKva_exp_photo(String kva_exp_photo) {
        this.kva_exp_photo = kva_exp_photo;
    }
}
