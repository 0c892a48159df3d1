package in.obvovel.meterreadingapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.CheckReadings.CONSUMERLIST;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingConsumer;
import in.obvovel.meterreadingapp.dto.CheckReadings.Statistics;
import in.obvovel.meterreadingapp.dto.DTC;
import in.obvovel.meterreadingapp.dto.DTC_DTO;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
import in.obvovel.meterreadingapp.dto.LoginDTO.PermissibleMeterstatus;
import in.obvovel.meterreadingapp.dto.UserDetails;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for check-reading jobs, login details, the GPS flag, BU lists and DTC lists. Every
 * method opens the database itself and closes it before returning.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {
    private static final String BU = "BU";

    public boolean saveCheckReadingJob(List<CONSUMERLIST> consumerlist, String CPF) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        List<Long> result = new ArrayList<>();
        db.beginTransaction();
        for (CONSUMERLIST consumer : consumerlist) {
            contentValues.put("CONSUMER_NUMBER", consumer.getCONSUMERNUMBER());
            contentValues.put("CONSUMER_NAME", consumer.getCONSUMERNAME());
            contentValues.put("MAKE_CODE", consumer.getMAKECODE());
            contentValues.put("METER_NUMBER", consumer.getMETERNUMBER());
            // DTC and previous reading are turned to text with toString(), so both must be
            // non-null. These calls are outside any try, so a null throws out of this method.
            contentValues.put("DTC_CODE", consumer.getDTC().toString());
            contentValues.put("MRCY", consumer.getMRROUTESEQ());
            contentValues.put("PREV_MONTH", consumer.getPREVMONTH());
            contentValues.put("PREV_RDG", consumer.getPREVREADING().toString());
            contentValues.put("MF", consumer.getMF());
            contentValues.put("AVERAGE", consumer.getAVERAGE());
            contentValues.put("METER_DIGIT", consumer.getDIGIT());
            contentValues.put("LATITUDE", consumer.getLATITUDE());
            contentValues.put("LONGITUDE", consumer.getLONGITUDE());
            contentValues.put("ACCURACY", consumer.getACCURACY());
            // Every row in this batch is tagged with the same CPF passed in by the caller.
            contentValues.put("CPF", CPF);
            contentValues.put("SOLAR_FLAG", consumer.getSOLARFLAG());
            contentValues.put("POLE", consumer.getPOLE());
            contentValues.put("BU", consumer.getBU());
            contentValues.put("PC", consumer.getPC());
            contentValues.put("BILL_MNTH", consumer.getBILLMONTH());
            contentValues.put("ADDRESS", consumer.getADDRESS());
            contentValues.put("MS", consumer.getMETERSTATUS());
            contentValues.put("PREV_EXPORT_KWH", consumer.getPREVEXPORTKWH());
            // All rows share one transaction, and it is committed even when some inserts fail. A
            // false result therefore leaves the rows that succeeded in the table.
            long insert = db.insert("CHECK_READINGS_TABLE_NEW",
                    null, contentValues);
            result.add(insert);
            // Clearing after each insert keeps one consumer's values from carrying over to the
            // next.
            contentValues.clear();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        // insert() returns -1 for a failed row
        if (result.contains(-1L))
            return false;
        return true;
    }

    public boolean hasCheckReadingJob() {
        try {
            boolean hasData = false;
            int count;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // COUNT(*) always returns one row, so the size check passes even on an empty table.
            // Any failure is reported as no job.
            String selectQuery = "SELECT COUNT(*) FROM CHECK_READINGS_TABLE_NEW";
            Cursor consumers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (consumers.getCount() > 0) {
                consumers.moveToFirst();
                count = consumers.getInt(0);
                consumers.close();
                sqLiteDatabase.close();
                hasData = (count > 0 ? true : false);
            }
            return hasData;
        } catch (Exception e) {
            return false;
        }
    }

    public CheckReadingRequestDTO getChkRdgConsumer(String consumernumber){
        CheckReadingRequestDTO pendingConsumers = new CheckReadingRequestDTO();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM CHECK_READINGS_TABLE_NEW WHERE CONSUMER_NUMBER = ?";
            // The number is bound as a parameter. Only the first match is used, and no match
            // returns an empty DTO.
            Cursor consumers = sqLiteDatabase.rawQuery(selectQuery, new String[]{consumernumber});
            if (consumers.getCount() > 0) {
                consumers.moveToFirst();
                    pendingConsumers.setBu(consumers.getString(consumers.getColumnIndex("BU")));
                    pendingConsumers.setPc(consumers.getString(consumers.getColumnIndex("PC")));
                    pendingConsumers.setBillmnth(consumers.getString(consumers.getColumnIndex("BILL_MNTH")));
                    pendingConsumers.setConsumernumber(consumers.getString(consumers.getColumnIndex("CONSUMER_NUMBER")));
                    pendingConsumers.setConsumername(consumers.getString(consumers.getColumnIndex("CONSUMER_NAME")));
                    pendingConsumers.setMakecode(consumers.getString(consumers.getColumnIndex("MAKE_CODE")));
                    pendingConsumers.setMeternumber(consumers.getString(consumers.getColumnIndex("METER_NUMBER")));
                    pendingConsumers.setConsumeraddress(consumers.getString(consumers.getColumnIndex("ADDRESS")));
                    pendingConsumers.setPole(consumers.getString(consumers.getColumnIndex("POLE")));
                    pendingConsumers.setConsumername(consumers.getString(consumers.getColumnIndex("CONSUMER_NAME")));
                    pendingConsumers.setLatitude(consumers.getString(consumers.getColumnIndex("LATITUDE")));
                    pendingConsumers.setLongitude(consumers.getString(consumers.getColumnIndex("LONGITUDE")));
                    pendingConsumers.setAccuracy(consumers.getString(consumers.getColumnIndex("ACCURACY")));
                    pendingConsumers.setSolarflag(consumers.getString(consumers.getColumnIndex("SOLAR_FLAG")));
                    pendingConsumers.setMeterstatus(consumers.getString(consumers.getColumnIndex("MS")));
                    pendingConsumers.setMF(consumers.getString(consumers.getColumnIndex("MF")));
                    pendingConsumers.setPrevreading(consumers.getString(consumers.getColumnIndex("PREV_RDG")));
                    pendingConsumers.setDigits(consumers.getString(consumers.getColumnIndex("METER_DIGIT")));
                    pendingConsumers.setPrev_export_kwh(consumers.getString(consumers.getColumnIndex("PREV_EXPORT_KWH")));
                    }
        }
        catch (Exception e) {
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        }
        finally {
            sqLiteDatabase.close();
        }
        return pendingConsumers;
    }

    public List<CheckReadingConsumer> getPendingCheckConsumers() {
        List<CheckReadingConsumer> pendingConsumers = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            // Only unread rows are returned, in MRCY order.
            String selectQuery = "SELECT * FROM CHECK_READINGS_TABLE_NEW WHERE IS_READ = 'N' order by MRCY";
            Cursor consumers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (consumers.getCount() > 0) {
                consumers.moveToFirst();
                do {
                    CheckReadingConsumer cur = new CheckReadingConsumer();
                    cur.setBU(consumers.getString(consumers.getColumnIndex("BU")));
                    cur.setPC(consumers.getString(consumers.getColumnIndex("PC")));
                    cur.setBILLMNTH(consumers.getString(consumers.getColumnIndex("BILL_MNTH")));
                    cur.setConsuemrNumber(consumers.getString(consumers.getColumnIndex("CONSUMER_NUMBER")));
                    cur.setConsumerName(consumers.getString(consumers.getColumnIndex("CONSUMER_NAME")));
                    // Shown as make code and meter number joined by a dash, e.g. make "07" and
                    // meter "123456" give "07-123456".
                    cur.setMeterNumber(consumers.getString(consumers.getColumnIndex("MAKE_CODE")) + "-" + consumers.getString(consumers.getColumnIndex("METER_NUMBER")));
                    cur.setConsumerAddress(consumers.getString(consumers.getColumnIndex("ADDRESS")));
                    cur.setPole(consumers.getString(consumers.getColumnIndex("POLE")));
                    cur.setConsumerName(consumers.getString(consumers.getColumnIndex("CONSUMER_NAME")));
                    // Latitude and longitude go on two lines, e.g. "19.07, \n72.87".
                    cur.setLocation(consumers.getString(consumers.getColumnIndex("LATITUDE")) + ", " + "\n" +
                            consumers.getString(consumers.getColumnIndex("LONGITUDE")));
                    cur.setRT_Flag(consumers.getString(consumers.getColumnIndex("SOLAR_FLAG")));
                    cur.setDTC(consumers.getString(consumers.getColumnIndex("DTC_CODE")));
                    cur.setMRCY(consumers.getString(consumers.getColumnIndex("MRCY")));
                    cur.setKWH(consumers.getString(consumers.getColumnIndex("KWH")));
                    cur.setMeterStatus(consumers.getString(consumers.getColumnIndex("MS")));
                    cur.setUploadStatus(consumers.getString(consumers.getColumnIndex("IS_UPLOADED")));
                    cur.setPrevReading(consumers.getString(consumers.getColumnIndex("PREV_RDG")));
                    pendingConsumers.add(cur);
                } while (consumers.moveToNext());
            }
        } catch (Exception e) {
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        } finally {
            sqLiteDatabase.close();
        }
        return pendingConsumers;
    }

    public List<CheckReadingConsumer> getAllCheckConsumers() {
        List<CheckReadingConsumer> pendingConsumers = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            // Unlike the pending list, this returns read and unread rows, and the previous reading
            // is not filled in.
            String selectQuery = "SELECT * FROM CHECK_READINGS_TABLE_NEW order by MRCY";
            Cursor consumers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (consumers.getCount() > 0) {
                consumers.moveToFirst();
                do {
                    CheckReadingConsumer cur = new CheckReadingConsumer();
                    cur.setBU(consumers.getString(consumers.getColumnIndex("BU")));
                    cur.setPC(consumers.getString(consumers.getColumnIndex("PC")));
                    cur.setBILLMNTH(consumers.getString(consumers.getColumnIndex("BILL_MNTH")));
                    cur.setConsuemrNumber(consumers.getString(consumers.getColumnIndex("CONSUMER_NUMBER")));
                    cur.setConsumerName(consumers.getString(consumers.getColumnIndex("CONSUMER_NAME")));
                    cur.setMeterNumber(consumers.getString(consumers.getColumnIndex("MAKE_CODE")) + "-" + consumers.getString(consumers.getColumnIndex("METER_NUMBER")));
                    cur.setConsumerAddress(consumers.getString(consumers.getColumnIndex("ADDRESS")));
                    cur.setPole(consumers.getString(consumers.getColumnIndex("POLE")));
                    cur.setConsumerName(consumers.getString(consumers.getColumnIndex("CONSUMER_NAME")));
                    cur.setLocation(consumers.getString(consumers.getColumnIndex("LATITUDE")) + ", " + "\n" +
                            consumers.getString(consumers.getColumnIndex("LONGITUDE")));
                    cur.setRT_Flag(consumers.getString(consumers.getColumnIndex("SOLAR_FLAG")));
                    cur.setDTC(consumers.getString(consumers.getColumnIndex("DTC_CODE")));
                    cur.setMRCY(consumers.getString(consumers.getColumnIndex("MRCY")));
                    cur.setKWH(consumers.getString(consumers.getColumnIndex("KWH")));
                    cur.setMeterStatus(consumers.getString(consumers.getColumnIndex("MS")));
                    cur.setUploadStatus(consumers.getString(consumers.getColumnIndex("IS_UPLOADED")));
                    pendingConsumers.add(cur);
                } while (consumers.moveToNext());
            }
        } catch (Exception e) {
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        } finally {
            sqLiteDatabase.close();
        }
        return pendingConsumers;
    }

    /**
     * Each figure comes from its own COUNT query. A figure whose query fails is left at the
     * Statistics default.
     */
    public Statistics getCheckReadingStats() {
        Statistics statistics = new Statistics();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The counts are stored as strings.
        try {
            int readCount = 0;
            String selectQuery = "Select Count(*) as total from CHECK_READINGS_TABLE_NEW";
            Cursor totalSubscribers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (totalSubscribers.getCount() > 0) {
                totalSubscribers.moveToFirst();
                statistics.setTotalMeters(totalSubscribers.getString(totalSubscribers.getColumnIndex("total")));
            }

            // Rows whose IS_READ is neither 'Y' nor 'N' are counted only in the total.
            selectQuery = "Select Count(*) as total from CHECK_READINGS_TABLE_NEW where IS_READ = 'Y'";
            totalSubscribers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (totalSubscribers.getCount() > 0) {
                totalSubscribers.moveToFirst();
                readCount = totalSubscribers.getInt(totalSubscribers.getColumnIndex("total"));
                statistics.setReadMeters(Integer.toString(readCount));
            }

            selectQuery = "Select Count(*) as total from CHECK_READINGS_TABLE_NEW where IS_READ = 'N'";
            totalSubscribers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (totalSubscribers.getCount() > 0) {
                totalSubscribers.moveToFirst();
                statistics.setPendingMeters(Integer.toString(totalSubscribers.getInt(totalSubscribers.getColumnIndex("total"))));
            }

            selectQuery = "Select Count(*) as total from CHECK_READINGS_TABLE_NEW where IS_UPLOADED = 'Y'";
            totalSubscribers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (totalSubscribers.getCount() > 0) {
                totalSubscribers.moveToFirst();
                statistics.setUploadedMeters(Integer.toString(totalSubscribers.getInt(totalSubscribers.getColumnIndex("total"))));
            }

            // IS_UPLOADED != 'Y' is not true for a NULL IS_UPLOADED, so read rows with no upload
            // flag are left out of this count. It counts read rows still waiting to upload, so it
            // need not equal read minus uploaded. For example, 6 read and 5 uploaded, where 4 of
            // the uploaded are read and 1 is unread, gives 2 here.
            selectQuery = "Select Count(*) as total from CHECK_READINGS_TABLE_NEW where IS_READ = 'Y' and IS_UPLOADED != 'Y'";
            totalSubscribers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (totalSubscribers.getCount() > 0) {
                totalSubscribers.moveToFirst();
                statistics.setNotUploadedMeters(Integer.toString(totalSubscribers.getInt(totalSubscribers.getColumnIndex("total"))));
            }
        } catch (Exception e) {
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        } finally {
            sqLiteDatabase.close();
        }
        return statistics;
    }

    public void updateGPSFlag(String flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // No WHERE clause, so every JOB_MASTER row gets the flag. sqlEscapeString quotes the
            // value, so a quote inside the flag cannot end the literal.
            String selectQuery = "UPDATE JOB_MASTER SET GPS_CHECK = " +
                    DatabaseUtils.sqlEscapeString(flag);
            db.execSQL(selectQuery);
        } catch (Exception ex) {

        } finally {
            db.close();
        }
    }

    public boolean isGPSCheckEnabled() {
        boolean status = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT GPS_CHECK FROM JOB_MASTER";
            Cursor query = db.rawQuery(selectQuery, null);
            if (query.getCount() > 0) {
                query.moveToFirst();
                // Only the first row counts, and only an exact, case-sensitive "Y" enables the
                // check. A NULL value throws in equals, is caught, and reads as disabled.
                String gpsStatus = query.getString(query.getColumnIndex("GPS_CHECK"));
                status = gpsStatus.equals("Y") ? true : false;
            }
        } catch (Exception ex) {

        } finally {
            db.close();
        }
        return status;
    }

    public void setLoginDetails(Logindto loginDTO, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // LOGIN is cleared before the insert, so the table holds only the current user.
            db.delete("LOGIN", null, null);
            ContentValues contentValues = new ContentValues();
            // The CPF comes from the saved login preference, not from the DTO.
            String username = AppConfig.getStringFromPreferences(context, "preference_login", "username");
            contentValues.put("CPF", username);
            contentValues.put("OFFICER_NAME", loginDTO.getUserDetails().getOfficerName());
            contentValues.put("DESIGNATION", loginDTO.getUserDetails().getOfficerDesignation());
            contentValues.put("EMAIL_ID", loginDTO.getUserDetails().getOfficerEmailID());
            contentValues.put("CONTACT_NUMBER", loginDTO.getUserDetails().getOfficerContactNo());
            contentValues.put("OFFICE_TYPE", loginDTO.getUserDetails().getOfficeType());
            contentValues.put("LOCATION_CODE", loginDTO.getUserDetails().getLocationID());

            db.insert("LOGIN",
                    null, contentValues);

            List<PermissibleMeterstatus> permissibleMeterStatus =
                    loginDTO.getPermissibleMeterStatus();

            ContentValues cv = new ContentValues();
            // The permitted meter statuses are replaced as a whole on every login.
            db.delete("METER_STATUS_TABLE", null, null);
            db.beginTransaction();
            for (PermissibleMeterstatus status : permissibleMeterStatus) {
                cv.put("METER_STATUS_CODE", status.getMeterStatusCode());
                cv.put("METER_STATUS_DESCRIPTION", status.getMeterStatusDesc());
                cv.put("RP_FLAG", status.getReadingPosFlag());
                cv.put("METER_STATUS_REASON_CODE", status.getReasonCode());
                cv.put("METER_STATUS_REASON_DESCRIPTION", status.getReasonDesc());
                cv.put("KWH_ACC_FLAG", status.getKwhAcc());

                db.insert("METER_STATUS_TABLE",
                        null, cv);
                cv.clear();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception ex) { } finally {
            db.close();
        }
    }

    public Logindto getLoggedInUser() {
        Logindto loginDTO = new Logindto();
        UserDetails userDeatils = new UserDetails();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor loggedInUser = db.rawQuery("select * from LOGIN", null);
            // Only the first LOGIN row is read. With no row, getString throws, the error is
            // logged, and the DTO comes back without user details.
            loggedInUser.moveToFirst();
            userDeatils.setOfficerName(loggedInUser.getString(loggedInUser.getColumnIndex("OFFICER_NAME")));
            userDeatils.setOfficeType(loggedInUser.getString(loggedInUser.getColumnIndex("OFFICE_TYPE")));
            userDeatils.setOfficerDesignation(loggedInUser.getString(loggedInUser.getColumnIndex("DESIGNATION")));
            userDeatils.setOfficerEmailID(loggedInUser.getString(loggedInUser.getColumnIndex("EMAIL_ID")));
            userDeatils.setOfficerContactNo(loggedInUser.getString(loggedInUser.getColumnIndex("CONTACT_NUMBER")));
            userDeatils.setLocationID(loggedInUser.getString(loggedInUser.getColumnIndex("LOCATION_CODE")));
            loginDTO.setUserDetails(userDeatils);
        } catch (Exception ex) {
            Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
        } finally {
            db.close();
        }
        return loginDTO;
    }

    public void setBUList(AccessibleBUDTO buList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        try {
            // Rows are appended without clearing BU_LIST_TABLE first. The same ContentValues is
            // reused because each row sets both keys.
            List<BU> buDTOList = buList.getBU();
            db.beginTransaction();
            for (BU bu : buDTOList) {
                cv.put("BU_CODE", bu.getBuCode());
                cv.put("BU_NAME", bu.getBuName());

                db.insert("BU_LIST_TABLE",
                        null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.d("MahaEmpDatabaseHandler-", "Completered Loading BU List");
        } catch (Exception ex) {
            Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
        } finally {
            db.close();
        }
    }

    public AccessibleBUDTO getBuList() {
        AccessibleBUDTO accessibleBUDTO = new AccessibleBUDTO();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor bus = db.rawQuery("select BU_CODE, BU_NAME from BU_LIST_TABLE ORDER BY BU_CODE ASC", null);
            List<BU> busList = new ArrayList<>();
            bus.moveToFirst();
            // There is no count check before do/while. On an empty table the first getString
            // throws, is caught, and the DTO is returned with no BU list set.
            do {
                BU bu = new BU();
                bu.setBuCode(bus.getString(bus.getColumnIndex("BU_CODE")));
                bu.setBuName(bus.getString(bus.getColumnIndex("BU_NAME")));
                busList.add(bu);
            } while (bus.moveToNext());
            accessibleBUDTO.setBU(busList);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return accessibleBUDTO;
    }

    public boolean saveDTCList(String cpf, DTC_DTO dtclist) {
        boolean allAdded = true;
        SQLiteDatabase db = this.getWritableDatabase();
        // All DTC and meter rows go in one transaction. Any exception makes the method return
        // false.
        db.beginTransaction();
        try {
            for (DTC dtc : dtclist.getDTC()) {
                // Positional insert: the table's column order must be CPF, DTC code, DTC name. OR
                // IGNORE skips a row that breaks a table constraint without an error, so the
                // method still returns true.
                String strSql = "INSERT OR IGNORE INTO DTC_LIST_TABLE VALUES(?,?,?)";
                db.execSQL(strSql, new Object[]{cpf, dtc.getDTCNumber(), dtc.getDTCName()});
                strSql = "INSERT OR IGNORE INTO DTC_METERS_TABLE (DTC_CODE , MAKE_CODE , METER_NUMBER) VALUES(?,?,?)";
                db.execSQL(strSql, new Object[]{dtc.getDTCNumber(), dtc.getMakeCode(), dtc.getMeterNumber()});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            allAdded = false;
            Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
        } finally {
            db.close();
        }
        return allAdded;
    }

    public List<DTC> getDTCList() {
        List<DTC> dtcList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String sql = "select d.DTC_CODE, d.DTC_NAME, m.MAKE_CODE , m.METER_NUMBER" +
                    " from DTC_LIST_TABLE d" +
                    " inner join DTC_METERS_TABLE m on d.DTC_CODE = m.DTC_CODE";
            Cursor dtcs = db.rawQuery(sql, null);

            if (dtcs.getCount() > 0) {
                dtcs.moveToFirst();
                do {
                    DTC dtc = new DTC();
                    // Column indexes 0 to 3 follow the order of the SELECT list above.
                    dtc.setDTCNumber(dtcs.getString(0));
                    dtc.setDTCName(dtcs.getString(1));
                    // The make is stored as a code and converted on the way out, so
                    // getDTC().getMakeCode() here differs from the value saved by saveDTCList.
                    dtc.setMakeCode(Utils.getMakeForCode(dtcs.getString(2)));
                    dtc.setMeterNumber(dtcs.getString(3));
                    dtcList.add(dtc);
                } while (dtcs.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("MahaEmpDatabaseHandler-", "DTC EX: " + ex.getMessage());
        } finally {
            db.close();
        }
        return dtcList;
    }
}
