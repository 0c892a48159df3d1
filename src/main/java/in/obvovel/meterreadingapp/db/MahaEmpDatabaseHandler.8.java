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

public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {

    /*
     * Builds the pending upload payload: reads jobs, DTC meters, feeder
     * readings and check readings from the local database and fills a Master_Upload_DTO.
     * A JobOverFlowException is passed on; any other error is logged and the
     * lists gathered so far are returned.
     */
    public Master_Upload_DTO getPendingUploads() throws Exception {
        Master_Upload_DTO dto = new Master_Upload_DTO();
        List<Consumer_Upload_DTO> consumer_list = new ArrayList<>();
        List<DTC_Upload_DTO> dtc_list = new ArrayList<>();
        List<Feeder_Upload_dto> feeder_list = new ArrayList<>();
        List<CheckReadingRequestDTO> objlist = new ArrayList<>();
        ArrayList<CheckReadingRequestDTO> objnewlist = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectJobDetailsQuery;
        Cursor cursor;

        try {
            String distinctJobIDQuery = "select distinct JOB_ID from JOB_DETAILS";

            cursor = db.rawQuery(distinctJobIDQuery, null);
            int totalNoOfDistinctJobs = cursor.getCount();
            // Two or more distinct job IDs in JOB_DETAILS abort the whole upload, while zero or
            // one job lets it go ahead. The exception message lists every job ID found, one per
            // line.
            if (totalNoOfDistinctJobs > 1) {
                StringBuilder message = new StringBuilder();
                cursor.moveToFirst();
                do {
                    message = message.append("\nJob ID: " + cursor.getString(0));
                } while (cursor.moveToNext());
                // Thrown inside the try so that the catch for JobOverFlowException passes it to
                // the caller instead of the generic catch logging it. The finally block still
                // closes the database.
                throw new JobOverFlowException("More than one job found in device. Cannot upload."
                        + message.toString());
            }

            // Read but not yet uploaded job details
            selectJobDetailsQuery = "select JOB_ID, MAKE_CODE, METER_NUMBER, IS_READ, KWH, LATITUDE, LONGITUDE, PHOTO_FILE_NAME, CPF , MS , MOBILE_NO , READ_RTC , ACCURACY , APP_VERSION , DISTANCE , ABNORMAL_LOCATION_FLAG, CONSUMER_NUMBER, CAM_PKG, EXPORT_KWH, GEN_CURR_READING, GEN_METER_PHOTO, GEN_METER_STATUS, IMEI, GEN_METER_NUMBER, NEW_METER_NUMBER, NEW_METER_MAKE, N0_FLAG, CALAMITY, IS_JOB, EMAIL_ID, EXP_METER_PHOTO, KVA_MD_IMP, KVA_MD_EXP, IS_OTHER_THAN_MASTER_YN, OTM_REASON, OCR_VALUE, OCR_MESSAGE, OCR_TIME, KVA_MD_IMP_IMG, KVA_MD_EXP_IMG FROM JOB_DETAILS WHERE IS_READ ='1' AND IS_UPLOADED='0'";

            // Only rows that are marked read (IS_READ '1') and not yet uploaded (IS_UPLOADED '0')
            // are picked up. The numeric indices below follow the order of the select list.
            cursor = db.rawQuery(selectJobDetailsQuery, null);
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    Consumer_Upload_DTO objconsumer = new Consumer_Upload_DTO();
                    objconsumer.setJob_id(cursor.getString(0));
                    objconsumer.setMake_code(cursor.getString(1));
                    objconsumer.setMeter_number(cursor.getString(2));
                    // For a row that belongs to the job (IS_JOB "1"), the flag is the IS_READ
                    // value, which this query limits to '1'. Any other IS_JOB value sends reading
                    // flag "3".
                    if(cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1")) {
                        objconsumer.setReading_flag(cursor.getString(3));
                    }
                    else
                    {
                        objconsumer.setReading_flag("3");
                    }
                    objconsumer.setKwh(cursor.getString(4));
                    objconsumer.setLatitude(cursor.getString(5));
                    objconsumer.setLongitude(cursor.getString(6));
                    // Consumer rows carry the photo file name as stored. DTC and feeder rows below
                    // send the result of getFileFromDB instead.
                    String filename = cursor.getString(7);
                    if (filename.isEmpty()) {
                        objconsumer.setPhoto(filename);
                    } else {
                        objconsumer.setPhoto(filename);
                    }
                    objconsumer.setLogin(cursor.getString(8));
                    objconsumer.setMeter_status(cursor.getString(9));
                    objconsumer.setMobile_number(cursor.getString(10));
                    objconsumer.setReadRTC(cursor.getString(11));
                    objconsumer.setAccuracy(cursor.getString(12));
                    objconsumer.setAppversion(cursor.getString(13));
                    objconsumer.setDistance(cursor.getString(14));
                    objconsumer.setAbnormal_location_flag(cursor.getString(15));
                    objconsumer.setConsumer_number(cursor.getString(16));
                    objconsumer.setCamerpkg(cursor.getString(17));
                    objconsumer.setExportKWH(cursor.getString(18));
                    // From here on, each optional column is read in its own try. A failed read
                    // puts in a fixed default, and the row is still added rather than the whole
                    // gathering being cut short.
                    try {
                        objconsumer.setGen_kwh(cursor.getString(19));
                    } catch (Exception e) {
                        objconsumer.setGen_kwh("0");
                    }
                    try {
                        // Index 21 is GEN_METER_STATUS and index 20 is GEN_METER_PHOTO, following
                        // the select list. If that list is reordered, these indices must move with
                        // it.
                        objconsumer.setGen_ms(cursor.getString(21));
                    } catch (Exception e) {
                        objconsumer.setGen_ms("0");
                    }
                    try {
                        objconsumer.setGen_photo(cursor.getString(20));
                    } catch (Exception e) {
                        objconsumer.setGen_photo("");
                    }
                    try {
                        objconsumer.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                    } catch (Exception e) {
                        objconsumer.setImei("0");
                    }
                    try {
                        objconsumer.setGen_meter_number(cursor.getString(cursor.getColumnIndex("GEN_METER_NUMBER")));
                    } catch (Exception e) {
                        objconsumer.setImei("0");
                    }
                    try {
                        objconsumer.setNew_meter_number(cursor.getString(cursor.getColumnIndex("NEW_METER_NUMBER")));
                    } catch (Exception e) {
                        objconsumer.setNew_meter_number("00000000");
                    }
                    try {
                        objconsumer.setNew_meter_make(cursor.getString(cursor.getColumnIndex("NEW_METER_MAKE")));
                    } catch (Exception e) {
                        objconsumer.setNew_meter_make("000");
                    }
                    try {
                        objconsumer.setN0_status(cursor.getString(cursor.getColumnIndex("N0_FLAG")));
                    } catch (Exception e) {
                        objconsumer.setN0_status("0");
                    }
                    try {
                        objconsumer.setCalamityType(cursor.getString(cursor.getColumnIndex("CALAMITY")));
                    } catch (Exception e) {
                        objconsumer.setCalamityType("N/A");
                    }
                    try {
                        objconsumer.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
                    } catch (Exception e) {
                        objconsumer.setEmail("0");
                    }
                    try {
                        // This is the inverse of IS_JOB: "1" gives "N" and anything else gives
                        // "Y". If the read fails, the row is treated as part of the job.
                        objconsumer.setIsOutOfJobYN(
                                cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1") ? "N" : "Y"
                        );
                    } catch (Exception e) {
                        objconsumer.setIsOutOfJobYN("N");
                    }

                    try {
                        objconsumer.setIsOutOfMaster(cursor.getString(cursor.getColumnIndex("IS_OTHER_THAN_MASTER_YN")));
                    } catch (Exception e) {
                        objconsumer.setIsOutOfMaster("N");
                    }
                    try {
                        objconsumer.setOutOfMasterReason(cursor.getString(cursor.getColumnIndex("OTM_REASON")));
                    } catch (Exception e) {
                        objconsumer.setOutOfMasterReason("N/A");
                    }
                    try {
                        objconsumer.setImpKVAMD(cursor.getString(cursor.getColumnIndex("KVA_MD_IMP")));
                    } catch (Exception e) {
                        objconsumer.setImpKVAMD("00.00");
                    }
                    try {
                        objconsumer.setExpKVAMD(cursor.getString(cursor.getColumnIndex("KVA_MD_EXP")));
                    } catch (Exception e) {
                        objconsumer.setExpKVAMD("00.00");
                    }
                    try {
                        objconsumer.setExpPhoto(cursor.getString(cursor.getColumnIndex("EXP_METER_PHOTO")));
                        Log.d("EXP METER PHOTO",cursor.getString(cursor.getColumnIndex("EXP_METER_PHOTO")));
                    } catch (Exception e) {
                        // A failed read here leaves the export photo null, not an empty string.
                        objconsumer.setExpPhoto(null);
                    }
                    try {
                        objconsumer.setOcrvalue(cursor.getString(cursor.getColumnIndex("OCR_VALUE")));
                    } catch (Exception e) {
                        objconsumer.setOcrvalue("0");
                    }
                    try {
                        objconsumer.setOcrtime(cursor.getString(cursor.getColumnIndex("OCR_TIME")));
                    } catch (Exception e) {
                        objconsumer.setOcrtime("0");
                    }
                    try {
                        objconsumer.setOcrmessage(cursor.getString(cursor.getColumnIndex("OCR_MESSAGE")));
                    } catch (Exception e) {
                        objconsumer.setOcrmessage("NA");
                    }
                    try {
                        objconsumer.setKva_imp_photo(cursor.getString(cursor.getColumnIndex("KVA_MD_IMP_IMG")));
                    } catch (Exception e) {
                        objconsumer.setKva_imp_photo("");
                    }
                    try {
                        objconsumer.setKva_exp_photo(cursor.getString(cursor.getColumnIndex("KVA_MD_EXP_IMG")));
                    } catch (Exception e) {
                        objconsumer.setKva_exp_photo("");
                    }
                    consumer_list.add(objconsumer);
                } while (cursor.moveToNext());
            }

            // DTC meters count as pending only when a KWH value has been entered and IS_UPLOADED
            // is '0'.
            selectJobDetailsQuery = "select BU_CODE, DTC_CODE, READ_RTC, KWH, LATITUDE, LONGITUDE, MAKE_CODE, METER_NUMBER, PHOTO_FILE_NAME , CPF , MS, ASSESSMENT FROM DTC_METERS_TABLE WHERE KWH is not null AND IS_UPLOADED='0'";
            cursor = db.rawQuery(selectJobDetailsQuery, null);

            count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    DTC_Upload_DTO objdtc = new DTC_Upload_DTO();
                    objdtc.setBu_code(cursor.getString(0));
                    objdtc.setDtc_number(cursor.getString(1));
                    objdtc.setReading_date_time(cursor.getString(2));
                    objdtc.setKwh(cursor.getString(3));
                    objdtc.setLatitude(cursor.getString(4));
                    objdtc.setLongitude(cursor.getString(5));
                    objdtc.setMake_code(cursor.getString(6));
                    objdtc.setMeter_number(cursor.getString(7));
                    String filename = cursor.getString(8);

                    // An empty file name sends an empty photo string and skips getFileFromDB.
                    if (!filename.isEmpty())
                        objdtc.setPhoto(getFileFromDB(filename));
                    else
                        objdtc.setPhoto("");
                    objdtc.setUsername(cursor.getString(9));
                    objdtc.setMeter_status(cursor.getString(10));
                    objdtc.setAssessment(cursor.getString(11));
                    dtc_list.add(objdtc);
                } while (cursor.moveToNext());
            }

            // Every feeder reading with IS_UPLOADED '0' is sent, with no check on KWH.
            selectJobDetailsQuery = "select BU_CODE, SS_NO, FEEDER_NUMBER, MAKE_CODE, METER_NUMBER, LATITUDE, LONGITUDE, KWH, READ_RTC , PHOTO_FILE_NAME , CPF FROM FEEDER_READINGS_TABLE WHERE IS_UPLOADED='0'";

            cursor = db.rawQuery(selectJobDetailsQuery, null);

            count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    Feeder_Upload_dto objfeeder = new Feeder_Upload_dto();
                    objfeeder.setBu_code(cursor.getString(0));
                    objfeeder.setSs_number(cursor.getString(1));
                    objfeeder.setFeeder_number(cursor.getString(2));
                    objfeeder.setMake_code(cursor.getString(3));
                    objfeeder.setMeter_number(cursor.getString(4));
                    objfeeder.setLatitude(cursor.getString(5));
                    objfeeder.setLongitude(cursor.getString(6));
                    objfeeder.setKwh(cursor.getString(7));
                    objfeeder.setReading_date_time(cursor.getString(8));
                    String filename = cursor.getString(9);
                    // Same rule as for DTC photos: an empty file name gives an empty string.
                    if (!filename.isEmpty())
                        objfeeder.setMeter_photo(getFileFromDB(filename));
                    else
                        objfeeder.setMeter_photo("");
                    objfeeder.setUser_name(cursor.getString(10));
                    feeder_list.add(objfeeder);
                } while (cursor.moveToNext());
            }

            // Errors while reading check readings are ignored
            try {
                // Check readings count as pending when IS_UPLOADED is NULL, not '0' as in the
                // other tables.
                String selectReadingsQuery = "SELECT * FROM CHECK_READINGS_TABLE WHERE IS_UPLOADED IS NULL";
                Cursor jobDetailsCursor = db.rawQuery(selectReadingsQuery, null);
                if (jobDetailsCursor.getCount() > 0) {
                    jobDetailsCursor.moveToFirst();
                    do {
                        CheckReadingRequestDTO objcheckReadingRequestDTO = new CheckReadingRequestDTO();
                        objcheckReadingRequestDTO.setConsumernumber(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("CONSUMER_NUMBER")));
                        objcheckReadingRequestDTO.setMeternumber(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("METER_NUMBER")));
                        objcheckReadingRequestDTO.setMakecode(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("MAKE_CODE")));
                        objcheckReadingRequestDTO.setBu(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("BU")));
                        objcheckReadingRequestDTO.setPc(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("PC")));
                        objcheckReadingRequestDTO.setBillmnth(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("BILL_MNTH")));
                        objcheckReadingRequestDTO.setMeterstatus(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("MS")));
                        objcheckReadingRequestDTO.setReadingKWH(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("KWH")));
                        objcheckReadingRequestDTO.setPhotofilename(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("PHOTO_FILE_NAME")));
                        objcheckReadingRequestDTO.setReadingdate(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("READ_RTC")));
                        objcheckReadingRequestDTO.setLatitude(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("LATITUDE")));
                        objcheckReadingRequestDTO.setLongitude(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("LONGITUDE")));
                        objcheckReadingRequestDTO.setAccuracy(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("ACCURACY")));
                        objcheckReadingRequestDTO.setCpfno(jobDetailsCursor.getString(jobDetailsCursor.getColumnIndex("CPF")));
                        // The app name and version are fixed values here. They are not read from
                        // the row.
                        objcheckReadingRequestDTO.setAppname("MREADAPP");
                        objcheckReadingRequestDTO.setAppversion(Integer.toString(105));
                        objlist.add(objcheckReadingRequestDTO);
                    } while (jobDetailsCursor.moveToNext());
                }

            } catch (Exception e) {

            }


            // This new instance is replaced at once by the result of
            // getPendingCheckReadingUploads. Only its objnewcheckList is kept.
            Master_Upload_DTO objnewmaster_upload_dto = new Master_Upload_DTO();
            objnewmaster_upload_dto = getPendingCheckReadingUploads();
            List<CheckReadingRequestDTO> objnewcheckList = objnewmaster_upload_dto.getObjnewcheckList();
            dto.setObjnewcheckList(objnewcheckList);

            try {
                // An empty list is swapped for objnewlist. A null list makes size() throw, and the
                // catch also swaps in objnewlist, so the caller gets an empty list.
                if (dto.getObjnewcheckList().size() == 0) {
                    dto.setObjnewcheckList(objnewlist);
                }
            } catch (Exception ex) {
                dto.setObjnewcheckList(objnewlist);

            }

        } catch (JobOverFlowException e) {
            throw e;
        } catch (Exception e) {
            // Any other error is only logged. The method still returns normally with whatever was
            // gathered up to the failure.
            Log.d("MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
        } finally {
            // Runs on success, on a logged error and on JobOverFlowException, so the database is
            // closed on every path.
            db.close();
        }

        // These are set after the try so that even after a logged error the DTO holds every list
        // gathered, possibly partial or empty, rather than an unset one.
        dto.setObjconsumer_list(consumer_list);
        dto.setObjdtc_list(dtc_list);
        dto.setObjfeeder_list(feeder_list);
        dto.setObjcheckList(objlist);
        // This repeats the empty/null guard for the case where the try stopped before
        // objnewcheckList was set. The result then still carries an empty new-check list.
        try {
            if (dto.getObjnewcheckList().size() == 0) {
                dto.setObjnewcheckList(objnewlist);
            }
        } catch (Exception ex) {
            dto.setObjnewcheckList(objnewlist);
        }

        return dto;
    }

}
