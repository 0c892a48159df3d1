/*
 * Keeps a meter-reading job and its readings in one local SQLite database, shared through
 * getInstance. A downloaded job is stored as one JOB_MASTER header plus one JOB_DETAILS row per
 * consumer meter, together with its meter-status codes and DTC read marks. Reading screens then
 * update or add JOB_DETAILS rows, while DTC, feeder and check readings go to tables of their own.
 * The upload code gathers rows whose read flag is set and whose upload flag is not into a
 * Master_Upload_DTO, and the flag methods then mark each row that was sent. Most methods open the
 * writable database and close it when done, and several read only the first JOB_MASTER row, so one
 * job is expected at a time.
 */
package in.obvovel.meterreadingapp.db;

import Decoder.BASE64Encoder;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.CUSTOM_FEEDER_DTO;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.CheckReadings.CONSUMERLIST;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingConsumer;
import in.obvovel.meterreadingapp.dto.CheckReadings.Statistics;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.Consumer_Upload_DTO;
import in.obvovel.meterreadingapp.dto.Custom_DTC_DTO;
import in.obvovel.meterreadingapp.dto.DTC;
import in.obvovel.meterreadingapp.dto.DTC_DTO;
import in.obvovel.meterreadingapp.dto.DTC_Upload_DTO;
import in.obvovel.meterreadingapp.dto.Err_DTO;
import in.obvovel.meterreadingapp.dto.FEEDERDTO;
import in.obvovel.meterreadingapp.dto.FEEDERLIST;
import in.obvovel.meterreadingapp.dto.Feeder_Upload_dto;
import in.obvovel.meterreadingapp.dto.JobDetails;
import in.obvovel.meterreadingapp.dto.JobStatisticsDTO;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
import in.obvovel.meterreadingapp.dto.LoginDTO.PermissibleMeterstatus;
import in.obvovel.meterreadingapp.dto.Master_Upload_DTO;
import in.obvovel.meterreadingapp.dto.MeterDetails;
import in.obvovel.meterreadingapp.dto.NameChange.Consumer;
import in.obvovel.meterreadingapp.dto.PermissibleMeterStatus;
import in.obvovel.meterreadingapp.dto.RNT_DTO;
import in.obvovel.meterreadingapp.dto.RNT_Upload;
import in.obvovel.meterreadingapp.dto.UserDetails;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.JobOverFlowException;
import in.obvovel.meterreadingapp.util.Utils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the database file does not exist
 * yet, and onUpgrade when the stored version is below DATABASE_VERSION. Either call happens the
 * first time a readable or writable database is requested.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {
    /**
     * Filled on the first getInstance call and returned to every later caller, so the context
     * passed on that first call is the one the helper is built with.
     */
    static private MahaEmpDatabaseHandler dbHandler = null;
    private static final String TAG = "MahaEmpDatabaseHandler-";

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file. The switch in
     * onUpgrade has steps for stored versions 1 to 29 and then breaks. Moving to 31 therefore
     * needs a step for 30 placed after case 29 and before its break; without one, a version-30
     * database reaches the default branch and is left unchanged.
     */
    private static final int DATABASE_VERSION = 30;

    // Table Names
    private static final String JOB_MASTER_TABLE = "JOB_MASTER";
    /**
     * One row per consumer meter of the job. The table has no primary key, and updates find a row
     * by meter number, make code and consumer number together, so every row sharing all three is
     * changed at once.
     */
    private static final String JOB_DETAILS_TABLE = "JOB_DETAILS";
    /**
     * No CREATE statement in this class makes a table with this name. getPendingUploads,
     * getPendingUploadsSOS, remove_CheckReadings and updateCheckRdgStatusOld still use it by its
     * literal name inside catch blocks, which turn a failing statement into an empty list or a
     * false result.
     */
    private static final String CHECK_READINGS_TABLE_OLD = "CHECK_READINGS_TABLE";
    /**
     * Check-reading rows use 'N' and 'Y' in IS_READ and IS_UPLOADED, while JOB_DETAILS uses '0'
     * and '1'. A query against either table must use that table's own pair of values.
     */
    private static final String CHECK_READINGS_TABLE = "CHECK_READINGS_TABLE_NEW";
    /**
     * One row per date string holding cumulative received and sent byte counts, kept up to date by
     * update_nw_usage and listed by get_nw_usage.
     */
    private static final String NETWORK_USAGE_TABLE = "NW_USAGE";
    private static final String THEFT_TABLE = "THEFT_REPORTS";
    /**
     * Holds at most one row, because setLoginDetails empties it before each insert and doLogout
     * empties it on logout.
     */
    private static final String LOGIN_DETAILS_TABLE = "LOGIN";
    private static final String FEEDER_METERS_TABLE = "FEEDER_METERS_TABLE";
    /**
     * Rows pair a meter status code with one of its reason codes, and the table is replaced as a
     * whole by saveJob, refreshMSList and setLoginDetails. onCreate places RP_FLAG third while the
     * version 16 upgrade step places it fifth; the inserts outside that step name their columns
     * through ContentValues, so they work with either layout.
     */
    private static final String METER_STATUS_TABLE = "METER_STATUS_TABLE";
    /**
     * BU_LIST_TABLE, SS_LIST_TABLE and FEEDER_LIST_TABLE form a chain: a substation row names its
     * BU code and a feeder row names its substation number. saveFeederList fills all three in that
     * order for each entry.
     */
    private static final String BU_LIST_TABLE = "BU_LIST_TABLE";
    private static final String SS_LIST_TABLE = "SS_LIST_TABLE";
    private static final String FEEDER_LIST_TABLE = "FEEDER_LIST_TABLE";

    private static final String OTM_REASON_MASTER = "OTM_REASON_MASTER";

    /**
     * Marks DTCs that count as read; isDTCRead only asks whether any row carries the given DTC
     * code.
     */
    private static final String DTC_READ_TABLE = "DTC_READ_TABLE";

    // Column names
    private static final String BU = "BU";
    private static final String PC = "PC";
    private static final String BU_CODE = "BU_CODE";
    private static final String BU_NAME = "BU_NAME";
    private static final String FEEDER_NAME = "FEEDER_NAME";
    private static final String FEEDER_NO = "FEEDER_NUMBER";
    private static final String DESIGNATION = "DESIGNATION";
    private static final String OFFICER_NAME = "OFFICER_NAME";
    private static final String OFFICE_TYPE = "OFFICE_TYPE";
    /**
     * EMAIL and EMAIL_ID name the same column, so either constant refers to EMAIL_ID; onCreate
     * uses EMAIL when it declares that column in JOB_DETAILS and LOGIN.
     */
    private static final String EMAIL = "EMAIL_ID";
    private static final String EMAIL_ID = "EMAIL_ID";
    private static final String MOBILE = "MOBILE_NO";
    private static final String MR = "MRCY";
    private static final String GEODATA = "GEODATA";
    /**
     * JOB_DETAILS, the DTC table and the check-reading table store the meter status under the
     * short column name MS; the longer METER_STATUS_CODE column exists only in METER_STATUS_TABLE.
     */
    private static final String METER_STATUS = "MS";
    private static final String SS_CODE = "SS_NO";
    private static final String LOCATION_CODE = "LOCATION_CODE";
    private static final String MAKE_CODE = "MAKE_CODE";
    private static final String CONSUMER_NUMBER = "CONSUMER_NUMBER";
    private static final String CONSUMER_NAME = "CONSUMER_NAME";
    private static final String IMEI = "IMEI";
    private static final String JOB_NAME = "JOB_NAME";
    private static final String METER_NUMBER = "METER_NUMBER";
    private static final String MULTIPLICATION_FACTOR = "MF";
    private static final String DTC_CODE = "DTC_CODE";
    private static final String KWH = "KWH";
    /**
     * The reading time, kept as text. update_dtc_flag and update_feeder_flag include it in their
     * match, so a flag reaches only the reading taken at that exact time.
     */
    private static final String READ_DATE_TIME = "READ_RTC";
    private static final String PHOTO_FILE_NAME = "PHOTO_FILE_NAME";
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String APP_VERSION = "APP_VERSION";
    private static final String ACCURACY = "ACCURACY";
    private static final String CONTACT_NUMBER = "CONTACT_NUMBER";
    private static final String ABNORMAL_LOCATION_FLAG = "ABNORMAL_LOCATION_FLAG";
    private static final String DISTANCE = "DISTANCE";
    private static final String DTC_LIST_TABLE = "DTC_LIST_TABLE";
    private static final String DTC_NAME = "DTC_NAME";
    private static final String FACEPLATE_STATUS = "FACEPLATE_STATUS";
    private static final String BILL_MONTH = "BILL_MNTH";
    private static final String IS_UPLOADED = "IS_UPLOADED";
    private static final String CAMERA_PKG = "CAM_PKG";
    /**
     * The constant is called USERNAME but the column is CPF. It stores the login id in LOGIN and
     * the reader's id on job, DTC, feeder, theft and check-reading rows.
     */
    private static final String USERNAME = "CPF";
    private static final String SS_NAME = "SS_NAME";
    private static final String APP_TX_BYTES = "TX_BYTES";
    private static final String APP_RX_BYTES = "RX_BYTES";
    private static final String NW_DATE = "NW_DATE";
    private static final String ASSESSMENT = "ASSESSMENT";
    private static final String SLOT_NUMBER = "SLOT_NUMBER";
    private static final String SLOT_NAME = "SLOT_NAME";
    private static final String DISCONN_TAG = "DISCONNTAG";
    /**
     * The constant GPS_FLAG stands for the column GPS_CHECK; only the exact text 'Y' in it turns
     * the check on in isGPSCheckEnabled.
     */
    private static final String GPS_FLAG = "GPS_CHECK";
    private static final String SUSPECT_NAME = "SUSPECT_NAME";
    private static final String SUSPECT_ADDRESS = "SUSPECT_ADDRESS";
    private static final String METHOD_OF_THEFT = "METHOD_OF_THEFT";
    private static final String THEFT_DESCRIPTION = "THEFT_DESCRIPTION";
    private static final String PREV_MONTH = "PREV_MONTH";
    private static final String PREV_READING = "PREV_RDG";
    private static final String AVERAGE = "AVERAGE";
    private static final String EXPORT_KWH = "EXPORT_KWH";
    private static final String POLE = "POLE";
    private static final String METER_DIGIT = "METER_DIGIT";
    private static final String ROUTE = "ROUTE";
    private static final String SEQUENCE = "SEQUENCE";
    private static final String ADDRESS = "ADDRESS";
    /**
     * '1' marks a row that came with the downloaded job, as saveJob writes. Rows added by
     * addExtraConsumer leave it at its default '0'; getJobStats counts those separately, and the
     * upload code sends them with reading flag "3" and out-of-job "Y".
     */
    private static final String IS_JOB_METER = "IS_JOB";
    //DTC Meters Table
    private static final String DTC_METERS_TABLE = "DTC_METERS_TABLE";
    //Feeder Readings
    private static final String FEEDER_METERS_READINGS_TABLE = "FEEDER_READINGS_TABLE";
    private static final String JOB_DATE = "JOB_DATE";
    private static final String PREV_EXPORT_KWH = "PREV_EXPORT_KWH";
    private static final String SOLAR_FLAG = "SOLAR_FLAG";
    private static final String EXP_METER_PHOTO = "EXP_METER_PHOTO";
    private static final String JOB_ID = "JOB_ID";
    //Faulty Meter
    private static final String GEN_METER_NUMBER = "GEN_METER_NUMBER";
    private static final String GEN_METER_STATUS = "GEN_METER_STATUS";
    private static final String GEN_PREV_READING = "GEN_PREV_READING";
    private static final String GEN_CURR_READING = "GEN_CURR_READING";
    private static final String GEN_METER_DIGITS = "GEN_METER_DIGITS";
    private static final String GEN_METER_PHOTO = "GEN_METER_PHOTO";
    private static final String FAULTY_ACCEPT = "FAULTY_ACCEPT";

    /**
     * '0' until a reading is saved. updatemeterreading and addExtraConsumer write '1', and the
     * eligible-consumer lists show only rows whose value is not '1'.
     */
    private static final String IS_READ = "IS_READ";
    private static final String N0_FLAG = "N0_FLAG";
    //New Meter
    private static final String NEW_METER_NUMBER = "NEW_METER_NUMBER";
    private static final String NEW_METER_MAKE = "NEW_METER_MAKE";

    private static final String CALAMITY = "CALAMITY";

    private static final String RP_FLAG = "RP_FLAG";

    /**
     * METER_STATUS_TABLE holds one row per reason: a status code and its description repeat on
     * each of its reason rows. For that reason the status lists select DISTINCT code and
     * description.
     */
    private static final String METER_STATUS_CODE = "METER_STATUS_CODE";
    private static final String METER_STATUS_DESCRIPTION = "METER_STATUS_DESCRIPTION";
    private static final String METER_STATUS_REASON_CODE = "METER_STATUS_REASON_CODE";
    private static final String METER_STATUS_REASON_DESCRIPTION = "METER_STATUS_REASON_DESCRIPTION";

    private static final String ALLOCATED_TO = "ALLOCATED_TO";

    private static final String FIRST_BILL_FLAG = "FIRST_BILL_FLAG";

    /**
     * Read by checkReadingQuantumAtLocation, where a value of 'U' makes it skip its location count
     * and return false.
     */
    private static final String UR_FLAG = "UR_FLAG";

    private static final String METER_TYPE_CODE = "METER_TYPE_CODE";

    private static final String TARIFF_CODE_C = "TARIFF_CODE_C";

    /**
     * Stored from addExtraConsumer's isOTM argument and sent unchanged with the upload. saveJob
     * does not set it, so job rows keep the column default 'N'.
     */
    private static final String IS_OTHER_THAN_MASTER_YN = "IS_OTHER_THAN_MASTER_YN";

    private static final String OCRVALUE = "OCR_VALUE";
    private static final String OCRTIME = "OCR_TIME";

    private static final String OCRMESSAGE = "OCR_MESSAGE";

    /**
     * The constant name and the column name differ: the column is KWH_ACC_FLAG, and
     * isKWHAcceptable and isGENKWHAcceptable treat only 'Y' in it as acceptable.
     */
    private static final String ACC_KWH_FLAG = "KWH_ACC_FLAG";

    private static final String OTM_REASON = "OTM_REASON";
    private static final String OTM_REASON_CODE = "OTM_REASON_CODE";
    private static final String OTM_REASON_DESC = "OTM_REASON_DESC";

    private static final String DT_W = "DT_W";
    private static final String DT_C = "DT_C";
    private static final String DT_0 = "DT_0";
    private static final String DT_8 = "DT_8";
    private static final String DT_P = "DT_P";
    private static final String DT_7 = "DT_7";
    private static final String DT_9 = "DT_9";
    private static final String DT_1 = "DT_1";
    private static final String DT_T = "DT_T";
    private static final String DT_D = "DT_D";


    private static final String KVA_MD_IMP = "KVA_MD_IMP";
    private static final String KVA_MD_EXP = "KVA_MD_EXP";

    private static final String SOLAR_SACTION_CAPACITY = "SOLAR_SACTION_CAPACITY";

    /**
     * The column names end in _IMG although the constants end in _PHOTO. updatemeterreading writes
     * these columns and the upload methods read them by name.
     */
    private static final String KVA_MD_IMP_PHOTO = "KVA_MD_IMP_IMG";
    private static final String KVA_MD_EXP_PHOTO = "KVA_MD_EXP_IMG";


    // The name, factory and version arguments are ignored; fixed values are always used
    public MahaEmpDatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, AppConfig.DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the shared helper; the context argument is used only on the first call, when the
     * instance is built.
     */
    public static MahaEmpDatabaseHandler getInstance(Context context) {
        if (dbHandler == null) {
            dbHandler = new MahaEmpDatabaseHandler(context, AppConfig.DATABASE_NAME, null, DATABASE_VERSION);
        }
        return dbHandler;
    }

    // Create tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        //JOB MASTER

        StringBuilder jobMasterCreate = new StringBuilder();
        // JOB_MASTER has no key, and nothing here limits it to one row. getJobNumber,
        // getJobBillingUnit, getPhotoSuffix, getJobStats, isGPSCheckEnabled,
        // checkReadingQuantumAtLocation and addExtraConsumer all read only its first row.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(JOB_MASTER_TABLE);
        jobMasterCreate.append("( ");
        jobMasterCreate.append(JOB_ID).append(" TEXT, ");
        jobMasterCreate.append(JOB_NAME).append(" TEXT, ");
        jobMasterCreate.append(BU).append(" TEXT, ");
        jobMasterCreate.append(PC).append(" TEXT, ");
        jobMasterCreate.append(JOB_DATE).append(" TEXT, ");
        jobMasterCreate.append(BILL_MONTH).append(" TEXT, ");
        // GPS checking starts switched off for every job; updateGPSFlag changes it by writing into
        // this column.
        jobMasterCreate.append(GPS_FLAG).append(" TEXT DEFAULT 'N',");
        jobMasterCreate.append(UR_FLAG).append(" TEXT , ");
        jobMasterCreate.append(ALLOCATED_TO).append(" TEXT ");
        jobMasterCreate.append(')');
        db.execSQL(jobMasterCreate.toString());

        //JOB DETAILS
        jobMasterCreate.delete(0, jobMasterCreate.length());
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(JOB_DETAILS_TABLE);
        jobMasterCreate.append("( ");
        // Every JOB_DETAILS column is TEXT, readings, averages and flags included. Numeric checks
        // therefore parse values in Java, as get4TAvgRdg does, or cast them in SQL, as
        // getCurrRdgLTPrevRdg does.
        jobMasterCreate.append(JOB_ID).append(" TEXT, ");
        jobMasterCreate.append(CONSUMER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(CONSUMER_NAME).append(" TEXT, ");
        jobMasterCreate.append(MAKE_CODE).append(" TEXT, ");
        jobMasterCreate.append(METER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(DTC_CODE).append(" TEXT, ");

        jobMasterCreate.append(MR).append(" TEXT, ");
        jobMasterCreate.append(ROUTE).append(" TEXT, ");
        jobMasterCreate.append(SEQUENCE).append(" TEXT, ");

        jobMasterCreate.append(KWH).append(" TEXT, ");
        jobMasterCreate.append(PREV_MONTH).append(" TEXT, ");
        jobMasterCreate.append(PREV_READING).append(" TEXT, ");
        jobMasterCreate.append(AVERAGE).append(" TEXT, ");
        jobMasterCreate.append(MULTIPLICATION_FACTOR).append(" TEXT, ");
        jobMasterCreate.append(METER_STATUS).append(" TEXT, ");
        // With IS_JOB, IS_READ and IS_UPLOADED defaulting to '0', a row inserted without them
        // counts as an extra meter that is unread and not uploaded.
        jobMasterCreate.append(IS_JOB_METER).append(" TEXT DEFAULT '0',");
        jobMasterCreate.append(IS_READ).append(" TEXT DEFAULT '0',");
        jobMasterCreate.append(PHOTO_FILE_NAME).append(" TEXT, ");
        jobMasterCreate.append(IS_UPLOADED).append(" TEXT DEFAULT '0', ");
        // get4TAvgRdg takes ten to the power of this value as the rollover point for status '3',
        // so the default of 6 digits gives 1,000,000.
        jobMasterCreate.append(METER_DIGIT).append(" TEXT DEFAULT '6' ,");
        jobMasterCreate.append(READ_DATE_TIME).append(" TEXT,");
        jobMasterCreate.append(MOBILE).append(" TEXT,");
        jobMasterCreate.append(EMAIL).append(" TEXT default '0',");
        // The location defaults to 0.00, 0.00 with accuracy 250 until a reading stores the device
        // position.
        jobMasterCreate.append(LATITUDE).append(" TEXT DEFAULT '0.00' ,");
        jobMasterCreate.append(LONGITUDE).append(" TEXT DEFAULT '0.00', ");
        jobMasterCreate.append(ACCURACY).append(" TEXT DEFAULT '250', ");
        jobMasterCreate.append(APP_VERSION).append(" TEXT DEFAULT '105', ");
        jobMasterCreate.append(ABNORMAL_LOCATION_FLAG).append(" TEXT DEFAULT 'N', ");
        jobMasterCreate.append(DISTANCE).append(" TEXT DEFAULT '0', ");
        jobMasterCreate.append(CAMERA_PKG).append(" TEXT DEFAULT 'NA', ");
        jobMasterCreate.append(PREV_EXPORT_KWH).append(" TEXT DEFAULT '0', ");
        jobMasterCreate.append(SOLAR_FLAG).append(" TEXT DEFAULT 'N', ");
        jobMasterCreate.append(EXPORT_KWH).append(" TEXT DEFAULT '0', ");
        jobMasterCreate.append(EXP_METER_PHOTO).append(" TEXT, ");
        jobMasterCreate.append(GEN_METER_NUMBER).append(" TEXT DEFAULT '0', ");
        jobMasterCreate.append(GEN_METER_STATUS).append(" TEXT , ");
        jobMasterCreate.append(GEN_PREV_READING).append(" TEXT , ");
        jobMasterCreate.append(GEN_CURR_READING).append(" TEXT , ");
        jobMasterCreate.append(GEN_METER_DIGITS).append(" TEXT , ");
        jobMasterCreate.append(GEN_METER_PHOTO).append(" TEXT , ");
        jobMasterCreate.append(IMEI).append(" TEXT , ");
        jobMasterCreate.append(FAULTY_ACCEPT).append(" TEXT , ");
        // The new-meter number and make hold these placeholder values until a reading supplies a
        // replacement meter.
        jobMasterCreate.append(NEW_METER_NUMBER).append(" TEXT DEFAULT '00000000', ");
        jobMasterCreate.append(NEW_METER_MAKE).append(" TEXT DEFAULT '000', ");
        jobMasterCreate.append(USERNAME).append(" TEXT, ");
        // Slot name and number default to the same values the version 20 upgrade step writes into
        // existing rows, so fresh and upgraded databases agree.
        jobMasterCreate.append(SLOT_NAME).append(" TEXT default '03 PM to 05 PM', ");
        jobMasterCreate.append(SLOT_NUMBER).append(" TEXT default '4', ");
        jobMasterCreate.append(DISCONN_TAG).append(" TEXT default '0',");
        jobMasterCreate.append(N0_FLAG).append(" TEXT default '0', ");
        jobMasterCreate.append(ADDRESS).append(" TEXT default 'N/A', ");
        jobMasterCreate.append(CALAMITY).append(" TEXT default 'N/A', ");
        jobMasterCreate.append(TARIFF_CODE_C).append(" TEXT DEFAULT '90', ");
        jobMasterCreate.append(FIRST_BILL_FLAG).append(" TEXT DEFAULT 'N', ");
        jobMasterCreate.append(METER_TYPE_CODE).append(" TEXT DEFAULT '0', ");
        jobMasterCreate.append(IS_OTHER_THAN_MASTER_YN).append(" TEXT DEFAULT 'N', ");
        jobMasterCreate.append(OTM_REASON).append(" TEXT DEFAULT 'N/A', ");
        jobMasterCreate.append(KVA_MD_IMP).append(" TEXT DEFAULT '0.00', ");
        jobMasterCreate.append(KVA_MD_EXP).append(" TEXT DEFAULT '0.00', ");
        jobMasterCreate.append(SOLAR_SACTION_CAPACITY).append(" TEXT DEFAULT '0.00', ");
        jobMasterCreate.append(OCRVALUE).append(" TEXT DEFAULT '0.00', ");
        jobMasterCreate.append(OCRTIME).append(" TEXT DEFAULT '0.00', ");
        jobMasterCreate.append(OCRMESSAGE).append(" TEXT DEFAULT 'NA', ");
        jobMasterCreate.append(KVA_MD_IMP_PHOTO).append(" TEXT DEFAULT '', ");
        jobMasterCreate.append(KVA_MD_EXP_PHOTO).append(" TEXT DEFAULT '' ");
        jobMasterCreate.append(')');
        db.execSQL(jobMasterCreate.toString());

        //JOB DETAILS ENDS
        //LOGIN
        jobMasterCreate.delete(0, jobMasterCreate.length());
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(LOGIN_DETAILS_TABLE);
        jobMasterCreate.append(" ( ");
        // CPF is the key, so a second insert for the same id would fail; setLoginDetails avoids
        // that by deleting every row first.
        jobMasterCreate.append(USERNAME).append(" TEXT primary key, ");
        jobMasterCreate.append(OFFICER_NAME).append(" TEXT , ");
        jobMasterCreate.append(DESIGNATION).append(" TEXT , ");
        jobMasterCreate.append(EMAIL).append(" TEXT , ");
        jobMasterCreate.append(CONTACT_NUMBER).append(" TEXT , ");
        jobMasterCreate.append(OFFICE_TYPE).append(" TEXT , ");
        jobMasterCreate.append(LOCATION_CODE).append(" TEXT");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //LOGIN END

        //BU LIST TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(BU_LIST_TABLE);
        jobMasterCreate.append(" ( ");
        // The BU code is the key. saveFeederList and saveBUList insert with OR IGNORE, so the
        // first name stored for a code is kept and later names for that code are dropped.
        jobMasterCreate.append(BU_CODE).append(" TEXT primary key, ");
        jobMasterCreate.append(BU_NAME).append(" TEXT ");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //BU LIST END

        //SS LIST TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(SS_LIST_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(BU_CODE).append(" TEXT, ");
        // The substation number alone is the key, not paired with the BU code, so a substation
        // number can belong to only one BU row.
        jobMasterCreate.append(SS_CODE).append(" TEXT primary key, ");
        jobMasterCreate.append(SS_NAME).append(" TEXT, ");
        // SQLite checks foreign keys only when they are switched on for the connection, and
        // nothing in this class switches them on. These clauses therefore record the relations
        // without blocking inserts or deletes.
        jobMasterCreate.append(" FOREIGN KEY(").append(BU_CODE).append(")")
                .append("REFERENCES ").append(BU_LIST_TABLE).append("(").append(BU_CODE).append(")");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //SS LIST END

        //FEEDER LIST TABLE START
        jobMasterCreate.delete(0, jobMasterCreate.length());
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(FEEDER_LIST_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(SS_CODE).append(" TEXT, ");
        jobMasterCreate.append(FEEDER_NO).append(" TEXT, ");
        jobMasterCreate.append(FEEDER_NAME).append(" TEXT, ");
        // The pair of substation number and feeder number is the key, so the same feeder number
        // may appear under different substations.
        jobMasterCreate.append(" PRIMARY KEY(").append(SS_CODE).append(",").append(FEEDER_NO).append("), ");
        jobMasterCreate.append(" FOREIGN KEY(").append(SS_CODE).append(")")
                .append("REFERENCES ").append(SS_LIST_TABLE).append("(").append(SS_CODE).append(")");

        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //FEEDER LIST TABLE END

        //FEEDER METERS TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // This table has no key or unique constraint, so OR IGNORE never skips a row here, and
        // each saveFeederList call stores its meter rows again even when identical rows already
        // exist.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(FEEDER_METERS_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(SS_CODE).append(" TEXT, ");
        jobMasterCreate.append(FEEDER_NO).append(" TEXT, ");
        jobMasterCreate.append(MAKE_CODE).append(" TEXT, ");
        jobMasterCreate.append(METER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(" FOREIGN KEY(").append(SS_CODE).append(",")
                .append(FEEDER_NO).append(")").append("REFERENCES ").append(FEEDER_LIST_TABLE)
                .append("(").append(SS_CODE).append(",").append(FEEDER_NO).append(")");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //FEEDER METERS TABLE END

        //DTC LIST TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // No key or unique constraint here either, so calling saveDTCList again with the same list
        // stores its DTC rows a second time.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(DTC_LIST_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(BU_CODE).append(" TEXT, ");
        jobMasterCreate.append(DTC_CODE).append(" TEXT, ");
        jobMasterCreate.append(DTC_NAME).append(" TEXT, ");

        jobMasterCreate.append(" FOREIGN KEY(").append(BU_CODE).append(")")
                .append("REFERENCES ").append(BU_LIST_TABLE).append("(").append(BU_CODE).append(")");

        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //DTC LIST TABLE END

        //DTC METERS TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // One row per DTC meter. saveDTCList adds a bare row, and saveDTCMeterReadings later
        // overwrites that same row with the reading, so each meter keeps only its latest reading
        // here.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(DTC_METERS_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(BU_CODE).append(" TEXT, ");
        jobMasterCreate.append(DTC_CODE).append(" TEXT, ");
        jobMasterCreate.append(MAKE_CODE).append(" TEXT, ");
        jobMasterCreate.append(METER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(LATITUDE).append(" TEXT, ");
        jobMasterCreate.append(LONGITUDE).append(" TEXT, ");
        jobMasterCreate.append(KWH).append(" TEXT, ");
        jobMasterCreate.append(METER_STATUS).append(" TEXT, ");
        jobMasterCreate.append(ASSESSMENT).append(" TEXT, ");
        jobMasterCreate.append(READ_DATE_TIME).append(" TEXT, ");
        jobMasterCreate.append(PHOTO_FILE_NAME).append(" TEXT, ");
        jobMasterCreate.append(USERNAME).append(" TEXT, ");
        // FACEPLATE_STATUS and IS_UPLOADED start at 'N' and '0'; the normal upload picks rows
        // whose IS_UPLOADED is '0' and whose KWH is set.
        jobMasterCreate.append(FACEPLATE_STATUS).append(" TEXT default 'N', ");
        jobMasterCreate.append(IS_UPLOADED).append(" TEXT default '0', ");
        jobMasterCreate.append(" FOREIGN KEY(").append(DTC_CODE).append(")")
                .append("REFERENCES ").append(DTC_LIST_TABLE).append("(").append(DTC_CODE).append(")");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //DTC METERS TABLE END

        //DTC READ TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // No key: MarkAsReadDTC and saveDTCMeterReadings append a row on each call, and saveJob
        // replaces the whole table with the job's DTC list.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(DTC_READ_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(DTC_CODE).append(" TEXT,");
        jobMasterCreate.append(DTC_NAME).append(" TEXT, ");
        jobMasterCreate.append(METER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(MAKE_CODE).append(" TEXT");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //DTC READ TABLE END

        //Feeder Readings Table
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // Unlike DTC_METERS_TABLE, each feeder reading becomes a new row, so one meter can have
        // several readings, told apart by READ_RTC.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(FEEDER_METERS_READINGS_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(BU_CODE).append(" TEXT, ");
        jobMasterCreate.append(SS_CODE).append(" TEXT, ");
        jobMasterCreate.append(FEEDER_NO).append(" TEXT, ");
        jobMasterCreate.append(MAKE_CODE).append(" TEXT, ");
        jobMasterCreate.append(METER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(LATITUDE).append(" TEXT, ");
        jobMasterCreate.append(LONGITUDE).append(" TEXT, ");
        jobMasterCreate.append(KWH).append(" TEXT, ");
        jobMasterCreate.append(READ_DATE_TIME).append(" TEXT, ");
        jobMasterCreate.append(PHOTO_FILE_NAME).append(" TEXT, ");
        jobMasterCreate.append(USERNAME).append(" TEXT, ");
        jobMasterCreate.append(IS_UPLOADED).append(" TEXT DEFAULT '0', ");
        jobMasterCreate.append(" FOREIGN KEY(").append(SS_CODE).append(",")
                .append(FEEDER_NO).append(")").append("REFERENCES ").append(FEEDER_LIST_TABLE)
                .append("(").append(SS_CODE).append(",").append(FEEDER_NO).append(")");

        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // Feeder Readings table END

        //NTW usage table
        String NW_CREATE = "CREATE TABLE " + NETWORK_USAGE_TABLE + " ( " +
                NW_DATE + " TEXT, " +
                APP_RX_BYTES + " TEXT, " +
                APP_TX_BYTES + " TEXT )";
        // Byte counts are stored as text and parsed back with Long.parseLong in update_nw_usage.
        db.execSQL(NW_CREATE);
        // NW usage table ends

        //CHECK_READINGS_TABLE
        String CHECK_READINGS_TABLE_CREATE_NEW = "CREATE TABLE " + CHECK_READINGS_TABLE + " ( " +
                BU + " TEXT, " +
                PC + " TEXT, " +
                CONSUMER_NUMBER + " TEXT, " +
                CONSUMER_NAME + " TEXT, " +
                METER_NUMBER + " TEXT, " +
                "MAKE_CODE" + " TEXT, " +
                METER_STATUS + " TEXT, " +
                DTC_CODE + " TEXT, " +
                KWH + " TEXT, " +
                "EXPORT_KWH" + " TEXT DEFAULT '0', " +
                PHOTO_FILE_NAME + " TEXT, " +
                READ_DATE_TIME + " TEXT, " +
                LATITUDE + " TEXT, " +
                LONGITUDE + " TEXT, " +
                ACCURACY + " TEXT, " +
                BILL_MONTH + " TEXT, " +
                IS_UPLOADED + " TEXT default 'N', " +
                USERNAME + " Text , " +
                MR + " TEXT, " +
                ROUTE + " TEXT , " +
                SEQUENCE + " TEXT, " +
                PREV_READING + " TEXT, " +
                PREV_MONTH + " TEXT, " +
                AVERAGE + " TEXT, " +
                MULTIPLICATION_FACTOR + " TEXT , " +
                METER_DIGIT + " TEXT, " +
                SOLAR_FLAG + " TEXT, " +
                POLE + " TEXT, " +
                IS_READ + " TEXT  default 'N', " +
                ADDRESS + " TEXT, " +
                PREV_EXPORT_KWH + " TEXT DEFAULT '0')";

        // The same column list is written out as literals in onUpgrade's version 10 step; fresh
        // and upgraded databases match only while the two lists stay the same.
        db.execSQL(CHECK_READINGS_TABLE_CREATE_NEW);
        //CHECK_READINGS_TABLE END

        //THEFT_TABLE
        String THEFT_TABLE_CREATE = "CREATE TABLE " + THEFT_TABLE + " ( " +
                SUSPECT_NAME + " TEXT, " +
                SUSPECT_ADDRESS + " TEXT , " +
                METHOD_OF_THEFT + " TEXT, " +
                THEFT_DESCRIPTION + " TEXT, " +
                PHOTO_FILE_NAME + " TEXT, " +
                READ_DATE_TIME + " TEXT, " +
                USERNAME + " TEXT)";
        db.execSQL(THEFT_TABLE_CREATE);
        //THEFT_TABLE ENDS

        String METER_STATUS_TABLE_CREATE = "CREATE TABLE " + METER_STATUS_TABLE + " (" +
                METER_STATUS_CODE + " TEXT, " +
                METER_STATUS_DESCRIPTION + " TEXT, " +
                RP_FLAG + " TEXT, " +
                METER_STATUS_REASON_CODE + " TEXT, " +
                METER_STATUS_REASON_DESCRIPTION + " TEXT, " +
                ACC_KWH_FLAG + " TEXT )";
        // A status code can appear on several rows, once per reason code, because no column is
        // unique.
        db.execSQL(METER_STATUS_TABLE_CREATE);

        String OTM_Reason_master = "CREATE TABLE " + OTM_REASON_MASTER + " (" +
                OTM_REASON_CODE + " TEXT, " +
                OTM_REASON_DESC + " TEXT, " +
                DT_W + " TEXT, " +
                DT_C + " TEXT, " +
                DT_0 + " TEXT, " +
                DT_8 + " TEXT, " +
                DT_P + " TEXT, " +
                DT_7 + " TEXT, " +
                DT_9 + " TEXT, " +
                DT_1 + " TEXT, " +
                DT_T + " TEXT, " +
                DT_D + " TEXT)";

        db.execSQL(OTM_Reason_master);

    }


    /*
     * SQLite helper that saves job data and meter readings and runs queries
     * for readings, DTCs and consumers.
     */

	public boolean saveJob(JobDetails jobDetails, String CPF) {
		// Stores a freshly downloaded job. It writes one JOB_MASTER row dated today and allocated
		// to CPF, then one JOB_DETAILS row per consumer inside a transaction, then replaces
		// METER_STATUS_TABLE and DTC_READ_TABLE with the job's lists, each in its own transaction.
		// Nothing is deleted from JOB_MASTER or JOB_DETAILS first, so saving a job beside an older
		// one leaves two job ids, which getPendingUploads refuses. It returns false when an
		// exception is thrown or when any consumer insert returned -1.
		try {
			
			final SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("JOB_ID", jobDetails.getJobID());
			values.put("JOB_NAME", jobDetails.getJobName());
			values.put("BU", jobDetails.getBU());
			values.put("PC", jobDetails.getPC());
			values.put("BILL_MNTH", jobDetails.getBillMonth());
			Calendar c = Calendar.getInstance(Locale.US);
			// Locale.US keeps the month abbreviation in English whatever the device language, so
			// the JOB_DATE text has the same shape on every phone.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
			
			String JOB_DATE = sdf.format(c.getTime()).toString();
			values.put("JOB_DATE", JOB_DATE);
			
			values.put( "UR_FLAG", jobDetails.getUR_FLAG());
			
			// The job is recorded as allocated to the CPF passed in, not to any value inside the
			// job; getJobAssignedTo and getJobStats read it back.
			values.put("ALLOCATED_TO", CPF);
			db.insert("JOB_MASTER", null, values);

			// One ContentValues object is reused for every consumer and cleared after each insert,
			// so no value from one consumer carries into the next row.
			values = new ContentValues();
			List<Long> rows = new ArrayList<Long>();
			
			Long row = null;
			List<ConsumerList> consumerLists = jobDetails.getConsumerList();
			
			// The consumer inserts share one transaction, so they are committed together, which is
			// also much faster than one commit per row on a large job.
			db.beginTransaction();
			for (ConsumerList consumerList : consumerLists) {
				values.put("JOB_ID", jobDetails.getJobID());
				values.put("CONSUMER_NUMBER", consumerList.getConsumerNo());
				values.put("CONSUMER_NAME", consumerList.getConsumername());
				values.put("MAKE_CODE", consumerList.getMeterMake());
				values.put("METER_NUMBER", consumerList.getMeterNumber());
				// A null DTC code, route, sequence or previous reading throws on toString. The
				// catch then ends the transaction, undoing the consumer rows, and returns false.
				values.put("DTC_CODE", consumerList.getDTCCode().toString());
				values.put("MRCY", consumerList.getMRCY());
				values.put("ROUTE", consumerList.getROUTE().toString());
				values.put("SEQUENCE", consumerList.getSEQUENCE().toString());
				values.put("PREV_MONTH", consumerList.getPrevMonth());
				values.put("PREV_RDG", consumerList.getPrevReading().toString());
				values.put("MF", consumerList.getMulFactor());
				values.put("MS", consumerList.getMeterStatus());
				values.put("AVERAGE", consumerList.getMeterAvg());
				values.put("IS_JOB", "1");

				values.put("METER_DIGIT", consumerList.getMeterDigit());

				values.put( "LATITUDE", consumerList.getLatitude());
				values.put( "LONGITUDE", consumerList.getLongitude());
				values.put( "ACCURACY", consumerList.getAccuracy());

				values.put( "CPF", CPF);

				values.put( "MOBILE_NO", consumerList.getPhoneNo());

				values.put("SOLAR_FLAG", consumerList.getSOLAR_RT_FLAG());
				values.put("PREV_EXPORT_KWH", consumerList.getPREV_EXPORT_KWH());

				values.put("GEN_METER_NUMBER", consumerList.getGEN_METER_NUMBER());
				values.put("GEN_PREV_READING", consumerList.getGEN_PREV_READING());
				values.put("GEN_METER_DIGITS", consumerList.getGEN_METER_DIGITS());

				values.put("FAULTY_ACCEPT", consumerList.getFAULTY_ACC_FLAG());
				values.put("SLOT_NAME", consumerList.getSLOT_DEFINITION());
				values.put("SLOT_NUMBER", consumerList.getSLOT_NUMBER());

				values.put("DISCONNTAG", consumerList.getDISCONN_TAG());
				values.put("ADDRESS", consumerList.getCONS_ADDR());
				values.put("ABNORMAL_LOCATION_FLAG", consumerList.getABNORMAL_LOC_FLAG());

				values.put("TARIFF_CODE_C", consumerList.getTARIFF_CODE_C());
				values.put("FIRST_BILL_FLAG", consumerList.getFIRST_BILL_FLAG());
				values.put("EMAIL_ID", consumerList.getEmail());

				values.put("METER_TYPE_CODE", consumerList.getMETER_TYPE_CODE());
				values.put("SOLAR_SACTION_CAPACITY", consumerList.getSOLAR_SACTION_CAPACITY());


				// insert reports a failed row by returning -1 rather than throwing, so a bad row
				// stops neither the loop nor the commit; the collected ids are checked only at the
				// end.
				row = db.insert("JOB_DETAILS", null, values);
				rows.add(row);
				values.clear();

				Log.d( "MahaEmpDatabaseHandler-", "Inserting Consumer: " +consumerList.getConsumerNo()+" " +
						consumerList.getAccuracy());
			}
			
			// setTransactionSuccessful before endTransaction is what commits; ending without it
			// would roll back every consumer row.
			db.setTransactionSuccessful();
			db.endTransaction();


			// save meter status codes
			List<PermissibleMeterStatus> permissibleStatusList = jobDetails.getPermissibleMeterStatuses();
			values = new ContentValues();
			// The delete runs before the transaction begins, so it is kept even when the catch
			// rolls back the inserts that follow, which leaves the table empty.
			db.delete("METER_STATUS_TABLE", null, null);
			db.beginTransaction();

			// A null status list throws here. By then the consumer rows are already committed, and
			// the catch returns false.
			for(PermissibleMeterStatus permissibleMeterStatus:permissibleStatusList){

				values.put("METER_STATUS_CODE", permissibleMeterStatus.getMeter_status_code());
				values.put("METER_STATUS_DESCRIPTION", permissibleMeterStatus.getMeter_status_desription());
				values.put("RP_FLAG", permissibleMeterStatus.getReading_pos_flag());
				values.put("METER_STATUS_REASON_CODE", permissibleMeterStatus.getReason_code());
				values.put("METER_STATUS_REASON_DESCRIPTION", permissibleMeterStatus.getReason_desc());
				values.put("KWH_ACC_FLAG", permissibleMeterStatus.getKwh_acc());

				db.insert("METER_STATUS_TABLE", null, values);
				values.clear();
			}

			db.setTransactionSuccessful();
			db.endTransaction();


			List<DTC> dtcList = jobDetails.getDtc_list();
			values = new ContentValues();
			// After this refill, isDTCRead answers true for every DTC code in the job's list, and
			// read marks from any earlier job are gone.
			db.delete("DTC_READ_TABLE", null, null);
			db.beginTransaction();

			for(DTC dtc:dtcList){
				values.put("DTC_CODE", dtc.getDTCNumber());
				values.put("DTC_NAME", dtc.getDTCName());
				values.put("METER_NUMBER", dtc.getMeterNumber());
				values.put("MAKE_CODE", dtc.getMakeCode());
				db.insert("DTC_READ_TABLE", null, values);
				values.clear();
			}

			db.setTransactionSuccessful();
			db.endTransaction();

			db.close();
			// The cast boxes -1 as a Long, which is the element type of the list; an int literal
			// would box to an Integer and never equal any element.
			if (rows.contains((long) -1)) {
				// saving job details failed
				return false;
			}
			
		} catch (Exception e) {
			Log.d( "MahaEmpDatabaseHandler-", "Error" +e.getMessage());
			// The catch takes the database again and ends any open transaction without marking it
			// successful, which rolls back the inserts of the step that failed.
			SQLiteDatabase db = this.getWritableDatabase();
			if (db.inTransaction()) db.endTransaction();
			db.close();
			return false;
		}
		return true;
	}

	/**
	 * Appends a read mark for the DTC with no duplicate check; isDTCRead only needs one row per
	 * code, so repeated calls simply add rows.
	 */
	public void  MarkAsReadDTC(DTC dtc){

		final SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("DTC_CODE", dtc.getDTCNumber());
		values.put("DTC_NAME", dtc.getDTCName());
		values.put("METER_NUMBER", dtc.getMeterNumber());
		values.put("MAKE_CODE", dtc.getMakeCode());
		db.insert("DTC_READ_TABLE", null, values);
		db.close();
	}

	/**
	 * Saves a consumer reading into the JOB_DETAILS row matching meter number, make code and
	 * consumer number, always setting IS_READ to '1'. execSQL reports no row count, so the method
	 * returns true even when no row matched; it returns false only when the statement throws.
	 */
	public boolean updatemeterreading(String ConsNo, String MeterNo,
			String MakeCode, String MeterStatus, String KWH, String PhotoName,
			String IS_UPLOADED, String CPF, String MOBILE_NO, String LATITUDE,
			String LONGITUDE, String ACCURACY, String READ_RTC,
			String APP_VERSION, String ABNORMAL_LOCATION_FLAG, String DISTANCE,
			String CAM_PKG, String EXPORT_KWH, String IMEI,
			String NEW_METER_NUMBER, String NEW_METER_MAKE, String N0_FLAG, String CALAMITY,
			String EMAIL_ID, String KVA_MD_IMP, String OTM_REASON, String KVA_MD_EXP,
			String OCR_VALUE, String OCR_MESSAGE, String OCR_TIME, String KVA_MD_IMP_IMG, String KVA_MD_EXP_IMG) {
		
		try {
			final SQLiteDatabase db = this.getWritableDatabase();
			// The statement has 29 placeholders in SET and 3 in WHERE, 32 in all, and the value
			// array follows their order rather than the parameter order. OCR_TIME is bound before
			// OCR_MESSAGE although the parameters list them the other way round, and ConsNo, the
			// first parameter, is bound last.
			String updateQuery = "update JOB_DETAILS"
					+ " SET " 
					+ "MS = ?" 
					+ ", KWH = ?" 
					+ ", PHOTO_FILE_NAME = ?" 
					+ ", IS_READ = '1'" 
					+ ", IS_UPLOADED = ?" 

					+ ", CPF = ?" 
					+ ", MOBILE_NO = ?" 
					+ ", LATITUDE = ?" 
					+ ", LONGITUDE = ?" 
					+ ", ACCURACY = ?" 
					
					+ ", READ_RTC = ?"
					+ ", APP_VERSION = ?" 
					+ ", ABNORMAL_LOCATION_FLAG = ?" 
					+ ", DISTANCE = ?" 
					+ ", CAM_PKG = ?" 

					+ ", EXPORT_KWH = ?" 
					+ ", IMEI = ?" 
					+ ", NEW_METER_NUMBER = ?" 
					+ ", NEW_METER_MAKE = ?" 
					+ ", N0_FLAG = ?" 

					+ ", CALAMITY = ?"

					+ ", EMAIL_ID = ?"

					+ ", KVA_MD_IMP = ?"

					+ ", OTM_REASON = ?"

					+ ", KVA_MD_EXP = ?"
					+ ", OCR_VALUE = ?"

					+ ", OCR_TIME = ?"
					+ ", OCR_MESSAGE = ?"
					+ ", KVA_MD_IMP_IMG = ?"
					+ ", KVA_MD_EXP_IMG = ?"


					+ " where METER_NUMBER = ?"
					+ " and MAKE_CODE = ?"
					+ " AND CONSUMER_NUMBER = ?";
			
			// String.valueOf stores a null argument as the text "null"
			db.execSQL(updateQuery, new Object[] {
					String.valueOf(MeterStatus), String.valueOf(KWH), String.valueOf(PhotoName),
					String.valueOf(IS_UPLOADED), String.valueOf(CPF), String.valueOf(MOBILE_NO),
					String.valueOf(LATITUDE), String.valueOf(LONGITUDE), String.valueOf(ACCURACY),
					String.valueOf(READ_RTC), String.valueOf(APP_VERSION), String.valueOf(ABNORMAL_LOCATION_FLAG),
					String.valueOf(DISTANCE), String.valueOf(CAM_PKG), String.valueOf(EXPORT_KWH),
					String.valueOf(IMEI), String.valueOf(NEW_METER_NUMBER), String.valueOf(NEW_METER_MAKE),
					String.valueOf(N0_FLAG), String.valueOf(CALAMITY), String.valueOf(EMAIL_ID),
					String.valueOf(KVA_MD_IMP), String.valueOf(OTM_REASON), String.valueOf(KVA_MD_EXP),
					String.valueOf(OCR_VALUE), String.valueOf(OCR_TIME), String.valueOf(OCR_MESSAGE),
					String.valueOf(KVA_MD_IMP_IMG), String.valueOf(KVA_MD_EXP_IMG),
					String.valueOf(MeterNo), String.valueOf(MakeCode), String.valueOf(ConsNo) });
			
			db.close();
		} catch (Exception e) {
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
			return false;
		}
		return true;
		
	}

	/**
	 * Returns true when DTC_READ_TABLE holds at least one row with this code. String.valueOf turns
	 * a null code into the text "null", and any error while counting gives false.
	 */
	public boolean isDTCRead(String DTC){
		int count = 0;

		try{
			final SQLiteDatabase db = this.getWritableDatabase();

			Cursor cursor = db.rawQuery("SELECT count(*) as CNT from DTC_READ_TABLE WHERE DTC_CODE = ?",
					new String[] { String.valueOf(DTC) });

			cursor.moveToFirst();

			count = cursor.getInt(cursor.getColumnIndex("CNT"));
		}catch (Exception ex){
			return false;
		}
		if(count != 0){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * Writes the generation-meter fields of one JOB_DETAILS row, matched the same way as
	 * updatemeterreading. IS_READ and IS_UPLOADED are left alone, so these values go out with the
	 * upload only once updatemeterreading has marked the row read. It returns true whenever the
	 * statement runs, whether or not a row matched.
	 */
	public boolean updategenerationmeterreading(String ConsNo, String MeterNo,
									  String MakeCode, String GEN_MeterStatus, String GEN_CURRREADING,
											String GEN_METER_PHOTO,String EXP_METER_PHOTO, String GEN_METER_NUMBER) {

		try {
			final SQLiteDatabase db = this.getWritableDatabase();
			String updateQuery = "update JOB_DETAILS"
					+ " SET "
					+ "GEN_METER_STATUS = ?"
					+ ", GEN_CURR_READING = ?"
					+ ", GEN_METER_PHOTO = ?"
					+ ", EXP_METER_PHOTO = ?"
					+ ", GEN_METER_NUMBER = ?"
					+ " where METER_NUMBER = ?"
					+ " AND MAKE_CODE = ?"
					+ " AND CONSUMER_NUMBER = ?";

			db.execSQL(updateQuery, new Object[] {
					String.valueOf(GEN_MeterStatus), String.valueOf(GEN_CURRREADING),
					String.valueOf(GEN_METER_PHOTO), String.valueOf(EXP_METER_PHOTO), String.valueOf(GEN_METER_NUMBER),
					String.valueOf(MeterNo), String.valueOf(MakeCode), String.valueOf(ConsNo) });

			db.close();
		} catch (Exception e) {
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
			return false;
		}
		return true;

	}


	/**
	 * Builds a photo-name suffix from the first JOB_MASTER row: BU padded to four digits, PC to at
	 * least one, bill month to four. BU "45", PC "2" and month "812" give "0045" + "2" + "0812" =
	 * "004520812". A PC of "12" stays "12", since %01d only sets a minimum width. An empty table
	 * or any non-numeric field returns "".
	 */
	public String getPhotoSuffix (){
		String result = "";
		final SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "select BU, PC, BILL_MNTH from JOB_MASTER";
        
		try{
			Cursor cursor = db.rawQuery(selectQuery, null);
			if(cursor.getCount() > 0 ){
				cursor.moveToFirst();
				String BU = String.format("%04d", Integer.parseInt(cursor.getString(0)));
				String PC = String.format("%01d", Integer.parseInt(cursor.getString(1)));
				String MONTH = String.format("%04d", Integer.parseInt(cursor.getString(2)));
				result = BU+PC+MONTH;
			}
		}catch(Exception ex){
		}
		
		return result;
	}

	/**
	 * Lists read job rows whose consumption reaches four times their average. Normally consumption
	 * is (KWH − PREV_RDG) × MF: KWH 1500, previous 1200, MF 1 and average 70 give 300, which is at
	 * least 280, so the row is listed. For status '3' with 4 digits, previous 9900 and KWH 150,
	 * consumption is (10000 − 9900 + 150) × MF = 250.
	 */
	public List<Err_DTO> get4TAvgRdg(){

		List<Err_DTO> dtoList = new ArrayList<>();

		try {

			String query = "select * from JOB_DETAILS where KWH NOT NULL";
			final SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query,null);
			if (cursor != null) {

				// moveToFirst is not checked. With no rows the first getString throws, and the
				// catch returns the empty list; any row with an unparsable number likewise ends
				// the scan, keeping the rows found before it.
				cursor.moveToFirst();

				do {

					Err_DTO dto = new Err_DTO();
					dto.setConsumerNumber(cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER")));
					dto.setMeterNumber(cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
					dto.setMeterMake(Utils.getMakeForCode(cursor.getString(cursor.getColumnIndex("MAKE_CODE"))));
					dto.setMR_Route_Seq(cursor.getString(cursor.getColumnIndex("MRCY"))
							+ " - " + cursor.getString(cursor.getColumnIndex("ROUTE"))
							+ " - " + cursor.getString(cursor.getColumnIndex("SEQUENCE")));

					dto.setDTC(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
					dto.setMeterAverage(cursor.getString(cursor.getColumnIndex("AVERAGE")));
					dto.setCurr_RDG(cursor.getString(cursor.getColumnIndex("KWH")));
					dto.setPrev_Rdg(cursor.getString(cursor.getColumnIndex("PREV_RDG")));
					dto.setErrorCode("4 Times Average Reading");

					String meter_status = cursor.getString(cursor.getColumnIndex("MS"));
					float fourTAverage = Float.parseFloat(cursor.getString(cursor.getColumnIndex("AVERAGE"))) * (float)4;

					float consumption = 0;

					// MS '3' is the status that the version 15 upgrade step names METER OVERFLOW.
					// A null MS throws here and ends the scan.
					if (!meter_status.equals("3")) {
						consumption = ((Float.parseFloat(cursor.getString(cursor.getColumnIndex("KWH"))) - Float.parseFloat(cursor.getString(cursor.getColumnIndex("PREV_RDG")))) * Float.parseFloat(cursor.getString(cursor.getColumnIndex("MF"))));
					} else {
						// meter rolled over: 10^digits - previous + current
						consumption = (((float) Math.pow(10, Integer.parseInt(cursor.getString(cursor.getColumnIndex("METER_DIGIT"))))-Float.parseFloat(cursor.getString(cursor.getColumnIndex("PREV_RDG")))+ Float.parseFloat(cursor.getString(cursor.getColumnIndex("KWH")))) * Float.parseFloat(cursor.getString(cursor.getColumnIndex("MF"))));
					}

					if(consumption >= fourTAverage){

						dtoList.add(dto);
					}

				} while (cursor.moveToNext());

			}
		}catch (Exception e){
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
		}

		return dtoList;
	}

	/**
	 * Returns "<make name> - <code>" for the first JOB_DETAILS row with this meter number. It
	 * returns "Not Found" when the stored code is empty, or when no row exists, since getString on
	 * an empty cursor throws and the catch takes over.
	 */
	public String getMakeCodeForMeter(String meterNumber){

		String result = "Not Found";
		String query = "Select MAKE_CODE from JOB_DETAILS where METER_NUMBER = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(meterNumber) });
			if(cursor != null){

				cursor.moveToFirst();
				String make_code = cursor.getString(0);
				if (!make_code.isEmpty()){
					result = Utils.getMakeForCode(make_code) + " - " + make_code;
				}
			}

		}catch (Exception e){
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
			result = "Not Found";
		}

		return result;
	}

	/**
	 * Lists read job rows whose current reading is below the previous one, with the same display
	 * fields as get4TAvgRdg and a fixed error text. An empty result throws on the first getString,
	 * and the catch returns the empty list.
	 */
	public List<Err_DTO> getCurrRdgLTPrevRdg(){

		List<Err_DTO> dtoList = new ArrayList<>();

		try {

			// The casts make the comparison numeric: as text "950" sorts after "1000", but as
			// numbers 950 < 1000, so the row is listed. Status '3' rows are left out because a
			// meter that rolled over reads lower than before.
			String query = "select * from JOB_DETAILS where cast(KWH as decimal) < cast(PREV_RDG as decimal) AND MS <> '3' AND KWH NOT NULL";
			final SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query,null);
			if (cursor != null) {

				cursor.moveToFirst();

				do {

					Err_DTO dto = new Err_DTO();
					dto.setConsumerNumber(cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER")));
					dto.setMeterNumber(cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
					dto.setMeterMake(Utils.getMakeForCode(cursor.getString(cursor.getColumnIndex("MAKE_CODE"))));
					dto.setMR_Route_Seq(cursor.getString(cursor.getColumnIndex("MRCY"))
							+ " - " + cursor.getString(cursor.getColumnIndex("ROUTE"))
							+ " - " + cursor.getString(cursor.getColumnIndex("SEQUENCE")));

					dto.setDTC(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
					dto.setMeterAverage(cursor.getString(cursor.getColumnIndex("AVERAGE")));
					dto.setCurr_RDG(cursor.getString(cursor.getColumnIndex("KWH")));
					dto.setPrev_Rdg(cursor.getString(cursor.getColumnIndex("PREV_RDG")));
					dto.setErrorCode("Current Reading Less Than Prev Reading.");

					dtoList.add(dto);

					Log.d( "MahaEmpDatabaseHandler-", "curr rdg lt prev rdg");

				} while (cursor.moveToNext());

			}
		}catch (Exception e){
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
		}

		return dtoList;
	}

	/**
	 * Returns the METER_NUMBER of every JOB_DETAILS row in table order, duplicates and nulls
	 * included; any error yields an empty list.
	 */
	public List<String> getAutoCompleteConsumers(){
		List<String> list = new ArrayList<>();
		final SQLiteDatabase db = this.getWritableDatabase();
		try{

			Cursor cursor = db.query("JOB_DETAILS", null, null, null, null, null, null);

			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				do{
					String meterNumber = cursor.getString(cursor.getColumnIndex("METER_NUMBER"));
					list.add(meterNumber);
				}while(cursor.moveToNext());

			}
		}catch (Exception ex){
			list = new ArrayList<>();
		}

		return list;
	}

	/**
	 * The same walk as getAutoCompleteConsumers, returning each row's CONSUMER_NUMBER instead.
	 */
	public List<String> getAutoCompleteConsumerNumbers(){
		List<String> list = new ArrayList<>();
		final SQLiteDatabase db = this.getWritableDatabase();
		try{

			Cursor cursor = db.query("JOB_DETAILS", null, null, null, null, null, null);

			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				do{
					String consumerNumber = cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER"));
					list.add(consumerNumber);
				}while(cursor.moveToNext());

			}
		}catch (Exception ex){
			list = new ArrayList<>();
		}

		return list;
	}



	// Consumer info by consumer number; falls back to "NEW CONSUMER" defaults

	public ConsumerList getConsumerInfo(String consumerNumber) {
		// Only the first row is used when a consumer number has several meters. When no row
		// matches or the query fails, new-consumer placeholders are filled in, with 4 meter digits
		// here where the other two lookups use 6.
		ConsumerList cl = new ConsumerList();
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			String selectQuery = "select "
					+ "CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, DTC_CODE, MRCY, ROUTE, SEQUENCE, MS, "
					+ "AVERAGE, LATITUDE, LONGITUDE, PREV_RDG, MF, CONSUMER_NAME, ACCURACY, MOBILE_NO, METER_DIGIT, SOLAR_FLAG, PREV_EXPORT_KWH, "
					+ "GEN_METER_NUMBER, GEN_METER_STATUS, GEN_PREV_READING, GEN_METER_DIGITS, DISCONNTAG, "
					+ "ADDRESS, IS_JOB FROM JOB_DETAILS WHERE "
					+ "CONSUMER_NUMBER = ?";
			// rawQuery refuses a null binding argument with an exception, so a null consumerNumber
			// also ends in the catch and its placeholders.
			Cursor cur = db.rawQuery(selectQuery, new String[] { consumerNumber });

			if (cur != null) {
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					cl.setConsumerNo(cur.getString(cur
							.getColumnIndex("CONSUMER_NUMBER")));
					cl.setMeterNumber(cur.getString(cur
							.getColumnIndex("METER_NUMBER")));
					cl.setMeterMake(cur.getString(cur
							.getColumnIndex("MAKE_CODE")));
					cl.setDTCCode(cur.getString(cur.getColumnIndex("DTC_CODE")));
					cl.setMRCY(cur.getString(cur.getColumnIndex("MRCY")));
					cl.setROUTE(cur.getString(cur.getColumnIndex("ROUTE")));
					cl.setSEQUENCE(cur.getString(cur.getColumnIndex("SEQUENCE")));
					cl.setMeterStatus(cur.getString(cur.getColumnIndex("MS")));
					cl.setMeterAvg(cur.getString(cur.getColumnIndex("AVERAGE")));
					cl.setLatitude(cur.getString(cur
							.getColumnIndex("LATITUDE")));
					cl.setLongitude(cur.getString(cur
							.getColumnIndex("LONGITUDE")));
					cl.setPrevReading(cur.getString(cur
							.getColumnIndex("PREV_RDG")));
					cl.setMulFactor(cur.getString(cur.getColumnIndex("MF")));
					cl.setConsumername(cur.getString(cur
							.getColumnIndex("CONSUMER_NAME")));
					cl.setAccuracy(cur.getString(cur.getColumnIndex("ACCURACY")));
					cl.setPhoneNo(cur.getString(cur.getColumnIndex("MOBILE_NO")));
					cl.setMeterDigit(cur.getString(cur
							.getColumnIndex("METER_DIGIT")));
					cl.setPREV_EXPORT_KWH(cur.getString(cur
							.getColumnIndex("PREV_EXPORT_KWH")));
					cl.setSOLAR_RT_FLAG(cur.getString(cur
							.getColumnIndex("SOLAR_FLAG")));
					cl.setGEN_METER_NUMBER(cur.getString(cur
							.getColumnIndex("GEN_METER_NUMBER")));
					cl.setGEN_PREV_READING(cur.getString(cur
							.getColumnIndex("GEN_PREV_READING")));
					cl.setGEN_METER_DIGITS(cur.getString(cur
							.getColumnIndex("GEN_METER_DIGITS")));
					cl.setDISCONN_TAG(cur.getString(cur
							.getColumnIndex("DISCONNTAG")));
					cl.setCONS_ADDR(cur.getString(cur
							.getColumnIndex("ADDRESS")));
					String isJob = cur.getString(cur.getColumnIndex("IS_JOB"));
					// IS_JOB '1' means the meter came with the job; anything else, NULL included,
					// marks it as not a job meter.
					cl.setJobMeter("1".equals(isJob) ? true : false);
					
				} else {
					// No row for this number: the consumer number is kept, the text fields read
					// "NEW CONSUMER", previous reading and MF get "1", accuracy "200" and the
					// location 0.00, 0.00.
					cl.setConsumerNo(consumerNumber);
					cl.setConsumername("NEW CONSUMER");
					cl.setMeterNumber("NEW CONSUMER");
					cl.setMeterMake("NEW CONSUMER");
					cl.setDTCCode("NEW CONSUMER");
					cl.setMRCY("NEW CONSUMER");
					cl.setROUTE("NEW CONSUMER");
					cl.setSEQUENCE("NEW CONSUMER");
					cl.setMeterStatus("NEW CONSUMER");
					cl.setMeterAvg("NEW CONSUMER");
					cl.setLatitude("0.00");
					cl.setLongitude("0.00");
					cl.setPrevReading("1");
					cl.setMulFactor("1");
					cl.setAccuracy("200");
					cl.setPhoneNo("0");
					cl.setMeterDigit("4");
					cl.setPREV_EXPORT_KWH("0");
					cl.setSOLAR_RT_FLAG("N");
					cl.setGEN_METER_NUMBER("000-00000000");
					cl.setGEN_PREV_READING("1");
					cl.setGEN_METER_DIGITS("8");
					cl.setDISCONN_TAG("0");

					cl.setCONS_ADDR("NEW CONSUMER");
					cl.setJobMeter(false);
				}
			}
		} catch (Exception ex) {
			// The catch fills exactly the placeholders of the empty-result branch, so a caller
			// cannot tell a failed query from an unknown consumer.
			cl.setConsumerNo(consumerNumber);
			cl.setConsumername("NEW CONSUMER");
			cl.setMeterNumber("NEW CONSUMER");
			cl.setMeterMake("NEW CONSUMER");
			cl.setDTCCode("NEW CONSUMER");
			cl.setMRCY("NEW CONSUMER");
			cl.setROUTE("NEW CONSUMER");
			cl.setSEQUENCE("NEW CONSUMER");
			cl.setMeterStatus("NEW CONSUMER");
			cl.setMeterAvg("NEW CONSUMER");
			cl.setLatitude("0.00");
			cl.setLongitude("0.00");
			cl.setPrevReading("1");
			cl.setMulFactor("1");
			cl.setAccuracy("200");
			cl.setPhoneNo("0");
			cl.setMeterDigit("4");
			cl.setPREV_EXPORT_KWH("0");
			cl.setSOLAR_RT_FLAG("N");
			cl.setGEN_METER_NUMBER("000-00000000");
			cl.setGEN_PREV_READING("1");
			cl.setGEN_METER_DIGITS("8");
			cl.setDISCONN_TAG("0");

			cl.setCONS_ADDR("NEW CONSUMER");
			cl.setJobMeter(false);
		}
		db.close();
		return cl;
	}



	/**
	 * Looks up a meter by make and number, where make is the display form "<name> - <code>" built
	 * by getEligibleConsumers. The part after the first '-' is trimmed and used as the code, so
	 * "ABC - 12" gives "12". A make with no '-' throws, and the catch fills new-consumer
	 * placeholders with 6 meter digits.
	 */
	public ConsumerList getConsumerInfo(String make, String meterNumber) {
		ConsumerList cl = new ConsumerList();
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			String tableName = "JOB_DETAILS";
			String[] columns = { "CONSUMER_NUMBER", "METER_NUMBER", "MAKE_CODE",
					"DTC_CODE", "MRCY", "ROUTE", "SEQUENCE", "MS", "AVERAGE",
					"LATITUDE", "LONGITUDE", "PREV_RDG", "MF", "CONSUMER_NAME",
					"ACCURACY", "MOBILE_NO", "METER_DIGIT", "SOLAR_FLAG",
					"PREV_EXPORT_KWH", "GEN_METER_NUMBER", "GEN_PREV_READING",
					"GEN_METER_DIGITS", "FAULTY_ACCEPT", "DISCONNTAG", "ADDRESS", "IS_READ","ABNORMAL_LOCATION_FLAG",
					"FIRST_BILL_FLAG", "EMAIL_ID", "IS_JOB","METER_TYPE_CODE","SOLAR_SACTION_CAPACITY" };
			String whereClause = "MAKE_CODE = ? and METER_NUMBER = ?";
			// The arguments follow the placeholders: make code first, then meter number.
			String[] whereArgs = { make.split("-")[1].toString().trim(), meterNumber };

			Cursor cursor = db.query(tableName, columns, whereClause, whereArgs,
					null, null, null);

			// An empty result still reaches moveToFirst; the first getString then throws and the
			// outer catch fills the placeholders.
			if (cursor != null) {
				cursor.moveToFirst();
				Log.d("MahaEmpDatabaseHandler-", "In getConsumerInfo");

				cl.setConsumerNo(cursor.getString(cursor
						.getColumnIndex("CONSUMER_NUMBER")));
				// Number and make are copied from the arguments, so the returned make keeps its
				// "<name> - <code>" form rather than the bare stored code.
				cl.setMeterNumber(meterNumber);
				cl.setMeterMake(make);
				cl.setDTCCode(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
				cl.setMRCY(cursor.getString(cursor.getColumnIndex("MRCY")));
				cl.setROUTE(cursor.getString(cursor.getColumnIndex("ROUTE")));
				cl.setSEQUENCE(cursor.getString(cursor.getColumnIndex("SEQUENCE")));
				cl.setMeterStatus(cursor.getString(cursor.getColumnIndex("MS")));
				cl.setMeterAvg(cursor.getString(cursor.getColumnIndex("AVERAGE")));
				cl.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
				cl.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
				cl.setPrevReading(cursor.getString(cursor.getColumnIndex("PREV_RDG")));
				cl.setMulFactor(cursor.getString(cursor.getColumnIndex("MF")));
				cl.setConsumername(cursor.getString(cursor.getColumnIndex("CONSUMER_NAME")));
				cl.setAccuracy(cursor.getString(cursor.getColumnIndex("ACCURACY")));
				cl.setPhoneNo(cursor.getString(cursor.getColumnIndex("MOBILE_NO")));
				cl.setMeterDigit(cursor.getString(cursor.getColumnIndex("METER_DIGIT")));
				cl.setPREV_EXPORT_KWH(cursor.getString(cursor.getColumnIndex("PREV_EXPORT_KWH")));
				cl.setSOLAR_RT_FLAG(cursor.getString(cursor.getColumnIndex("SOLAR_FLAG")));
				cl.setGEN_METER_NUMBER(cursor.getString(cursor.getColumnIndex("GEN_METER_NUMBER")));
				cl.setGEN_PREV_READING(cursor.getString(cursor.getColumnIndex("GEN_PREV_READING")));
				cl.setGEN_METER_DIGITS(cursor.getString(cursor.getColumnIndex("GEN_METER_DIGITS")));
				cl.setFAULTY_ACC_FLAG(cursor.getString(cursor.getColumnIndex("FAULTY_ACCEPT")));
				cl.setDISCONN_TAG(cursor.getString(cursor.getColumnIndex("DISCONNTAG")));
				cl.setCONS_ADDR(cursor.getString(cursor.getColumnIndex("ADDRESS")));
				cl.setReadFlag(cursor.getString(cursor.getColumnIndex("IS_READ")));
				// getString returns null for a NULL value without throwing, so these inner catches
				// mostly guard the equals calls: a NULL ABNORMAL_LOCATION_FLAG becomes "N" and a
				// NULL IS_JOB becomes false. Fields read without equals, such as FIRST_BILL_FLAG
				// or EMAIL_ID, pass a NULL on as null.
				try {
					if (cursor.getString(cursor.getColumnIndex("ABNORMAL_LOCATION_FLAG")).equals("Y")){
						cl.setABNORMAL_LOC_FLAG("Y");
				}else{
					cl.setABNORMAL_LOC_FLAG("N");
				}
				} catch (Exception e) {
					cl.setABNORMAL_LOC_FLAG("N");
				}
				try {
					cl.setFIRST_BILL_FLAG(cursor.getString(cursor.getColumnIndex("FIRST_BILL_FLAG")));
				} catch (Exception e) {
					cl.setFIRST_BILL_FLAG("N");
				}
				try {
					cl.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
				} catch (Exception e) {
					cl.setEmail("N/A");
				}
				try {
					String jobMeter = cursor.getString(cursor
							.getColumnIndex("IS_JOB"));
					
					cl.setJobMeter(jobMeter.equals("1") ? true : false);
					
				} catch (Exception ex) {
					cl.setJobMeter(false);
				}
				try {
					cl.setMETER_TYPE_CODE(cursor.getString(cursor.getColumnIndex("METER_TYPE_CODE")));
				} catch (Exception ex) {
					cl.setMETER_TYPE_CODE("11");
				}
				try {
					cl.setSOLAR_SACTION_CAPACITY(cursor.getString(cursor.getColumnIndex("SOLAR_SACTION_CAPACITY")));
				} catch (Exception ex) {
					cl.setSOLAR_SACTION_CAPACITY("1.0");
				}
			}else { // defaults for a new consumer
				cl.setConsumerNo("NEW CONSUMER");
				cl.setConsumername("NEW CONSUMER");
				cl.setMeterNumber(meterNumber);
				cl.setMeterMake(make);
				cl.setDTCCode("NEW CONSUMER");
				cl.setMRCY("NEW CONSUMER");
				cl.setROUTE("NEW CONSUMER");
				cl.setSEQUENCE("NEW CONSUMER");
				cl.setMeterStatus("NEW CONSUMER");
				cl.setMeterAvg("NEW CONSUMER");
				cl.setLatitude("0.00");
				cl.setLongitude("0.00");
				cl.setPrevReading("1");
				cl.setMulFactor("1");
				cl.setAccuracy("200");
				cl.setPhoneNo("0");
				cl.setMeterDigit("6");
				cl.setPREV_EXPORT_KWH("0");
				cl.setSOLAR_RT_FLAG("N");
				cl.setGEN_METER_NUMBER("000-00000000");
				cl.setGEN_PREV_READING("1");
				cl.setGEN_METER_DIGITS("8");
				cl.setFAULTY_ACC_FLAG("F");
				cl.setDISCONN_TAG("0");
				cl.setCONS_ADDR("NEW CONSUMER");
				cl.setReadFlag("0");
				cl.setABNORMAL_LOC_FLAG("N");
				cl.setFIRST_BILL_FLAG("N");
				cl.setEmail("N/A");
				cl.setJobMeter(false);
				cl.setMETER_TYPE_CODE("11");
			}
		} catch (Exception exception) {
			cl.setConsumerNo("NEW CONSUMER");
			cl.setConsumername("NEW CONSUMER");
			cl.setMeterNumber(meterNumber);
			cl.setMeterMake(make);
			cl.setDTCCode("NEW CONSUMER");
			cl.setMRCY("NEW CONSUMER");
			cl.setROUTE("NEW CONSUMER");
			cl.setSEQUENCE("NEW CONSUMER");
			cl.setMeterStatus("NEW CONSUMER");
			cl.setMeterAvg("NEW CONSUMER");
			cl.setLatitude("0.00");
			cl.setLongitude("0.00");
			cl.setPrevReading("1");
			cl.setMulFactor("1");
			cl.setAccuracy("200");
			cl.setPhoneNo("0");
			cl.setMeterDigit("6");
			cl.setPREV_EXPORT_KWH("0");
			cl.setSOLAR_RT_FLAG("N");
			cl.setGEN_METER_NUMBER("000-00000000");
			cl.setGEN_PREV_READING("1");
			cl.setGEN_METER_DIGITS("8");
			cl.setFAULTY_ACC_FLAG("F");
			cl.setDISCONN_TAG("0");
			cl.setCONS_ADDR("NEW CONSUMER");
			cl.setReadFlag("0");
			cl.setABNORMAL_LOC_FLAG("N");
			cl.setFIRST_BILL_FLAG("N");
			cl.setEmail("N/A");
			cl.setJobMeter(false);
			cl.setMETER_TYPE_CODE("11");
		}
		db.close();
		return cl;
	}

	/**
	 * Returns the JOB_ID of the first JOB_MASTER row, or "0" when the table is empty or the query
	 * fails.
	 */
	public String getJobNumber() {
		String jobId = "0";
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "Select JOB_ID from JOB_MASTER";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				jobId = cursor.getString(cursor.getColumnIndex("JOB_ID"));
				db.close();
			}
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		}
		return jobId;
	}

	/**
	 * Returns the BU of the first JOB_MASTER row, or "0000" when there is no row or the query
	 * fails.
	 */
	public String getJobBillingUnit() {
		String BU = "0000";
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "Select BU from JOB_MASTER";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				BU = cursor.getString(cursor
						.getColumnIndex("BU"));
				db.close();
			}
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		}
		return BU;
	}

	/**
	 * Adds a reading for a meter that is not in the job. The row takes the first JOB_MASTER job
	 * id, so it adds no second id for the upload guard to refuse. IS_JOB is not written and stays
	 * '0', while IS_READ is '1' at once, so with isUploaded "0" the row is picked by the next
	 * upload. Returns true only when insert gives a row id.
	 */
	public boolean addExtraConsumer(String consumerNumber, String meterNumber,
									String meterMake, String meterStatus, String kwh,
									String photo, String isUploaded, String cpf,
									String phoneNo, String lati, String longi, String accu,
									String readRtc, String appVersion, String camPkg,
									String exportKwh, String imei,
									String isOTM, String otmReason,
									String dtcMake, String dtcSrNo) {
		boolean returnStatus = false;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.query("JOB_MASTER", new String[] { "JOB_ID" },
					null, null, null, null, null);
			// With no JOB_MASTER row, the getString that follows throws and the method returns
			// false without inserting anything.
			cursor.moveToFirst();
			String jId = cursor.getString(cursor.getColumnIndex("JOB_ID"));
			ContentValues values = new ContentValues();
			values.put("JOB_ID", jId);
			values.put("CONSUMER_NUMBER", consumerNumber);
			values.put("MAKE_CODE", meterMake);
			values.put("METER_NUMBER", meterNumber);
			values.put("MS", meterStatus);
			// MF is fixed at 1 for extra meters, so no multiplication factor is applied to their
			// consumption.
			values.put("MF", "1");
			values.put("KWH", kwh);
			values.put("PHOTO_FILE_NAME", photo);
			values.put("IS_UPLOADED", isUploaded);
			values.put("IS_READ", "1");
			values.put("CPF", cpf);
			values.put("MOBILE_NO", phoneNo);
			values.put("LATITUDE", lati);
			values.put("LONGITUDE", longi);
			values.put("ACCURACY", accu);
			values.put("READ_RTC", readRtc);
			values.put("APP_VERSION", appVersion);
			values.put("CAM_PKG", camPkg);
			values.put("EXPORT_KWH", exportKwh);
			values.put("IMEI", imei);
			values.put("N0_FLAG", "0");
			values.put("IS_OTHER_THAN_MASTER_YN", isOTM);
			values.put("OTM_REASON", otmReason);


			long ret = db.insert("JOB_DETAILS", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
			db.close();
			// insert returns the new row id, or -1 when the row could not be stored.
			if (ret > -1) {
				returnStatus = true;
			} else {
				returnStatus = false;
			}

		} catch (Exception ex) {

		}
		return returnStatus;
	}


	/**
	 * Sets IS_UPLOADED on the rows matching meter, make and consumer. The result only says the
	 * statement ran, not that a row changed.
	 */
	public boolean setUploadStatus(String consumerNumber, String meterNumber,
								   String makeCode, String status) {
		boolean uploadStatus = false;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("update JOB_DETAILS SET IS_UPLOADED = ?"
					+ " where METER_NUMBER = ?"
					+ " and MAKE_CODE = ?"
					+ " and CONSUMER_NUMBER = ?",
					new Object[] { status, meterNumber, makeCode, consumerNumber });
			db.close();
			uploadStatus = true;
		} catch (Exception ex) {
			uploadStatus = false;
		}

		return uploadStatus;
	}

	/**
	 * Counts job progress. With 100 job rows of which 60 are read, plus 5 extras, all read, the
	 * counts are configured 100, job read 60, other 5, total read 65, not read 40, and the status
	 * is "In Progress". Any failure returns null instead of a partly filled object.
	 */
	public JobStatisticsDTO getJobStats() {
		JobStatisticsDTO jsd = new JobStatisticsDTO();
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "";
		try {
			query = "select JOB_ID, JOB_NAME, ALLOCATED_TO from JOB_MASTER";
			// A JOB_MASTER with no row makes the following getString throw, and the method returns
			// null.
			Cursor cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setJobNumber(cursor.getString(0));
			jsd.setJobName(cursor.getString(1));
			jsd.setJobAssignedTo(cursor.getString(2));

			query = "select count(*) from JOB_DETAILS where IS_JOB = '1'";
			cursor.close();
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setMetersconfigured(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_JOB = '1' and IS_READ = '1'";
			cursor.close();
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setJobdownloaded(cursor.getInt(0));

			// Counts every IS_JOB '0' row, read or not; addExtraConsumer inserts such rows already
			// read.
			query = "select count(*) from JOB_DETAILS where IS_JOB = '0'";
			cursor.close();
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setOtherdownloaded(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_READ = '1'";
			cursor.close();
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setTotaldownloaded(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_READ = '0'";
			cursor.close();
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setNotdownloaded(cursor.getInt(0));

			// Readings taken but not yet sent; a row set back to '0' by setUploadStatus is counted
			// again.
			query = "select count(*) from JOB_DETAILS where IS_UPLOADED = '0' and IS_READ = '1'";
			cursor.close();
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setNotuploaded(cursor.getInt(0));
			cursor.close();

			// The job reads as ready to clear once no row, job or extra, has IS_READ '0'.
			if (jsd.getNotdownloaded() > 0){
				jsd.setJobStatus("In Progress");
			} else{
				jsd.setJobStatus("Ready To Clear");
			}
		} catch (Exception ex) {
			return null;
		} finally {
			db.close();
		}
		return jsd;
	}

	/**
	 * Counts rows still unread; returns 0 if the count fails.
	 */
	public int getPendingCount() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "SELECT COUNT(*) FROM JOB_DETAILS WHERE IS_READ = '0'";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			return  cursor.getInt(0);
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		} finally {
			cursor.close();
			db.close();
		}
		return 0;
	}

	
	
	/**
	 * Lists unread rows for the reading screen. With no stored MR and route, all unread rows come
	 * in slot, MR, route and sequence order. With a stored pair, rows of that MR and route come
	 * first, then every other unread row.
	 */
	public List<MeterDetails> getEligibleConsumers(Context context) {
		List<MeterDetails> meterDetailsList = new ArrayList<MeterDetails>();
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		String MR = "";
		String Route = "";
		
		Cursor cursor = null;
		
		try {
			// The last MR and route the reader worked on. If either read throws, the catch empties
			// MR and Route is still "", so the unsorted listing runs.
			MR = AppConfig.getStringFromPreferences(context, "CONSUMER_SORT", "KEY_PREV_MR");
			Route = AppConfig.getStringFromPreferences(context, "CONSUMER_SORT", "KEY_PREV_RT");
		} catch (Exception Ex) {
			MR = "";
		}
		
		// neither MR nor Route is selected
		if ((MR.equals("") && Route.equals(""))) {
			// SLOT_NUMBER is text, so slot "10" sorts before slot "4". Slot number leads the order
			// only here; the stored-route branch orders by MR, route and sequence.
			cursor = db.rawQuery("select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME, SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1'"
							+ " ORDER BY SLOT_NUMBER, MRCY, ROUTE , SEQUENCE",
					null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				do {
					MeterDetails md = new MeterDetails();
					
					md.setConsumerNumber(cursor.getString(0));
					md.setMeterNumber(cursor.getString(1));
					md.setMeterMake(Utils.getMakeForCode(cursor.getString(2))
							+ " - " + cursor.getString(2));
					md.setMR_Route(cursor.getString(3) + " - "
							+ cursor.getString(4) + " - " + cursor.getString(5));
					md.setDTC_Code(cursor.getString(6));
					// The query already excludes IS_READ '1', so every row listed here shows as
					// unread.
					md.setRead(cursor.getString(7).equals("1"));
					// IS_JOB '0' marks an extra meter.
					md.setExtra(cursor.getString(8).equals("0"));
					// These loops run outside the try, so a null or non-numeric MS reaches the
					// caller as an exception.
					md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
							.getString(9))));
					md.setConsumerName(cursor.getString(10));
					
					md.setSlot_Number(cursor.getString(11));
					md.setSlot_Definition(cursor.getString(12));
					
					meterDetailsList.add(md);
				} while (cursor.moveToNext());
			}
		} else {
			// get the specific MR Route first
			cursor = db
					.rawQuery(
							"select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME,"
									+ " SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND MRCY = ?"
									+ " AND ROUTE = ?"
									+ " ORDER BY MRCY, ROUTE , SEQUENCE",
							new String[] { MR, Route });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				do {
					MeterDetails md = new MeterDetails();
					
					md.setConsumerNumber(cursor.getString(0));
					md.setMeterNumber(cursor.getString(1));
					md.setMeterMake(Utils.getMakeForCode(cursor.getString(2))
							+ " - " + cursor.getString(2));
					md.setMR_Route(cursor.getString(3) + " - "
							+ cursor.getString(4) + " - " + cursor.getString(5));
					md.setDTC_Code(cursor.getString(6));
					md.setRead(cursor.getString(7).equals("1"));
					md.setExtra(cursor.getString(8).equals("0"));
					md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
							.getString(9))));
					md.setConsumerName(cursor.getString(10));
					
					md.setSlot_Number(cursor.getString(11));
					md.setSlot_Definition(cursor.getString(12));
					
					meterDetailsList.add(md);
				} while (cursor.moveToNext());
			}
			
			// then all the other MR Routes
			cursor.close();
			// Concatenation with NULL yields NULL, and NULL <> ? is never true, so when a route is
			// stored, rows with a NULL MRCY or ROUTE appear in neither this list nor the first.
			cursor = db
					.rawQuery(
							"select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME,"
									+ " SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND MRCY || '-' || ROUTE <> ?"
									+ " ORDER BY MRCY, ROUTE , SEQUENCE", new String[] { MR + "-" + Route });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				do {
					MeterDetails md = new MeterDetails();
					md.setConsumerNumber(cursor.getString(0));
					md.setMeterNumber(cursor.getString(1));
					md.setMeterMake(Utils.getMakeForCode(cursor.getString(2))
							+ " - " + cursor.getString(2));
					md.setMR_Route(cursor.getString(3) + " - "
							+ cursor.getString(4) + " - " + cursor.getString(5));
					md.setDTC_Code(cursor.getString(6));
					md.setRead(cursor.getString(7).equals("1"));
					md.setExtra(cursor.getString(8).equals("0"));
					md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
							.getString(9))));
					md.setConsumerName(cursor.getString(10));
					
					md.setSlot_Number(cursor.getString(11));
					md.setSlot_Definition(cursor.getString(12));
					
					meterDetailsList.add(md);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return meterDetailsList;
	}
	
	/**
	 * Replaces METER_STATUS_TABLE with the given statuses, but only for a non-empty list. The
	 * delete commits on its own before the insert transaction begins.
	 */
	public void refreshMSList(List<PermissibleMeterstatus> pmsList) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		if (pmsList.size() > 0) {
			// An empty list skips the delete, so the statuses already stored remain in use.
			db.delete("METER_STATUS_TABLE", null, null);
			
			ContentValues values = new ContentValues();
			
			db.beginTransaction();
			for (PermissibleMeterstatus pms : pmsList) {
				values.put("METER_STATUS_CODE", pms.getMeterStatusCode());
				values.put("METER_STATUS_DESCRIPTION", pms.getMeterStatusDesc());
				values.put("RP_FLAG", pms.getReadingPosFlag());
				values.put("METER_STATUS_REASON_CODE", pms.getReasonCode());
				values.put("METER_STATUS_REASON_DESCRIPTION", pms.getReasonDesc());
				values.put("KWH_ACC_FLAG", pms.getKwhAcc());
				db.insert("METER_STATUS_TABLE", null, values);
				values.clear();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			
			db.close();
		}
	}
	
	/**
	 * Clears session data: deletes DTC photo files, then empties LOGIN and the BU, substation,
	 * feeder and DTC tables, each in its own try so a failure in one does not stop the rest.
	 * JOB_MASTER, JOB_DETAILS, the reading tables and METER_STATUS_TABLE are left as they are.
	 * Always returns true.
	 */
	public boolean doLogout() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			
			Cursor cursor = db.rawQuery(
					"Select PHOTO_FILE_NAME from DTC_METERS_TABLE where PHOTO_FILE_NAME is not null", null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// File.delete returns false for a missing file rather than throwing, so a
					// photo already gone does not stop the loop; NULL paths are excluded by the
					// query.
					File file = new File(cursor.getString(0));
					file.delete();
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
		}
		
		try {
			// LOGIN is emptied even when deleting photos failed, since each step has its own try.
			db.delete("LOGIN", null, null);
			
			Log.d("MahaEmpDatabaseHandler-", "Cleared Login");
		} catch (Exception Ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error : " + Ex.getMessage());
		}

		try {
			// Child tables are emptied before their parents: feeder meters, feeders, substations,
			// DTC meters, DTC lists, then BUs. VACUUM after each delete rebuilds the file so freed
			// pages return to the file system; it can only run outside a transaction.
			db.execSQL("DELETE FROM FEEDER_METERS_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM FEEDER_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM SS_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM DTC_METERS_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM DTC_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM BU_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		db.close();

		return true;
	}
	
	/**
	 * Method to clear the database
	 * 
	 * @return true if database is cleared else false
	 * */
	public boolean clearDB() {
		// Empties JOB_DETAILS and then JOB_MASTER, vacuuming after each, and returns true only
		// when all four statements succeed. Meter statuses, DTC read marks and the other reading
		// tables are kept.
		SQLiteDatabase db = this.getWritableDatabase();

		boolean status = false;
		
		try {
			
			// Details are removed before the job header.
			db.execSQL("DELETE FROM JOB_DETAILS");
			db.execSQL("vacuum");
			
			db.execSQL("DELETE FROM JOB_MASTER");
			db.execSQL("vacuum");

			status = true;

		} catch (Exception e) {
		} finally {
			db.close();
		}

		return status;
	}
	
	/**
	 * Method to get the meter details from the database
	 * <p>
	 * 
	 * @return the list of meter details
	 * @see MeterDetails
	 * */
	public List<MeterDetails> getMeterDetails(Context context) {
		
		// Lists every JOB_DETAILS row for display, read or not. An empty table throws on the first
		// getString and returns an empty list; an error part way returns the rows built so far.
		SQLiteDatabase db = this.getWritableDatabase();

		List<MeterDetails> meterDetailsList = new ArrayList<MeterDetails>();
		
		try {
			Cursor cursor = db
					.rawQuery(
							"select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB,"
									+ " IS_UPLOADED, KWH, MS, CONSUMER_NAME, APP_VERSION from JOB_DETAILS",
							null);
			
			cursor.moveToFirst();
			
			do {
				MeterDetails md = new MeterDetails();
				md.setConsumerNumber(cursor.getString(0));
				md.setMeterNumber(cursor.getString(1));
				md.setMeterMake(Utils.getMakeForCode(cursor.getString(2)));
				md.setMR_Route(cursor.getString(3) + " - "
						+ cursor.getString(4) + " - " + cursor.getString(5));
				md.setDTC_Code(cursor.getString(6));
				md.setRead(cursor.getString(7).equals("1"));
				md.setExtra(cursor.getString(8).equals("0"));
				// Only the exact text '1' counts as uploaded.
				md.setUploaded(cursor.getString(9).equals("1"));
				
				md.setKwh((cursor.getString(10) == null) ? "N/A" : cursor
						.getString(10));
				// MS is cut to its first character before parsing, so a stored "21" is looked up
				// as status 2; a NULL KWH is shown as "N/A", and a NULL MS throws and ends the
				// list.
				md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
						.getString(11).substring(0, 1))));
				md.setConsumerName(cursor.getString(12));
				
				meterDetailsList.add(md);
			} while (cursor.moveToNext());
			
			cursor.close();

		} catch (Exception Ex) {
		} finally {
			db.close();
		}

		return meterDetailsList;
	}
	
	/**
	 * Maps each reason code to its reason description; several rows with the same reason code
	 * leave the last one read. Hashtable refuses null keys and values, so a NULL in either column
	 * throws, and the method returns the map built up to that row.
	 */
	public java.util.Hashtable<String, String> getNewMeterStatusTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		java.util.Hashtable<String, String> MSTable = new Hashtable<String, String>();
		
		Cursor cursor = db
				.rawQuery("SELECT * FROM METER_STATUS_TABLE", null);
		try {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						MSTable.put(cursor.getString(cursor.getColumnIndex("METER_STATUS_REASON_CODE")),
								cursor.getString(cursor.getColumnIndex("METER_STATUS_REASON_DESCRIPTION")));
					} while (cursor.moveToNext());
				}
				
			}
		} catch (Exception ex) {
		} finally {
			try {
				db.close();
			} catch (Exception exx) {
			}
			try {
				cursor.close();
			} catch (Exception exx) {
			}
		}
		return MSTable;
	}
	

    /**
     * SQLiteOpenHelper runs this inside a transaction, with the version stored in the file as
     * oldVersion. Later steps wrap their statements in try blocks, so a column or table that is
     * already present does not stop the remaining steps. Upgrading from 27, for example, runs the
     * steps for 27, 28 and 29.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("UPGRADE DB", Integer.toString(oldVersion));
        // Each step falls through so that every later migration is applied as well
        switch (oldVersion) {
            case 1:


                // This step has no try: a failure here ends the upgrade, and the whole transaction
                // is rolled back, leaving the stored version unchanged.
                db.execSQL("ALTER TABLE JOB_MASTER ADD COLUMN BILL_MNTH TEXT DEFAULT '1607'");
                db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN CONSUMER_NAME TEXT DEFAULT 'CONSUMER'");

            case 2:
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
            // The new JOB_DATE column has no default, so rows already present get NULL.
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
                // The table of the version 4 step is renamed, created again in the new layout
                // and its rows are copied over.
                try {
                    db.execSQL("ALTER TABLE CHECK_READINGS_TABLE_NEW RENAME TO CHECK_READINGS_TABLE_V4");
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
                    // Only the fifteen columns of the version 4 layout are copied; the new columns
                    // take their defaults, such as IS_READ 'N' and EXPORT_KWH '0', or NULL.
                    // Create, copy and drop share one try, so if the copy fails, the renamed table
                    // stays beside the new empty one.
                    String columns = "BU, PC, CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MS, KWH, PHOTO_FILE_NAME, READ_RTC, " +
                            "LATITUDE, LONGITUDE, ACCURACY, BILL_MNTH, IS_UPLOADED, CPF";
                    db.execSQL("INSERT INTO CHECK_READINGS_TABLE_NEW (" + columns + ") SELECT " + columns + " FROM CHECK_READINGS_TABLE_V4");
                    db.execSQL("DROP TABLE CHECK_READINGS_TABLE_V4");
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
                try {
                    // All twelve statements share one try, so if the first ALTER fails, for
                    // example because the column already exists, none of the later generation
                    // columns are added by this step.
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_METER_NUMBER TEXT DEFAULT '0'");
                    // Existing rows get the same "000-00000000" placeholder that the new-consumer
                    // lookups return.
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_METER_NUMBER= '000-00000000'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_METER_STATUS TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_METER_STATUS= '0'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_PREV_READING TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_PREV_READING= '0'");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN GEN_CURR_READING TEXT");
                    db.execSQL("UPDATE JOB_DETAILS SET GEN_CURR_READING= '0'");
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
                try {
                    // Only rows already read get IMEI '0'; unread rows keep NULL until
                    // updatemeterreading writes a value.
                    db.execSQL("UPDATE JOB_DETAILS SET IMEI= '0' WHERE IS_READ = '1'");
                } catch (Exception e) {
                }
            case 15:
                try {
                    // Any upgrade from version 15 or below also runs step 16, which drops this
                    // table again and rebuilds it with reason codes.
                    db.execSQL("CREATE TABLE METER_STATUS_TABLE (" +
                            "METER_STATUS_CODE TEXT, " +
                            "METER_STATUS_DESCRIPTION TEXT, " +
                            "RP_FLAG TEXT " +
                            ")");
                    // These positional inserts fit the three-column layout just created.
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('0', 'NORMAL METER', 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('1', 'FAULTY METER', 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('2', 'LOCKED METER', 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('3', 'METER OVERFLOW', 'Y')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('4', 'METER CHANGE', 'N')");
                    db.execSQL("INSERT INTO METER_STATUS_TABLE VALUES ('5', 'METER INACCESSIBLE', 'N')");
                } catch (Exception e) {
                }
            case 16:
                try {
                    db.execSQL("DROP TABLE METER_STATUS_TABLE");
                    db.execSQL("VACUUM");
                } catch (Exception e) {

                }
                try {
                    // This layout puts RP_FLAG fifth, after the reason columns, and the positional
                    // inserts below follow it: status code, status text, reason code, reason text,
                    // RP flag, KWH flag.
                    db.execSQL("CREATE TABLE METER_STATUS_TABLE (" +
                            "METER_STATUS_CODE TEXT, " +
                            "METER_STATUS_DESCRIPTION TEXT, " +
                            "METER_STATUS_REASON_CODE TEXT, " +
                            "METER_STATUS_REASON_DESCRIPTION TEXT, " +
                            "RP_FLAG TEXT, " +
                            "KWH_ACC_FLAG TEXT " +
                            ")");
                    // These seed rows stay until saveJob, refreshMSList or setLoginDetails
                    // replaces the whole table.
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
                    db.execSQL("UPDATE JOB_DETAILS SET NEW_METER_NUMBER ='00000000', NEW_METER_MAKE='000' WHERE METER_STATUS_CODE != '4'");
                } catch (Exception e) {
                }
            case 20:
                try {
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN SLOT_NAME TEXT");
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN SLOT_NUMBER TEXT");
                    // Existing rows get the same slot values as the defaults onCreate declares.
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
                    // Each column has its own try here, so one that already exists does not block
                    // the others.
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

                    // A fresh install gets this table from onCreate; here it is added for
                    // databases at version 23 or older.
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
                    db.execSQL("ALTER TABLE JOB_DETAILS ADD COLUMN EMAIL_ID TEXT DEFAULT '0'");
                    // Rows present at upgrade time end with 'N/A', while rows inserted later that
                    // leave the column out get the declared default '0'.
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
                    // Upgraded tables default to '11' here, while onCreate declares '0', so a row
                    // inserted without a meter type holds a different value depending on how the
                    // database was made.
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
                try {
                    // These three ALTERs share one try; if OCR_VALUE already exists, OCR_MESSAGE
                    // and OCR_TIME are not added by this step.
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
                // After the version 29 step the switch ends; a stored version without its own case
                // falls to default and nothing changes.
                break;
            default:
                break;
        }

    }

    /**
     * Returns true when at least five already read consumers lie within 10 metres of the
     * given location. Returns false when the job master is flagged 'U' or its flag can't be read.
     */
    public boolean checkReadingQuantumAtLocation(Location location) {
        // Distances come from Location.distanceTo in metres. With read points at 3, 12, 8, 9.5, 10
        // and 2 metres, 12 is skipped and the count reaches five at the sixth point, so the result
        // is true. Rows saved without a position keep the 0.00, 0.00 default. A LATITUDE that will
        // not parse ends the scan, returning false unless five were already counted.
        boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT UR_FLAG FROM JOB_MASTER", null);
        try {

            cursor.moveToFirst();
            if (cursor.getString(cursor.getColumnIndex("UR_FLAG")).equals("U")) {
                return result;
            }
        } catch (Exception e) {
            return result;
        } finally {
            cursor.close();
        }
        // Only rows marked read count, each at the location stored with its reading.
        Cursor cursor1 = db.rawQuery("SELECT LATITUDE, LONGITUDE FROM JOB_DETAILS WHERE IS_READ = '1'", null);
        try {
            int pointcount = 0;
            if (cursor1.getCount() > 0) {
                if (cursor1.moveToFirst()) {
                    do {
                        Location myDetailedLocation = new Location("");
                        myDetailedLocation.setLatitude(Double.parseDouble(cursor1.getString(cursor1.getColumnIndex("LATITUDE"))));
                        myDetailedLocation.setLongitude(Double.parseDouble(cursor1.getString(cursor1.getColumnIndex("LONGITUDE"))));
                        float distancefromDetailedLocation = location.distanceTo(myDetailedLocation);

                        // Exactly 10 metres still counts, since only distances above 10 are
                        // skipped.
                        if (!(distancefromDetailedLocation <= 10)) {
                            continue;
                        }
                        pointcount++;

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
                db.close();
            } catch (Exception e1) {
            }
            try {
                cursor1.close();
            } catch (Exception e2) {
            }
        }
        return result;
    }


    /**
     * Appends check-reading consumers in one transaction, keeping rows already in the table. Each
     * consumer's DTC and previous reading must be non-null, as toString throws otherwise and this
     * method has no catch. The combined MR-route-sequence text goes into MRCY alone. It returns
     * false when any insert returned -1, though the other rows stay committed.
     */
    public boolean saveCheckReadingJob(List<CONSUMERLIST> consumerlist, String CPF) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        List<Long> result = new ArrayList<>();
        db.beginTransaction();
        // BU, PC and bill month come from each consumer rather than from JOB_MASTER, so check
        // readings carry their own job fields.
        for (CONSUMERLIST consumer : consumerlist) {
            contentValues.put("CONSUMER_NUMBER", consumer.getCONSUMERNUMBER());
            contentValues.put("CONSUMER_NAME", consumer.getCONSUMERNAME());
            contentValues.put("MAKE_CODE", consumer.getMAKECODE());
            contentValues.put("METER_NUMBER", consumer.getMETERNUMBER());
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
            contentValues.put("CPF", CPF);
            contentValues.put("SOLAR_FLAG", consumer.getSOLARFLAG());
            contentValues.put("POLE", consumer.getPOLE());
            contentValues.put("BU", consumer.getBU());
            contentValues.put("PC", consumer.getPC());
            contentValues.put("BILL_MNTH", consumer.getBILLMONTH());
            contentValues.put("ADDRESS", consumer.getADDRESS());
            contentValues.put("MS", consumer.getMETERSTATUS());
            contentValues.put("PREV_EXPORT_KWH", consumer.getPREVEXPORTKWH());
            long insert = db.insert("CHECK_READINGS_TABLE_NEW",
                    null, contentValues);
            result.add(insert);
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

    /**
     * COUNT(*) always yields one row, so getCount is 1 and the result rests on the counted value;
     * any error gives false.
     */
    public boolean hasCheckReadingJob() {
        try {
            boolean hasData = false;
            int count;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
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

    /**
     * Fills a request from the first check-reading row with this consumer number; with no match
     * the DTO comes back with nothing set.
     */
    public CheckReadingRequestDTO getChkRdgConsumer(String consumernumber){
        CheckReadingRequestDTO pendingConsumers = new CheckReadingRequestDTO();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM CHECK_READINGS_TABLE_NEW WHERE CONSUMER_NUMBER = ?";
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

    /**
     * Lists check-reading consumers still to be read, ordered by the MRCY text.
     */
    public List<CheckReadingConsumer> getPendingCheckConsumers() {
        List<CheckReadingConsumer> pendingConsumers = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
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
                    // The meter is shown as make code, '-', meter number.
                    cur.setMeterNumber(consumers.getString(consumers.getColumnIndex("MAKE_CODE")) + "-" + consumers.getString(consumers.getColumnIndex("METER_NUMBER")));
                    cur.setConsumerAddress(consumers.getString(consumers.getColumnIndex("ADDRESS")));
                    cur.setPole(consumers.getString(consumers.getColumnIndex("POLE")));
                    cur.setConsumerName(consumers.getString(consumers.getColumnIndex("CONSUMER_NAME")));
                    // The location is latitude, a comma and a line break, then longitude, so it
                    // wraps onto two lines.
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

    /**
     * The same fields as getPendingCheckConsumers for every row, read or not, but without the
     * previous reading.
     */
    public List<CheckReadingConsumer> getAllCheckConsumers() {
        List<CheckReadingConsumer> pendingConsumers = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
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
     * Counts check-reading rows by their 'Y'/'N' flags. With 50 rows, 20 read, 30 unread and 15
     * uploaded, the last count is 5: read rows whose IS_UPLOADED is not 'Y'. A NULL IS_UPLOADED is
     * not counted there, because NULL != 'Y' is not true in SQL, and a row with IS_READ other than
     * 'Y' or 'N' counts only in the total.
     */
    public Statistics getCheckReadingStats() {
        Statistics statistics = new Statistics();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            int readCount = 0;
            String selectQuery = "Select Count(*) as total from CHECK_READINGS_TABLE_NEW";
            Cursor totalSubscribers = sqLiteDatabase.rawQuery(selectQuery, null);
            if (totalSubscribers.getCount() > 0) {
                totalSubscribers.moveToFirst();
                statistics.setTotalMeters(totalSubscribers.getString(totalSubscribers.getColumnIndex("total")));
            }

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

    /**
     * Sets the flag on every JOB_MASTER row. sqlEscapeString wraps the value in single quotes and
     * doubles any quote inside, so Y becomes 'Y' and O'B becomes 'O''B', keeping it one literal.
     */
    public void updateGPSFlag(String flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "UPDATE JOB_MASTER SET GPS_CHECK = " +
                    DatabaseUtils.sqlEscapeString(flag);
            db.execSQL(updateQuery);
        } catch (Exception ex) {

        } finally {
            db.close();
        }
    }

    /**
     * Only the exact text "Y" in the first row turns the check on; "y", NULL, an empty table or an
     * error all give false.
     */
    public boolean isGPSCheckEnabled() {
        boolean status = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT GPS_CHECK FROM JOB_MASTER";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String gpsStatus = cursor.getString(cursor.getColumnIndex("GPS_CHECK"));
                status = gpsStatus.equals("Y") ? true : false;
            }
        } catch (Exception ex) {

        } finally {
            db.close();
        }
        return status;
    }

    /**
     * Replaces LOGIN with one row, then replaces METER_STATUS_TABLE with the statuses that came
     * with the login. Both deletes commit on their own, so a failure after them, such as missing
     * user details, leaves those tables empty; errors are swallowed.
     */
    public void setLoginDetails(Logindto loginDTO, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // LOGIN is emptied first so the CPF key cannot collide with an earlier login.
            db.delete("LOGIN", null, null);
            ContentValues contentValues = new ContentValues();
            // The CPF stored is the username kept in the login preferences, not a field of the
            // DTO.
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
            // This delete commits outside the transaction that follows; only the inserts are
            // grouped.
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

    /**
     * Reads the first LOGIN row into user details; with no row the first getString throws and the
     * DTO comes back without user details set.
     */
    public Logindto getLoggedInUser() {
        Logindto loginDTO = new Logindto();
        UserDetails userDeatils = new UserDetails();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor loggedInUser = db.rawQuery("select * from LOGIN", null);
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

    /**
     * Plain insert returns -1 on a duplicate BU code instead of throwing, so the loop carries on
     * and the name stored first is kept. cv is not cleared between rows, but both of its keys are
     * overwritten on each pass.
     */
    public void setBUList(AccessibleBUDTO buList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        try {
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

    /**
     * With an empty table the first getString throws and the DTO comes back with its BU list never
     * set.
     */
    public AccessibleBUDTO getBuList() {
        AccessibleBUDTO accessibleBUDTO = new AccessibleBUDTO();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // BU_CODE is text, so the order is textual: "100" sorts before "20".
            Cursor bus = db.rawQuery("select BU_CODE, BU_NAME from BU_LIST_TABLE ORDER BY BU_CODE ASC", null);
            List<BU> busList = new ArrayList<>();
            bus.moveToFirst();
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

    /**
     * Stores each DTC under buCode in DTC_LIST_TABLE and adds a bare meter row to
     * DTC_METERS_TABLE. Those rows have a NULL KWH, so the upload skips them until
     * saveDTCMeterReadings fills in a reading. Returns false after any exception.
     */
    public boolean saveDTCList(String buCode, DTC_DTO dtclist) {
        boolean allAdded = true;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (DTC dtc : dtclist.getDTC()) {
                // Positional insert: the table's column order must be BU code, DTC code, DTC name. OR
                // IGNORE skips a row that breaks a table constraint without an error, so the
                // method still returns true.
                String strSql = "INSERT OR IGNORE INTO DTC_LIST_TABLE VALUES(?,?,?)";
                db.execSQL(strSql, new Object[]{buCode, dtc.getDTCNumber(), dtc.getDTCName()});
                // Only the named columns are filled; BU_CODE, KWH, READ_RTC and the rest stay
                // NULL, and IS_UPLOADED takes its default '0'.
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

    /**
     * One entry per DTC meter: a DTC with three meters gives three entries, and one with no meter
     * row gives none.
     */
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
                    dtc.setDTCNumber(dtcs.getString(0));
                    dtc.setDTCName(dtcs.getString(1));
                    // Here the stored code is turned into the make name, whereas
                    // getDTCList(String) keeps the raw code.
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


    /**
     * Meters added by saveDTCList have a NULL READ_RTC and are listed unread until a reading is
     * saved; the order is by DTC code as text.
     */
    public List<Custom_DTC_DTO> getDTC_CustomList(){
        List<Custom_DTC_DTO> dtc_dtos = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            // SELECT * is read by position, so columns 1, 2, 3 and 6 depend on the table's column
            // order; READ_RTC and IS_UPLOADED sit elsewhere on created and on upgraded tables.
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
                    // Any non-null READ_RTC marks the meter as read, including an empty string.
                    if(cursor.getString(cursor.getColumnIndex("READ_RTC"))!=null){
                        single.setRead(true);
                    }else{
                        single.setRead(false);
                    }

                    // A reading counts as uploaded only when IS_UPLOADED is exactly "1".
                    if(cursor.getString(cursor.getColumnIndex("IS_UPLOADED")).equals("1")){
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

    /**
     * The same join as getDTCList() limited to one BU code, keeping the raw make code.
     * String.valueOf turns a null code into "null", which matches no row.
     */
    public List<DTC> getDTCList(String bu_cd){
        List<DTC> dtcList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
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

    /**
     * Loads a feeder list, inserting for each entry its BU, substation, feeder and meter inside
     * one transaction. The positional VALUES follow onCreate's column order for each of the four
     * tables. Returns false after any exception.
     */
    public boolean saveFeederList(FEEDERDTO feederdto){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            List<FEEDERLIST> list = feederdto.getFEEDERLIST();
            db.beginTransaction();
            for(FEEDERLIST single: list){

                // Parents are inserted before children, following the references declared in
                // onCreate; OR IGNORE keeps existing BU, substation and feeder rows with their
                // first names.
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

    /**
     * Adds one BU; an existing code keeps the name stored first.
     */
    public void saveBUList(String buCode, String name){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            db.execSQL("INSERT OR IGNORE INTO BU_LIST_TABLE VALUES(?,?)", new Object[]{buCode, name});
            Log.d("MahaEmpDatabaseHandler-", "Saving: "+buCode);
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
        }finally {
            db.close();
        }
    }

    /**
     * Lists each substation-feeder pair with its meters, each shown as "<meter number> [<make
     * name>-<make code>]". A feeder with no meter rows makes the inner getString throw, and the
     * catch ends the listing with only the feeders reached before it.
     */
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
                    // This query runs once per feeder, so n feeders cost n + 1 queries.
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

    /**
     * One entry per meter through the three-way join; feeders without meters are left out.
     */
    public List<FEEDERLIST> getAccessibleFeeders(){
        List<FEEDERLIST> myAccessibleFeeders = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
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

    /**
     * Adds a new feeder reading row on every call, leaving earlier readings of the same meter in
     * place, with IS_UPLOADED starting at '0'. Returns true when insert gives a row id.
     */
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
            long row = db.insert("FEEDER_READINGS_TABLE", null, contentValues);
            return row >= 0;
        }catch(Exception e){
            Log.d("MahaEmpDatabaseHandler-", e.getMessage());
            return false;
        }finally {
            db.close();
        }
    }

    /**
     * READ_RTC is part of the match, so only the reading that was sent is flagged even when the
     * meter has several rows; the result only says the statement ran.
     */
    public boolean update_feeder_flag(String ssno, String feederno, String makecode,
                                      String meternumber, String read_rtc, String flag){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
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


    /**
     * Saves a DTC meter reading and marks the DTC read. A DTC_READ_TABLE row named "N/A" is
     * appended whether the meter row was updated or inserted. Success means the update or insert
     * returned 0 or more, so an update that changed no row still counts.
     */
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
            // a new reading is not uploaded yet, whatever the meter's last one was
            contentValues.put("IS_UPLOADED", "0");

            // update the DTC's meter row when it is already known, otherwise insert a new one
            String selectQuery = "SELECT COUNT(*) FROM DTC_METERS_TABLE WHERE DTC_CODE = ? AND METER_NUMBER = ? AND MAKE_CODE = ?";
            // COUNT(*) always returns one row, so the branch below turns on the counted value:
            // positive updates the existing row, zero inserts a new one.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dtcCode), String.valueOf(meter_number), String.valueOf(makecode)});
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                if((cursor.getInt(0))>0){
                    // The update matches on the same DTC code, meter number and make code as the
                    // count above.
                    row = db.update("DTC_METERS_TABLE", contentValues, "DTC_CODE = ? AND METER_NUMBER=? AND "
                        +"MAKE_CODE = ?", new String[]{String.valueOf(dtcCode), String.valueOf(meter_number), String.valueOf(makecode)});
                }else{
                    row = db.insert("DTC_METERS_TABLE", null,contentValues);
                }
            }else{
                row = db.insert("DTC_METERS_TABLE", null,contentValues);
            }
            // The same ContentValues is cleared and refilled for the read mark.
            contentValues.clear();
            contentValues.put("DTC_CODE", dtcCode);
            contentValues.put("DTC_NAME", "N/A");
            contentValues.put("METER_NUMBER", meter_number);
            contentValues.put("MAKE_CODE", makecode);
            // Appended on every save, so a DTC read twice carries two read marks.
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

    /**
     * READ_RTC is part of the match. If a newer reading overwrote the row after it was gathered
     * for upload, the flag misses it and the newer reading stays pending.
     */
    public boolean update_dtc_flag(String dtc_code, String makecode, String meternumber, String read_rtc, String flag){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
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
            // DISTINCT treats NULLs as one value, so rows with a NULL JOB_ID count as a second
            // job. With ids A and B present, the message ends "\nJob ID: A\nJob ID: B". Rows from
            // addExtraConsumer reuse the master's id and do not trigger this.
            String distinctJobIDQuery = "select distinct JOB_ID from JOB_DETAILS";

            cursor = db.rawQuery(distinctJobIDQuery, null);
            int totalNoOfDistinctJobs = cursor.getCount();
            if (totalNoOfDistinctJobs > 1) {
                StringBuilder message = new StringBuilder();
                cursor.moveToFirst();
                do {
                    message = message.append("\nJob ID: " + cursor.getString(0));
                } while (cursor.moveToNext());
                // Thrown before any list is filled; the catch below passes it on, so nothing is
                // gathered.
                throw new JobOverFlowException("More than one job found in device. Cannot upload."
                        + message.toString());
            }

            // Read but not yet uploaded job details
            selectJobDetailsQuery = "select JOB_ID, MAKE_CODE, METER_NUMBER, IS_READ, KWH, LATITUDE, LONGITUDE, PHOTO_FILE_NAME, CPF , MS , MOBILE_NO , READ_RTC , ACCURACY , APP_VERSION , DISTANCE , ABNORMAL_LOCATION_FLAG, CONSUMER_NUMBER, CAM_PKG, EXPORT_KWH, GEN_CURR_READING, GEN_METER_PHOTO, GEN_METER_STATUS, IMEI, GEN_METER_NUMBER, NEW_METER_NUMBER, NEW_METER_MAKE, N0_FLAG, CALAMITY, IS_JOB, EMAIL_ID, EXP_METER_PHOTO, KVA_MD_IMP, KVA_MD_EXP, IS_OTHER_THAN_MASTER_YN, OTM_REASON, OCR_VALUE, OCR_MESSAGE, OCR_TIME, KVA_MD_IMP_IMG, KVA_MD_EXP_IMG FROM JOB_DETAILS WHERE IS_READ ='1' AND IS_UPLOADED='0'";

            // The first nineteen columns are read by position, so their order in the select must
            // not change. Position 19 is GEN_CURR_READING, 20 GEN_METER_PHOTO and 21
            // GEN_METER_STATUS, which is why the status is read from 21 and the photo from 20.
            cursor = db.rawQuery(selectJobDetailsQuery, null);
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    Consumer_Upload_DTO objconsumer = new Consumer_Upload_DTO();
                    objconsumer.setJob_id(cursor.getString(0));
                    objconsumer.setMake_code(cursor.getString(1));
                    objconsumer.setMeter_number(cursor.getString(2));
                    // Job meters send their IS_READ value, which the query limits to "1"; extra
                    // meters send "3".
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
                    // Consumer photos go out as stored file names, whereas DTC and feeder photos
                    // below are read from disk and encoded through getFileFromDB.
                    String filename = cursor.getString(7);
                    if (filename == null || filename.isEmpty()) {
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
                    try {
                        objconsumer.setGen_kwh(cursor.getString(19));
                    } catch (Exception e) {
                        objconsumer.setGen_kwh("0");
                    }
                    try {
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
                        // Out-of-job is the inverse of IS_JOB: "1" gives "N", anything else "Y".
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

            // Only DTC rows with a reading and IS_UPLOADED '0' are taken, so bare rows from
            // saveDTCList are skipped. PHOTO_FILE_NAME must be non-null here, because isEmpty on
            // null throws and the outer catch ends the gathering.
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

                    // A non-empty name is replaced by the encoded image; when the file cannot be
                    // read, getFileFromDB returns "" and the reading still goes out without a
                    // photo.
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

            // Feeder readings need only IS_UPLOADED '0'; the photo name must likewise be non-null.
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
                // The old-named table is read for rows whose IS_UPLOADED is NULL;
                // updateCheckRdgStatusOld later sets that column to '1'.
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
                        objcheckReadingRequestDTO.setAppname("MREADAPP");
                        objcheckReadingRequestDTO.setAppversion(Integer.toString(AppConfig.app_version_code));
                        objlist.add(objcheckReadingRequestDTO);
                    } while (jobDetailsCursor.moveToNext());
                }

            } catch (Exception e) {

            }


            // Of the result of getPendingCheckReadingUploads, only its objnewcheckList is kept.
            Master_Upload_DTO objnewmaster_upload_dto = getPendingCheckReadingUploads();
            List<CheckReadingRequestDTO> objnewcheckList = objnewmaster_upload_dto.getObjnewcheckList();
            dto.setObjnewcheckList(objnewcheckList);

            try {
                // The nested method sets objnewcheckList only when rows were found. A null list
                // makes size() throw, and both branches then put the empty objnewlist in its
                // place, so callers never get null here.
                if (dto.getObjnewcheckList().size() == 0) {
                    dto.setObjnewcheckList(objnewlist);
                }
            } catch (Exception ex) {
                dto.setObjnewcheckList(objnewlist);

            }

        } catch (JobOverFlowException e) {
            throw e;
        } catch (Exception e) {
            Log.d("MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
        } finally {
            db.close();
        }

        dto.setObjconsumer_list(consumer_list);
        dto.setObjdtc_list(dtc_list);
        dto.setObjfeeder_list(feeder_list);
        dto.setObjcheckList(objlist);
        // The check is repeated after the finally block because an error before the nested call
        // leaves the list unset.
        try {
            if (dto.getObjnewcheckList().size() == 0) {
                dto.setObjnewcheckList(objnewlist);
            }
        } catch (Exception ex) {
            dto.setObjnewcheckList(objnewlist);
        }

        return dto;
    }

	// Reads the image at the given path, re-encodes it as JPEG and returns it
	// Base64- and URL-encoded.
	private String getFileFromDB(String path) {
		// inSampleSize 2 halves width and height, so a 4000 × 3000 photo decodes as 2000 × 1500, a
		// quarter of the pixels, before JPEG compression at quality 100. A missing or unreadable
		// file makes decodeFile return null, compress then throws, and "" is returned. URLEncoder
		// turns Base64's '+', '/' and '=' into %2B, %2F and %3D.
		File imgFile = null;
		try {
			imgFile = new File(path);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			final Bitmap bitmap = BitmapFactory.decodeFile(
					imgFile.getAbsolutePath(), options);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			String temp = "";
			BASE64Encoder enc = new BASE64Encoder();
			temp = enc.encode(b);
			temp = URLEncoder.encode(temp, "UTF-8");

			return temp;
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
			return "";
		}
	}



	/**
	 * True when at least one feeder reading has IS_UPLOADED '0'; false on any error.
	 */
	public boolean getPendingFeederUploads() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			String sql = "select count(*) FROM FEEDER_READINGS_TABLE WHERE "
					+ "IS_UPLOADED" + " = '0'";
			Cursor cur = db.rawQuery(sql, null);
			cur.moveToFirst();
			if (cur.getInt(0) > 0)
				return true;

			return false;
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
			return false;
		} finally {
			db.close();
		}
	}



	/**
	 * Deletes the photo files of check-reading rows with a non-empty name, since NULL names fail
	 * != '' and are skipped, then every row, then vacuums. The second part handles the old-named
	 * table, removing only rows already marked '1' together with their photos.
	 */
	public void remove_CheckReadings() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			Cursor imageCur = db
					.rawQuery(
							"Select PHOTO_FILE_NAME from CHECK_READINGS_TABLE_NEW where PHOTO_FILE_NAME != ''",
							null);
			if (imageCur.getCount() > 0) {
				imageCur.moveToFirst();
				File image;
				do {
					image = new File(imageCur.getString(0));
					image.delete();
				} while (imageCur.moveToNext());
			}
			imageCur.close();

			// Rows are deleted only after their photos, so no file is left behind without a row
			// that names it.
			db.delete("CHECK_READINGS_TABLE_NEW", null, null);
			db.execSQL("vacuum"); // execute vacuum
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "DB Error: " + ex.getMessage());
		} finally {
			db.close();
		}

		try {
			// The database was closed in the finally above, so it is opened again for the second
			// part.
			db = this.getWritableDatabase();

			Cursor imageCur = db
					.rawQuery(
							"Select PHOTO_FILE_NAME from CHECK_READINGS_TABLE where IS_UPLOADED = '1'",
							null);
			if (imageCur.getCount() > 0) {
				imageCur.moveToFirst();
				File image;
				do {
					image = new File(imageCur.getString(0));
					image.delete();
				} while (imageCur.moveToNext());
				// The delete sits inside the if, so it runs only when at least one uploaded row
				// was found.
				db.execSQL("DELETE FROM CHECK_READINGS_TABLE WHERE IS_UPLOADED = '1'");
			}

		} catch (Exception ex) {
		} finally {
			db.close();
		}
	}

	

	/**
	 * Counts DTC rows with a reading and IS_UPLOADED '0', the same rows getPendingUploads would
	 * send.
	 */
	public boolean getPendingDTCUploads() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			String sql = "select count(*) FROM DTC_METERS_TABLE WHERE KWH is not null and "
					+ "IS_UPLOADED" + "='0'";
			Cursor cur = db.rawQuery(sql, null);
			cur.moveToFirst();
			if (cur.getInt(0) > 0)
				return true;

			return false;
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
			return false;
		} finally {
			db.close();
		}
	}




	/**
	 * Empties both DTC tables, then empties BU_LIST_TABLE only when FEEDER_READINGS_TABLE holds no
	 * rows at all, uploaded or not.
	 */
	public void clearDTCList() {

		SQLiteDatabase db = this.getWritableDatabase();
		try {


			db.execSQL("DELETE FROM DTC_METERS_TABLE");
			db.execSQL("DELETE FROM DTC_LIST_TABLE");
			Log.d("MahaEmpDatabaseHandler-", "Cleared DTC");

			String sql = "SELECT COUNT(*) FROM FEEDER_READINGS_TABLE";
			Cursor cur = db.rawQuery(sql, null);


			cur.moveToFirst();

			// COUNT(*) gives one row; a value of zero means no feeder reading exists.
			if (cur.getInt(0) <= 0) {
				db.execSQL("DELETE FROM BU_LIST_TABLE");
				Log.d("MahaEmpDatabaseHandler-", "Cleared BU");
			}




		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * Builds the upload for job meters still unread and not uploaded, each with location 0.00,
	 * 0.00, plus the app name, app version and the read date from Utils. With no such rows the
	 * list is never set on the result.
	 */
	public RNT_Upload getRNAReadings() {
		RNT_Upload uploadObj = new RNT_Upload();
		String sql = "";
		Cursor cur;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			uploadObj.setAPPNAME("MREADAPP");
			uploadObj.setAPPVERSION(Integer.toString(AppConfig.app_version_code));
			uploadObj.setREADDATE(Utils.getReadDate());

			sql = "select JOB_ID, MAKE_CODE, METER_NUMBER, CONSUMER_NUMBER"
					+ ", CPF" + " FROM JOB_DETAILS WHERE "
					+ "IS_READ" + " ='0' AND IS_UPLOADED='0'";

			cur = db.rawQuery(sql, null);
			cur.moveToFirst();


			ArrayList<RNT_DTO> rntUploadList = new ArrayList<RNT_DTO>();

			if (cur.getCount() > 0) {
				do {
					RNT_DTO rntDTO = new RNT_DTO();
					rntDTO.setJob_id(cur.getString(0));
					rntDTO.setLatitude("0.00");
					rntDTO.setLongitude("0.00");

					rntDTO.setMake_code(cur.getString(1));
					rntDTO.setMeter_number(cur.getString(2));
					rntDTO.setConsumer_number(cur.getString(3));
					rntDTO.setUsername(cur.getString(4));
					rntUploadList.add(rntDTO);
				} while (cur.moveToNext());
				uploadObj.setLstrnt(rntUploadList);

			}
		} catch (Exception ex) {

		} finally {
			db.close();
		}
		return uploadObj;
	}

    /*
     * Database handler to handle db tasks
     *
     */

    public Master_Upload_DTO getPendingUploadsSOS() throws Exception {
        // Gathers a full copy of what the device holds, ignoring upload flags: every read job row,
        // every DTC row with a reading or an assessment, every feeder reading, every old-table
        // check reading, and every check-reading row marked read, sent or not. The same one-job
        // guard applies, and unlike getPendingUploads it also sends the DTC faceplate status.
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
            // The same guard as in getPendingUploads: more than one distinct job id stops the
            // gathering with a JobOverFlowException.
            if (job_id_check_cursor.getCount() > 1) {
                StringBuilder strbld_job_details = new StringBuilder();
                job_id_check_cursor.moveToFirst();
                do {
                    strbld_job_details.append("\nJob ID: " + job_id_check_cursor.getString(0));
                } while (job_id_check_cursor.moveToNext());

                throw new JobOverFlowException("More than one job found in device. Cannot upload." + strbld_job_details.toString());
            }


            // Unlike getPendingUploads there is no IS_UPLOADED filter, so every read job row is
            // taken.
            cursor = sqLiteDatabase.rawQuery("select JOB_ID, MAKE_CODE, METER_NUMBER, IS_READ, KWH, LATITUDE, LONGITUDE, PHOTO_FILE_NAME, CPF , MS , MOBILE_NO , READ_RTC , ACCURACY , APP_VERSION , DISTANCE , ABNORMAL_LOCATION_FLAG, CONSUMER_NUMBER, CAM_PKG, EXPORT_KWH, GEN_CURR_READING, GEN_METER_PHOTO, GEN_METER_STATUS, IMEI, GEN_METER_NUMBER, NEW_METER_NUMBER, NEW_METER_MAKE, N0_FLAG, CALAMITY, IS_JOB, EMAIL_ID, EXP_METER_PHOTO, KVA_MD_IMP, KVA_MD_EXP, IS_OTHER_THAN_MASTER_YN, OTM_REASON, OCR_VALUE, OCR_MESSAGE, OCR_TIME, KVA_MD_IMP_IMG, KVA_MD_EXP_IMG FROM JOB_DETAILS WHERE IS_READ ='1'", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Consumer_Upload_DTO consumer_upload_dto = new Consumer_Upload_DTO();
                    consumer_upload_dto.setJob_id(cursor.getString(0));
                    consumer_upload_dto.setMake_code(cursor.getString(1));
                    consumer_upload_dto.setMeter_number(cursor.getString(2));
                    // The same rule as getPendingUploads: extra meters send reading flag "3".
                    if (cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1")) {
                        consumer_upload_dto.setReading_flag(cursor.getString(3));
                    }
                    else {
                        consumer_upload_dto.setReading_flag("3");
                    }
                    consumer_upload_dto.setKwh(cursor.getString(4));
                    consumer_upload_dto.setLatitude(cursor.getString(5));
                    consumer_upload_dto.setLongitude(cursor.getString(6));
                    String photo = cursor.getString(7);
                    if (photo == null || photo.isEmpty()) {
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
                    try {
                        consumer_upload_dto.setGen_kwh(cursor.getString(19));
                    } catch (Exception e) {
                        consumer_upload_dto.setGen_kwh("0");
                    }
                    try {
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

            // Rows qualify with either a reading or an assessment, and an assessment-only row
            // still needs a non-null photo name, or isEmpty throws and the outer catch stops the
            // gathering.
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

            // No IS_UPLOADED filter here either: every feeder reading is taken.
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

            try {
                // Every row of the old-named table, uploaded or not; an error here keeps the rows
                // read so far and moves on.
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
                        checkReadingRequestDTO.setAppname("MREADAPP");
                        checkReadingRequestDTO.setAppversion(Integer.toString(AppConfig.app_version_code));
                        checkReadingList.add(checkReadingRequestDTO);
                    }
                    while (cursor_ckrd.moveToNext());
                }
            } catch (Exception m) {
                // errors in the check readings table are ignored; the rows read so far are kept
            }

            // This query sits outside any inner try, so an error here goes to the outer catch,
            // which keeps every list gathered before it.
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
                    checkReadingRequestDTO.setAppversion(Integer.toString(AppConfig.app_version_code));
                    checkReadingListnew.add(checkReadingRequestDTO);
                }
                while (cursor_ckrd_new.moveToNext());
            }

        } catch (JobOverFlowException e) {
            throw e;
        } catch (Exception e) {
            Log.d("MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
        } finally {
            sqLiteDatabase.close();
        }
        master_upload_dto.setObjconsumer_list(consumerList);
        master_upload_dto.setObjdtc_list(dtcList);
        master_upload_dto.setObjfeeder_list(feederList);
        master_upload_dto.setObjcheckList(checkReadingList);
        master_upload_dto.setObjnewcheckList(checkReadingListnew);
        return master_upload_dto;
    }


    /**
     * Adds the given byte counts to today's row, or inserts that row. With 1000 received and 200
     * sent stored, a call with 500 and 50 leaves 1500 and 250. Errors are rethrown after the
     * database is closed.
     */
    public void update_nw_usage(long RX_BYTES, long TX_BYTES) throws Exception{

        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // The date key from Utils.getReadDate is placed into the SQL text between single
            // quotes rather than bound as an argument.
            Cursor cursor = db.rawQuery("select * from NW_USAGE where NW_DATE = '"+ Utils.getReadDate() + "'", null);
            if(cursor.getCount() > 0){

                cursor.moveToFirst();
                // Stored counts are parsed as long, so totals beyond the int range are kept.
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
     * Returns one line per date as "date, received, sent", reading the columns by position in the
     * order NW_DATE, RX_BYTES, TX_BYTES that both onCreate and the version 3 step use; "" on error
     * or when empty.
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
     * Marks the matching check-reading row read ('Y') and stores the reading, leaving IS_UPLOADED
     * as it is, so the row is picked by getPendingCheckReadingUploads while that stays 'N'.
     * String.valueOf stores a null field as "null". True means only that the statement ran.
     */
    public boolean saveCheckReading(CheckReadingRequestDTO dto){
        boolean readSaved = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // Eleven placeholders: eight SET values, then consumer, meter and make.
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
     * The parameters come as consumer, make, meter, but the SQL needs meter before make, so the
     * array reorders them. Once set to 'Y', the row drops out of the pending check-reading upload.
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
     * Marks the old-named table's row with '1', the value remove_CheckReadings deletes by.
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
     * Looks up one job row by consumer, meter and make, where make is "<name> - <code>" and the
     * part after the '-' is used. An empty result here goes to the else branch; both of its
     * placeholder sets use 6 generation-meter digits, where the two-argument lookup uses 8.
     */
    public ConsumerList getConsumerInfo(String consumernumber, String MeterMake, String MeterNumber){
        ConsumerList consumerList = new ConsumerList();
        SQLiteDatabase db = this.getWritableDatabase();
        try{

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
                        if(cursor.getString(cursor.getColumnIndex("ABNORMAL_LOCATION_FLAG")).equals("Y"))
                            consumerList.setABNORMAL_LOC_FLAG("Y");
                        else
                            consumerList.setABNORMAL_LOC_FLAG("N");
                    }
                    catch (Exception e){
                        consumerList.setABNORMAL_LOC_FLAG("N");
                    }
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
                    // A NULL IS_JOB prints the stack trace and leaves the job-meter flag unset.
                    try{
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
                    // Meter digits are "6" here, the same as in the two-argument lookup, while
                    // that lookup uses "8" for generation digits.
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
     * Returns every consumer number on this meter and make. Unlike the other list methods, an
     * error returns null rather than an empty list.
     */
    public List<String> getConsumersformeterandmake(String Meternumber, String MeterMake){
        List<String> newlist = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // MeterMake must contain a '-' before the code; without one the split throws and the
            // method returns null.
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
     * Returns null when JOB_MASTER is empty or the read fails.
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
            // IS_UPLOADED starts at 'N' on insert, and updateCheckRdgStatus sets it to 'Y' after a
            // send.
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
                    checkReadingRequestDTO.setAppname("MREADAPP");
                    checkReadingRequestDTO.setAppversion(Integer.toString(AppConfig.app_version_code));
                    objCheckreadlist.add(checkReadingRequestDTO);
                } while (cursor.moveToNext());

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

            // String.valueOf turns any null argument into the text "null", which matches no row.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(consnumber), String.valueOf(meterNumber), String.valueOf(meterMake)});
            if(cursor.getCount() > 0){

                cursor.moveToFirst();

                consumerUploadDTO.setJob_id(cursor.getString(0));
                consumerUploadDTO.setMake_code(cursor.getString(1));
                consumerUploadDTO.setMeter_number(cursor.getString(2));
                consumerUploadDTO.setReading_flag(cursor.getString(3));
                consumerUploadDTO.setKwh(cursor.getString(4));
                consumerUploadDTO.setLatitude(cursor.getString(5));
                consumerUploadDTO.setLongitude(cursor.getString(6));

                String photoFileName = cursor.getString(7);
                if(photoFileName == null || photoFileName.isEmpty())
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
            cursor.close();
        }
        catch (Exception e){
        }
        finally {
            db.close();
        }
        return consumerUploadDTO;
    }

    /**
     * DISTINCT collapses the reason rows: in the version 16 seed, status '1' FAULTY appears on
     * three rows (101, 102, 103) but is listed once. Only rows with RP_FLAG 'Y' count.
     */
    public List<PermissibleMeterStatus> getPermissibleMSForRP() {
        List<PermissibleMeterStatus> permissibleMSList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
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

    /**
     * The same as getPermissibleMSForRP for statuses flagged 'N'; in the version 16 seed those are
     * '2' LOCK and '5' INACCESSIBLE.
     */
    public List<PermissibleMeterStatus> getPermissibleMSForRNP() {
        List<PermissibleMeterStatus> permissibleMSList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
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

    /**
     * LIKE with % on both sides matches the text anywhere, so "123" finds "0012345". SQLite's LIKE
     * ignores ASCII case, and a '%' or '_' in the input acts as a wildcard.
     */
    public List<CheckReadingConsumer> getPendingCheckConsumer(String Consumer) {
        List<CheckReadingConsumer> consumerDetailsList = new ArrayList<CheckReadingConsumer>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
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
                    checkReadingDTO.setMeterNumber(cursor.getString(cursor.getColumnIndex("MAKE_CODE")) + "-" + cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
                    checkReadingDTO.setConsumerAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    checkReadingDTO.setPole(cursor.getString(cursor.getColumnIndex("POLE")));
                    checkReadingDTO.setConsumerName(cursor.getString(cursor.getColumnIndex("CONSUMER_NAME")));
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
            db.close();
        }
        return consumerDetailsList;
    }

    /**
     * Returns every reason row for the status code; in the version 16 seed, '5' gives six reasons,
     * 501 to 506. An unknown code gives an empty list.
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
     * Only the first row found for the status is read, and with no ORDER BY the reason row that
     * comes first is left to SQLite, so a status whose reasons carry different flags can answer
     * either way. Only 'Y' is accepted.
     */
    public Boolean isGENKWHAcceptable(String meterStatusCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String kwhFlagQuery = "SELECT KWH_ACC_FLAG from METER_STATUS_TABLE WHERE METER_STATUS_CODE = ?";
            Cursor cursor = db.rawQuery(kwhFlagQuery, new String[]{String.valueOf(meterStatusCode)});
            if (cursor.moveToFirst()) {
                String kWHFlag = cursor.getString(cursor.getColumnIndex("KWH_ACC_FLAG"));
                // A NULL flag makes equals throw, and the catch answers false.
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
     * Reason codes are looked up directly, so the answer follows that reason's own KWH_ACC_FLAG;
     * an unknown code gives false.
     */
    public Boolean isKWHAcceptable(String reasonCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String kwhFlagQuery = "SELECT KWH_ACC_FLAG from METER_STATUS_TABLE WHERE METER_STATUS_REASON_CODE = ?";
            Cursor cursor = db.rawQuery(kwhFlagQuery, new String[]{String.valueOf(reasonCode)});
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
        // Lists the reading slots to choose from, followed by each distinct slot name in the order
        // SQLite returns them; a NULL slot name adds a null entry.
        List<String> listSlot = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            String restoreQuery = "SELECT DISTINCT SLOT_NAME FROM JOB_DETAILS";
            cursor = db.rawQuery(restoreQuery, null);
            // "ALL" is added before the query runs, so it stays first even when the query fails;
            // getEligibleConsumers(Context, String) treats it as no slot filter.
            listSlot.add("ALL");
            if (cursor.moveToFirst()) {
                do {
                    listSlot.add(cursor.getString(cursor.getColumnIndex("SLOT_NAME")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listSlot.size() == 0)
                listSlot.add("ALL");
        }
        return listSlot;
    }

    /**
     * "ALL" hands over to getEligibleConsumers(Context). Any other value repeats that method's
     * logic with SLOT_NAME matched against the trimmed slot.
     */
    public List<MeterDetails> getEligibleConsumers(Context mContext, String readingSlot) {
        // JOB_DETAILS
        List<MeterDetails> eligibleMeters = new ArrayList<MeterDetails>();
        String selectQuery;
        // Any value other than the exact text "ALL" filters by slot.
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

            // The same no-preference rule as the one-argument method: with no stored MR and route,
            // unread rows of the slot come in slot, MR, route and sequence order.
            if (prevMR.equals("") && prevRT.equals("")) {
                selectQuery = "select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME, SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND SLOT_NAME = ? ORDER BY SLOT_NUMBER, MRCY, ROUTE , SEQUENCE";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{readingSlot.trim()});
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
            } else {
                // Matching is exact on MR, route and slot name, and the order drops slot number,
                // since one slot is already chosen.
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

                // Rows with a NULL MRCY or ROUTE give NULL for the concatenation and are left out
                // of both queries here as well.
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
            // The unfiltered listing orders by slot number first when no route is stored.
            eligibleMeters = getEligibleConsumers(mContext);
        }


        return eligibleMeters;
    }

    /**
     * Returns the upload form of one read, not-yet-uploaded row, or null when none matches, so
     * callers must check for null. Fields are read as in getPendingUploads, including the "3"
     * reading flag for extra meters.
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

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Consumer_Number), String.valueOf(Meter_Number), String.valueOf(Make_Code)});
        // No match leaves consumer null rather than an empty DTO.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            consumer = new Consumer_Upload_DTO();
            consumer.setJob_id(cursor.getString(0));
            consumer.setMake_code(cursor.getString(1));
            consumer.setMeter_number(cursor.getString(2));

            // This read is not inside a try, so a NULL IS_JOB reaches the caller as an exception.
            if (cursor.getString(cursor.getColumnIndex("IS_JOB")).equals("1"))
                consumer.setReading_flag(cursor.getString(3));
            else
                consumer.setReading_flag("3");

            consumer.setKwh(cursor.getString(4));
            consumer.setLatitude(cursor.getString(5));
            consumer.setLongitude(cursor.getString(6));
            String photo = cursor.getString(7);
            if (photo == null || photo.isEmpty()) {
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

    public boolean isOCRBU() {
        return false;

    }
    
    /**
     * Returns one entry per JOB_DETAILS row, read or not, with consumer number, consumer name and
     * the meter as make code, '-', meter number.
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
                // The raw make code is used, not the make name that getMakeForCode would give.
                String sMeterNumber = cursor.getString(cursor.getColumnIndex("MAKE_CODE")) + "-"
                        + cursor.getString(cursor.getColumnIndex("METER_NUMBER"));

                consumer = new Consumer(sConsumerNumber, sConsumerName, sMeterNumber);
                consumerList.add(consumer);
            } while (cursor.moveToNext());
        }

        return consumerList;
    }

    /**
     * The same rows and fields as getAllConsumersForNameChange.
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
