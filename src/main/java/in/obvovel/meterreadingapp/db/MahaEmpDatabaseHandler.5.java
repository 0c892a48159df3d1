package in.obvovel.meterreadingapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("UPGRADE DB", Integer.toString(oldVersion));
        // Each step falls through so that every later migration is applied as well
        switch (oldVersion) {
            // This step has no try/catch. If either ALTER throws, the exception leaves onUpgrade
            // and opening the database fails, unlike the later steps, which swallow their errors
            // and go on.
            case 1:


                db.execSQL("ALTER TABLE JOB_MASTER ADD COLUMN BILL_MNTH TEXT DEFAULT '1607'");
                db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN CONSUMER_NAME TEXT DEFAULT 'CONSUMER'");

            case 2:
                // Each step's statements sit in a try whose catch ignores the error. If the column
                // or table already exists, the step is skipped and the chain keeps running instead
                // of failing the upgrade.
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN ACCURACY TEXT DEFAULT '100'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN APP_VERSION TEXT DEFAULT '105'");
                } catch (Exception e) {
                }
            case 3:
                try {
                    db.execSQL("CREATE TABLE NW_USAGE ( " +
                            "NW_DATE TEXT, " +
                            "RX_BYTES TEXT, " +
                            "TX_BYTES TEXT " +
                            ")");
                } catch (Exception e) {
                }
            case 4:
                try {
                    db.execSQL("CREATE TABLE CHECK_READINGS_TABLE_NEW ( " +
                            "BU TEXT, " +
                            "PC TEXT, " +
                            "CONSUMER_NUMBER TEXT, " +
                            "METER_NUMBER TEXT, " +
                            "MAKE_CODE TEXT, " +
                            "MS TEXT, " +
                            "KWH TEXT, " +
                            "PHOTO_FILE_NAME TEXT, " +
                            "READ_RTC TEXT, " +
                            "LATITUDE TEXT, " +
                            "LONGITUDE TEXT, " +
                            "ACCURACY TEXT, " +
                            "BILL_MNTH TEXT, " +
                            "IS_UPLOADED TEXT, " +
                            "CPF Text " +
                            ")");
                } catch (Exception e) {
                }
            case 5:
                try {
                    db.execSQL("ALTER TABLE JOB_MASTER ADD COLUMN JOB_DATE TEXT ");
                } catch (Exception e) {
                }
            case 6:
                try {
                    db.execSQL("ALTER TABLE JOB_MASTER ADD COLUMN GPS_CHECK TEXT DEFAULT 'N'");
                } catch (Exception e) {
                }
            case 7:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN ABNORMAL_LOCATION_FLAG TEXT DEFAULT 'N'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN DISTANCE TEXT DEFAULT '0'");
                } catch (Exception e) {
                }
            case 8:
                try {
                    db.execSQL("ALTER TABLE JOB_MASTER ADD COLUMN ALLOCATED_TO TEXT ");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN CAM_PKG TEXT DEFAULT 'NA'");
                } catch (Exception e) {
                }
            case 9:
                try {
                    db.execSQL("ALTER TABLE DTC_METERS_TABLE ADD COLUMN MS TEXT ");
                } catch (Exception e) {
                }
            case 10:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN PREV_EXPORT_KWH TEXT DEFAULT '0'");
                    db.execSQL("UPDATE JOB_DETAILS SET PREV_EXPORT_KWH = '0'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN SOLAR_FLAG TEXT DEFAULT 'N'");
                    db.execSQL("UPDATE JOB_DETAILS SET SOLAR_FLAG = 'N'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN EXPORT_KWH TEXT DEFAULT '0'");
                    db.execSQL("UPDATE JOB_DETAILS SET EXPORT_KWH = '0'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("CREATE TABLE CHECK_READINGS_TABLE_NEW ( " +
                            "BU TEXT, " +
                            "PC TEXT, " +
                            "CONSUMER_NUMBER TEXT, " +
                            "CONSUMER_NAME TEXT, " +
                            "METER_NUMBER TEXT, " +
                            "MAKE_CODE TEXT, " +
                            "MS TEXT, " +
                            "DTC_CODE TEXT, " +
                            "KWH TEXT, " +
                            "EXPORT_KWH TEXT DEFAULT '0', " +
                            "PHOTO_FILE_NAME TEXT, " +
                            "READ_RTC TEXT, " +
                            "LATITUDE TEXT, " +
                            "LONGITUDE TEXT, " +
                            "ACCURACY TEXT, " +
                            "BILL_MNTH TEXT, " +
                            "IS_UPLOADED TEXT default 'N', " +
                            "CPF Text , " +
                            "MRCY TEXT, " +
                            "ROUTE TEXT , " +
                            "SEQUENCE TEXT, " +
                            "PREV_RDG TEXT, " +
                            "PREV_MONTH TEXT, " +
                            "AVERAGE TEXT, " +
                            "MF TEXT , " +
                            "METER_DIGIT TEXT, " +
                            "SOLAR_FLAG TEXT, " +
                            "POLE TEXT, " +
                            "IS_READ TEXT  default 'N', " +
                            "ADDRESS TEXT, " +
                            "PREV_EXPORT_KWH TEXT DEFAULT '0'" +
                            ")");

                } catch (Exception e) {
                }
            case 11:
                try {
                    db.execSQL("ALTER TABLE DTC_METERS_TABLE ADD COLUMN ASSESSMENT TEXT ");
                } catch (Exception e) {
                }
            case 12:
                try {
                    db.execSQL("CREATE TABLE THEFT_REPORTS ( " +
                            "SUSPECT_NAME TEXT, " +
                            "SUSPECT_ADDRESS TEXT , " +
                            "METHOD_OF_THEFT TEXT, " +
                            "THEFT_DESCRIPTION TEXT, " +
                            "PHOTO_FILE_NAME TEXT, " +
                            "READ_RTC TEXT, " +
                            "CPF TEXT" +

                            ")");
                } catch (Exception e) {
                }
            case 13:
                // All twelve statements share one try. If adding GEN_METER_NUMBER throws because
                // it already exists, none of the later GEN_ columns are added or filled by this
                // block.
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_METER_NUMBER TEXT DEFAULT '0'");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_METER_NUMBER= '000-00000000'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_METER_STATUS TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_METER_STATUS= '0'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_PREV_READING TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_PREV_READING= '0'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_CURR_READING TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_PREV_READING= '0'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_METER_PHOTO TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_METER_PHOTO= 'NA'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_METER_DIGITS TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_METER_DIGITS= '6'");
                } catch (Exception e) {
                }
            case 14:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN IMEI TEXT");
                } catch (Exception e) {
                }
                // The update has its own try, so it still runs when the IMEI column already
                // existed. Only rows with IS_READ = '1' get '0', and all other rows keep NULL.
                try {
                    db.execSQL("UPDATE JOB_DETAILS SET IMEI= '0' WHERE IS_READ = '1'");
                } catch (Exception e) {
                }
            case 15:
                try {
                    db.execSQL("CREATE TABLE METER_STATUS_TABLE (" +
                            "METER_STATUS_CODE TEXT, " +
                            "METER_STATUS_DESCRIPTION TEXT, " +
                            "RP_FLAG TEXT " +
                            ")");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('0', 'NORMAL METER', 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('1', 'FAULTY METER', 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('2', 'LOCKED METER', 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('3', 'METER OVERFLOW', 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('4', 'METER CHANGE', 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5', 'METER INACCESSIBLE', 'N')");
                } catch (Exception e) {
                }
            case 16:
                // The drop has its own try, so a missing table does not stop the recreate below.
                // Any rows of the old three-column table are discarded.
                try {
                    db.execSQL("DROP TABLE METER_STATUS_TABLE");
                    db.execSQL("VACUUM");
                } catch (Exception e) {

                }
                try {
                    db.execSQL("CREATE TABLE METER_STATUS_TABLE (" +
                            "METER_STATUS_CODE TEXT, " +
                            "METER_STATUS_DESCRIPTION TEXT, " +
                            "METER_STATUS_REASON_CODE TEXT, " +
                            "METER_STATUS_REASON_DESCRIPTION TEXT, " +
                            "RP_FLAG TEXT, " +
                            "KWH_ACC_FLAG TEXT " +
                            ")");
                    // Each reason code starts with its status code, e.g. status '1' with reason
                    // '102'. Statuses '0' and '1' carry 'Y' in both RP_FLAG and KWH_ACC_FLAG,
                    // while '2' and '5' carry 'N'. Codes '3' and '4' from the previous table get
                    // no rows here.
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('0' , 'NORMAL' , '001' , 'NORMAL METER' , 'Y' , 'Y')");

                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('1' , 'FAULTY' , '101' , 'METER BURNT' , 'Y' , 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('1' , 'FAULTY' , '102' , 'METER DISPLAY NOT WORKING' , 'Y' , 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('1' , 'FAULTY' , '103' , 'DISPLAY OPAQUE' , 'Y' , 'Y')");

                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('2' , 'LOCK' , '201' , 'LOCKED METER CABIN' , 'N' , 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('2' , 'LOCK' , '202' , 'PRIVATE GATED PREMISES' , 'N' , 'N')");

                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5' , 'INACCESSIBLE' , '501' , 'OWNER NOT PERMITTED' , 'N' , 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5' , 'INACCESSIBLE' , '502' , 'NO METER' , 'N' , 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5' , 'INACCESSIBLE' , '503' , 'CONSUMER NOT TRACEBLE' , 'N' , 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5' , 'INACCESSIBLE' , '504' , 'OPAQUE METER BOX' , 'N' , 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5' , 'INACCESSIBLE' , '505' , 'NATURAL CALAMITIES' , 'N' , 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5' , 'INACCESSIBLE' , '506' , 'INCONVENIENT HEIGHT' , 'N' , 'N')");
                } catch (Exception e) {
                }
            case 17:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN FAULTY_ACCEPT TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET FAULTY_ACCEPT ='F'");
                } catch (Exception e) {
                }
            case 18:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN NEW_METER_NUMBER TEXT");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN NEW_METER_MAKE TEXT");
                } catch (Exception e) {
                }
            case 19:
                try {
                    // Rows with status '4' keep NULL in both new columns. Rows whose
                    // METER_STATUS_CODE is NULL also stay untouched, because NULL != '4' is not
                    // true in SQL.
                    db.execSQL("UPDATE JOB_DETAILS SET NEW_METER_NUMBER ='00000000', NEW_METER_MAKE='000' WHERE METER_STATUS_CODE != '4'");
                } catch (Exception e) {
                }
            case 20:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN SLOT_NAME TEXT");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN SLOT_NUMBER TEXT");
                    // Every row present at upgrade time is assigned slot number '4' with this slot
                    // name, whatever its reading time.
                    db.execSQL("UPDATE JOB_DETAILS SET SLOT_NAME ='03 PM to 05 PM', SLOT_NUMBER='4'");
                } catch (Exception e) {
                }
            case 21:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN DISCONNTAG TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET DISCONNTAG ='0'");
                } catch (Exception e) {
                }
            case 22:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN N0_FLAG TEXT default '0'");
                    db.execSQL("UPDATE JOB_DETAILS SET N0_FLAG ='0'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN ADDRESS TEXT default 'N/A'");
                    db.execSQL("UPDATE JOB_DETAILS SET ADDRESS ='N/A'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN CALAMITY TEXT default 'N/A'");
                    db.execSQL("UPDATE JOB_DETAILS SET CALAMITY ='N/A'");
                } catch (Exception e) {
                }

            case 23:
                try {
                    db.execSQL("ALTER TABLE JOB_MASTER ADD COLUMN UR_FLAG TEXT ");
                } catch (Exception e) {
                }
                try {

                    db.execSQL("CREATE TABLE DTC_READ_TABLE ( " +
                            "DTC_CODE TEXT," +
                            "DTC_NAME TEXT, " +
                            "METER_NUMBER TEXT, " +
                            "MAKE_CODE TEXT" +
                            " ) ");

                } catch (Exception e) {
                }
            case 24:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN TARIFF_CODE_C TEXT default '90'");
                    db.execSQL("UPDATE JOB_DETAILS SET TARIFF_CODE_C ='90'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE DTC_METERS_TABLE ADD COLUMN FACEPLATE_STATUS TEXT DEFAULT 'N'");
                    db.execSQL("UPDATE DTC_METERS_TABLE SET FACEPLATE_STATUS = 'n'");
                } catch (Exception e) {
                }
            case 25:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN FIRST_BILL_FLAG TEXT DEFAULT 'N'");
                } catch (Exception e) {
                }
            case 26:
                try {
                    // Existing rows end up with 'N/A', while rows inserted later without an
                    // EMAIL_ID get the column default '0'.
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN EMAIL_ID TEXT DEFAULT '0'");
                    db.execSQL("UPDATE JOB_DETAILS SET EMAIL_ID ='N/A'");
                } catch (Exception e) {
                }
            case 27:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN EXP_METER_PHOTO TEXT");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN KVA_MD_IMP TEXT DEFAULT '0.00'");
                    db.execSQL("UPDATE JOB_DETAILS SET KVA_MD_IMP ='0.00'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN KVA_MD_EXP TEXT DEFAULT '0.00'");
                    db.execSQL("UPDATE JOB_DETAILS SET KVA_MD_EXP ='0.00'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN IS_OTHER_THAN_MASTER_YN TEXT DEFAULT 'N'");
                    db.execSQL("UPDATE JOB_DETAILS SET IS_OTHER_THAN_MASTER_YN ='N'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN OTM_REASON TEXT DEFAULT 'N/A'");
                    db.execSQL("UPDATE JOB_DETAILS SET OTM_REASON ='N/A'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN METER_TYPE_CODE TEXT DEFAULT '11'");
                    db.execSQL("UPDATE JOB_DETAILS SET METER_TYPE_CODE ='11'");
                } catch (Exception e) {
                }
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN SOLAR_SACTION_CAPACITY TEXT DEFAULT '1.0'");
                    db.execSQL("UPDATE JOB_DETAILS SET SOLAR_SACTION_CAPACITY = '1.0'");
                } catch (Exception e) {
                }
            case 28:
                // The three ALTERs share one try, so if OCR_VALUE already exists, OCR_MESSAGE and
                // OCR_TIME are not added here.
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN OCR_VALUE TEXT DEFAULT '0.00'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN OCR_MESSAGE TEXT DEFAULT 'NA'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN OCR_TIME TEXT DEFAULT '0.00'");
                } catch (Exception e) {
                }
            case 29:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN KVA_MD_IMP_IMG TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN KVA_MD_EXP_IMG TEXT DEFAULT ''");
                } catch (Exception e) {
                }
                // This break ends the fall-through chain. A later migration step has to be added
                // as a new case above it, or it will never run.
                break;
            // Versions not listed here, including any above 29, get no migration.
            default:
                break;
        }

    }

    /**
     * Returns true when at least five already read consumers lie within 10 metres of the
     * given location. Returns false when the job master is flagged 'U' or its flag can't be read.
     */
    public boolean checkReadingQuantumAtLocation(Location location) {
        boolean result = false;
        SQLiteDatabase db1 = this.getWritableDatabase();
        Cursor cursor = db1.rawQuery("SELECT UR_FLAG FROM JOB_MASTER", null);
        try {

            // The return value of moveToFirst is ignored. On an empty JOB_MASTER the getString
            // call throws, and the catch returns false. Only the first row's flag is checked.
            cursor.moveToFirst();
            // A NULL UR_FLAG throws on equals and also returns false through the catch.
            if (cursor.getString(cursor.getColumnIndex("UR_FLAG")).equals("U")) {
                return result;
            }
        } catch (Exception e) {
            return result;
        }
        // Only consumers already marked read (IS_READ = '1') are counted.
        Cursor cursor1 = db1.rawQuery("SELECT LATITUDE, LONGITUDE FROM JOB_DETAILS WHERE IS_READ = '1'", null);
        try {
            int pointcount = 0;
            if (cursor1.getCount() > 0) {
                if (cursor1.moveToFirst()) {
                    do {
                        Location myDetailedLocation = new Location("");
                        // A null or non-numeric coordinate makes parseDouble throw. The catch
                        // below then ends the whole scan and returns false, even when later rows
                        // would have reached the count.
                        myDetailedLocation.setLatitude(Double.parseDouble(cursor1.getString(cursor1.getColumnIndex("LATITUDE"))));
                        myDetailedLocation.setLongitude(Double.parseDouble(cursor1.getString(cursor1.getColumnIndex("LONGITUDE"))));
                        // distanceTo gives the distance in metres between the two points.
                        float distancefromDetailedLocation = location.distanceTo(myDetailedLocation);

                        // The radius is 10 metres and includes the edge. The test is written as a
                        // negation, so a NaN distance also fails the comparison and is skipped.
                        if (!(distancefromDetailedLocation <= 10)) {
                            continue;
                        }
                        pointcount++;

                        // The scan stops at the fifth match. Four readings within 10 m leave the
                        // result false, and the fifth one sets it true.
                        if (pointcount >= 5) {
                            result = true;
                            break;
                        }
                    } while (cursor1.moveToNext());

                }
            }
        } catch (Exception e) {

        } finally {
            try {
                db1.close();
            } catch (Exception e1) {
            }
            try {
                cursor1.close();
            } catch (Exception e2) {
            }
        }
        return result;
    }
}
