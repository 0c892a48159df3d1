package in.obvovel.meterreadingapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.dto.DTC_Upload_DTO;
import in.obvovel.meterreadingapp.dto.Feeder_Upload_dto;
import in.obvovel.meterreadingapp.dto.Master_Upload_DTO;
import in.obvovel.meterreadingapp.util.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the writable database itself and closes it in its finally block, so no
 * connection stays open between calls.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper{

    /**
     * Adds the given byte counts to today's totals, keeping one NW_USAGE row per
     * Utils.getReadDate() value. For example, a stored RX of 1000 plus a call with 250 becomes
     * 1250. Errors are rethrown after the database is closed.
     */
    public void update_nw_usage(long RX_BYTES, long TX_BYTES) throws Exception{

        SQLiteDatabase db = this.getWritableDatabase();
        try{
            Cursor cursor = db.rawQuery("select * from NW_USAGE where NW_DATE = '"+ Utils.getReadDate() + "'", null);
            // No row for today means this is the day's first call, so a new row is inserted
            // holding just these counts.
            if(cursor.getCount() > 0){

                cursor.moveToFirst();
                // Counts are stored as text and parsed back. A non-numeric stored value throws
                // NumberFormatException, which reaches the caller.
                long prev_RX_BYTES = Long.parseLong(cursor.getString(cursor.getColumnIndex("RX_BYTES")));
                long prev_TX_BYTES = Long.parseLong(cursor.getString(cursor.getColumnIndex("TX_BYTES")));
                prev_RX_BYTES = prev_RX_BYTES + RX_BYTES;
                prev_TX_BYTES = prev_TX_BYTES + TX_BYTES;

                db.execSQL("UPDATE NW_USAGE SET RX_BYTES = '" + Long.toString(prev_RX_BYTES) +
                        "' , TX_BYTES = '" + Long.toString(prev_TX_BYTES) +
                        "' WHERE NW_DATE = '" + Utils.getReadDate() + "'");

            }
            else{
                ContentValues nwusageData = new ContentValues();
                nwusageData.put("NW_DATE", Utils.getReadDate());
                nwusageData.put("RX_BYTES", Long.toString(RX_BYTES));
                nwusageData.put("TX_BYTES", Long.toString(TX_BYTES));
                db.insert("NW_USAGE", null, nwusageData);
            }
        }
        catch (Exception e){
            throw  e;
        }
        finally {
            db.close();
        }

    }

    /**
     * Returns one line per NW_USAGE row, with its first three columns joined by ", " and ending in
     * "\n". An empty table and any error both return "".
     */
    public String get_nw_usage(){

        String nw_usage = "";
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            Cursor cursor = db.rawQuery("SELECT * from NW_USAGE", null);
            if(cursor.getCount() > 0){

                cursor.moveToFirst();
                do{
                    nw_usage = nw_usage +
                            cursor.getString(0) + ", " +
                            cursor.getString(1) + ", " +
                            cursor.getString(2) + "\n";
                }while (cursor.moveToNext());

            }
        }
        catch (Exception e){
            return "";
        }
        finally {
            db.close();
        }

        return nw_usage;
    }

    /**
     * Marks the matching check-reading row as read and stores the reading in it. True means the
     * statement ran without an exception; an UPDATE that matches no row still returns true.
     */
    public boolean saveCheckReading(CheckReadingRequestDTO dto){
        boolean readSaved = false;
        ContentValues empdata = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // Every value is bound as text through String.valueOf, so an object getter that
            // returns null stores the text "null".
            db.execSQL("UPDATE CHECK_READINGS_TABLE_NEW SET IS_READ='Y', READ_RTC = ?, LATITUDE = ?, LONGITUDE = ?, ACCURACY = ?, KWH = ?, EXPORT_KWH= ?, PHOTO_FILE_NAME = ?, MS = ? where CONSUMER_NUMBER = ? and METER_NUMBER = ? and MAKE_CODE = ?",
                    new Object[]{String.valueOf(dto.getReadingdate()), String.valueOf(dto.getLatitude()), String.valueOf(dto.getLongitude()), String.valueOf(dto.getAccuracy()), String.valueOf(dto.getReadingKWH()), String.valueOf(dto.getExportKWH()), String.valueOf(dto.getPhotofilename()), String.valueOf(dto.getMeterstatus()), String.valueOf(dto.getConsumernumber()), String.valueOf(dto.getMeternumber()), String.valueOf(dto.getMakecode())});
            readSaved = true;
        }
        catch (Exception e){
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        }
        finally {
            db.close();
        }
        return readSaved;
    }

    /**
     * Marks one check reading as uploaded, which removes it from getPendingCheckReadingUploads.
     * The bind order is consumer, meter, make, which differs from the parameter order.
     */
    public boolean updateCheckRdgStatus(String consnumber, String makecode, String meternumber){
        SQLiteDatabase db = this.getWritableDatabase();

        boolean read_updated = false;
        try{
            db.execSQL("update CHECK_READINGS_TABLE_NEW SET IS_UPLOADED = 'Y' WHERE CONSUMER_NUMBER = ? AND METER_NUMBER = ? AND MAKE_CODE = ?",
                    new Object[]{String.valueOf(consnumber), String.valueOf(meternumber), String.valueOf(makecode)});
            read_updated = true;
        }
        catch (Exception e){}
        finally {
            db.close();
        }
        return read_updated;
    }

    /**
     * Works on CHECK_READINGS_TABLE, not the _NEW table, and marks uploads with '1' instead of
     * 'Y'. The bind order is again consumer, meter, make.
     */
    public boolean updateCheckRdgStatusOld(String consnumber, String makecode, String meternumber){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean updateFlag = false;
        try{
            String query1 = "update CHECK_READINGS_TABLE SET IS_UPLOADED = '1' WHERE CONSUMER_NUMBER = ? AND METER_NUMBER = ? AND MAKE_CODE = ?";
            db.execSQL(query1, new Object[]{String.valueOf(consnumber), String.valueOf(meternumber), String.valueOf(makecode)}); updateFlag = true;
        }
        catch (Exception e){}
        finally {
            db.close();
        }
        return updateFlag;
    }

    /**
     * The make code is taken after the '-' in MeterMake, so "ABC - 12" gives "ABC " and " 12",
     * trimmed to "12". With no '-', indexing [1] throws and the outer catch returns the
     * placeholder consumer. The returned object keeps the full MeterMake string, not just the
     * code.
     */
    public ConsumerList getConsumerInfo(String consumernumber, String MeterMake, String MeterNumber){
        ConsumerList consumerList = new ConsumerList();
        SQLiteDatabase db = this.getWritableDatabase();
        try{

            // Most columns below are read by name with getColumnIndex, so their order in this list
            // does not matter.
            String query1 = "select " +
                    "CONSUMER_NUMBER, METER_NUMBER, " +
                    "MAKE_CODE, DTC_CODE, MRCY, " +
                    "ROUTE, SEQUENCE" +
                    ", MS, AVERAGE, LATITUDE, " +
                    "LONGITUDE, PREV_RDG, MF, CONSUMER_NAME, " +
                    "ACCURACY, MOBILE_NO, METER_DIGIT, PREV_EXPORT_KWH, " +
                    "SOLAR_FLAG, GEN_METER_NUMBER, GEN_PREV_READING, " +
                    "GEN_METER_DIGITS, FAULTY_ACCEPT, DISCONNTAG, " +
                    "ADDRESS, IS_READ, " +
                    "ABNORMAL_LOCATION_FLAG, " +
                    "TARIFF_CODE_C, " +
                    "FIRST_BILL_FLAG, " +
                    "EMAIL_ID, " +
                    "IS_JOB, " +
                    "METER_TYPE_CODE" +
                    ", SOLAR_SACTION_CAPACITY" +
                    " FROM JOB_DETAILS " +
                    "WHERE CONSUMER_NUMBER = ?" +
                    " AND METER_NUMBER = ?" +
                    " AND MAKE_CODE = ?";

            // the make code is the part of the meter make after the '-'
            Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(consumernumber), String.valueOf(MeterNumber), MeterMake.split("-")[1].toString().trim()});

            if(cursor != null){
                // An empty result gets the same "NEW CONSUMER" placeholder values as the catch
                // branch below, so keep both blocks in step when adding a field.
                if (cursor.getCount() > 0){
                    cursor.moveToFirst();
                    consumerList.setConsumerNo(cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER")));
                    consumerList.setMeterNumber(cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
                    consumerList.setMeterMake(MeterMake);
                    consumerList.setDTCCode(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
                    consumerList.setMRCY(cursor.getString(cursor.getColumnIndex("MRCY")));
                    consumerList.setROUTE(cursor.getString(cursor.getColumnIndex("ROUTE")));
                    consumerList.setSEQUENCE(cursor.getString(cursor.getColumnIndex("SEQUENCE")));
                    consumerList.setMeterStatus(cursor.getString(cursor.getColumnIndex("MS")));
                    consumerList.setMeterAvg(cursor.getString(cursor.getColumnIndex("AVERAGE")));
                    consumerList.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
                    consumerList.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                    consumerList.setPrevReading(cursor.getString(cursor.getColumnIndex("PREV_RDG")));
                    consumerList.setMulFactor(cursor.getString(cursor.getColumnIndex("MF")));
                    consumerList.setConsumername(cursor.getString(cursor.getColumnIndex("CONSUMER_NAME")));
                    consumerList.setAccuracy(cursor.getString(cursor.getColumnIndex("ACCURACY")));
                    consumerList.setPhoneNo(cursor.getString(cursor.getColumnIndex("MOBILE_NO")));
                    consumerList.setMeterDigit(cursor.getString(cursor.getColumnIndex("METER_DIGIT")));
                    consumerList.setPREV_EXPORT_KWH(cursor.getString(cursor.getColumnIndex("PREV_EXPORT_KWH")));
                    consumerList.setSOLAR_RT_FLAG(cursor.getString(cursor.getColumnIndex("SOLAR_FLAG")));
                    consumerList.setGEN_METER_NUMBER(cursor.getString(cursor.getColumnIndex("GEN_METER_NUMBER")));
                    consumerList.setGEN_PREV_READING(cursor.getString(cursor.getColumnIndex("GEN_PREV_READING")));
                    consumerList.setGEN_METER_DIGITS(cursor.getString(cursor.getColumnIndex("GEN_METER_DIGITS")));
                    consumerList.setFAULTY_ACC_FLAG(cursor.getString(cursor.getColumnIndex("FAULTY_ACCEPT")));
                    consumerList.setDISCONN_TAG(cursor.getString(cursor.getColumnIndex("DISCONNTAG")));
                    consumerList.setCONS_ADDR(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    consumerList.setReadFlag(cursor.getString(cursor.getColumnIndex("IS_READ")));
                    consumerList.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));

                    try{
                        // A NULL flag makes equals throw, which is treated as "N". Any value other
                        // than exactly "Y" also gives "N".
                        if(cursor.getString(cursor.getColumnIndex("ABNORMAL_LOCATION_FLAG")).equals("Y"))
                            consumerList.setABNORMAL_LOC_FLAG("Y");
                        else
                            consumerList.setABNORMAL_LOC_FLAG("N");
                    }
                    catch (Exception e){
                        consumerList.setABNORMAL_LOC_FLAG("N");
                    }
                    // These fallbacks apply only when reading the column throws. A NULL column
                    // value is passed on as null, not replaced by the default.
                    try{
                        consumerList.setTARIFF_CODE_C(cursor.getString(cursor.getColumnIndex("TARIFF_CODE_C")));
                    }
                    catch (Exception e){
                        consumerList.setTARIFF_CODE_C("90");
                    }
                    try{
                        consumerList.setFIRST_BILL_FLAG(cursor.getString(cursor.getColumnIndex("FIRST_BILL_FLAG")));
                    }
                    catch (Exception e){
                        consumerList.setFIRST_BILL_FLAG("N");
                    }
                    try{
                        consumerList.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
                    }
                    catch (Exception e){
                        consumerList.setEmail("N/A");
                    }
                    try{
                        // Only "1" marks a job meter. A NULL value throws here, and the job flag
                        // is then left as the object's own default.
                        consumerList.setJobMeter((cursor.getString(cursor.getColumnIndex("IS_JOB"))).equals("1")?true:false);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try{
                        consumerList.setMETER_TYPE_CODE(cursor.getString(cursor.getColumnIndex("METER_TYPE_CODE")));
                    }
                    catch (Exception e){
                        consumerList.setMETER_TYPE_CODE("11");
                    }
                    try{
                        consumerList.setSOLAR_SACTION_CAPACITY(cursor.getString(cursor.getColumnIndex("SOLAR_SACTION_CAPACITY")));
                    }
                    catch (Exception e){
                        consumerList.setSOLAR_SACTION_CAPACITY("1.0");
                    }
                }
                else{
                    consumerList.setConsumerNo(consumernumber);
                    consumerList.setConsumername("NEW CONSUMER");
                    consumerList.setMeterNumber(MeterNumber);
                    consumerList.setMeterMake(MeterMake);
                    consumerList.setDTCCode("NEW CONSUMER");
                    consumerList.setMRCY("NEW CONSUMER");
                    consumerList.setROUTE("NEW CONSUMER");
                    consumerList.setSEQUENCE("NEW CONSUMER");
                    consumerList.setMeterStatus("NEW CONSUMER");
                    consumerList.setMeterAvg("NEW CONSUMER");
                    consumerList.setLatitude("0.00");
                    consumerList.setLongitude("0.00");
                    consumerList.setPrevReading("1");
                    consumerList.setMulFactor("1");
                    consumerList.setAccuracy("200");
                    consumerList.setPhoneNo("0");
                    consumerList.setMeterDigit("6");
                    consumerList.setPREV_EXPORT_KWH("0");
                    consumerList.setSOLAR_RT_FLAG("N");
                    consumerList.setGEN_METER_NUMBER("000-00000000");
                    consumerList.setGEN_PREV_READING("1");
                    consumerList.setGEN_METER_DIGITS("6");
                    consumerList.setFAULTY_ACC_FLAG("F");
                    consumerList.setDISCONN_TAG("0");
                    consumerList.setCONS_ADDR("NEW CONSUMER");
                    consumerList.setReadFlag("0");

                    consumerList.setABNORMAL_LOC_FLAG("N");
                    consumerList.setTARIFF_CODE_C("90");
                    consumerList.setFIRST_BILL_FLAG("N");
                    consumerList.setEmail("N/A");
                    consumerList.setJobMeter(false);
                    consumerList.setMETER_TYPE_CODE("11");
                }
            }
        }
        catch (Exception ex){
            // This placeholder is also used when MeterMake is null or has no '-', not only when
            // the query itself fails.
            consumerList.setConsumerNo(consumernumber);
            consumerList.setConsumername("NEW CONSUMER");
            consumerList.setMeterNumber(MeterNumber);
            consumerList.setMeterMake(MeterMake);
            consumerList.setDTCCode("NEW CONSUMER");
            consumerList.setMRCY("NEW CONSUMER");
            consumerList.setROUTE("NEW CONSUMER");
            consumerList.setSEQUENCE("NEW CONSUMER");
            consumerList.setMeterStatus("NEW CONSUMER");
            consumerList.setMeterAvg("NEW CONSUMER");
            consumerList.setLatitude("0.00");
            consumerList.setLongitude("0.00");
            consumerList.setPrevReading("1");
            consumerList.setMulFactor("1");
            consumerList.setAccuracy("200");
            consumerList.setPhoneNo("0");
            consumerList.setMeterDigit("6");
            consumerList.setPREV_EXPORT_KWH("0");
            consumerList.setSOLAR_RT_FLAG("N");
            consumerList.setGEN_METER_NUMBER("000-00000000");
            consumerList.setGEN_PREV_READING("1");
            consumerList.setGEN_METER_DIGITS("6");
            consumerList.setFAULTY_ACC_FLAG("F");
            consumerList.setDISCONN_TAG("0");
            consumerList.setCONS_ADDR("NEW CONSUMER");
            consumerList.setReadFlag("0");
            consumerList.setABNORMAL_LOC_FLAG("N");
            consumerList.setTARIFF_CODE_C("90");
            consumerList.setFIRST_BILL_FLAG("N");
            consumerList.setEmail("N/A");
            consumerList.setJobMeter(false);
            consumerList.setMETER_TYPE_CODE("11");
        }
        finally {
            db.close();
        }

        return consumerList;
    }

    /**
     * Returns null on any error, including a MeterMake without '-'. It returns an empty list when
     * nothing matches, so callers must tell the two apart.
     */
    public List<String> getConsumersformeterandmake(String Meternumber, String MeterMake){
        List<String> newlist = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            Cursor cursor = db.rawQuery("select CONSUMER_NUMBER FROM JOB_DETAILS WHERE " +
                    "METER_NUMBER = ? AND " +
                    "MAKE_CODE = ?", new String[]{String.valueOf(Meternumber), MeterMake.split("-")[1].toString().trim()});
            if(cursor != null){
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    do {
                        newlist.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }
        }
        catch (Exception e){
            return null;
        }
        finally {
            db.close();
        }
        return newlist;
    }

    /**
     * Only the first JOB_MASTER row is read. Null is returned if the table is empty or the query
     * fails.
     */
    public String getJobAssignedTo(){
        String JobAllocatedTo = null;
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            Cursor cursor = db.rawQuery("select ALLOCATED_TO FROM JOB_MASTER", null);
            if (cursor.getCount() > 0){
                if (cursor.moveToFirst()){
                    JobAllocatedTo = cursor.getString(0);
                }
            }
        }
        catch (Exception e){ }
        finally {
            db.close();
        }
        return JobAllocatedTo;
    }

    // Get Pending Check Reading Upload DTO
    public Master_Upload_DTO getPendingCheckReadingUploads(){
        // The four lists are always set, even if empty. Pending check readings go into
        // setObjnewcheckList, which is set only when at least one row is found.
        Master_Upload_DTO objMastUploadDTO = new Master_Upload_DTO();

        ArrayList<Consumer_Upload_DTO> objConsumerlist = new ArrayList<>();
        ArrayList<DTC_Upload_DTO> objdtc_uploadDTO = new ArrayList<>();
        ArrayList<Feeder_Upload_dto> objFeeder_upload = new ArrayList<>();


        List<CheckReadingRequestDTO> objCheckReadingUpload = new ArrayList<>();
        objMastUploadDTO.setObjcheckList(objCheckReadingUpload);
        objMastUploadDTO.setObjconsumer_list(objConsumerlist);
        objMastUploadDTO.setObjdtc_list(objdtc_uploadDTO);
        objMastUploadDTO.setObjfeeder_list(objFeeder_upload);

        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // Pending means read ('Y') but not yet uploaded ('N'). updateCheckRdgStatus moves a
            // row out of this set.
            Cursor cursor = db.rawQuery("Select * from CHECK_READINGS_TABLE_NEW where IS_READ = 'Y' and IS_UPLOADED = 'N'", null);
            if(cursor.getCount() > 0){
                List<CheckReadingRequestDTO> objCheckreadlist = new ArrayList<>();
                cursor.moveToFirst();
                do{
                    CheckReadingRequestDTO checkReadingRequestDTO = new CheckReadingRequestDTO();
                    checkReadingRequestDTO.setConsumernumber(cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER")));
                    checkReadingRequestDTO.setMeternumber(cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
                    checkReadingRequestDTO.setMakecode(cursor.getString(cursor.getColumnIndex("MAKE_CODE")));
                    checkReadingRequestDTO.setBu(cursor.getString(cursor.getColumnIndex("BU")));
                    checkReadingRequestDTO.setPc(cursor.getString(cursor.getColumnIndex("PC")));
                    checkReadingRequestDTO.setBillmnth(cursor.getString(cursor.getColumnIndex("BILL_MNTH")));
                    checkReadingRequestDTO.setMeterstatus(cursor.getString(cursor.getColumnIndex("MS")));
                    checkReadingRequestDTO.setReadingKWH(cursor.getString(cursor.getColumnIndex("KWH")));
                    checkReadingRequestDTO.setExportKWH(cursor.getString(cursor.getColumnIndex("EXPORT_KWH")));
                    checkReadingRequestDTO.setPhotofilename(cursor.getString(cursor.getColumnIndex("PHOTO_FILE_NAME")));
                    checkReadingRequestDTO.setReadingdate(cursor.getString(cursor.getColumnIndex("READ_RTC")));
                    checkReadingRequestDTO.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
                    checkReadingRequestDTO.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                    checkReadingRequestDTO.setAccuracy(cursor.getString(cursor.getColumnIndex("ACCURACY")));
                    checkReadingRequestDTO.setCpfno(cursor.getString(cursor.getColumnIndex("CPF")));
                    // App name and version are fixed values for every record, not read from the
                    // row; the version is sent as the text "105".
                    checkReadingRequestDTO.setAppname("MREADAPP");
                    checkReadingRequestDTO.setAppversion(Integer.toString(105));
                    objCheckreadlist.add(checkReadingRequestDTO);
                } while (cursor.moveToNext());

                // On an error part-way through the loop, this line is never reached, and none of
                // the rows read so far are returned.
                objMastUploadDTO.setObjnewcheckList(objCheckreadlist);
            }
        }
        catch (Exception e){}
        finally {
            db.close();
        }

        return objMastUploadDTO;
    }

    // Get Consumer Upload DTO by Consumer Number
    public Consumer_Upload_DTO getUploadConsumerbyNumber(String consnumber, String meterNumber, String meterMake){

        // Only rows already marked read (IS_READ = '1') are returned. Unlike getConsumerInfo,
        // meterMake is bound to MAKE_CODE unchanged, so the caller must pass the bare make code.
        // No match or any error returns an empty DTO.
        Consumer_Upload_DTO consumerUploadDTO = new Consumer_Upload_DTO();
        SQLiteDatabase db = this.getWritableDatabase();

        try{

            String query = "select JOB_ID, MAKE_CODE, METER_NUMBER, " +
                "IS_READ, KWH, " +
                "LATITUDE, LONGITUDE, " +
                "PHOTO_FILE_NAME, CPF , " +
                "MS , MOBILE_NO , " +
                "READ_RTC , ACCURACY , " +
                "APP_VERSION , DISTANCE , " +
                "ABNORMAL_LOCATION_FLAG, CONSUMER_NUMBER, " +
                "CAM_PKG, EXPORT_KWH, " +
                    "GEN_CURR_READING, " +
                    "GEN_METER_PHOTO, " +
                    "GEN_METER_STATUS, " +
                    "IMEI, CALAMITY, " +
                "N0_FLAG, NEW_METER_MAKE, NEW_METER_NUMBER, " +
                "EMAIL_ID FROM JOB_DETAILS WHERE IS_READ ='1' AND CONSUMER_NUMBER=?" +
                    " AND METER_NUMBER = ? AND MAKE_CODE = ?";

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(consnumber), String.valueOf(meterNumber), String.valueOf(meterMake)});
            if(cursor.getCount() > 0){

                cursor.moveToFirst();

                // Columns 0 to 18 are read by position, so the select list above must keep this
                // exact order. The later columns are looked up by name and can move freely.
                consumerUploadDTO.setJob_id(cursor.getString(0));
                consumerUploadDTO.setMake_code(cursor.getString(1));
                consumerUploadDTO.setMeter_number(cursor.getString(2));
                consumerUploadDTO.setReading_flag(cursor.getString(3));
                consumerUploadDTO.setKwh(cursor.getString(4));
                consumerUploadDTO.setLatitude(cursor.getString(5));
                consumerUploadDTO.setLongitude(cursor.getString(6));

                String photoFileName = cursor.getString(7);
                if(photoFileName.isEmpty())
                    consumerUploadDTO.setPhoto(photoFileName);
                else consumerUploadDTO.setPhoto(photoFileName);

                consumerUploadDTO.setLogin(cursor.getString(8));
                consumerUploadDTO.setMeter_status(cursor.getString(9));
                consumerUploadDTO.setMobile_number(cursor.getString(10));
                consumerUploadDTO.setReadRTC(cursor.getString(11));
                consumerUploadDTO.setAccuracy(cursor.getString(12));
                consumerUploadDTO.setAppversion(cursor.getString(13));
                consumerUploadDTO.setDistance(cursor.getString(14));
                consumerUploadDTO.setAbnormal_location_flag(cursor.getString(15));
                consumerUploadDTO.setConsumer_number(cursor.getString(16));
                consumerUploadDTO.setCamerpkg(cursor.getString(17));
                consumerUploadDTO.setExportKWH(cursor.getString(18));
                consumerUploadDTO.setGen_kwh(cursor.getString(cursor.getColumnIndex("GEN_CURR_READING")));
                consumerUploadDTO.setGen_ms(cursor.getString(cursor.getColumnIndex("GEN_METER_STATUS")));
                consumerUploadDTO.setGen_photo(cursor.getString(cursor.getColumnIndex("GEN_METER_PHOTO")));
                consumerUploadDTO.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));

                consumerUploadDTO.setCalamityType(cursor.getString(cursor.getColumnIndex("CALAMITY")));
                consumerUploadDTO.setN0_status(cursor.getString(cursor.getColumnIndex("N0_FLAG")));
                consumerUploadDTO.setNew_meter_make(cursor.getString(cursor.getColumnIndex("NEW_METER_MAKE")));
                consumerUploadDTO.setNew_meter_number(cursor.getString(cursor.getColumnIndex("NEW_METER_NUMBER")));

                consumerUploadDTO.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
            }
        }
        catch (Exception e){
        }
        return consumerUploadDTO;
    }
}
