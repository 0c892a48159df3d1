package in.obvovel.meterreadingapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import in.obvovel.meterreadingapp.dto.BU;

/**
 * Single on-device SQLite store for the meter reading app: database "DBMeterReading" at schema
 * version 30. onCreate builds every table from scratch, and all columns are TEXT, so numbers,
 * coordinates and flags are stored as strings.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {
    /**
     * Holds the one handler that getInstance creates. Every caller shares it and the connection it
     * opens.
     */
    static private MahaEmpDatabaseHandler dbHandler = null;
    private static final String TAG = "MahaEmpDatabaseHandler-";

    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. onCreate
     * runs only when no database file exists yet. So a table or column change made below reaches
     * existing installs only if this number is raised and the upgrade path handles it.
     */
    private static final int DATABASE_VERSION = 30;

    // Table Names
    private static final String JOB_MASTER_TABLE = "JOB_MASTER";
    private static final String JOB_DETAILS_TABLE = "JOB_DETAILS";
    /**
     * The Java names and the SQL names are offset: this constant holds "CHECK_READINGS_TABLE", and
     * onCreate creates the table named by the next constant.
     */
    private static final String CHECK_READINGS_TABLE_OLD = "CHECK_READINGS_TABLE";
    /**
     * This is the check readings table that onCreate builds, and its SQL name ends in _NEW.
     */
    private static final String CHECK_READINGS_TABLE = "CHECK_READINGS_TABLE_NEW";
    private static final String NETWORK_USAGE_TABLE = "NW_USAGE";
    private static final String THEFT_TABLE = "THEFT_REPORTS";
    private static final String LOGIN_DETAILS_TABLE = "LOGIN";
    private static final String FEEDER_METERS_TABLE = "FEEDER_METERS_TABLE";
    private static final String METER_STATUS_TABLE = "METER_STATUS_TABLE";
    private static final String BU_LIST_TABLE = "BU_LIST_TABLE";
    private static final String SS_LIST_TABLE = "SS_LIST_TABLE";
    private static final String FEEDER_LIST_TABLE = "FEEDER_LIST_TABLE";

    private static final String OTM_REASON_MASTER = "OTM_REASON_MASTER";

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
     * EMAIL and EMAIL_ID resolve to the same column name, so a table that used both would hold a
     * duplicate column.
     */
    private static final String EMAIL = "EMAIL_ID";
    private static final String EMAIL_ID = "EMAIL_ID";
    private static final String MOBILE = "MOBILE_NO";
    private static final String MR = "MRCY";
    private static final String GEODATA = "GEODATA";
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
     * The user id column is named "CPF" in SQL. USERNAME is only the Java name.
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

    private static final String IS_READ = "IS_READ";
    private static final String N0_FLAG = "N0_FLAG";
    //New Meter
    private static final String NEW_METER_NUMBER = "NEW_METER_NUMBER";
    private static final String NEW_METER_MAKE = "NEW_METER_MAKE";

    private static final String CALAMITY = "CALAMITY";

    private static final String RP_FLAG = "RP_FLAG";

    private static final String METER_STATUS_CODE = "METER_STATUS_CODE";
    private static final String METER_STATUS_DESCRIPTION = "METER_STATUS_DESCRIPTION";
    private static final String METER_STATUS_REASON_CODE = "METER_STATUS_REASON_CODE";
    private static final String METER_STATUS_REASON_DESCRIPTION = "METER_STATUS_REASON_DESCRIPTION";

    private static final String ALLOCATED_TO = "ALLOCATED_TO";

    private static final String FIRST_BILL_FLAG = "FIRST_BILL_FLAG";

    private static final String UR_FLAG = "UR_FLAG";

    private static final String METER_TYPE_CODE = "METER_TYPE_CODE";

    private static final String TARIFF_CODE_C = "TARIFF_CODE_C";

    private static final String IS_OTHER_THAN_MASTER_YN = "IS_OTHER_THAN_MASTER_YN";

    private static final String OCRVALUE = "OCR_VALUE";
    private static final String OCRTIME = "OCR_TIME";

    private static final String OCRMESSAGE = "OCR_MESSAGE";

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

    private static final String KVA_MD_IMP_PHOTO = "KVA_MD_IMP_IMG";
    private static final String KVA_MD_EXP_PHOTO = "KVA_MD_EXP_IMG";


    // The name, factory and version arguments are ignored; fixed values are always used
    public MahaEmpDatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "DBMeterReading", null, DATABASE_VERSION);
    }

    /**
     * The first call creates the handler; later calls return the same instance whatever context
     * they pass. It is lazily created without locking, so callers should reach it from one thread
     * first.
     */
    public static MahaEmpDatabaseHandler getInstance(Context context) {
        if (dbHandler == null) {
            dbHandler = new MahaEmpDatabaseHandler(context, "DBMeterReading", null, DATABASE_VERSION);
        }
        return dbHandler;
    }

    // Create tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        //JOB MASTER

        StringBuilder jobMasterCreate = new StringBuilder();
        // SQLiteOpenHelper runs onCreate inside a transaction. If any CREATE below throws, none of
        // the tables remain, and onCreate runs again on the next open. Parent tables are created
        // before the tables whose FOREIGN KEY clauses name them.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(JOB_MASTER_TABLE);
        jobMasterCreate.append("( ");
        jobMasterCreate.append(JOB_ID).append(" TEXT, ");
        jobMasterCreate.append(JOB_NAME).append(" TEXT, ");
        jobMasterCreate.append(BU).append(" TEXT, ");
        jobMasterCreate.append(PC).append(" TEXT, ");
        jobMasterCreate.append(JOB_DATE).append(" TEXT, ");
        jobMasterCreate.append(BILL_MONTH).append(" TEXT, ");
        // Rows inserted without this column get 'N'.
        jobMasterCreate.append(GPS_FLAG).append(" TEXT DEFAULT 'N',");
        jobMasterCreate.append(UR_FLAG).append(" TEXT , ");
        jobMasterCreate.append(ALLOCATED_TO).append(" TEXT ");
        jobMasterCreate.append(')');
        db.execSQL(jobMasterCreate.toString());

        //JOB DETAILS
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // The builder is reused, and the delete above empties it. Without that delete, the
        // previous CREATE statement would stay in front of this one and execSQL would fail.
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(JOB_DETAILS_TABLE);
        jobMasterCreate.append("( ");
        jobMasterCreate.append(JOB_ID).append(" TEXT, ");
        jobMasterCreate.append(CONSUMER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(CONSUMER_NAME).append(" TEXT, ");
        jobMasterCreate.append(MAKE_CODE).append(" TEXT, ");
        jobMasterCreate.append(METER_NUMBER).append(" TEXT, ");
        jobMasterCreate.append(DTC_CODE).append(" TEXT, ");

        jobMasterCreate.append(MR).append(" TEXT, ");
        jobMasterCreate.append(ROUTE).append(" TEXT, ");
        // SEQUENCE and ROUTE are TEXT too. ORDER BY SEQUENCE puts "10" ahead of "2" unless it is
        // cast to a number.
        jobMasterCreate.append(SEQUENCE).append(" TEXT, ");

        // KWH, PREV_RDG, AVERAGE, MF and the other readings are TEXT. Comparisons and ORDER BY are
        // therefore textual unless a query casts: '10' sorts before '9', and '100' < '99'.
        jobMasterCreate.append(KWH).append(" TEXT, ");
        jobMasterCreate.append(PREV_MONTH).append(" TEXT, ");
        jobMasterCreate.append(PREV_READING).append(" TEXT, ");
        jobMasterCreate.append(AVERAGE).append(" TEXT, ");
        jobMasterCreate.append(MULTIPLICATION_FACTOR).append(" TEXT, ");
        jobMasterCreate.append(METER_STATUS).append(" TEXT, ");
        // In this table the flags default to the string '0'. The check readings table uses 'N' for
        // IS_UPLOADED and IS_READ, so a query filtering on "not yet uploaded" must match each
        // table's own value.
        jobMasterCreate.append(IS_JOB_METER).append(" TEXT DEFAULT '0',");
        jobMasterCreate.append(IS_READ).append(" TEXT DEFAULT '0',");
        jobMasterCreate.append(PHOTO_FILE_NAME).append(" TEXT, ");
        jobMasterCreate.append(IS_UPLOADED).append(" TEXT DEFAULT '0', ");
        jobMasterCreate.append(METER_DIGIT).append(" TEXT DEFAULT '6' ,");
        jobMasterCreate.append(READ_DATE_TIME).append(" TEXT,");
        jobMasterCreate.append(MOBILE).append(" TEXT,");
        jobMasterCreate.append(EMAIL).append(" TEXT default '0',");
        // Coordinates default to the text '0.00', not NULL. A row with no fix therefore looks like
        // a real position at 0,0 unless callers test for that value.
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
        // TEXT affinity keeps the leading zeros: the default stays the eight characters
        // '00000000'. An INTEGER column would turn it into 0.
        jobMasterCreate.append(NEW_METER_NUMBER).append(" TEXT DEFAULT '00000000', ");
        jobMasterCreate.append(NEW_METER_MAKE).append(" TEXT DEFAULT '000', ");
        jobMasterCreate.append(USERNAME).append(" TEXT, ");
        // The slot name and slot number get their defaults independently. A row that sets only one
        // of them keeps the default of the other.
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
        // The two KVA photo columns default to an empty string, while PHOTO_FILE_NAME,
        // EXP_METER_PHOTO and GEN_METER_PHOTO default to NULL. A "no photo" check must handle
        // both.
        jobMasterCreate.append(KVA_MD_IMP_PHOTO).append(" TEXT DEFAULT '', ");
        // This is the last column, so it has no trailing comma before ')'. Adding a column after
        // it needs one.
        jobMasterCreate.append(KVA_MD_EXP_PHOTO).append(" TEXT DEFAULT '' ");
        jobMasterCreate.append(')');
        db.execSQL(jobMasterCreate.toString());

        //JOB DETAILS ENDS
        //LOGIN
        jobMasterCreate.delete(0, jobMasterCreate.length());
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(LOGIN_DETAILS_TABLE);
        jobMasterCreate.append(" ( ");
        // Each "CPF" value may appear only once, and a second insert with the same value fails on
        // the key. SQLite still accepts NULL in a non-integer PRIMARY KEY column of an ordinary
        // rowid table.
        jobMasterCreate.append(USERNAME).append(" TEXT primary key, ");
        jobMasterCreate.append(OFFICER_NAME).append(" TEXT , ");
        jobMasterCreate.append(DESIGNATION).append(" TEXT , ");
        // EMAIL writes a column named EMAIL_ID here, the same name as in JOB_DETAILS.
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
        // BU_CODE is unique, so it can serve as the parent key for the SS and DTC list tables.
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
        // The column is "SS_NO" and it is the whole key. A subsection number can appear only once
        // across all BU codes.
        jobMasterCreate.append(SS_CODE).append(" TEXT primary key, ");
        jobMasterCreate.append(SS_NAME).append(" TEXT, ");
        // SQLite checks this reference only on a connection with foreign key enforcement switched
        // on. With it on, a BU_LIST_TABLE row must exist before the SS row that names its BU_CODE.
        // The missing space before REFERENCES is accepted because ')' ends the token.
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
        // The key is the pair (SS_NO, FEEDER_NUMBER). Feeder "1" may exist under subsection "A"
        // and again under "B", but not twice under "A".
        jobMasterCreate.append(" PRIMARY KEY(").append(SS_CODE).append(",").append(FEEDER_NO).append("), ");
        jobMasterCreate.append(" FOREIGN KEY(").append(SS_CODE).append(")")
                .append("REFERENCES ").append(SS_LIST_TABLE).append("(").append(SS_CODE).append(")");

        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //FEEDER LIST TABLE END

        //FEEDER METERS TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        jobMasterCreate.append("CREATE TABLE ");
        jobMasterCreate.append(FEEDER_METERS_TABLE);
        jobMasterCreate.append(" ( ");
        jobMasterCreate.append(SS_CODE).append(" TEXT, ");
        jobMasterCreate.append(FEEDER_NO).append(" TEXT, ");
        jobMasterCreate.append(MAKE_CODE).append(" TEXT, ");
        jobMasterCreate.append(METER_NUMBER).append(" TEXT, ");
        // The reference must list both key columns in the same order as the FEEDER_LIST_TABLE
        // primary key.
        jobMasterCreate.append(" FOREIGN KEY(").append(SS_CODE).append(",")
                .append(FEEDER_NO).append(")").append("REFERENCES ").append(FEEDER_LIST_TABLE)
                .append("(").append(SS_CODE).append(",").append(FEEDER_NO).append(")");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //FEEDER METERS TABLE END

        //DTC LIST TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // This table has no key, so repeated (BU_CODE, DTC_CODE) rows are all kept.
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
        jobMasterCreate.append(FACEPLATE_STATUS).append(" TEXT default 'N', ");
        jobMasterCreate.append(IS_UPLOADED).append(" TEXT default '0', ");
        jobMasterCreate.append(" FOREIGN KEY(").append(DTC_CODE).append(")")
                .append("REFERENCES ").append(DTC_LIST_TABLE).append("(").append(DTC_CODE).append(")");
        jobMasterCreate.append(" ) ");
        db.execSQL(jobMasterCreate.toString());
        //DTC METERS TABLE END

        //DTC READ TABLE
        jobMasterCreate.delete(0, jobMasterCreate.length());
        // This table has no key and no upload flag. Inserting the same meter again adds another
        // row.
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
        // The readings table also carries BU_CODE, but the reference below covers only the
        // subsection and feeder pair.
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

        // MAKE_CODE and EXPORT_KWH are written as string literals in this statement. Renaming
        // those constants leaves this table's column names unchanged. IS_UPLOADED and IS_READ
        // default to 'N' here, not '0'.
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
        // Theft reports have no key or upload flag. Each insert adds a row, and identical reports
        // are kept side by side.
        db.execSQL(THEFT_TABLE_CREATE);
        //THEFT_TABLE ENDS

        String QUESTION_MASTER_TABLE_CREATE = "CREATE TABLE " + METER_STATUS_TABLE + " (" +
                METER_STATUS_CODE + " TEXT, " +
                METER_STATUS_DESCRIPTION + " TEXT, " +
                RP_FLAG + " TEXT, " +
                METER_STATUS_REASON_CODE + " TEXT, " +
                METER_STATUS_REASON_DESCRIPTION + " TEXT, " +
                ACC_KWH_FLAG + " TEXT )";
        // Despite the variable name, this statement creates METER_STATUS_TABLE. A status code can
        // appear on several rows, once per reason code, because no column is unique.
        db.execSQL(QUESTION_MASTER_TABLE_CREATE);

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

        // Each DT_ code is a separate column, not a row. Adding a code means changing this
        // statement and raising DATABASE_VERSION so existing databases get the column.
        db.execSQL(OTM_Reason_master);

    }

}
