/*
 * Carries one record of 32 String fields that Gson maps to and from JSON by their @SerializedName
 * keys and that Android can pass between components as a Parcelable. An instance is filled by Gson
 * or by setters after the no-argument constructor, or it is rebuilt from a Parcel through CREATOR
 * and the protected constructor. Values leave through the getters, Gson or writeToParcel. The
 * Parcel constructor and writeToParcel must list the fields in the same order, because a Parcel
 * stores strings by position with no names.
 */
package in.obvovel.meterreadingapp.dto.NetMeter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declared final, so no subclass can add fields that writeToParcel and the Parcel constructor
 * would not handle.
 */
public final class NetMeterDTO implements Parcelable {

    /**
     * Gson and callers that fill fields through setters start from this constructor, which leaves
     * every field null.
     */
    public NetMeterDTO() {
    }

    @Expose
    @SerializedName("job_id")
    private String job_id;

    @Expose
    @SerializedName("consumer_number")
    private String consumer_number;

    @Expose
    @SerializedName("meter_number")
    private String meter_number;

    @Expose
    @SerializedName("make_code")
    private String make_code;

    @Expose
    @SerializedName("meter_status")
    private String meter_status;

    @Expose
    @SerializedName("kwh")
    private String kwh;

    @Expose
    @SerializedName("meterPhoto")
    private String meterPhoto;

    @Expose
    @SerializedName("Is_Uploaded")
    private String Is_Uploaded;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("MobileNumber")
    private String MobileNumber;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("accuracy")
    private String accuracy;

    @Expose
    @SerializedName("ReadDateTime")
    private String ReadDateTime;

    @Expose
    @SerializedName("appversion")
    private String appversion;

    @Expose
    @SerializedName("isAbnormal")
    private String isAbnormal;

    @Expose
    @SerializedName("distance")
    private String distance;

    @Expose
    @SerializedName("camPkg")
    private String camPkg;

    /**
     * Adding a field such as these takes three matching edits: declare it with its key, read it in
     * the Parcel constructor, and write it in writeToParcel at the same position in both lists.
     */
    @Expose
    @SerializedName("exportkwh_meterPhoto")
    private String exportkwh_meterPhoto;


    @Expose
    @SerializedName("export_kwh")
    private String export_kwh;

    @Expose
    @SerializedName("newmeternumber")
    private String newmeternumber;

    @Expose
    @SerializedName("newmetermake")
    private String newmetermake;

    @Expose
    @SerializedName("N_0_Status")
    private String N_0_Status;

    @Expose
    @SerializedName("calamityType")
    private String calamityType;

    @Expose
    @SerializedName("EmailID")
    private String EmailID;

    @Expose
    @SerializedName("gen_meter_status")
    private String gen_meter_status;

    @Expose
    @SerializedName("gen_kwh")
    private String gen_kwh;

    @Expose
    @SerializedName("gen_meterPhoto")
    private String gen_meterPhoto;
    @Expose
    @SerializedName("kva_md_import")
    private String kva_md_import;

    @Expose
    @SerializedName("kva_md_export")
    private String kva_md_export;
    @Expose
    @SerializedName("kva_imp_photo")
    private String kva_imp_photo;
    @Expose
    @SerializedName("kva_exp_photo")
    private String kva_exp_photo;

    /**
     * Protected, so outside code goes through CREATOR. A null is written as a marker rather than
     * skipped: if job_id was null on write, the first readString yields null and consumer_number
     * still lands from the second slot.
     */
    protected NetMeterDTO(Parcel in) {
        job_id = in.readString();
        consumer_number = in.readString();
        meter_number = in.readString();
        make_code = in.readString();
        meter_status = in.readString();
        kwh = in.readString();
        meterPhoto = in.readString();
        Is_Uploaded = in.readString();
        username = in.readString();
        MobileNumber = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        accuracy = in.readString();
        ReadDateTime = in.readString();
        appversion = in.readString();
        isAbnormal = in.readString();
        distance = in.readString();
        camPkg = in.readString();
        // A read out of place would not throw; it would silently move values into the wrong
        // fields, as swapping these two reads would put each value into the other field.
        exportkwh_meterPhoto = in.readString();
        export_kwh = in.readString();
        newmeternumber = in.readString();
        newmetermake = in.readString();
        N_0_Status = in.readString();
        calamityType = in.readString();
        EmailID = in.readString();

        // These seven reads match the last seven writes in writeToParcel, giving 32 reads for 32
        // writes.
        gen_meter_status = in.readString();
        gen_kwh = in.readString();
        gen_meterPhoto = in.readString();
        kva_md_import = in.readString();
        kva_md_export = in.readString();
        kva_imp_photo = in.readString();
        kva_exp_photo = in.readString();
    }

    /**
     * Android looks up this public static final field by name when unparceling; createFromParcel
     * hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<NetMeterDTO> CREATOR = new Parcelable.Creator<NetMeterDTO>() {
        @Override
        public NetMeterDTO createFromParcel(Parcel in) {
            return new NetMeterDTO(in);
        }

        // Supplies a typed array of the requested size, its slots null, for Parcel's array
        // reading.
        @Override
        public NetMeterDTO[] newArray(int size) {
            return new NetMeterDTO[size];
        }
    };

    /**
     * Getters and setters pass values through with no trimming, validation or defaults, so a null
     * from JSON or a Parcel reaches callers as null.
     */
    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getConsumer_number() {
        return consumer_number;
    }

    public void setConsumer_number(String consumer_number) {
        this.consumer_number = consumer_number;
    }

    public String getMeter_number() {
        return meter_number;
    }

    public void setMeter_number(String meter_number) {
        this.meter_number = meter_number;
    }

    public String getMake_code() {
        return make_code;
    }

    public void setMake_code(String make_code) {
        this.make_code = make_code;
    }

    public String getMeter_status() {
        return meter_status;
    }

    public void setMeter_status(String meter_status) {
        this.meter_status = meter_status;
    }

    public String getKwh() {
        return kwh;
    }

    public void setKwh(String kwh) {
        this.kwh = kwh;
    }

    public String getMeterPhoto() {
        return meterPhoto;
    }

    public void setMeterPhoto(String meterPhoto) {
        this.meterPhoto = meterPhoto;
    }

    public String getIs_Uploaded() {
        return Is_Uploaded;
    }

    /**
     * The parameter is_Uploaded differs from the field Is_Uploaded only in case, which is why the
     * assignment needs no this; renaming the parameter to match would make it assign to itself.
     */
    public void setIs_Uploaded(String is_Uploaded) {
        Is_Uploaded = is_Uploaded;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    /**
     * Same case-only difference: mobileNumber is the parameter, MobileNumber the field.
     */
    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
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

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getReadDateTime() {
        return ReadDateTime;
    }

    /**
     * Same pattern again: readDateTime is the parameter and ReadDateTime the field.
     */
    public void setReadDateTime(String readDateTime) {
        ReadDateTime = readDateTime;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(String isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCamPkg() {
        return camPkg;
    }

    public void setCamPkg(String camPkg) {
        this.camPkg = camPkg;
    }

    public String getExportkwh_meterPhoto() {
        return exportkwh_meterPhoto;
    }

    public void setExportkwh_meterPhoto(String exportkwh_meterPhoto) {
        this.exportkwh_meterPhoto = exportkwh_meterPhoto;
    }

    public String getExport_kwh() {
        return export_kwh;
    }

    public void setExport_kwh(String export_kwh) {
        this.export_kwh = export_kwh;
    }

    public String getNewmeternumber() {
        return newmeternumber;
    }

    public void setNewmeternumber(String newmeternumber) {
        this.newmeternumber = newmeternumber;
    }

    public String getNewmetermake() {
        return newmetermake;
    }

    public void setNewmetermake(String newmetermake) {
        this.newmetermake = newmetermake;
    }

    public String getN_0_Status() {
        return N_0_Status;
    }

    /**
     * Another case-only difference: n_0_Status is the parameter and N_0_Status the field.
     */
    public void setN_0_Status(String n_0_Status) {
        N_0_Status = n_0_Status;
    }

    public String getCalamityType() {
        return calamityType;
    }

    public void setCalamityType(String calamityType) {
        this.calamityType = calamityType;
    }

    public String getEmailID() {
        return EmailID;
    }

    /**
     * Here the parameter has the field's exact name, so this.EmailID is needed to reach the field.
     */
    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }

    public String getGen_meter_status() {
        return gen_meter_status;
    }

    public void setGen_meter_status(String gen_meter_status) {
        this.gen_meter_status = gen_meter_status;
    }

    public String getGen_kwh() {
        return gen_kwh;
    }

    public void setGen_kwh(String gen_kwh) {
        this.gen_kwh = gen_kwh;
    }

    public String getGen_meterPhoto() {
        return gen_meterPhoto;
    }

    public void setGen_meterPhoto(String gen_meterPhoto) {
        this.gen_meterPhoto = gen_meterPhoto;
    }

    public String getKva_md_import() {
        return kva_md_import;
    }

    public void setKva_md_import(String kva_md_import) {
        this.kva_md_import = kva_md_import;
    }

    public String getKva_md_export() {
        return kva_md_export;
    }

    public void setKva_md_export(String kva_md_export) {
        this.kva_md_export = kva_md_export;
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

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which matches a class whose
     * fields are all Strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 32 strings in declaration order, the order the Parcel constructor reads them;
     * flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(job_id);
        dest.writeString(consumer_number);
        dest.writeString(meter_number);
        dest.writeString(make_code);
        dest.writeString(meter_status);
        dest.writeString(kwh);
        dest.writeString(meterPhoto);
        dest.writeString(Is_Uploaded);
        dest.writeString(username);
        dest.writeString(MobileNumber);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(accuracy);
        dest.writeString(ReadDateTime);
        dest.writeString(appversion);
        dest.writeString(isAbnormal);
        dest.writeString(distance);
        dest.writeString(camPkg);
        dest.writeString(exportkwh_meterPhoto);
        dest.writeString(export_kwh);
        dest.writeString(newmeternumber);
        dest.writeString(newmetermake);
        dest.writeString(N_0_Status);
        dest.writeString(calamityType);
        dest.writeString(EmailID);
        // These writes pair with the reads after the blank line in the constructor, and each must
        // stay at the same position as its read.
        dest.writeString(gen_meter_status);
        dest.writeString(gen_kwh);
        dest.writeString(gen_meterPhoto);
        dest.writeString(kva_md_import);
        dest.writeString(kva_md_export);
        dest.writeString(kva_imp_photo);
        dest.writeString(kva_exp_photo);
    }
}
