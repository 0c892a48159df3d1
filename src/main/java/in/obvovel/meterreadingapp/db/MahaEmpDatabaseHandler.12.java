package in.obvovel.meterreadingapp.db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingConsumer;
import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.dto.MeterDetails;
import in.obvovel.meterreadingapp.dto.NameChange.Consumer;
import in.obvovel.meterreadingapp.dto.PermissibleMeterStatus;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import java.util.ArrayList;
import java.util.List;

public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {

    public List<PermissibleMeterStatus> getPermissibleMSForRP() {
        List<PermissibleMeterStatus> permissibleMSList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // METER_STATUS_TABLE holds one row per reason code for a status (see getReasonsForMS),
            // so DISTINCT is needed to list each status once. RP_FLAG 'Y' selects this set.
            String selectQuery = "SELECT distinct METER_STATUS_CODE, METER_STATUS_DESCRIPTION FROM METER_STATUS_TABLE WHERE RP_FLAG= 'Y'";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PermissibleMeterStatus permissibleMS = new PermissibleMeterStatus();
                    permissibleMS.setMeter_status_code(cursor.getString(cursor.getColumnIndex("METER_STATUS_CODE")));
                    permissibleMS.setMeter_status_desription(cursor.getString(cursor.getColumnIndex("METER_STATUS_DESCRIPTION")));
                    permissibleMSList.add(permissibleMS);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        return permissibleMSList;
    }

    public List<PermissibleMeterStatus> getPermissibleMSForRNP() {
        List<PermissibleMeterStatus> permissibleMSList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Same as getPermissibleMSForRP, but for the statuses with RP_FLAG 'N'.
            String selectQuery = "SELECT distinct METER_STATUS_CODE, METER_STATUS_DESCRIPTION FROM METER_STATUS_TABLE WHERE RP_FLAG= 'N'";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PermissibleMeterStatus permissibleMS = new PermissibleMeterStatus();
                    permissibleMS.setMeter_status_code(cursor.getString(cursor.getColumnIndex("METER_STATUS_CODE")));
                    permissibleMS.setMeter_status_desription(cursor.getString(cursor.getColumnIndex("METER_STATUS_DESCRIPTION")));
                    permissibleMSList.add(permissibleMS);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        return permissibleMSList;
    }

    public List<CheckReadingConsumer> getPendingCheckConsumer(String Consumer) {
        List<CheckReadingConsumer> consumerDetailsList = new ArrayList<CheckReadingConsumer>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Only unread rows are listed, ordered by MRCY. The argument is wrapped in "%" below,
            // so any consumer number containing it matches, and an empty string matches every
            // unread row.
            String selectQuery = "SELECT * FROM CHECK_READINGS_TABLE_NEW WHERE IS_READ = 'N' and CONSUMER_NUMBER like ? order by MRCY";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + Consumer + "%"});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    CheckReadingConsumer checkReadingDTO = new CheckReadingConsumer();
                    checkReadingDTO.setBU(cursor.getString(cursor.getColumnIndex("BU")));
                    checkReadingDTO.setPC(cursor.getString(cursor.getColumnIndex("PC")));
                    checkReadingDTO.setBILLMNTH(cursor.getString(cursor.getColumnIndex("BILL_MNTH")));
                    checkReadingDTO.setConsuemrNumber(cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER")));
                    checkReadingDTO.setConsumerName(cursor.getString(cursor.getColumnIndex("CONSUMER_NAME")));
                    // Meter is shown as MAKE_CODE-METER_NUMBER, e.g. make "012" and meter "456789"
                    // give "012-456789".
                    checkReadingDTO.setMeterNumber(cursor.getString(cursor.getColumnIndex("MAKE_CODE")) + "-" + cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
                    checkReadingDTO.setConsumerAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    checkReadingDTO.setPole(cursor.getString(cursor.getColumnIndex("POLE")));
                    checkReadingDTO.setConsumerName(cursor.getString(cursor.getColumnIndex("CONSUMER_NAME")));
                    // Latitude and longitude are joined with a comma and a line break so they show
                    // on two lines.
                    checkReadingDTO.setLocation(cursor.getString(cursor.getColumnIndex("LATITUDE")) + ", \n" + cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                    checkReadingDTO.setRT_Flag(cursor.getString(cursor.getColumnIndex("SOLAR_FLAG")));
                    checkReadingDTO.setDTC(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
                    checkReadingDTO.setMRCY(cursor.getString(cursor.getColumnIndex("MRCY")));
                    checkReadingDTO.setKWH(cursor.getString(cursor.getColumnIndex("KWH")));
                    checkReadingDTO.setMeterStatus(cursor.getString(cursor.getColumnIndex("MS")));
                    checkReadingDTO.setUploadStatus(cursor.getString(cursor.getColumnIndex("IS_UPLOADED")));
                    checkReadingDTO.setPrevReading(cursor.getString(cursor.getColumnIndex("PREV_RDG")));

                    consumerDetailsList.add(checkReadingDTO);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        } finally {
            // The database is closed whether the query succeeds or throws.
            db.close();
        }
        return consumerDetailsList;
    }

    /**
     * One entry per reason row of the given status, each carrying its own KWH_ACC_FLAG.
     */
    public List<PermissibleMeterStatus> getReasonsForMS(String msCode) {
        List<PermissibleMeterStatus> reasonsForMS = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String reasonsForMSQuery = "SELECT METER_STATUS_REASON_CODE, METER_STATUS_REASON_DESCRIPTION, KWH_ACC_FLAG from METER_STATUS_TABLE WHERE METER_STATUS_CODE = ?";
            Cursor cursor = db.rawQuery(reasonsForMSQuery, new String[]{String.valueOf(msCode)});
            if (cursor.moveToFirst()) {
                do {
                    PermissibleMeterStatus permissibleMeterStatus = new PermissibleMeterStatus();
                    permissibleMeterStatus.setReason_code(cursor.getString(cursor.getColumnIndex("METER_STATUS_REASON_CODE")));
                    permissibleMeterStatus.setReason_desc(cursor.getString(cursor.getColumnIndex("METER_STATUS_REASON_DESCRIPTION")));
                    permissibleMeterStatus.setKwh_acc(cursor.getString(cursor.getColumnIndex("KWH_ACC_FLAG")));
                    reasonsForMS.add(permissibleMeterStatus);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            try {
                db.close();
            } catch (Exception e) {
            }
        }
        return reasonsForMS;
    }

    /**
     * Looks at the first matching row for the status code only. Any flag other than exactly "Y", a
     * missing row or any exception gives false.
     */
    public Boolean isGENKWHAcceptable(String meterStatusCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String kwhFlag = "SELECT KWH_ACC_FLAG from METER_STATUS_TABLE WHERE METER_STATUS_CODE = ?";
            Cursor cursor = db.rawQuery(kwhFlag, new String[]{String.valueOf(meterStatusCode)});
            if (cursor.moveToFirst()) {
                String kWHFlag = cursor.getString(cursor.getColumnIndex("KWH_ACC_FLAG"));
                // A null flag throws here and is caught below, so it also yields false.
                if (kWHFlag.equals("Y"))
                    return true;
                else
                    return false;

            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                db.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same rule as isGENKWHAcceptable, but keyed by reason code instead of status code.
     */
    public Boolean isKWHAcceptable(String reasonCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String kwhFlag = "SELECT KWH_ACC_FLAG from METER_STATUS_TABLE WHERE METER_STATUS_REASON_CODE = ?";
            Cursor cursor = db.rawQuery(kwhFlag, new String[]{String.valueOf(reasonCode)});
            if (cursor.moveToFirst()) {
                String kWHFlag = cursor.getString(cursor.getColumnIndex("KWH_ACC_FLAG"));
                if (kWHFlag.equals("Y"))
                    return true;
                else
                    return false;

            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                db.close();
            } catch (Exception e) {
            }
        }
    }

    /************Job Details table. In this table Reading and Upload details of the Consumer / Meter will be stored *******************/

    public List<String> getAvailableReadingSlots() {
        List<String> listSlot = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            String restoreQuery = "SELECT DISTINCT SLOT_NAME FROM JOB_DETAILS";
            cursor = db.rawQuery(restoreQuery, null);
            // "ALL" is always the first entry and is added before the query runs, so the list
            // still offers it when the query fails or finds no slots.
            listSlot.add("ALL");
            if (cursor.moveToFirst()) {
                do {
                    listSlot.add(cursor.getString(cursor.getColumnIndex("SLOT_NAME")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Guards against an exception thrown before "ALL" was added, so callers never receive
            // an empty list.
            if (listSlot.size() == 0)
                listSlot.add("ALL");
        }
        return listSlot;
    }

    /**
     * Pending (IS_READ not "1") meters of one reading slot, ordered for the reading round.
     */
    public List<MeterDetails> getEligibleConsumers(Context mContext, String readingSlot) {
        // JOB_DETAILS
        List<MeterDetails> eligibleMeters = new ArrayList<MeterDetails>();
        String selectQuery;
        // "ALL" is the entry added by getAvailableReadingSlots. It is not a real SLOT_NAME, so it
        // is handed to the single-argument overload instead of being bound into a SLOT_NAME
        // filter.
        if (!readingSlot.equals("ALL")) {
            String prevMR;
            String prevRT = "";
            SQLiteDatabase db = this.getWritableDatabase();

            try {
                prevMR = AppConfig.getStringFromPreferences(mContext, "CONSUMER_SORT", "KEY_PREV_MR");
                prevRT = AppConfig.getStringFromPreferences(mContext, "CONSUMER_SORT", "KEY_PREV_RT");
            } catch (Exception e) {
                prevMR = "";
            }

            // Only when both preferences are empty is the slot listed in plain order, grouped by
            // SLOT_NUMBER first. If reading the preferences throws, prevMR falls back to "" and
            // prevRT keeps the value it already holds.
            if (prevMR.equals("") && prevRT.equals("")) {
                selectQuery = "select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME, SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND SLOT_NAME = ? ORDER BY SLOT_NUMBER, MRCY, ROUTE , SEQUENCE";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{readingSlot.trim()});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        MeterDetails meterDetails = new MeterDetails();
                        // Columns are read by position, so indexes 0 to 12 must follow the order
                        // of the select list above. IS_READ "1" marks the row as read, IS_JOB "0"
                        // marks it as extra, and MS must hold an integer string for parseInt.
                        meterDetails.setConsumerNumber(cursor.getString(0));
                        meterDetails.setMeterNumber(cursor.getString(1));
                        meterDetails.setMeterMake(Utils.getMakeForCode(cursor.getString(2)) + " - " + cursor.getString(2));
                        // Shown as "MRCY - ROUTE - SEQUENCE", the same three keys the query sorts
                        // on.
                        meterDetails.setMR_Route(cursor.getString(3) + " - " + cursor.getString(4) + " - " + cursor.getString(5));
                        meterDetails.setDTC_Code(cursor.getString(6));
                        meterDetails.setRead(cursor.getString(7).equals("1") ? true : false);
                        meterDetails.setExtra(cursor.getString(8).equals("0") ? true : false);
                        meterDetails.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor.getString(9))));
                        meterDetails.setConsumerName(cursor.getString(10));
                        meterDetails.setSlot_Number(cursor.getString(11));
                        meterDetails.setSlot_Definition(cursor.getString(12));
                        eligibleMeters.add(meterDetails);
                    } while (cursor.moveToNext());
                }
            } else {
                // With a stored MR and route, rows of that MR and route are fetched first, so the
                // reader resumes where the previous session stopped. The second query below
                // appends every other pending row of the slot, so together the two lists cover the
                // slot once with no overlap.
                selectQuery = "select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME, SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND MRCY = ? AND ROUTE = ? and SLOT_NAME = ? ORDER BY MRCY, ROUTE , SEQUENCE";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{prevMR, String.valueOf(prevRT), readingSlot.trim()});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        MeterDetails meterDetails = new MeterDetails();
                        meterDetails.setConsumerNumber(cursor.getString(0));
                        meterDetails.setMeterNumber(cursor.getString(1));
                        meterDetails.setMeterMake(Utils.getMakeForCode(cursor.getString(2)) + " - " + cursor.getString(2));
                        meterDetails.setMR_Route(cursor.getString(3) + " - " + cursor.getString(4) + " - " + cursor.getString(5));
                        meterDetails.setDTC_Code(cursor.getString(6));
                        meterDetails.setRead(cursor.getString(7).equals("1") ? true : false);
                        meterDetails.setExtra(cursor.getString(8).equals("0") ? true : false);
                        meterDetails.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor.getString(9))));
                        meterDetails.setConsumerName(cursor.getString(10));
                        meterDetails.setSlot_Number(cursor.getString(11));
                        meterDetails.setSlot_Definition(cursor.getString(12));
                        eligibleMeters.add(meterDetails);
                    } while (cursor.moveToNext());
                }

                // The exclusion compares the joined key, so prevMR "12" and prevRT "3" skip only
                // rows whose MRCY || '-' || ROUTE is exactly "12-3". The separator must match the
                // one built in the bound argument below.
                selectQuery = "select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME, SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND MRCY || '-' || ROUTE <> ? AND SLOT_NAME = ? ORDER BY MRCY, ROUTE , SEQUENCE";

                cursor = db.rawQuery(selectQuery, new String[]{prevMR + "-" + prevRT, readingSlot.trim()});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        MeterDetails meterDetails = new MeterDetails();
                        meterDetails.setConsumerNumber(cursor.getString(0));
                        meterDetails.setMeterNumber(cursor.getString(1));
                        meterDetails.setMeterMake(Utils.getMakeForCode(cursor.getString(2)) + " - " + cursor.getString(2));
                        meterDetails.setMR_Route(cursor.getString(3) + " - " + cursor.getString(4) + " - " + cursor.getString(5));
                        meterDetails.setDTC_Code(cursor.getString(6));
                        meterDetails.setRead(cursor.getString(7).equals("1") ? true : false);
                        meterDetails.setExtra(cursor.getString(8).equals("0") ? true : false);
                        meterDetails.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor.getString(9))));
                        meterDetails.setConsumerName(cursor.getString(10));
                        meterDetails.setSlot_Number(cursor.getString(11));
                        meterDetails.setSlot_Definition(cursor.getString(12));
                        eligibleMeters.add(meterDetails);
                    } while (cursor.moveToNext());
                }
            }
            db.close();

        } else {
            eligibleMeters = getEligibleConsumers(mContext);
        }


        return eligibleMeters;
    }

    /**
     * Builds the upload payload for one completed reading from JOB_DETAILS.
     */
    public Consumer_Upload_DTO getConsumerUploadInfo(String Consumer_Number, String Meter_Number, String Make_Code) {

        SQLiteDatabase db = this.getWritableDatabase();
        Consumer_Upload_DTO consumer = null;

        String selectQuery = "select JOB_ID, MAKE_CODE, METER_NUMBER, IS_READ, KWH, LATITUDE, LONGITUDE, PHOTO_FILE_NAME, CPF " +
                ", MS , MOBILE_NO , READ_RTC , ACCURACY , APP_VERSION , DISTANCE , ABNORMAL_LOCATION_FLAG, CONSUMER_NUMBER, CAM_PKG" +
                ", EXPORT_KWH, GEN_CURR_READING, GEN_METER_PHOTO, GEN_METER_STATUS, IMEI, GEN_METER_NUMBER, NEW_METER_NUMBER" +
                ", NEW_METER_MAKE, N0_FLAG, CALAMITY, IS_JOB, EMAIL_ID, EXP_METER_PHOTO, KVA_MD_IMP, KVA_MD_EXP, IS_OTHER_THAN_MASTER_YN" +
                ", OTM_REASON, OCR_VALUE, OCR_MESSAGE, OCR_TIME, KVA_MD_IMP_IMG, KVA_MD_EXP_IMG " +
                "FROM JOB_DETAILS WHERE IS_READ ='1' AND IS_UPLOADED='0' AND CONSUMER_NUMBER = ? AND METER_NUMBER = ? AND MAKE_CODE = ?";

        // Only a row that is read but not yet uploaded, and that matches consumer, meter and make
        // together, is picked up. Without one the method returns null, so callers must check for
        // it.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Consumer_Number), String.valueOf(Meter_Number), String.valueOf(Make_Code)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            consumer = new Consumer_Upload_DTO();
            consumer.setJob_id(cursor.getString(0));
            consumer.setMake_code(cursor.getString(1));
            consumer.setMeter_number(cursor.getString(2));

            // IS_JOB "1" sends IS_READ as the reading flag, which the WHERE clause fixes at "1".
            // Any other IS_JOB value sends "3".
            if (cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1"))
                consumer.setReading_flag(cursor.getString(3));
            else
                consumer.setReading_flag("3");

            consumer.setKwh(cursor.getString(4));
            consumer.setLatitude(cursor.getString(5));
            consumer.setLongitude(cursor.getString(6));
            String photo = cursor.getString(7);
            if (photo.isEmpty()) {
                consumer.setPhoto(photo);
            } else {
                consumer.setPhoto(photo);
            }
            consumer.setLogin(cursor.getString(8));
            consumer.setMeter_status(cursor.getString(9));
            consumer.setMobile_number(cursor.getString(10));
            consumer.setReadRTC(cursor.getString(11));
            consumer.setAccuracy(cursor.getString(12));
            consumer.setAppversion(cursor.getString(13));
            consumer.setDistance(cursor.getString(14));
            consumer.setAbnormal_location_flag(cursor.getString(15));
            consumer.setConsumer_number(cursor.getString(16));
            consumer.setCamerpkg(cursor.getString(17));
            consumer.setExportKWH(cursor.getString(18));

            // Indexes 19 to 21 follow the select list: 19 is GEN_CURR_READING, 20 is
            // GEN_METER_PHOTO and 21 is GEN_METER_STATUS. The blocks below set a fixed default
            // whenever reading a column throws.
            try {
                consumer.setGen_kwh(cursor.getString(19));
            } catch (Exception e) {
                consumer.setGen_kwh("0");
            }

            try {
                consumer.setGen_ms(cursor.getString(21));
            } catch (Exception e) {
                consumer.setGen_ms("0");
            }

            try {
                consumer.setGen_photo(cursor.getString(20));
            } catch (Exception e) {
                consumer.setGen_photo("");
            }

            try {
                consumer.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
            } catch (Exception e) {
                // No IMEI , somehow
                consumer.setImei("0");
            }

            try {
                consumer.setGen_meter_number(cursor.getString(cursor.getColumnIndex("GEN_METER_NUMBER")));
            } catch (Exception e) {
                consumer.setImei("0");
            }

            try {
                consumer.setNew_meter_number(cursor.getString(cursor.getColumnIndex("NEW_METER_NUMBER")));
            } catch (Exception e) {
                consumer.setNew_meter_number("00000000");
            }

            try {
                consumer.setNew_meter_make(cursor.getString(cursor.getColumnIndex("NEW_METER_MAKE")));
            } catch (Exception e) {
                consumer.setNew_meter_make("000");
            }

            try {
                consumer.setN0_status(cursor.getString(cursor.getColumnIndex("N0_FLAG")));
            } catch (Exception e) {
                consumer.setN0_status("0");
            }

            try {
                consumer.setCalamityType(cursor.getString(cursor.getColumnIndex("CALAMITY")));
            } catch (Exception e) {
                consumer.setCalamityType("N/A");
            }



            try {
                consumer.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
            } catch (Exception e) {
                consumer.setEmail("0");


            }

            // Same IS_JOB test as the reading flag: "1" gives "N" and anything else gives "Y".
            try {
                consumer.setIsOutOfJobYN(cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1") ? "N" : "Y");
            } catch (Exception e) {
                consumer.setIsOutOfJobYN("N");
            }

            try {
                consumer.setIsOutOfMaster(cursor.getString(cursor.getColumnIndex("IS_OTHER_THAN_MASTER_YN")));
            } catch (Exception e) {
                consumer.setIsOutOfMaster("N");
            }

            try {
                consumer.setOutOfMasterReason(cursor.getString(cursor.getColumnIndex("OTM_REASON")));
            } catch (Exception e) {
                consumer.setOutOfMasterReason("N/A");
            }

            try {
                consumer.setImpKVAMD(cursor.getString(cursor.getColumnIndex("KVA_MD_IMP")));
            } catch (Exception e) {
                consumer.setImpKVAMD("00.00");
            }

            try {
                consumer.setExpKVAMD(cursor.getString(cursor.getColumnIndex("KVA_MD_EXP")));
            } catch (Exception e) {
                consumer.setExpKVAMD("00.00");
            }

            try {
                consumer.setExpPhoto(cursor.getString(cursor.getColumnIndex("EXP_METER_PHOTO")));
            } catch (Exception e) {
                consumer.setExpPhoto(null);
            }

            try {
                consumer.setOcrvalue(cursor.getString(cursor.getColumnIndex("OCR_VALUE")));
            } catch (Exception e) {
                consumer.setOcrvalue("0");
            }
            try {
                consumer.setOcrmessage(cursor.getString(cursor.getColumnIndex("OCR_MESSAGE")));
            } catch (Exception e) {
                consumer.setOcrmessage("NA");
            }
            // With no fallback here, the OCR time stays at whatever the DTO holds by default when
            // the read fails.
            try{
                consumer.setOcrtime(cursor.getString(cursor.getColumnIndex("OCR_TIME")));
            }catch (Exception e){
                // No OCR_TIME , somehow
            }

            try{
                consumer.setKva_imp_photo(cursor.getString(cursor.getColumnIndex("KVA_MD_IMP_IMG")));
            }catch (Exception e){
                consumer.setKva_imp_photo("");
            }

            try{
                consumer.setKva_exp_photo(cursor.getString(cursor.getColumnIndex("KVA_MD_EXP_IMG")));
            }catch (Exception e){
                consumer.setKva_exp_photo("");
            }



        }

        return consumer;
    }

    /**
     * Always false, so any branch guarded by this check is never taken.
     */
    public boolean isOCRBU() {
        return false;

    }
    
    /**
     * Lists every JOB_DETAILS row, read or not, with the meter as MAKE_CODE-METER_NUMBER.
     */
    public List<Consumer> getAllConsumersForNameChange() {
        List<Consumer> consumerList = new ArrayList<>();
        Consumer consumer;

        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from JOB_DETAILS", null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String sConsumerName = cursor.getString(cursor.getColumnIndex("CONSUMER_NAME"));
                String sConsumerNumber = cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER"));
                String sMeterNumber = cursor.getString(cursor.getColumnIndex("MAKE_CODE")) + "-"
                        + cursor.getString(cursor.getColumnIndex("METER_NUMBER"));

                consumer = new Consumer(sConsumerNumber, sConsumerName, sMeterNumber);
                consumerList.add(consumer);
            } while (cursor.moveToNext());
        }

        return consumerList;
    }

    /**
     * Same rows and format as getAllConsumersForNameChange.
     */
    public List<Consumer> getAllConsumersForAddrCorrection() {
        List<Consumer> consumerList = new ArrayList<>();
        Consumer consumer;

        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from JOB_DETAILS", null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String sConsumerName = cursor.getString(cursor.getColumnIndex("CONSUMER_NAME"));
                String sConsumerNumber = cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER"));
                String sMeterNumber = cursor.getString(cursor.getColumnIndex("MAKE_CODE")) + "-"
                        + cursor.getString(cursor.getColumnIndex("METER_NUMBER"));

                consumer = new Consumer(sConsumerNumber, sConsumerName, sMeterNumber);
                consumerList.add(consumer);
            } while (cursor.moveToNext());
        }

        return consumerList;
    }

}
