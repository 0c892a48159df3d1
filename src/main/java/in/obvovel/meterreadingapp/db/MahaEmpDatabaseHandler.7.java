package in.obvovel.meterreadingapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.CUSTOM_FEEDER_DTO;
import in.obvovel.meterreadingapp.dto.Custom_DTC_DTO;
import in.obvovel.meterreadingapp.dto.DTC;
import in.obvovel.meterreadingapp.dto.FEEDERDTO;
import in.obvovel.meterreadingapp.dto.FEEDERLIST;
import in.obvovel.meterreadingapp.util.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own database handle and closes it in finally, so no connection stays open
 * between calls and every exception is caught inside the method.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper{

    public List<Custom_DTC_DTO> getDTC_CustomList(){
        List<Custom_DTC_DTO> dtc_dtos = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            // SELECT * is read by position, so columns 1, 2, 3, 6, 7 and 10 depend on the table's
            // column order. A reorder silently shifts every field.
            String selectQuery = "SELECT * FROM DTC_METERS_TABLE ORDER BY DTC_CODE";
            Cursor cursor = db.rawQuery(selectQuery, null);

            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do{
                    Custom_DTC_DTO single = new Custom_DTC_DTO();
                    single.setDTC_Number(cursor.getString(1));
                    single.setMeternumber(cursor.getString(3));
                    single.setMakecode(Utils.getMakeForCode(cursor.getString(2)));
                    single.setKwh(cursor.getString(6));
                    // Any non-null value in column 7 marks the meter as read, including an empty
                    // string.
                    if(cursor.getString(7)!=null){
                        single.setRead(true);
                    }else{
                        single.setRead(false);
                    }

                    // A reading counts as uploaded only when column 10 is exactly "1". A null
                    // there throws, which ends the loop, and the rows collected so far are still
                    // returned.
                    if(cursor.getString(10).equals("1")){
                        single.setUploaded(true);
                    }else{
                        single.setUploaded(false);
                    }

                    dtc_dtos.add(single);
                }while(cursor.moveToNext());
            }
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", "DTC EX: "+e.getMessage());
        }finally{
            db.close();
        }
        return dtc_dtos;
    }

    public List<DTC> getDTCList(String bu_cd){
        List<DTC> dtcList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // The inner join returns one entry per meter, so only DTCs that have at least one
            // meter in this BU are listed.
            String selectQuery = "select d.DTC_CODE, d.DTC_NAME, " +
                    "m.MAKE_CODE , m.METER_NUMBER from DTC_LIST_TABLE d inner join " +
                    "DTC_METERS_TABLE m on d.DTC_CODE = m.DTC_CODE where d.BU_CODE = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(bu_cd)});

            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do{
                    DTC single = new DTC();
                    single.setDTCNumber(cursor.getString(0));
                    single.setDTCName(cursor.getString(1));
                    single.setMakeCode(cursor.getString(2));
                    single.setMeterNumber(cursor.getString(3));
                    dtcList.add(single);
                }while(cursor.moveToNext());
            }
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", "DTC EX: "+e.getMessage());
        }finally {
            db.close();
        }
        return dtcList;
    }

    public boolean saveFeederList(FEEDERDTO feederdto){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            List<FEEDERLIST> list = feederdto.getFEEDERLIST();
            // All rows of the list are written in one transaction, so a failure partway leaves
            // none of them committed.
            db.beginTransaction();
            for(FEEDERLIST single: list){

                db.execSQL("INSERT OR IGNORE INTO BU_LIST_TABLE VALUES(?,?)",
                        new Object[]{single.getBU(), single.getBUName()});

                db.execSQL("INSERT OR IGNORE INTO SS_LIST_TABLE VALUES(?,?,?)",
                        new Object[]{single.getBU(), single.getSubStation(), single.getSubStationName()});

                db.execSQL("INSERT OR IGNORE INTO FEEDER_LIST_TABLE VALUES(?,?,?)",
                        new Object[]{single.getSubStation(), single.getFeeder(), single.getFeederName()});

                db.execSQL("INSERT OR IGNORE INTO FEEDER_METERS_TABLE VALUES(?,?,?,?)",
                        new Object[]{single.getSubStation(), single.getFeeder(),
                                single.getMakeCode(), single.getMeterNumber()});

                Log.d("MahaEmpDatabaseHandler-", "Saving Feeder: "+single.getSubStation()+" - "+single.getFeeder());
            }
            // The changes are committed only if this runs before endTransaction. Without it,
            // everything written in the loop is rolled back.
            db.setTransactionSuccessful();
            db.endTransaction();
        }catch (Exception e){
            Log.d("MahaEmpDatabaseHandler-", "Error: "+e.getMessage());
            return false;
        }finally {
            db.close();
        }
        return true;
    }

    public void saveBUList(String buCode, String name){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // A BU code that is already stored is skipped, and its name is not overwritten.
            db.execSQL("INSERT OR IGNORE INTO BU_LIST_TABLE VALUES(?,?)", new Object[]{buCode, name});
            Log.d("MahaEmpDatabaseHandler-", "Saving: "+buCode);
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        }finally {
            db.close();
        }
    }

    public List<CUSTOM_FEEDER_DTO> getFeedersList(){
        List<CUSTOM_FEEDER_DTO> customfeederList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            String selectQuery = "select s.BU_CODE, s.SS_NO, s.SS_NAME, " +
                    "f.FEEDER_NUMBER, f.FEEDER_NAME from SS_LIST_TABLE s inner join "
                    +"FEEDER_LIST_TABLE f on s.SS_NO = f.SS_NO";

            Cursor cursor = db.rawQuery(selectQuery, null);

            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do{
                    CUSTOM_FEEDER_DTO single = new CUSTOM_FEEDER_DTO();
                    single.setBu_code(cursor.getString(0));
                    single.setSubstationnumber(cursor.getString(1));
                    single.setSubstationname(cursor.getString(2));
                    single.setFeedernumber(cursor.getString(3));
                    single.setFeedername(cursor.getString(4));
                    // meters installed on this feeder, shown as "number [make-code]"
                    String sql2 = "Select MAKE_CODE, METER_NUMBER from FEEDER_METERS_TABLE"
                            +" where SS_NO = ? and FEEDER_NUMBER = ?";
                    // This query runs once per feeder row on the same open handle. A feeder whose
                    // meters are "M1" with make code "05" gets the entry "M1 [<make>-05]", where
                    // <make> is whatever Utils.getMakeForCode returns for "05".
                    Cursor cursor2 = db.rawQuery(sql2, new String[]{String.valueOf(single.getSubstationnumber()),
                            String.valueOf(single.getFeedernumber())});
                    cursor2.moveToFirst();
                    List<String> meter_list = new ArrayList<>();
                    do{
                        meter_list.add(cursor2.getString(1)+" ["+Utils.getMakeForCode(cursor2.getString(0))
                                +"-"+cursor2.getString(0)+"]");
                    }while(cursor2.moveToNext());
                    single.setMeter_list(meter_list);
                    customfeederList.add(single);
                }while(cursor.moveToNext());
            }
        }catch(Exception e){
        }finally{
            db.close();
        }
        return customfeederList;
    }

    public List<FEEDERLIST> getAccessibleFeeders(){
        List<FEEDERLIST> myAccessibleFeeders = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // The inner joins give one row per meter, so a feeder with two meters appears twice.
            // Feeders with no meter row are left out.
            String selectQuery = "select s.BU_CODE, s.SS_NO, s.SS_NAME, " +
                    "f.FEEDER_NUMBER, f.FEEDER_NAME, m.MAKE_CODE, m.METER_NUMBER"
                    +" from SS_LIST_TABLE s inner join FEEDER_LIST_TABLE f on "
                    +"s.SS_NO = f.SS_NO inner join FEEDER_METERS_TABLE m on "
                    +"f.SS_NO = m.SS_NO and f.FEEDER_NUMBER = m.FEEDER_NUMBER";

            Cursor cursor = db.rawQuery(selectQuery, null);

            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do{
                    FEEDERLIST feederlist = new FEEDERLIST();
                    feederlist.setBU(cursor.getString(0));
                    feederlist.setSubStation(cursor.getString(1));
                    feederlist.setSubStationName(cursor.getString(2));
                    feederlist.setFeeder(cursor.getString(3));
                    feederlist.setFeederName(cursor.getString(4));
                    feederlist.setMakeCode(cursor.getString(5));
                    feederlist.setMeterNumber(cursor.getString(6));
                    myAccessibleFeeders.add(feederlist);
                }while(cursor.moveToNext());
            }
        }catch (Exception e){
            Log.d("MahaEmpDatabaseHandler-", "Error: "+e.getMessage());
        }finally {
            db.close();
        }
        return myAccessibleFeeders;
    }

    public boolean saveFeederMeterReadings(String buCode, String ssNo, String feederNo, String makeCode,
                                        String meterNumber, String lat, String longi, String kwh,
                                        String readRTC, String photoName, String cpf){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        try{
            contentValues.put("BU_CODE", buCode);
            contentValues.put("SS_NO", ssNo);
            contentValues.put("FEEDER_NUMBER", feederNo);
            contentValues.put("MAKE_CODE", makeCode);
            contentValues.put("METER_NUMBER", meterNumber);
            contentValues.put("LATITUDE", lat);
            contentValues.put("LONGITUDE", longi);
            contentValues.put("KWH", kwh);
            contentValues.put("READ_RTC", readRTC);
            contentValues.put("PHOTO_FILE_NAME", photoName);
            contentValues.put("CPF", cpf);
            // db.insert returns -1 when the row could not be written, so any id of 0 or more means
            // it was stored.
            long row = db.insert("FEEDER_READINGS_TABLE", null, contentValues);
            return row >= 0;
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
            return false;
        }finally {
            db.close();
        }
    }

    public boolean update_feeder_flag(String ssno, String feederno, String makecode,
                                      String meternumber, String read_rtc, String flag){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // READ_RTC is part of the match so that only the reading taken at that time is
            // flagged. execSQL does not report how many rows changed, so true is returned even
            // when none matched.
            db.execSQL("UPDATE FEEDER_READINGS_TABLE"
                    + " SET IS_UPLOADED = ?"
                    + " WHERE SS_NO = ? AND "
                    + "FEEDER_NUMBER = ? AND "
                    + "MAKE_CODE = ? AND "
                    + "METER_NUMBER = ? AND "
                    + "READ_RTC = ?",
                    new Object[]{flag, ssno, feederno, makecode, meternumber, read_rtc});
            return true;
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", "Error: "+e.getMessage());
            return false;
        }finally {
            db.close();
        }
    }


    public boolean saveDTCMeterReadings(String buCode, String dtcCode, String makecode,
                                        String meter_number, String lat, String longi, String kwh, String readRTC,
                                        String photo, String cpf, String ms, String assessment, String facePlateStatus){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean flag = false;
        ContentValues contentValues = new ContentValues();
        long row;
        try{
            contentValues.put("BU_CODE", buCode);
            contentValues.put("DTC_CODE", dtcCode);
            contentValues.put("READ_RTC", readRTC);
            contentValues.put("KWH", kwh);
            contentValues.put("LATITUDE", lat);
            contentValues.put("LONGITUDE", longi);
            contentValues.put("MAKE_CODE", makecode);
            contentValues.put("METER_NUMBER", meter_number);
            contentValues.put("PHOTO_FILE_NAME", photo);
            contentValues.put("CPF", cpf);
            contentValues.put("MS", ms);
            contentValues.put("ASSESSMENT", assessment);
            contentValues.put("FACEPLATE_STATUS", facePlateStatus);

            // update the meter row when the DTC is already known, otherwise insert a new one
            String selectQuery = "SELECT COUNT(*) FROM DTC_METERS_TABLE WHERE DTC_CODE = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dtcCode)});
            // SELECT COUNT(*) always returns exactly one row, so the decision between update and
            // insert rests on the count value in that row.
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                if((cursor.getInt(0))>0){
                    // The update matches on meter number and make code only, not on DTC_CODE.
                    // db.update returns the number of rows changed, so a match count of 0 still
                    // makes row >= 0 and the method reports success.
                    row = db.update("DTC_METERS_TABLE", contentValues, "METER_NUMBER=? AND "
                        +"MAKE_CODE = ?", new String[]{String.valueOf(meter_number), String.valueOf(makecode)});
                }else{
                    row = db.insert("DTC_METERS_TABLE", null,contentValues);
                }
            }else{
                row = db.insert("DTC_METERS_TABLE", null,contentValues);
            }
            contentValues.clear();
            contentValues.put("DTC_CODE", dtcCode);
            contentValues.put("DTC_NAME", "N/A");
            contentValues.put("METER_NUMBER", meter_number);
            contentValues.put("MAKE_CODE", makecode);
            // This insert's result is not checked. The returned flag reflects only the write to
            // DTC_METERS_TABLE.
            db.insert("DTC_READ_TABLE", null,contentValues);
            if(row >=0){
                flag = true;
            }
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", "Error: "+e.getMessage());
        }finally {
            db.close();
        }
        return flag;
    }

    public boolean update_dtc_flag(String dtc_code, String makecode, String meternumber, String read_rtc, String flag){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // As with feeders, true means only that the statement ran without error, not that any
            // row carried this READ_RTC.
            db.execSQL("UPDATE DTC_METERS_TABLE"
                    +" SET IS_UPLOADED = ?"
                    +" WHERE DTC_CODE = ? AND "
                    + "MAKE_CODE = ? AND "
                    + "METER_NUMBER = ? AND "
                    + "READ_RTC = ?",
                    new Object[]{flag, dtc_code, makecode, meternumber, read_rtc});
            return true;
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", "Error: "+e.getMessage());
            return false;
        }finally {
            db.close();
        }
    }

}
