/*
 * Carries one meter-reading submission (consumer and meter identity, current and previous
 * readings, photo, location, app details and export values) between Android components as a
 * Parcelable. Every field is a String that starts empty. The 28 fields are written to and read
 * from the parcel in one fixed order that differs from the declaration order, since prevreading
 * follows GeoData. The long constructor takes its arguments in that parcel order, not the field
 * order. getExportKWH is the only getter that changes the value it returns.
 */
package in.obvovel.meterreadingapp.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckReadingRequestDTO implements Parcelable {

    /**
     * With these empty-string defaults, an object built by the no-argument constructor returns ""
     * rather than null for unset fields; a null written to a parcel comes back as null.
     */
    private String bu = "";
    private String pc = "";
    private String consumernumber = "";
    private String makecode = "";
    private String meternumber = "";
    private String meterstatus = "";
    private String readingKWH = "";
    /**
     * Declared next to readingKWH, but its parcel slot and constructor position come after
     * GeoData.
     */
    private String prevreading = "";
    private String meterphoto = "";
    private String readingdate = "";
    private String billmnth = "";
    private String latitude = "";
    private String longitude = "";
    private String accuracy = "";
    private String appname = "";
    private String appversion = "";
    private String cpfno = "";
    private String photofilename = "";
    private String consumername = "";
    private String consumeraddress = "";
    private String pole = "";
    private String solarflag = "";
    private String exportKWH = "";
    private String GeoData = "";
    private String Average = "";
    private String MF = "";
    private String digits = "";
    /**
     * Last in both parcel directions and the constructor's final argument.
     */
    private String prev_export_kwh = "";


    /**
     * Leaves every field at its empty default; callers fill them through the setters.
     */
    public CheckReadingRequestDTO() {
    }

    /**
     * Reads the 28 strings strictly in writeToParcel's order; a parcel carries no field names, so
     * one read out of step shifts every later value into the wrong field. For example, prevreading
     * is read 24th, after GeoData, though it is declared eighth.
     */
    public CheckReadingRequestDTO(Parcel in) {
        bu = in.readString();
        pc = in.readString();
        consumernumber = in.readString();
        makecode = in.readString();
        meternumber = in.readString();
        meterstatus = in.readString();
        readingKWH = in.readString();
        meterphoto = in.readString();
        readingdate = in.readString();
        billmnth = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        accuracy = in.readString();
        appname = in.readString();
        appversion = in.readString();
        cpfno = in.readString();
        photofilename = in.readString();
        consumername = in.readString();
        consumeraddress = in.readString();
        pole = in.readString();
        solarflag = in.readString();
        exportKWH = in.readString();
        GeoData = in.readString();
        prevreading = in.readString();
        Average = in.readString();
        MF = in.readString();
        digits = in.readString();
        prev_export_kwh = in.readString();
    }

    /**
     * Static creator the Android runtime looks up to rebuild this class from a parcel;
     * createFromParcel hands the parcel to the parcel constructor.
     */
    public static final Creator<CheckReadingRequestDTO> CREATOR = new Creator<CheckReadingRequestDTO>() {
        @Override
        public CheckReadingRequestDTO createFromParcel(Parcel in) {
            return new CheckReadingRequestDTO(in);
        }

        @Override
        public CheckReadingRequestDTO[] newArray(int size) {
            return null;
        }
    };

    /**
     * Arguments follow the parcel order, so prevreading is the 24th, after GeoData. All 28 are
     * Strings, so an argument in the wrong place still compiles.
     */
    public CheckReadingRequestDTO(String bu, String pc, String consumernumber, String makecode, String meternumber, String meterstatus,
                                  String readingKWH, String meterphoto, String readingdate, String billmnth, String latitude, String longitude,
                                  String accuracy, String appname, String appversion, String cpfno, String photofilename, String consumername, String consumeraddress,
                                  String pole, String solarflag, String exportKWH, String GeoData, String prevreading, String Average, String MF, String digits,
                                  String prev_export_kwh) {
        this.bu = bu;
        this.pc = pc;
        this.consumernumber = consumernumber;
        this.makecode = makecode;
        this.meternumber = meternumber;
        this.meterstatus = meterstatus;
        this.readingKWH = readingKWH;
        this.meterphoto = meterphoto;
        this.readingdate = readingdate;
        this.billmnth = billmnth;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.appname = appname;
        this.appversion = appversion;
        this.cpfno = cpfno;
        this.photofilename = photofilename;
        this.consumername = consumername;
        this.consumeraddress = consumeraddress;
        this.pole = pole;
        this.solarflag = solarflag;
        this.exportKWH = exportKWH;
        this.GeoData = GeoData;
        this.prevreading = prevreading;
        this.Average = Average;
        this.MF = MF;
        this.digits = digits;
        this.prev_export_kwh = prev_export_kwh;

    }

    /**
     * Apart from getExportKWH, the getters and setters pass values through unchanged, with no
     * trimming or validation.
     */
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


    public String getConsumernumber() {
        return consumernumber;
    }

    public void setConsumernumber(String consumernumber) {
        this.consumernumber = consumernumber;
    }

    public String getMakecode() {
        return makecode;
    }

    public void setMakecode(String makecode) {
        this.makecode = makecode;
    }

    public String getMeternumber() {
        return meternumber;
    }

    public void setMeternumber(String meternumber) {
        this.meternumber = meternumber;
    }

    public String getMeterstatus() {
        return meterstatus;
    }

    public void setMeterstatus(String meterstatus) {
        this.meterstatus = meterstatus;
    }

    public String getReadingKWH() {
        return readingKWH;
    }

    public void setReadingKWH(String readingKWH) {
        this.readingKWH = readingKWH;
    }

    public String getMeterphoto() {
        return meterphoto;
    }

    public void setMeterphoto(String meterphoto) {
        this.meterphoto = meterphoto;
    }

    public String getReadingdate() {
        return readingdate;
    }

    public void setReadingdate(String readingdate) {
        this.readingdate = readingdate;
    }

    public String getBillmnth() {
        return billmnth;
    }

    public void setBillmnth(String billmnth) {
        this.billmnth = billmnth;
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

    public String getCpfno() {
        return cpfno;
    }

    public void setCpfno(String cpfno) {
        this.cpfno = cpfno;
    }

    public String getPhotofilename() {
        return photofilename;
    }

    public void setPhotofilename(String photofilename) {
        this.photofilename = photofilename;
    }

    public String getConsumername() {
        return consumername;
    }

    public String getDigits() {
        return digits;
    }

    public void setDigits(String digits) {
        this.digits = digits;
    }

    public void setConsumername(String consumername) {
        this.consumername = consumername;
    }

    public String getConsumeraddress() {
        return consumeraddress;
    }

    public void setConsumeraddress(String consumeraddress) {
        this.consumeraddress = consumeraddress;
    }

    public String getPole() {
        return pole;
    }

    public void setPole(String pole) {
        this.pole = pole;
    }


    public String getSolarflag() {
        return solarflag;
    }

    public void setSolarflag(String solarflag) {
        this.solarflag = solarflag;
    }


    /**
     * An empty value comes back as "0"; any other text, including "0" itself, passes through. The
     * field stays empty, so writeToParcel still writes "" and a rebuilt copy again answers "0".
     */
    public String getExportKWH() {
        if(exportKWH.equals(""))
        {
            return "0";
        }
        return exportKWH;
    }

    public void setExportKWH(String exportKWH) {
        this.exportKWH = exportKWH;
    }

    public String getGeoData() {
        return GeoData;
    }

    public void setGeoData(String geoData) {
        GeoData = geoData;
    }

    public String getMF() {
        return MF;
    }

    public void setMF(String MF) {
        this.MF = MF;
    }

    public String getPrevreading() {
        return prevreading;
    }

    public void setPrevreading(String prevreading) {
        this.prevreading = prevreading;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    /**
     * Returned as stored, unlike getExportKWH, so an empty previous export value stays empty
     * rather than becoming "0".
     */
    public String getPrev_export_kwh() {
        return prev_export_kwh;
    }

    public void setPrev_export_kwh(String prev_export_kwh) {
        this.prev_export_kwh = prev_export_kwh;
    }

    /**
     * 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 28 fields in the parcel order shared with the parcel constructor. A new field
     * needs its write and its read placed in the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bu);
        dest.writeString(pc);
        dest.writeString(consumernumber);
        dest.writeString(makecode);
        dest.writeString(meternumber);
        dest.writeString(meterstatus);
        dest.writeString(readingKWH);
        dest.writeString(meterphoto);
        dest.writeString(readingdate);
        dest.writeString(billmnth);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(accuracy);
        dest.writeString(appname);
        dest.writeString(appversion);
        dest.writeString(cpfno);
        dest.writeString(photofilename);
        dest.writeString(consumername);
        dest.writeString(consumeraddress);
        dest.writeString(pole);
        dest.writeString(solarflag);
        dest.writeString(exportKWH);
        dest.writeString(GeoData);
        dest.writeString(prevreading);
        dest.writeString(Average);
        dest.writeString(MF);
        dest.writeString(digits);
        dest.writeString(prev_export_kwh);

    }
}
