/*
 * Builds the JSON body for uploading one meter-reading job. The second constructor copies values
 * out of a Consumer_Upload_DTO, trims some strings and substitutes defaults for several null
 * inputs. It also reformats the reading date and turns photo paths into payloads through
 * Utils.getFileFromDB. Errors from photo loading are caught and become empty strings, but a bad
 * value in any other required input makes the constructor throw. Gson then writes each
 * package-private field under its @SerializedName key.
 */
package in.obvovel.meterreadingapp.dto.uploadJob;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.util.Utils;

public class UploadJobRequestDTO {
    @SerializedName("jobid")
    String jobID;

    @SerializedName("consumer_number")
    String consumer_number;

    @SerializedName("makecode")
    String makecode;

    @SerializedName("meternumber")
    String meterno;

    @SerializedName("readingflag")
    String readingFlag;

    @SerializedName("readingKWH")
    String readingKWH;

    @SerializedName("Export_KWH")
    String Export_KWH;

    @SerializedName("latitude")
    String latitude;

    @SerializedName("longitude")
    String longitude;

    @SerializedName("accuracy")
    String accuracy;

    @SerializedName("imagefilename")
    String imagefilename;

    @SerializedName("meterphoto")
    String photo;

    @SerializedName("EXP_METER_PHOTO")
    String EXP_METER_PHOTO;


    @SerializedName("campkg")
    String campkg;

    @SerializedName("cpfno")
    String login;


    @SerializedName("meterstatus")
    String meterstatus;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("readingdate")
    String readingdate;

    @SerializedName("appname")
    String appname;

    @SerializedName("appversion")
    String appversion;

    @SerializedName("abnormal_location_flag")
    String abnormal_locaton_flag;

    @SerializedName("distance")
    String distance;

    @SerializedName("Gen_kwh")
    String gen_kwh;

    @SerializedName("Gen_meter_status")
    String gen_ms;

    @SerializedName("GEN_METER_PHOTO")
    String gen_meter_photo;

    @SerializedName("GEN_METER_NUMBER")
    String gen_meter_number;

    @SerializedName("IMEI")
    String IMEI;

    @SerializedName("NEW_METER_NUMBER")
    String NEW_METER_NUMBER;

    @SerializedName("NEW_METER_MAKE")
    String NEW_METER_MAKE;

    @SerializedName("EMPFLAG")
    String EMPFLAG;

    @SerializedName("N0_FLAG")
    String N0_Flag;

    @SerializedName("CALAM_TYPE")
    String Calamity_Type;

    @SerializedName("EMAIL_ID")
    String EMAIL_ID;

    @SerializedName("IMP_KVA_MD")
    String IMP_KVA_MD;

    @SerializedName("EXP_KVA_MD")
    String EXP_KVA_MD;

    @SerializedName("OUTOFJOB")
    String isOutOfJob;

    @SerializedName("OUTOFMASTER")
    String isOutOfMaster;

    @SerializedName("OTMREASON")
    String OTMREASON;

    @SerializedName("IMP_KVA_PHOTO")
    String impKVAPhoto;

    @SerializedName("EXP_KVA_PHOTO")
    String expKVAPhoto;


    /**
     * Leaves every field null; values come only from the setters or from Gson deserialization.
     */
    public UploadJobRequestDTO() {
            }

    /**
     * Requires the make code, meter number, kWh, export kWh, latitude, longitude and read RTC to
     * be non-null, since trim() or split() on null throws a NullPointerException that no catch
     * here handles. The same applies to the reading date layout checked further down.
     */
    public UploadJobRequestDTO( Consumer_Upload_DTO corRequestDTO) throws RuntimeException {
        Utils utils = new Utils();
        jobID = corRequestDTO.getJob_id();
        makecode = corRequestDTO.getMake_code().trim();
        meterno = corRequestDTO.getMeter_number().trim();
        readingFlag = corRequestDTO.getReading_flag();
        readingKWH = corRequestDTO.getKwh().trim();
        Export_KWH =corRequestDTO.getExportKWH().trim();
        latitude = corRequestDTO.getLatitude().trim();
        longitude = corRequestDTO.getLongitude().trim();
        // Accuracy is copied without trimming, unlike the fields around it.
        accuracy = corRequestDTO.getAccuracy();
        try
        {

            // A null photo path makes isEmpty throw; the catch then sets photo to "" and leaves
            // imagefilename null. An empty path sets imagefilename to "" but leaves photo null,
            // because the load runs only in the else branch.
            if(corRequestDTO.getPhoto().isEmpty())
           {
                imagefilename = "";
            }
            else
            {
                // Any path containing "N_" gets an empty file name, but its photo is still loaded
                // below.
                if(corRequestDTO.getPhoto().contains("N_"))
                imagefilename = "";
                else
                {
                // File name is the 21 characters after the last path separator, without ".jpg"
                int startIndex = corRequestDTO.getPhoto().lastIndexOf("/") + 1;
                // The start index comes from the original path but is applied to the string with
                // ".jpg" removed, so the two line up only when ".jpg" occurs after the last slash.
                // For "/d/123456789012345678901.jpg", startIndex is 3 and substring(3, 24) gives
                // "123456789012345678901". A name shorter than 21 characters throws
                // StringIndexOutOfBoundsException, and the catch leaves imagefilename null and
                // photo "".
                imagefilename = corRequestDTO.getPhoto().replace(".jpg", "").substring(startIndex, startIndex + 21);

                }
            // If getFileFromDB throws, the catch below replaces the value with an empty string, so
            // the upload carries "" rather than failing.
            photo = utils.getFileFromDB(corRequestDTO.getPhoto());
            }
        }
        catch (Exception e)
        {
            photo = "";
        }
        try
        {

            // A null export photo path throws here; the catch logs the message and sends "".
            if(corRequestDTO.getExpPhoto().isEmpty())
            {
                Log.d("Upload","Photo is empty");
                EXP_METER_PHOTO = "";
            }
            else
            {
                EXP_METER_PHOTO = utils.getFileFromDB(corRequestDTO.getExpPhoto());
            }
        }
        catch (Exception e)
        {
            Log.d("Exception","Export Meter Photo" + e.getMessage());
            EXP_METER_PHOTO = "";
        }
        // Only null becomes "NA"; an empty camera package string is sent as it is.
        if(corRequestDTO.getCamerpkg() == null)
        {
            campkg = "NA";
        }
        else
        {
            campkg = corRequestDTO.getCamerpkg();
        }
        login = corRequestDTO.getLogin();
        meterstatus = corRequestDTO.getMeter_status();
        mobile = corRequestDTO.getMobile_number();
        // A null consumer number is sent as the literal "NEW CONSUMER".
        if(corRequestDTO.getConsumer_number() != null)
        consumer_number = corRequestDTO.getConsumer_number();
        else
            consumer_number = "NEW CONSUMER";
        // Middle part of the reading date is cut to its first three characters
        String[] parts = corRequestDTO.getReadRTC().split("-");
        // For "05-ABCDEF-99", parts are "05", "ABCDEF" and "99", which gives "05-ABC-99". Fewer
        // than three dash-separated parts, or a middle part shorter than three characters, throws
        // out of the constructor. Any parts after the third are dropped.
        String readDate = parts[0] + "-" + parts[1].substring(0,3)  + "-" + parts[2];
        Log.d("READ_RTC",readDate);
        readingdate = readDate;
        // The app name is fixed rather than taken from the source DTO.
        appname = "MRAPP";
        appversion = corRequestDTO.getAppversion();
        // This and the next three checks replace only null with a default ("N", "0", "0", "0");
        // empty strings are sent unchanged.
        if(corRequestDTO.getAbnormal_location_flag() == null)
        {
            abnormal_locaton_flag ="N";
        }
        else
        {
            abnormal_locaton_flag = corRequestDTO.getAbnormal_location_flag();
        }
        if(corRequestDTO.getDistance()==null)
        {
            distance ="0";
        }
        else
        {
            distance = corRequestDTO.getDistance();
        }
        if(corRequestDTO.getGen_kwh() == null)
        {
            gen_kwh = "0";
        }
        else
        {
            gen_kwh = corRequestDTO.getGen_kwh();
        }
        if(corRequestDTO.getGen_ms() == null)
        {
            gen_ms = "0";
        }
        else
        {
            gen_ms = corRequestDTO.getGen_ms();
        }
        try
        {
            // A null generator photo path throws on length() and is caught, giving "", the same
            // result as an empty path.
            if(corRequestDTO.getGen_photo().length() > 0)
                gen_meter_photo = utils.getFileFromDB(corRequestDTO.getGen_photo());
            else
                gen_meter_photo = "";
        }
       catch (Exception e)
           {
               gen_meter_photo = "";
           }
        // The IMEI field carries the device's local IP address
        IMEI = Utils.getLocalIpAddress();
        // Copied as it is, so the generator meter number may be null in the JSON.
        gen_meter_number = corRequestDTO.getGen_meter_number();
        // Short-circuit order matters: the null test runs first so isEmpty and equals are never
        // called on null. The literal text "null" counts as absent too, and in all three cases the
        // make and number are both replaced by zero-filled placeholders, whatever the make held.
        if(corRequestDTO.getNew_meter_number() == null || corRequestDTO.getNew_meter_number().isEmpty() || corRequestDTO.getNew_meter_number().equals("null"))
        {
            NEW_METER_MAKE = "000";
            NEW_METER_NUMBER = "00000000";
        }
        else
        {
            // When a number is present, the make is copied unchecked and may itself be null or
            // empty.
            NEW_METER_MAKE = corRequestDTO.getNew_meter_make();
            NEW_METER_NUMBER = corRequestDTO.getNew_meter_number();
        }
        // These values are copied with no defaults, so nulls pass straight into the JSON.
        N0_Flag = corRequestDTO.getN0_status();
        Calamity_Type = corRequestDTO.getCalamityType();
        EMAIL_ID = corRequestDTO.getEmail();
        IMP_KVA_MD = corRequestDTO.getImpKVAMD();
        EXP_KVA_MD = corRequestDTO.getExpKVAMD();
        isOutOfJob = corRequestDTO.getIsOutOfJobYN();
        isOutOfMaster = corRequestDTO.getIsOutOfMaster();
        OTMREASON = corRequestDTO.getOutOfMasterReason();
        try
        {
            // The load runs unconditionally; a null or empty path, or any error from
            // getFileFromDB, ends in "" through the catch.
            impKVAPhoto = utils.getFileFromDB(corRequestDTO.getKva_imp_photo());
        }
        catch (Exception e)
        {
            impKVAPhoto = "";
        }
        try
        {
            // Same handling as the import KVA photo: any exception yields an empty string.
            expKVAPhoto = utils.getFileFromDB(corRequestDTO.getKva_exp_photo());
        }
        catch (Exception e)
        {
            expKVAPhoto = "";
        }
    }


    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }
    public String getConsumer_number() {
        return consumer_number;
    }

    public void setConsumer_number(String consumer_number) {
        this.consumer_number = consumer_number;
    }


    public String getMakecode() {
        return makecode;
    }

    public void setMakecode(String makecode) {
        this.makecode = makecode;
    }

    public String getMeterno() {
        return meterno;
    }

    public void setMeterno(String meterno) {
        this.meterno = meterno;
    }

    public String getMeterstatus() {
        return meterstatus;
    }

    public void setMeterstatus(String meterstatus) {
        this.meterstatus = meterstatus;
    }

    public String getReadingFlag() {
        return readingFlag;
    }

    public void setReadingFlag(String reading_flag) {
        this.readingFlag = reading_flag;
    }

    public String getReadingKWH() {
        return readingKWH;
    }

    public void setReadingKWH(String readingKWH) {
        this.readingKWH = readingKWH;
    }

    /**
     * Holds what getFileFromDB returned for the main meter photo, or "" or null as set in the
     * constructor.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Either "", null, or the 21-character name cut from the photo path by the constructor.
     */
    public String getImagefilename() {
        return imagefilename;
    }

    public void setImagefilename(String imagefilename) {
        this.imagefilename = imagefilename;
    }

    /**
     * Holds the reformatted date with its middle part shortened to three characters, not the raw
     * read RTC.
     */
    public String getReadingdate() {
        return readingdate;
    }

    public void setReadingdate(String readingdate) {
        this.readingdate = readingdate;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAbnormal_locaton_flag() {
        return abnormal_locaton_flag;
    }

    public void setAbnormal_locaton_flag(String abnormal_locaton_flag) {
        this.abnormal_locaton_flag = abnormal_locaton_flag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCampkg() {
        return campkg;
    }

    public void setCampkg(String campkg) {
        this.campkg = campkg;
    }

    public String getExport_KWH() {
        return Export_KWH;
    }

    public void setExport_KWH(String export_KWH) {
        this.Export_KWH = export_KWH;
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

    public String getGen_meter_photo() {
        return gen_meter_photo;
    }

    public void setGen_meter_photo(String gen_meter_photo) {
        this.gen_meter_photo = gen_meter_photo;
    }

    public String getGen_meter_number() {
        return gen_meter_number;
    }

    public void setGen_meter_number(String gen_meter_number) {
        this.gen_meter_number = gen_meter_number;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * Holds the zero-filled placeholder when the constructor found no new meter number.
     */
    public String getNEW_METER_NUMBER() {
        return NEW_METER_NUMBER;
    }

    public void setNEW_METER_NUMBER(String NEW_METER_NUMBER) {
        this.NEW_METER_NUMBER = NEW_METER_NUMBER;
    }

    public String getNEW_METER_MAKE() {
        return NEW_METER_MAKE;
    }

    public void setNEW_METER_MAKE(String NEW_METER_MAKE) {
        this.NEW_METER_MAKE = NEW_METER_MAKE;
    }

    public String getEMPFLAG() {
        return EMPFLAG;
    }

    public void setEMPFLAG(String EMPFLAG) {
        this.EMPFLAG = EMPFLAG;
    }

    public String getN0_Flag() {
        return N0_Flag;
    }

    public void setN0_Flag(String n0_Flag) {
        N0_Flag = n0_Flag;
    }

    public String getCalamity_Type() {
        return Calamity_Type;
    }

    public void setCalamity_Type(String calamity_Type) {
        Calamity_Type = calamity_Type;
    }

    public String getEMAIL_ID() {
        return EMAIL_ID;
    }

    public void setEMAIL_ID(String EMAIL_ID) {
        this.EMAIL_ID = EMAIL_ID;
    }

    public String getImpKVAPhoto() {
        return impKVAPhoto;
    }

    public void setImpKVAPhoto(String impKVAPhoto) {
        this.impKVAPhoto = impKVAPhoto;
    }

    public String getExpKVAPhoto() {
        return expKVAPhoto;
    }

    public void setExpKVAPhoto(String expKVAPhoto) {
        this.expKVAPhoto = expKVAPhoto;
    }

    public String getEXP_METER_PHOTO() {
        return EXP_METER_PHOTO;
    }

    public void setEXP_METER_PHOTO(String EXP_METER_PHOTO) {
        this.EXP_METER_PHOTO = EXP_METER_PHOTO;
    }

    public String getIMP_KVA_MD() {
        return IMP_KVA_MD;
    }

    public void setIMP_KVA_MD(String IMP_KVA_MD) {
        this.IMP_KVA_MD = IMP_KVA_MD;
    }

    public String getEXP_KVA_MD() {
        return EXP_KVA_MD;
    }

    public void setEXP_KVA_MD(String EXP_KVA_MD) {
        this.EXP_KVA_MD = EXP_KVA_MD;
    }

    /**
     * Copied from getIsOutOfJobYN without validation, so any string or null may appear here.
     */
    public String getIsOutOfJob() {
        return isOutOfJob;
    }

    public void setIsOutOfJob(String isOutOfJob) {
        this.isOutOfJob = isOutOfJob;
    }

    public String getIsOutOfMaster() {
        return isOutOfMaster;
    }

    public void setIsOutOfMaster(String isOutOfMaster) {
        this.isOutOfMaster = isOutOfMaster;
    }

    public String getOTMREASON() {
        return OTMREASON;
    }

    public void setOTMREASON(String OTMREASON) {
        this.OTMREASON = OTMREASON;
    }
}
