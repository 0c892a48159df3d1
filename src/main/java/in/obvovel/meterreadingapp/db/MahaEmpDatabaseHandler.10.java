package in.obvovel.meterreadingapp.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.dto.DTC_Upload_DTO;
import in.obvovel.meterreadingapp.dto.Feeder_Upload_dto;
import in.obvovel.meterreadingapp.dto.Master_Upload_DTO;
import in.obvovel.meterreadingapp.util.JobOverFlowException;
import java.util.ArrayList;
import java.util.List;

/**
 * Database handler to handle db tasks
 *
 */

public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Collects everything pending upload from five tables into one Master_Upload_DTO. The
     * multi-job refusal is thrown to the caller. Any other error is only logged, and whatever the
     * lists held at that moment is still returned, so a partial result looks like a complete one.
     */
    public Master_Upload_DTO getPendingUploadsSOS() throws Exception {
        Master_Upload_DTO master_upload_dto = new Master_Upload_DTO();
        List<Consumer_Upload_DTO> consumerList = new ArrayList<>();
        List<DTC_Upload_DTO> dtcList = new ArrayList<>();
        List<Feeder_Upload_dto> feederList = new ArrayList<>();
        List<CheckReadingRequestDTO> checkReadingList = new ArrayList<>();
        List<CheckReadingRequestDTO> checkReadingListnew = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            Cursor cursor;

            // Uploading is refused when the device holds readings of more than one job
            Cursor job_id_check_cursor = sqLiteDatabase.rawQuery("select distinct JOB_ID from JOB_DETAILS", null);
            // Zero or one distinct job passes. With two or more, the exception message lists every
            // job ID, one per line.
            if (job_id_check_cursor.getCount() > 1) {
                StringBuilder strbld_job_details = new StringBuilder();
                job_id_check_cursor.moveToFirst();
                do {
                    strbld_job_details.append("\nJob ID: " + job_id_check_cursor.getString(0));
                } while (job_id_check_cursor.moveToNext());

                // This is thrown inside the try, so it passes through the JobOverFlowException
                // catch below, and the finally block still closes the database.
                throw new JobOverFlowException("More than one job found in device. Cannot upload." + strbld_job_details.toString());
            }


            // The reads below use fixed positions 0 to 21 for the first columns of this select
            // list, so reordering or inserting columns shifts every positional getString. The
            // later columns are looked up by name, so they do not depend on order.
            cursor = sqLiteDatabase.rawQuery("select JOB_ID, MAKE_CODE, METER_NUMBER, IS_READ, KWH, LATITUDE, LONGITUDE, PHOTO_FILE_NAME, CPF , MS , MOBILE_NO , READ_RTC , ACCURACY , APP_VERSION , DISTANCE , ABNORMAL_LOCATION_FLAG, CONSUMER_NUMBER, CAM_PKG, EXPORT_KWH, GEN_CURR_READING, GEN_METER_PHOTO, GEN_METER_STATUS, IMEI, GEN_METER_NUMBER, NEW_METER_NUMBER, NEW_METER_MAKE, N0_FLAG, CALAMITY, IS_JOB, EMAIL_ID, EXP_METER_PHOTO, KVA_MD_IMP, KVA_MD_EXP, IS_OTHER_THAN_MASTER_YN, OTM_REASON, OCR_VALUE, OCR_MESSAGE, OCR_TIME, KVA_MD_IMP_IMG, KVA_MD_EXP_IMG FROM JOB_DETAILS WHERE IS_READ ='1'", null);
            // The count check is needed because the do/while reads the first row before testing,
            // which would fail on an empty result.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Consumer_Upload_DTO consumer_upload_dto = new Consumer_Upload_DTO();
                    consumer_upload_dto.setJob_id(cursor.getString(0));
                    consumer_upload_dto.setMake_code(cursor.getString(1));
                    consumer_upload_dto.setMeter_number(cursor.getString(2));
                    // IS_JOB must not be null here. A null makes equals throw, and the outer catch
                    // then logs it and ends the whole read, so later rows and all later tables
                    // stay unread. Because the query keeps only IS_READ = '1', rows inside the job
                    // always get flag "1", and all other rows get "3".
                    if (cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1")) {
                        consumer_upload_dto.setReading_flag(cursor.getString(3));
                    }
                    else {
                        consumer_upload_dto.setReading_flag("3");
                    }
                    consumer_upload_dto.setKwh(cursor.getString(4));
                    consumer_upload_dto.setLatitude(cursor.getString(5));
                    consumer_upload_dto.setLongitude(cursor.getString(6));
                    // The consumer photo goes into the DTO as the stored value. DTC and feeder
                    // photos below go through getFileFromDB instead.
                    String photo = cursor.getString(7);
                    if (photo.isEmpty()) {
                        consumer_upload_dto.setPhoto(photo);
                    } else {
                        consumer_upload_dto.setPhoto(photo);
                    }
                    consumer_upload_dto.setLogin(cursor.getString(8));
                    consumer_upload_dto.setMeter_status(cursor.getString(9));
                    consumer_upload_dto.setMobile_number(cursor.getString(10));
                    consumer_upload_dto.setReadRTC(cursor.getString(11));
                    consumer_upload_dto.setAccuracy(cursor.getString(12));
                    consumer_upload_dto.setAppversion(cursor.getString(13));
                    consumer_upload_dto.setDistance(cursor.getString(14));
                    consumer_upload_dto.setAbnormal_location_flag(cursor.getString(15));
                    consumer_upload_dto.setConsumer_number(cursor.getString(16));
                    consumer_upload_dto.setCamerpkg(cursor.getString(17));
                    consumer_upload_dto.setExportKWH(cursor.getString(18));
                    // Each fallback applies only when the read itself throws. A NULL column value
                    // does not throw, so it reaches the DTO as null and not as the default.
                    try {
                        consumer_upload_dto.setGen_kwh(cursor.getString(19));
                    } catch (Exception e) {
                        consumer_upload_dto.setGen_kwh("0");
                    }
                    try {
                        // Index 21 is GEN_METER_STATUS and index 20 is GEN_METER_PHOTO. The
                        // setters follow that select order, not the order of these blocks.
                        consumer_upload_dto.setGen_ms(cursor.getString(21));
                    } catch (Exception e) {
                        consumer_upload_dto.setGen_ms("0");
                    }
                    try {
                        consumer_upload_dto.setGen_photo(cursor.getString(20));
                    } catch (Exception e) {
                        consumer_upload_dto.setGen_photo("");
                    }

                    try {
                        consumer_upload_dto.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                    } catch (Exception e) {
                        consumer_upload_dto.setImei("0");
                    }
                    try {
                        consumer_upload_dto.setGen_meter_number(cursor.getString(cursor.getColumnIndex("GEN_METER_NUMBER")));
                    } catch (Exception e) {
                        consumer_upload_dto.setImei("0");
                    }
                    try {
                        consumer_upload_dto.setNew_meter_number(cursor.getString(cursor.getColumnIndex("NEW_METER_NUMBER")));
                    } catch (Exception e) {
                        consumer_upload_dto.setNew_meter_number("00000000");
                    }
                    try {
                        consumer_upload_dto.setNew_meter_make(cursor.getString(cursor.getColumnIndex("NEW_METER_MAKE")));
                    } catch (Exception e) {
                        consumer_upload_dto.setNew_meter_make("000");
                    }
                    try {
                        consumer_upload_dto.setN0_status(cursor.getString(cursor.getColumnIndex("N0_FLAG")));
                    } catch (Exception e) {
                        consumer_upload_dto.setN0_status("0");
                    }

                    try {
                        consumer_upload_dto.setCalamityType(cursor.getString(cursor.getColumnIndex("CALAMITY")));
                    } catch (Exception e) {
                        consumer_upload_dto.setCalamityType("N/A");
                    }

                    try {
                        consumer_upload_dto.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
                    } catch (Exception e) {
                        consumer_upload_dto.setEmail("0");
                    }

                    try {
                        // This is the inverse of IS_JOB. "1" gives "N" (inside the job), and any
                        // other value gives "Y".
                        consumer_upload_dto.setIsOutOfJobYN(cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1") ? "N" : "Y");
                    } catch (Exception e) {
                        consumer_upload_dto.setIsOutOfJobYN("N");
                    }

                    try {
                        consumer_upload_dto.setIsOutOfMaster(cursor.getString(cursor.getColumnIndex("IS_OTHER_THAN_MASTER_YN")));
                    } catch (Exception e) {
                        consumer_upload_dto.setIsOutOfMaster("N");
                    }
                    try {
                        consumer_upload_dto.setOutOfMasterReason(cursor.getString(cursor.getColumnIndex("OTM_REASON")));
                    } catch (Exception e) {
                        consumer_upload_dto.setOutOfMasterReason("N/A");
                    }

                    try {
                        consumer_upload_dto.setImpKVAMD(cursor.getString(cursor.getColumnIndex("KVA_MD_IMP")));
                    } catch (Exception e) {
                        consumer_upload_dto.setImpKVAMD("00.00");
                    }

                    try {
                        consumer_upload_dto.setExpKVAMD(cursor.getString(cursor.getColumnIndex("KVA_MD_EXP")));
                    } catch (Exception e) {
                        consumer_upload_dto.setExpKVAMD("00.00");
                    }

                    try {
                        consumer_upload_dto.setExpPhoto(cursor.getString(cursor.getColumnIndex("EXP_METER_PHOTO")));
                        Log.d("EXP METER PHOTO",cursor.getString(cursor.getColumnIndex("EXP_METER_PHOTO")));
                    } catch (Exception e) {
                        consumer_upload_dto.setExpPhoto(null);
                    }

                    try {
                        consumer_upload_dto.setOcrvalue(cursor.getString(cursor.getColumnIndex("OCR_VALUE")));
                    } catch (Exception e) {
                        consumer_upload_dto.setOcrvalue("0");
                    }

                    try {
                        consumer_upload_dto.setOcrtime(cursor.getString(cursor.getColumnIndex("OCR_TIME")));
                    } catch (Exception e) {
                        consumer_upload_dto.setOcrtime("0");
                    }

                    try {
                        consumer_upload_dto.setOcrmessage(cursor.getString(cursor.getColumnIndex("OCR_MESSAGE")));
                    } catch (Exception e) {
                        consumer_upload_dto.setOcrmessage("NA");
                    }

                    try {
                        consumer_upload_dto.setKva_imp_photo(cursor.getString(cursor.getColumnIndex("KVA_MD_IMP_IMG")));
                    } catch (Exception e) {
                        consumer_upload_dto.setKva_imp_photo("");
                    }

                    try {
                        consumer_upload_dto.setKva_exp_photo(cursor.getString(cursor.getColumnIndex("KVA_MD_EXP_IMG")));
                    } catch (Exception e) {
                        consumer_upload_dto.setKva_exp_photo("");
                    }

                    consumerList.add(consumer_upload_dto);
                }
                while (cursor.moveToNext());
            }

            // A DTC row counts as pending when it has either a reading or an assessment, so an
            // assessed meter with no KWH is still uploaded.
            Cursor dtc_cursor = sqLiteDatabase.rawQuery("select BU_CODE, DTC_CODE, READ_RTC, KWH, LATITUDE, LONGITUDE, MAKE_CODE, METER_NUMBER, PHOTO_FILE_NAME , CPF, MS, ASSESSMENT, FACEPLATE_STATUS FROM DTC_METERS_TABLE WHERE KWH is not null or ASSESSMENT is not null", null);
            if (dtc_cursor.getCount() > 0) {
                dtc_cursor.moveToFirst();
                do {
                    DTC_Upload_DTO dtc_upload_dto = new DTC_Upload_DTO();
                    dtc_upload_dto.setBu_code(dtc_cursor.getString(0));
                    dtc_upload_dto.setDtc_number(dtc_cursor.getString(1));
                    dtc_upload_dto.setReading_date_time(dtc_cursor.getString(2));
                    dtc_upload_dto.setKwh(dtc_cursor.getString(3));
                    dtc_upload_dto.setLatitude(dtc_cursor.getString(4));
                    dtc_upload_dto.setLongitude(dtc_cursor.getString(5));
                    dtc_upload_dto.setMake_code(dtc_cursor.getString(6));
                    dtc_upload_dto.setMeter_number(dtc_cursor.getString(7));
                    String dtc_photo = dtc_cursor.getString(8);
                    // Only an empty name skips getFileFromDB and sends an empty photo.
                    if (dtc_photo.isEmpty()) {
                        dtc_upload_dto.setPhoto("");
                    } else {
                        dtc_upload_dto.setPhoto(getFileFromDB(dtc_photo));
                    }
                    dtc_upload_dto.setUsername(dtc_cursor.getString(9));
                    dtc_upload_dto.setMeter_status(dtc_cursor.getString(10));
                    dtc_upload_dto.setAssessment(dtc_cursor.getString(11));
                    dtc_upload_dto.setFaceplateStatus(dtc_cursor.getString(12));
                    dtcList.add(dtc_upload_dto);
                }
                while (dtc_cursor.moveToNext());
            }

            // Feeder readings have no read flag, so every row in the table is uploaded.
            Cursor feeder_cursor = sqLiteDatabase.rawQuery("select BU_CODE, SS_NO, FEEDER_NUMBER, MAKE_CODE, METER_NUMBER, LATITUDE, LONGITUDE, KWH, READ_RTC , PHOTO_FILE_NAME , CPF FROM FEEDER_READINGS_TABLE", null);

            if (feeder_cursor.getCount() > 0) {
                feeder_cursor.moveToFirst();
                do {
                    Feeder_Upload_dto feeder_upload_dto = new Feeder_Upload_dto();
                    feeder_upload_dto.setBu_code(feeder_cursor.getString(0));
                    feeder_upload_dto.setSs_number(feeder_cursor.getString(1));
                    feeder_upload_dto.setFeeder_number(feeder_cursor.getString(2));
                    feeder_upload_dto.setMake_code(feeder_cursor.getString(3));
                    feeder_upload_dto.setMeter_number(feeder_cursor.getString(4));
                    feeder_upload_dto.setLatitude(feeder_cursor.getString(5));
                    feeder_upload_dto.setLongitude(feeder_cursor.getString(6));
                    feeder_upload_dto.setKwh(feeder_cursor.getString(7));
                    feeder_upload_dto.setReading_date_time(feeder_cursor.getString(8));
                    String feeder_photo = feeder_cursor.getString(9);
                    if (feeder_photo.isEmpty()) {
                        feeder_upload_dto.setMeter_photo("");
                    } else {
                        feeder_upload_dto.setMeter_photo(getFileFromDB(feeder_photo));
                    }
                    feeder_upload_dto.setUser_name(feeder_cursor.getString(10));
                    feederList.add(feeder_upload_dto);

                }
                while (feeder_cursor.moveToNext());
            }

            // This table has its own catch, unlike the other tables. A failure here still lets
            // CHECK_READINGS_TABLE_NEW below be read.
            try {
                Cursor cursor_ckrd = sqLiteDatabase.rawQuery("SELECT * FROM CHECK_READINGS_TABLE", null);
                if (cursor_ckrd.getCount() > 0) {
                    cursor_ckrd.moveToFirst();
                    do {
                        CheckReadingRequestDTO checkReadingRequestDTO = new CheckReadingRequestDTO();
                        checkReadingRequestDTO.setConsumernumber(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("CONSUMER_NUMBER")));
                        checkReadingRequestDTO.setMeternumber(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("METER_NUMBER")));
                        checkReadingRequestDTO.setMakecode(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("MAKE_CODE")));
                        checkReadingRequestDTO.setBu(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("BU")));
                        checkReadingRequestDTO.setPc(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("PC")));
                        checkReadingRequestDTO.setBillmnth(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("BILL_MNTH")));
                        checkReadingRequestDTO.setMeterstatus(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("MS")));
                        checkReadingRequestDTO.setReadingKWH(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("KWH")));
                        checkReadingRequestDTO.setPhotofilename(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("PHOTO_FILE_NAME")));
                        checkReadingRequestDTO.setReadingdate(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("READ_RTC")));
                        checkReadingRequestDTO.setLatitude(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("LATITUDE")));
                        checkReadingRequestDTO.setLongitude(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("LONGITUDE")));
                        checkReadingRequestDTO.setAccuracy(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("ACCURACY")));
                        checkReadingRequestDTO.setCpfno(cursor_ckrd.getString(cursor_ckrd.getColumnIndex("CPF")));
                        // The app name and version are fixed for every check reading and are not
                        // taken from the table.
                        checkReadingRequestDTO.setAppname("MREADAPP");
                        checkReadingRequestDTO.setAppversion(Integer.toString(105));
                        checkReadingList.add(checkReadingRequestDTO);
                    }
                    while (cursor_ckrd.moveToNext());
                }
            } catch (Exception m) {
                // errors in the check readings table are ignored; the rows read so far are kept
            }

            // This table marks read rows with 'Y', while JOB_DETAILS uses '1'. Only this table
            // supplies EXPORT_KWH for check readings.
            Cursor cursor_ckrd_new = sqLiteDatabase.rawQuery("Select * from CHECK_READINGS_TABLE_NEW where IS_READ = 'Y'", null);
            if (cursor_ckrd_new.getCount() > 0) {
                cursor_ckrd_new.moveToFirst();
                do {
                    CheckReadingRequestDTO checkReadingRequestDTO = new CheckReadingRequestDTO();
                    checkReadingRequestDTO.setConsumernumber(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("CONSUMER_NUMBER")));
                    checkReadingRequestDTO.setMeternumber(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("METER_NUMBER")));
                    checkReadingRequestDTO.setMakecode(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("MAKE_CODE")));
                    checkReadingRequestDTO.setBu(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("BU")));
                    checkReadingRequestDTO.setPc(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("PC")));
                    checkReadingRequestDTO.setBillmnth(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("BILL_MNTH")));
                    checkReadingRequestDTO.setMeterstatus(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("MS")));
                    checkReadingRequestDTO.setReadingKWH(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("KWH")));
                    checkReadingRequestDTO.setExportKWH(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("EXPORT_KWH")));
                    checkReadingRequestDTO.setPhotofilename(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("PHOTO_FILE_NAME")));
                    checkReadingRequestDTO.setReadingdate(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("READ_RTC")));
                    checkReadingRequestDTO.setLatitude(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("LATITUDE")));
                    checkReadingRequestDTO.setLongitude(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("LONGITUDE")));
                    checkReadingRequestDTO.setAccuracy(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("ACCURACY")));
                    checkReadingRequestDTO.setCpfno(cursor_ckrd_new.getString(cursor_ckrd_new.getColumnIndex("CPF")));
                    checkReadingRequestDTO.setAppname("MREADAPP");
                    checkReadingRequestDTO.setAppversion(Integer.toString(105));
                    checkReadingListnew.add(checkReadingRequestDTO);
                }
                while (cursor_ckrd_new.moveToNext());
            }

        } catch (JobOverFlowException e) {
            // Rethrown so the caller receives the refusal instead of an empty or partial result
            // from the logging catch.
            throw e;
        } catch (Exception e) {
            // Errors other than the multi-job refusal stop further reading but not the return.
            // Tables after the failing one come back as empty lists.
            Log.d("MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
        } finally {
            // The database is closed on every path, including the rethrown refusal.
            sqLiteDatabase.close();
        }
        // Every list is non-null. A list is empty when its table had no matching rows or was never
        // reached.
        master_upload_dto.setObjconsumer_list(consumerList);
        master_upload_dto.setObjdtc_list(dtcList);
        master_upload_dto.setObjfeeder_list(feederList);
        master_upload_dto.setObjcheckList(checkReadingList);
        master_upload_dto.setObjnewcheckList(checkReadingListnew);
        return master_upload_dto;
    }

}
